// Stand-in for the web runtime's collection metadata (com.progamma.doc.DOMDColl).
package com.progamma.doc;

import java.io.Serializable;

public class DOMDColl implements Serializable {
  public int Index;
  public String Name, ChildrenName;
  public boolean Transient;
}
