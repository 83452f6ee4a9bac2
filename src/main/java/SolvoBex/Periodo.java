/*
 * Represents one row of table QGAP_PERIODS as a document with nine indexed properties plus two
 * object references, TITOLO and DIPENDENTE, described by a static descriptor that is built once
 * and shared. Property reads and writes go through GetPropDirect/ChangePropDirect into the aVars
 * array, which SetMainFrm allocates the first time it binds an application frame and in-memory
 * database. The period rules work as a lifecycle: Update adds hours from training records,
 * closePeriod fixes the end date and final status, ComputeStatusForOpenPeriod picks a status for a
 * running period, and GetNextPeriod chains the following period. The frame and database must be
 * bound before the rule methods run, and TITOLO must be set, because every rule reads its
 * computation method, months or minimum hours.
 */
package SolvoBex;

import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.DOMDLinkedDoc;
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

import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;

public class Periodo extends IDDocument
{

    private MyWebEntryPoint MainFrm;
    private IMDBObj IMDB;
    private static String ClassName = null;
/**
 * Property indexes from 1 to 9; they must match the positions passed to MD.SetProp in
 * GetDOMD_Periodo and the branches of SetPropByIndex.
 */
public static int PERIODO_SEQUENCE = 1;
public static int PERIODO_STARTDATE = 2;
public static int PERIODO_ENDDATE = 3;
public static int PERIODO_HOURS = 4;
public static int PERIODO_PROG = 5;
public static int PERIODO_EVENTDATE = 6;
public static int PERIODO_STATUS = 7;
public static int PERIODO_ID = 8;
public static int PERIODO_GAPRESULTID = 9;

    /**
     * Number of property slots; SetMainFrm sizes aVars as MAX_VARS + BASE_VARS, which gives 9
     * slots here.
     */
    public static int MAX_VARS = 9;

    public static int BASE_VARS = 0;
    public static int BASE_COLLS = 0;

  /**
   * Supplies the computation method, RICORRENZAME (a month count) and OREMINIME (minimum hours)
   * read by the period rules; if it is null, those methods throw and end in their error handler.
   */
  public TitoloFormativo TITOLO =  null;
  public Employee DIPENDENTE =  null;
  public IDVariant getSEQUENCE()                 { return GetPropDirect(  PERIODO_SEQUENCE );}
  public void      setSEQUENCE( IDVariant NewValue)     { ChangePropDirect(  PERIODO_SEQUENCE, NewValue, false);}

  public IDVariant getSTARTDATE()                { return GetPropDirect(  PERIODO_STARTDATE );}
  public void      setSTARTDATE( IDVariant NewValue)    { ChangePropDirect(  PERIODO_STARTDATE, NewValue, false);}

  public IDVariant getENDDATE()                  { return GetPropDirect(  PERIODO_ENDDATE );}
  public void      setENDDATE( IDVariant NewValue)      { ChangePropDirect(  PERIODO_ENDDATE, NewValue, false);}

  public IDVariant getHOURS()                    { return GetPropDirect(  PERIODO_HOURS );}
  public void      setHOURS( IDVariant NewValue)        { ChangePropDirect(  PERIODO_HOURS, NewValue, false);}

  public IDVariant getPROG()                     { return GetPropDirect(  PERIODO_PROG );}
  public void      setPROG( IDVariant NewValue)         { ChangePropDirect(  PERIODO_PROG, NewValue, false);}

  public IDVariant getEVENTDATE()                { return GetPropDirect(  PERIODO_EVENTDATE );}
  public void      setEVENTDATE( IDVariant NewValue)    { ChangePropDirect(  PERIODO_EVENTDATE, NewValue, false);}

  public IDVariant getSTATUS()                   { return GetPropDirect(  PERIODO_STATUS );}
  public void      setSTATUS( IDVariant NewValue)       { ChangePropDirect(  PERIODO_STATUS, NewValue, false);}

  public IDVariant getID()                       { return GetPropDirect(  PERIODO_ID );}
  public void      setID( IDVariant NewValue)           { ChangePropDirect(  PERIODO_ID, NewValue, false);}

  public IDVariant getGAPRESULTID()              { return GetPropDirect(  PERIODO_GAPRESULTID );}
  public void      setGAPRESULTID( IDVariant NewValue)  { ChangePropDirect(  PERIODO_GAPRESULTID, NewValue, false);}

    public static void ImdbInit(IMDBObj IMDB)
    {
    }

    public Periodo()
    {
    }

