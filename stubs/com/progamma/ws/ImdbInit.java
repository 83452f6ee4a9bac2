// Stand-in for the web socket runtime's in-memory database initializer.
package com.progamma.ws;

import com.progamma.IMDBObj;

public class ImdbInit {
  public IMDBObj IMDB = new IMDBObj();
}
