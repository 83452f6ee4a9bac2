// Stand-in for the host application's class NESToolbox.FH.
package NESToolbox;

import com.progamma.IDVariant;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * A text file read line by line. Create reads the whole file as UTF-8 and lets it go, so nothing
 * stays open when the caller stops reading early; a byte order mark at its start is dropped.
 */
public class FH {
  private final List<String> lines;
  private int next = 0;

  private FH(List<String> lines) { this.lines = lines; }

  /** Mode "" or "R" reads; the stand-in does no other mode. A missing file throws. */
  public static FH Create(IDVariant path, IDVariant mode, Object mainfrm, Object imdb) throws Exception {
    String m = mode == null ? "" : mode.stringValue().trim();
    if (!m.isEmpty() && !m.equalsIgnoreCase("R"))
      throw new Exception("FH: mode [" + m + "] not supported, only reading");
    List<String> lines;
    try {
      lines = Files.readAllLines(Path.of(path.stringValue()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new Exception("FH: cannot read [" + path.stringValue() + "]: " + e, e);
    }
    if (!lines.isEmpty() && lines.get(0).startsWith("\uFEFF")) lines.set(0, lines.get(0).substring(1));
    return new FH(lines);
  }

  public boolean hasNextLine() { return next < lines.size(); }

  /** The next line without its line end; a null value after the last line. */
  public IDVariant getNextLine() {
    return hasNextLine() ? new IDVariant(lines.get(next++)) : new IDVariant();
  }
}
