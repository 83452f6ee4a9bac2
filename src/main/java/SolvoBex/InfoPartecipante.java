/*
 * Maps one employee's participation in a training event onto the Riferimento document: a row of
 * EVA_REFERENCES joined to its EVA_TESTATA_EVENTO header, plus seven extra properties. Metadata is
 * built once into a static object and shared by every instance. SetMainFrm must bind a web entry
 * point before any query runs, because every SQL path reads ids from MainFrm's configuration and
 * executes on its QualibusDBObject connection. After load, AfterLoad copies hours, result and
 * staff type from named properties, which OnGetNamedPropertyValue reads from the REFDATA value
 * tables and caches in NAMEDPROPER1. On insert, BeforeSave takes the next id from SW9_SEQUENCES
 * and AfterSave writes the table maximum back; the Add methods then write value rows keyed by that
 * id.
 */
package SolvoBex;

import QappCore.Riferimento;

import com.progamma.IDArray;
import com.progamma.IDCachedRowSet;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDMap;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocHelper;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;
import com.progamma.doc.MDOInit;
import com.progamma.is.Glb;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;

import java.util.HashMap;
import java.util.LinkedList;

public class InfoPartecipante extends Riferimento 
{
  /**
   * Set only on the first binding; later SetMainFrm calls never replace it. A null here makes the
   * helper getters return null and RefreshUI do nothing.
   */
  private MyWebEntryPoint MainFrm;
  /**
   * Replaced whenever SetMainFrm receives a non-null imdb whose DBSize is larger than the current
   * one.
   */
  private IMDBObj IMDB;
  /**
   * When null, the factory builds this class directly; otherwise it names the document the factory
   * creates instead.
   */
  private static String ClassName = null;

  /**
   * Property indices 39 to 45 follow the 38 slots the base document reserves, so they match
   * BASE_VARS and the BaseProps value in the metadata.
   */
  public static int INFOPARTECIP_TRAININHOURS = 39;
  public static int INFOPARTECIP_RISULTATO = 40;
  public static int INFOPARTECIP_DATA = 41;
  public static int INFOPARTECIP_RIF = 42;
  public static int INFOPARTECIP_TITOLO = 43;
  public static int INFOPARTECIP_TITOLICOLLEG = 44;
  public static int INFOPARTECIP_TIPOPERSONAL = 45;
  /**
   * Count of this class's own properties; added to BASE_VARS it sizes aVars to 45 slots.
   */
  public static int MAX_VARS = 7;
  public static int BASE_VARS = 38;
  public static int BASE_COLLS = 1;

  /**
   * Cache of named property values keyed by property name. OnGetNamedPropertyValue fills it, and
   * it is exposed to the framework as other-property index 4.
   */
  private IDMap NAMEDPROPER1 = new IDMap();

  /**
   * Built lazily by GetDOMD_InfoPartecipante and never rebuilt afterwards.
   */
  private static DOMDObj MDOInfoPartecipante;

  /**
   * Each typed accessor reads or writes the slot at its index constant through GetPropDirect and
   * ChangePropDirect, and every setter passes false as the last argument.
   */
  public IDVariant getTRAININHOURS()
  {
    return GetPropDirect(INFOPARTECIP_TRAININHOURS);
  }

  public void setTRAININHOURS(IDVariant NewValue)
  {
    ChangePropDirect(INFOPARTECIP_TRAININHOURS,NewValue,false);
  }

  public IDVariant getRISULTATO()
  {
    return GetPropDirect(INFOPARTECIP_RISULTATO);
  }

  public void setRISULTATO(IDVariant NewValue)
  {
    ChangePropDirect(INFOPARTECIP_RISULTATO,NewValue,false);
  }

  public IDVariant getDATA()
  {
    return GetPropDirect(INFOPARTECIP_DATA);
  }

  public void setDATA(IDVariant NewValue)
  {
    ChangePropDirect(INFOPARTECIP_DATA,NewValue,false);
  }

  public IDVariant getRIF()
  {
    return GetPropDirect(INFOPARTECIP_RIF);
  }

  public void setRIF(IDVariant NewValue)
  {
    ChangePropDirect(INFOPARTECIP_RIF,NewValue,false);
  }

  public IDVariant getTITOLO()
  {
    return GetPropDirect(INFOPARTECIP_TITOLO);
  }

  public void setTITOLO(IDVariant NewValue)
  {
    ChangePropDirect(INFOPARTECIP_TITOLO,NewValue,false);
  }

  public IDVariant getTITOLICOLLEG()
  {
    return GetPropDirect(INFOPARTECIP_TITOLICOLLEG);
  }

  public void setTITOLICOLLEG(IDVariant NewValue)
  {
    ChangePropDirect(INFOPARTECIP_TITOLICOLLEG,NewValue,false);
  }

  public IDVariant getTIPOPERSONAL()
  {
    return GetPropDirect(INFOPARTECIP_TIPOPERSONAL);
  }

  public void setTIPOPERSONAL(IDVariant NewValue)
  {
    ChangePropDirect(INFOPARTECIP_TIPOPERSONAL,NewValue,false);
  }


  public static void ImdbInit(IMDBObj IMDB) 
  {
  }

  public InfoPartecipante() 
  {
  }

  /**
   * A null frame leaves the object unbound, so SetMainFrm has to be called before anything that
   * runs SQL.
   */
  public InfoPartecipante(MyWebEntryPoint w, IMDBObj imdb) 
  {
    super();
    if (w != null)
    {
      SetMainFrm(w, imdb);
    }
  }

