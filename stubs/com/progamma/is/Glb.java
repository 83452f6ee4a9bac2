// Stand-in for the web runtime's globals (com.progamma.is.Glb).
package com.progamma.is;

public class Glb {
  /** Highest form slot any application of the process has filled. */
  public static int FilledTo = 0;

  public static boolean ClassWithPackage(Class c) { return c.getPackage() != null && !c.getPackage().getName().isEmpty(); }
}
