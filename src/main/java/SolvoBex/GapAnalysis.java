/*
 * Holds one row of QGAP_RESULTS, which links a training title, an employee and a function, and
 * computes that row's training gap. A lazily built static DOMDObj describes the 24 indexed
 * properties, 5 object references and 2 transient collections, and the accessors, query builders
 * and index dispatchers all work from it. create checks for a duplicate row and then builds an
 * instance with its trainings loaded. AfterLoad resolves the title, employee, function and staff
 * type and fills the display properties. ComputeInfo, computeExpiration and ComputeStatus derive
 * hours, dates and status from TITOLO and TRAININGS, while firstPeriod, ParseTrainings and
 * CreateMissingPeriods build PERIODFORMAT. SetMainFrm must run with a frame before any of these,
 * because they all reach the database and report errors through MainFrm.
 */
package SolvoBex;

import QappCore.Funzione;
import QappCore.TipoPersonale;

import com.progamma.IDArray;
import com.progamma.IDCachedRowSet;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.DOMDColl;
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
import java.util.ListIterator;

/**
 * Properties live in the inherited aVars array at the slots named by the constants below, while
 * the object references and collections are plain fields reached through the separate "other
 * property" and collection index schemes.
 */
public class GapAnalysis extends IDDocument
{	
	/**
	 * Set on the first SetMainFrm call that receives a frame and never replaced afterwards. Every
	 * business method and its error handler goes through it.
	 */
	private MyWebEntryPoint MainFrm;
	
	/**
	 * Replaced in SetMainFrm whenever a larger in-memory database (by DBSize) is passed. It is
	 * handed on to every child document created here.
	 */
	private IMDBObj IMDB;

	/**
	 * When it is non-null, CreateGapAnalysis builds instances through the application's document
	 * factory instead of calling the constructor.
	 */
	private static String ClassName=null;

	/**
	 * Property indices 1 to 12 correspond to QGAP_RESULTS columns: they appear in the master
	 * query, GetDBExpr and the metadata DBCode entries.
	 */
	public static int GAPANALYSIS_ID=1;
	public static int GAPANALYSIS_EXPIRATIDATE=2;
	public static int GAPANALYSIS_LASTDATEFORM=3;
	public static int GAPANALYSIS_NEXTDATEFORM=4;
	public static int GAPANALYSIS_GAPSTATUS=5;
	public static int GAPANALYSIS_HOURS=6;
	public static int GAPANALYSIS_PROGRAMHOURS=7;
	public static int GAPANALYSIS_MISSINGHOURS=8;
	public static int GAPANALYSIS_IDTF=9;
	public static int GAPANALYSIS_IDEMPLOYEE=10;
	public static int GAPANALYSIS_NOTES=11;
	public static int GAPANALYSIS_IDFUNZIONE=12;
	/**
	 * NUMBER has metadata but no DBCode, so the master query never reads it and GetDBExpr returns
	 * "" for it.
	 */
	public static int GAPANALYSIS_NUMBER=13;
	/**
	 * These two are collection indices and are numbered apart from the property indices, so 1 and
	 * 2 here do not clash with ID and EXPIRATIDATE. GetCollByIndex adds BASE_COLLS to them.
	 */
	public static int GAPANALYSIS_TRAININGS=1;
	public static int GAPANALYSIS_PERIODFORMAT=2;
		
	/**
	 * Indices 14 to 24 are not read from the table. AfterLoad fills most of them from the related
	 * title, employee, function and staff type.
	 */
	public static int GAPANALYSIS_PICTURE=14;		
	public static int GAPANALYSIS_TIPOTITOFORM=15;		
	public static int GAPANALYSIS_IDTITOLAGGIO=16;		
	public static int GAPANALYSIS_LAVORATORI=17;		
	public static int GAPANALYSIS_NOMINATIVO=18;		
	public static int GAPANALYSIS_CODTITOLO=19;		
	public static int GAPANALYSIS_DESCRTITOLO=20;		
	public static int GAPANALYSIS_DESCRFUNZION=21;		
	public static int GAPANALYSIS_DESCTIPOPERS=22;		
	public static int GAPANALYSIS_CODFUNZIONE=23;		
	public static int GAPANALYSIS_DESCTITOSHOR=24;		
		
	/**
	 * Together with BASE_VARS this sizes aVars, so it must stay equal to the highest property
	 * index and to SetNumProp(24).
	 */
	public static int MAX_VARS=24;
	public static int BASE_VARS=0;
	public static int BASE_COLLS=0;
	
	/**
	 * The five object references are exposed as other properties 1 to 5 by GetOtherPropByIndex.
	 * The business methods read them directly and assume they are set.
	 */
	public TitoloFormativo TITOLO=null;
	public Employee DIPENDENTE=null;
	/**
	 * Filled by create from InfoPartecipante.LoadCollectionForEmployee. ComputeInfo only iterates
	 * over it, but ParseTrainings empties it.
	 */
	public IDCollection TRAININGS=new IDCollection();
	/**
	 * Holds Periodo children built by firstPeriod, ParseTrainings and CreateMissingPeriods.
	 * GetValueSource supplies its load query, which filters on this document's ID.
	 */
	public IDCollection PERIODFORMAT=new IDCollection();
	public Funzione FUNZIONE=null;
	
