/*
 * Loads a training title from the CESPITI table through the frame's QualibusDBObject connection.
 * AfterLoad then fills the properties that have no column, using custom-data values and the
 * EVA_REFERENCES table. The configuration held by the frame's main frame names which custom-data
 * ids and which reference type to use. GetComputationMethod and GetTFInizialeFor read the loaded
 * ID and CALCMETHOD, so they rely on a completed load.
 */
package SolvoBex;

import com.progamma.IDArray;
import com.progamma.IDCachedRowSet;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

/**
 * A training title (TF): an asset of the host database whose minimum hours, recurrence, days from
 * hiring, type and own calculation method are custom data named by the configuration.
 */
public class TitoloFormativo extends IDDocument {
	private MyWebEntryPoint MainFrm;
	private IMDBObj IMDB;

	/**
	 * These are indexes into aVars and into the metadata properties, and each must equal its row's
	 * position plus one in GetDOMD_TitoloFormativo.
	 */
	public static int TITOLOFORMAT_ID = 1;
	public static int TITOLOFORMAT_CODICE = 2;
	public static int TITOLOFORMAT_DESCRIZIONE = 3;
	public static int TITOLOFORMAT_TIPOTITOFORM = 4;
	public static int TITOLOFORMAT_OREMINIME = 5;
	public static int TITOLOFORMAT_RICORRENZAME = 6;
	public static int TITOLOFORMAT_ENTRO = 7;
	public static int TITOLOFORMAT_IDTITOLAGGIO = 8;
	public static int TITOLOFORMAT_ORDINASPECIA = 9;
	public static int TITOLOFORMAT_CALCMETHOD = 10;
	public static int MAX_VARS = 10;
	public static int BASE_VARS = 0;

	public IDVariant getID() { return GetPropDirect(TITOLOFORMAT_ID); }
	public void setID(IDVariant NewValue) { ChangePropDirect(TITOLOFORMAT_ID, NewValue, false); }
	public IDVariant getCODICE() { return GetPropDirect(TITOLOFORMAT_CODICE); }
	public IDVariant getDESCRIZIONE() { return GetPropDirect(TITOLOFORMAT_DESCRIZIONE); }
	public IDVariant getTIPOTITOFORM() { return GetPropDirect(TITOLOFORMAT_TIPOTITOFORM); }
	public IDVariant getOREMINIME() { return GetPropDirect(TITOLOFORMAT_OREMINIME); }
	public IDVariant getRICORRENZAME() { return GetPropDirect(TITOLOFORMAT_RICORRENZAME); }
	public IDVariant getENTRO() { return GetPropDirect(TITOLOFORMAT_ENTRO); }
	public IDVariant getIDTITOLAGGIO() { return GetPropDirect(TITOLOFORMAT_IDTITOLAGGIO); }
	public IDVariant getORDINASPECIA() { return GetPropDirect(TITOLOFORMAT_ORDINASPECIA); }
	public IDVariant getCALCMETHOD() { return GetPropDirect(TITOLOFORMAT_CALCMETHOD); }

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public TitoloFormativo() {
	}

	public TitoloFormativo(MyWebEntryPoint w, IMDBObj imdb) {
		if (w != null)
			SetMainFrm(w, imdb);
	}

	public void SetMainFrm(Object mainfrm, Object imdb) {
		if (MainFrm == null)
			MainFrm = (MyWebEntryPoint) mainfrm;
		IMDB = (IMDBObj) imdb;
		if (aVars == null) {
			aVars = new IDVariant[MAX_VARS + BASE_VARS];
			MyMDOInit.Initialize(this);
		}
		super.SetMainFrm(mainfrm, imdb);
	}

	public Object GetMainFrm() {
		return MainFrm;
	}

	public Object GetIMDB() {
		return IMDB;
	}

