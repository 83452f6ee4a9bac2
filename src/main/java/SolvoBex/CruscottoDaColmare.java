/*
 * Defines a dashboard command for the QappCommand framework, with lazily built shared metadata, a
 * class factory and two entry points. SetMainFrm binds the object to a main frame and IMDB and
 * must run before initialize or execute, since both dereference MainFrm. Then initialize registers
 * the command's fixed data and a multi-line Italian description for automatic dashboard insertion.
 * Finally execute builds a keyword search, stores the resulting DataQuery on the main frame and
 * hands its results to the Cruscotto form. Both entry points return 0 on success and -1 after
 * reporting the exception to the frame's error object.
 */
package SolvoBex;

import QappCore.QappCommand;
import QappCore.QappCommandParameters;

import com.progamma.IDConnection;
import com.progamma.IDL;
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

public class CruscottoDaColmare extends QappCommand
{
  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;
  /**
   * When set through SetClassName, the factory builds instances through the application or a
   * component instead of calling the constructor directly.
   */
  private static String ClassName = null;

  // Property Constants and classwide special variables
  public static int MAX_VARS = 0;
  /**
   * Matches the BaseProps count of 17 in the metadata, so aVars gets one slot per inherited
   * property.
   */
  public static int BASE_VARS = 17;
  public static int BASE_COLLS = 0;
  /**
   * Cached by GetDOMD_CruscottoDaColmare and shared by every instance.
   */
  private static DOMDObj MDOCruscottoDaColmare = null;
  public static void ImdbInit(IMDBObj IMDB) 
  {
  }

  // Constructor & Initialize
  public CruscottoDaColmare() { }
  /**
   * A null frame leaves the object unbound until SetMainFrm is called later.
   */
  public CruscottoDaColmare ( MyWebEntryPoint w, IMDBObj imdb )
  {
    if (w != null)
      SetMainFrm(w, imdb);
  }
  public void SetMainFrm (Object MainFrm, Object imdb)
  {
    // True only for a non-null imdb when none is held yet or the new one reports a larger DBSize,
    // e.g. held size 10 and new size 12 triggers a rebind, while an equal size does not.
    boolean IMDBChanged = (imdb != null && (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize()));
    
    if (this.MainFrm == null || IMDBChanged)
    {
      // The frame is fixed on the first bind; later calls refresh only the IMDB and keep the
      // original frame.
      if (this.MainFrm == null)
    	  this.MainFrm = (MyWebEntryPoint) MainFrm;

      IMDB = (IMDBObj) imdb;
      // The variable array is allocated once, with 0 + 17 = 17 slots, and filled by the metadata
      // initializer.
      if (aVars == null)
      {
        aVars = new IDVariant[MAX_VARS + BASE_VARS];
        MyMDOInit.Initialize(this);
      }
      
      // Propagate MainFrm & IMDB to subcollections
      DOMDObj MD = GetMD();
      // Collection indexes are one-based, running from 1 to GetNumColl inclusive.
      for (int i = 1; i <= MD.GetNumColl(); i++)
      {
        IDCollection c = GetCollByIndex(i);
        c.set_MainFrm(this.MainFrm);
        c.set_imdb(imdb);
      }
      // The base class receives the QappCoreObject's frame and IMDB, not the pair passed in, so
      // the two arguments are overwritten here.
      MainFrm = this.MainFrm.QappCoreObject.MainFrm;
      imdb = this.MainFrm.QappCoreObject.IMDB;
      super.SetMainFrm(MainFrm, imdb);
    }
  }

  // Access to glb parameters
  public Object GetMainFrm ( ) { return MainFrm; }
  /**
   * These accessors return null while no frame is bound, so callers must handle an unbound object.
   */
  public IDDocHelper GetDocHelper ( ) { return (MainFrm != null ? MainFrm.DocHelper : null ); }
  public Object GetIMDB ( ) { return IMDB; }
  public void RefreshUI ( ) { if (MainFrm != null) MainFrm.set_RefreshUI(true); }
  public LinkedList GetModifiedList () { return (MainFrm != null ? MainFrm.DOModifiedList : null); }
  public HashMap GetSchemaCache () { return (MainFrm != null ? MainFrm.SchemaCache : null); }
  public IDConnection GetDBObj(boolean Open)  {return super.GetDBObj(Open);}
    
