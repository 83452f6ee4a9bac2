// Stand-in for the web runtime's document helper (com.progamma.doc.IDDocHelper); held by the
// entry point and handed to documents, with no member this component calls.
package com.progamma.doc;

import java.io.Serializable;

public class IDDocHelper implements Serializable { }
