// Stand-in for the host application: it starts the component, runs one of its commands or fires
// its timer, and prints what the component gives back.
//   start                      starts the component and prints the configuration
//   config NAME=VALUE ...      sets configuration properties (by ObjTag), ends the edit, saves
//   hook NAME [MAINID]         runs a command made by the component's document factory
//   timer                      fires one tick of the component's timers
package host;

import QappCore.QappCommand;
import SolvoBex.IMDBDef1;
import SolvoBex.MyWebEntryPoint;
import com.progamma.IDCachedRowSet;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDDocument;

public class Host {
  public static void main(String[] args) throws Exception {
    String cmd = args.length == 0 ? "start" : args[0];
    MyWebEntryPoint app = new MyWebEntryPoint();
    if (cmd.equals("start")) printDocument(app.CFG);
    else if (cmd.equals("config")) config(app, args);
    else if (cmd.equals("hook")) hook(app, args[1], args.length > 2 ? args[2] : "0");
    else if (cmd.equals("timer")) {
      System.out.println("LASTCALCULAT before: " + app.CFG.getLASTCALCULAT());
      app.TimerObj.Tick();
      System.out.println("LASTCALCULAT after:  " + app.CFG.getLASTCALCULAT());
      printResults(app);
    } else System.out.println("Commands: start | config NAME=VALUE ... | hook NAME [MAINID] | timer");
  }

  static void printDocument(IDDocument d) {
    for (DOMDProp p : d.GetMD().AllProps()) System.out.println(p.ObjTag + " = " + d.GetPropDirect(p.Index));
  }

  static void config(MyWebEntryPoint app, String[] args) {
    for (int i = 1; i < args.length; i++) {
      String[] nv = args[i].split("=", 2);
      int idx = app.CFG.GetPropertyIndex(nv[0], true);
      if (idx < 0) System.out.println("unknown property: " + nv[0]);
      else app.CFG.SetPropByIndex(idx, nv.length < 2 || nv[1].isEmpty() ? new IDVariant() : new IDVariant(nv[1], app.CFG.GetMD().GetProp(idx).DataType));
    }
    app.CFG.EndTransaction();
    for (String w : app.CFG.PropWarnings.values()) System.out.println("warning: " + w);
    try {
      app.CFG.SaveToDB();
      System.out.println("saved");
    } catch (Exception e) {
      for (String err : app.CFG.PropErrors.values()) System.out.println("error: " + err);
      if (app.CFG.PropErrors.isEmpty()) System.out.println("error: " + e.getMessage());
      System.out.println("not saved");
    }
  }

  static void hook(MyWebEntryPoint app, String name, String mainId) throws Exception {
    QappCommand c = (QappCommand) app.CreateDocument(name);
    c.getClass().getMethod("initialize").invoke(c);
    c.GetCommandData().forEach((k, v) -> System.out.println(k + " = " + v));
    c.RUNTIMPARAME.setMAINID(new IDVariant(mainId));
    c.getClass().getMethod("execute").invoke(c);
    if (name.equals("CruscottoDaColmare")) printTable(app.IMDB, IMDBDef1.TBL_GAPANALYSIS);
    else printResults(app);
  }

  static void printTable(IMDBObj imdb, int tbl) {
    IMDBObj.Table t = imdb.GetTable(tbl);
    for (int r = 1; r <= imdb.TblNumRows(tbl); r++) {
      StringBuilder line = new StringBuilder();
      for (int f = 1; f < t.FldCodes.length; f++) line.append(t.FldCodes[f]).append('=').append(imdb.Value(tbl, f, r)).append(' ');
      System.out.println(line);
    }
  }

  static void printResults(MyWebEntryPoint app) throws Exception {
    IDCachedRowSet rs = app.CustomQualibusObject.DBO().OpenRS("select GAPRESUIDEMP, GAPRESUIDFUN, GAPRESULIDTF, GAPRESULSTAT, "
        + "GAPRESULHOUR, GAPRESPROHOU, GAPRESMISHOU, GAPRESLASDAT, GAPRESNEXDAT, GAPRESEXPDAT from QGAP_RESULTS "
        + "order by GAPRESUIDEMP, GAPRESUIDFUN, GAPRESULIDTF");
    System.out.println("employee function title status hours programmed missing last next expiry");
    for (rs.MoveNext(); !rs.EOF(); rs.MoveNext()) {
      StringBuilder line = new StringBuilder();
      for (String c : rs.ColumnNames()) line.append(rs.Get(c).isNull() ? "-" : rs.Get(c).toString()).append(' ');
      System.out.println(line);
    }
  }
}