  // Initialize MetaData collection
  public static synchronized DOMDObj GetDOMD_CruscottoDaColmare ( )
  {
    // The method is static and synchronized, so concurrent callers share one metadata object built
    // on the first call.
    if (MDOCruscottoDaColmare != null) return MDOCruscottoDaColmare;

    MDOCruscottoDaColmare = new DOMDObj( );
    MDOCruscottoDaColmare.ObjTag = "CruscottoDaColmare";
    MDOCruscottoDaColmare.ObjGUID = "5F0AED75-1BCB-4149-BF28-D81FE0B6C7F8";
    MDOCruscottoDaColmare.UIName = "Cruscotto Da Colmare";
    MDOCruscottoDaColmare.Services = 0;
    MDOCruscottoDaColmare.BaseProps = 17;
    MDOCruscottoDaColmare.BaseOtherProps = 1;
    MDOCruscottoDaColmare.BaseColls = 0;
    // If the QappCommand metadata cannot be loaded, the exception is swallowed and BaseMD stays
    // unset.
    try { MDOCruscottoDaColmare.BaseMD = QappCore.MyMDOInit.GetMetaData("QappCommand"); } catch (Exception e) { }

    // No own properties or collections are declared, so every property comes from the inherited
    // QappCommand metadata.
    MDOCruscottoDaColmare.SetNumProp( 0 );
    MDOCruscottoDaColmare.SetNumOtherProp( 0 );
    MDOCruscottoDaColmare.SetNumColl( 0 );
    
    return MDOCruscottoDaColmare;
  }
  public DOMDObj GetMD()
  {
    DOMDObj md = GetDOMD_CruscottoDaColmare();
    // Each call reapplies connector metadata against the current frame before returning the shared
    // object.
    IOTConnector.InitMetadata(GetMainFrm(), md);
    return md;
  }
  public DOMDObj GetMD(String ClassName)
  {
    try { return MyMDOInit.GetMetaData(ClassName); }
    catch (Exception e) { System.err.println("[CruscottoDaColmare.GetMD] Exception while computing MetaData: "+e); return null; }
  }
  public IDDocument CreateDocument (String ClassName)
  {
    // The local initializer is tried first and the frame's factory second. Any exception,
    // including one from binding a null document, is logged and turned into a null result.
    try { IDDocument d = MyMDOInit.CreateDocument(ClassName); if (d == null && MainFrm != null) d = MainFrm.CreateDocument(ClassName); d.SetMainFrm(MainFrm, IMDB); return d; }
    catch (Exception e) { System.err.println("[CruscottoDaColmare.CreateDocument] Exception while creating document: "+e); return null; }
  }

  // Initialize Document
  public void InitDefaults ()
  {
    super.InitDefaults();
  }
  /**
   * Defaults are applied before the metadata initializer runs, so Init can override them.
   */
  public void Init() throws java.lang.Exception { InitDefaults(); MDOInit.Init(this); }
  public void SetPropByIndex (int Idx, IDVariant NewValue) { super.SetPropByIndex(Idx, NewValue); }
  public Object GetOtherPropByIndex (int Idx) { return super.GetOtherPropByIndex(Idx); }
  public void SetOtherPropByIndex (int Idx, Object NewValue) { super.SetOtherPropByIndex(Idx, NewValue); }
  public IDCollection GetCollByIndex (int Idx) { return super.GetCollByIndex(Idx); }

