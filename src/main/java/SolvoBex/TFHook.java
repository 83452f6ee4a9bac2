/*
 * Defines a command that, given a positive event id, finds the employees linked to that event
 * through a configured reference type and recomputes each employee's gap. The class keeps its own
 * frame and in-memory database, while its command base receives the frame and database of the
 * frame's core object. Metadata is built once and shared by all instances. A settable class name
 * can send creation to another document class or component. initialize fills the command's
 * parameters and data, and execute reads the main id from the runtime parameters and walks the
 * query rows.
 */
package SolvoBex;

import QappCore.QappCommand;
import QappCore.QappCommandParameters;

import com.progamma.IDCachedRowSet;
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

public class TFHook extends QappCommand {
		/**
		 * Set by the first SetMainFrm call that finds it null, and kept after that even when a
		 * larger database arrives later.
		 */
		private MyWebEntryPoint MainFrm;
		private IMDBObj IMDB;
		/**
		 * Class factory target shared by all instances: when null, CreateTFHook builds this class
		 * directly; otherwise it names a document class, optionally prefixed by a component
		 * namespace and a dot.
		 */
		private static String ClassName				= null;
		public static int MAX_VARS					= 0;
		/**
		 * Added to MAX_VARS to size the variant array; it matches the 17 base properties declared
		 * in the metadata.
		 */
		public static int BASE_VARS					= 17;
		public static int BASE_COLLS				= 0;
		private static DOMDObj MDOTFHook;
		public static void ImdbInit(IMDBObj IMDB) {
			// At launch time default can be specified
		};
	
	public TFHook(){

	}  
	 
	public TFHook(MyWebEntryPoint w, IMDBObj imdb){
	   	if (w != null){
	   		SetMainFrm(w,imdb);
	   	}
    }  