  public void SetMainFrm(Object mainfrm, Object imdb) 
  {
    // True when a non-null imdb arrives and either none is held yet or it reports a larger DBSize;
    // a smaller or equal one is ignored once an imdb is set.
    boolean IMDBChanged = (imdb != null) && ((IMDB == null) || (((IMDBObj)imdb).DBSize() > IMDB.DBSize()));
    
    if ((MainFrm == null) || (IMDBChanged)) 
    {
      
      if (MainFrm == null)
      {
        MainFrm = (MyWebEntryPoint) mainfrm;
      }
      IMDB = (IMDBObj) imdb;
      // aVars and MyMDOInit.Initialize run only on the first binding; rebinding keeps the property
      // values already loaded.
      if (aVars == null) 
      {
        aVars = new IDVariant[MAX_VARS + BASE_VARS];
        MyMDOInit.Initialize(this);
      }
      DOMDObj MD = GetMD();
      // Every collection the metadata reports receives the same frame and imdb as this document.
      for (int i = 1; i <= MD.GetNumColl(); i++) 
      {
        IDCollection c = GetCollByIndex(i);
        c.set_MainFrm(MainFrm);
        c.set_imdb(imdb);
      }
      //get from MyWebEntryPoint...
      mainfrm = MainFrm.QappCoreObject.MainFrm;
      imdb = MainFrm.QappCoreObject.IMDB;
      
      super.SetMainFrm(mainfrm, imdb);
    }
  }

  public Object GetMainFrm()
  {
    return MainFrm;
  }

  /**
   * This getter and the two below it hand out objects owned by the bound frame and return null
   * while no frame is set.
   */
  public IDDocHelper GetDocHelper() 
  {
    if (MainFrm != null)
    {
      return MainFrm.DocHelper;
    }
    return null;
  }

  public Object GetIMDB()
  {
    return IMDB;
  }

  public void RefreshUI() 
  {
    if (MainFrm != null)
    {
      MainFrm.set_RefreshUI(true);
    }
  }

  public LinkedList GetModifiedList()
  {
    if (MainFrm != null)
    {
      return MainFrm.DOModifiedList;
    }
    return null;
  }

  public HashMap GetSchemaCache()
  {
    if (MainFrm != null)
    {
      return MainFrm.SchemaCache;
    }
    return null;
  }

  public IDConnection GetDBObj(boolean Open) 
  {
    return super.GetDBObj(Open);
  }

  /**
   * Synchronized so that concurrent first calls build the shared metadata only once; every later
   * call returns the same object.
   */
  public static synchronized DOMDObj GetDOMD_InfoPartecipante()
  {
    if (MDOInfoPartecipante != null) 
    {
      return MDOInfoPartecipante;
    }
    
    MDOInfoPartecipante = new DOMDObj();
    MDOInfoPartecipante.ObjTag = "InfoPartecipante";
    MDOInfoPartecipante.ObjGUID = "46E94B04-3EC9-494F-B390-6B0F56E8FFEA";
    MDOInfoPartecipante.UIName = "Info Partecipante";
    MDOInfoPartecipante.Services = 0;
    // BaseProps and BaseColls repeat BASE_VARS and BASE_COLLS; if they diverge, property slots
    // would no longer line up with aVars.
    MDOInfoPartecipante.BaseProps = 38;
    MDOInfoPartecipante.BaseOtherProps = 3;
    MDOInfoPartecipante.BaseColls = 1;
    // If the base metadata cannot be loaded, the exception is swallowed and BaseMD is left unset.
    try {
      MDOInfoPartecipante.BaseMD = QappCore.MyMDOInit.GetMetaData("Riferimento");
    }
    catch (Exception e) {}
    MDOInfoPartecipante.SetNumProp(7);
    MDOInfoPartecipante.SetNumOtherProp(1);
    DOMDProp MDP = new DOMDProp();
    // Slots 1 to 7 map to indices 39 to 45. Slot 7 is filled after the other-property entry, but
    // each slot number is set explicitly, so that order does not matter.
    MDOInfoPartecipante.SetProp(1, MDP);
    MDP.Index = INFOPARTECIP_TRAININHOURS;
    MDP.ObjTag = "TRAININHOURS";
    MDP.Name = "TrainingHours";
    MDP.UIName = "Training Hours";
    MDP.GUID = "4ECD6D77-B2EA-4D31-A1CB-365AEF560343";
    MDP.DataType = 2;
    MDP.MaxLength = 9;
    MDP.vScale = 0;
    MDP = new DOMDProp();
    MDOInfoPartecipante.SetProp(2, MDP);
    MDP.Index = INFOPARTECIP_RISULTATO;
    MDP.ObjTag = "RISULTATO";
    MDP.Name = "Risultato";
    MDP.UIName = "Risultato";
    MDP.GUID = "FDDDFDF2-D65A-4635-A4D5-DD57932561FD";
    // Each result appears in two spellings; AfterLoad uppercases the loaded value, for example
    // "Positivo" to "POSITIVO", so it matches the uppercase entries.
    MDP.Domain = "\"Positivo\",\"POSITIVO\",\"Negativo\",\"NEGATIVO\",\"Assente Giustificato\",\"ASSENTE GIUSTIFICATO\",\"Assente Ingiustificato\",\"ASSENTE INGIUSTIFICATO\"";
    MDP.DataType = 5;
    MDP.MaxLength = 9;
    MDP.vScale = 0;
    MDP = new DOMDProp();
    MDOInfoPartecipante.SetProp(3, MDP);
    MDP.Index = INFOPARTECIP_DATA;
    MDP.ObjTag = "DATA";
    MDP.Name = "DataEventoFormazione";
    MDP.UIName = "Data Evento Formazione";
    MDP.GUID = "82291744-B2DB-4A67-9D4C-697573D0167E";
    MDP.DataType = 6;
    MDP.MaxLength = 10;
    MDP.vScale = 0;
    MDP = new DOMDProp();
    MDOInfoPartecipante.SetProp(4, MDP);
    MDP.Index = INFOPARTECIP_RIF;
    MDP.ObjTag = "RIF";
    MDP.Name = "Rif";
    MDP.UIName = "Rif";
    MDP.GUID = "83B6EC2E-E9E3-4B9F-9636-76E9B825B912";
    MDP.DataType = 5;
    MDP.MaxLength = 20;
    MDP.vScale = 0;
    MDP = new DOMDProp();
    MDOInfoPartecipante.SetProp(5, MDP);
    MDP.Index = INFOPARTECIP_TITOLO;
    MDP.ObjTag = "TITOLO";
    MDP.Name = "Titolo";
    MDP.UIName = "Titolo";
    MDP.GUID = "DEF677A9-4CA8-45D4-8DCA-149C2CE12EA5";
    MDP.DataType = 5;
    MDP.MaxLength = 500;
    MDP.vScale = 0;
    MDP = new DOMDProp();
    MDOInfoPartecipante.SetProp(6, MDP);
    MDP.Index = INFOPARTECIP_TITOLICOLLEG;
    MDP.ObjTag = "TITOLICOLLEG";
    MDP.Name = "TitoliCollegati";
    MDP.UIName = "Titoli Collegati";
    MDP.GUID = "36CF7DF0-1835-44D4-8D02-3DA2452FCAA4";
    MDP.DataType = 5;
    MDP.MaxLength = 50;
    MDP.vScale = 0;
    MDP = new DOMDProp();
    // Index 4 is the same number GetOtherPropByIndex and SetOtherPropByIndex use for NAMEDPROPER1.
    MDOInfoPartecipante.SetOtherProp(1, MDP);
    MDP.Index = 4;
    MDP.ObjTag = "NAMEDPROPER1";
    MDP.Name = "NamedProperties";
    MDP.UIName = "Named Properties";
    MDP.GUID = "765C0EBE-536B-4D0A-A132-F52C96A2940C";
    MDP.DataType = 13;
    MDP.DataTypeName = "IDMap";
    MDP.MaxLength = 10;
    MDP.vScale = 0;
    MDP.Private = true;
    MDP = new DOMDProp();
    MDOInfoPartecipante.SetProp(7, MDP);
    MDP.Index = INFOPARTECIP_TIPOPERSONAL;
    MDP.ObjTag = "TIPOPERSONAL";
    MDP.Name = "Tipopersonale";
    MDP.UIName = "Tipopersonale";
    MDP.GUID = "A22DA24E-0D76-474E-BD53-6E6DD8EEEFAC";
    MDP.DataType = 5;
    MDP.MaxLength = 50;
    MDP.vScale = 0;
    // This class adds no collections of its own beyond those the base metadata declares.
    MDOInfoPartecipante.SetNumColl(0);
    
    return MDOInfoPartecipante;
      
  }

