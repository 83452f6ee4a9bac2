// Stand-in for the host application's class QappCore.MyWebEntryPoint.
package QappCore;

import com.progamma.ErrorObj;
import com.progamma.IDDatabase;
import com.progamma.IMDBObj;
import com.progamma.is.WebEntryPoint;

/**
 * The host core's entry point as a component sees it: the frame and in-memory database that the
 * host's documents are bound to, the host database and the host's error object.
 */
public class MyWebEntryPoint extends WebEntryPoint {
  public MyWebEntryPoint MainFrm = this;
  public IMDBObj IMDB = new IMDBObj();
  /** The host database, where the host's documents are loaded from and saved to. */
  public IDDatabase QualibusDBObject;
  public ErrorObj ErrObj = new ErrorObj();

  public MyWebEntryPoint(IDDatabase QualibusDBObject) {
    this.QualibusDBObject = QualibusDBObject;
  }
}
