// Stand-in for the web runtime's file functions (com.progamma.VBFiles).
package com.progamma;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;

public class VBFiles implements Serializable {
  private transient HashMap<Integer, BufferedReader> open = new HashMap<>();
  private int last = 0;

  public IDVariant FreeFile() { return new IDVariant((long) ++last); }
  public void OpenForInput(IDVariant path, IDVariant num) throws IOException {
    open.put(num.intValue(), Files.newBufferedReader(Path.of(path.stringValue())));
  }
  public void Close(IDVariant num) throws IOException {
    BufferedReader r = open.remove(num.intValue());
    if (r != null) r.close();
  }
  public static boolean FileExists(IDVariant path) { return Files.isRegularFile(Path.of(path.stringValue())); }
  /** Moves the file, replacing one already at the destination. */
  public static void Rename(IDVariant from, IDVariant to) throws IOException {
    Path dst = Path.of(to.stringValue());
    if (dst.getParent() != null) Files.createDirectories(dst.getParent());
    Files.move(Path.of(from.stringValue()), dst, StandardCopyOption.REPLACE_EXISTING);
  }
  /** A missing file is no error. */
  public static void Kill(IDVariant path) throws IOException { Files.deleteIfExists(Path.of(path.stringValue())); }
}
