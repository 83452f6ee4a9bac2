// Stand-in for the web runtime's debug trace: keeps each message and parameter it gets and prints
// it to standard error.
package com.progamma;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DTT implements Serializable {
  public final List<String> Messages = new ArrayList<>();

  private void keep(String line) { Messages.add(line); System.err.println("[DTT] " + line); }
  public void Add(String text, int code, int level) { keep(code + " (" + level + "): " + text); }
  public void AddMsg(int level, String area, int code, String where, String text) { keep(code + " (" + level + ") " + where + ": " + text); }
  public void AddParameter(String area, String type, String name, String value) { keep("  " + name + " = " + value); }
}