  /** MetaData for the current instance **/
  public DOMDObj GetMD()
  {
    // The shared static metadata is passed through IOTConnector.InitMetadata with the current main
    // frame on every call.
    DOMDObj md = GetDOMD_InfoPartecipante();
    
    //fix MD using OT...
    IOTConnector.InitMetadata(GetMainFrm(), md);
    
    return md;
  }

  public DOMDObj GetMD(String ClassName) 
  {
    try 
    {
      return MyMDOInit.GetMetaData(ClassName);
    }
    catch (Exception e) 
    {
      System.err.println("[InfoPartecipante.GetMD] Exception while computing MetaData: " + e);
      return null;
    }
  }

  /**
   * The local MyMDOInit factory is tried first and the bound frame is the fallback. Any exception,
   * including one raised while binding the new document, is printed to stderr and null is
   * returned.
   */
  public IDDocument CreateDocument(String ClassName) 
  {
    try 
    {
      IDDocument d = MyMDOInit.CreateDocument(ClassName);
      if ((d == null) && (MainFrm != null))
      {
        d = MainFrm.CreateDocument(ClassName);
      }
      d.SetMainFrm(MainFrm, IMDB);
      return d;
    }
    catch (Exception e) 
    {
      System.err.println("[InfoPartecipante.CreateDocument] Exception while creating document: " + e);
      return null;
    }
  }

  public void InitDefaults()
  {
    super.InitDefaults();
  }

  /**
   * Defaults are applied before MDOInit.Init, so initialisation starts from default values.
   */
  public void Init()
    throws Exception
  {
    InitDefaults();
    MDOInit.Init(this);
  }

  /**
   * The seven own indices go to the typed setters; any other index is passed on to Riferimento.
   */
  public void SetPropByIndex(int Idx, IDVariant NewValue)
  {
    if(Idx==INFOPARTECIP_TRAININHOURS)
    {
      setTRAININHOURS(NewValue);
    }
    else
    if(Idx==INFOPARTECIP_RISULTATO)
    {
      setRISULTATO(NewValue);
    }
    else
    if(Idx==INFOPARTECIP_DATA)
    {
      setDATA(NewValue);
    }
    else
    if(Idx==INFOPARTECIP_RIF)
    {
      setRIF(NewValue);
    }
    else
    if(Idx==INFOPARTECIP_TITOLO)
    {
      setTITOLO(NewValue);
    }
    else
    if(Idx==INFOPARTECIP_TITOLICOLLEG)
    {
      setTITOLICOLLEG(NewValue);
    }
    else
    if(Idx==INFOPARTECIP_TIPOPERSONAL)
    {
      setTIPOPERSONAL(NewValue);
    }
    else
    super.SetPropByIndex(Idx,NewValue);
  }


  public Object GetOtherPropByIndex(int Idx) 
  {
    switch(Idx)
    {
       case 4:
         return NAMEDPROPER1;
       default: 
         return super.GetOtherPropByIndex(Idx);
     }
  }

  /**
   * Index 4 replaces the named-property cache. Every index, including 4, is still forwarded to the
   * base class afterwards.
   */
  public void SetOtherPropByIndex(int Idx, Object NewValue) 
  {
  
    switch(Idx)
    {
       case 4:
         NAMEDPROPER1 = (IDMap) NewValue;
         break;
       default: 
         break;
     }
    super.SetOtherPropByIndex(Idx, NewValue);
  }

  public IDCollection GetCollByIndex(int Idx) 
  {
    return super.GetCollByIndex(Idx);
  }

