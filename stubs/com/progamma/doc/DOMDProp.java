// Stand-in for the web runtime's property metadata (com.progamma.doc.DOMDProp).
package com.progamma.doc;

import java.io.Serializable;

public class DOMDProp implements Serializable {
  public int Index, DataType, MaxLength, vScale;
  public String ObjTag, Name, UIName, GUID, DataTypeName, DBCode, Concept, Domain, Description, ChildrenName;
  public boolean Visible, PK, FK, Nullable = true, HasDefault, Private, Transient, DescribeRow;
  public DOMDLinkedDoc LinkedDoc;
}
