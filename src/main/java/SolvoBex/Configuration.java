/*
 * Defines a persisted document for the single row of the QGAP_CONFIGURATION table, with 31 indexed
 * properties and two private extra properties. GetDOMD_Configuration builds its metadata once and
 * shares it between all instances. The lifecycle hooks give new records their defaults, read
 * Settings.json into NODE, check the required reference fields and derive CALCMETHEXPL from
 * DEFACALCMETH. The static initializeCFG runs at startup in a fixed order: it creates the record
 * from Settings.json or loads it, adjusts it when CDMETHOD is set, sets the application's
 * ALLOWFLOATOR flag, copies legacy SETTINGS and COVERINGTFS rows, and finally applies a one-off
 * Parameters.json file.
 */
package SolvoBex;

import NESToolbox.FH;

import com.progamma.IDArray;
import com.progamma.IDCachedRowSet;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDMap;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.VBFiles;
import com.progamma.XMLDoc;
import com.progamma.XMLNode;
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

/**
 * Property values live in the inherited aVars slots addressed by the CONFIGURATIO_ constants,
 * while NODE and FILEINDEX are plain fields reached through the other-property index methods.
 */
@SuppressWarnings("serial")
public class Configuration extends IDDocument {
	/**
	 * Assigned only on the first SetMainFrm call with a null MainFrm, so later calls never switch
	 * this document to another entry point.
	 */
	private MyWebEntryPoint MainFrm;
	/**
	 * Replaced by SetMainFrm whenever a non-null database object is passed while none is held, or
	 * when the new one reports a larger DBSize.
	 */
	private IMDBObj IMDB;


	/**
	 * While this stays null, CreateConfiguration builds a plain Configuration; SetClassName
	 * switches the factory to a named document class.
	 */
	private static String ClassName = null;
	/**
	 * Property indexes run from 1 to 31 and must match both the SetProp indexes in
	 * GetDOMD_Configuration and the branches of SetPropByIndex.
	 */
	public static int CONFIGURATIO_ID = 1;
	public static int CONFIGURATIO_CALCULFREQUE = 2;
	public static int CONFIGURATIO_LASTCALCULAT = 3;
	public static int CONFIGURATIO_ALLOPERTFMET = 4;
	public static int CONFIGURATIO_ALLOWCOVERIN = 5;
	public static int CONFIGURATIO_DISPEMPLTYPE = 6;
	public static int CONFIGURATIO_DISPLCODFUNZ = 7;
	public static int CONFIGURATIO_DISPLAYCODTF = 8;
	public static int CONFIGURATIO_ADVANOTIMONT = 9;
	public static int CONFIGURATIO_DEFACALCMETH = 10;
	public static int CONFIGURATIO_IDTIPOCESPTF = 11;
	public static int CONFIGURATIO_IDCLASSFORMA = 12;
	public static int CONFIGURATIO_IDCESPPADRTF = 13;
	public static int CONFIGURATIO_IDREFERENTTF = 14;
	public static int CONFIGURATIO_IDRESPONSATF = 15;
	public static int CONFIGURATIO_CDOREMINIME = 16;
	public static int CONFIGURATIO_CDOREMINIFLO = 17;
	public static int CONFIGURATIO_CDRICORRENZA = 18;
	public static int CONFIGURATIO_CDENTRONGG = 19;
	public static int CONFIGURATIO_IDCDTIPOLOGI = 20;
	public static int CONFIGURATIO_CDMETHOD = 21;
	public static int CONFIGURATIO_IDRIFTFINIZI = 22;
	public static int CONFIGURATIO_IDRIFTITOFUN = 23;
	public static int CONFIGURATIO_IDRIFADDETIT = 24;
	public static int CONFIGURATIO_IDRIFADDEPER = 25;
	public static int CONFIGURATIO_IDCDAREFORPR = 26;
	public static int CONFIGURATIO_IDCDAREFRIFO = 27;
	public static int CONFIGURATIO_IDCDATREFALL = 28;
	public static int CONFIGURATIO_SHOWWARNING = 29;
	public static int CONFIGURATIO_CALCMETHEXPL = 30;
	public static int CONFIGURATIO_SKIPVALIDATI = 31;
/**
 * Equals the number of properties declared in the metadata; SetMainFrm sizes aVars as MAX_VARS +
 * BASE_VARS, which is 31 slots.
 */
public static int MAX_VARS = 31;
public static int BASE_VARS = 0;
public static int BASE_COLLS = 0;

	/**
	 * Root node of Settings.json, filled by OnInit and read by loadSettingsFromJson; it is other
	 * property 1 in the metadata.
	 */
	private XMLNode NODE =  null;
	/**
	 * Holds the file number that OnInit gets from FreeFile, so the catch block in OnInit can close
	 * the same file; it is other property 2.
	 */
	private IDVariant FILEINDEX = new IDVariant(0, 1);

	/**
	 * Each getter and setter pair below reads or writes the single slot named by its CONFIGURATIO_
	 * constant, through GetPropDirect and ChangePropDirect.
	 */
	public IDVariant getID(){
		return GetPropDirect(CONFIGURATIO_ID);
	}
	public void setID(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_ID, NewValue, false);
	}

	public IDVariant getCALCULFREQUE(){
		return GetPropDirect(CONFIGURATIO_CALCULFREQUE);
	}
	public void setCALCULFREQUE(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_CALCULFREQUE, NewValue, false);
	}

	public IDVariant getLASTCALCULAT(){
		return GetPropDirect(CONFIGURATIO_LASTCALCULAT);
	}
	public void setLASTCALCULAT(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_LASTCALCULAT, NewValue, false);
	}

	public IDVariant getALLOPERTFMET(){
		return GetPropDirect(CONFIGURATIO_ALLOPERTFMET);
	}
	public void setALLOPERTFMET(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_ALLOPERTFMET, NewValue, false);
	}

	public IDVariant getALLOWCOVERIN(){
		return GetPropDirect(CONFIGURATIO_ALLOWCOVERIN);
	}
	public void setALLOWCOVERIN(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_ALLOWCOVERIN, NewValue, false);
	}

	public IDVariant getDISPEMPLTYPE(){
		return GetPropDirect(CONFIGURATIO_DISPEMPLTYPE);
	}
	public void setDISPEMPLTYPE(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_DISPEMPLTYPE, NewValue, false);
	}

	public IDVariant getDISPLCODFUNZ(){
		return GetPropDirect(CONFIGURATIO_DISPLCODFUNZ);
	}
	public void setDISPLCODFUNZ(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_DISPLCODFUNZ, NewValue, false);
	}

	public IDVariant getDISPLAYCODTF(){
		return GetPropDirect(CONFIGURATIO_DISPLAYCODTF);
	}
	public void setDISPLAYCODTF(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_DISPLAYCODTF, NewValue, false);
	}

	public IDVariant getADVANOTIMONT(){
		return GetPropDirect(CONFIGURATIO_ADVANOTIMONT);
	}
	public void setADVANOTIMONT(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_ADVANOTIMONT, NewValue, false);
	}

	public IDVariant getDEFACALCMETH(){
		return GetPropDirect(CONFIGURATIO_DEFACALCMETH);
	}
	public void setDEFACALCMETH(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_DEFACALCMETH, NewValue, false);
	}

	public IDVariant getIDTIPOCESPTF(){
		return GetPropDirect(CONFIGURATIO_IDTIPOCESPTF);
	}
	public void setIDTIPOCESPTF(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_IDTIPOCESPTF, NewValue, false);
	}

	public IDVariant getIDCLASSFORMA(){
		return GetPropDirect(CONFIGURATIO_IDCLASSFORMA);
	}
	public void setIDCLASSFORMA(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_IDCLASSFORMA, NewValue, false);
	}

	public IDVariant getIDCESPPADRTF(){
		return GetPropDirect(CONFIGURATIO_IDCESPPADRTF);
	}
	public void setIDCESPPADRTF(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_IDCESPPADRTF, NewValue, false);
	}

	public IDVariant getIDREFERENTTF(){
		return GetPropDirect(CONFIGURATIO_IDREFERENTTF);
	}
	public void setIDREFERENTTF(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_IDREFERENTTF, NewValue, false);
	}

	public IDVariant getIDRESPONSATF(){
		return GetPropDirect(CONFIGURATIO_IDRESPONSATF);
	}
	public void setIDRESPONSATF(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_IDRESPONSATF, NewValue, false);
	}

	public IDVariant getCDOREMINIME(){
		return GetPropDirect(CONFIGURATIO_CDOREMINIME);
	}
	public void setCDOREMINIME(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_CDOREMINIME, NewValue, false);
	}

	public IDVariant getCDOREMINIFLO(){
		return GetPropDirect(CONFIGURATIO_CDOREMINIFLO);
	}
	public void setCDOREMINIFLO(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_CDOREMINIFLO, NewValue, false);
	}

	public IDVariant getCDRICORRENZA(){
		return GetPropDirect(CONFIGURATIO_CDRICORRENZA);
	}
	public void setCDRICORRENZA(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_CDRICORRENZA, NewValue, false);
	}

	public IDVariant getCDENTRONGG(){
		return GetPropDirect(CONFIGURATIO_CDENTRONGG);
	}
	public void setCDENTRONGG(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_CDENTRONGG, NewValue, false);
	}

	public IDVariant getIDCDTIPOLOGI(){
		return GetPropDirect(CONFIGURATIO_IDCDTIPOLOGI);
	}
	public void setIDCDTIPOLOGI(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_IDCDTIPOLOGI, NewValue, false);
	}

	public IDVariant getCDMETHOD(){
		return GetPropDirect(CONFIGURATIO_CDMETHOD);
	}
	public void setCDMETHOD(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_CDMETHOD, NewValue, false);
	}

	public IDVariant getIDRIFTFINIZI(){
		return GetPropDirect(CONFIGURATIO_IDRIFTFINIZI);
	}
	public void setIDRIFTFINIZI(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_IDRIFTFINIZI, NewValue, false);
	}

	public IDVariant getIDRIFTITOFUN(){
		return GetPropDirect(CONFIGURATIO_IDRIFTITOFUN);
	}
	public void setIDRIFTITOFUN(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_IDRIFTITOFUN, NewValue, false);
	}

	public IDVariant getIDRIFADDETIT(){
		return GetPropDirect(CONFIGURATIO_IDRIFADDETIT);
	}
	public void setIDRIFADDETIT(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_IDRIFADDETIT, NewValue, false);
	}

	public IDVariant getIDRIFADDEPER(){
		return GetPropDirect(CONFIGURATIO_IDRIFADDEPER);
	}
	public void setIDRIFADDEPER(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_IDRIFADDEPER, NewValue, false);
	}

	public IDVariant getIDCDAREFORPR(){
		return GetPropDirect(CONFIGURATIO_IDCDAREFORPR);
	}
	public void setIDCDAREFORPR(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_IDCDAREFORPR, NewValue, false);
	}

	public IDVariant getIDCDAREFRIFO(){
		return GetPropDirect(CONFIGURATIO_IDCDAREFRIFO);
	}
	public void setIDCDAREFRIFO(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_IDCDAREFRIFO, NewValue, false);
	}

	public IDVariant getIDCDATREFALL(){
		return GetPropDirect(CONFIGURATIO_IDCDATREFALL);
	}
	public void setIDCDATREFALL(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_IDCDATREFALL, NewValue, false);
	}

	public IDVariant getSHOWWARNING(){
		return GetPropDirect(CONFIGURATIO_SHOWWARNING);
	}
	public void setSHOWWARNING(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_SHOWWARNING, NewValue, false);
	}

	public IDVariant getCALCMETHEXPL(){
		return GetPropDirect(CONFIGURATIO_CALCMETHEXPL);
	}
	public void setCALCMETHEXPL(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_CALCMETHEXPL, NewValue, false);
	}

	public IDVariant getSKIPVALIDATI(){
		return GetPropDirect(CONFIGURATIO_SKIPVALIDATI);
	}
	public void setSKIPVALIDATI(IDVariant NewValue){
		ChangePropDirect(CONFIGURATIO_SKIPVALIDATI, NewValue, false);
	}


