// Stand-in for the web runtime's application interface (com.progamma.IWebEntryPoint).
package com.progamma;

import com.progamma.doc.IDDocument;
import com.progamma.is.WebEntryPoint;

public interface IWebEntryPoint {
  IWebEntryPoint GetApplication();
  IDDocument CreateDocument(String DOName);
  WebEntryPoint GetCompFromNameSpace(String NameSpace);
  DTT getDTTObj();
}