  /**
   * SqlText receives six parts: select list, from, where and three empty trailing parts. The
   * column aliases are listed in the same order as the ColAssignment entries, so the first column
   * fills DATA, the second RIF and so on. The where clause keeps only non-model references whose
   * type equals the configured IDRIFADDEPER and joins them to their event header. This requires a
   * bound MainFrm.
   */
  public void GetMasterQuery(String[] SqlText,
                             IDVariant MasterTableAlias, LinkedList ColAssignment)
  {
    StringBuffer SQL = new StringBuffer();
    SQL.append("select ");
    SQL.append("  B.DATA_EVENTO as RECODATAEVEN, ");
    SQL.append("  B.NRO_EVENTO as RECORNROEVEN, ");
    SQL.append("  B.DESCR_TITOLO as RECEVEDESTIT, ");
    SQL.append("  A.ID_EVA_REFERENCES as RECORIDRIFER, ");
    SQL.append("  A.ID_EVA_REFERENCE_TYPES as RECOIDTIPRIF, ");
    SQL.append("  A.ID_EVENTO as RECORIFIDEVE, ");
    SQL.append("  A.ID_FOR_ALL as RECRIFIDFOAL, ");
    SQL.append("  A.ID_CONTATTO as RECORIFIDCON, ");
    SQL.append("  A.IS_MODELLO as RECORIFISMOD ");
    SqlText[0] = SQL.toString();
    
    SQL = new StringBuffer();
    SQL.append("from ");
    SQL.append("  EVA_REFERENCES A, ");
    SQL.append("  EVA_TESTATA_EVENTO B ");
    SqlText[1] = SQL.toString();
    
    SQL = new StringBuffer(); 
    SQL.append("where ");
    SQL.append("(A.ID_EVA_REFERENCE_TYPES = "+ IDL.CSql(MainFrm.MainFrm.CFG.getIDRIFADDEPER(),1, MainFrm.QualibusDBObject.DBO())+") ");
    SQL.append("and ");
    SQL.append("(A.IS_MODELLO = 'N') ");
    SQL.append("and ");
    SQL.append("(A.ID_EVENTO = B.ID_EVENTO) ");
    SqlText[2] = SQL.toString();
    SQL = new StringBuffer(); 
    SqlText[3] = SQL.toString();
    SQL = new StringBuffer(); 
    SqlText[4] = SQL.toString();
    SQL = new StringBuffer(); 
    SqlText[5] = SQL.toString();
    // Alias A marks EVA_REFERENCES as the master table; B is only the joined event header.
    MasterTableAlias.set(new IDVariant("A"));
    ColAssignment.add(new Integer(INFOPARTECIP_DATA));
    ColAssignment.add(new Integer(INFOPARTECIP_RIF));
    ColAssignment.add(new Integer(INFOPARTECIP_TITOLO));
    ColAssignment.add(new Integer(RIFERIMENTO_IDRIFERIMENT));
    ColAssignment.add(new Integer(RIFERIMENTO_IDTIPORIFERI));
    ColAssignment.add(new Integer(RIFERIMENTO_IDEVENTO));
    ColAssignment.add(new Integer(RIFERIMENTO_IDFORALL));
    ColAssignment.add(new Integer(RIFERIMENTO_IDCONTATTO));
    ColAssignment.add(new Integer(RIFERIMENTO_ISMODELLO));
    }