public static void ImdbInit(IMDBObj IMDB){
}

	public Configuration(){
		super();
	}

	/**
	 * A null entry point leaves the document unattached; no property slots are allocated until
	 * SetMainFrm runs with a non-null one.
	 */
	public Configuration(MyWebEntryPoint w, IMDBObj imdb){
		super();
		if(w != null){
			SetMainFrm(w, imdb);
		}
	}

	/**
	 * Attaches the document to an entry point and a database object, and allocates and initialises
	 * the property array the first time it is called.
	 */
	public void SetMainFrm(Object mainfrm, Object imdb){
		// Example: with 10 held in IMDB.DBSize() and 12 in the new object's DBSize(), this is true
		// and the new object replaces IMDB; with 12 and 10 it is false, and nothing happens once
		// MainFrm is set.
		boolean IMDBChanged = (imdb != null && (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize()));
		if(MainFrm == null || IMDBChanged){
			if(MainFrm == null){
				MainFrm = (MyWebEntryPoint)mainfrm;
			}
			IMDB =(IMDBObj)imdb;
			// aVars is allocated once, so attaching a second time keeps every value already
			// stored.
			if(aVars == null){
				aVars = new IDVariant[MAX_VARS + BASE_VARS];
				MyMDOInit.Initialize(this);
			}
			// Every collection declared in the metadata receives the same entry point and database
			// object as the document.
			DOMDObj md = GetMD();
			for(int i=1;i<=md.GetNumColl();i++){
				IDCollection c = GetCollByIndex(i);
				c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);
			}
			// The base class is told only when this method actually attached or changed something.
			super.SetMainFrm(mainfrm, imdb);
		}
	}

	public Object GetMainFrm(){
		return MainFrm;
	}

	/**
	 * Returns null while the document has no entry point, and so does each of the accessors below
	 * that reads from MainFrm.
	 */
	public IDDocHelper GetDocHelper(){
		if(MainFrm != null)
			return MainFrm.DocHelper;
		else
			return null;
	}
	public Object GetIMDB(){
		return IMDB;
	}
	public void RefreshUI(){
		if(MainFrm != null)
			MainFrm.set_RefreshUI(true);
	}
	public LinkedList GetModifiedList(){
		if(MainFrm != null)
			return MainFrm.DOModifiedList;
		else
			return null;
	}
	public HashMap GetSchemaCache(){
		if(MainFrm != null)
			return MainFrm.SchemaCache;
		else
			return null;
	}

	/**
	 * Open selects DBO(), otherwise GetDB() is used; any exception, including the
	 * NullPointerException thrown while MainFrm is null, falls back to the base class connection.
	 */
	public IDConnection GetDBObj(boolean Open){
		try{
			if(Open)
				return MainFrm.CustomQualibusObject.DBO();
			else
				return  MainFrm.CustomQualibusObject.GetDB();
		}
		catch(Exception e){
			return super.GetDBObj(Open);
		}
	}


/**
 * Cached metadata shared by every Configuration; the synchronized getter below builds it on the
 * first call only.
 */
private static DOMDObj MDOConfiguration = null;
/**
 * Later calls return the cached object, so changes made through SetPropertyConcept are seen by all
 * instances.
 */
