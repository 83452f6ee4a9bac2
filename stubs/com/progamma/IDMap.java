// Stand-in for the web runtime's map (com.progamma.IDMap): values and objects by text key.
package com.progamma;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class IDMap implements Serializable {
  private final LinkedHashMap<String, Object> items = new LinkedHashMap<>();

  /** A missing key, or one that holds an object, gives a null value. */
  public IDVariant get_Value(IDVariant key) {
    Object o = items.get(key.stringValue());
    return o instanceof IDVariant ? new IDVariant((IDVariant) o) : new IDVariant();
  }
  public void set_Value(IDVariant key, IDVariant value) { items.put(key.stringValue(), new IDVariant(value)); }
  public Object get_Object(IDVariant key) { return items.get(key.stringValue()); }
  public void set_Object(IDVariant key, Object value) { items.put(key.stringValue(), value); }
}