	public void SetMainFrm(Object mainfrm, Object imdb){
		// The database counts as changed only when one is given and either none is held yet or the
		// new one reports a larger size; for example sizes 10 then 12 re-run the setup, while 12
		// then 10 do not.
		boolean IMDBChanged = imdb != null && (this.IMDB == null || ((IMDBObj)imdb).DBSize() > this.IMDB.DBSize());
		if (MainFrm == null || IMDBChanged){
			if (MainFrm == null) MainFrm = (MyWebEntryPoint)mainfrm;
			this.IMDB = (IMDBObj)imdb;
			// The variant array and metadata initialization run only once per instance, even when
			// a larger database triggers this block again.
			if (aVars == null) {
				aVars = new IDVariant[MAX_VARS+BASE_VARS];
				MyMDOInit.Initialize(this);
			}
			DOMDObj MD = GetMD();
			// Collections are indexed from 1 up to the metadata count, and each one gets this
			// frame and the given database.
			for (int i = 1; i <= MD.GetNumColl(); i++){
				IDCollection c = GetCollByIndex(i);
				c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);
			}
			// The parameters are overwritten, so the base command gets the frame and database of
			// the frame's core object rather than the ones passed in.
			mainfrm = MainFrm.QappCoreObject.MainFrm;
			imdb = MainFrm.QappCoreObject.IMDB;
			super.SetMainFrm(mainfrm,imdb);
		}
	}
	
	public Object GetMainFrm() {
		return MainFrm;	
	}

	public IDDocHelper GetDocHelper() {
		if (MainFrm != null) return MainFrm.DocHelper;
		return null;
	}
	
	public Object GetIMDB() {
		return IMDB;	
	}
	
	public void RefreshUI() {
		if (MainFrm != null) MainFrm.set_RefreshUI(true);
	}

	public LinkedList GetModifiedList() {
		if (MainFrm != null) return MainFrm.DOModifiedList;
		return null;
	}

	public HashMap GetSchemaCache() {
		if (MainFrm != null) return MainFrm.SchemaCache;
		return null;
	}

	public IDConnection GetDBObj(boolean Open) {
	    return super.GetDBObj(Open);
}
	/**
	 * Builds the shared metadata on the first call and returns the same object afterwards;
	 * synchronized so that concurrent first callers cannot create two copies. An exception while
	 * loading the base command metadata is swallowed and leaves BaseMD as it was.
	 */
	public static synchronized DOMDObj GetDOMD_TFHook(){
		if (MDOTFHook != null) return MDOTFHook;
		MDOTFHook = new DOMDObj();
		MDOTFHook.ObjTag = "TFHook";
		MDOTFHook.ObjGUID = "B8C044C1-A947-43EB-A6FD-EEA36F685B88";
		MDOTFHook.UIName = "TF Hook";
		MDOTFHook.Services = 0;
		MDOTFHook.BaseProps = 17;
		MDOTFHook.BaseOtherProps = 1;
		MDOTFHook.BaseColls = 0;
		try {
			MDOTFHook.BaseMD = QappCore.MyMDOInit.GetMetaData("QappCommand");
		} catch (Exception e) {
		}
		// Declares no properties, other properties or collections of its own beyond the base
		// counts.
		MDOTFHook.SetNumProp(0);
		MDOTFHook.SetNumOtherProp(0);
		MDOTFHook.SetNumColl(0);
		return MDOTFHook;
	}

	public DOMDObj GetMD() {
		DOMDObj md = GetDOMD_TFHook();
		// Every call also hands the shared metadata to the connector's init, together with the
		// current frame.
		IOTConnector.InitMetadata(GetMainFrm(),md);
		return md;
	}
	
	public DOMDObj GetMD(String ClassName) {
		try {
			return MyMDOInit.GetMetaData(ClassName);
		} catch (Exception e){
			System.err.println("[TFHook.GetMD] Exception while computing MetaData: " + e);
			return null;
		}
	}
	
	public IDDocument CreateDocument(String ClassName) {
		try {
			// Tries the local factory first and falls back to the frame's factory when that
			// returns null. Any exception is printed and gives null.
			IDDocument d = MyMDOInit.CreateDocument(ClassName);
			if (d == null && MainFrm != null) {
				d = MainFrm.CreateDocument(ClassName);
			}
			d.SetMainFrm(MainFrm,IMDB);
			return d;
		} catch (Exception e){
			System.err.println("[TFHook.CreateDocument] Exception while creating document: " + e);
			return null;
		}
	}

	public void InitDefaults() { 
	    super.InitDefaults();
	}

	public void Init() throws Exception {
	     InitDefaults();
		 MDOInit.Init(this);
	}

	
	public void SetPropByIndex(int Idx, IDVariant NewValue) {
	    super.SetPropByIndex(Idx,NewValue);
	}
	
    public Object GetOtherPropByIndex(int Idx) { 
    	    return super.GetOtherPropByIndex(Idx);
	}
	        
	public void SetOtherPropByIndex(int Idx, Object NewValue) {
	            super.SetOtherPropByIndex(Idx,NewValue);
	}
	        
    public IDCollection  GetCollByIndex(int Idx) {
		return super.GetCollByIndex(Idx);
	}
	
	public void GetMasterQuery(String[] SqlText,IDVariant MasterTableAlias,LinkedList ColAssignment)   {
	    super.GetMasterQuery(SqlText,MasterTableAlias,ColAssignment);
	}

	public void GetValueSource(IDVariant SQLStmt,LinkedList ColAssignment,IDCollection Coll,IDDocument DummyDoc)  {
	    String SqlText[] = new String[6];
	    if (SqlText[0] == null) {
		    super.GetValueSource(SQLStmt,ColAssignment,Coll,DummyDoc);
		    return;
	    }
	    StringBuffer SQL = new StringBuffer();
	    for(int i=0;i<6;i++){
	        if (SqlText[i] != null) {
	            SQL.append(SqlText[i]);
	            if (i == 2) {
	                // Filter clause
	                IDVariant AddWC = new IDVariant();
	                DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()),new IDVariant(2L),AddWC);
	                if (AddWC.stringValue().length() > 0) {
	                    if (SqlText[i].length() == 0) SQL.append(" where ");
	                    else SQL.append(" and ");
	                    SQL.append(AddWC);
	                }
	            }
	        }
	    }
	    SQLStmt.set(new IDVariant(SQL.toString()));
	}

	
   	public void InternalValidate(int Reason,IDVariant bError) { 
	    	MDOInit.InternalValidate(this,Reason,bError);
	}
	 	
    public String GetDBExpr(int PropIdx){
        return super.GetDBExpr(PropIdx);
    }
	public static TFHook CreateTFHook() {
		return CreateTFHook(null,null);
	}
	
	public static TFHook CreateTFHook(Object mainfrm, Object imdb) {
		return CreateTFHook(mainfrm, imdb, null);
	}	

	/**
	 * With no class name set, builds a TFHook from the frame and database. Otherwise it uses
	 * mainfrmCF when mainfrm is null, and returns null when there is no frame at all. A name
	 * without a dot is created in the current application; for example "Comp.Hook" looks up
	 * component "Comp" and creates "Hook" there. A missing component adds a message with the class
	 * name and returns null.
	 */
	public static TFHook CreateTFHook(Object mainfrm, Object imdb, Object mainfrmCF){
	TFHook newobj = null;
		if (ClassName == null) {
		    newobj = new TFHook(((MyWebEntryPoint)mainfrm), (IMDBObj)imdb);
		} else {
			if (mainfrm == null) mainfrm = mainfrmCF;
			if (mainfrm != null) {
				IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
				if (ClassName.lastIndexOf('.') == -1){
					// Refer to current component
					newobj = (TFHook) app.CreateDocument(ClassName);
				}
				else {
					String CompNameSpace = ClassName.substring(0,ClassName.lastIndexOf('.'));
					WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
					if (cmp != null) {
						newobj = (TFHook) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
					}
					else {
						app.getDTTObj().AddMsg(1,"",191,"CreateTFHook","Can't find component "+ CompNameSpace + " while handling TFHook class factory");
						app.getDTTObj().AddParameter("","","ClassName",ClassName);
					}
				}
			}   
		}
		return newobj;
	}
	
	/**
	 * Synchronized because the target is static and shared by every later factory call.
	 */
	static public synchronized void SetClassName(String cn) { 
		ClassName = cn;
	}
	
	/**
	 * Changes the shared metadata, so the new concept applies to all instances; the lock is on
	 * that one property object.
	 */
	public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
		DOMDObj MD = GetDOMD_TFHook();
		DOMDProp MPR = MD.GetProp(PropIdx.intValue());
		synchronized(MPR) {
			MPR.Concept = Concept.stringValue();
		}
	}

	/**
	 * OnShow may replace the form name. An empty name opens no form and returns null.
	 */
	public WebForm Show(int OpenAs) {
		DOMDObj MD = GetMD();
	    IDVariant ClassName = new IDVariant(MD.FormName);
		OnShow(ClassName);
		if (ClassName.stringValue().length() > 0)  {
			return WebForm.NewInstance((WebEntryPoint)(GetMainFrm()), 
									(IMDBObj) GetIMDB(),
									ClassName.stringValue(), 
									OpenAs,
									this);
		} else {
			return null;
		}
	}

	public static boolean IsMyInstance(Object obj) {
		return (obj instanceof TFHook);
	}

	public static String GetClassName(boolean FullName){
		// The short name drops the package and its dot, e.g. "SolvoBex.TFHook" gives "TFHook".
		return (FullName?TFHook.class.getName():(Glb.ClassWithPackage(TFHook.class)?TFHook.class.getName().substring(TFHook.class.getPackage().getName().length() + 1): TFHook.class.getName()));
	}

	/**
	 * Fills the command parameters and passes them to SetData together with the configured type id
	 * as a string. On any exception it reports the error and returns -1; otherwise it returns 0.
	 */
	public int initialize(){

			try {
				QappCommandParameters v_QCP = new QappCommandParameters(MainFrm.QappCoreObject.MainFrm,MainFrm.QappCoreObject.IMDB);
				v_QCP.setDESTINATION(new IDVariant("CH"));
				v_QCP.setBROWSER(new IDVariant(0L));
				v_QCP.setASYNC(new IDVariant(-1L));
				v_QCP.setCALLSHOBEEXE(new IDVariant(0L));
				v_QCP.setSILENT(new IDVariant(0L));
				v_QCP.setCustomHook(new IDVariant("AfterSave"));
				IDVariant v_IDTIPCESPITF = IDL.ToString(MainFrm.MainFrm.CFG.getIDTIPOCESPTF());
				super.SetData(v_QCP,new IDVariant(22L),new IDVariant("Ricalcola gap"),new IDVariant("Recompute gap"),new IDVariant(""),new IDVariant(""),new IDVariant("N"),new IDVariant(1L),v_IDTIPCESPITF,new IDVariant(0L));
			} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("TFHook","initialize",_e);
			return -1;
			}
		return 0;
	}

	public int execute(){

			StringBuffer SQL = new StringBuffer();
			try {
				// Only ids greater than zero run the query; zero or a negative id returns 0
				// without doing any work.
				IDVariant v_IDTF = IDL.ToInteger(super.RUNTIMPARAME.getMAINID());
				if (v_IDTF.compareTo(new IDVariant(0L),true) > 0 ) {
				SQL = new StringBuffer();
				SQL.append("select ");
				SQL.append("  B.ID_DIPENDENTE as VIDDIPENDENT ");
				SQL.append("from ");
				SQL.append("  EVA_REFERENCES A, ");
				SQL.append("  MSQ_PERS_FUNZIONI B ");
				// Joins references of the configured type for this event to person functions on
				// the function id, giving one employee id per row; values pass through CSql for
				// the target database.
				SQL.append("where (A.ID_EVA_REFERENCE_TYPES = " + IDL.CSql(MainFrm.MainFrm.CFG.getIDRIFTITOFUN(),1,MainFrm.QualibusDBObject.DBO()) + ") ");
				SQL.append("and   (A.ID_EVENTO = " + IDL.CSql(v_IDTF,1,MainFrm.QualibusDBObject.DBO()) + ") ");
				SQL.append("and   (A.ID_FOR_ALL = B.ID_FUNZIONE) ");
				IDCachedRowSet QV = MainFrm.QualibusDBObject.DBO().OpenRS(SQL);
					if (!QV.EOF()) QV.MoveNext();
					while (!QV.EOF()){
						// A failing employee is logged and skipped so the rest are still processed.
						try{
							Employee E = new Employee(MainFrm, IMDB);
							E.setID(new IDVariant(QV.Get("VIDDIPENDENT")));
							// Loads the employee by id so that the gap is computed on stored data.
							E.LoadFromDB(0);
							E.computeGapForSingleEmployee();
						}catch(Exception e) {
							MainFrm.ErrObj.ProcError("TFHook","execute",e);
						}
						QV.MoveNext();
					}
				QV.Close();
				}
			} catch (Exception _e) {
			// Errors outside the per-employee loop, including opening the query, are reported and
			// return -1.
			MainFrm.ErrObj.ProcError("TFHook","execute",_e);
			return -1;
			}
		return 0;
	}
}
