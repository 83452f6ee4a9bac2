/*
 * Represents a training record as six indexed value slots plus two object links, TF and EMPLOYEE,
 * held as "other properties". The slot layout is described by one static DOMDObj built lazily by
 * GetDOMD_Training and shared by every instance; GetMD also passes it through
 * IOTConnector.InitMetadata. SetMainFrm binds the entry point and in-memory database, allocates
 * the aVars value array on first use, and pushes both into every collection. The static
 * CreateTraining factories build a Training directly unless SetClassName has named another class.
 * That class is then created through the application or through a component found from the name's
 * prefix.
 */
package SolvoBex;

import com.progamma.IDConnection;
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

public class Training extends IDDocument {
 
	/**
	 * Assigned only while still null inside SetMainFrm, so the first entry point given is kept for
	 * the object's lifetime.
	 */
	private MyWebEntryPoint MainFrm;
	/**
	 * Replaced by SetMainFrm whenever a non-null database with a larger DBSize arrives.
	 */
	private IMDBObj IMDB;

	/**
	 * While null, CreateTraining constructs this class directly; SetClassName switches it to
	 * factory creation by name.
	 */
	private static String ClassName = null;

	/**
	 * Indices are 1-based and equal the indices passed to SetProp in GetDOMD_Training, so each
	 * getter, setter and metadata entry address the same slot.
	 */
	public static int TRAINING_ID = 1;
	public static int TRAINING_DATE = 2;
	public static int TRAINING_HOURS = 3;
	public static int TRAINING_RESULT = 4;
	public static int TRAINING_PARTICIPTYPE = 5;
	public static int TRAINING_TITLE = 6;
	
	
	/**
	 * MAX_VARS + BASE_VARS gives the length of aVars allocated in SetMainFrm, here 6.
	 */
	public static int MAX_VARS = 6;
	public static int BASE_VARS = 0;

	public static int BASE_COLLS = 0;

	//#region Object/Collections declarations
	 public TitoloFormativo TF = null;
	 public Employee EMPLOYEE = null;
	//#endregion

	//#region Properties Getter/Setter
	 public IDVariant getID() {
		 return GetPropDirect(TRAINING_ID);
	 }
	 public void setID(IDVariant NewValue) {
		 ChangePropDirect(TRAINING_ID,NewValue,false);
	 }
	 public IDVariant getDATE() {
		 return GetPropDirect(TRAINING_DATE);
	 }
	 public void setDATE(IDVariant NewValue) {
		 ChangePropDirect(TRAINING_DATE,NewValue,false);
	 }
	 public IDVariant getHOURS() {
		 return GetPropDirect(TRAINING_HOURS);
	 }
	 public void setHOURS(IDVariant NewValue) {
		 ChangePropDirect(TRAINING_HOURS,NewValue,false);
	 }
	 public IDVariant getRESULT() {
		 return GetPropDirect(TRAINING_RESULT);
	 }
	 public void setRESULT(IDVariant NewValue) {
		 ChangePropDirect(TRAINING_RESULT,NewValue,false);
	 }
	 public IDVariant getPARTICIPTYPE() {
		 return GetPropDirect(TRAINING_PARTICIPTYPE);
	 }
	 public void setPARTICIPTYPE(IDVariant NewValue) {
		 ChangePropDirect(TRAINING_PARTICIPTYPE,NewValue,false);
	 }
	 public IDVariant getTITLE() {
		 return GetPropDirect(TRAINING_TITLE);
	 }
	 public void setTITLE(IDVariant NewValue) {
		 ChangePropDirect(TRAINING_TITLE,NewValue,false);
	 }	 
	 //#endregion

	
	public static void ImdbInit(IMDBObj IMDB) {
	}

	public Training() {
	}

	public Training(MyWebEntryPoint w,IMDBObj imdb) {
		if (w != null)
			SetMainFrm(w, imdb);
	}

