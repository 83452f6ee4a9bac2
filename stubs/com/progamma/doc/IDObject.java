// Stand-in for the web runtime's base object (com.progamma.doc.IDObject).
package com.progamma.doc;

import java.io.Serializable;

public class IDObject implements Serializable {
  protected Object ObjMainFrm, ObjIMDB;

  public void SetMainFrm(Object mainfrm, Object imdb) { ObjMainFrm = mainfrm; ObjIMDB = imdb; }
}