    /**
     * Binding happens only when a frame is passed, so a Periodo built with a null frame has no
     * aVars until SetMainFrm is called.
     */
    public Periodo( MyWebEntryPoint mainfrm, IMDBObj imdb)
    {
        if ( mainfrm != null) SetMainFrm( mainfrm, imdb);
    }
    @Override
    public void SetMainFrm( Object mainfrm, Object imdb)
    {
        // A rebind happens only for a non-null database that is new or larger by DBSize; for
        // example, an object bound to a database of size 10 rebinds when given one of size 12, but
        // not one of size 8.
        boolean IMDBChanged = (imdb != null) && ((IMDB == null) || (((IMDBObj)imdb).DBSize() > IMDB.DBSize()));
        if ((MainFrm == null) || IMDBChanged)
        {
            // The frame is kept from the first binding; later calls only replace IMDB.
            if (MainFrm == null) MainFrm = (MyWebEntryPoint) mainfrm;
            this.IMDB = (IMDBObj) imdb;
            // The value array and MyMDOInit initialisation happen once, so the existing property
            // values survive a rebind.
            if (aVars == null)
            {
                aVars = new IDVariant[MAX_VARS + BASE_VARS];
                MyMDOInit.Initialize(this);
            }
            DOMDObj MD = GetMD();
            // Passes the frame and database on to each child collection before the base class is
            // bound; the descriptor declares zero collections, so this loop does nothing for
            // Periodo itself.
            for (int i = 1; i <= MD.GetNumColl(); i++)
            {
                IDCollection c = GetCollByIndex(i);
                c.set_MainFrm(MainFrm);
                c.set_imdb(imdb);
            }
            super.SetMainFrm(mainfrm, imdb);
        }
    }
    public Object GetMainFrm()
    {
        return MainFrm;
    }
    public IDDocHelper GetDocHelper()
    {
        if ( MainFrm != null) return MainFrm.DocHelper;
        return null;
    }

    public Object GetIMDB()
    {
        return IMDB;
    }
    public void RefreshUI()
    {
        if ( MainFrm != null) MainFrm.set_RefreshUI( true);
    }

    public LinkedList GetModifiedList()
    {
        if ( MainFrm != null) return MainFrm.DOModifiedList;
        return null;
    }

