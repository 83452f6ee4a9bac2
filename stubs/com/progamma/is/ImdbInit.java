// Stand-in for the web runtime's in-memory database initializer (com.progamma.is.ImdbInit).
package com.progamma.is;

import com.progamma.IMDBObj;
import java.io.Serializable;

public class ImdbInit implements Serializable {
  public IMDBObj IMDB;
  public WebEntryPoint MainFrm;

  public ImdbInit(WebEntryPoint MainFrm) { this.MainFrm = MainFrm; IMDB = new IMDBObj(); }
  public void AppendTo(Object Dst) { }
}
