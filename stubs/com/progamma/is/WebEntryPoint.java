// Stand-in for the web runtime's application entry point (com.progamma.is.WebEntryPoint). A
// component standing alone is its own application; a host that merges components registers
// them by namespace.
package com.progamma.is;

import com.progamma.DTT;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.IDDocument;
import java.io.Serializable;
import java.util.HashMap;

public class WebEntryPoint implements IWebEntryPoint, Serializable {
  public DTT DTTObj = new DTT();
  public IWebEntryPoint Application = this;
  public final HashMap<String, WebEntryPoint> Components = new HashMap<>();
  private int imdbOffset = 0;

  public int IMDBOffset() { return imdbOffset; }
  public void set_IMDBOffset(int offset) { imdbOffset = offset; }
  public IWebEntryPoint GetApplication() { return Application; }
  public IDDocument CreateDocument(String DOName) { return null; }
  public WebEntryPoint GetCompFromNameSpace(String NameSpace) { return Components.get(NameSpace); }
  public DTT getDTTObj() { return DTTObj; }
  public void OnTimer(int Index) { }
}