    public HashMap GetSchemaCache()
    {
        if (MainFrm != null) return MainFrm.SchemaCache;
        return null;
    }
    @Override
    public IDConnection GetDBObj( boolean Open)
    {
        try
        {
            // Any exception here falls back to the base connection, including the
            // NullPointerException thrown when no frame is bound.
            return( Open ? MainFrm.CustomQualibusObject.DBO() : MainFrm.CustomQualibusObject.GetDB());
        } catch (Exception e) { return super.GetDBObj( Open); }
    }

private static DOMDObj MDOPeriodo;

/**
 * Builds the descriptor lazily and caches it in MDOPeriodo, so every Periodo shares one instance;
 * synchronized so that concurrent first calls build it only once.
 */
public static synchronized DOMDObj GetDOMD_Periodo()
{
    if (MDOPeriodo != null) return MDOPeriodo;
    DOMDObj MD = null;

    //Descrittore generale
    MDOPeriodo = MD = new DOMDObj();
    MD.ObjTag = "Periodo";
    MD.ObjGUID = "7ED1FDAA-7323-4E94-9CA9-734B6FE0C235";
    MD.UIName = "Periodo";
    MD.Services = 1;
    MD.BaseProps = 0;
    MD.BaseOtherProps = 0;
    MD.BaseColls = 0;
    MD.DBCode = "QGAP_PERIODS";

    MD.DBSchema="..";
    MD.SequenceCode="QGAP_PERIODS_$F";
    MD.DBType = 256;

    // Query placeholders such as ~~ID~~ name properties whose values are put into the query text
    // when it runs.
    MD.AddQuery("B3A37CAC-1DE6-4A74-926A-A25727968DB9", "Periods_PK", "select 1 from QGAP_PERIODS where PERIODID=~~ID~~", "", 1);
    MD.AddQuery("895D543E-5CFD-4395-B259-B324F4765222", "Periods_GapResult", "select 1 from QGAP_RESULTS where GAPRESULTID=~~GapResultID~~", "Gap Result§", 3);

    // Nine column properties and two object properties; these counts must match the SetProp and
    // SetOtherProp calls that follow.
    MD.SetNumProp( 9);
    MD.SetNumOtherProp( 2);

    DOMDProp MDP;
    // Initialize descriptor for [Sequence]
    MDP = new DOMDProp();
    MD.SetProp( 1, MDP);
    MDP.Index          =  1;
    MDP.ObjTag         = "SEQUENCE";
    MDP.Name           = "Sequence";
    MDP.UIName         = "Sequence";
    MDP.GUID           = "D79FA529-96B8-43BC-AE33-D12D5CDC2D4C";
    MDP.DataType       =  1;
    MDP.MaxLength      =  9;
    MDP.vScale         =  0;
    MDP.DBCode         = "PERIODSEQUEN";
    MDP.Nullable       = false;

    // Initialize descriptor for [StartDate]
    MDP = new DOMDProp();
    MD.SetProp(2, MDP);
    MDP.Index          =  2;
    MDP.ObjTag         = "STARTDATE";
    MDP.Name           = "StartDate";
    MDP.UIName         = "Start Date";
    MDP.GUID           = "47371EB9-1705-4356-BBF6-12876AB737A1";
    MDP.DataType       =  6;
    MDP.MaxLength      =  10;
    MDP.vScale         =  0;
    MDP.DBCode         = "PERISTARDATE";

    // Initialize descriptor for [EndDate]
    MDP = new DOMDProp();
    MD.SetProp(3, MDP);
    MDP.Index          =  3;
    MDP.ObjTag         = "ENDDATE";
    MDP.Name           = "EndDate";
    MDP.UIName         = "End Date";
    MDP.GUID           = "DC5086AA-5050-421D-B7E5-DEFAD9E37DB5";
    MDP.DataType       =  6;
    MDP.MaxLength      =  10;
    MDP.vScale         =  0;
    MDP.DBCode         = "PERIOENDDATE";

    // Initialize descriptor for [Hours]
    MDP = new DOMDProp();
    MD.SetProp(4, MDP);
    MDP.Index          =  4;
    MDP.ObjTag         = "HOURS";
    MDP.Name           = "Hours";
    MDP.UIName         = "Hours";
    MDP.GUID           = "3404BD68-1BBD-413B-AC1A-EAC2F9F9D234";
    MDP.DataType       = 2;
    MDP.MaxLength      =  9;
    MDP.vScale         =  0;
    MDP.DBCode         = "PERIODHOURS";
    MDP.Nullable       = false;

    // Initialize descriptor for [Prog]
    MDP = new DOMDProp();
    MD.SetProp(5, MDP);
    MDP.Index          =  5;
    MDP.ObjTag         = "PROG";
    MDP.Name           = "Prog";
    MDP.UIName         = "Prog";
    MDP.GUID           = "456C55DF-BC73-4CFA-8A7C-B5FE2A985BBC";
    MDP.DataType       = 2;
    MDP.MaxLength      =  9;
    MDP.vScale         =  0;

    // Initialize descriptor for [EventDate]
    MDP = new DOMDProp();
    MD.SetProp(6, MDP);
    MDP.Index          =  6;
    MDP.ObjTag         = "EVENTDATE";
    MDP.Name           = "EventDate";
    MDP.UIName         = "Event Date";
    MDP.GUID           = "38149D48-95B1-429B-8590-D756ADC6F7CA";
    MDP.DataType       =  6;
    MDP.MaxLength      =  10;
    MDP.vScale         =  0;

    // Initialize descriptor for [Status]
    MDP = new DOMDProp();
    MD.SetProp(7, MDP);
    MDP.Index          =  7;
    MDP.ObjTag         = "STATUS";
    MDP.Name           = "Status";
    MDP.UIName         = "Status";
    MDP.GUID           = "6822FEAE-5DA1-456C-AF11-20D36ED008EA";
    // The domain pairs each label with a status code, so 0 is "Gap", 1 "Da programmare", 2 "Da
    // concludere", 3 "In programma" and 4 "OK"; the status methods below write these codes.
    MDP.Domain         = "\"Gap\",\"0\",\"Da programmare\",\"1\",\"Da concludere\",\"2\",\"In programma\",\"3\",\"OK\",\"4\"";
    MDP.DataType       =  1;
    MDP.MaxLength      =  9;
    MDP.vScale         =  0;
    MDP.DBCode         = "PERIODSTATUS";
    MDP.Nullable       = false;

    // Initialize descriptor for [ID]
    MDP = new DOMDProp();
    MD.SetProp(8, MDP);
    MDP.Index          =  8;
    MDP.ObjTag         = "ID";
    MDP.Name           = "ID";
    MDP.UIName         = "ID";
    MDP.GUID           = "09362271-C8CE-4262-95D7-1C10F28C3835";
    MDP.Visible        = true;
    MDP.Concept        = "DO_ID";
    MDP.DataType       = 12;
    MDP.MaxLength      =  20;
    MDP.vScale         =  0;
    MDP.DBCode         = "PERIODID";
    MDP.PK             = true; // Indica se è una Primary Key
    MDP.Nullable       = false;

    // Initialize descriptor for [GapResultID]
    MDP = new DOMDProp();
    MD.SetProp(9, MDP);
    MDP.Index          =  9;
    MDP.ObjTag         = "GAPRESULTID";
    MDP.Name           = "GapResultID";
    MDP.UIName         = "Gap Result ID";
    MDP.GUID           = "04DFCC9F-4540-421D-B611-30ADA1587985";
    MDP.Visible        = true;
    MDP.Concept        = "DO_ID";
    MDP.DataType       = 12;
    MDP.MaxLength      =  20;
    MDP.vScale         =  0;

    // Links GapResultID to the GapAnalysis document, so that GAPANALYSIS_ID on that document
    // corresponds to PERIODO_GAPRESULTID here.
    DOMDLinkedDoc DOC = new DOMDLinkedDoc("GapAnalysis", 1);
    MDP.LinkedDoc = DOC;
    DOC.SetName("GapResult");
    DOC.SetLinkedProp( 0, GapAnalysis.GAPANALYSIS_ID, PERIODO_GAPRESULTID);
    MDP.DBCode         = "PERIGAPRESID";
    MDP.FK         = true; // Indica se è una Foreign Key
    MDP.Nullable       = false;
// Other property descriptor
//Child Object for [Titolo]
    MDP = new DOMDProp();
    // Object property indexes 1 and 2 are the cases that GetOtherPropByIndex and
    // SetOtherPropByIndex switch on.
    MDP.Index          =  1;
    MDP.ObjTag         = "TITOLO";
    MDP.Name           = "Titolo";
    MDP.UIName         = "Titolo";
    MDP.GUID           = "415802D7-E486-4C9B-AE49-B0D57D94D2FC";
    MDP.DataType       = 13;
    MDP.DataTypeName           = "TitoloFormativo";
    MDP.MaxLength      =  10;
    MDP.vScale         =  0;
    MD.SetOtherProp(1, MDP);
//Child Object for [Dipendente]
    MDP = new DOMDProp();
    MDP.Index          =  2;
    MDP.ObjTag         = "DIPENDENTE";
    MDP.Name           = "Dipendente";
    MDP.UIName         = "Dipendente";
    MDP.GUID           = "8B92BFF0-0423-45B4-8F4F-BAACE76A0D03";
    MDP.DataType       = 13;
    MDP.DataTypeName           = "Employee";
    MDP.MaxLength      =  10;
    MDP.vScale         =  0;
     MD.SetOtherProp(2, MDP);


    MD.SetNumColl( 0);
    // Index 8 marks ID as the document identifier property.
    MD.DocIDIdx    = 8;

    return MD;
}
    /**
     * Returns the shared descriptor, but runs IOTConnector.InitMetadata on it with this object's
     * frame on every call.
     */
    public DOMDObj GetMD()
    {
        DOMDObj md = GetDOMD_Periodo();
        IOTConnector.InitMetadata(GetMainFrm(), md);
        return md;
    }
    public DOMDObj GetMD( String ClassName)
    {
        try
        {
            return MyMDOInit.GetMetaData( ClassName);
        } catch ( Exception e) { System.err.println("[Periodo.GetMD] Exception while computing MetaData: "+e); return null;}
    }