	public void SetMainFrm(Object mainfrm, Object imdb) {
		// True only for a non-null imdb when none is held or the new one is bigger. For example,
		// with a held DBSize of 10, a new one of 12 is taken and one of 8 is ignored.
		boolean IMDBChanged = imdb != null && (IMDB == null || ((IMDBObj) imdb).DBSize() > IMDB.DBSize());
		// When a frame is already set and the database has not grown, the whole body is skipped,
		// so repeated calls do nothing.
		if (MainFrm == null || IMDBChanged) {
			if (MainFrm == null)
				MainFrm = (MyWebEntryPoint) mainfrm;
			IMDB = (IMDBObj) imdb;
			// The value array is created and MyMDOInit.Initialize runs once; later calls that only
			// swap the database keep the existing values.
			if (aVars == null) {
				aVars = new IDVariant[MAX_VARS + BASE_VARS];
				MyMDOInit.Initialize(this);
			}

			DOMDObj MD = GetMD();
			// Collections are numbered from 1 to GetNumColl. GetDOMD_Training declares zero, so
			// with that metadata no collection is visited.
			for (int i = 1; i <= MD.GetNumColl(); i++) {
				IDCollection c = GetCollByIndex(i);
				c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);
			}
			super.SetMainFrm(mainfrm, imdb);
		}
	}

	public Object GetMainFrm() {
		return MainFrm;
	}

	/**
	 * Returns null when no entry point is bound; the same holds for GetModifiedList and
	 * GetSchemaCache.
	 */
	public IDDocHelper GetDocHelper() {
		if (MainFrm != null)
			return MainFrm.DocHelper;
		return null;
	}

	public Object GetIMDB() {
		return IMDB;
	}

	public void RefreshUI() {
		if (MainFrm != null)
			MainFrm.set_RefreshUI(true);
	}

	public LinkedList GetModifiedList() {
		if (MainFrm != null)
			return MainFrm.DOModifiedList;
		else
			return null;
	}

	public HashMap GetSchemaCache() {
		if (MainFrm != null)
			return MainFrm.SchemaCache;
		else
			return null;
	}

	public IDConnection GetDBObj(boolean Open) {
		
		return super.GetDBObj(Open);
	}

	private static DOMDObj MDOTraining;
	/**
	 * Synchronized so concurrent first calls build only one metadata object; every later call
	 * returns the cached instance unchanged.
	 */
	public synchronized static DOMDObj GetDOMD_Training() {
        if (MDOTraining != null)
            return MDOTraining;

        MDOTraining = new DOMDObj();
        MDOTraining.ObjTag = "Training";
        MDOTraining.ObjGUID = "BF506ABB-3886-4F37-8DC4-58406D7089CA";
        MDOTraining.UIName = "Training";
        MDOTraining.Services = 0;
        MDOTraining.BaseProps = 0;
        MDOTraining.BaseOtherProps = 0;
        MDOTraining.BaseColls = 0;
        MDOTraining.SetNumProp(6);
        // Regular props and other props are separate index spaces, each starting at 1: six value
        // slots and two object links.
        MDOTraining.SetNumOtherProp(2);

		DOMDProp MDP = new DOMDProp();
		MDOTraining.SetProp(1, MDP);
		MDP.Index = 1;
        MDP.ObjTag = "ID";
        MDP.Name = "ID";
        MDP.UIName = "ID";
        MDP.GUID = "F45CCCF1-1747-4035-928F-A11B577C6FEE";
        MDP.DataType = 5;
        MDP.MaxLength = 20;
        MDP.vScale = 0;
		MDP = new DOMDProp();
		MDOTraining.SetProp(2, MDP);
		MDP.Index = 2;
        MDP.ObjTag = "DATE";
        MDP.Name = "Date";
        MDP.UIName = "Date";
        MDP.GUID = "3CF40074-F5AF-49E8-87DD-84BC6188B4CA";
        MDP.DataType = 6;
        MDP.MaxLength = 10;
        MDP.vScale = 0;
		MDP = new DOMDProp();
		// Other-prop index 1 is TF and 2 is EMPLOYEE, matching the cases in GetOtherPropByIndex
		// and SetOtherPropByIndex.
		MDOTraining.SetOtherProp(1, MDP);
		MDP.Index = 1;
        MDP.ObjTag = "TF";
        MDP.Name = "TF";
        MDP.UIName = "TF";
        MDP.GUID = "1DBB0574-9003-4338-A52D-735EAE8A5684";
        MDP.DataType = 13;
        MDP.DataTypeName = "TitoloFormativo";
        MDP.MaxLength = 10;
        MDP.vScale = 0;
		MDP = new DOMDProp();
		MDOTraining.SetOtherProp(2, MDP);
		MDP.Index = 2;
        MDP.ObjTag = "EMPLOYEE";
        MDP.Name = "Employee";
        MDP.UIName = "Employee";
        MDP.GUID = "941E55A4-77B9-4E81-9623-D576B9A7E86C";
        MDP.DataType = 13;
        MDP.DataTypeName = "Employee";
        MDP.MaxLength = 10;
        MDP.vScale = 0;
		
        MDP = new DOMDProp();
        MDOTraining.SetProp(3, MDP);
        MDP.Index = 3;
        MDP.ObjTag = "HOURS";
        MDP.Name = "Hours";
        MDP.UIName = "Hours";
        MDP.GUID = "46796238-5A6F-4D0F-BD89-FA6F1B3929CD";
        MDP.DataType = 2;
        MDP.MaxLength = 9;
        MDP.vScale = 0;

        MDP = new DOMDProp();
        MDOTraining.SetProp(4, MDP);
        MDP.Index = 4;
        MDP.ObjTag = "RESULT";
        MDP.Name = "Result";
        MDP.UIName = "Result";
        MDP.GUID = "615A9FD9-8197-4DDB-B331-C0199C8C641E";
        MDP.DataType = 5;
        MDP.MaxLength = 50;
        MDP.vScale = 0;

        MDP = new DOMDProp();
        MDOTraining.SetProp(5, MDP);
        MDP.Index = 5;
        MDP.ObjTag = "PARTICIPTYPE";
        MDP.Name = "ParticipantType";
        MDP.UIName = "Participant Type";
        MDP.GUID = "023D0E45-2BD4-4E47-94DC-111537793061";
        MDP.DataType = 5;
        MDP.MaxLength = 50;
        MDP.vScale = 0;

        MDP = new DOMDProp();
        MDOTraining.SetProp(6, MDP);
        MDP.Index = 6;
        MDP.ObjTag = "TITLE";
        MDP.Name = "Title";
        MDP.UIName = "Title";
        MDP.GUID = "B712789A-CD55-402B-9DD0-CB0A1C5AFB6D";
        MDP.DataType = 5;
        MDP.MaxLength = 100;
        MDP.vScale = 0;
        
        MDOTraining.SetNumColl(0);
		return MDOTraining;

	}

	public DOMDObj GetMD() {
		// InitMetadata runs on every call against the shared static object, not a per-instance
		// copy.
		DOMDObj md = GetDOMD_Training();
		IOTConnector.InitMetadata(GetMainFrm(),md); 
		return md;
	}
	public DOMDObj GetMD(String ClassName) {
		try {
			// Any exception is printed to stderr and turned into a null result, so callers must
			// check for null.
			return MyMDOInit.GetMetaData(ClassName);
		} catch (Exception e) {
			System.err.println("[Training.GetMD] Exception while computing MetaData: " + e);
			return null;
		}
	}

	public IDDocument CreateDocument(String ClassName) {
		try {
			IDDocument d;
			// MyMDOInit is asked first and the entry point only as a fallback. If both yield null,
			// the SetMainFrm call throws, and the catch returns null.
			d = MyMDOInit.CreateDocument(ClassName);
			if (d == null && MainFrm != null)
			   d = MainFrm.CreateDocument(ClassName);
			// The new document shares this object's entry point and database.
			d.SetMainFrm(MainFrm,IMDB);
			return d;
		} catch (Exception e) {
			System.err.println("[Training.CreateDocument] Exception while creating document: " + e);
			return null;
		}
	}

	public void InitDefaults()  {
		super.InitDefaults();

	}

	
	public void Init() throws Exception {
		// Defaults are applied before MDOInit.Init, so initialization code sees the default
		// values.
		InitDefaults();
		MDOInit.Init(this);
	}

	/**
	 * Indices outside 1..6 are forwarded unchanged to the base class.
	 */
	public void SetPropByIndex(int Idx, IDVariant NewValue) {
		if (Idx==TRAINING_ID) {
			setID(NewValue);
		}
		else if (Idx==TRAINING_DATE) {
			setDATE(NewValue);
		}
		else if (Idx==TRAINING_HOURS) {
			setHOURS(NewValue);
		}
		else if (Idx==TRAINING_RESULT) {
			setRESULT(NewValue);
		}
		else if (Idx==TRAINING_PARTICIPTYPE) {
			setPARTICIPTYPE(NewValue);
		}
		else if (Idx==TRAINING_TITLE) {
			setTITLE(NewValue);
		} else
			super.SetPropByIndex(Idx, NewValue);
	}

	//#region Other properties getters/setters
	public Object GetOtherPropByIndex(int Idx) {
		switch (Idx) {
			case 1: return TF;
			case 2: return EMPLOYEE;
		}
		return super.GetOtherPropByIndex(Idx);
	}

	/**
	 * The field is set first and the base class is then called for every index. A value of the
	 * wrong type fails the cast with a ClassCastException before anything is stored.
	 */
	public void SetOtherPropByIndex(int Idx, Object NewValue) {
		switch (Idx) {
			case 1: TF = (TitoloFormativo)NewValue;break;
			case 2: EMPLOYEE = (Employee)NewValue;break;
		}
		super.SetOtherPropByIndex(Idx, NewValue);
	}

	//#endregion

	//#region Auto collections getters/setters
	public IDCollection GetCollByIndex(int Idx) {
		return super.GetCollByIndex(Idx);
	}
	//#endregion

	public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
	}

	public void GetValueSource(IDVariant SQLStmt,LinkedList ColAssignment,IDCollection Coll, IDDocument DummyDoc) {
		String[] SqlText= new String[6];
		if (SqlText[0] == null) {
			super.GetValueSource(SQLStmt, ColAssignment,Coll,DummyDoc);
			return;
		}
		StringBuffer SQL = new StringBuffer();
		for (int i = 0; i<6; i++) {
			if (SqlText[i] != null) {
				SQL.append(SqlText[i]);
				// After the third fragment is appended, OnSQLQuery may return an extra condition,
				// which is joined with " where " when that fragment is empty or with " and "
				// otherwise.
				if (i == 2) {
				    IDVariant AddWC = new IDVariant();
				    DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()),new IDVariant(2L),AddWC);
					if (AddWC.stringValue().length() > 0) {

						
						if (SqlText[i].length() == 0)
						    SQL.append(" where ");
						else
						    SQL.append(" and ");
						SQL.append(AddWC);
					}	

				}
			}
		}
		SQLStmt.set(new IDVariant(SQL.toString()));
	}

	public void InternalValidate(int Reason,IDVariant bError) {
		MDOInit.InternalValidate(this, Reason, bError);
	}

	public String GetDBExpr(int PropIdx) {
		return "";
	}
	
	public static Training CreateTraining() {
		return CreateTraining(null,null);
	}

	public static Training CreateTraining(Object mainfrm, Object imdb) {
		return CreateTraining(mainfrm,imdb,null);
	}

	/**
	 * Creates the object in one of three ways: directly when no class name is set; null when a
	 * name is set but neither frame is given; otherwise through the application.
	 */
	public static Training CreateTraining(Object mainfrm, Object imdb, Object mainfrmCF) {
		Training newobj=null;
		if (ClassName == null)
			newobj = new Training((MyWebEntryPoint)mainfrm,(IMDBObj)imdb);
		else if ((mainfrm == null)&&(mainfrmCF == null)) {
			newobj =  null;
		}
		else {
			if ((mainfrm == null)&&(mainfrm == null))
			    mainfrm = mainfrmCF;
			
			IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
			// A name without a dot is created by the application itself. With "Comp.Training", the
			// component for namespace "Comp" is looked up and asked for "Training".
			if ( ClassName.lastIndexOf('.') == -1)
				newobj = (Training)app.CreateDocument(ClassName);
			else {
				String CompNameSpace = ClassName.substring(0,ClassName.lastIndexOf('.'));
				
				com.progamma.is.WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);	
				if (cmp != null)
					newobj = (Training)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
				else {
						// When no component matches the namespace, an error message with the class
						// name is recorded and null is returned.
						app.getDTTObj().AddMsg(1,"",191,"CreateTraining","Can't find component "+CompNameSpace+" while handling Training class factory");
						app.getDTTObj().AddParameter("","","ClassName",ClassName);					
				}
			}
			
		}
		return newobj;
	}


	public static synchronized void SetClassName(String cn) {
		ClassName = cn;
	}
	/**
	 * Writes the concept into the shared metadata, so the change is seen by every instance.
	 * PropIdx is a 1-based regular-prop index, and the lock is taken on that single property.
	 */
	public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
		DOMDObj MD = GetDOMD_Training();
		DOMDProp MPR = MD.GetProp(PropIdx.intValue());
		synchronized(MPR) {
			MPR.Concept = Concept.stringValue();
		}
	}
	public WebForm Show(int OpenAs) {
		DOMDObj MD = GetMD();
		// OnShow receives the form name and may change it; an empty result means no form is opened
		// and null is returned.
		IDVariant ClassName= new IDVariant(MD.FormName);
		OnShow(ClassName);
		if (ClassName.stringValue().length() > 0) 
   		   return(WebForm.NewInstance((WebEntryPoint)GetMainFrm(),(IMDBObj)GetIMDB(),ClassName.stringValue(),OpenAs,this));
		else
		   return(null);
	}

	public static boolean IsMyInstance(Object obj) {
		return obj instanceof Training ;
	}
	public static String GetClassName(boolean FullName) {
		// The short form drops the package and its dot: "SolvoBex.Training" becomes "Training".
		return ( FullName?Training.class.getName():(Glb.ClassWithPackage(Training.class)?Training.class.getName().substring(Training.class.getPackage().getName().length()+1):Training.class.getName()));
	}
	public void BeforeLoad(IDVariant Skip) {
		try {
		}
		catch(Exception e) {
			MainFrm.ErrObj.ProcError("Training","BeforeLoad",(Throwable)e);
		}
	}
}
