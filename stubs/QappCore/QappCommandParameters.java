// Stand-in for the host application's class QappCore.QappCommandParameters.
package QappCore;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import java.io.Serializable;

/**
 * How the host runs a command, filled in by the command's initialize() and copied into the command
 * by QappCommand.SetData. Every value starts null; the setters keep a copy of what they get.
 */
public class QappCommandParameters implements Serializable {
  /** The host frame and in-memory database the parameters belong to. */
  public final MyWebEntryPoint MainFrm;
  public final IMDBObj IMDB;

  private IDVariant DESTINATION = new IDVariant(), BROWSER = new IDVariant(), ASYNC = new IDVariant(),
      CALLSHOBEEXE = new IDVariant(), SILENT = new IDVariant(), CustomHook = new IDVariant();
  private IDVariant CruscottoTitle = new IDVariant(), CruscottoText = new IDVariant(),
      CruscottoOption1 = new IDVariant(), CruscottoOption2 = new IDVariant();

  public QappCommandParameters(Object mainfrm, Object imdb) {
    MainFrm = (MyWebEntryPoint) mainfrm;
    IMDB = (IMDBObj) imdb;
  }

  public IDVariant getDESTINATION() { return DESTINATION; }
  public void setDESTINATION(IDVariant NewValue) { DESTINATION = new IDVariant(NewValue); }
  public IDVariant getBROWSER() { return BROWSER; }
  public void setBROWSER(IDVariant NewValue) { BROWSER = new IDVariant(NewValue); }
  public IDVariant getASYNC() { return ASYNC; }
  public void setASYNC(IDVariant NewValue) { ASYNC = new IDVariant(NewValue); }
  public IDVariant getCALLSHOBEEXE() { return CALLSHOBEEXE; }
  public void setCALLSHOBEEXE(IDVariant NewValue) { CALLSHOBEEXE = new IDVariant(NewValue); }
  public IDVariant getSILENT() { return SILENT; }
  public void setSILENT(IDVariant NewValue) { SILENT = new IDVariant(NewValue); }
  public IDVariant getCustomHook() { return CustomHook; }
  public void setCustomHook(IDVariant NewValue) { CustomHook = new IDVariant(NewValue); }

  /**
   * Describes the dashboard the host inserts for the command: its title and text, and two more
   * values kept as given.
   */
  public void setupCruscottoForAutoInsertion(IDVariant title, IDVariant text, IDVariant option1, IDVariant option2) {
    CruscottoTitle = new IDVariant(title);
    CruscottoText = new IDVariant(text);
    CruscottoOption1 = new IDVariant(option1);
    CruscottoOption2 = new IDVariant(option2);
  }
  public IDVariant getCruscottoTitle() { return CruscottoTitle; }
  public IDVariant getCruscottoText() { return CruscottoText; }
  public IDVariant getCruscottoOption1() { return CruscottoOption1; }
  public IDVariant getCruscottoOption2() { return CruscottoOption2; }
}