    public IDDocument CreateDocument( String ClassName)
    {
        try
        {
            IDDocument d = MyMDOInit.CreateDocument( ClassName);
            // If neither factory produces a document and no frame is bound, the SetMainFrm call on
            // null throws, and the catch below returns null.
            if ((d == null) && (MainFrm != null)) d = MainFrm.CreateDocument( ClassName);
            d.SetMainFrm( MainFrm, IMDB);
            return d;
        } catch ( Exception e) { System.err.println("[Periodo.CreateDocument] Exception while creating document: "+e); return null;}
    }

    @Override
    public void InitDefaults()
    {
        super.InitDefaults();
    }

    @Override
    public void Init() throws Exception
    {
        // Defaults are applied before MDOInit.Init runs on this object.
        InitDefaults();
        MDOInit.Init( this);
    }
    @Override
    public void SetPropByIndex( int Idx, IDVariant NewValue)
    {
        if( Idx == PERIODO_SEQUENCE)
        {
            setSEQUENCE( NewValue);
 		} else
        if( Idx == PERIODO_STARTDATE)
        {
            setSTARTDATE( NewValue);

 		} else
        if( Idx == PERIODO_ENDDATE)
        {
            setENDDATE( NewValue);

 		} else
        if( Idx == PERIODO_HOURS)
        {
            setHOURS( NewValue);

 		} else
        if( Idx == PERIODO_PROG)
        {
            setPROG( NewValue);

 		} else
        if( Idx == PERIODO_EVENTDATE)
        {
            setEVENTDATE( NewValue);

 		} else
        if( Idx == PERIODO_STATUS)
        {
            setSTATUS( NewValue);

 		} else
        if( Idx == PERIODO_ID)
        {
            setID( NewValue);

 		} else
        if( Idx == PERIODO_GAPRESULTID)
        {
            setGAPRESULTID( NewValue);

 		} else


        {
            super.SetPropByIndex( Idx, NewValue);
        }
    }

    @Override
    public Object GetOtherPropByIndex( int Idx)
    {
        switch (Idx)
	{
            case 1: return TITOLO;
            case 2: return DIPENDENTE;
        }
		return super.GetOtherPropByIndex( Idx);

    }
    @Override
    public void SetOtherPropByIndex( int Idx, Object NewValue)
    {
        // Stores the typed reference and then always forwards the value to the base class as well;
        // an object of the wrong type throws ClassCastException here.
        switch (Idx)
	{
            case 1: TITOLO = (TitoloFormativo) NewValue; break;
            case 2: DIPENDENTE = (Employee) NewValue; break;
        }
        super.SetOtherPropByIndex( Idx, NewValue);
    }
    @Override
    public IDCollection GetCollByIndex( int Idx)
    {
        return super.GetCollByIndex( Idx);
    }

