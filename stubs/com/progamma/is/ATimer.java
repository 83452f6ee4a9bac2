// Stand-in for the web runtime's timer (com.progamma.is.ATimer).
package com.progamma.is;

import java.io.Serializable;

public class ATimer implements Serializable {
  public String iGuid, Code;
  public int Index, NumTicks, Interval, IdxForm;
  public boolean InitialEnabled, ServerSession;
  private boolean enabled;

  public void set_bEnabled(boolean v) { enabled = v; }
  public boolean bEnabled() { return enabled; }
}
