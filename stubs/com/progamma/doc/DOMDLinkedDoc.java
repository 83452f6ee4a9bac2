// Stand-in for the web runtime's linked-document metadata (com.progamma.doc.DOMDLinkedDoc).
package com.progamma.doc;

import java.io.Serializable;

public class DOMDLinkedDoc implements Serializable {
  public String DocName, Name;
  public int[][] LinkedProps = new int[0][];

  public DOMDLinkedDoc(String docName, int numLinks) { DocName = docName; LinkedProps = new int[numLinks][]; }
  public void SetName(String name) { Name = name; }
  public void SetLinkedProp(int i, int masterProp, int ownProp) { LinkedProps[i] = new int[] {masterProp, ownProp}; }
}
