// Stand-in for the web runtime's array (com.progamma.IDArray).
package com.progamma;

import java.util.ArrayList;

public class IDArray extends ArrayList<Object> {
  public void Add(Object o) { add(o); }
}