public synchronized static DOMDObj GetDOMD_Configuration(){
	if(MDOConfiguration != null) {
		return MDOConfiguration;
	}

	MDOConfiguration = new DOMDObj();
	MDOConfiguration.ObjTag = "Configuration";
	MDOConfiguration.ObjGUID = "41C15258-8C33-43B8-AB8B-73462450A1DD";
	MDOConfiguration.UIName = "Configuration";
	MDOConfiguration.Services = 0;
	MDOConfiguration.BaseProps = 0;
	MDOConfiguration.BaseOtherProps = 0;
	MDOConfiguration.BaseColls = 0;
	// Names the table that the property DBCode values below refer to as columns.
	MDOConfiguration.DBCode = "QGAP_CONFIGURATION";
	MDOConfiguration.DBSchema = "..";
	MDOConfiguration.SequenceCode = "QGAP_CONFIGURATION_$F";
	MDOConfiguration.DBType = 256;
	// Registers a primary key query that selects 1 from the table for the row whose ID matches the
	// document's ID.
	MDOConfiguration.AddQuery("F42E70F3-D0C3-4918-8078-9251D8F5FE8E", "Configuration_PK", "select 1 from QGAP_CONFIGURATION where ID=~~ID~~", "~~!ID~~=~~ID~~",1);

	// 31 properties with database-facing settings, plus 2 private other properties for NODE and
	// FILEINDEX.
	MDOConfiguration.SetNumProp(31);
	MDOConfiguration.SetNumOtherProp(2);

	DOMDProp mdProp = new DOMDProp();
	MDOConfiguration.SetProp(1,mdProp);
	mdProp.Index = 1;
	mdProp.ObjTag="ID";
	mdProp.Name="ID";
	mdProp.UIName="ID";
	mdProp.GUID="82C815FB-C2BC-4853-BBA7-810DE6BEECC8";
	mdProp.Visible = true;
	
	mdProp.DataType = 5;
	mdProp.MaxLength = 20;
	mdProp.vScale = 0;
	mdProp.DBCode = "ID";
	// ID is the only primary key column; the code elsewhere always gives it the fixed value
	// Unique_ID_Settings_1.
	mdProp.PK = true;
	mdProp.Nullable = false;

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(2,mdProp);
	mdProp.Index = 2;
	mdProp.ObjTag="CALCULFREQUE";
	mdProp.Name="CalculationFrequency";
	mdProp.UIName="Frequenza di calcolo [minuti]";
	mdProp.GUID="756FB21C-665D-4085-A39D-7D7D5BD18580";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "CALCULATION_FREQUENCY";
	mdProp.Nullable = false;
	// Non-nullable, with a default; InitDefaults and OnInit both set 60.
	mdProp.HasDefault = true;

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(3,mdProp);
	mdProp.Index = 3;
	mdProp.ObjTag="LASTCALCULAT";
	mdProp.Name="LastCalculation";
	mdProp.UIName="Ultimo calcolo";
	mdProp.GUID="7D7EC29A-C30F-422A-A56B-E45255D969E8";
	mdProp.Visible = true;
	
	mdProp.DataType = 8;
	mdProp.MaxLength = 16;
	mdProp.vScale = 0;
	mdProp.DBCode = "LAST_CALCULATION";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(4,mdProp);
	mdProp.Index = 4;
	mdProp.ObjTag="ALLOPERTFMET";
	mdProp.Name="AllowPerTFMethod";
	mdProp.UIName="Allow Per TF Method";
	mdProp.GUID="6D620697-BA3A-4054-A854-EDEDCB486F9B";
	mdProp.Visible = true;
	// The domain lists each label before its stored value, so true is stored as -1 and false as 0;
	// the code in this class tests flags against -1.
	mdProp.Concept = "BINVALDEFFAL";
	mdProp.Domain = "\"true\",\"-1\",\"false\",\"0\"";
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "ALLOW_PER_TF_METHOD";
	mdProp.Nullable = false;
	mdProp.HasDefault = true;

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(5,mdProp);
	mdProp.Index = 5;
	mdProp.ObjTag="ALLOWCOVERIN";
	mdProp.Name="AllowCovering";
	mdProp.UIName="Consenti copertura tra Titoli Formativi";
	mdProp.GUID="7D460FA3-D5EA-489F-ACB8-6879F878E986";
	mdProp.Visible = true;
	mdProp.Concept = "BINVALDEFFAL";
	mdProp.Domain = "\"true\",\"-1\",\"false\",\"0\"";
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "ALLOW_COVERING";
	mdProp.Nullable = false;
	mdProp.HasDefault = true;

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(6,mdProp);
	mdProp.Index = 6;
	mdProp.ObjTag="DISPEMPLTYPE";
	mdProp.Name="DisplayEmployeeType";
	mdProp.UIName="Visualizza Tipologia Personale";
	mdProp.GUID="DCCBD1DD-82F0-4090-8FE5-12F58AB98DA7";
	mdProp.Visible = true;
	mdProp.Concept = "BINVALDEFFAL";
	mdProp.Domain = "\"true\",\"-1\",\"false\",\"0\"";
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "DISPLAY_EMPLOYEE_TYPE";
	mdProp.Nullable = false;
	mdProp.HasDefault = true;

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(7,mdProp);
	mdProp.Index = 7;
	mdProp.ObjTag="DISPLCODFUNZ";
	mdProp.Name="DisplayCodFunzione";
	mdProp.UIName="Visualizza Codice Funzione";
	mdProp.GUID="D61D8424-B285-46F8-ADFB-B317B112A734";
	mdProp.Visible = true;
	mdProp.Concept = "BINVALDEFFAL";
	mdProp.Domain = "\"true\",\"-1\",\"false\",\"0\"";
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "DISPLAY_COD_FUNZIONE";
	mdProp.Nullable = false;
	mdProp.HasDefault = true;

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(8,mdProp);
	mdProp.Index = 8;
	mdProp.ObjTag="DISPLAYCODTF";
	mdProp.Name="DisplayCodTF";
	mdProp.UIName="Visualizza Codice Titolo Formativo";
	mdProp.GUID="79B87C8B-7AAE-4C68-8D40-8E567F183B76";
	mdProp.Visible = true;
	mdProp.Concept = "BINVALDEFFAL";
	mdProp.Domain = "\"true\",\"-1\",\"false\",\"0\"";
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "DISPLAY_COD_TF";
	mdProp.Nullable = false;
	mdProp.HasDefault = true;

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(9,mdProp);
	mdProp.Index = 9;
	mdProp.ObjTag="ADVANOTIMONT";
	mdProp.Name="AdvanceNotificationMonths";
	mdProp.UIName="Preavviso";
	mdProp.Description = "How many months before the Scadenza should \"Da programmare\" appear?";
	mdProp.GUID="28574D3F-328F-475E-8ABB-A87258AC7943";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "ADVANCE_NOTIFICATION_MONTHS";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(10,mdProp);
	mdProp.Index = 10;
	mdProp.ObjTag="DEFACALCMETH";
	mdProp.Name="DefaultCalculationMethod";
	mdProp.UIName="Meccanismo di calcolo";
	mdProp.Description = "How should be the Scadenza computed? ";
	mdProp.GUID="73DB46B6-E909-4BF0-9907-17DD1B1CED71";
	mdProp.Visible = true;
	// Entries come in label and value pairs as in the yes and no domains; computeExplanation and
	// OnInit use the two value strings.
	mdProp.Domain = "\"da formazione iniziale\",\"0 - da data Formazione Iniziale\",\"da ultimo aggiornamento\",\"1 - da data Ultimo Aggiornamento\"";
	mdProp.DataType = 5;
	mdProp.MaxLength = 50;
	mdProp.vScale = 0;
	mdProp.DBCode = "DEFAULT_CALCULATION_METHOD";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(11,mdProp);
	mdProp.Index = 11;
	mdProp.ObjTag="IDTIPOCESPTF";
	mdProp.Name="IDTipoCespiteTF";
	mdProp.UIName="ID Tipo Cespite TF";
	mdProp.GUID="BADE7F1E-0590-42E2-8D60-4D87BED4814E";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	// From here on, each DBCode equals the attribute name that loadSettingsFromJson reads from
	// Settings.json, apart from the prefix that some property ObjTags add.
	mdProp.DBCode = "IDTipoCespiteTF";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(12,mdProp);
	mdProp.Index = 12;
	mdProp.ObjTag="IDCLASSFORMA";
	mdProp.Name="IDClasseFormazione";
	mdProp.UIName="ID Classe Formazione";
	mdProp.GUID="67DF20DB-020B-4B86-9FC1-DD2C7C958CE2";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "IDClasseFormazione";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(13,mdProp);
	mdProp.Index = 13;
	mdProp.ObjTag="IDCESPPADRTF";
	mdProp.Name="IDCespitePadreTF";
	mdProp.UIName="ID Cespite Padre TF";
	mdProp.GUID="BA740722-55B3-45D7-A6B9-29D8BFB3AE08";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "IDCespitePadreTF";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(14,mdProp);
	mdProp.Index = 14;
	mdProp.ObjTag="IDREFERENTTF";
	mdProp.Name="IDReferenteTF";
	mdProp.UIName="ID Referente TF";
	mdProp.GUID="40EA3331-530E-4F4A-A945-3B6482C58531";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "IDReferenteTF";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(15,mdProp);
	mdProp.Index = 15;
	mdProp.ObjTag="IDRESPONSATF";
	mdProp.Name="IDResponsabileTF";
	mdProp.UIName="ID Responsabile TF";
	mdProp.GUID="58EA657B-A158-4ECF-A282-20467EC41A99";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "IDResponsabileTF";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(16,mdProp);
	mdProp.Index = 16;
	mdProp.ObjTag="CDOREMINIME";
	mdProp.Name="CDOreMinime";
	mdProp.UIName="CD Ore Minime";
	mdProp.GUID="185D28C2-47FB-4BD1-AAAE-A1DB7886D54D";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "CDOreMinime";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(17,mdProp);
	mdProp.Index = 17;
	mdProp.ObjTag="CDOREMINIFLO";
	mdProp.Name="CDOreMinimeFloat";
	mdProp.UIName="CD Ore Minime Float";
	mdProp.GUID="10465137-13FE-4818-B79F-A13167D25422";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "CDOreMinimeFloat";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(18,mdProp);
	mdProp.Index = 18;
	mdProp.ObjTag="CDRICORRENZA";
	mdProp.Name="CDRicorrenza";
	mdProp.UIName="CD Ricorrenza";
	mdProp.GUID="9D49A84D-917E-47C6-8877-D490C4F47CA9";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "CDRicorrenza";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(19,mdProp);
	mdProp.Index = 19;
	mdProp.ObjTag="CDENTRONGG";
	mdProp.Name="CDEntroNGg";
	mdProp.UIName="CD Entro N Gg";
	mdProp.GUID="74C4FA57-9E02-41F2-B972-0C7AC0191B4A";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "CDEntroNGg";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(20,mdProp);
	mdProp.Index = 20;
	mdProp.ObjTag="IDCDTIPOLOGI";
	mdProp.Name="IDCDTipologia";
	mdProp.UIName="ID CD Tipologia";
	mdProp.GUID="5D2A5048-5FAE-413F-A1A8-A5C433F2BCD0";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "CDTipologia";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(21,mdProp);
	mdProp.Index = 21;
	mdProp.ObjTag="CDMETHOD";
	mdProp.Name="CDMethod";
	mdProp.UIName="Dato P. Tipo Calcolo";
	mdProp.GUID="75DEDED6-FA51-4FBE-9688-E6E9AD6DE8E7";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "CDMethod";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(22,mdProp);
	mdProp.Index = 22;
	mdProp.ObjTag="IDRIFTFINIZI";
	mdProp.Name="IDRifTFIniziale";
	mdProp.UIName="ID Rif TF Iniziale";
	mdProp.GUID="E50F08F2-18EB-4A49-81B4-F63F274B8CA2";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "RifTFIniziale";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(23,mdProp);
	mdProp.Index = 23;
	mdProp.ObjTag="IDRIFTITOFUN";
	mdProp.Name="IDRifTitoloFunzione";
	mdProp.UIName="Rif. alla Funzione nel TF";
	mdProp.GUID="55EC93E7-F8BB-493F-8BF4-86632AA4E026";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "RifTitoloFunzione";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(24,mdProp);
	mdProp.Index = 24;
	mdProp.ObjTag="IDRIFADDETIT";
	mdProp.Name="IDRifAddestramentoTitolo";
	mdProp.UIName="Rif. al TF nell'Addestramento";
	mdProp.GUID="9438CB44-6C47-450E-98B1-F39CC4B4812E";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "RifAddestramentoTitolo";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(25,mdProp);
	mdProp.Index = 25;
	mdProp.ObjTag="IDRIFADDEPER";
	mdProp.Name="IDRifAddestramentoPersonale";
	mdProp.UIName="Rif. al Personale nell'addestramento";
	mdProp.GUID="1E3BD7CE-6A60-4A66-AB33-373DDD41FDC1";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "RifAddestramentoPersonale";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(26,mdProp);
	mdProp.Index = 26;
	mdProp.ObjTag="IDCDAREFORPR";
	mdProp.Name="IDCdataRefOrePresenza";
	mdProp.UIName="Dato P. Ore presenza";
	mdProp.GUID="2BB777D7-D044-4511-B519-EEB2C82DC61D";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "IDCdataRefOrepresenza";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(27,mdProp);
	mdProp.Index = 27;
	mdProp.ObjTag="IDCDAREFRIFO";
	mdProp.Name="IDCdataRefRisultatoFormazione";
	mdProp.UIName="Dato P. Risultato Formazione";
	mdProp.GUID="3E7264C3-B19D-4CAD-845A-B335FB114024";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "IDCdataRefRisultatoFormazione";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(28,mdProp);
	mdProp.Index = 28;
	mdProp.ObjTag="IDCDATREFALL";
	mdProp.Name="IDCdataRefAllievo";
	mdProp.UIName="Dato P. Tipo Partecipante";
	mdProp.GUID="EA01868C-9239-43BD-B78B-BC75E62F29F9";
	mdProp.Visible = true;
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.DBCode = "IDCdataRefAllievo";

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(29,mdProp);
	mdProp.Index = 29;
	mdProp.ObjTag="SHOWWARNING";
	mdProp.Name="ShowWarning";
	mdProp.UIName="Show Warning";
	mdProp.GUID="630641AF-E1F4-4214-A0BB-74FBEEAAEA0E";
	
	mdProp.DataType = 11;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;

	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(30,mdProp);
	mdProp.Index = 30;
	mdProp.ObjTag="CALCMETHEXPL";
	mdProp.Name="CalculationMethodExplanation";
	mdProp.UIName="Spiegazione meccanismo di calcolo";
	mdProp.GUID="D5AFF5BE-24C0-42BE-AE8E-F3285BB3002D";
	mdProp.Visible = true;
	
	mdProp.DataType = 9;
	mdProp.MaxLength = 1000;
	mdProp.vScale = 0;

	// Other properties are indexed separately from the main properties, and their indexes 1 and 2
	// must match the switch in GetOtherPropByIndex and SetOtherPropByIndex.
	mdProp = new DOMDProp();
	MDOConfiguration.SetOtherProp(1,mdProp);
	mdProp.Index = 1;
	mdProp.ObjTag="NODE";
	mdProp.Name="Node";
	mdProp.UIName="Node";
	mdProp.GUID="6A7D4321-737D-4F46-96FE-5A83717412D2";
	
	mdProp.DataType = 13;
	mdProp.DataTypeName = "XMLNode";
	mdProp.MaxLength = 10;
	mdProp.vScale = 0;
	// Marked private, so it is kept out of the public property set like FILEINDEX below.
	mdProp.Private = true;

	mdProp = new DOMDProp();
	MDOConfiguration.SetOtherProp(2,mdProp);
	mdProp.Index = 2;
	mdProp.ObjTag="FILEINDEX";
	mdProp.Name="FileIndex";
	mdProp.UIName="File Index";
	mdProp.GUID="F4599284-047A-4C25-89E3-C1379FACBEB7";
	
	mdProp.DataType = 1;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	mdProp.Private = true;

	// Declared after the other properties but still placed at index 31, since SetProp uses the
	// given index rather than the declaration order.
	mdProp = new DOMDProp();
	MDOConfiguration.SetProp(31,mdProp);
	mdProp.Index = 31;
	mdProp.ObjTag="SKIPVALIDATI";
	mdProp.Name="SkipValidation";
	mdProp.UIName="Skip Validation";
	mdProp.GUID="EE6DE831-335D-48A6-B499-2D9AAD057230";
	
	mdProp.DataType = 11;
	mdProp.MaxLength = 9;
	mdProp.vScale = 0;
	// The document declares no child collections.
	MDOConfiguration.SetNumColl(0);

	return MDOConfiguration;
}


	/**
	 * Returns the shared metadata after letting IOTConnector.InitMetadata see it together with the
	 * current entry point, which happens on every call.
	 */
	public DOMDObj GetMD(){
		DOMDObj md = GetDOMD_Configuration();
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}

	/**
	 * Looks the metadata up by class name; a failure is printed to standard error and null is
	 * returned.
	 */
	public DOMDObj GetMD(String ClassName){
		try{
			return MyMDOInit.GetMetaData(ClassName);
		}
		catch(Exception e){
			System.err.println("[Configuration.GetMD] Exception while computing MetaData: "+e);
			return null;
		}
	}

	/**
	 * Returns null, after printing to standard error, when creation or attachment throws.
	 */
	public IDDocument CreateDocument(String ClassName){
		try{
			IDDocument d = MyMDOInit.CreateDocument(ClassName);
			// The entry point is asked only when the local factory has no such class.
			if((d == null) && (MainFrm != null) ){
				d = MainFrm.CreateDocument(ClassName);
			}
			// When neither source knows the class, d is null and this call throws, so the catch
			// below returns null.
			d.SetMainFrm(MainFrm, IMDB);
			return d;
		}
		catch(Exception e){
			System.err.println("[Configuration.CreateDocument] Exception while creating document: "+e);
			return null;
		}
	}
	/**
	 * Defaults for a new record: frequency 60 and the five yes or no flags set to 0, which means
	 * false in their domain.
	 */
	public void InitDefaults() {
		setCALCULFREQUE(new IDVariant(60L));
		setALLOPERTFMET(new IDVariant(0L));
		setALLOWCOVERIN(new IDVariant(0L));
		setDISPEMPLTYPE(new IDVariant(0L));
		setDISPLCODFUNZ(new IDVariant(0L));
		setDISPLAYCODTF(new IDVariant(0L));
	
		super.InitDefaults();
	}
	/**
	 * Defaults must be in place before MDOInit.Init processes the document.
	 */
	public void Init() throws Exception {
		InitDefaults();
		MDOInit.Init(this);
	}

	/**
	 * Routes an index from 1 to 31 to its setter, so any extra behaviour in a setter also runs for
	 * indexed writes.
	 */
	public void SetPropByIndex(int Idx, IDVariant NewValue){
		if(Idx == CONFIGURATIO_ID){
			setID(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_CALCULFREQUE){
			setCALCULFREQUE(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_LASTCALCULAT){
			setLASTCALCULAT(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_ALLOPERTFMET){
			setALLOPERTFMET(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_ALLOWCOVERIN){
			setALLOWCOVERIN(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_DISPEMPLTYPE){
			setDISPEMPLTYPE(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_DISPLCODFUNZ){
			setDISPLCODFUNZ(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_DISPLAYCODTF){
			setDISPLAYCODTF(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_ADVANOTIMONT){
			setADVANOTIMONT(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_DEFACALCMETH){
			setDEFACALCMETH(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_IDTIPOCESPTF){
			setIDTIPOCESPTF(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_IDCLASSFORMA){
			setIDCLASSFORMA(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_IDCESPPADRTF){
			setIDCESPPADRTF(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_IDREFERENTTF){
			setIDREFERENTTF(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_IDRESPONSATF){
			setIDRESPONSATF(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_CDOREMINIME){
			setCDOREMINIME(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_CDOREMINIFLO){
			setCDOREMINIFLO(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_CDRICORRENZA){
			setCDRICORRENZA(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_CDENTRONGG){
			setCDENTRONGG(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_IDCDTIPOLOGI){
			setIDCDTIPOLOGI(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_CDMETHOD){
			setCDMETHOD(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_IDRIFTFINIZI){
			setIDRIFTFINIZI(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_IDRIFTITOFUN){
			setIDRIFTITOFUN(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_IDRIFADDETIT){
			setIDRIFADDETIT(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_IDRIFADDEPER){
			setIDRIFADDEPER(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_IDCDAREFORPR){
			setIDCDAREFORPR(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_IDCDAREFRIFO){
			setIDCDAREFRIFO(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_IDCDATREFALL){
			setIDCDATREFALL(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_SHOWWARNING){
			setSHOWWARNING(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_CALCMETHEXPL){
			setCALCMETHEXPL(NewValue);
		}
		else 	if(Idx == CONFIGURATIO_SKIPVALIDATI){
			setSKIPVALIDATI(NewValue);
		}
		else {
			// Indexes outside 1 to 31 are left to the base class.
			super.SetPropByIndex(Idx, NewValue);
		}
	}

	/**
	 * Returns NODE for index 1 and FILEINDEX for index 2; any other index is passed to the base
	 * class.
	 */
	public Object GetOtherPropByIndex(int Idx){
		switch(Idx){
			case 1 : return NODE;
			case 2 : return FILEINDEX;
			default : return super.GetOtherPropByIndex(Idx);
		}
	}
	/**
	 * The base class is called for every index, after the local field has been updated for index 1
	 * or 2.
	 */
	public void SetOtherPropByIndex(int Idx, Object NewValue){
		switch(Idx){
				case 1 : NODE = (XMLNode)NewValue;
				break;
				// Stores a new IDVariant built from the given value, not the caller's object
				// itself.
				case 2 : FILEINDEX =  new IDVariant((IDVariant)NewValue);
				break;
		}
		super.SetOtherPropByIndex(Idx, NewValue);
	}


	public IDCollection GetCollByIndex(int Idx){
		return super.GetCollByIndex(Idx);
	}

	
	public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment){
	}


	/**
	 * SqlText is a new array here, so its first entry is null at this test.
	 */
	public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc){
		String[] SqlText = new String[6];
		if(SqlText[0] == null){
			super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
		}
		else{
			StringBuffer SQL = new StringBuffer();
			for(int i=0;i<6;i++){
				if(SqlText[i] != null){

					SQL.append(SqlText[i]);

					// Let the document add its own where clause after the where part
					if(i == 2){
						IDVariant AddWC = new IDVariant();
						DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
						if(AddWC.stringValue().length() > 0){
							if(SqlText[i].length() == 0){
								SQL.append(" where ");
							}
							else{
								SQL.append(" and ");
							}
							SQL.append(AddWC);
						}
					}
				}
			}
			SQLStmt.set(new IDVariant(SQL.toString()));
		}
	}
public void InternalValidate(int Reason, IDVariant bError)	{
	MDOInit.InternalValidate(this,Reason,bError);
}
/**
 * Returns an empty expression for every property index.
 */
public String GetDBExpr(int PropIdx)  { return "";  }

/**
 * Both short overloads end up in the three-argument factory below, with the missing arguments set
 * to null.
 */
public static Configuration CreateConfiguration(){ return CreateConfiguration(null,null); }
public static Configuration CreateConfiguration(Object mainfrm, Object imdb){ return CreateConfiguration(mainfrm,imdb,null); }
/**
 * Builds a Configuration, or a document of the class set by SetClassName, and returns null when no
 * entry point is available or the named component cannot be found.
 */
public static Configuration CreateConfiguration(Object mainfrm, Object imdb, Object mainfrmCF){
  Configuration newobj = null;

    // Without a registered class name, the entry point and database object are cast and passed to
    // the constructor directly.
    if(ClassName == null)
      newobj = new Configuration((MyWebEntryPoint) mainfrm,(IMDBObj) imdb);
    else{
      // mainfrmCF is used only when mainfrm is null.
      if(mainfrm == null) mainfrm = mainfrmCF; 

      if(mainfrm != null){
        IWebEntryPoint app = (((IWebEntryPoint) mainfrm)).GetApplication();
        // A name without a dot is created by the application itself.
        if(ClassName.lastIndexOf('.') == -1)
          newobj = (Configuration)app.CreateDocument(ClassName);
        else {
          // Example: for "Comp.MyConfig" the last dot is at index 4, so the component namespace is
          // "Comp" and the document class asked of it is "MyConfig".
          String CompNameSpace = ClassName.substring(0,ClassName.lastIndexOf('.'));
          WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
          if(cmp != null)
            newobj = (Configuration)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
          else {
            // A missing component is reported through the application's message object and newobj
            // stays null.
            app.getDTTObj().AddMsg(1, "", 191, "CreateConfiguration","Can't find component "+CompNameSpace+" while handling Configuration class factory");
            app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
          }
        }
      }

   }
   return newobj;
}
/**
 * Affects every later CreateConfiguration call in the process, since ClassName is static.
 */
public static synchronized void SetClassName(String cn){ ClassName = cn; }
/**
 * Edits the shared metadata, so the new concept applies to every Configuration; PropIdx must be a
 * property index from 1 to 31.
 */
public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept){
 DOMDObj md = GetDOMD_Configuration();
 DOMDProp prop = md.GetProp(PropIdx.intValue());
 // Locks on the property object, so concurrent writes to the same property are serialised.
 synchronized(prop){ prop.Concept = Concept.stringValue(); }
}

/**
 * OnShow receives the form name from the metadata in a holder and may change it; an empty name
 * after that shows no form and returns null.
 */
public WebForm Show(int OpenAs){
	DOMDObj md = GetMD();
	IDVariant ClassName = new IDVariant(md.FormName);
	this.OnShow(ClassName);
	if(ClassName.stringValue().length() > 0)
	  return WebForm.NewInstance((WebEntryPoint) GetMainFrm(), (IMDBObj) GetIMDB(), ClassName.stringValue(), OpenAs, this);
	else
	  return null;
}

/**
 * True for Configuration and for any subclass of it.
 */
public static boolean IsMyInstance(Object obj){
  return (obj instanceof Configuration);
}
/**
 * The short form strips the package and the dot. For example, "SolvoBex.Configuration" becomes
 * "Configuration" when ClassWithPackage is true.
 */
public static String GetClassName(boolean FullName){
  return (FullName ? Configuration.class.getName() : 
    (Glb.ClassWithPackage(Configuration.class) ? 
       Configuration.class.getName().substring(Configuration.class.getPackage().getName().length() + 1) 
       : Configuration.class.getName()));
} 


/**
 * Gives a new record its defaults, including the fixed ID and a computed explanation, and then
 * loads Settings.json into NODE.
 */
public void OnInit(){

try{

				// The same fixed ID is used by initializeCFG when loading and by
				// updateConfigurationBasedOnParametersJsonFile when checking that the row exists.
				this.setID(new IDVariant("Unique_ID_Settings_1"));
				this.setALLOPERTFMET(new IDVariant(0L));
				this.setALLOWCOVERIN(new IDVariant(0L));
				this.setCALCULFREQUE(new IDVariant(60L));
				this.setLASTCALCULAT(new IDVariant());
				this.setDISPEMPLTYPE(new IDVariant(0L));
				this.setSHOWWARNING(new IDVariant(0L));
				// A new record gets four months and the method stored as "0 - da data Formazione
				// Iniziale", which is the first value of that property's domain.
				this.setADVANOTIMONT(new IDVariant(4L));
				this.setDEFACALCMETH(new IDVariant("0 - da data Formazione Iniziale"));
				// Must follow the setDEFACALCMETH call above, since the explanation is derived
				// from it.
				this.computeExplanation();

				// Settings.json under RealPath is opened with a free file number, then parsed. Its
				// root node is kept in NODE for loadSettingsFromJson. If anything fails, ProcError
				// is called, the file is closed and NODE stays null.
				this.FILEINDEX = MainFrm.VBFile.FreeFile();
				IDVariant settingsFileName = IDL.Add(new IDVariant((MainFrm.RealPath)) , new IDVariant("/Settings.json"));
				MainFrm.VBFile.OpenForInput(settingsFileName,this.FILEINDEX);
				XMLDoc settings = new XMLDoc();
				settings.Load(settingsFileName.stringValue(),1);
				this.NODE = settings.GetRootNode();
				MainFrm.VBFile.Close(this.FILEINDEX);

}
catch (Exception ex){
	MainFrm.ErrObj.ProcError("Configuration","OnInit",ex);
	try { MainFrm.VBFile.Close(this.FILEINDEX); } catch (Exception _e) { MainFrm.ErrObj.ProcError("Configuration","OnInit",_e); }
}
}


/**
 * Runs the follow-up steps that depend on which properties this transaction modified.
 */
public void OnEndTrans(){

try{

				// Turning AllowPerTFMethod on, that is to -1, arms SHOWWARNING so that the next
				// OnValidate call with Reason 1 reports the warning once.
				if(this.WasModified(Configuration.CONFIGURATIO_ALLOPERTFMET) 
					&& this.getALLOPERTFMET().equals(new IDVariant(-1L),true))
				this.setSHOWWARNING(new IDVariant(-1L));

				// Keeps CALCMETHEXPL in step with a changed calculation method.
				if(this.WasModified(Configuration.CONFIGURATIO_DEFACALCMETH))
					this.computeExplanation();

}
catch (Exception ex){
	MainFrm.ErrObj.ProcError("Configuration","OnEndTransaction",ex);
}
}


/**
 * Sets Error to -1 whenever a rule fails, and attaches a message to the property concerned through
 * SetPropError.
 */
public void OnValidate(IDVariant Reason, IDVariant Error, IDVariant Skip){

try{

				// While SKIPVALIDATI is true, no check below runs; initializeCFG sets it while it
				// saves and then sets it back to 0.
				if(this.getSKIPVALIDATI().booleanValue()) return;

				// The warning branch leaves Error unchanged, so it never blocks the operation.
				if(Reason.equals(new IDVariant(1L),true) 
					&& this.getSHOWWARNING().booleanValue())
				{
					// The last argument always evaluates to 3.
					this.SetPropError(Configuration.CONFIGURATIO_ALLOPERTFMET, "Attenzione: sarà possibile avere Titoli Formativi che funzionano con meccanismi di calcolo diversi",
						(false ? 2 : 3));
					// Clearing the flag means the warning appears only once for each time
					// OnEndTrans arms it.
					this.setSHOWWARNING(new IDVariant(0L));
				}

				// All of the checks below run only for Reason 0, and each failing check adds its
				// own message, so several fields can be flagged in one pass.
				if(Reason.equals(new IDVariant(0L),true))
				{
					// Exactly one of the two minimum-hours fields must be set
					IDVariant cdError = new IDVariant(0, 1);
				
					// Nulls count as 0. Example: 8 and 4 fail here, null and null fail in the else
					// branch, while 8 and null pass both tests.
					if(IDL.NullValue(this.getCDOREMINIME(),new IDVariant(0L)).compareTo(new IDVariant(0L),true) > 0 
						&& IDL.NullValue(this.getCDOREMINIFLO(),new IDVariant(0L)).compareTo(new IDVariant(0L),true) > 0)
						cdError = new IDVariant(-1L);
					else
					{
						// A negative value is neither above 0 nor equal to 0, so with the other
						// field at 0 neither test sets cdError.
						if(IDL.NullValue(this.getCDOREMINIME(),new IDVariant(0L)).equals(new IDVariant(0L),true) 
							&& IDL.NullValue(this.getCDOREMINIFLO(),new IDVariant(0L)).equals(new IDVariant(0L),true))
						cdError = new IDVariant(-1L);
					}
				
					// The message is attached to CDOREMINIME even when the conflicting value is in
					// CDOREMINIFLO.
					if(cdError.booleanValue())
					{
						Error.set(new IDVariant(-1L));
						this.SetPropError(Configuration.CONFIGURATIO_CDOREMINIME, "Controlla le ore minime. Ricorda che non possono essere impostate sia OreMinime che OreMinimeFloat");
					}
					// Each reference field below must be a number of at least 1: null, 0 and
					// negative values all fail.
					if(IDL.IsNull(this.getIDTIPOCESPTF()) 
						|| this.getIDTIPOCESPTF().compareTo(new IDVariant(1L),true) < 0)
					{
						this.SetPropError(Configuration.CONFIGURATIO_IDTIPOCESPTF, "Il tipo anagrafica TF deve essere specificato");
						Error.set(new IDVariant(-1L));
					}
				
					if(IDL.IsNull(this.getIDCLASSFORMA()) 
						|| this.getIDCLASSFORMA().compareTo(new IDVariant(1L),true) < 0)
					{
						this.SetPropError(Configuration.CONFIGURATIO_IDCLASSFORMA, "La classe formazione deve essere specificata");
						Error.set(new IDVariant(-1L));
					}
				
					if(IDL.IsNull(this.getIDCESPPADRTF()) 
						|| this.getIDCESPPADRTF().compareTo(new IDVariant(1L),true) < 0)
					{
						this.SetPropError(Configuration.CONFIGURATIO_IDCESPPADRTF, "Il TF padre deve essere specificato");
						Error.set(new IDVariant(-1L));
					}
				
					if(IDL.IsNull(this.getIDREFERENTTF()) 
						|| this.getIDREFERENTTF().compareTo(new IDVariant(1L),true) < 0)
					{
						this.SetPropError(Configuration.CONFIGURATIO_IDREFERENTTF, "L'utente referente TF deve essere specificato");
						Error.set(new IDVariant(-1L));
					}
				
					if(IDL.IsNull(this.getIDRESPONSATF()) 
						|| this.getIDRESPONSATF().compareTo(new IDVariant(1L),true) < 0)
					{
						this.SetPropError(Configuration.CONFIGURATIO_IDRESPONSATF, "Il dipendente responsabile TF deve essere specificato");
						Error.set(new IDVariant(-1L));
					}
				
					if(IDL.IsNull(this.getCDRICORRENZA()) 
						|| this.getCDRICORRENZA().compareTo(new IDVariant(1L),true) < 0)
					{
						this.SetPropError(Configuration.CONFIGURATIO_CDRICORRENZA, "Il dato personalizzato Ricorrenza deve essere specificato");
						Error.set(new IDVariant(-1L));
					}
				
					if(IDL.IsNull(this.getCDENTRONGG()) 
						|| this.getCDENTRONGG().compareTo(new IDVariant(1L),true) < 0)
					{
						this.SetPropError(Configuration.CONFIGURATIO_CDENTRONGG, "Il dato personalizzato Entro N gg deve essere specificato");
						Error.set(new IDVariant(-1L));
					}
				
					if(IDL.IsNull(this.getIDCDTIPOLOGI()) 
						|| this.getIDCDTIPOLOGI().compareTo(new IDVariant(1L),true) < 0)
					{
						this.SetPropError(Configuration.CONFIGURATIO_IDCDTIPOLOGI, "Il dato personalizzato Tipologia deve essere specificato");
						Error.set(new IDVariant(-1L));
					}
				
					if(IDL.IsNull(this.getIDRIFTFINIZI()) 
						|| this.getIDRIFTFINIZI().compareTo(new IDVariant(1L),true) < 0)
					{
						this.SetPropError(Configuration.CONFIGURATIO_IDRIFTFINIZI, "Il tipo di riferimento TF iniziale deve essere specificato");
						Error.set(new IDVariant(-1L));
					}
				
					if(IDL.IsNull(this.getIDRIFTITOFUN()) 
						|| this.getIDRIFTITOFUN().compareTo(new IDVariant(1L),true) < 0)
					{
						this.SetPropError(Configuration.CONFIGURATIO_IDRIFTITOFUN, "Il tipo di riferimento alla Funzione nel TF deve essere specificato");
						Error.set(new IDVariant(-1L));
					}
				
					if(IDL.IsNull(this.getIDRIFADDETIT()) 
						|| this.getIDRIFADDETIT().compareTo(new IDVariant(1L),true) < 0)
					{
						this.SetPropError(Configuration.CONFIGURATIO_IDRIFADDETIT, "Il Rif. al TF nell'Addestramento deve essere specificato");
						Error.set(new IDVariant(-1L));
					}
				
					if(IDL.IsNull(this.getIDRIFADDEPER()) 
						|| this.getIDRIFADDEPER().compareTo(new IDVariant(1L),true) < 0)
					{
						this.SetPropError(Configuration.CONFIGURATIO_IDRIFADDEPER, "Il Rif. al Personale nell'addestramento deve essere specificato");
						Error.set(new IDVariant(-1L));
					}
				
					if(IDL.IsNull(this.getIDCDAREFORPR()) 
						|| this.getIDCDAREFORPR().compareTo(new IDVariant(1L),true) < 0)
					{
						this.SetPropError(Configuration.CONFIGURATIO_IDCDAREFORPR, "Il dato personalizzato Ore presenza deve essere specificato");
						Error.set(new IDVariant(-1L));
					}
				
					if(IDL.IsNull(this.getIDCDAREFRIFO()) 
						|| this.getIDCDAREFRIFO().compareTo(new IDVariant(1L),true) < 0)
					{
						this.SetPropError(Configuration.CONFIGURATIO_IDCDAREFRIFO, "Il dato personalizzato Risultato Formazione deve essere specificato");
						Error.set(new IDVariant(-1L));
					}
				
					if(IDL.IsNull(this.getIDCDATREFALL()) 
						|| this.getIDCDATREFALL().compareTo(new IDVariant(1L),true) < 0)
					{
						this.SetPropError(Configuration.CONFIGURATIO_IDCDATREFALL, "Il dato personalizzato Tipo Partecipante deve essere specificato");
						Error.set(new IDVariant(-1L));
					}
				}

}
catch (Exception ex){
	MainFrm.ErrObj.ProcError("Configuration","OnValidate",ex);
}
}


/**
 * Rebuilds CALCMETHEXPL from the loaded DEFACALCMETH; that property's metadata names no DBCode.
 */
public void AfterLoad(IDVariant AlreadyLoaded, IDArray LoadedCollections){

try{

				this.computeExplanation();

}
catch (Exception ex){
	MainFrm.ErrObj.ProcError("Configuration","AfterLoad",ex);
}
}
/**
 * Returns 0 after setting CALCMETHEXPL, or -1 after reporting an exception through ProcError.
 */
private int computeExplanation(){
	
	try{
			
				IDVariant explanation = new IDVariant(0, 5);
			
				// A value that matches neither stored method, null included, leaves the
				// explanation at its initial IDVariant(0, 5).
				if(this.getDEFACALCMETH().equals(new IDVariant("0 - da data Formazione Iniziale"),true))
					explanation = new IDVariant("I periodi formativi hanno durata fissa e sono calcolati a partire dalla data della formazione iniziale");
				else if(this.getDEFACALCMETH().equals(new IDVariant("1 - da data Ultimo Aggiornamento"),true))
					explanation = new IDVariant("La durata dei periodi formativi è variabile e sono calcolati a partire dalla data dell'ultimo addestramento effettuato");
			
				this.setCALCMETHEXPL(new IDVariant(explanation));
			
		return 0;
	}
	catch(Exception ex){
		MainFrm.ErrObj.ProcError("Configuration","computeExplanation",ex);
	}
	return -1;
}

/**
 * Makes MainFrm.CFG hold the configuration record, creating it on first start, and then runs the
 * legacy copy and the Parameters.json step; it returns 0, or -1 after reporting an exception
 * through ProcError.
 */
public static int initializeCFG(MyWebEntryPoint MainFrm, IMDBObj IMDB){
	StringBuffer SQL = new StringBuffer();
	
	try{
			
				try
				{
					// Stays at its initial value when the query returns no row.
					IDVariant count = new IDVariant(0, 1);
				
					SQL = new StringBuffer();
					SQL.append("select ");
					SQL.append("  COUNT(*) as COUNT1 ");
					SQL.append("from ");
					SQL.append("  QGAP_CONFIGURATION A ");
				
					// Any exception from here to the end of this inner try is caught by the empty
					// catch below, so the remaining steps in it are skipped and execution resumes
					// with the SKIPVALIDATI reset.
					IDCachedRowSet QV = MainFrm.CustomQualibusObject.DBO().OpenRS(SQL);
					if (!QV.EOF()) QV.MoveNext();
					if (!QV.EOF()) count = QV.Get("COUNT1", 1);
					QV.Close();
				
					// First start: create the configuration record from Settings.json
					if (count.equals((new IDVariant(0L)), true))
					{
						// The new instance replaces whatever CFG the entry point held.
						MainFrm.MainFrm.CFG = new Configuration(MainFrm,IMDB);
						MainFrm.CFG.Init();
						// Set before the save so that OnValidate does not reject a record whose
						// reference fields depend on Settings.json values.
						MainFrm.MainFrm.CFG.setSKIPVALIDATI(new IDVariant(-1L));
						// Reads NODE, which OnInit fills from Settings.json; when NODE is null
						// this method reports the failure and returns -1, and the save still runs.
						MainFrm.CFG.loadSettingsFromJson();
						MainFrm.CFG.SaveToDB();
					}
					else
					{
						// An existing table is expected to hold the row with the fixed ID, and it
						// is loaded by that key.
						MainFrm.MainFrm.CFG.setID(new IDVariant("Unique_ID_Settings_1"));
						MainFrm.CFG.LoadFromDB();
					}
				
					// A CDMETHOD above 0 forces AllowPerTFMethod to true (-1) and saves it, again
					// with validation switched off.
					if (MainFrm.MainFrm.CFG.getCDMETHOD().compareTo(new IDVariant(0L), true) > 0)
					{
						MainFrm.MainFrm.CFG.setALLOPERTFMET(new IDVariant(-1L));
						MainFrm.MainFrm.CFG.setSKIPVALIDATI(new IDVariant(-1L));
						MainFrm.CFG.SaveToDB();
					}
				}
				catch (Exception e)
				{
				}
			
				// Reached even after a failure in the block above, so validation is always
				// switched back on for later saves.
				MainFrm.MainFrm.CFG.setSKIPVALIDATI(new IDVariant(0L));
				// Example: a CDOREMINIFLO of 6 gives -1 (true), while 0 or a negative value gives
				// 0.
				MainFrm.MainFrm.ALLOWFLOATOR = (MainFrm.MainFrm.CFG.getCDOREMINIFLO().compareTo(new IDVariant(0L),true) > 0 ? new IDVariant(-1L) : new IDVariant(0L));
			
				// The migration and the Parameters.json step write straight to the table with SQL.
				// The in-memory CFG is reloaded after each copied legacy row, and refreshed by the
				// two setters at the end of updateConfigurationBasedOnParametersJsonFile.
				tryCopyDataFromPostgresToSqlServer(MainFrm, IMDB);
			
				updateConfigurationBasedOnParametersJsonFile(MainFrm, IMDB);
			
		return 0;
	}
	catch(Exception ex){
		MainFrm.ErrObj.ProcError("Configuration","initializeCFG",ex);
	}
	return -1;
}

/**
 * Copies the Settings.json root attributes into the reference properties, converting each one with
 * IDL.ToInteger; it returns 0, or -1 after reporting an exception through ProcError.
 */
public int loadSettingsFromJson(){
	
	try{
			
				// NODE must be set; when it is null, this first call throws, and nothing is
				// assigned or recomputed.
				this.setIDCLASSFORMA(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("IDClasseFormazione"))));
				this.setIDTIPOCESPTF(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("IDTipoCespiteTF"))));
				this.setIDCESPPADRTF(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("IDCespitePadreTF"))));
				this.setIDREFERENTTF(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("IDReferenteTF"))));
				this.setIDRESPONSATF(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("IDResponsabileTF"))));
				this.setCDOREMINIME(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("CDOreMinime"))));
				this.setCDOREMINIFLO(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("CDOreMinimeFloat"))));
				this.setCDRICORRENZA(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("CDRicorrenza"))));
				this.setCDENTRONGG(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("CDEntroNGg"))));
				this.setIDCDTIPOLOGI(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("CDTipologia"))));
				this.setCDMETHOD(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("CDMethod"))));
				this.setIDRIFTFINIZI(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("RifTFIniziale"))));
				this.setIDRIFTITOFUN(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("RifTitoloFunzione"))));
				this.setIDRIFADDETIT(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("RifAddestramentoTitolo"))));
				this.setIDRIFADDEPER(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("RifAddestramentoPersonale"))));
				this.setIDCDAREFORPR(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("IDCdataRefOrepresenza"))));
				this.setIDCDAREFRIFO(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("IDCdataRefRisultatoFormazione"))));
				this.setIDCDATREFALL(IDL.ToInteger(new IDVariant(this.NODE.GetAttribute("IDCdataRefAllievo"))));
				// Recomputes ALLOWFLOATOR after the minimum-hours fields have been loaded.
				MainFrm.MainFrm.ALLOWFLOATOR = new IDVariant(MainFrm.allowFloatHours());
			
		return 0;
	}
	catch(Exception ex){
		MainFrm.ErrObj.ProcError("Configuration","loadSettingsFromJson",ex);
	}
	return -1;
}

