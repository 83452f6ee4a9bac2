// Stand-in for the web service runtime's in-memory database initializer.
package com.progamma.svc;

import com.progamma.IMDBObj;

public class ImdbInit {
  public IMDBObj IMDB = new IMDBObj();
}
