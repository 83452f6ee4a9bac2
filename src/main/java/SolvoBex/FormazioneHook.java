/*
 * Provides a Qapp command that, given an event identifier, recomputes the gap of every employee
 * linked to that event. SetMainFrm binds the object to its frame and IMDB, and must run before
 * initialize or execute, since both read MainFrm. initialize fills the command parameters and the
 * descriptive data. execute reads the linked employee IDs from EVA_REFERENCES and calls
 * computeGapForSingleEmployee on each. A lazily built static DOMDObj describes the class on top of
 * the QappCommand metadata, and the static factories create instances directly or through the
 * application once a replacement class name is set.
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

public class FormazioneHook extends QappCommand {
    /**
     * Set only by the first SetMainFrm call with a null reference stored; later calls keep the
     * original frame.
     */
    private MyWebEntryPoint MainFrm;
    /**
     * Replaced whenever SetMainFrm receives an IMDB whose DBSize exceeds the current one.
     */
    private IMDBObj IMDB;
    /**
     * While null, the factories construct this class directly; once SetClassName sets it, they ask
     * the application or a component to create the document by that name.
     */
    private static String ClassName = null;
    
    // if set to >0, then the theorical limit of variables can be increased up to the given value
    public static int MAX_VARS = 0;
    /**
     * With MAX_VARS at 0, the variant array allocated in SetMainFrm has 0 + 17 = 17 slots,
     * matching BaseProps in the metadata.
     */
    public static int BASE_VARS = 17;  // base number of declared and other props
    public static int BASE_COLLS = 0;  // base number of collections
    
    public static void ImdbInit(IMDBObj IMDB) {
    }


    /**
     * Shared by every instance and built once by GetDOMD_FormazioneHook.
     */
    private static DOMDObj MDOFormazioneHook = null;

    public FormazioneHook() {
    }

    public FormazioneHook(MyWebEntryPoint w, IMDBObj imdb) {
        if (w != null) {
            SetMainFrm(w, imdb);
        }
    }
    // called from factory functions as first initialization

    public void SetMainFrm(Object mainfrm, Object imdb) {
        // True only when a non-null IMDB is supplied and either none is stored yet or the new one
        // is larger, so a smaller or null IMDB never replaces the current one.
        boolean IMDBChanged = (imdb != null && (IMDB == null ||
                ((IMDBObj)imdb).DBSize() > IMDB.DBSize()));

        if ((MainFrm == null) || IMDBChanged) {
            if (MainFrm == null) {
                MainFrm = (MyWebEntryPoint)mainfrm;
            }
            IMDB = (IMDBObj)imdb;
            // The variant array and MyMDOInit initialization run once per object, even when
            // SetMainFrm is later called again with a larger IMDB.
            if (aVars == null) {
                aVars = new IDVariant[MAX_VARS + BASE_VARS];
                MyMDOInit.Initialize(this);
            }
        // fix main frame ref in collections
            DOMDObj MD = GetMD();
            // Collection indexes are 1-based; each collection is rebound to the current frame and
            // IMDB. The metadata declares 0 own collections.
            for (int i = 1; i <= MD.GetNumColl(); i++) {
                IDCollection c = GetCollByIndex(i);
                c.set_MainFrm(MainFrm);
                c.set_imdb(imdb);
            }
            // The base class is bound to the QappCore frame and IMDB reached through MainFrm, not
            // to the arguments passed in.
            mainfrm = MainFrm.QappCoreObject.MainFrm;
            imdb = MainFrm.QappCoreObject.IMDB;
            super.SetMainFrm(mainfrm, imdb);
        }
    }

    public Object GetMainFrm() {
        return MainFrm;
    }

    public IDDocHelper GetDocHelper() {
        if (MainFrm != null) {
            return MainFrm.DocHelper;
        } else {
            return null;
        }
    }

    public Object GetIMDB() {
        return IMDB;
    }

    public void RefreshUI() {
        if (MainFrm != null) {
            MainFrm.set_RefreshUI(true);
        }
    }

    public LinkedList GetModifiedList() {
        if (MainFrm != null) {
            return MainFrm.DOModifiedList;
        } else {
            return null;
        }
    }

    public HashMap GetSchemaCache() {
        if (MainFrm != null) {
            return MainFrm.SchemaCache;
        } else {
            return null;
        }
    }

    public IDConnection GetDBObj(boolean Open) {
        return super.GetDBObj(Open);
    }

    /**
     * Synchronized so concurrent first calls build the shared metadata once; later calls return
     * the cached object.
     */
    public static synchronized DOMDObj GetDOMD_FormazioneHook() {
        if (MDOFormazioneHook != null) {
            return MDOFormazioneHook;
        }

        MDOFormazioneHook = new DOMDObj();
        MDOFormazioneHook.ObjTag = "FormazioneHook";
        MDOFormazioneHook.ObjGUID = "E6AC11A2-933E-474F-919A-8035D4776057";
        MDOFormazioneHook.UIName = "Formazione Hook";
        MDOFormazioneHook.Services = 0;
        // All 17 properties come from the base metadata; this class adds no properties, other
        // properties or collections of its own.
        MDOFormazioneHook.BaseProps = 17;
        MDOFormazioneHook.BaseOtherProps = 1;
        MDOFormazioneHook.BaseColls = 0;

        try {
            // If the QappCommand metadata can't be loaded, the exception is swallowed and BaseMD
            // stays unset.
            MDOFormazioneHook.BaseMD = QappCore.MyMDOInit.GetMetaData("QappCommand");
        } catch (Exception e) {
        }


        MDOFormazioneHook.SetNumProp(0);
        MDOFormazioneHook.SetNumOtherProp(0);
        MDOFormazioneHook.SetNumColl(0);

        return MDOFormazioneHook;
    }

    public DOMDObj GetMD() {
        DOMDObj md = GetDOMD_FormazioneHook();
        // Each call passes the shared metadata to IOTConnector together with this object's frame.
        IOTConnector.InitMetadata(GetMainFrm(), md);
        return md;
    }

    public DOMDObj GetMD(String ClassName) {
        try {
            return MyMDOInit.GetMetaData(ClassName);
        } catch (Exception e) {
            System.err.println("[FormazioneHook.GetMD] Exception while computing MetaData: " + e);
            return null;
        }
    }

    public IDDocument CreateDocument(String ClassName) {
        try {
            // MyMDOInit is tried first and the frame is used as a fallback. If both give null, the
            // SetMainFrm call throws, which is caught, logged and answered with null.
            IDDocument d = MyMDOInit.CreateDocument(ClassName);
            if ((d == null) && (MainFrm != null)) {
                d = MainFrm.CreateDocument(ClassName);
            }
            d.SetMainFrm(MainFrm, IMDB);
            return d;

        } catch (Exception e) {
            System.err.println("[FormazioneHook.CreateDocument] Exception while creating document: " + e);
            return null;
        }
    }

    public void InitDefaults() {
        super.InitDefaults();
    }

    public void Init() throws Exception {
        // Defaults are applied before MDOInit.Init runs its initialization for this object.
        InitDefaults();
        MDOInit.Init(this);
    }

    public void SetPropByIndex(int Idx, IDVariant NewValue) {
        super.SetPropByIndex(Idx, NewValue);
    }

    public Object GetOtherPropByIndex(int Idx) {
        return super.GetOtherPropByIndex(Idx);
    }

    public void SetOtherPropByIndex(int Idx, Object NewValue) {
        super.SetOtherPropByIndex(Idx, NewValue);
    }

    public IDCollection GetCollByIndex(int Idx) {
        return super.GetCollByIndex(Idx);
    }

    public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
        super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
    }

    public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {
        // The six slots start empty, so index 0 is null when tested below.
        String[] SqlText = new String[6];

        if (SqlText[0] == null) { // no SQL provided in the metadata dialogs
            super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
            return;
        }

        StringBuffer SQL = new StringBuffer();

        // Non-null fragments are appended in order. After slot 2, OnSQLQuery on the dummy document
        // may return an extra condition, joined with " where " if slot 2 is empty and with " and "
        // otherwise.
        for (int i = 0; i < 6; i++) {
            if (SqlText[i] != null) {
                SQL.append(SqlText[i]);
                if (i == 2) { // call the OnSQLQuery for the Where part
                    IDVariant AddWC = new IDVariant();
                    DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
                    if (AddWC.stringValue().length() > 0) {
                        if (SqlText[i].length() == 0) {
                            SQL.append(" where ");
                        } else {
                            SQL.append(" and ");
                        }
                        SQL.append(AddWC);
                    }
                }
            }
        }
        SQLStmt.set(new IDVariant(SQL.toString()));
    }
    // entry point to fire generated validation events

    public void InternalValidate(int Reason, IDVariant bError) {
        MDOInit.InternalValidate(this, Reason, bError);
    }

    public String GetDBExpr(int PropIdx) {
        return super.GetDBExpr(PropIdx);
    }


    public static FormazioneHook CreateFormazioneHook() {
        return CreateFormazioneHook(null, null);
    }

    public static FormazioneHook CreateFormazioneHook(Object mainfrm, Object imdb) {
        return CreateFormazioneHook(mainfrm, imdb, null);
    }

    public static FormazioneHook CreateFormazioneHook(Object mainfrm, Object imdb, Object mainfrmCF) {
        FormazioneHook newobj = null;

        // Direct construction binds the new object only when a frame is given; otherwise it stays
        // unbound until SetMainFrm is called.
        if (ClassName == null) {
            newobj = new FormazioneHook((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
        } else {

            // The second frame argument is used only when the first is null; if both are null, no
            // object is created and null is returned.
            if (mainfrm == null) {
                    mainfrm = mainfrmCF;
            }
            if (mainfrm != null) {
                IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
                // does ClassName contain a component name?
                if (ClassName.lastIndexOf('.') == -1) {
                    newobj = (FormazioneHook)app.CreateDocument(ClassName);
                } else { // retrieve the component and ask for document creation
                    // Everything before the last dot names the component and the rest names the
                    // class: "Comp.Sub.Doc" gives namespace "Comp.Sub" and class "Doc".
                    String CompNameSpace = ClassName.substring(0, ClassName.
                            lastIndexOf('.'));
                    WebEntryPoint cmp = app.
                            GetCompFromNameSpace(CompNameSpace);
                    if (cmp != null) {
                        newobj = (FormazioneHook)cmp.
                                CreateDocument(ClassName.substring(ClassName.
                                lastIndexOf('.') + 1));
                    } else {
                        // When the component is missing, a message and the class name are recorded
                        // on the application's DTT object and null is returned.
                        app.getDTTObj().AddMsg(1, "", 191, "CreateFormazioneHook",
                                "Can't find component " + CompNameSpace +
                                " while handling FormazioneHook class factory");
                        app.getDTTObj().
                                AddParameter("", "", "ClassName", ClassName);
                    }
                } // <> -1
            } // mainfrm != null
        } // ClassName == null

        return newobj;
    }

    public synchronized static void SetClassName(String cn) {
        ClassName = cn;
    }

    public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
        DOMDObj MD = GetDOMD_FormazioneHook();

        DOMDProp MPR = MD.GetProp(PropIdx.intValue());
        // The property metadata is static and shared by all instances, so the write is
        // synchronized on that property's object.
        synchronized (MPR) {
            MPR.Concept = Concept.stringValue();
        }
    }


    public WebForm Show(int OpenAs) {
        DOMDObj MD = GetMD();
        IDVariant ClassName = new IDVariant(MD.FormName);

        // OnShow receives the form name from the metadata and may change it; an empty result means
        // no form is opened and null is returned.
        OnShow(ClassName);
        if (ClassName.stringValue().length() > 0) {
            return WebForm.NewInstance((WebEntryPoint)GetMainFrm(),
                    (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
        } else {
            return null;
        }
    }

    public static boolean IsMyInstance(Object obj) {
        return (obj instanceof FormazioneHook);
    }

    /**
     * The short name drops the package and its dot: "SolvoBex.FormazioneHook" has a package length
     * of 7, plus 1, so the result is "FormazioneHook".
     */
    public static String GetClassName(boolean FullName) {
        return (FullName ? FormazioneHook.class.getName() : (Glb.ClassWithPackage(FormazioneHook.class) ? FormazioneHook.class.getName().
                substring(FormazioneHook.class.getPackage().getName().length() + 1) : FormazioneHook.class.getName()));
    }
    //-----------------------------------------------------------------------------
//                User Code Area
//-----------------------------------------------------------------------------
    public int initialize() {
        
        try {


            // Initialize command parameters
            // Parameters are bound to the QappCore frame and IMDB, as in SetMainFrm.
            QappCommandParameters v_QCP = new QappCommandParameters(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);
            v_QCP.setDESTINATION(new IDVariant("CH"));
            v_QCP.setBROWSER(new IDVariant(0L));  
            v_QCP.setASYNC(new IDVariant(-1L));
            v_QCP.setCALLSHOBEEXE(new IDVariant(0L)); 
            v_QCP.setSILENT(new IDVariant(0L));
            v_QCP.setCustomHook(new IDVariant("AfterSave"));
            
                     
            // The form class ID is read from the application configuration, converted to a string
            // and passed to SetData after the 1L argument.
            IDVariant v_FORMACLASSID = IDL.ToString(MainFrm.MainFrm.CFG.getIDCLASSFORMA());
            
            
                       

            
            // The command parameters built above are handed to the base class together with the
            // fixed values and the two labels, "Ricalcola gap" and "Recompute gap".
            super.SetData(v_QCP,
                (new IDVariant(14L)),
                (new IDVariant("Ricalcola gap")),
                (new IDVariant("Recompute gap")),
                (new IDVariant("")),
                (new IDVariant("")),
                (new IDVariant("N")),
                (new IDVariant(1L)),
                v_FORMACLASSID,
                (new IDVariant(0L)));

            // Returns 0 on success and -1 after logging an error, the same convention execute
            // uses.
            return 0;
        } catch (Exception _e) {
            this.MainFrm.ErrObj.ProcError("FormazioneHook", "initialize", _e);
            return -1;
        }
    }

    public int execute() {
        StringBuffer SQL = new StringBuffer();
        
        try {
            
            // The main ID from the runtime parameters is converted to an integer; only values
            // above 0 run the query, so 0 or a negative ID returns 0 without doing any work.
            IDVariant v_IDEVENTO = IDL.ToInteger(this.RUNTIMPARAME.getMAINID()); 
            if(v_IDEVENTO.compareTo((new IDVariant(0L)), true) > 0) {
                SQL = new StringBuffer();
                SQL.append("select ");
                SQL.append("  A.ID_FOR_ALL as VIDDIPENDENT ");
                SQL.append("from ");
                SQL.append("  EVA_REFERENCES A ");
                // The reference type comes from the configuration and the event ID from the
                // runtime parameters; both go through IDL.CSql with the same database object so
                // they are written as SQL literals for that database.
                SQL.append("where (A.ID_EVA_REFERENCE_TYPES = " + 
                    IDL.CSql(this.MainFrm.MainFrm.CFG.getIDRIFADDEPER(), 1, this.MainFrm.QualibusDBObject.DBO()) + 
                    ") ");
                SQL.append("and   (A.ID_EVENTO = " + 
                    IDL.CSql(v_IDEVENTO, 1, this.MainFrm.QualibusDBObject.DBO()) + 
                    ") ");
                IDCachedRowSet QV = this.MainFrm.QualibusDBObject.DBO().OpenRS(SQL);
                if(!QV.EOF()) {
                    QV.MoveNext();
                }
                while(!QV.EOF()) {
                    // A failure for one employee is logged so that the remaining rows are still
                    // processed.
                    try {
                        // Each row gets a new Employee bound to this command's frame and IMDB; the
                        // ID is set from the row's VIDDIPENDENT column before loading and
                        // recomputing.
                        Employee E = new Employee(MainFrm, IMDB);
                        E.setID(new IDVariant(QV.Get("VIDDIPENDENT")));
                        E.LoadFromDB(0);
                        E.computeGapForSingleEmployee();
                    } catch (Exception e) {
                        this.MainFrm.ErrObj.ProcError("FormazioneHook", "execute", e);
                    }
                    // The cursor advances outside the inner try, so a failed employee doesn't stop
                    // the loop.
                    QV.MoveNext();
                }
                QV.Close();
            }
            return 0;
        } catch (Exception _e) {
            // Failures outside the per-employee block, such as the query itself, are logged and
            // give -1.
            this.MainFrm.ErrObj.ProcError("FormazioneHook", "execute", _e);
            return -1;
        }
    }

}
