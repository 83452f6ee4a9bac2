// Stand-in for the web runtime's timer handler (com.progamma.is.TimerHandler): slot 0 of Timers
// stays null, and there are MAX_TIMERS + 1 slots, MAX_TIMERS read from the application's MyGlb.
package com.progamma.is;

import java.io.Serializable;

public class TimerHandler implements Serializable {
  /** Highest timer slot any handler of the process has filled. */
  public static int FilledTo = 0;
  public ATimer[] Timers;
  public WebEntryPoint MainFrm;

  public TimerHandler(WebEntryPoint par) {
    MainFrm = par;
    int max = 0;
    try {
      String tn = Glb.ClassWithPackage(par.getClass()) ? par.getClass().getPackage().getName() + "." : "";
      max = Class.forName(tn + "MyGlb").getField("MAX_TIMERS").getInt(null);
    } catch (Exception e) { }
    Timers = new ATimer[max + 1];
  }
  public void AppendTo(TimerHandler Dst) { }

  /** One tick: every enabled timer counts it and is handed to the entry point. */
  public void Tick() {
    for (ATimer t : Timers)
      if (t != null && t.bEnabled()) { t.NumTicks++; MainFrm.OnTimer(t.Index); }
  }
}