	/**
	 * Uses the QualibusDBObject connection rather than a component one, and on any exception
	 * returns the base class connection.
	 */
	public IDConnection GetDBObj(boolean Open) {
		try {
			return (Open ? MainFrm.QualibusDBObject.DBO() : MainFrm.QualibusDBObject.GetDB());
		} catch (Exception e) {
			return super.GetDBObj(Open);
		}
	}

	private static DOMDObj MDOTitoloFormativo = null;

	public static synchronized DOMDObj GetDOMD_TitoloFormativo() {
		if (MDOTitoloFormativo != null)
			return MDOTitoloFormativo;
		MDOTitoloFormativo = new DOMDObj();
		MDOTitoloFormativo.ObjTag = "TitoloFormativo";
		MDOTitoloFormativo.UIName = "Titolo Formativo";
		MDOTitoloFormativo.DBCode = "CESPITI";
		MDOTitoloFormativo.SetNumProp(10);
		// Rows with a null column, such as OREMINIME or CALCMETHOD, have no column in CESPITI, and
		// AfterLoad sets them instead. Only ID, stored in ID_CESPITE, is the primary key.
		String[][] props = { { "ID", "1", "ID_CESPITE" }, { "CODICE", "5", "CODICE" }, { "DESCRIZIONE", "5", "DESCRIZIONE" },
				{ "TIPOTITOFORM", "1", null }, { "OREMINIME", "2", null }, { "RICORRENZAME", "1", null }, { "ENTRO", "1", null },
				{ "IDTITOLAGGIO", "1", null }, { "ORDINASPECIA", "1", "ORDINA_SPECIALE" }, { "CALCMETHOD", "5", null } };
		for (int i = 0; i < props.length; i++) {
			DOMDProp MDP = new DOMDProp();
			MDOTitoloFormativo.SetProp(i + 1, MDP);
			MDP.Index = i + 1;
			MDP.ObjTag = props[i][0];
			MDP.DataType = Integer.parseInt(props[i][1]);
			MDP.DBCode = props[i][2];
			MDP.PK = (i == 0);
		}
		return MDOTitoloFormativo;
	}

	public DOMDObj GetMD() {
		DOMDObj md = GetDOMD_TitoloFormativo();
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}