/**
 * Reads the legacy tables through GapObject and writes to the configuration tables through
 * CustomQualibusObject; it returns 0 even when the legacy tables cannot be reached.
 */
private static int tryCopyDataFromPostgresToSqlServer(MyWebEntryPoint MainFrm, IMDBObj IMDB){
	StringBuffer SQL = new StringBuffer();
	
	try{
			
				// Move the legacy SETTINGS and COVERINGTFS rows into the new tables, then empty the old ones
				try
				{
					SQL = new StringBuffer();
					SQL.append("select ");
					SQL.append("  A.SETTINGID as SETTINGID, ");
					SQL.append("  A.SETTCALCFREQ as SETTCALCFREQ, ");
					SQL.append("  A.SETTLASTCALC as SETTLASTCALC, ");
					SQL.append("  A.SETALLPETFME as SETALLPETFME, ");
					SQL.append("  A.SETTALLOCOVE as SETTALLOCOVE, ");
					SQL.append("  A.SETDISEMPTYP as SETDISEMPTYP, ");
					SQL.append("  A.SETDISCODFUN as SETDISCODFUN, ");
					SQL.append("  A.SETTDISCODTF as SETTDISCODTF ");
					SQL.append("from ");
					SQL.append("  SETTINGS A ");
				
					// Each SETTINGS row overwrites the values of QGAP_CONFIGURATION, ID included.
					IDCachedRowSet settingsRows = MainFrm.GapObject.DBO().OpenRS(SQL);
					if (!settingsRows.EOF()) settingsRows.MoveNext();
					while (!settingsRows.EOF())
					{
						SQL = new StringBuffer();
						SQL.append("update QGAP_CONFIGURATION set ");
						// The update has no where clause, so it applies to every row of
						// QGAP_CONFIGURATION.
						SQL.append("  ID = " + IDL.CSql(settingsRows.Get("SETTINGID"), 0, MainFrm.CustomQualibusObject.DBO()) + ", ");
						SQL.append("  CALCULATION_FREQUENCY = " + IDL.CSql(settingsRows.Get("SETTCALCFREQ"), 1, MainFrm.CustomQualibusObject.DBO()) + ", ");
						SQL.append("  LAST_CALCULATION = " + IDL.CSql(settingsRows.Get("SETTLASTCALC"), 3, MainFrm.CustomQualibusObject.DBO()) + ", ");
						SQL.append("  ALLOW_PER_TF_METHOD = " + IDL.CSql(settingsRows.Get("SETALLPETFME"), 1, MainFrm.CustomQualibusObject.DBO()) + ", ");
						SQL.append("  ALLOW_COVERING = " + IDL.CSql(settingsRows.Get("SETTALLOCOVE"), 1, MainFrm.CustomQualibusObject.DBO()) + ", ");
						SQL.append("  DISPLAY_EMPLOYEE_TYPE = " + IDL.CSql(settingsRows.Get("SETDISEMPTYP"), 1, MainFrm.CustomQualibusObject.DBO()) + ", ");
						SQL.append("  DISPLAY_COD_FUNZIONE = " + IDL.CSql(settingsRows.Get("SETDISCODFUN"), 1, MainFrm.CustomQualibusObject.DBO()) + ", ");
						SQL.append("  DISPLAY_COD_TF = " + IDL.CSql(settingsRows.Get("SETTDISCODTF"), 1, MainFrm.CustomQualibusObject.DBO()) + ", ");
						// The advance notification months and the calculation method are not
						// present in SETTINGS, so fixed values are written.
						SQL.append("  ADVANCE_NOTIFICATION_MONTHS = 4, ");
						SQL.append("  DEFAULT_CALCULATION_METHOD = '0 - da data Formazione Iniziale' ");
						MainFrm.CustomQualibusObject.DBO().Execute(SQL);
						// The running configuration takes the copied values, so that its next save
						// does not write the old ones back.
						MainFrm.CFG.LoadFromDB();
						settingsRows.MoveNext();
					}
				
					settingsRows.Close();
				
					// Runs only after every row has been copied; emptying the legacy table means
					// later starts find nothing to copy.
					SQL = new StringBuffer();
					SQL.append("delete from SETTINGS ");
					MainFrm.GapObject.DBO().Execute(SQL);
				
					SQL = new StringBuffer();
					SQL.append("select ");
					SQL.append("  A.COVERINGTFID as COVERINGTFID, ");
					SQL.append("  A.IDCOVERINGTF as IDCOVERINGTF, ");
					SQL.append("  A.COVEIDCOVETF as COVEIDCOVETF ");
					SQL.append("from ");
					SQL.append("  COVERINGTFS A ");
				
					// COVERINGTFS rows are inserted one by one, keeping their IDs, and the legacy
					// table is then emptied.
					IDCachedRowSet coveringRows = MainFrm.GapObject.DBO().OpenRS(SQL);
					if (!coveringRows.EOF()) coveringRows.MoveNext();
					while (!coveringRows.EOF())
					{
						SQL = new StringBuffer();
						SQL.append("insert into QGAP_COVERING_TFS ");
						SQL.append("( ");
						SQL.append("  ID, ");
						SQL.append("  ID_COVERING_TF, ");
						SQL.append("  ID_COVERED_TF ");
						SQL.append(") ");
						SQL.append("values ");
						SQL.append("( ");
						SQL.append("  " + IDL.CSql(coveringRows.Get("COVERINGTFID"), 0, MainFrm.CustomQualibusObject.DBO()) + ", ");
						SQL.append("  " + IDL.CSql(coveringRows.Get("IDCOVERINGTF"), 0, MainFrm.CustomQualibusObject.DBO()) + ", ");
						SQL.append("  " + IDL.CSql(coveringRows.Get("COVEIDCOVETF"), 0, MainFrm.CustomQualibusObject.DBO()) + " ");
						SQL.append(") ");
						MainFrm.CustomQualibusObject.DBO().Execute(SQL);
						coveringRows.MoveNext();
					}
				
					coveringRows.Close();
				
					SQL = new StringBuffer();
				
					SQL.append("delete from COVERINGTFS ");
					MainFrm.GapObject.DBO().Execute(SQL);
				}
				catch (Exception dbEx)
				{
					// If any step throws, the later steps, the deletes included, do not run and
					// the legacy rows remain for the next start; the failure is recorded as a
					// message in DTTObj.
					MainFrm.DTTObj.Add("cannot access Postgres tables", 999, 3);
				}
			
		return 0;
	}
	catch(Exception ex){
		MainFrm.ErrObj.ProcError("Configuration","tryCopyDataFromPostgresToSqlServer",ex);
	}
	return -1;
}

