// Stand-in for the host application's class QappCore.QappCommand.
package QappCore;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;
import java.util.LinkedHashMap;

/**
 * The base of the commands a component adds to the host. A command's initialize() describes it
 * through SetData, which keeps everything in the 17 properties below; the host reads them back
 * with GetCommandData, sets RUNTIMPARAME and calls the command's execute().
 */
public class QappCommand extends IDDocument {
  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;

  public static int QAPPCOMMAND_IDCOMMAND = 1;
  public static int QAPPCOMMAND_NAMEIT = 2;
  public static int QAPPCOMMAND_NAMEEN = 3;
  public static int QAPPCOMMAND_DESCRIT = 4;
  public static int QAPPCOMMAND_DESCREN = 5;
  public static int QAPPCOMMAND_COMMANDTYPE = 6;
  public static int QAPPCOMMAND_VERSION = 7;
  public static int QAPPCOMMAND_CLASSIDS = 8;
  public static int QAPPCOMMAND_FLAG = 9;
  public static int QAPPCOMMAND_DESTINATION = 10;
  public static int QAPPCOMMAND_BROWSER = 11;
  public static int QAPPCOMMAND_ASYNC = 12;
  public static int QAPPCOMMAND_CALLSHOBEEXE = 13;
  public static int QAPPCOMMAND_SILENT = 14;
  public static int QAPPCOMMAND_CUSTOMHOOK = 15;
  public static int QAPPCOMMAND_DASHTITLE = 16;
  public static int QAPPCOMMAND_DASHTEXT = 17;
  public static int MAX_VARS = 17;
  public static int BASE_VARS = 0;

  /** What the host hands the command when it runs it (other property 1). */
  public RuntimeParameters RUNTIMPARAME = new RuntimeParameters();

  private static DOMDObj MDOQappCommand;


  public QappCommand() {
  }

  public QappCommand(MyWebEntryPoint w, IMDBObj imdb) {
    if (w != null)
      SetMainFrm(w, imdb);
  }

  /**
   * The main frame is kept from the first call; a later, larger IMDB replaces only the IMDB. The
   * value array is allocated only when a subclass has not done it already.
   */
  public void SetMainFrm(Object mainfrm, Object imdb) {
    boolean IMDBChanged = imdb != null && (IMDB == null || ((IMDBObj) imdb).DBSize() > IMDB.DBSize());
    if (MainFrm == null || IMDBChanged) {
      if (MainFrm == null)
        MainFrm = (MyWebEntryPoint) mainfrm;
      IMDB = (IMDBObj) imdb;
      allocVars();
      super.SetMainFrm(mainfrm, imdb);
    }
  }

  private void allocVars() {
    if (aVars == null) {
      aVars = new IDVariant[MAX_VARS + BASE_VARS];
      MyMDOInit.Initialize(this);
    }
  }

  public Object GetMainFrm() { return MainFrm; }
  public Object GetIMDB() { return IMDB; }

  /**
   * Keeps the command's description and how the host runs it: the nine values given, then the
   * destination, browser, async, CALLSHOBEEXE, silent and custom hook settings and the
   * dashboard title and text from the parameters. Values are kept as given; null parameters
   * leave the last eight properties empty.
   */
  public void SetData(QappCommandParameters params, IDVariant id, IDVariant nameIt, IDVariant nameEn,
      IDVariant descrIt, IDVariant descrEn, IDVariant kind, IDVariant version, IDVariant classIds, IDVariant flag) {
    allocVars();
    IDVariant[] values = { id, nameIt, nameEn, descrIt, descrEn, kind, version, classIds, flag,
        params == null ? null : params.getDESTINATION(), params == null ? null : params.getBROWSER(),
        params == null ? null : params.getASYNC(), params == null ? null : params.getCALLSHOBEEXE(),
        params == null ? null : params.getSILENT(), params == null ? null : params.getCustomHook(),
        params == null ? null : params.getCruscottoTitle(), params == null ? null : params.getCruscottoText() };
    for (int i = 0; i < values.length; i++)
      ChangePropDirect(i + 1, values[i], false);
  }

