// Stand-in for the web runtime's metadata customizer (com.progamma.doc.IOTConnector). Without an
// outside customization the metadata stays as the class defines it.
package com.progamma.doc;

public class IOTConnector {
  public static void InitMetadata(Object mainfrm, DOMDObj md) { }
}