    /**
     * Fills six SQL fragments: slot 0 is the select list, slot 1 the from clause, and slots 2 to 5
     * are left empty. The ColAssignment order must follow the select list column by column: ID,
     * GAPRESULTID, SEQUENCE, STATUS, STARTDATE, ENDDATE and HOURS. PROG and EVENTDATE are not
     * loaded by this query.
     */
    public void GetMasterQuery( String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment)
    {
        StringBuffer    SQL = new StringBuffer();
        /* ----------- SELECT LIST BLOCK ----------- */
        SQL.append( "select ");
        SQL.append( "  A.PERIODID as RECORPERIOID, ");
        SQL.append( "  A.PERIGAPRESID as RECPERGAREID, ");
        SQL.append( "  A.PERIODSEQUEN as RECOPERISEQU, ");
        SQL.append( "  A.PERIODSTATUS as RECOPERISTAT, ");
        SQL.append( "  A.PERISTARDATE as RECPERSTADAT, ");
        SQL.append( "  A.PERIOENDDATE as RECPERENDDAT, ");
        SQL.append( "  A.PERIODHOURS as RECOPERIHOUR ");
        SqlText[0] = SQL.toString();
        SQL = new StringBuffer();
        SQL.append( "from ");
        SQL.append( "  QGAP_PERIODS A ");
        SqlText[1] = SQL.toString();
        SQL = new StringBuffer();
        SqlText[2] = SQL.toString();
        SQL = new StringBuffer();
        SqlText[3] = SQL.toString();
        SQL = new StringBuffer();
        SqlText[4] = SQL.toString();
        SQL = new StringBuffer();
        SqlText[5] = SQL.toString();
        // Alias "A" matches the prefixes that GetDBExpr returns.
        MasterTableAlias.set( new IDVariant( "A"));
        ColAssignment.add( new Integer(PERIODO_ID));
        ColAssignment.add( new Integer(PERIODO_GAPRESULTID));
        ColAssignment.add( new Integer(PERIODO_SEQUENCE));
        ColAssignment.add( new Integer(PERIODO_STATUS));
        ColAssignment.add( new Integer(PERIODO_STARTDATE));
        ColAssignment.add( new Integer(PERIODO_ENDDATE));
        ColAssignment.add( new Integer(PERIODO_HOURS));
    }

    @Override
    public void GetValueSource( IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc)
    {
        String[] SqlText = new String[ 6];
        if (SqlText[0] == null) { super.GetValueSource( SQLStmt, ColAssignment, Coll, DummyDoc); return;}
        StringBuffer SQL = new StringBuffer();
        // Joins the fragments in order; after slot 2, OnSQLQuery can add a condition, which is
        // joined with "where" when slot 2 is empty and with "and" otherwise.
        for ( int i = 0; i < 6; i++)
        {
            if (SqlText[i] != null)
            {
                SQL.append( SqlText[i]);
                if (i == 2)
	        {
                    IDVariant AddWC = new IDVariant();
                    DummyDoc.OnSQLQuery( new IDVariant( SQL.toString()), new IDVariant( 2L), AddWC);
                    if ( AddWC.stringValue().length() > 0)
	            {
                        if ( SqlText[ i].length() == 0) SQL.append( " where "); else SQL.append( " and ");
                        SQL.append( AddWC);
                    }
                }
            }
        }
        SQLStmt.set( new IDVariant( SQL.toString()));
    }

    public void InternalValidate( int Reason, IDVariant bError)
    {
        MDOInit.InternalValidate( this, Reason, bError);
    }

    /**
     * Maps a property to its column with the query alias; PROG, EVENTDATE and any unknown index
     * give an empty string.
     */
    public String GetDBExpr( int PropIdx)
    {
        if (PropIdx == PERIODO_SEQUENCE) return "A.PERIODSEQUEN";
        if (PropIdx == PERIODO_STARTDATE) return "A.PERISTARDATE";
        if (PropIdx == PERIODO_ENDDATE) return "A.PERIOENDDATE";
        if (PropIdx == PERIODO_HOURS) return "A.PERIODHOURS";
        if (PropIdx == PERIODO_STATUS) return "A.PERIODSTATUS";
        if (PropIdx == PERIODO_ID) return "A.PERIODID";
        if (PropIdx == PERIODO_GAPRESULTID) return "A.PERIGAPRESID";
        return "";
    }
    public static Periodo CreatePeriodo()
    {
        return CreatePeriodo( null, null);
    }

    public static Periodo CreatePeriodo(Object mainfrm, Object imdb)
    {
        return CreatePeriodo( mainfrm, imdb, null);
    }

