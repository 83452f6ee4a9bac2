// Stand-in for the host application's class QappCore.Funzione.
package QappCore;

import com.progamma.IDConnection;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

/** A job function of table MSQ_FUNZIONI in the host database. */
public class Funzione extends IDDocument {
  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;

  public static int FUNZIONE_IDFUNZIONE = 1;
  public static int FUNZIONE_CODFUNZIONE = 2;
  public static int FUNZIONE_DESCRFUNZION = 3;
  public static int MAX_VARS = 3;
  public static int BASE_VARS = 0;

  private static DOMDObj MDOFunzione;

  public IDVariant getIDFUNZIONE() { return GetPropDirect(FUNZIONE_IDFUNZIONE); }
  public void setIDFUNZIONE(IDVariant NewValue) { ChangePropDirect(FUNZIONE_IDFUNZIONE, NewValue, false); }
  public IDVariant getCODFUNZIONE() { return GetPropDirect(FUNZIONE_CODFUNZIONE); }
  public void setCODFUNZIONE(IDVariant NewValue) { ChangePropDirect(FUNZIONE_CODFUNZIONE, NewValue, false); }
  public IDVariant getDESCRFUNZION() { return GetPropDirect(FUNZIONE_DESCRFUNZION); }
  public void setDESCRFUNZION(IDVariant NewValue) { ChangePropDirect(FUNZIONE_DESCRFUNZION, NewValue, false); }

  public Funzione() {
  }

  /** A null mainfrm leaves the document unbound until SetMainFrm is called. */
  public Funzione(Object mainfrm, Object imdb) {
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

  public static synchronized DOMDObj GetDOMD_Funzione() {
    if (MDOFunzione != null)
      return MDOFunzione;

    DOMDObj md = new DOMDObj();
    md.ObjTag = "Funzione";
    md.UIName = "Funzione";
    md.DBCode = "MSQ_FUNZIONI";
    md.Services = 0;
    md.SetNumProp(3);
    md.SetNumOtherProp(0);
    md.SetNumColl(0);
    prop(md, FUNZIONE_IDFUNZIONE, "IDFUNZIONE", "IDFunzione", 1, 10, "ID_FUNZIONE", true);
    prop(md, FUNZIONE_CODFUNZIONE, "CODFUNZIONE", "CodFunzione", 5, 50, "COD_FUNZIONE", false);
    prop(md, FUNZIONE_DESCRFUNZION, "DESCRFUNZION", "DescrFunzione", 5, 200, "DESCR_FUNZIONE", false);
    MDOFunzione = md;
    return MDOFunzione;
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
    DOMDObj md = GetDOMD_Funzione();
    IOTConnector.InitMetadata(GetMainFrm(), md);
    return md;
  }
}