	/**
	 * Every accessor pair reads or writes the aVars slot named by its index constant through the
	 * base class.
	 */
	public IDVariant getID() { return GetPropDirect(GAPANALYSIS_ID); };
	public void setID(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_ID,NewValue,false); }
	
	public IDVariant getEXPIRATIDATE() { return GetPropDirect(GAPANALYSIS_EXPIRATIDATE); };
	public void setEXPIRATIDATE(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_EXPIRATIDATE,NewValue,false); }
	
	public IDVariant getLASTDATEFORM() { return GetPropDirect(GAPANALYSIS_LASTDATEFORM); };
	public void setLASTDATEFORM(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_LASTDATEFORM,NewValue,false); }
	
	public IDVariant getNEXTDATEFORM() { return GetPropDirect(GAPANALYSIS_NEXTDATEFORM); };
	public void setNEXTDATEFORM(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_NEXTDATEFORM,NewValue,false); }
	
	public IDVariant getGAPSTATUS() { return GetPropDirect(GAPANALYSIS_GAPSTATUS); };
	public void setGAPSTATUS(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_GAPSTATUS,NewValue,false); }
	
	public IDVariant getHOURS() { return GetPropDirect(GAPANALYSIS_HOURS); };
	public void setHOURS(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_HOURS,NewValue,false); }
	
	public IDVariant getPROGRAMHOURS() { return GetPropDirect(GAPANALYSIS_PROGRAMHOURS); };
	public void setPROGRAMHOURS(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_PROGRAMHOURS,NewValue,false); }
	
	public IDVariant getMISSINGHOURS() { return GetPropDirect(GAPANALYSIS_MISSINGHOURS); };
	public void setMISSINGHOURS(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_MISSINGHOURS,NewValue,false); }
	
	public IDVariant getIDTF() { return GetPropDirect(GAPANALYSIS_IDTF); };
	public void setIDTF(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_IDTF,NewValue,false); }
	
	public IDVariant getIDEMPLOYEE() { return GetPropDirect(GAPANALYSIS_IDEMPLOYEE); };
	public void setIDEMPLOYEE(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_IDEMPLOYEE,NewValue,false); }
	
	public IDVariant getNOTES() { return GetPropDirect(GAPANALYSIS_NOTES); };
	public void setNOTES(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_NOTES,NewValue,false); }
	
	public IDVariant getIDFUNZIONE() { return GetPropDirect(GAPANALYSIS_IDFUNZIONE); };
	public void setIDFUNZIONE(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_IDFUNZIONE,NewValue,false); }
	
	public IDVariant getNUMBER() { return GetPropDirect(GAPANALYSIS_NUMBER); };
	public void setNUMBER(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_NUMBER,NewValue,false); }
		
	public IDVariant getPICTURE() { return GetPropDirect(GAPANALYSIS_PICTURE); };
	public void setPICTURE(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_PICTURE,NewValue,false); }
		
	public IDVariant getTIPOTITOFORM() { return GetPropDirect(GAPANALYSIS_TIPOTITOFORM); };
	public void setTIPOTITOFORM(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_TIPOTITOFORM,NewValue,false); }
		
	public IDVariant getIDTITOLAGGIO() { return GetPropDirect(GAPANALYSIS_IDTITOLAGGIO); };
	public void setIDTITOLAGGIO(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_IDTITOLAGGIO,NewValue,false); }
		
	public IDVariant getLAVORATORI() { return GetPropDirect(GAPANALYSIS_LAVORATORI); };
	public void setLAVORATORI(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_LAVORATORI,NewValue,false); }
		
	public IDVariant getNOMINATIVO() { return GetPropDirect(GAPANALYSIS_NOMINATIVO); };
	public void setNOMINATIVO(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_NOMINATIVO,NewValue,false); }
		
	public IDVariant getCODTITOLO() { return GetPropDirect(GAPANALYSIS_CODTITOLO); };
	public void setCODTITOLO(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_CODTITOLO,NewValue,false); }
		
	public IDVariant getDESCRTITOLO() { return GetPropDirect(GAPANALYSIS_DESCRTITOLO); };
	public void setDESCRTITOLO(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_DESCRTITOLO,NewValue,false); }
		
	public IDVariant getDESCRFUNZION() { return GetPropDirect(GAPANALYSIS_DESCRFUNZION); };
	public void setDESCRFUNZION(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_DESCRFUNZION,NewValue,false); }
		
	public IDVariant getDESCTIPOPERS() { return GetPropDirect(GAPANALYSIS_DESCTIPOPERS); };
	public void setDESCTIPOPERS(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_DESCTIPOPERS,NewValue,false); }
		
	public IDVariant getCODFUNZIONE() { return GetPropDirect(GAPANALYSIS_CODFUNZIONE); };
	public void setCODFUNZIONE(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_CODFUNZIONE,NewValue,false); }
		
	public IDVariant getDESCTITOSHOR() { return GetPropDirect(GAPANALYSIS_DESCTITOSHOR); };
	public void setDESCTITOSHOR(IDVariant NewValue) { ChangePropDirect(GAPANALYSIS_DESCTITOSHOR,NewValue,false); }
		
		
	public static void ImdbInit(IMDBObj IMDB)
	{
	}
	
	/**
	 * Leaves MainFrm, IMDB and aVars unset. SetMainFrm has to be called before the instance is
	 * used.
	 */
	public GapAnalysis()
	{	
	}

	/**
	 * With a null frame nothing is initialised, not even aVars, because that allocation happens
	 * only inside SetMainFrm.
	 */
	public GapAnalysis(MyWebEntryPoint w, IMDBObj imdb)
	{	
		if (w!=null)
			SetMainFrm(w,imdb);
	}

	/**
	 * The body runs on the first call and again whenever a strictly larger in-memory database
	 * arrives. For example, a first call with DBSize 10 runs it, a second call with 10 is skipped,
	 * and a call with 12 runs it again and recreates FUNZIONE.
	 */
	@Override
	public void SetMainFrm(Object mainfrm,Object imdb)
	{
		// A null imdb never counts as a change. When no IMDB is stored yet, any non-null imdb
		// counts.
		boolean IMDBChanged = (imdb!=null && (IMDB==null || ((IMDBObj)imdb).DBSize()>IMDB.DBSize()));
		if (MainFrm==null || IMDBChanged)
		{		
			if (MainFrm==null)
			{
				// MainFrm should never change.
				MainFrm=(MyWebEntryPoint) mainfrm;
			}
			IMDB=(IMDBObj) imdb;
			// aVars is allocated only once, so property values survive later reruns of this body.
			if (aVars==null)
			{
				aVars=new IDVariant[MAX_VARS+BASE_VARS];
				
				MyMDOInit.Initialize(this);
			}
			// A new Funzione replaces the old one each time the body runs, which discards any
			// function data loaded earlier.
			FUNZIONE=new Funzione((MainFrm!=null?MainFrm.QappCoreObject.MainFrm:null), (MainFrm!=null?MainFrm.QappCoreObject.IMDB:null));
			DOMDObj MD=GetMD();
			// Collection indices run from 1 to the metadata count (2), and GetCollByIndex maps
			// them to TRAININGS and PERIODFORMAT. Each collection gets the frame and database.
			for (int i=1;i<=MD.GetNumColl();i++)
			{
				IDCollection c = GetCollByIndex(i);
				c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);
			}
			// This call dereferences MainFrm without a check, so the body needs a non-null frame
			// even though the constructor line above tolerates null.
			FUNZIONE.SetMainFrm(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);
			// The base class is updated last, after the fields and collections here already point
			// at the new frame and database.
			super.SetMainFrm(mainfrm,imdb);
		}
	}

	public Object GetMainFrm()
	{
		return MainFrm;
	}

	public IDDocHelper GetDocHelper()
	{
		if (MainFrm!=null)
			return MainFrm.DocHelper;
		else			
			return null;
	}

	public Object GetIMDB()
	{
		return IMDB;
	}

	public void RefreshUI()
	{
		if (MainFrm!=null)
			MainFrm.set_RefreshUI(true);
	}

	public LinkedList GetModifiedList()
	{
		if (MainFrm!=null)
			return MainFrm.DOModifiedList;
		else
			return null;
	}
	
	public HashMap GetSchemaCache()
	{
		if (MainFrm!=null)
			return MainFrm.SchemaCache;
		else
			return null;
	}

	/**
	 * Open selects DBO() and otherwise GetDB(). Any exception, including one from a missing frame,
	 * falls back to the base connection.
	 */
	@Override
	public IDConnection GetDBObj(boolean Open)
	{
		try
		{
			return (Open?MainFrm.CustomQualibusObject.DBO():MainFrm.CustomQualibusObject.GetDB());			
		} catch(Exception e) {
			return super.GetDBObj(Open);
		}
	}

	/**
	 * Built once and cached in MDOGapAnalysis. The method is synchronized so concurrent first
	 * callers share one instance, and every GapAnalysis uses this same object.
	 */
	public static synchronized DOMDObj GetDOMD_GapAnalysis()
	{		
		if (MDOGapAnalysis!=null)
			return MDOGapAnalysis;

		MDOGapAnalysis=new DOMDObj();	
		MDOGapAnalysis.ObjTag="GapAnalysis";
		MDOGapAnalysis.ObjGUID="84386EE5-9E08-4FE5-83B8-54A7EC295074";
		MDOGapAnalysis.UIName="Gap Analysis";
		MDOGapAnalysis.Services=1;
		MDOGapAnalysis.BaseProps=0;
		MDOGapAnalysis.BaseOtherProps=0;
		MDOGapAnalysis.BaseColls=0;
		MDOGapAnalysis.FormName="GapAnalysisForm";
		MDOGapAnalysis.DBCode="QGAP_RESULTS";
		MDOGapAnalysis.DBSchema="..";
		MDOGapAnalysis.SequenceCode="QGAP_RESULTS_$F";
		MDOGapAnalysis.DBType=256;
		// Registers a query that checks for an existing QGAP_RESULTS row by GAPRESULTID, with the
		// ~~ID~~ placeholder.
		MDOGapAnalysis.AddQuery(
				"8953D63C-FE83-4331-BD3C-251FC289EACA",
				"GapResults_PK",
				"select 1 from QGAP_RESULTS where GAPRESULTID=~~ID~~",
				"",
				1);
		// The property and other-property counts must match the indices used by the SetProp and
		// SetOtherProp calls below and the dispatch methods further down.
		MDOGapAnalysis.SetNumProp(24);
		MDOGapAnalysis.SetNumOtherProp(5);
		
		DOMDProp MDP=null;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(1,MDP);
			MDP.Index=1;
			MDP.ObjTag="ID";
			MDP.Name="ID";
			MDP.UIName="ID";
			MDP.GUID="1F593511-E37D-4EBF-BE2F-893C9E0331E3";
			MDP.Concept="DO_ID";
			MDP.DataType=12;
			MDP.MaxLength=20;
			MDP.vScale=0;
			MDP.DBCode="GAPRESULTID";
			MDP.PK=true;
			MDP.Nullable=false;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(2,MDP);
			MDP.Index=2;
			MDP.ObjTag="EXPIRATIDATE";
			MDP.Name="ExpirationDate";
			MDP.UIName="Expiration Date";
			MDP.GUID="C4B5E5D3-A7DF-4652-B59C-652D8EF8F88D";
			MDP.DataType=6;
			MDP.MaxLength=10;
			MDP.vScale=0;
			MDP.DBCode="GAPRESEXPDAT";
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(3,MDP);
			MDP.Index=3;
			MDP.ObjTag="LASTDATEFORM";
			MDP.Name="LastDateFormazione";
			MDP.UIName="Last Date Formazione";
			MDP.GUID="A041947F-4240-4685-AC83-760CF0D3A9A8";
			MDP.DataType=6;
			MDP.MaxLength=10;
			MDP.vScale=0;
			MDP.DBCode="GAPRESLASDAT";
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(4,MDP);
			MDP.Index=4;
			MDP.ObjTag="NEXTDATEFORM";
			MDP.Name="NextDateFormazione";
			MDP.UIName="Next Date Formazione";
			MDP.GUID="5783C6EA-DE31-4988-B0F0-A2AC79FC4CD5";
			MDP.DataType=6;
			MDP.MaxLength=10;
			MDP.vScale=0;
			MDP.DBCode="GAPRESNEXDAT";
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(5,MDP);
			MDP.Index=5;
			MDP.ObjTag="GAPSTATUS";
			MDP.Name="GapStatus";
			MDP.UIName="Gap Status";
			MDP.GUID="EE1646CD-63E8-4EDD-AD2D-8CC0FE5807E3";
			// The domain pairs labels with stored values: "Gap"=0, "Da programmare"=1, "Da
			// concludere"=2, "In programma"=3, "OK"=4. ComputeStatus writes these numbers.
			MDP.Domain="\"Gap\",\"0\",\"Da programmare\",\"1\",\"Da concludere\",\"2\",\"In programma\",\"3\",\"OK\",\"4\"";
			MDP.DataType=1;
			MDP.MaxLength=9;
			MDP.vScale=0;
			MDP.DBCode="GAPRESULSTAT";
			MDP.Nullable=false;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(6,MDP);
			MDP.Index=6;
			MDP.ObjTag="HOURS";
			MDP.Name="Hours";
			MDP.UIName="Hours";
			MDP.GUID="77564F1E-E632-4588-96F9-359AEC608D51";
			MDP.DataType=2;
			MDP.MaxLength=9;
			MDP.vScale=0;
			MDP.DBCode="GAPRESULHOUR";
			MDP.Nullable=false;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(7,MDP);
			MDP.Index=7;
			MDP.ObjTag="PROGRAMHOURS";
			MDP.Name="ProgrammedHours";
			MDP.UIName="Programmed Hours";
			MDP.GUID="C3C46D06-3545-47CC-8D93-3650BF656D00";
			MDP.DataType=2;
			MDP.MaxLength=9;
			MDP.vScale=0;
			MDP.DBCode="GAPRESPROHOU";
			MDP.Nullable=false;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(8,MDP);
			MDP.Index=8;
			MDP.ObjTag="MISSINGHOURS";
			MDP.Name="MissingHours";
			MDP.UIName="Missing Hours";
			MDP.GUID="083EF656-5E01-4EA5-92C5-6D12AC29FA0D";
			MDP.DataType=2;
			MDP.MaxLength=9;
			MDP.vScale=0;
			MDP.DBCode="GAPRESMISHOU";
			MDP.Nullable=false;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(9,MDP);
			MDP.Index=9;
			MDP.ObjTag="IDTF";
			MDP.Name="IDTF";
			MDP.UIName="ID TF";
			MDP.GUID="E4EAA368-3C21-4DF4-B5D6-422216EAC529";
			MDP.DataType=1;
			MDP.MaxLength=20;
			MDP.vScale=0;
			MDP.DBCode="GAPRESULIDTF";
			MDP.Nullable=false;
			MDP.DescribeRow=true;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(10,MDP);
			MDP.Index=10;
			MDP.ObjTag="IDEMPLOYEE";
			MDP.Name="IDEmployee";
			MDP.UIName="ID Employee";
			MDP.GUID="A0B2A4E9-D752-4012-8944-267F8F599AAF";
			MDP.DataType=1;
			MDP.MaxLength=20;
			MDP.vScale=0;
			MDP.DBCode="GAPRESUIDEMP";
			MDP.Nullable=false;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(11,MDP);
			MDP.Index=11;
			MDP.ObjTag="NOTES";
			MDP.Name="Notes";
			MDP.UIName="Notes";
			MDP.GUID="9BC1B879-7DCF-4FB5-BA6D-DF5DD3E34DF5";
			MDP.Visible=true;
			MDP.DataType=5;
			MDP.MaxLength=50;
			MDP.vScale=0;
			MDP.DBCode="GAPRESULNOTE";
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(12,MDP);
			MDP.Index=12;
			MDP.ObjTag="IDFUNZIONE";
			MDP.Name="IDFunzione";
			MDP.UIName="ID Funzione";
			MDP.GUID="7B19754F-FDF6-46D5-A193-33EB66C2F30A";
			MDP.Visible=true;
			MDP.DataType=1;
			MDP.MaxLength=20;
			MDP.vScale=0;
			MDP.DBCode="GAPRESUIDFUN";
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(13,MDP);
			MDP.Index=13;
			MDP.ObjTag="NUMBER";
			MDP.Name="Number";
			MDP.UIName="Number";
			MDP.GUID="99B7574C-9554-4FEE-82F0-A370ABA16C26";
			MDP.DataType=1;
			MDP.MaxLength=3;
			MDP.vScale=0;
		
			// Other properties have their own index sequence. Their SetOtherProp calls are
			// interleaved with SetProp calls, but the index argument alone decides where each
			// entry goes.
			MDP=new DOMDProp();
			MDOGapAnalysis.SetOtherProp(1,MDP);
			MDP.Index=1;
			MDP.ObjTag="TITOLO";
			MDP.Name="Titolo";
			MDP.UIName="Titolo";
			MDP.GUID="F63E02D3-0232-4A18-A61D-78BBBC43BBA6";
			MDP.DataType=13;
			MDP.DataTypeName="TitoloFormativo";
			MDP.MaxLength=9;
			MDP.vScale=0;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetOtherProp(2,MDP);
			MDP.Index=2;
			MDP.ObjTag="DIPENDENTE";
			MDP.Name="Dipendente";
			MDP.UIName="Dipendente";
			MDP.GUID="645D59FB-A7D8-4AA2-B534-A679A1D2FD0A";
			MDP.DataType=13;
			MDP.DataTypeName="Employee";
			MDP.MaxLength=9;
			MDP.vScale=0;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetOtherProp(3,MDP);
			MDP.Index=3;
			MDP.ObjTag="TRAININGS";
			MDP.Name="Trainings";
			MDP.UIName="Trainings";
			MDP.GUID="4A5CA9D4-082A-463D-A6A7-32405ED0CF51";
			MDP.Transient=true;
			MDP.DataType=13;
			MDP.DataTypeName="IDCollection";
			MDP.ChildrenName="InfoPartecipante";
			MDP.MaxLength=10;
			MDP.vScale=0;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetOtherProp(4,MDP);
			MDP.Index=4;
			MDP.ObjTag="PERIODFORMAT";
			MDP.Name="PeriodiFormativi";
			MDP.UIName="Periodi Formativi";
			MDP.GUID="8B8598A5-D6E9-4504-833A-1A9B5926BADF";
			MDP.Transient=true;
			MDP.DataType=13;
			MDP.DataTypeName="IDCollection";
			MDP.ChildrenName="Periodo";
			MDP.MaxLength=10;
			MDP.vScale=0;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(14,MDP);
			MDP.Index=14;
			MDP.ObjTag="PICTURE";
			MDP.Name="Picture";
			MDP.UIName="Picture";
			MDP.GUID="5AE48FC8-61FE-41AD-ABD8-CB243857EF3F";
			MDP.DataType=10;
			MDP.MaxLength=50000;
			MDP.vScale=0;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(15,MDP);
			MDP.Index=15;
			MDP.ObjTag="TIPOTITOFORM";
			MDP.Name="TipologiaTitoloFormativo";
			MDP.UIName="Tipologia Titolo Formativo";
			MDP.GUID="36B9BD74-DEAC-4064-A11E-CEE4524A0B09";
			MDP.DataType=1;
			MDP.MaxLength=9;
			MDP.vScale=0;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(16,MDP);
			MDP.Index=16;
			MDP.ObjTag="IDTITOLAGGIO";
			MDP.Name="IDTitoloAggiornamento";
			MDP.UIName="ID Titolo Aggiornamento";
			MDP.GUID="9EC4A398-DCCE-4100-9B17-839366DF7A47";
			MDP.DataType=5;
			MDP.MaxLength=50;
			MDP.vScale=0;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(17,MDP);
			MDP.Index=17;
			MDP.ObjTag="LAVORATORI";
			MDP.Name="Lavoratori";
			MDP.UIName="Lavoratori";
			MDP.GUID="8FA263C8-24C6-4097-A257-4CC2AE02D440";
			MDP.DataType=1;
			MDP.MaxLength=9;
			MDP.vScale=0;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(18,MDP);
			MDP.Index=18;
			MDP.ObjTag="NOMINATIVO";
			MDP.Name="Nominativo";
			MDP.UIName="Nominativo";
			MDP.GUID="8277E393-C1DE-4EDF-AE40-8C7379AE4B70";
			MDP.DataType=5;
			MDP.MaxLength=9;
			MDP.vScale=0;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(19,MDP);
			MDP.Index=19;
			MDP.ObjTag="CODTITOLO";
			MDP.Name="CodTitolo";
			MDP.UIName="Cod Titolo";
			MDP.GUID="9465007B-0645-4D52-AA32-C9AD19B23690";
			MDP.DataType=5;
			MDP.MaxLength=50;
			MDP.vScale=0;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(20,MDP);
			MDP.Index=20;
			MDP.ObjTag="DESCRTITOLO";
			MDP.Name="DescrTitolo";
			MDP.UIName="Descr Titolo";
			MDP.GUID="465C3F2C-E1E6-4BD3-ADCE-CF793D52C7A4";
			MDP.DataType=5;
			MDP.MaxLength=50;
			MDP.vScale=0;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetOtherProp(5,MDP);
			MDP.Index=5;
			MDP.ObjTag="FUNZIONE";
			MDP.Name="Funzione";
			MDP.UIName="Funzione";
			MDP.GUID="4C1D3103-7F53-4DFE-A30C-F19607314DFB";
			MDP.DataType=13;
			MDP.DataTypeName="Funzione";
			MDP.MaxLength=10;
			MDP.vScale=0;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(21,MDP);
			MDP.Index=21;
			MDP.ObjTag="DESCRFUNZION";
			MDP.Name="DescrFunzione";
			MDP.UIName="Descr Funzione";
			MDP.GUID="0EE54EF0-223A-47B8-ACD6-BE98500D792D";
			MDP.DataType=5;
			MDP.MaxLength=150;
			MDP.vScale=0;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(22,MDP);
			MDP.Index=22;
			MDP.ObjTag="DESCTIPOPERS";
			MDP.Name="DescrTipologiaPersonale";
			MDP.UIName="Descr Tipologia Personale";
			MDP.GUID="6173C783-CBAF-43EC-AE48-32F6F43ECC3D";
			MDP.DataType=5;
			MDP.MaxLength=9;
			MDP.vScale=0;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(23,MDP);
			MDP.Index=23;
			MDP.ObjTag="CODFUNZIONE";
			MDP.Name="CodFunzione";
			MDP.UIName="Cod Funzione";
			MDP.GUID="BCF665CA-89B4-4F03-AEC0-D7EA0E5DAD50";
			MDP.DataType=5;
			MDP.MaxLength=150;
			MDP.vScale=0;
		
			MDP=new DOMDProp();
			MDOGapAnalysis.SetProp(24,MDP);
			MDP.Index=24;
			MDP.ObjTag="DESCTITOSHOR";
			MDP.Name="DescrTitoloShortened";
			MDP.UIName="Descr Titolo Shortened";
			MDP.GUID="67182F00-E3E4-470D-A73D-E81A2F23EDA6";
			MDP.DataType=5;
			MDP.MaxLength=50;
			MDP.vScale=0;
		
		// The two collection entries must keep indices 1 and 2 to match GAPANALYSIS_TRAININGS and
		// GAPANALYSIS_PERIODFORMAT.
		MDOGapAnalysis.SetNumColl(2);
		
		DOMDColl MDC=null;
		
			MDC=new DOMDColl();
			MDOGapAnalysis.SetColl(1,MDC);
			MDC.Index=1;
			MDC.Name="Trainings";
			MDC.ChildrenName="InfoPartecipante";
			MDC.Transient=true;
		
			MDC=new DOMDColl();
			MDOGapAnalysis.SetColl(2,MDC);
			MDC.Index=2;
			MDC.Name="PeriodiFormativi";
			MDC.ChildrenName="Periodo";
			MDC.Transient=true;
		
		// Points the document identity at property 1, the ID backed by GAPRESULTID.
		MDOGapAnalysis.DocIDIdx=1;
		
		return MDOGapAnalysis;
	}
	private static DOMDObj MDOGapAnalysis=null;
	
	/**
	 * Every call re-runs IOTConnector.InitMetadata with this document's frame on the shared
	 * metadata object.
	 */
	public DOMDObj GetMD()
	{
		DOMDObj md= GetDOMD_GapAnalysis();
		IOTConnector.InitMetadata(GetMainFrm(),md);
		return md;		
	}

	/**
	 * Returns null when MyMDOInit fails, after printing the exception to standard error.
	 */
	public DOMDObj GetMD(String ClassName)
	{
		try
		{
			return MyMDOInit.GetMetaData(ClassName);
		} catch(Exception e) {
			System.err.println("[GapAnalysis.GetMD] Exception while computing MetaData: "+e);
		}
		return null;
	}

	/**
	 * The frame's factory is tried only when MyMDOInit returns null. If both return null, the
	 * SetMainFrm call throws, and the catch turns that into a null result.
	 */
	public IDDocument CreateDocument(String ClassName)
	{
		try
		{
			IDDocument d=MyMDOInit.CreateDocument(ClassName);
			if (d==null && MainFrm!=null)
				d=MainFrm.CreateDocument(ClassName);
			d.SetMainFrm(MainFrm,IMDB);
			return d;
		} catch(Exception e) {
			System.err.println("[GapAnalysis.CreateDocument] Exception while creating document: "+e);
			return null;
		}
		
	}

	@Override
	public void InitDefaults()
	{
		super.InitDefaults();
	}

	/**
	 * Defaults are applied before MDOInit.Init, so anything MDOInit sets overrides them.
	 */
	@Override
	public void Init() throws Exception
	{
		
		InitDefaults();
		
		MDOInit.Init(this);
	}
	
	/**
	 * Indices outside 1 to 24 go to the base class. Indices within the range go through the typed
	 * setters.
	 */
	@Override
	public void SetPropByIndex(int Idx, IDVariant NewValue)
	{
		if (Idx==GAPANALYSIS_ID)
			setID(NewValue);
		else if (Idx==GAPANALYSIS_EXPIRATIDATE)
			setEXPIRATIDATE(NewValue);
		else if (Idx==GAPANALYSIS_LASTDATEFORM)
			setLASTDATEFORM(NewValue);
		else if (Idx==GAPANALYSIS_NEXTDATEFORM)
			setNEXTDATEFORM(NewValue);
		else if (Idx==GAPANALYSIS_GAPSTATUS)
			setGAPSTATUS(NewValue);
		else if (Idx==GAPANALYSIS_HOURS)
			setHOURS(NewValue);
		else if (Idx==GAPANALYSIS_PROGRAMHOURS)
			setPROGRAMHOURS(NewValue);
		else if (Idx==GAPANALYSIS_MISSINGHOURS)
			setMISSINGHOURS(NewValue);
		else if (Idx==GAPANALYSIS_IDTF)
			setIDTF(NewValue);
		else if (Idx==GAPANALYSIS_IDEMPLOYEE)
			setIDEMPLOYEE(NewValue);
		else if (Idx==GAPANALYSIS_NOTES)
			setNOTES(NewValue);
		else if (Idx==GAPANALYSIS_IDFUNZIONE)
			setIDFUNZIONE(NewValue);
		else if (Idx==GAPANALYSIS_NUMBER)
			setNUMBER(NewValue);
		
		else if (Idx==GAPANALYSIS_PICTURE)
			setPICTURE(NewValue);
		else if (Idx==GAPANALYSIS_TIPOTITOFORM)
			setTIPOTITOFORM(NewValue);
		else if (Idx==GAPANALYSIS_IDTITOLAGGIO)
			setIDTITOLAGGIO(NewValue);
		else if (Idx==GAPANALYSIS_LAVORATORI)
			setLAVORATORI(NewValue);
		else if (Idx==GAPANALYSIS_NOMINATIVO)
			setNOMINATIVO(NewValue);
		else if (Idx==GAPANALYSIS_CODTITOLO)
			setCODTITOLO(NewValue);
		else if (Idx==GAPANALYSIS_DESCRTITOLO)
			setDESCRTITOLO(NewValue);
		else if (Idx==GAPANALYSIS_DESCRFUNZION)
			setDESCRFUNZION(NewValue);
		else if (Idx==GAPANALYSIS_DESCTIPOPERS)
			setDESCTIPOPERS(NewValue);
		else if (Idx==GAPANALYSIS_CODFUNZIONE)
			setCODFUNZIONE(NewValue);
		else if (Idx==GAPANALYSIS_DESCTITOSHOR)
			setDESCTITOSHOR(NewValue);
		else
			super.SetPropByIndex(Idx,NewValue);
	}

	/**
	 * Index 1 is TITOLO, 2 DIPENDENTE, 3 TRAININGS, 4 PERIODFORMAT and 5 FUNZIONE, in the order of
	 * the SetOtherProp metadata.
	 */
	@Override
	public Object GetOtherPropByIndex(int Idx)
	{
		switch (Idx)
		{
			case 1:				
				return TITOLO;
			case 2:				
				return DIPENDENTE;
			case 3:				
				return TRAININGS;
			case 4:				
				return PERIODFORMAT;
			case 5:				
				return FUNZIONE;
			default:
				return super.GetOtherPropByIndex(Idx);
		}
		
	}
	
	/**
	 * Each case casts, so a value of the wrong type throws ClassCastException before super is
	 * reached. Unknown indices only reach the base class.
	 */
	@Override
	public void SetOtherPropByIndex(int Idx, Object NewValue)
	{
		switch (Idx)
		{
		case 1:
			TITOLO=(TitoloFormativo) NewValue;
			break;
		case 2:
			DIPENDENTE=(Employee) NewValue;
			break;
		case 3:
			TRAININGS=(IDCollection) NewValue;
			break;
		case 4:
			PERIODFORMAT=(IDCollection) NewValue;
			break;
		case 5:
			FUNZIONE=(Funzione) NewValue;
			break;
		default:
			break;
		
		}
		super.SetOtherPropByIndex(Idx, NewValue);
	}
	
	/**
	 * With BASE_COLLS at 0, index 1 returns TRAININGS and 2 returns PERIODFORMAT. Anything else
	 * goes to the base class.
	 */
	@Override
	public IDCollection GetCollByIndex(int Idx)
	{
		
		if (Idx==GAPANALYSIS_TRAININGS+BASE_COLLS) 
		{
			return TRAININGS;
		}
		
		else if (Idx==GAPANALYSIS_PERIODFORMAT+BASE_COLLS) 
		{
			return PERIODFORMAT;
		}
		
		else
		{
			return super.GetCollByIndex(Idx);
		}
		
	}
		
	
	/**
	 * SqlText needs at least six slots. Slot 0 receives the select list, slot 1 the from clause,
	 * and slots 2 to 5 stay empty strings.
	 */
	public 
	void GetMasterQuery(String SqlText[],IDVariant MasterTableAlias,LinkedList ColAssignment)
	{
		StringBuffer SQL=new StringBuffer();

		SQL.append("select ");
		SQL.append("  A.GAPRESULTID as RECOGAPRESID, ");
		SQL.append("  A.GAPRESULIDTF as RECGAPREIDTF, ");
		SQL.append("  A.GAPRESUIDEMP as RECGAPREIDEM, ");
		SQL.append("  A.GAPRESLASDAT as RECGAPRELADA, ");
		SQL.append("  A.GAPRESNEXDAT as RECGAPRENEDA, ");
		SQL.append("  A.GAPRESULSTAT as RECGAPRESSTA, ");
		SQL.append("  A.GAPRESULHOUR as RECGAPRESHOU, ");
		SQL.append("  A.GAPRESPROHOU as RECGAPREPRHO, ");
		SQL.append("  A.GAPRESMISHOU as RECGAPREMIHO, ");
		SQL.append("  A.GAPRESEXPDAT as RECGAPREEXDA, ");
		SQL.append("  A.GAPRESULNOTE as RECGAPRESNOT, ");
		SQL.append("  A.GAPRESUIDFUN as RECGAPREIDFU ");
		SqlText[0]=SQL.toString();

		SQL=new StringBuffer();
		SQL.append("from ");
		SQL.append("  QGAP_RESULTS A ");

		SqlText[1]=SQL.toString();
		SQL=new StringBuffer();
		
		SqlText[2]=SQL.toString();
		SQL=new StringBuffer();

		SqlText[3]=SQL.toString();
		SQL=new StringBuffer();

		SqlText[4]=SQL.toString();
		SQL=new StringBuffer();

		SqlText[5]=SQL.toString();
		
		// Alias "A" must match the prefix used in the select list above and in GetDBExpr.
		MasterTableAlias.set(new IDVariant("A"));
		
		// ColAssignment must follow the select-list order. For example, the fourth column,
		// GAPRESLASDAT, goes to index 3, LASTDATEFORM, not to index 4.
		ColAssignment.add(new Integer(GAPANALYSIS_ID));
		ColAssignment.add(new Integer(GAPANALYSIS_IDTF));
		ColAssignment.add(new Integer(GAPANALYSIS_IDEMPLOYEE));
		ColAssignment.add(new Integer(GAPANALYSIS_LASTDATEFORM));
		ColAssignment.add(new Integer(GAPANALYSIS_NEXTDATEFORM));
		ColAssignment.add(new Integer(GAPANALYSIS_GAPSTATUS));
		ColAssignment.add(new Integer(GAPANALYSIS_HOURS));
		ColAssignment.add(new Integer(GAPANALYSIS_PROGRAMHOURS));
		ColAssignment.add(new Integer(GAPANALYSIS_MISSINGHOURS));
		ColAssignment.add(new Integer(GAPANALYSIS_EXPIRATIDATE));
		ColAssignment.add(new Integer(GAPANALYSIS_NOTES));
		ColAssignment.add(new Integer(GAPANALYSIS_IDFUNZIONE));
	}

	/**
	 * Only PERIODFORMAT has its own query here. TRAININGS and any other collection fall through to
	 * the base class because SqlText[0] stays null.
	 */
	@Override
	public void GetValueSource(IDVariant SQLStmt,LinkedList ColAssignment,IDCollection Coll,IDDocument DummyDoc)
	{

		// This property/coll has a predefined query
		String[] SqlText=new String[6];
		
		if (Coll==PERIODFORMAT)
		{
			StringBuffer SQL=new StringBuffer();
			
			SQL.append("select ");
			SQL.append("  A.PERIODID as PERIODID, ");
			SQL.append("  A.PERIGAPRESID as PERIGAPRESID, ");
			SQL.append("  A.PERIODSEQUEN as PERIODSEQUEN, ");
			SQL.append("  A.PERIODSTATUS as PERIODSTATUS, ");
			SQL.append("  A.PERISTARDATE as PERISTARDATE, ");
			SQL.append("  A.PERIOENDDATE as PERIOENDDATE, ");
			SQL.append("  A.PERIODHOURS as PERIODHOURS ");
			SqlText[0]=SQL.toString();
		
			SQL=new StringBuffer();
			SQL.append("from ");
			SQL.append("  QGAP_PERIODS A ");
			SqlText[1]=SQL.toString();
			
			SQL=new StringBuffer();
			// Periods are matched on PERIGAPRESID equal to this document's ID, formatted by
			// IDL.CSql for the custom connection. The ID must therefore be loaded or set first.
			SQL.append("where (A.PERIGAPRESID = "+IDL.CSql(getID(),0,MainFrm.CustomQualibusObject.DBO())+") ");
			SqlText[2]=SQL.toString();
			
			SQL=new StringBuffer();
			SqlText[3]=SQL.toString();
			
			SQL=new StringBuffer();
			SqlText[4]=SQL.toString();
			
			SQL=new StringBuffer();
			SqlText[5]=SQL.toString();
			
			// This order mirrors the select list, so column n of the result fills the Periodo
			// property listed n-th.
			ColAssignment.add(new Integer(Periodo.PERIODO_ID));
			ColAssignment.add(new Integer(Periodo.PERIODO_GAPRESULTID));
			ColAssignment.add(new Integer(Periodo.PERIODO_SEQUENCE));
			ColAssignment.add(new Integer(Periodo.PERIODO_STATUS));
			ColAssignment.add(new Integer(Periodo.PERIODO_STARTDATE));
			ColAssignment.add(new Integer(Periodo.PERIODO_ENDDATE));
			ColAssignment.add(new Integer(Periodo.PERIODO_HOURS));
		}
		

		// A null first slot means no predefined query was built for this collection.
		if (SqlText[0]==null)
		{
			super.GetValueSource(SQLStmt,ColAssignment,Coll,DummyDoc);
		}
		else	// Join the master query.
		{

			StringBuffer SQL=new StringBuffer();
			for (int i=0;i<6;i++)
			{
				if (SqlText[i]!=null)
				{
					SQL.append(SqlText[i]);
					// Extra conditions returned by OnSQLQuery are joined after slot 2. They are
					// added with " and " when slot 2 already holds a where clause, as it does for
					// periods, and with " where " when it is empty. For example, "where
					// (A.PERIGAPRESID = 42) " becomes "where (A.PERIGAPRESID = 42)  and " followed
					// by the extra text.
					if (i==2) // Add dynamically sharing rules
					{					
						IDVariant AddWC=new IDVariant();
						DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()),new IDVariant(2L),AddWC);
						if (AddWC.stringValue().length()>0)
						{
							if (SqlText[i].length()==0)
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
		
		
	}

	/**
	 * Validation is handled entirely by MDOInit for this document and the given reason.
	 */
	public void InternalValidate(int Reason,IDVariant bError)
	{		
		MDOInit.InternalValidate(this, Reason, bError);
		
	}

	/**
	 * Only the twelve column-backed properties return an expression. NUMBER and indices 14 to 24
	 * return "".
	 */
	public String GetDBExpr(int PropIdx)
	{
		
		if (PropIdx==GAPANALYSIS_ID) return "A.GAPRESULTID";
		
		else if (PropIdx==GAPANALYSIS_EXPIRATIDATE) return "A.GAPRESEXPDAT";
		
		else if (PropIdx==GAPANALYSIS_LASTDATEFORM) return "A.GAPRESLASDAT";
		
		else if (PropIdx==GAPANALYSIS_NEXTDATEFORM) return "A.GAPRESNEXDAT";
		
		else if (PropIdx==GAPANALYSIS_GAPSTATUS) return "A.GAPRESULSTAT";
		
		else if (PropIdx==GAPANALYSIS_HOURS) return "A.GAPRESULHOUR";
		
		else if (PropIdx==GAPANALYSIS_PROGRAMHOURS) return "A.GAPRESPROHOU";
		
		else if (PropIdx==GAPANALYSIS_MISSINGHOURS) return "A.GAPRESMISHOU";
		
		else if (PropIdx==GAPANALYSIS_IDTF) return "A.GAPRESULIDTF";
		
		else if (PropIdx==GAPANALYSIS_IDEMPLOYEE) return "A.GAPRESUIDEMP";
		
		else if (PropIdx==GAPANALYSIS_NOTES) return "A.GAPRESULNOTE";
		
		else if (PropIdx==GAPANALYSIS_IDFUNZIONE) return "A.GAPRESUIDFUN";
		
		else return "";
	}

	
	public static GapAnalysis CreateGapAnalysis()
	{
		return CreateGapAnalysis(null,null);
	}

	public static GapAnalysis CreateGapAnalysis(Object mainfrm, Object imdb)
	{
		return CreateGapAnalysis(mainfrm,imdb,null);
	}
	
	/**
	 * When ClassName is null, the constructor is called directly. Otherwise mainfrmCF replaces a
	 * null mainfrm. A name without a dot goes to the application factory. A dotted name is split
	 * at its last dot, so "A.B.Gap" asks the component for namespace "A.B" to create "Gap". A
	 * missing component is logged and null is returned, and two null frames also return null.
	 */
	public static GapAnalysis CreateGapAnalysis(Object mainfrm, Object imdb, Object mainfrmCF)
	{
		GapAnalysis newobj=null;
		if (GapAnalysis.ClassName==null)
			newobj=new GapAnalysis((MyWebEntryPoint)mainfrm,(IMDBObj)imdb);
		else
		{
			if (mainfrm==null)
				mainfrm=mainfrmCF;
			if (mainfrm!=null)
			{
				IWebEntryPoint app=((IWebEntryPoint)mainfrm).GetApplication();
				if (ClassName.lastIndexOf('.')==-1)
					newobj=(GapAnalysis)app.CreateDocument(ClassName);
				else
				{
					String CompNameSpace=ClassName.substring(0,ClassName.lastIndexOf('.'));
					WebEntryPoint cmp=app.GetCompFromNameSpace(CompNameSpace);
					if (cmp!=null)
						newobj=(GapAnalysis)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
					else
					{
						app.getDTTObj().AddMsg(1, "", 191, "CreateGapAnalysis", "Can't find component "+CompNameSpace+" while handling GapAnalysis class factory");
						app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
					}
				}
			}
		}
		return newobj;
	}

	/**
	 * Setting null restores direct construction in CreateGapAnalysis. The document made from a
	 * non-null name is cast to GapAnalysis, so it must be this class or a subclass.
	 */
	public static synchronized void SetClassName(String cn)
	{
		ClassName=cn;
	}
	
	/**
	 * Changes the shared metadata, so the new concept applies to every GapAnalysis instance.
	 * PropIdx must be a property index that the metadata holds.
	 */
	public static void SetPropertyConcept(IDVariant PropIdx,IDVariant Concept)
	{
		DOMDObj MD=GetDOMD_GapAnalysis();			
		DOMDProp MPR=MD.GetProp(PropIdx.intValue());
		synchronized (MPR)
		{
			MPR.Concept=Concept.stringValue();
		}				
	}

	/**
	 * OnShow may rewrite the form name. An empty name opens no form and returns null.
	 */
	public WebForm Show(int OpenAs)
	{
		DOMDObj MD=GetMD();
		IDVariant ClassName=new IDVariant(MD.FormName);
		OnShow(ClassName);
		if (ClassName.stringValue().length()>0)
			return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), 
					ClassName.stringValue(), OpenAs, this);
		else
			return null;
	}
	
	public static boolean IsMyInstance(Object obj)
	{
		return obj instanceof GapAnalysis;
	}

	public static String GetClassName(boolean FullName)
	{
		// When Glb.ClassWithPackage returns true, the short name drops the package, so
		// "SolvoBex.GapAnalysis" becomes "GapAnalysis".
		return FullName?GapAnalysis.class.getName():(Glb.ClassWithPackage(GapAnalysis.class) ? GapAnalysis.class.getName().substring(GapAnalysis.class.getPackage().getName().length()+1): GapAnalysis.class.getName());
	}

	
	/**
	* Setup the generic Gap Analysis record
	*/
	
	public void OnInit () {
	
		// ComputeInfo adds onto HOURS and PROGRAMHOURS without resetting them, so these zeros are
		// its starting point. It tests the two dates with IsNull, which is why they start as empty
		// IDVariants.
		try {

			
			
			setHOURS(new IDVariant(0,2));
			setMISSINGHOURS(new IDVariant(0,2));
			setPROGRAMHOURS(new IDVariant(0,2));
			setLASTDATEFORM(new IDVariant());
			setNEXTDATEFORM(new IDVariant());
			setNOTES(new IDVariant(""));

			
			
		} catch (Exception _e) {

			MainFrm.ErrObj.ProcError("GapAnalysis","OnInit",_e);
	

		}
	}

	
	/**
	 * Gives PICTURE data type 10, matching property 14. Any other name gets type 5, the type used
	 * by the text properties such as NOMINATIVO.
	 */
	public void OnGetNamedPropertyDefinition (IDVariant PropertyName, DOMDProp PropertyDefinition) {
	
		try {

			
			
			if (PropertyName.equals(new IDVariant("PICTURE"),true))
				{
				PropertyDefinition.DataType=10;
			} else {
				PropertyDefinition.DataType=5;
			}

			
			
		} catch (Exception _e) {

			MainFrm.ErrObj.ProcError("GapAnalysis","OnGetNamedPropertyDefinition",_e);
	

		}
	}

	
	/**
	 * "TF" gives the title description, and "EMPLOYEE" gives surname and first name separated by a
	 * newline. "PICTURE" gives the photo only when it is not null. Any other name leaves
	 * PropertyValue unchanged. TITOLO or DIPENDENTE must be loaded, or the exception goes to
	 * ProcError.
	 */
	public void OnGetNamedPropertyValue (IDVariant PropertyName, IDVariant PropertyValue) {
	
		try {

			
			
			if (PropertyName.equals(new IDVariant("TF"),true))
				{
				PropertyValue.set(TITOLO.getDESCRIZIONE());
			} else {
				if (PropertyName.equals(new IDVariant("EMPLOYEE"),true))
					{
					PropertyValue.set(IDL.Add(IDL.Add(DIPENDENTE.getCOGNOME(),new IDVariant("\n")),DIPENDENTE.getNOME()));
				} else {
					if (PropertyName.equals(new IDVariant("PICTURE"),true) && !IDL.IsNull(DIPENDENTE.getFOTO()))
						{
						PropertyValue.set(DIPENDENTE.getFOTO());
					}
				}
			}

			
			
		} catch (Exception _e) {

			MainFrm.ErrObj.ProcError("GapAnalysis","OnGetNamedPropertyValue",_e);
	

		}
	}

	
	/**
	 * Each of the title, employee and function lookups marks the document deleted when it fails,
	 * but the remaining lookups still run. The display properties are filled only when none of
	 * them failed.
	 */
	public void AfterLoad (IDVariant AlreadyLoaded, IDArray LoadedCollections) {
	
		try {

			
			
			// TITOLO is replaced only after LoadFromDB succeeds. A failed load leaves the previous
			// reference in place.
			TitoloFormativo v_TF=new TitoloFormativo(MainFrm,IMDB);
			v_TF.setID(IDL.ToInteger(getIDTF()));
			try {
				v_TF.LoadFromDB();
				TITOLO=v_TF;
				} catch (Exception e) {
				set_Deleted(true);
			}
			
			
			// E is used again for the staff-type lookup and the name below, even if its own load
			// failed.
			Employee E=new Employee(MainFrm,IMDB);
			E.setID(IDL.ToInteger(getIDEMPLOYEE()));
			try {
				E.LoadFromDB(0);
				DIPENDENTE=E;
				} catch (Exception e) {
				set_Deleted(true);
			}
			
			
			// This reuses the Funzione created in SetMainFrm, so SetMainFrm must have run before
			// loading.
			FUNZIONE.setIDFUNZIONE(IDL.ToInteger(getIDFUNZIONE()));
			try {
				FUNZIONE.LoadFromDB(0);
				} catch (Exception e) {
				set_Deleted(true);
			}
			
			
			// A failed staff-type load is not fatal: v_TP becomes null and DESCTIPOPERS becomes
			// "".
			TipoPersonale v_TP=new TipoPersonale(MainFrm.QappCoreObject.MainFrm,MainFrm.QappCoreObject.IMDB);
			v_TP.setIDTIPOANAGR(E.getIDTIPOANAGR());
			try {
				v_TP.LoadFromDB(0);
			} catch (Exception e) {
				v_TP=null;
			}

			if (!Deleted())
				{
				setNOMINATIVO(IDL.Add(IDL.Add(E.getCOGNOME(),new IDVariant(" ")),E.getNOME()));
				setCODTITOLO(TITOLO.getCODICE());
				setDESCRTITOLO(TITOLO.getDESCRIZIONE());
				// Descriptions of up to 100 characters pass through unchanged. A 150-character
				// description becomes 27 + 5 + 27 = 59 characters.
				setDESCTITOSHOR(shorten(getDESCRTITOLO(),new IDVariant(27L)));
				setTIPOTITOFORM(TITOLO.getTIPOTITOFORM());
				setIDTITOLAGGIO(IDL.ToString(TITOLO.getIDTITOLAGGIO()));
				setLAVORATORI(TITOLO.getORDINASPECIA());
				setDESCRFUNZION(FUNZIONE.getDESCRFUNZION());
				setCODFUNZIONE(FUNZIONE.getCODFUNZIONE());
				setDESCTIPOPERS(((v_TP!=null?v_TP.getDESCTIPOANAG():new IDVariant(""))));
			}

			// The original state is recorded after the display properties are set, so they are
			// part of that baseline.
			SetOriginal();
			
			
		} catch (Exception _e) {

			MainFrm.ErrObj.ProcError("GapAnalysis","AfterLoad",_e);
	

		}
	}

	
	/**
	 * Needs TITOLO and TRAININGS. Each training goes to one of three outcomes: a positive result
	 * dated today or earlier, and after any forced OK date, adds to HOURS; a future date or an
	 * empty result adds to PROGRAMHOURS; anything else is ignored. Returns 0, or -1 after
	 * reporting an error.
	 */
	public int ComputeInfo () {
	
		try {

			
			
			IDVariant v_OREMINIME=new IDVariant(TITOLO.getOREMINIME(),1);
			
			
			IDVariant v_FORCEDOKDATE=getForcedOKDdate();


			// Only a forced date whose year is after 1900 seeds LASTDATEFORM. Later positive
			// trainings can still move it forward.
			if (IDL.Year(v_FORCEDOKDATE).compareTo(new IDVariant(1900L),true)>0)
				{
				setLASTDATEFORM(new IDVariant(v_FORCEDOKDATE));
			}

			
			InfoPartecipante v_TRAINING=null;
			for(ListIterator itTraining=TRAININGS.GetLoopCollection().listIterator(); itTraining.hasNext();)
				{
				v_TRAINING=(InfoPartecipante)itTraining.next();

				// Positive trainings on or before the forced OK date are neither counted nor
				// treated as planned, because the else branch only takes future or result-less
				// ones.
				if ((v_TRAINING.getRISULTATO().equals(new IDVariant("POSITIVO"),true) && v_TRAINING.getDATA().compareTo(IDL.Today(),true)<=0) && (v_TRAINING.getDATA().compareTo(v_FORCEDOKDATE,true)>0 || IDL.IsNull(v_FORCEDOKDATE)))
					{
					setHOURS(IDL.Add(getHOURS(),v_TRAINING.getTRAININHOURS()));

					// LASTDATEFORM keeps the latest counted training date.
					if (IDL.IsNull(getLASTDATEFORM()) || v_TRAINING.getDATA().compareTo(getLASTDATEFORM(),true)>0)
						setLASTDATEFORM(v_TRAINING.getDATA());

					
				} else {
					
					// A past training with a non-positive result fails both tests and contributes
					// nothing.
					if (v_TRAINING.getDATA().compareTo(IDL.Today(),true)>0 || IDL.NullValue(v_TRAINING.getRISULTATO(),new IDVariant("")).equals(new IDVariant(""),true)) {
						
						setPROGRAMHOURS(IDL.Add(getPROGRAMHOURS(),v_TRAINING.getTRAININHOURS()));

						// This keeps the nearest future date; a past training with no result is kept, the
						// latest one, only while no future date is found.
						if (IDL.IsNull(getNEXTDATEFORM()) || (getNEXTDATEFORM().compareTo(IDL.Today(),true)<=0 ? v_TRAINING.getDATA().compareTo(getNEXTDATEFORM(),true)>0 : v_TRAINING.getDATA().compareTo(IDL.Today(),true)>0 && v_TRAINING.getDATA().compareTo(getNEXTDATEFORM(),true)<0))
							setNEXTDATEFORM(v_TRAINING.getDATA());

						
					}
				}
			}

			// For example, OREMINIME 16, HOURS 8 and PROGRAMHOURS 4 give MISSINGHOURS 4. The value
			// goes negative when done plus planned exceeds the minimum.
			setMISSINGHOURS(new IDVariant(IDL.Sub(IDL.Sub(v_OREMINIME,getHOURS()),getPROGRAMHOURS()),2));

			// Any non-null forced date, including one that fails the 1900 test above, marks the
			// minimum as reached and leaves nothing missing.
			if (!IDL.IsNull(v_FORCEDOKDATE))
				{
				setHOURS(new IDVariant(v_OREMINIME,2));
				setMISSINGHOURS(new IDVariant(0,2));
			}

			
			
			return 0;

		} catch (Exception _e) {

			MainFrm.ErrObj.ProcError("GapAnalysis","ComputeInfo",_e);
			return -1;

		}
	}

	
	/**
	 * Needs EXPIRATIDATE and TITOLO. The branches are tried in order, and the first that matches
	 * sets the status: 4 when HOURS reaches the minimum, 3 when done plus planned reaches it, 2
	 * when some hours are done, then 1 or 0 from the expiry window. For example, minimum 16, HOURS
	 * 8 and PROGRAMHOURS 4 give 2.
	 */
	public int ComputeStatus () {
	
		try {

			
			
			// The notice window opens ADVANOTIMONT months before EXPIRATIDATE. With a two-month
			// notice and expiry one month away, the window start lies in the past, so this is
			// true.
			IDVariant v_ISINSCADENZA=new IDVariant((IDL.DateAdd(new IDVariant("m"),IDL.Neg(MainFrm.MainFrm.CFG.getADVANOTIMONT()),getEXPIRATIDATE()).compareTo(IDL.Today(),true)<=0));
			
			
			IDVariant v_ISSCADUTO=new IDVariant((getEXPIRATIDATE().compareTo(IDL.Today(),true)<=0));

			
			// Records the current HOURS as text with the frame's DTTObj. This does not affect the
			// status chosen below.
			MainFrm.DTTObj.Add(getHOURS().stringValue(),1111,2);
			
			// Reaching the minimum also clears EXPIRATIDATE, so a completed title carries no
			// expiry.
			if (getHOURS().compareTo(TITOLO.getOREMINIME(),true)>=0)
				{
				setGAPSTATUS(new IDVariant(4L));
				setEXPIRATIDATE(new IDVariant());
			} else {
				if (IDL.Add(getHOURS(),getPROGRAMHOURS()).compareTo(TITOLO.getOREMINIME(),true)>=0)
					{
					setGAPSTATUS(new IDVariant(3L));

				} else {
					
					if (getHOURS().compareTo(new IDVariant(0L),true)>0)
						{
						setGAPSTATUS(new IDVariant(2L));

					} else {
						
						// Status 1 needs the window to be open and the date not yet passed. An
						// already expired date, or a window not yet open, gives 0.
						if (v_ISINSCADENZA.booleanValue() && !v_ISSCADUTO.booleanValue())
							setGAPSTATUS(new IDVariant(1L));
						else
							setGAPSTATUS(new IDVariant(0L));
					}
				}
			}

			
			
			return 0;

		} catch (Exception _e) {

			MainFrm.ErrObj.ProcError("GapAnalysis","ComputeStatus",_e);
			return -1;

		}
	}

	
	/**
	 * Title types 0, 2 and 3 take the hire date plus ENTRO days, for example 60 days after hiring
	 * for ENTRO 60, or an empty date when ENTRO is null. Any other type stores the value
	 * v_VSCADENZA was created with.
	 */
	public int computeExpiration () {
	
		try {

			
			
			IDVariant v_VSCADENZA=new IDVariant(0,3);
			
			IDVariant v_TIPOLOGIA=TITOLO.getTIPOTITOFORM();
			switch (v_TIPOLOGIA.intValue())
			{
			// Cases 0 and 2 and case 3 compute the same expression.
			case 0:
			case 2:
				{
				IDVariant v_ENTRO=TITOLO.getENTRO();
				v_VSCADENZA=(IDL.IsNull(v_ENTRO)?new IDVariant():IDL.DateAdd(new IDVariant("d"),v_ENTRO,DIPENDENTE.getDATAASSUNZIO()));
				break;
				}
			case 3:
				{
				IDVariant v_ENTRO=TITOLO.getENTRO();
				v_VSCADENZA=(IDL.IsNull(v_ENTRO)?new IDVariant():IDL.DateAdd(new IDVariant("d"),v_ENTRO,DIPENDENTE.getDATAASSUNZIO()));
				break;
				}
			default:
				break;
			}

			setEXPIRATIDATE(new IDVariant(v_VSCADENZA));

			
			
			return 0;

		} catch (Exception _e) {

			MainFrm.ErrObj.ProcError("GapAnalysis","computeExpiration",_e);
			return -1;

		}
	}

	
	/**
	* Closes the elapsed periods and appends the following ones up to today.
	*/
	
	public int CreateMissingPeriods () {
	
		// PERIODFORMAT must hold at least one Periodo, because the newest one is fetched and cast
		// without a check.
		try {

			
			
			
			PERIODFORMAT.MoveLast();

			
			Periodo P=(Periodo)PERIODFORMAT.GetAt();

			
			// With a 12-month recurrence, a newest period that started 13 months ago is closed and
			// followed by another, while one that started 11 months ago stays open. The loop ends
			// only when a next period starts late enough.
			while (IDL.DateAdd(new IDVariant("m"),TITOLO.getRICORRENZAME(),P.getSTARTDATE()).compareTo(IDL.Today(),true)<0)
			{
				// Elapsed periods are closed with the same fixed date literal that ParseTrainings
				// uses, and the document status follows each closed period.
				P.closePeriod(new IDVariant("1899/12/30# 00:00:00",3));
				setGAPSTATUS(P.getSTATUS());

				P=P.GetNextPeriod(new IDVariant("1899/12/30# 00:00:00",3));
				// Each new period is appended, so MoveLast above always finds the newest one on
				// the next call.
				PERIODFORMAT.Add(P,null,true,false);
			}
			
			
			return 0;

		} catch (Exception _e) {

			MainFrm.ErrObj.ProcError("GapAnalysis","CreateMissingPeriods",_e);
			return -1;

		}
	}

	
	/**
	* Empties the periods and gap analysis tables.
	* @param MainFrm
	* @param IMDB
	*/
	
	public static int ClearAll (MyWebEntryPoint MainFrm, IMDBObj IMDB) {
	
		// Both tables are truncated in the in-memory database, periods first and then gap results.
		// Returns 0, or -1 after reporting an error.
		try {

			
			
			
			CLEARALL_PERIODDELETE(MainFrm,IMDB);

			CLEARALL_GAPANALYDELE(MainFrm,IMDB);

			
			
			return 0;

		} catch (Exception _e) {

			MainFrm.ErrObj.ProcError("GapAnalysis","ClearAll",_e);
			return -1;

		}
	}

	private static void CLEARALL_PERIODDELETE (MyWebEntryPoint MainFrm, IMDBObj IMDB) throws SQLException{
		IMDB.TblTruncate(IMDBDef1.TBL_PERIODS);
	}


	private static void CLEARALL_GAPANALYDELE (MyWebEntryPoint MainFrm, IMDBObj IMDB) throws SQLException{
		IMDB.TblTruncate(IMDBDef1.TBL_GAPANALYSIS);
	}


	/**
	* Returns null when a gap analysis for the same title, employee and function already exists.
	* @param TF
	* @param employee
	* @param funzione
	* @param MainFrm
	* @param IMDB
	*/
	
	public static GapAnalysis create (TitoloFormativo TF, Employee employee, Funzione funzione, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
		// Returns null when a row for the same function, employee and title already exists, and
		// also after any reported error. The new instance is not saved and gets no ID here.
		StringBuffer SQL=new StringBuffer();
		
		try {

			
			
			IDVariant v_VCOUNT=new IDVariant(0,1);
			
			
			SQL=new StringBuffer();
			SQL.append("select ");
			SQL.append("  COUNT(*) as COUNT1 ");
			SQL.append("from ");
			SQL.append("  QGAP_RESULTS A ");
			SQL.append("where (A.GAPRESUIDFUN = "+IDL.CSql(funzione.getIDFUNZIONE(),1,MainFrm.CustomQualibusObject.DBO())+") ");
			SQL.append("and   (A.GAPRESUIDEMP = "+IDL.CSql(employee.getID(),1,MainFrm.CustomQualibusObject.DBO())+") ");
			SQL.append("and   (A.GAPRESULIDTF = "+IDL.CSql(TF.getID(),1,MainFrm.CustomQualibusObject.DBO())+") ");
			// A single COUNT row is read. If no row is available, v_VCOUNT keeps its initial zero.
			IDCachedRowSet QV=MainFrm.CustomQualibusObject.DBO().OpenRS(SQL);
			if (!QV.EOF()) QV.MoveNext();
			if (!QV.EOF()) v_VCOUNT=QV.Get("COUNT1",1);
			QV.Close();

			if (v_VCOUNT.compareTo(new IDVariant(0L),true)>0)
				{
				return null;
			}

			
			
			// Init is called before the references are assigned, so defaults and MDOInit run on an
			// empty document.
			GapAnalysis v_GA=new GapAnalysis(MainFrm,IMDB);
			v_GA.Init();
			
			v_GA.DIPENDENTE=employee;			
			v_GA.TITOLO=TF;
			v_GA.FUNZIONE=funzione;
			
			v_GA.setIDTF(TF.getID());
			v_GA.setIDEMPLOYEE(employee.getID());
			v_GA.setIDFUNZIONE(funzione.getIDFUNZIONE());
			
			
			// Title types 1 and 3 get a new empty period collection.
			if (TF.getTIPOTITOFORM().equals(new IDVariant(1L),true) || TF.getTIPOTITOFORM().equals(new IDVariant(3L),true))
				{
				v_GA.PERIODFORMAT=new IDCollection();
			}

			// The trainings are loaded for this employee and title only. They feed ComputeInfo,
			// mustComputeAggiornamento and ParseTrainings.
			v_GA.TRAININGS=InfoPartecipante.LoadCollectionForEmployee(employee, TF.getID(),MainFrm,IMDB);
			
			
			return v_GA;

		} catch (Exception _e) {

			MainFrm.ErrObj.ProcError("GapAnalysis","create",_e);
			return null;

		}
	}

	
	/**
	 * Builds the first period from the initial title's gap result for the same employee, links it
	 * to this document's ID, title and employee, appends it to PERIODFORMAT and returns it.
	 * Returns null after reporting an error.
	 */
	public Periodo firstPeriod () {
	
		StringBuffer SQL=new StringBuffer();
		
		try {
			
			Periodo P=new Periodo(MainFrm,IMDB);
			
			IDVariant v_TFINIZIALE=TITOLO.GetTFInizialeFor(DIPENDENTE);
			
			
			P.Init();
			P.setGAPRESULTID(new IDVariant(getID()));
			
			P.TITOLO=TITOLO;
			P.DIPENDENTE=DIPENDENTE;
			

			// Status and last date of the initial situation
			IDVariant v_VSTATUSINIZI=new IDVariant();
			IDVariant v_VDATAINIZIAL=new IDVariant();
			
			
			// With no matching row, the status stays empty, so it never equals 4 and the fallback
			// start date below applies.
			SQL=new StringBuffer();
			SQL.append("select ");
			SQL.append("  A.GAPRESULSTAT as GAPRESULSTAT, ");
			SQL.append("  A.GAPRESLASDAT as GAPRESLASDAT ");
			SQL.append("from ");
			SQL.append("  QGAP_RESULTS A ");
			SQL.append("where (A.GAPRESULIDTF = "+IDL.CSql(v_TFINIZIALE,1,MainFrm.CustomQualibusObject.DBO())+") ");
			SQL.append("and   (A.GAPRESUIDEMP = "+IDL.CSql(DIPENDENTE.getID(),1,MainFrm.CustomQualibusObject.DBO())+") ");
			IDCachedRowSet QV=MainFrm.CustomQualibusObject.DBO().OpenRS(SQL);
			if (!QV.EOF()) QV.MoveNext();
			if (!QV.EOF()) 
				{
				v_VSTATUSINIZI=QV.Get("GAPRESULSTAT",1);
				v_VDATAINIZIAL=QV.Get("GAPRESLASDAT",3);
			}
			QV.Close();
			// A forced OK date after the initial last date counts as an OK initial result, as in
			// mustComputeAggiornamento.
			IDVariant v_FORCEDOKDATE=getForcedOKDdate();
			if (IDL.Year(v_FORCEDOKDATE).compareTo(new IDVariant(1900L),true)>0 && v_FORCEDOKDATE.compareTo(v_VDATAINIZIAL, true)>0)
				{
				v_VDATAINIZIAL=new IDVariant(v_FORCEDOKDATE);
				v_VSTATUSINIZI=new IDVariant(4L);
			}
			
			// For type 1, a not-OK initial situation leaves the start date empty. Other types
			// start today. For example, a type 2 title with an initial status of 2 starts today.
			if (TITOLO.getTIPOTITOFORM().equals(new IDVariant(1L),true))
				{
				P.setSTARTDATE((v_VSTATUSINIZI.equals(new IDVariant(4L),true)?v_VDATAINIZIAL:new IDVariant()));

				
			} else {
				P.setSTARTDATE((v_VSTATUSINIZI.equals(new IDVariant(4L),true)?v_VDATAINIZIAL:IDL.Today()));

			}

			
			PERIODFORMAT.Add(P,null,true,false);

			
			
			return P;

		} catch (Exception _e) {

			MainFrm.ErrObj.ProcError("GapAnalysis","firstPeriod",_e);
			return null;

		}
	}

	
	/**
	 * Builds the periods from TRAININGS and returns the future-dated trainings it set aside, or
	 * null after reporting an error. Each pass takes the first remaining training, which is either
	 * removed or answered by moving to a new period.
	 */
	public IDCollection ParseTrainings () {
	
		StringBuffer SQL=new StringBuffer();
		
		try {

			
			
			// We are performing a sequential scan of the training so we have to identify the relative order for these periods
			// stop this period - go to the next one if timeframe has been overcame.

			IDVariant v_TFINIZIALE=TITOLO.GetTFInizialeFor(DIPENDENTE);

			// Status and last date of the initial situation
			IDVariant v_VSTATUSINIZI=new IDVariant();
			IDVariant v_VDATAINIZIAL=new IDVariant();
			
			
			// ParseTrainings consumes TRAININGS itself, not a copy: every training is removed as it
			// is handled, so after a normal return TRAININGS is empty. mustComputeAggiornamento
			// counts TRAININGS, so it has to run before this.
			
			
			SQL=new StringBuffer();
			SQL.append("select ");
			SQL.append("  A.GAPRESULSTAT as GAPRESULSTAT, ");
			SQL.append("  A.GAPRESLASDAT as GAPRESLASDAT ");
			SQL.append("from ");
			SQL.append("  QGAP_RESULTS A ");
			SQL.append("where (A.GAPRESULIDTF = "+IDL.CSql(v_TFINIZIALE,1,MainFrm.CustomQualibusObject.DBO())+") ");
			SQL.append("and   (A.GAPRESUIDEMP = "+IDL.CSql(getIDEMPLOYEE(),1,MainFrm.CustomQualibusObject.DBO())+") ");
			IDCachedRowSet QV=MainFrm.CustomQualibusObject.DBO().OpenRS(SQL);
			if (!QV.EOF()) QV.MoveNext();
			if (!QV.EOF()) 
				{
				v_VSTATUSINIZI=QV.Get("GAPRESULSTAT",1);
				v_VDATAINIZIAL=QV.Get("GAPRESLASDAT",3);
			}
			QV.Close();
			// A forced OK date after the initial last date stands for it, as in firstPeriod: older
			// trainings are dropped and LASTDATEFORM starts from it.
			IDVariant v_FORCEDOKDATE=getForcedOKDdate();
			if (IDL.Year(v_FORCEDOKDATE).compareTo(new IDVariant(1900L),true)>0 && v_FORCEDOKDATE.compareTo(v_VDATAINIZIAL, true)>0)
				v_VDATAINIZIAL=new IDVariant(v_FORCEDOKDATE);
									

			// firstPeriod runs before the type 3 delete below because it reads the same initial
			// gap row.
			Periodo P=firstPeriod();

			// Delete the gap result of the initial title for this employee
			if (TITOLO.getTIPOTITOFORM().equals(new IDVariant(3L),true))
				{
				// For type 3 titles, the employee's gap row for the initial title is removed from
				// QGAP_RESULTS after it has been read above.
				SQL=new StringBuffer();
				SQL.append("delete from QGAP_RESULTS ");
				SQL.append("where (GAPRESULIDTF = "+IDL.CSql(v_TFINIZIALE,1,MainFrm.CustomQualibusObject.DBO())+") ");
				SQL.append("and   (GAPRESUIDEMP = "+IDL.CSql(getIDEMPLOYEE(),1,MainFrm.CustomQualibusObject.DBO())+") ");
				MainFrm.CustomQualibusObject.DBO().Execute(SQL);
			}		

			
			// LASTDATEFORM starts from the initial title's last date, or the later forced OK date;
			// it is null when there is neither.
			setLASTDATEFORM(new IDVariant(v_VDATAINIZIAL));
			
			

			
			IDCollection v_FUTURE=new IDCollection();
			
			// Start a loop on results
			// Check if still in the actual period
			// if so, update status, periods and so on.
			// if not close the current one and move forward until 
			// when timeframe is satisfied of there are no more results.
			while (TRAININGS.Count()>0)
				{
				// Always working on the first element lets RemoveAt drop exactly the training just
				// handled.
				TRAININGS.MoveFirst();
				
				InfoPartecipante v_RFP=(InfoPartecipante)TRAININGS.GetAt();
				
				
				IDVariant v_DATAFORMAZIO=v_RFP.getDATA();
				
				// With no initial date, no training is dropped for being too early.
				if (!IDL.IsNull(v_VDATAINIZIAL) && v_DATAFORMAZIO.compareTo(v_VDATAINIZIAL,true)<0)
					{
					// Compare with latest information or initial one.
					TRAININGS.RemoveAt();
					continue;
				}

				// Future trainings leave TRAININGS but are returned to the caller through
				// v_FUTURE.
				if (v_DATAFORMAZIO.compareTo(IDL.Today(),true)>0)
					{
					// Look but do not process future periods.
					v_FUTURE.Add(v_RFP);
					TRAININGS.RemoveAt();
					continue;
				}

				
				// In the else branch the training stays first in TRAININGS and is tried again
				// against the next period, so a training is only consumed once some period accepts
				// it.
				if (P.isFormazioneInPeriod(v_RFP))
					{
					// This training must be recorded into the period.
					P.Update(v_RFP);
					
					if (!IDL.IsNull(P.getEVENTDATE()))
						setLASTDATEFORM(P.getEVENTDATE());

					
					TRAININGS.RemoveAt();
					// A period that becomes complete is closed on the date of the training that
					// completed it.
					if (P.isPeriodOver())
						{
						// close current
						P.closePeriod(v_DATAFORMAZIO);
						// create a new one
						P=P.GetNextPeriod(new IDVariant("1899/12/30# 00:00:00",3));
						PERIODFORMAT.Add(P,null,true,false);
					}

					
				} else {
					// This training should be managed by the next period.
					// close current period
					P.closePeriod(new IDVariant("1899/12/30# 00:00:00",3));
					// create a new one
					P=P.GetNextPeriod(new IDVariant("1899/12/30# 00:00:00",3));
					PERIODFORMAT.Add(P,null,true,false);
				}
			}

			
			// Trainings dated today or earlier have all been consumed or dropped by now, and only
			// future ones are returned.
			return v_FUTURE;

		} catch (Exception _e) {

			MainFrm.ErrObj.ProcError("GapAnalysis","ParseTrainings",_e);
			return null;

		}
	}

	
	/**
	* Tells whether the update computation applies: initial situation OK (or forced OK),
	* or trainings present with the "last update" method or title type 3.
	*/
	
	public boolean mustComputeAggiornamento () {
	
		// Reads the employee's gap row for the initial title, where a later forced OK date counts
		// as status 4. Returns false after reporting an error.
		StringBuffer SQL=new StringBuffer();
		
		try {
			
			IDVariant v_TFINIZIALE=TITOLO.GetTFInizialeFor(DIPENDENTE);

			// Status and last date of the initial situation
			IDVariant v_VSTATUSINIZI=new IDVariant();
			IDVariant v_VDATAINIZIAL=new IDVariant();
			
			
			SQL=new StringBuffer();
			SQL.append("select ");
			SQL.append("  A.GAPRESULSTAT as GAPRESULSTAT, ");
			SQL.append("  A.GAPRESLASDAT as GAPRESLASDAT ");
			SQL.append("from ");
			SQL.append("  QGAP_RESULTS A ");
			SQL.append("where (A.GAPRESULIDTF = "+IDL.CSql(v_TFINIZIALE,1,MainFrm.CustomQualibusObject.DBO())+") ");
			SQL.append("and   (A.GAPRESUIDEMP = "+IDL.CSql(getIDEMPLOYEE(),1,MainFrm.CustomQualibusObject.DBO())+") ");
			IDCachedRowSet QV=MainFrm.CustomQualibusObject.DBO().OpenRS(SQL);
			if (!QV.EOF()) QV.MoveNext();
			if (!QV.EOF()) 
				{
				v_VSTATUSINIZI=QV.Get("GAPRESULSTAT",1);
				v_VDATAINIZIAL=QV.Get("GAPRESLASDAT",3);
			}
			QV.Close();
									
			//////////////////////////////////////////////////////////////////////////////
			// Check if there's a forced OK date, used for situation fixing purposes	//
			//////////////////////////////////////////////////////////////////////////////			
			IDVariant v_FORCEDOKDATE=getForcedOKDdate();
			
			if (IDL.Year(v_FORCEDOKDATE).compareTo(new IDVariant(1900L),true)>0 && v_FORCEDOKDATE.compareTo(v_VDATAINIZIAL, true)>0)
				{
				// overrides the given date and status.
				v_VDATAINIZIAL=new IDVariant(v_FORCEDOKDATE);
				// should be OK (valid) to use all the trainings after this date.
				v_VSTATUSINIZI=new IDVariant(4L);
			}		

			// For example, with no initial row, the method "1 - da data Ultimo Aggiornamento" and
			// two trainings, the result is true. The same case with no trainings is false.
			IDVariant v_MOSTRAAGGIOR=(new IDVariant(v_VSTATUSINIZI.equals(new IDVariant(4L),true) || 
									(TITOLO.GetComputationMethod().equals(new IDVariant("1 - da data Ultimo Aggiornamento"),true) && TRAININGS.Count()>0) || 
									(TITOLO.getTIPOTITOFORM().equals(new IDVariant(3L),true) && TRAININGS.Count()>0)));
			
			
			return v_MOSTRAAGGIOR.booleanValue();

		} catch (Exception _e) {

			MainFrm.ErrObj.ProcError("GapAnalysis","mustComputeAggiornamento",_e);
			return false;

		}
	}

	
	/**
	* Strings longer than 100 characters become their head and tail joined by " ... ".
	* @param inputString
	* @param charsPerSide
	*/
	
	private IDVariant shorten (IDVariant inputString, IDVariant charsPerSide) {
	
		// The length test is inclusive, so exactly 100 characters pass through. A 101-character
		// string with 27 per side becomes 59 characters.
		try {

			
			
			IDVariant v_RESULT=new IDVariant(0,5);
			
			if (IDL.Length(inputString).compareTo(new IDVariant(100L),true)<=0)
				v_RESULT=new IDVariant(inputString);
			else
				v_RESULT=(IDL.Add(IDL.Add(IDL.Left(inputString,charsPerSide),new IDVariant(" ... ")),IDL.Right(inputString,charsPerSide)));

			
			
			return v_RESULT;

		} catch (Exception _e) {

			MainFrm.ErrObj.ProcError("GapAnalysis","shorten",_e);
			return new IDVariant();

		}
	}

	
	/**
	 * Looks up the forced OK date by IDTF and IDEMPLOYEE, so both must be set. On error it returns
	 * an empty IDVariant, the same value OnInit stores in the date fields.
	 */
	public IDVariant getForcedOKDdate () {
	
		try {

			
			
			return SituationFixQappData.getMaxForcedOKDdate(getIDTF(), getIDEMPLOYEE(), MainFrm, IMDB);

		} catch (Exception _e) {

			MainFrm.ErrObj.ProcError("GapAnalysis","getForcedOKDdate",_e);
			return new IDVariant();

		}
	}

}