    /**
     * Class factory: with no ClassName set it constructs a Periodo directly. Otherwise it asks the
     * application, or the component named by the part before the last dot, to build the class. For
     * example, "Comp.Sub.MyPeriodo" looks up component "Comp.Sub" and creates "MyPeriodo". When
     * there is no frame, or the component is missing, it returns null.
     */
    public static Periodo CreatePeriodo(Object mainfrm, Object imdb, Object mainfrmCF)
    {
        Periodo newobj = null;
        if (ClassName == null)
            newobj = new Periodo( (MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
        else
        {
            // mainfrmCF is used only when mainfrm is null.
            if (mainfrm == null) mainfrm = mainfrmCF;
            if (mainfrm != null)
            {
                IWebEntryPoint app = ( (IWebEntryPoint)mainfrm).GetApplication();
                if (ClassName.lastIndexOf('.') == -1)
                    newobj = (Periodo) app.CreateDocument(ClassName);
                else
                {
                    String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
                    WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
                    if (cmp != null)
                        newobj = (Periodo) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
                    else
                    {
                        // A missing component is reported through the application's message object
                        // with the requested class name, and no object is created.
                        app.getDTTObj().AddMsg(1, "", 191, "CreatePeriodo", "Can't find component " + CompNameSpace + " while handling Periodo class factory");
                        app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
                    }
                }
            }
        }
        return newobj;
    }
    public static synchronized void SetClassName( String cn)
    {
        ClassName = cn;
    }
    /**
     * Changes the shared static descriptor, so the new concept applies to every Periodo; it locks
     * on the property descriptor during the write.
     */
    public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
    {
        DOMDObj MD = GetDOMD_Periodo();
        DOMDProp MPR = MD.GetProp(PropIdx.intValue());
        synchronized (MPR)
        {
            MPR.Concept = Concept.stringValue();
        }
    }

    public WebForm Show(int OpenAs)
    {
        DOMDObj MD = GetMD();
        IDVariant ClassName = new IDVariant( MD.FormName);
        // OnShow may replace the form name; an empty name means no form opens and null is
        // returned.
        OnShow( ClassName);
        if ( ClassName.stringValue().length() > 0)
        {
            return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
        }
        else
            return null;
    }
    public static boolean IsMyInstance(Object obj)
    {
        return ( obj instanceof Periodo );
    }
    public static String GetClassName( boolean FullName)
    {
        // The short form drops the package and its dot, so "SolvoBex.Periodo" becomes "Periodo".
        return FullName ?  Periodo.class.getName() : ( Glb.ClassWithPackage( Periodo.class) ? Periodo.class.getName().substring( Periodo.class.getPackage().getName().length()+1) : Periodo.class.getName());
    }

/**
 * Description for function Periodo.isFormazioneInPeriod
 * -- check if a training record belongs to this period
 *
 * @param        Formazione  Object  InfoPartecipante [in]
 * @return       boolean
 * @UsesVariant Formazione InfoPartecipante
 */
public boolean  isFormazioneInPeriod( InfoPartecipante Formazione )
{
    // Returns whether a training record falls within this period, depending on TITOLO's
    // computation method. With method "0 - da data Formazione Iniziale", the record counts when
    // its date is on or before STARTDATE plus RICORRENZAME months; for example, with a 12-month
    // recurrence, a record dated 13 months after the start gives false. With method "1 - da data
    // Ultimo Aggiornamento", every record counts. Any exception is reported and gives false.
    int TransCount = 0;
        IDVariant v_BELONTOPERIO;

    try
    {
      switch(TransCount)
      {
          default:

      v_BELONTOPERIO = new IDVariant(0, 1);
            if (((TITOLO.GetComputationMethod()).equals((new IDVariant("0 - da data Formazione Iniziale")))))
              {
                  IDVariant v_DATAEVENTO = Formazione.getDATA();
                  IDVariant v_DURATAPERIOD = TITOLO.getRICORRENZAME();
                  v_BELONTOPERIO = new IDVariant(((v_DATAEVENTO.compareTo(IDL.DateAdd(new IDVariant("m"), v_DURATAPERIOD, this.getSTARTDATE()), true) <= 0)));
            }
              else
              {
                  if (((TITOLO.GetComputationMethod()).equals((new IDVariant("1 - da data Ultimo Aggiornamento")))))
                      {
                          v_BELONTOPERIO = new IDVariant(-1L);
                    }
            }
      return v_BELONTOPERIO.booleanValue();

            }
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("Periodo", "isFormazioneInPeriod", e);
        return false;
    }
}
/**
 * Description for function Periodo.GetNextPeriod
 * -- get the next period by dinamically creating a new Periodo object
 *
 * @param        Boundary  Variant [in]
 * @return       Periodo
 * @UsesVariant  Boundary
 */
  public Periodo GetNextPeriod(IDVariant Boundary)
  {
    // Builds the following period on the same frame and database. It copies GAPRESULTID, shares
    // the same TITOLO and DIPENDENTE objects (references, not copies), adds 1 to SEQUENCE and
    // starts it on this period's ENDDATE. The new period's end date is not set here. Boundary is
    // not read.
    int TransCount = 0;


    try
    {
      switch(TransCount)
      {
      default:

        Periodo P;
        //-- instantiate the object on the same imdb
        P = new Periodo( MainFrm, IMDB);
        P.Init();
        //-- keep data to all periods belonging to the same training record
        P.setGAPRESULTID(new IDVariant(this.getGAPRESULTID()));
        P.TITOLO= this.TITOLO;
        P.DIPENDENTE= this.DIPENDENTE;
        //-- increment the period counter
        P.setSEQUENCE( IDL.Add(this.getSEQUENCE(),new IDVariant(1L)) );
        //-- new period starts where this one ends
        P.setSTARTDATE(new IDVariant(this.getENDDATE()));

        return P;

      }
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("Periodo", "GetNextPeriod", e);
        return null;
    }
  }
/**
 * Description for function Periodo.isPeriodOver
 * -- check if period is over by dinamically interpeting the involved masters data
 *
 * @return       boolean
 */
public boolean  isPeriodOver()
{
    // With method "0 - da data Formazione Iniziale" the period is never over. With method "1 - da
    // data Ultimo Aggiornamento" it is over once HOURS reaches OREMINIME; for example, 8 hours
    // against a minimum of 8 gives true. Any other method leaves the initial value.
    int TransCount = 0;
        IDVariant v_ISOVER;


    try
    {
      switch(TransCount)
      {
      default:

      v_ISOVER = new IDVariant(0, 1);
            if (((TITOLO.GetComputationMethod()).equals((new IDVariant("0 - da data Formazione Iniziale")))))
              {
                  v_ISOVER = new IDVariant(0L);
            }
              else
              {
                  if (((TITOLO.GetComputationMethod()).equals((new IDVariant("1 - da data Ultimo Aggiornamento")))))
                      {
                          v_ISOVER = new IDVariant((this.getHOURS().compareTo(TITOLO.getOREMINIME(), true) >= 0));
                    }
            }
      return v_ISOVER.booleanValue();

            }
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("Periodo", "isPeriodOver", e);
        return false;
    }
}

/**
 * Description for function Periodo.Update
 * -- update Progressi when valid formazione gets associated to Allievo
 *
 * @param        Formazione  Object  InfoPartecipante [in]
 * @return       int
 * @UsesVariant  Formazione
 */
public int  Update( InfoPartecipante Formazione)
{
    int TransCount = 0;

    try
    {
      switch(TransCount)
      {
      default:

      // Counts as a student record when the configured IDCDATREFALL is 0, or when it is above 0
      // and the record's TIPOPERSONAL, in upper case, is "ALLIEVO"; because && binds tighter than
      // ||, a negative setting gives false.
      IDVariant v_ALLIEVO = new IDVariant(((MainFrm.MainFrm.CFG.getIDCDATREFALL().equals(new IDVariant(0L), true)) || ((MainFrm.MainFrm.CFG.getIDCDATREFALL().compareTo(new IDVariant(0L), true)) > 0) && ((IDL.Upper(Formazione.getTIPOPERSONAL())).equals((new IDVariant("ALLIEVO")), true))));

      // Only a "POSITIVO" result dated today or earlier on a qualifying record adds to completed
      // HOURS; for example, 4 hours plus a 3-hour positive record gives 7.
      if (((Formazione.getRISULTATO()).equals((new IDVariant("POSITIVO")), true)) && ((Formazione.getDATA().compareTo(IDL.Today(), true)) <= 0) && (v_ALLIEVO.booleanValue()))
          {
            this.setHOURS(IDL.Add(this.getHOURS(), Formazione.getTRAININHOURS()));
            this.setEVENTDATE( Formazione.getDATA());
        }
          else
          {
              // A record with a null or empty result is counted as programmed hours in PROG
              // instead. A positive record with a future date, or with any other non-empty result,
              // changes nothing.
              if (((IDL.NullValue(Formazione.getRISULTATO(), (new IDVariant("")))).equals((new IDVariant("")), true)))
                  {
                      this.setPROG(IDL.Add(this.getPROG(), Formazione.getTRAININHOURS()));
                      this.setEVENTDATE( Formazione.getDATA());
                }
        }
      return 0;

            }
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("Periodo", "Update", e);
        return -1;
    }
}

/**
 * Description for function Periodo.ComputeStatusForClosedPeriod
 * -- compute status for closed period
 *
 * @return       int
 */
public int  ComputeStatusForClosedPeriod()
{
    // Final status once a period ends: 4 ("OK") when HOURS reaches OREMINIME, otherwise 0 ("Gap").
    int TransCount = 0;


    try
    {
      switch(TransCount)
      {
      default:

      if ((this.getHOURS().compareTo(TITOLO.getOREMINIME(), true)) >= 0)
            this.setSTATUS( new IDVariant(4L));
          else
            this.setSTATUS( new IDVariant(0L));

      return 0;

            }
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("Periodo", "ComputeStatusForClosedPeriod", e);
        return -1;
    }
}
/**
 * Description for function Periodo.ComputeStatusForOpenPeriod
 * -- compute status for open period
 *
 * @return       int
 * @UsesVariant  lastStatus forceOkStatus
 */
public int  ComputeStatusForOpenPeriod( IDVariant lastStatus, IDVariant forceOkStatus)
{
    int TransCount = 0;


    try
    {
      switch(TransCount)
      {
      default:

      // A missing previous status is treated as 4.
      IDVariant v_STATUS = IDL.NullValue(lastStatus, new IDVariant(4L));

      // The period is in its notice window once today is on or after ENDDATE minus ADVANOTIMONT
      // months; the period is expired when ENDDATE is set and is today or earlier.
      IDVariant v_ISINSCADENZA = new IDVariant((IDL.DateAdd(new IDVariant("m"), IDL.Neg(MainFrm.MainFrm.CFG.getADVANOTIMONT()), this.getENDDATE()).compareTo(IDL.Today(), true)) <= 0);

      IDVariant v_ISSCADUTO = new IDVariant((this.getENDDATE().compareTo(IDL.Today(), true)) <= 0 && !IDL.IsNull(this.getENDDATE()) );

      // Checks run in priority order. Completed plus programmed hours that reach the minimum give
      // 3. A previous status of 0 or an expired period gives 0. Some completed hours give 2. Being
      // in the notice window gives 1. Anything else gives 4. Meeting the minimum, or a true
      // forceOkStatus, gives 4 directly. For example, with a minimum of 8, HOURS 3, PROG 2 and a
      // previous status of 4, the period is not expired, and 3 + 2 = 5 < 8, so the status is 2.
      if ((this.getHOURS().compareTo(TITOLO.getOREMINIME(), true)) < 0  && !forceOkStatus.booleanValue() )
          {
            if (IDL.Add(this.getHOURS(), this.getPROG()).compareTo(TITOLO.getOREMINIME(), true) >= 0)
                this.setSTATUS( new IDVariant(3L));
            else
               if (v_STATUS.equals(new IDVariant(0L), true))
                  this.setSTATUS( new IDVariant(0L));
               else
                if (v_ISSCADUTO.booleanValue())
                  this.setSTATUS( new IDVariant(0L));
                else
                  if (this.getHOURS().compareTo(new IDVariant(0L), true) > 0)
                      this.setSTATUS( new IDVariant(2L));
                  else
                      if (v_ISINSCADENZA.booleanValue())
                          this.setSTATUS( new IDVariant(1L));
                      else
                          this.setSTATUS( new IDVariant(4L));
        }
          else
            this.setSTATUS( new IDVariant(4L));

      return 0;

            }
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("Periodo", "ComputeStatusForOpenPeriod", e);
        return -1;
    }
}
/**
 * Description for function Periodo.ComputeScadenza
 * -- compute date when this period must be closed
 *
 * @return       Variant
 */
public IDVariant  ComputeScadenza()
{
    int TransCount = 0;


    try
    {
      switch(TransCount)
      {
      default:

      // Deadline is STARTDATE plus RICORRENZAME months; when STARTDATE is null, the initially
      // built value is returned unchanged.
      IDVariant v_SCADENZA = new IDVariant(0, 3);
      if (!(IDL.IsNull(this.getSTARTDATE())) )
                  v_SCADENZA = IDL.DateAdd(new IDVariant("m"), TITOLO.getRICORRENZAME(), this.getSTARTDATE());
      return v_SCADENZA;

            }
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("Periodo", "ComputeScadenza", e);
        return new IDVariant();
    }
}
/**
 * Description for function Periodo.InsertIntoIMDB
 * -- write period content into the imdb
 *
 * @param        TF  Object  TitoloFormativo [in]
 * @param        employee  Object  Employee [in]
 * @return       int
 * @UsesVariant  TF employee
 */
  public int  InsertIntoIMDB( TitoloFormativo TF, Employee employee)
  {
    // Returns 0 after writing the in-memory row, or -1 after the error is reported.
    int TransCount = 0;


    try
    {
      switch(TransCount)
      {
      default:

      this.INSEINTOIMDB_PERIINSEINTO(TF, employee);
      return 0;

            }
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("Periodo", "InsertIntoIMDB", e);
        return -1;
    }
  }

  private void INSEINTOIMDB_PERIINSEINTO( TitoloFormativo TF,  Employee employee ) throws SQLException
  {
          // Adds a new row to the periods table and fills it at row 0. It writes the title ID,
          // employee ID, sequence, status, start date, end date and hours; PROG, EVENTDATE and
          // GAPRESULTID are not written.
          IMDB.TblAddNew(IMDBDef1.TBL_PERIODS,0);
          IMDB.set_Value(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIOIDTITOL, 0, TF.getID() );
          IMDB.set_Value(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIOIDDIPEN, 0, employee.getID() );
      IMDB.set_Value(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIODSEQUEN, 0, getSEQUENCE() );
      IMDB.set_Value(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIODSTATUS, 0, getSTATUS() );
      IMDB.set_Value(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIINITDATE, 0, getSTARTDATE() );
      IMDB.set_Value(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIFINADATE, 0, getENDDATE() );
      IMDB.set_Value(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIODHOURS, 0, getHOURS() );
  }

/**
 * Description for function Periodo.closePeriod
 * -- close period through the comparision between the involved masters data
 *
 * @param        Boundary  Variant
 * @return       int
 * @UsesVariant  Boundary
 */
  public int  closePeriod( IDVariant Boundary )
  {
    int TransCount = 0;


    try
    {
      switch(TransCount)
      {
      default:

      // When Boundary equals the fixed date literal, the end date is computed as STARTDATE plus
      // RICORRENZAME months; otherwise Boundary itself becomes the end date. The status is then
      // recomputed from the hours.
      if (Boundary.equals((new IDVariant("1899/12/30 00:00:00",3)), true))
      {
          this.setENDDATE( IDL.DateAdd(new IDVariant("m"),TITOLO.getRICORRENZAME(),this.getSTARTDATE())) ;
      }
      else
          this.setENDDATE( new IDVariant( Boundary));

      this.ComputeStatusForClosedPeriod();
      return 0;

      }
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("Periodo", "closePeriod", e);
        return -1;
    }
  }
  public void OnInit()
  {
    int TransCount = 0;

    try
    {
      switch(TransCount)
      {
      case 0:

          // Starts the hour counters and the sequence at zero, so Update's additions and
          // GetNextPeriod's increment begin from a known value.
          this.setHOURS( new IDVariant(0, 2));
          this.setPROG(new IDVariant(0, 2));
          this.setSEQUENCE(new IDVariant(0L));
            }
    }
    catch(Exception e)
    {
        MainFrm.ErrObj.ProcError("Periodo", "OnInit", e);
    }
  }

}