/**
 * Applies a Parameters.json file placed in RealPath to the configuration row, only when the row
 * with the fixed ID exists; it returns 0, or -1 after reporting an exception through ProcError.
 */
public static int updateConfigurationBasedOnParametersJsonFile(MyWebEntryPoint MainFrm, IMDBObj IMDB){
	StringBuffer SQL = new StringBuffer();
	
	try{
			
				// Stays at this initial value when the query returns no row or fails, which then
				// skips the file step below.
				IDVariant configId = new IDVariant(0, 5);
			
				try
				{
					SQL = new StringBuffer();
					SQL.append("select ");
					SQL.append("  A.ID as CONFIGURATID ");
					SQL.append("from ");
					SQL.append("  QGAP_CONFIGURATION A ");
					SQL.append("where (A.ID = 'Unique_ID_Settings_1') ");
				
					IDCachedRowSet QV = MainFrm.CustomQualibusObject.DBO().OpenRS(SQL);
					if (!QV.EOF()) QV.MoveNext();
					if (!QV.EOF()) configId = QV.Get("CONFIGURATID", 5);
					QV.Close();
				}
				catch (Exception ex)
				{
				}
			
				// Parameters.json is moved to the temp folder and its first line applied to the configuration
				IDVariant paramJsonPath = IDL.Add(new IDVariant(MainFrm.RealPath) , new IDVariant("/Parameters.json"));
				// Both conditions are needed: a file without a matching configuration row is left
				// where it is.
				if (VBFiles.FileExists(paramJsonPath) && configId.equals(new IDVariant("Unique_ID_Settings_1"), true))
				{
					// Moving the file into the temp folder keeps later starts from applying it
					// again.
					VBFiles.Rename(IDL.Add(new IDVariant(MainFrm.RealPath) , new IDVariant("/Parameters.json")), IDL.Add(new IDVariant(MainFrm.TempPath()) , new IDVariant("/Parameters.json")));
					VBFiles.Kill(IDL.Add(new IDVariant(MainFrm.RealPath) , new IDVariant("/Parameters.json")));
				
					IDVariant newParamPath = IDL.Add(new IDVariant(MainFrm.TempPath()) , new IDVariant("/Parameters.json"));
					// The file is read line by line, and only its first line is used, so the whole
					// JSON object has to fit on that line.
					FH paramFile = FH.Create(newParamPath,new IDVariant(""),MainFrm.NESToolboxObject.MainFrm,MainFrm.NESToolboxObject.IMDB);
				
					IDVariant firstLine = new IDVariant(0, 5);
					if(paramFile.hasNextLine())
					{
						firstLine = paramFile.getNextLine();
						// The expected shape is an object with a Parameters member holding
						// CalculationMethod and AdvanceNotificationMonths, for example
						// {"Parameters":{"CalculationMethod":"1 - da data Ultimo
						// Aggiornamento","AdvanceNotificationMonths":6}}.
						IDMap allContent = (IDMap )(IDL.JSON_Parse(firstLine.stringValue()));
						IDMap paramContent = (IDMap )(allContent.get_Object(new IDVariant("Parameters")));
						IDVariant defaCalcMeth = paramContent.get_Value(new IDVariant("CalculationMethod"));
						IDVariant advaNotiMonths = paramContent.get_Value(new IDVariant("AdvanceNotificationMonths"));
					
						// Like the legacy copy, this update has no where clause and writes to
						// every row of the table.
						SQL = new StringBuffer();
						SQL.append("update QGAP_CONFIGURATION set ");
						SQL.append("  ADVANCE_NOTIFICATION_MONTHS = " + IDL.CSql(advaNotiMonths, 1, MainFrm.CustomQualibusObject.DBO()) + ", ");
						SQL.append("  DEFAULT_CALCULATION_METHOD = " + IDL.CSql(defaCalcMeth, 0, MainFrm.CustomQualibusObject.DBO()) + " ");
						MainFrm.CustomQualibusObject.DBO().Execute(SQL);
					
						// The in-memory CFG receives the same two values, so it matches the table
						// without a reload.
						MainFrm.MainFrm.CFG.setADVANOTIMONT(new IDVariant(advaNotiMonths));
						MainFrm.MainFrm.CFG.setDEFACALCMETH(new IDVariant(defaCalcMeth));
					}
				}
			
		return 0;
	}
	catch(Exception ex){
		MainFrm.ErrObj.ProcError("Configuration","updateConfigurationBasedOnParametersJsonFile",ex);
	}
	return -1;
}

}
