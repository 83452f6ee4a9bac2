// Stand-in for the host application's class QappCore.TipoPersonale.
package QappCore;

import com.progamma.IDConnection;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

/** A staff type of table MSQ_TIPI_ANAGRAFICA in the host database. */
public class TipoPersonale extends IDDocument {
  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;

  public static int TIPOPERSONAL_IDTIPOANAGR = 1;
  public static int TIPOPERSONAL_DESCTIPOANAG = 2;
  public static int MAX_VARS = 2;
  public static int BASE_VARS = 0;

  private static DOMDObj MDOTipoPersonale;

  public IDVariant getIDTIPOANAGR() { return GetPropDirect(TIPOPERSONAL_IDTIPOANAGR); }
  public void setIDTIPOANAGR(IDVariant NewValue) { ChangePropDirect(TIPOPERSONAL_IDTIPOANAGR, NewValue, false); }
  public IDVariant getDESCTIPOANAG() { return GetPropDirect(TIPOPERSONAL_DESCTIPOANAG); }
  public void setDESCTIPOANAG(IDVariant NewValue) { ChangePropDirect(TIPOPERSONAL_DESCTIPOANAG, NewValue, false); }

  public TipoPersonale() {
  }

  /** A null mainfrm leaves the document unbound until SetMainFrm is called. */
  public TipoPersonale(Object mainfrm, Object imdb) {
    if (mainfrm != null)
      SetMainFrm(mainfrm, imdb);
  }

  /** The main frame is kept from the first call; a later, larger IMDB replaces only the IMDB. */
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

  /** The host database of the bound frame; the default when there is none. */
  public IDConnection GetDBObj(boolean Open) {
    try {
      return Open ? MainFrm.QualibusDBObject.DBO() : MainFrm.QualibusDBObject.GetDB();
    } catch (Exception e) {
      return super.GetDBObj(Open);
    }
  }

  public static synchronized DOMDObj GetDOMD_TipoPersonale() {
    if (MDOTipoPersonale != null)
      return MDOTipoPersonale;

    DOMDObj md = new DOMDObj();
    md.ObjTag = "TipoPersonale";
    md.UIName = "Tipo Personale";
    md.DBCode = "MSQ_TIPI_ANAGRAFICA";
    md.Services = 0;
    md.SetNumProp(2);
    md.SetNumOtherProp(0);
    md.SetNumColl(0);
    prop(md, TIPOPERSONAL_IDTIPOANAGR, "IDTIPOANAGR", "IDTipoAnagrafica", 1, 10, "ID_TIPO_ANAGRAFICA", true);
    prop(md, TIPOPERSONAL_DESCTIPOANAG, "DESCTIPOANAG", "DescTipoAnagrafica", 5, 100, "DESCR_TIPO_ANAGRAFICA", false);
    MDOTipoPersonale = md;
    return MDOTipoPersonale;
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
    DOMDObj md = GetDOMD_TipoPersonale();
    IOTConnector.InitMetadata(GetMainFrm(), md);
    return md;
  }
}