  /** ObjTag -> value as text of the 17 properties, in index order; a null value gives "". */
  public LinkedHashMap<String, String> GetCommandData() {
    allocVars();
    DOMDObj md = GetDOMD_QappCommand();
    LinkedHashMap<String, String> data = new LinkedHashMap<>();
    for (int i = 1; i <= MAX_VARS; i++)
      data.put(md.GetProp(i).ObjTag, GetPropDirect(i).stringValue());
    return data;
  }

  public static synchronized DOMDObj GetDOMD_QappCommand() {
    if (MDOQappCommand != null)
      return MDOQappCommand;

    DOMDObj md = new DOMDObj();
    md.ObjTag = "QappCommand";
    md.UIName = "Qapp Command";
    md.Services = 0;
    md.SetNumProp(17);
    md.SetNumOtherProp(1);
    md.SetNumColl(0);
    prop(md, QAPPCOMMAND_IDCOMMAND, "IDCOMMAND", "IDCommand", 1, 10);
    prop(md, QAPPCOMMAND_NAMEIT, "NAMEIT", "NameIT", 5, 100);
    prop(md, QAPPCOMMAND_NAMEEN, "NAMEEN", "NameEN", 5, 100);
    prop(md, QAPPCOMMAND_DESCRIT, "DESCRIT", "DescrIT", 5, 500);
    prop(md, QAPPCOMMAND_DESCREN, "DESCREN", "DescrEN", 5, 500);
    prop(md, QAPPCOMMAND_COMMANDTYPE, "COMMANDTYPE", "CommandType", 5, 1);
    prop(md, QAPPCOMMAND_VERSION, "VERSION", "Version", 1, 10);
    prop(md, QAPPCOMMAND_CLASSIDS, "CLASSIDS", "ClassIDs", 5, 200);
    prop(md, QAPPCOMMAND_FLAG, "FLAG", "Flag", 11, 1);
    prop(md, QAPPCOMMAND_DESTINATION, "DESTINATION", "Destination", 5, 10);
    prop(md, QAPPCOMMAND_BROWSER, "BROWSER", "Browser", 11, 1);
    prop(md, QAPPCOMMAND_ASYNC, "ASYNC", "Async", 11, 1);
    prop(md, QAPPCOMMAND_CALLSHOBEEXE, "CALLSHOBEEXE", "CallShoBeExe", 11, 1);
    prop(md, QAPPCOMMAND_SILENT, "SILENT", "Silent", 11, 1);
    prop(md, QAPPCOMMAND_CUSTOMHOOK, "CUSTOMHOOK", "CustomHook", 5, 100);
    prop(md, QAPPCOMMAND_DASHTITLE, "DASHTITLE", "DashboardTitle", 5, 200);
    prop(md, QAPPCOMMAND_DASHTEXT, "DASHTEXT", "DashboardText", 9, 4000);
    DOMDProp MDP = new DOMDProp();
    md.SetOtherProp(1, MDP);
    MDP.Index = 1;
    MDP.ObjTag = "RUNTIMPARAME";
    MDP.Name = "RuntimeParameters";
    MDP.UIName = "Runtime Parameters";
    MDP.DataType = 13;
    MDP.DataTypeName = "RuntimeParameters";
    MDP.MaxLength = 10;
    MDP.vScale = 0;
    MDOQappCommand = md;
    return MDOQappCommand;
  }

  private static void prop(DOMDObj md, int idx, String objTag, String name, int type, int len) {
    DOMDProp MDP = new DOMDProp();
    md.SetProp(idx, MDP);
    MDP.Index = idx;
    MDP.ObjTag = objTag;
    MDP.Name = name;
    MDP.UIName = name;
    MDP.DataType = type;
    MDP.MaxLength = len;
    MDP.vScale = 0;
  }

  public DOMDObj GetMD() {
    DOMDObj md = GetDOMD_QappCommand();
    IOTConnector.InitMetadata(GetMainFrm(), md);
    return md;
  }
}
