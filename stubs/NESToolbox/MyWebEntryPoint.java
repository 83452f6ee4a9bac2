// Stand-in for the host application's class NESToolbox.MyWebEntryPoint.
package NESToolbox;

import com.progamma.IMDBObj;
import com.progamma.is.WebEntryPoint;

/** The toolbox's entry point: the frame and in-memory database its objects are bound to. */
public class MyWebEntryPoint extends WebEntryPoint {
  public MyWebEntryPoint MainFrm = this;
  public IMDBObj IMDB = new IMDBObj();
}
