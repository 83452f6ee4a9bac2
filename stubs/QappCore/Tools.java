// Stand-in for the host application's class QappCore.Tools.
package QappCore;

import com.progamma.IDVariant;

public class Tools {
  /** The line separator the host uses in the texts it shows. */
  public static IDVariant getNewLineChar(Object mainfrm, Object imdb) {
    return new IDVariant("\n");
  }
}
