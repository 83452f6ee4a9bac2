// Stand-in for the web runtime's document initializer (com.progamma.doc.MDOInit).
package com.progamma.doc;

import com.progamma.IDVariant;

public class MDOInit {
  /** Gives every property slot an empty value. */
  public static void Initialize(IDDocument doc) {
    for (int i = 0; i < doc.aVars.length; i++) if (doc.aVars[i] == null) doc.aVars[i] = new IDVariant();
  }
  /** A new document: OnInit runs and the document counts as inserted. */
  public static void Init(IDDocument doc) {
    doc.set_Inserted(true);
    doc.OnInit();
  }
  public static void InternalValidate(IDDocument doc, int Reason, IDVariant bError) {
    doc.OnValidate(new IDVariant((long) Reason), bError, new IDVariant(0L));
  }
}