  public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) 
  {
    String[] SqlText = new String[6];
    if (SqlText[0] == null) 
    {
      super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
      return;
    }
    StringBuffer SQL = new StringBuffer();
    for (int i = 0; i < 6; i++) 
    {
      if (SqlText[i] != null) 
      {
        SQL.append(SqlText[i]);
        if (i == 2) 
        {
        IDVariant AddWC = new IDVariant();
        DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
        if (AddWC.stringValue().length() > 0) 
        {
          if (SqlText[i].length() == 0) 
          {
            SQL.append(" where ");
          }
          else 
          {
            SQL.append(" and ");
          }
          SQL.append(AddWC);
          }
        }
      }
    }
    SQLStmt.set(new IDVariant(SQL.toString()));
  }

  /**
   * Validation is handed entirely to MDOInit with the same reason and error flag.
   */
  public void InternalValidate(int Reason, IDVariant bError)
  {
    MDOInit.InternalValidate(this, Reason, bError);
  }

  /**
   * Mirrors the column list of GetMasterQuery. TRAININHOURS, RISULTATO, TITOLICOLLEG and
   * TIPOPERSONAL come from no column and return an empty string.
   */
  public String GetDBExpr(int PropIdx) 
  {
    if(PropIdx == INFOPARTECIP_DATA)
      return "B.DATA_EVENTO";
    else
    if(PropIdx == INFOPARTECIP_RIF)
      return "B.NRO_EVENTO";
    else
    if(PropIdx == INFOPARTECIP_TITOLO)
      return "B.DESCR_TITOLO";
    else
    if(PropIdx == RIFERIMENTO_IDRIFERIMENT)
      return "A.ID_EVA_REFERENCES";
    else
    if(PropIdx == RIFERIMENTO_IDTIPORIFERI)
      return "A.ID_EVA_REFERENCE_TYPES";
    else
    if(PropIdx == RIFERIMENTO_IDEVENTO)
      return "A.ID_EVENTO";
    else
    if(PropIdx == RIFERIMENTO_IDFORALL)
      return "A.ID_FOR_ALL";
    else
    if(PropIdx == RIFERIMENTO_IDCONTATTO)
      return "A.ID_CONTATTO";
    else
    if(PropIdx == RIFERIMENTO_ISMODELLO)
      return "A.IS_MODELLO";
    else
    return "";
  }

  public static InfoPartecipante CreateInfoPartecipante() 
  {
    return CreateInfoPartecipante(null, null);
  }

  public static InfoPartecipante CreateInfoPartecipante(Object mainfrm, Object imdb) 
  {
    return CreateInfoPartecipante(mainfrm, imdb, null);
  }

  /**
   * With ClassName set, mainfrmCF is used when mainfrm is null, and nothing is created if both are
   * null. A dotted name is split at its last dot: "Ns.Sub.Doc" asks component "Ns.Sub" for
   * document "Doc". A missing component logs a message with the class name and returns null. The
   * created document must be an InfoPartecipante, or the cast throws.
   */
  public static InfoPartecipante CreateInfoPartecipante(Object mainfrm, Object imdb, Object mainfrmCF) {
    InfoPartecipante newobj = null;
    if (ClassName == null)
    {
      newobj = new InfoPartecipante((MyWebEntryPoint) mainfrm, (IMDBObj) imdb);
    }
    else
    {
      if (mainfrm == null)
      {
        mainfrm = mainfrmCF;
      }
      if (mainfrm != null) 
      {
        IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
        if (ClassName.lastIndexOf('.') == -1)
        {
          newobj = (InfoPartecipante) app.CreateDocument(ClassName);
        }
        else
        {
          String CompNameSpace = ClassName.substring(0,ClassName.lastIndexOf('.'));
          WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
          if (cmp != null)
          {
            newobj = (InfoPartecipante) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
          }
          else
          {
            app.getDTTObj().AddMsg(1, "", 191, "CreateInfoPartecipante","Can't find component " + CompNameSpace + " while handling InfoPartecipante class factory");
            app.getDTTObj().AddParameter("","","ClassName",ClassName);
          }
        }
      }
    }
    return newobj;
  }

  /**
   * Affects every later call to the factory in this process.
   */
  public static synchronized void SetClassName(String cn)
  {
    ClassName = cn;
  }

  /**
   * Writes into the shared static metadata, so the concept is seen by every instance. Only the
   * property object itself is locked.
   */
  public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
  {
    DOMDObj MD = GetDOMD_InfoPartecipante();
    DOMDProp MPR = MD.GetProp(PropIdx.intValue());
    synchronized(MPR)
    {
      MPR.Concept = Concept.stringValue();
    }
  }

  public WebForm Show(int OpenAs) 
  {
    // The form name comes from the metadata, and OnShow may change it. An empty name opens no form
    // and returns null.
    DOMDObj MD = GetMD();
    IDVariant ClassName = new IDVariant(MD.FormName);

    OnShow(ClassName);
    if (ClassName.stringValue().length() > 0) 
    {
      return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
    }
    return null;
  }

  public static boolean IsMyInstance(Object obj) 
  {
    return ((obj instanceof InfoPartecipante));
  }

  /**
   * With FullName false, the package prefix is removed when Glb reports one, e.g.
   * "SolvoBex.InfoPartecipante" becomes "InfoPartecipante".
   */
  public static String GetClassName(boolean FullName) 
  {
    return (FullName ? (InfoPartecipante.class.getName()) :
           (((Glb.ClassWithPackage(InfoPartecipante.class)
             ? InfoPartecipante.class.getName().substring(
               InfoPartecipante.class.getPackage().getName().length() + 1) :
             (InfoPartecipante.class.getName()))))); 
  }
  
  
  /**
   * Loads the participations of the employee in the training events linked to the given training title,
   * ordered by event date.
   */
  public static IDCollection LoadCollectionForEmployee(Employee employee, IDVariant IDTF,MyWebEntryPoint MainFrm,IMDBObj IMDB){
  // Table A is the employee's participation reference, B is the event header, and C is a second
  // reference tying the same event to the training title IDTF. Both references must be non-model
  // rows, and the result is ordered by event date.
  StringBuffer SQL=new StringBuffer();
  try{
    IDCollection v_COLL=new IDCollection();
    v_COLL.Clear();
    v_COLL.ClearSort();
    SQL=new StringBuffer();
    SQL.append("select ");
    SQL.append("  A.ID_EVA_REFERENCES as IDRIFERIMENT, ");
    SQL.append("  A.ID_EVA_REFERENCE_TYPES as IDTIPORIFERI, ");
    SQL.append("  A.ID_EVENTO as IDSource, ");
    SQL.append("  A.ID_FOR_ALL as IDDestination, ");
    SQL.append("  A.ID_CONTATTO as RIFERIDCONTA, ");
    SQL.append("  A.IS_MODELLO as RIFERISMODEL, ");
    SQL.append("  B.DATA_EVENTO as DATA, ");
    SQL.append("  B.DESCR_TITOLO as Titolo, ");
    SQL.append("  B.NRO_EVENTO as Rif ");
    SQL.append("from ");
    SQL.append("  EVA_REFERENCES A, ");
    SQL.append("  EVA_TESTATA_EVENTO B, ");
    SQL.append("  EVA_REFERENCES C ");
    SQL.append("where ");
    SQL.append("(A.IS_MODELLO = 'N') ");
    SQL.append("and ");
    SQL.append("(A.ID_EVENTO = B.ID_EVENTO) ");
    SQL.append("and ");
    SQL.append("(A.ID_FOR_ALL = "+ IDL.CSql(employee.getID(),1, MainFrm.QualibusDBObject.DBO())+") ");
    SQL.append("and ");
    SQL.append("(A.ID_EVA_REFERENCE_TYPES = "+ IDL.CSql(MainFrm.MainFrm.CFG.getIDRIFADDEPER(),1, MainFrm.QualibusDBObject.DBO())+") ");
    SQL.append("and ");
    SQL.append("(C.ID_EVA_REFERENCE_TYPES = "+ IDL.CSql(MainFrm.MainFrm.CFG.getIDRIFADDETIT(),1, MainFrm.QualibusDBObject.DBO())+") ");
    SQL.append("and ");
    SQL.append("(C.ID_EVENTO = B.ID_EVENTO) ");
    SQL.append("and ");
    SQL.append("(C.ID_FOR_ALL = "+ IDL.CSql(IDTF,1, MainFrm.QualibusDBObject.DBO())+") ");
    SQL.append("and ");
    SQL.append("(C.IS_MODELLO = 'N') ");
    SQL.append("order by ");
    SQL.append("  B.DATA_EVENTO ");
    // The rowset is advanced before it is handed to LoadCollectionRS, the same step the single-row
    // queries in this class take before reading.
    IDCachedRowSet _rs=MainFrm.QualibusDBObject.DBO().OpenRS(SQL);
    if(!_rs.EOF())
    _rs.MoveNext();
    // A fresh document bound to the caller's frame performs the load into v_COLL. On any exception
    // the error goes to ErrObj and the caller gets null instead of a collection.
    InfoPartecipante _doc=new InfoPartecipante(MainFrm,IMDB);
    _doc.LoadCollectionRS(v_COLL,_rs,0);
    return v_COLL;
  }
  
  catch(Exception _e){
    MainFrm.ErrObj.ProcError("InfoPartecipante","LoadCollectionForEmployee",_e);
  return null;
  }
  }
  
  /**
   * OREPRESENZA gets the same DataType as TRAININHOURS, and RISULTATO and TIPOPERSONALE the same
   * as their typed counterparts. Any other name leaves the definition unchanged.
   */
  public void OnGetNamedPropertyDefinition(IDVariant PropertyName,DOMDProp PropertyDefinition)
  {
  try{
    if(PropertyName.equals(new IDVariant("OREPRESENZA"),true))
    {
      PropertyDefinition.DataType=2;
    }
    else
    if(PropertyName.equals(new IDVariant("RISULTATO"),true)||PropertyName.equals(new IDVariant("TIPOPERSONALE"),true))
    {
      PropertyDefinition.DataType=5;
    }
  }
  catch(Exception _e){
    MainFrm.ErrObj.ProcError("InfoPartecipante","OnGetNamedPropertyDefinition",_e);
  }
  }
  
  public void OnGetNamedPropertyValue(IDVariant PropertyName,IDVariant PropertyValue)
  {
  StringBuffer SQL=new StringBuffer();
  try{
    // already cached values are returned without querying the database
    if(NAMEDPROPER1.get_Value(PropertyName).compareTo(new IDVariant(),true)!=0    ){
      PropertyValue.set(NAMEDPROPER1.get_Value(PropertyName));
      return ;
    }
    // Each branch reads at most one row from a REFDATA table: the row that belongs to this
    // reference's IDRIFERIMENT and the configured data id for that name. With no row, the empty
    // variant is returned.
    if(PropertyName.equals(new IDVariant("OREPRESENZA"),true))
    {
      IDVariant v_VREFFLOVALVA=new IDVariant();
      SQL=new StringBuffer();
      SQL.append("select ");
      SQL.append("  A.VALUE as REFFLOVALVAL ");
      SQL.append("from ");
      SQL.append("  REFDATA_FLOAT_VALUES A ");
      SQL.append("where ");
      SQL.append("(A.ID_EVA_REFERENCES = "+ IDL.CSql(super.getIDRIFERIMENT(),1, MainFrm.QualibusDBObject.DBO())+") ");
      SQL.append("and ");
      SQL.append("(A.ID_EVA_REF_CDATA = "+ IDL.CSql(MainFrm.MainFrm.CFG.getIDCDAREFORPR(),1, MainFrm.QualibusDBObject.DBO())+") ");
      IDCachedRowSet QV=MainFrm.QualibusDBObject.DBO().OpenRS(SQL);
      if(!QV.EOF())
      QV.MoveNext();
      if(!QV.EOF())
      {
        v_VREFFLOVALVA=QV.Get("REFFLOVALVAL",4);
      }
      QV.Close();
      PropertyValue.set(v_VREFFLOVALVA);
    }
    else
    if(PropertyName.equals(new IDVariant("RISULTATO"),true))
    {
      IDVariant v_VREFCOMVALVA=new IDVariant();
      SQL=new StringBuffer();
      SQL.append("select ");
      SQL.append("  A.VALUE as REFCOMVALVAL ");
      SQL.append("from ");
      SQL.append("  REFDATA_COMBO_VALUES A ");
      SQL.append("where ");
      SQL.append("(A.ID_EVA_REF_CDATA = "+ IDL.CSql(MainFrm.MainFrm.CFG.getIDCDAREFRIFO(),1, MainFrm.QualibusDBObject.DBO())+") ");
      SQL.append("and ");
      SQL.append("(A.ID_EVA_REFERENCES = "+ IDL.CSql(super.getIDRIFERIMENT(),1, MainFrm.QualibusDBObject.DBO())+") ");
      IDCachedRowSet QV=MainFrm.QualibusDBObject.DBO().OpenRS(SQL);
      if(!QV.EOF())
      QV.MoveNext();
      if(!QV.EOF())
      {
        v_VREFCOMVALVA=QV.Get("REFCOMVALVAL",5);
      }
      QV.Close();
      PropertyValue.set(v_VREFCOMVALVA);
    }
    else
    if(PropertyName.equals(new IDVariant("TIPOPERSONALE"),true))
    {
      IDVariant v_VREFCOMVALVA=new IDVariant();
      SQL=new StringBuffer();
      SQL.append("select ");
      SQL.append("  A.VALUE as REFCOMVALVAL ");
      SQL.append("from ");
      SQL.append("  REFDATA_COMBO_VALUES A ");
      SQL.append("where ");
      SQL.append("(A.ID_EVA_REF_CDATA = "+ IDL.CSql(MainFrm.MainFrm.CFG.getIDCDATREFALL(),1, MainFrm.QualibusDBObject.DBO())+") ");
      SQL.append("and ");
      SQL.append("(A.ID_EVA_REFERENCES = "+ IDL.CSql(super.getIDRIFERIMENT(),1, MainFrm.QualibusDBObject.DBO())+") ");
      IDCachedRowSet QV=MainFrm.QualibusDBObject.DBO().OpenRS(SQL);
      if(!QV.EOF())
      QV.MoveNext();
      if(!QV.EOF())
      {
        v_VREFCOMVALVA=QV.Get("REFCOMVALVAL",5);
      }
      QV.Close();
      PropertyValue.set(v_VREFCOMVALVA);
    }
    // Every outcome is cached, including an unchanged PropertyValue for a name none of the
    // branches handles. Rows added later by the Add methods are not seen while a non-empty value
    // stays cached.
    NAMEDPROPER1.set_Value(PropertyName,PropertyValue);
  }
  catch(Exception _e){
    MainFrm.ErrObj.ProcError("InfoPartecipante","OnGetNamedPropertyValue",_e);
  }
  }
  
  public void AfterLoad(IDVariant AlreadyLoaded,IDArray LoadedCollections)
  {
  try{
    // The values are fetched through the named-property cache, so a reload of the same instance
    // reuses earlier results. RISULTATO is then uppercased to match the domain, for example
    // "Negativo" becomes "NEGATIVO".
    setTRAININHOURS(GetNamedPropertyValue("OREPRESENZA"));
    setRISULTATO(GetNamedPropertyValue("RISULTATO"));
    setTIPOPERSONAL(GetNamedPropertyValue("TIPOPERSONALE"));
    setRISULTATO(com.progamma.IDL.Upper(getRISULTATO()));
  }
  catch(Exception _e){
    MainFrm.ErrObj.ProcError("InfoPartecipante","AfterLoad",_e);
  }
  }
  
  public void OnInit()
  {
  try{
    // The id 1 is replaced in BeforeSave when the row is inserted. ISMODELLO 'N' and the
    // IDRIFADDEPER type are the same values the load queries filter on, so a new row appears in
    // them.
    setIDRIFERIMENT(new IDVariant(1L));
    setISMODELLO(new IDVariant("N"));
    setIDTIPORIFERI(MainFrm.MainFrm.CFG.getIDRIFADDEPER());
  }
  catch(Exception _e){
    MainFrm.ErrObj.ProcError("InfoPartecipante","OnInit",_e);
  }
  }
  
  public void BeforeSave(IDVariant Skip,IDVariant Cancel,IDVariant Phase)
  {
  StringBuffer SQL=new StringBuffer();
  try{
    // Only inserts get a new id: LAST_ID plus one, so a stored 120 gives 121. With no sequence
    // row, 0 plus one gives 1. Exceptions are rethrown unchecked, unlike the other handlers, which
    // report them to ErrObj.
    if(this.Inserted())
    {
      // new id taken from the last value of the reference sequence
      com.progamma.IDVariant v_VLAST=new IDVariant(0,1);
      SQL=new StringBuffer();
      SQL.append("select ");
      SQL.append("  A.LAST_ID as SEQUENLASTID ");
      SQL.append("from ");
      SQL.append("  SW9_SEQUENCES A ");
      SQL.append("where ");
      SQL.append("(A.SEQ_NAME = 'EVAN_ID_EVA_REFERENCES') ");
      IDCachedRowSet QV=MainFrm.QualibusDBObject.DBO().OpenRS(SQL);
      if(!QV.EOF())
      QV.MoveNext();
      if(!QV.EOF())
      {
        v_VLAST=QV.Get("SEQUENLASTID",1);
      }
      QV.Close();
      setIDRIFERIMENT(com.progamma.IDL.Add(v_VLAST,new IDVariant(1L)));
    }
  }
  catch(Exception _e){
    throw new RuntimeException("BeforeSave - "+_e.getMessage(),_e);
  }
  }
  
  public void AfterSave(IDVariant Cancel)
  {
  StringBuffer SQL=new StringBuffer();
  try{
    // After an insert, LAST_ID is set to the largest id in EVA_REFERENCES. If the row saved as 121
    // and 121 is the maximum, LAST_ID becomes 121, and the next BeforeSave yields 122.
    if(this.Inserted())
    {
      // aligns the reference sequence with the highest stored id
      com.progamma.IDVariant v_VMAX=new IDVariant(0,1);
      SQL=new StringBuffer();
      SQL.append("select ");
      SQL.append("  MAX(A.ID_EVA_REFERENCES) as MAXIDRIFERIM ");
      SQL.append("from ");
      SQL.append("  EVA_REFERENCES A ");
      IDCachedRowSet QV=MainFrm.QualibusDBObject.DBO().OpenRS(SQL);
      if(!QV.EOF())
      QV.MoveNext();
      if(!QV.EOF())
      {
        v_VMAX=QV.Get("MAXIDRIFERIM",1);
      }
      QV.Close();
      SQL=new StringBuffer();
      SQL.append("update SW9_SEQUENCES set ");
      SQL.append("  LAST_ID = "+ IDL.CSql(v_VMAX,1, MainFrm.QualibusDBObject.DBO())+" ");
      SQL.append("where ");
      SQL.append("(SEQ_NAME = 'EVAN_ID_EVA_REFERENCES') ");
      MainFrm.QualibusDBObject.DBO().Execute(SQL);
    }
  }
  catch(Exception _e){
    throw new RuntimeException("AfterSave - "+_e.getMessage(),_e);
  }
  }
  
  /**
   * Writes the hours row under IDCDAREFORPR, the same data id OREPRESENZA is read from, using the
   * title's OREMINIME. When IDCDATREFALL is above zero, it also writes the 'Allievo' row that
   * TIPOPERSONALE reads. Both rows are keyed by the current IDRIFERIMENT, so the id must already
   * be final. Returns 0 on success and -1 after reporting an error; an error in the second insert
   * leaves the first one in place.
   */
  public int AddDatiPers(TitoloFormativo TF)
  {
  StringBuffer SQL=new StringBuffer();
  try{
    SQL=new StringBuffer();
    SQL.append("insert into REFDATA_FLOAT_VALUES ");
    SQL.append("( ");
    SQL.append("  ID_EVA_REF_CDATA, ");
    SQL.append("  ID_EVA_REFERENCES, ");
    SQL.append("  ID_MODULE_REC_ID, ");
    SQL.append("  VALUE ");
    SQL.append(") ");
    SQL.append("values ");
    SQL.append("( ");
    SQL.append("  "+ IDL.CSql(MainFrm.MainFrm.CFG.getIDCDAREFORPR(),1, MainFrm.QualibusDBObject.DBO())+", ");
    SQL.append("  "+ IDL.CSql(super.getIDRIFERIMENT(),1, MainFrm.QualibusDBObject.DBO())+", ");
    SQL.append("  NULL, ");
    SQL.append("  "+ IDL.CSql(TF.getOREMINIME(),1, MainFrm.QualibusDBObject.DBO())+" ");
    SQL.append(") ");
    MainFrm.QualibusDBObject.DBO().Execute(SQL);
    if(MainFrm.MainFrm.CFG.getIDCDATREFALL().compareTo(new IDVariant(0L),true)>0)
    {
      SQL=new StringBuffer();
      SQL.append("insert into REFDATA_COMBO_VALUES ");
      SQL.append("( ");
      SQL.append("  ID_EVA_REF_CDATA, ");
      SQL.append("  ID_EVA_REFERENCES, ");
      SQL.append("  ID_MODULE_REC_ID, ");
      SQL.append("  VALUE ");
      SQL.append(") ");
      SQL.append("values ");
      SQL.append("( ");
      SQL.append("  "+ IDL.CSql(MainFrm.MainFrm.CFG.getIDCDATREFALL(),1, MainFrm.QualibusDBObject.DBO())+", ");
      SQL.append("  "+ IDL.CSql(super.getIDRIFERIMENT(),1, MainFrm.QualibusDBObject.DBO())+", ");
      SQL.append("  NULL, ");
      SQL.append("  'Allievo' ");
      SQL.append(") ");
      MainFrm.QualibusDBObject.DBO().Execute(SQL);
    }
    return 0;
  }
  catch(Exception _e){
    MainFrm.ErrObj.ProcError("InfoPartecipante","AddDatiPers",_e);
  return -1;
  }
  }
  
  /**
   * Same float row as in AddDatiPers, with the caller's hours. Returns 0 on success, or -1 after
   * reporting to ErrObj.
   */
  public int AddHours(IDVariant hours)
  {
  StringBuffer SQL=new StringBuffer();
  try{
    SQL=new StringBuffer();
    SQL.append("insert into REFDATA_FLOAT_VALUES ");
    SQL.append("( ");
    SQL.append("  ID_EVA_REF_CDATA, ");
    SQL.append("  ID_MODULE_REC_ID, ");
    SQL.append("  ID_EVA_REFERENCES, ");
    SQL.append("  VALUE ");
    SQL.append(") ");
    SQL.append("values ");
    SQL.append("( ");
    SQL.append("  "+ IDL.CSql(MainFrm.MainFrm.CFG.getIDCDAREFORPR(),1, MainFrm.QualibusDBObject.DBO())+", ");
    SQL.append("  NULL, ");
    SQL.append("  "+ IDL.CSql(super.getIDRIFERIMENT(),1, MainFrm.QualibusDBObject.DBO())+", ");
    SQL.append("  "+ IDL.CSql(hours,1, MainFrm.QualibusDBObject.DBO())+" ");
    SQL.append(") ");
    MainFrm.QualibusDBObject.DBO().Execute(SQL);
    return 0;
  }
  catch(Exception _e){
    MainFrm.ErrObj.ProcError("InfoPartecipante","AddHours",_e);
  return -1;
  }
  }
  
  /**
   * Skipped, still returning 0, when IDCDATREFALL is not above zero. Otherwise it stores the staff
   * type 'Allievo' that TIPOPERSONALE reads.
   */
  public int AddAllievo()
  {
  StringBuffer SQL=new StringBuffer();
  try{
    if(MainFrm.MainFrm.CFG.getIDCDATREFALL().compareTo(new IDVariant(0L),true)>0)
    {
      SQL=new StringBuffer();
      SQL.append("insert into REFDATA_COMBO_VALUES ");
      SQL.append("( ");
      SQL.append("  ID_EVA_REF_CDATA, ");
      SQL.append("  ID_MODULE_REC_ID, ");
      SQL.append("  ID_EVA_REFERENCES, ");
      SQL.append("  VALUE ");
      SQL.append(") ");
      SQL.append("values ");
      SQL.append("( ");
      SQL.append("  "+ IDL.CSql(MainFrm.MainFrm.CFG.getIDCDATREFALL(),1, MainFrm.QualibusDBObject.DBO())+", ");
      SQL.append("  NULL, ");
      SQL.append("  "+ IDL.CSql(super.getIDRIFERIMENT(),1, MainFrm.QualibusDBObject.DBO())+", ");
      SQL.append("  'Allievo' ");
      SQL.append(") ");
      MainFrm.QualibusDBObject.DBO().Execute(SQL);
    }
    return 0;
  }
  catch(Exception _e){
    MainFrm.ErrObj.ProcError("InfoPartecipante","AddAllievo",_e);
  return -1;
  }
  }
  
  /**
   * Writes 'Positivo' under IDCDAREFRIFO, the data id RISULTATO is read from, so after the next
   * load AfterLoad shows it as "POSITIVO". Skipped, still returning 0, when that config id is not
   * above zero.
   */
  public int AddPositivo()
  {
  StringBuffer SQL=new StringBuffer();
  try{
    if(MainFrm.MainFrm.CFG.getIDCDAREFRIFO().compareTo(new IDVariant(0L),true)>0)
    {
      SQL=new StringBuffer();
      SQL.append("insert into REFDATA_COMBO_VALUES ");
      SQL.append("( ");
      SQL.append("  ID_EVA_REF_CDATA, ");
      SQL.append("  ID_MODULE_REC_ID, ");
      SQL.append("  ID_EVA_REFERENCES, ");
      SQL.append("  VALUE ");
      SQL.append(") ");
      SQL.append("values ");
      SQL.append("( ");
      SQL.append("  "+ IDL.CSql(MainFrm.MainFrm.CFG.getIDCDAREFRIFO(),1, MainFrm.QualibusDBObject.DBO())+", ");
      SQL.append("  NULL, ");
      SQL.append("  "+ IDL.CSql(super.getIDRIFERIMENT(),1, MainFrm.QualibusDBObject.DBO())+", ");
      SQL.append("  'Positivo' ");
      SQL.append(") ");
      MainFrm.QualibusDBObject.DBO().Execute(SQL);
    }
    return 0;
  }
  catch(Exception _e){
    MainFrm.ErrObj.ProcError("InfoPartecipante","AddPositivo",_e);
  return -1;
  }
  }
  
}
