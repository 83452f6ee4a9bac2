// Stand-in for the host application's class QappCore.RuntimeParameters.
package QappCore;

import com.progamma.IDVariant;
import java.io.Serializable;

/** What the host hands a command when it runs it. */
public class RuntimeParameters implements Serializable {
  private IDVariant MAINID = new IDVariant();

  /** The id of the record the host just saved; a null value when none was given. */
  public IDVariant getMAINID() { return MAINID; }
  public void setMAINID(IDVariant NewValue) { MAINID = new IDVariant(NewValue); }
}
