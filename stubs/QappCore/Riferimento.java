// Stand-in for the host application's class QappCore.Riferimento.
package QappCore;

import com.progamma.IDConnection;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

/**
 * A reference row of table EVA_REFERENCES in the host database, linking a source (an event) to a
 * destination. The metadata reserves 38 property slots, as classes extending it number their own
 * properties from 39; only the first six are defined here and the other slots stay null.
 */
public class Riferimento extends IDDocument {
  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;

  public static int RIFERIMENTO_IDRIFERIMENT = 1;
  public static int RIFERIMENTO_IDTIPORIFERI = 2;
  public static int RIFERIMENTO_IDEVENTO = 3;
  public static int RIFERIMENTO_IDFORALL = 4;
  public static int RIFERIMENTO_IDCONTATTO = 5;
  public static int RIFERIMENTO_ISMODELLO = 6;
  public static int MAX_VARS = 38;
  public static int BASE_VARS = 0;

  private static DOMDObj MDORiferimento;

  public IDVariant getIDRIFERIMENT() { return GetPropDirect(RIFERIMENTO_IDRIFERIMENT); }
  public void setIDRIFERIMENT(IDVariant NewValue) { ChangePropDirect(RIFERIMENTO_IDRIFERIMENT, NewValue, false); }
  public IDVariant getIDTIPORIFERI() { return GetPropDirect(RIFERIMENTO_IDTIPORIFERI); }
  public void setIDTIPORIFERI(IDVariant NewValue) { ChangePropDirect(RIFERIMENTO_IDTIPORIFERI, NewValue, false); }
  public IDVariant getIDEVENTO() { return GetPropDirect(RIFERIMENTO_IDEVENTO); }
  public void setIDEVENTO(IDVariant NewValue) { ChangePropDirect(RIFERIMENTO_IDEVENTO, NewValue, false); }
  public IDVariant getIDFORALL() { return GetPropDirect(RIFERIMENTO_IDFORALL); }
  public void setIDFORALL(IDVariant NewValue) { ChangePropDirect(RIFERIMENTO_IDFORALL, NewValue, false); }
  public IDVariant getIDCONTATTO() { return GetPropDirect(RIFERIMENTO_IDCONTATTO); }
  public void setIDCONTATTO(IDVariant NewValue) { ChangePropDirect(RIFERIMENTO_IDCONTATTO, NewValue, false); }
  public IDVariant getISMODELLO() { return GetPropDirect(RIFERIMENTO_ISMODELLO); }
  public void setISMODELLO(IDVariant NewValue) { ChangePropDirect(RIFERIMENTO_ISMODELLO, NewValue, false); }

  public Riferimento() {
  }

  public Riferimento(MyWebEntryPoint w, IMDBObj imdb) {
    if (w != null)
      SetMainFrm(w, imdb);
  }

  /**
   * The main frame is kept from the first call; a later call with a larger IMDB only replaces the
   * IMDB. The value array is allocated only when a subclass has not done it already.
   */
  public void SetMainFrm(Object mainfrm, Object imdb) {
    boolean IMDBChanged = imdb != null && (IMDB == null || ((IMDBObj) imdb).DBSize() > IMDB.DBSize());
    if (MainFrm == null || IMDBChanged) {
      if (MainFrm == null)
        MainFrm = (MyWebEntryPoint) mainfrm;
      IMDB = (IMDBObj) imdb;
      if (aVars == null) {
        aVars = new IDVariant[MAX_VARS + BASE_VARS];
        MyMDOInit.Initialize(this);
      }
      super.SetMainFrm(mainfrm, imdb);
    }
  }

  public Object GetMainFrm() { return MainFrm; }
  public Object GetIMDB() { return IMDB; }

  /** The host database of the frame this row was bound to; the default when there is none. */
  public IDConnection GetDBObj(boolean Open) {
    try {
      return Open ? MainFrm.QualibusDBObject.DBO() : MainFrm.QualibusDBObject.GetDB();
    } catch (Exception e) {
      return super.GetDBObj(Open);
    }
  }

  public static synchronized DOMDObj GetDOMD_Riferimento() {
    if (MDORiferimento != null)
      return MDORiferimento;

    DOMDObj md = new DOMDObj();
    md.ObjTag = "Riferimento";
    md.UIName = "Riferimento";
    md.DBCode = "EVA_REFERENCES";
    md.Services = 0;
    md.BaseProps = 0;
    md.BaseOtherProps = 0;
    md.BaseColls = 0;
    md.SetNumProp(38);
    md.SetNumOtherProp(0);
    md.SetNumColl(0);
    prop(md, RIFERIMENTO_IDRIFERIMENT, "IDRIFERIMENT", "IDRiferimento", 1, 10, "ID_EVA_REFERENCES", true);
    prop(md, RIFERIMENTO_IDTIPORIFERI, "IDTIPORIFERI", "IDTipoRiferimento", 1, 10, "ID_EVA_REFERENCE_TYPES", false);
    prop(md, RIFERIMENTO_IDEVENTO, "IDEVENTO", "IDSource", 1, 10, "ID_EVENTO", false);
    prop(md, RIFERIMENTO_IDFORALL, "IDFORALL", "IDDestination", 1, 10, "ID_FOR_ALL", false);
    prop(md, RIFERIMENTO_IDCONTATTO, "IDCONTATTO", "IDContatto", 1, 10, "ID_CONTATTO", false);
    prop(md, RIFERIMENTO_ISMODELLO, "ISMODELLO", "IsModello", 5, 1, "IS_MODELLO", false);
    MDORiferimento = md;
    return MDORiferimento;
  }

  private static void prop(DOMDObj md, int idx, String objTag, String name, int type, int len, String dbCode, boolean pk) {
    DOMDProp MDP = new DOMDProp();
    md.SetProp(idx, MDP);
    MDP.Index = idx;
    MDP.ObjTag = objTag;
    MDP.Name = name;
    MDP.UIName = name;
    MDP.DataType = type;
    MDP.MaxLength = len;
    MDP.vScale = 0;
    MDP.DBCode = dbCode;
    MDP.PK = pk;
    MDP.Nullable = !pk;
  }

  public DOMDObj GetMD() {
    DOMDObj md = GetDOMD_Riferimento();
    IOTConnector.InitMetadata(GetMainFrm(), md);
    return md;
  }
}