	/**
	 * Fills the custom data of the title and the title that updates it, as the configuration names
	 * them. Minimum hours come from CDOREMINIFLO when decimal hours are allowed.
	 */
	public void AfterLoad(IDVariant AlreadyLoaded, IDArray LoadedCollections) {
		try {
			Configuration C = MainFrm.MainFrm.CFG;
			// ALLOWFLOATOR chooses which configured custom data supplies the minimum hours, and
			// the other one is ignored for this load.
			IDVariant hoursData = (MainFrm.MainFrm.ALLOWFLOATOR.booleanValue() ? C.getCDOREMINIFLO() : C.getCDOREMINIME());
			// Pairs each configured custom-data id with the property it fills. The index is stored
			// as a long variant and read back with intValue.
			IDVariant[][] map = { { hoursData, new IDVariant((long) TITOLOFORMAT_OREMINIME) },
					{ C.getCDRICORRENZA(), new IDVariant((long) TITOLOFORMAT_RICORRENZAME) },
					{ C.getCDENTRONGG(), new IDVariant((long) TITOLOFORMAT_ENTRO) },
					{ C.getIDCDTIPOLOGI(), new IDVariant((long) TITOLOFORMAT_TIPOTITOFORM) },
					{ C.getCDMETHOD(), new IDVariant((long) TITOLOFORMAT_CALCMETHOD) } };
			StringBuffer SQL = new StringBuffer();
			SQL.append("select A.ID_CDATA as IDCDATA, A.VALUE as VALUE ");
			SQL.append("from CESPITI_CDATA_VALUES A ");
			SQL.append("where (A.ID_CESPITE = ?) ");
			IDCachedRowSet QV = MainFrm.QualibusDBObject.DBO().OpenRS(SQL, IDL.ToInteger(getID()));
			QV.MoveNext();
			while (!QV.EOF()) {
				for (int i = 0; i < map.length; i++) {
					// Ids that are null, zero or negative never match, so an unset configuration
					// entry leaves its property untouched. For example, with CDRICORRENZA at 102,
					// a row with IDCDATA 102 and VALUE 12 sets RICORRENZAME. If two rows carry the
					// same id, the later row wins.
					if (!IDL.IsNull(map[i][0]) && map[i][0].compareTo(new IDVariant(0L), true) > 0 && QV.Get("IDCDATA").equals(map[i][0], true)) {
						int Idx = map[i][1].intValue();
						// The raw value is rebuilt with the data type that the metadata declares
						// for the target property.
						ChangePropDirect(Idx, new IDVariant(QV.Get("VALUE"), GetMD().GetProp(Idx).DataType), false);
					}
				}
				QV.MoveNext();
			}
			SQL = new StringBuffer();
			SQL.append("select A.ID_EVENTO as IDTITOLAGGIO ");
			SQL.append("from EVA_REFERENCES A ");
			SQL.append("where (A.ID_EVA_REFERENCE_TYPES = ?) and (A.ID_FOR_ALL = ?) and (A.IS_MODELLO = 'N') ");
			SQL.append("order by A.ID_EVENTO ");
			// This title is on the ID_FOR_ALL side, and the reference type comes from
			// IDRIFTFINIZI. The ordering makes the lowest ID_EVENTO win when there are several,
			// and when there is none IDTITOLAGGIO keeps its prior value.
			QV = MainFrm.QualibusDBObject.DBO().OpenRS(SQL, C.getIDRIFTFINIZI(), IDL.ToInteger(getID()));
			QV.MoveNext();
			if (!QV.EOF())
				ChangePropDirect(TITOLOFORMAT_IDTITOLAGGIO, QV.Get("IDTITOLAGGIO", 1), false);
		} catch (Exception _e) {
			// An exception stops the load at that point, keeps any values already set, and is
			// reported rather than rethrown.
			MainFrm.ErrObj.ProcError("TitoloFormativo", "AfterLoad", _e);
		}
	}

	/**
	 * The title's own method when the per-title method is allowed and the title has one, else the
	 * configuration's default method.
	 */
	public IDVariant GetComputationMethod() {
		Configuration C = MainFrm.MainFrm.CFG;
		// A null CALCMETHOD is turned into an empty string before the comparison, so both null and
		// empty fall back to DEFACALCMETH.
		if (C.getALLOPERTFMET().booleanValue() && IDL.NullValue(getCALCMETHOD(), new IDVariant("")).compareTo(new IDVariant(""), true) != 0)
			return getCALCMETHOD();
		return C.getDEFACALCMETH();
	}

	/**
	 * The initial title this one is linked to, null when there is none.
	 */
	public IDVariant GetTFInizialeFor(Employee employee) {
		try {
			StringBuffer SQL = new StringBuffer();
			SQL.append("select A.ID_FOR_ALL as IDTFINIZIALE ");
			SQL.append("from EVA_REFERENCES A ");
			SQL.append("where (A.ID_EVA_REFERENCE_TYPES = ?) and (A.ID_EVENTO = ?) and (A.IS_MODELLO = 'N') ");
			SQL.append("order by A.ID_FOR_ALL ");
			// This is the reverse of the AfterLoad lookup: this title is the ID_EVENTO side of a
			// reference of the same type, and the lowest ID_FOR_ALL is returned.
			IDCachedRowSet QV = MainFrm.QualibusDBObject.DBO().OpenRS(SQL, MainFrm.MainFrm.CFG.getIDRIFTFINIZI(), IDL.ToInteger(getID()));
			QV.MoveNext();
			return (QV.EOF() ? new IDVariant() : QV.Get("IDTFINIZIALE", 1));
		} catch (Exception _e) {
			// Errors are reported and return the same empty value as having no reference.
			MainFrm.ErrObj.ProcError("TitoloFormativo", "GetTFInizialeFor", _e);
			return new IDVariant();
		}
	}
}
