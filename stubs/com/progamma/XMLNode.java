// Stand-in for the web runtime's document node (com.progamma.XMLNode): a JSON object whose keys
// are read as attributes.
package com.progamma;

import java.io.Serializable;
import org.json.JSONObject;

public class XMLNode implements Serializable {
  private final String json;

  XMLNode(JSONObject o) { json = o.toString(); }
  /** The key's value as text, null when the key is missing. */
  public String GetAttribute(String key) {
    JSONObject o = new JSONObject(json);
    return o.has(key) ? String.valueOf(o.get(key)) : null;
  }
}
