// Stand-in for the web runtime's document reader (com.progamma.XMLDoc): format 1 reads a JSON
// file, whose top object becomes the root node.
package com.progamma;

import java.nio.file.Files;
import java.nio.file.Path;
import org.json.JSONObject;

public class XMLDoc {
  private XMLNode root;

  public void Load(String path, int format) throws Exception {
    if (format != 1) throw new Exception("Only JSON (format 1) is read");
    root = new XMLNode(new JSONObject(Files.readString(Path.of(path))));
  }
  public XMLNode GetRootNode() { return root; }
}
