// Stand-in for the web runtime's error object: keeps each reported error and prints it to
// standard error.
package com.progamma;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ErrorObj implements Serializable {
  public final List<String> Errors = new ArrayList<>();

  public void ProcError(String cls, String proc, Throwable e) {
    Errors.add(cls + "." + proc + ": " + e);
    System.err.println("[Error] " + cls + "." + proc + ": " + e);
  }
}