  // Query Generation Helpers
  public void GetMasterQuery(String SqlText[], IDVariant MasterTableAlias, LinkedList ColAssignment) { super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment); }
  public void GetValueSource (IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc)
  {

    String SqlText[] = new String[6];
    if (SqlText[0] == null) { super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc); return; }
    StringBuffer SQL = new StringBuffer();
    for (int i = 0; i < 6; i++)
      if (SqlText[i] != null)
      {
        SQL.append(SqlText[i]);
        if (i == 2)
        {
          // Modify Where Clause
          IDVariant AddWC = new IDVariant(); 
          // The query text built so far is passed with 2, giving the document a chance to return
          // an extra condition in AddWC.
          DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
      	  if (AddWC.stringValue().length() > 0)
          {
            // If the where section is empty it starts a new clause; otherwise the extra condition
            // is joined with the existing one using " and ".
            if (SqlText[i].length() == 0) SQL.append(" where "); else SQL.append(" and ");
            SQL.append(AddWC);
          }
        }
      }
    SQLStmt.set(new IDVariant(SQL.toString()));
  }
  public void InternalValidate (int Reason, IDVariant bError) { MDOInit.InternalValidate(this, Reason, bError); }
  public String GetDBExpr ( int PropIdx ) { return super.GetDBExpr(PropIdx); }
  
  // ClassFactory
  public static CruscottoDaColmare CreateCruscottoDaColmare () { return CreateCruscottoDaColmare(null, null); }
  public static CruscottoDaColmare CreateCruscottoDaColmare (Object mainfrm, Object imdb) { return CreateCruscottoDaColmare(mainfrm, imdb, null); }
  public static CruscottoDaColmare CreateCruscottoDaColmare (Object mainfrm, Object imdb, Object mainfrmCF)
  {
    CruscottoDaColmare newobj = null;
    
    // Without an override name the object is constructed directly, which requires mainfrm to be a
    // MyWebEntryPoint.
    if (ClassName == null)
      newobj = new CruscottoDaColmare((MyWebEntryPoint)mainfrm, (IMDBObj)imdb); // mainfrm must be compatible with MyWebEntryPoint
    else
    {
 	  // The explicit frame wins; the factory frame is used only when none was given.
 	  if (mainfrm == null) mainfrm = mainfrmCF; // Grab mainfrm from CompCreateDocFactory

      // With an override name but no frame of either kind, no object is created and null is
      // returned.
      if (mainfrm != null)
      {
        IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
        if (ClassName.lastIndexOf('.') == -1) // Only ClassName is given
          newobj = (CruscottoDaColmare)app.CreateDocument(ClassName);
        else
        {
	      // The text before the last dot selects the component, and the rest is the class name,
	      // e.g. "Comp.Cruscotto" gives namespace "Comp" and class "Cruscotto".
	      String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
          WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
          if (cmp != null)
            newobj = (CruscottoDaColmare)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
          else { app.getDTTObj().AddMsg(1, "", 191, "CreateCruscottoDaColmare","Can't find component " +CompNameSpace+ " while handling CruscottoDaColmare class factory"); app.getDTTObj().AddParameter("","","ClassName", ClassName); }
        }
      }
    }
    return newobj;
  }
  static public synchronized void SetClassName (String cn) { ClassName = cn; }
  
  // Property Concept assignment
  static public void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
  {
    DOMDObj MD = GetDOMD_CruscottoDaColmare();
    DOMDProp MPR = MD.GetProp(PropIdx.intValue());
    // The lock is held on the individual property metadata, since that object is shared by all
    // instances.
    synchronized(MPR) { MPR.Concept = Concept.stringValue(); }
  }

  // Show the form
  public WebForm Show (int OpenAs)
  {
    DOMDObj MD = GetMD();
    // The form name is wrapped in a variant so that OnShow can change or clear it before the form
    // is opened.
    IDVariant ClassName = new IDVariant(MD.FormName);
    
    OnShow(ClassName);
    // An empty name after OnShow means no form is opened and null is returned.
    if (ClassName.stringValue().length() > 0)
      return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
    else return null;
  }
    
  // Static function IsMyInstance to check the object class
  public static boolean IsMyInstance( Object obj )
  {
    return (obj instanceof CruscottoDaColmare);
  }
  // Static function GetClassName for reflection
  public static String GetClassName ( boolean FullName )
  {
    // The short name drops the package and its dot. For example, "SolvoBex.CruscottoDaColmare"
    // becomes "CruscottoDaColmare".
    return (FullName ? CruscottoDaColmare.class.getName() : (Glb.ClassWithPackage(CruscottoDaColmare.class) ? CruscottoDaColmare.class.getName().substring(CruscottoDaColmare.class.getPackage().getName().length() + 1) : CruscottoDaColmare.class.getName()));
  }

  /**
   * Sets up the command data and the dashboard description for automatic insertion
   * @return int 
   */
  public int initialize( )
  {
    try
    {
      // declare and initialize command parameters
      // The parameters are bound to the QappCoreObject's frame and IMDB, the same pair that
      // SetMainFrm passes to the base class.
      QappCommandParameters v_QCP = new QappCommandParameters(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);
      // The destination code "CR" is set before the dashboard description is attached.
      v_QCP.setDESTINATION(new IDVariant("CR"));
      // The nested IDL.Add calls build the text from the inside out: the title, two line breaks,
      // an introduction, then each bullet preceded by the frame's newline character.
      v_QCP.setupCruscottoForAutoInsertion (
      new IDVariant("Gap da colmare"),
      			  		IDL.Add (
      			  		IDL.Add (
      			  		IDL.Add (
      			  		IDL.Add (
		      			IDL.Add (
		      			IDL.Add (
		      			IDL.Add (
		      			IDL.Add (
		      			IDL.Add (
		      			IDL.Add (
      			  		IDL.Add (
      			  		IDL.Add (
      			  		IDL.Add (
      			  		IDL.Add (
      			  		IDL.Add (
      			  		 					  					    			  					    
		      			new IDVariant("Gap da colmare"),
		      			  		  			  QappCore.Tools.getNewLineChar(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB)),
		      			  		  			  QappCore.Tools.getNewLineChar(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB)),
		      			  		  			  new IDVariant("I cruscotti del Gap Formativo mostrano per ogni persona dell’Organizzazione i seguenti dati:")),
		      			  QappCore.Tools.getNewLineChar(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB)),
		      			  new IDVariant("- Funzione di riferimento")),
		      			  		  			  QappCore.Tools.getNewLineChar(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB)),
		      			  		  			  new IDVariant("- Titolo Formativo con ore minime previste")),
		      			  		  			  QappCore.Tools.getNewLineChar(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB)),
		      			  		  			  new IDVariant("- Data dell’ultimo addestramento fatto")),
		      			  		  			  QappCore.Tools.getNewLineChar(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB)),
		      			  		  			  new IDVariant("- Data del prossimo addestramento")),
		      			  		  			  QappCore.Tools.getNewLineChar(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB)),
		      			  		  			  new IDVariant("- Scadenza del Titolo Formativo")),
		      			  		  			  QappCore.Tools.getNewLineChar(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB)),
		      			  		  			  new IDVariant("- Stato del GAP Formativo")),
		      			new IDVariant(0L),
		      			new IDVariant("")
		      			);
      // The command is registered with the parameters built above and fixed values for its
      // identifier, Italian and English names and remaining options.
      super.SetData (
      v_QCP, 
      new IDVariant(69L),
      new IDVariant("Cruscotto da colmare"),
      new IDVariant("To be managed dashboard"),
      new IDVariant(""),
      new IDVariant(""),
      new IDVariant("1"),
      new IDVariant(1L),
      new IDVariant(""),
      new IDVariant(-1L));

      return 0;

    } catch (Exception _e) {
      // Any failure while building the parameters or registering the data is reported under this
      // class and method name.
      MainFrm.ErrObj.ProcError("CruscottoDaColmare", "initialize", _e);
      return -1;
    }
  }

  /**
   * Shows the dashboard of the gaps still to be filled
   * @return int 
   */
  public int execute( )
  {
    try
    {
      // Sets the home-exclusion value on the root frame and turns on widget mode. It then builds
      // criteria from 0 and "0;1;2;3" and stores the DataQuery on the root frame. The Cruscotto
      // form then displays the query results with mode 3, so the form must already be obtainable
      // through GetForm.
      MainFrm.MainFrm.EXCLUDEHOME = new IDVariant(-1L);
      // Enable Widget
      MainFrm.set_Widget(true);
      
      // declare and initialize critera variable
      // The search criteria feed the DataQuery stored on the main frame, whose results the
      // dashboard form then displays.
      KeywordSearchCriteria v_KSC = KeywordSearchCriteria.create(
      new IDVariant(0L),
      new IDVariant("0;1;2;3")
      , MainFrm, IMDB);

      // declare and initialize dataquery variable
      MainFrm.MainFrm.DATAQUERY = DataQuery.create(v_KSC, MainFrm, IMDB);
      ( (Cruscotto) MainFrm.GetForm(MyGlb.FRM_CRUSCOTTO, 0)).showCruscotto(new IDVariant(3L), MainFrm.DATAQUERY.getResults());

      // Success returns 0 and failure returns -1, the same as
      // initialize().
      return 0;

    } catch (Exception _e) {
      // Errors from the search, the query or the form lookup are reported the same way as in
      // initialize.
      MainFrm.ErrObj.ProcError("CruscottoDaColmare", "execute", _e);
      return -1;
    }
  }
} // End of Class CruscottoDaColmare
