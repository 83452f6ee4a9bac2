/*
 * Maps rows of QGAP_SITUATION_FIX, each holding a title, an employee and a forced-OK date, to a
 * document read and written through the frame's CustomQualibusObject connection. Its metadata is
 * built once into a shared static object whose property indexes 1 to 4 match the SITUATIONFIX_
 * constants. The static getMaxForcedOKDdate queries the same table directly and needs no instance.
 */
package SolvoBex;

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
 * A forced-OK record: from its date on, the title counts as covered for the employee.
 */
public class SituationFixQappData extends IDDocument {
	private MyWebEntryPoint MainFrm;
	private IMDBObj IMDB;

	public static int SITUATIONFIX_ID = 1;
	public static int SITUATIONFIX_IDTF = 2;
	public static int SITUATIONFIX_IDEMPLOYEE = 3;
	public static int SITUATIONFIX_FORCEDOKDATE = 4;
	public static int MAX_VARS = 4;
	public static int BASE_VARS = 0;

	public void setIDTF(IDVariant NewValue) { ChangePropDirect(SITUATIONFIX_IDTF, NewValue, false); }
	public void setIDEMPLOYEE(IDVariant NewValue) { ChangePropDirect(SITUATIONFIX_IDEMPLOYEE, NewValue, false); }
	public void setFORCEDOKDATE(IDVariant NewValue) { ChangePropDirect(SITUATIONFIX_FORCEDOKDATE, NewValue, false); }

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public SituationFixQappData() {
	}

	public SituationFixQappData(MyWebEntryPoint w, IMDBObj imdb) {
		if (w != null)
			SetMainFrm(w, imdb);
	}

	public void SetMainFrm(Object mainfrm, Object imdb) {
		// A later call keeps the first frame but takes the new database.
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
	 * Open selects DBO() over GetDB(). Any exception from the frame's custom connection falls back
	 * to the base class's connection.
	 */
	public IDConnection GetDBObj(boolean Open) {
		try {
			return (Open ? MainFrm.CustomQualibusObject.DBO() : MainFrm.CustomQualibusObject.GetDB());
		} catch (Exception e) {
			return super.GetDBObj(Open);
		}
	}

	private static DOMDObj MDOSituationFixQappData = null;

	public static synchronized DOMDObj GetDOMD_SituationFixQappData() {
		if (MDOSituationFixQappData != null)
			return MDOSituationFixQappData;
		MDOSituationFixQappData = new DOMDObj();
		MDOSituationFixQappData.ObjTag = "SituationFixQappData";
		MDOSituationFixQappData.DBCode = "QGAP_SITUATION_FIX";
		MDOSituationFixQappData.SetNumProp(4);
		// Each row gives a tag, a type code and a column. Row i becomes property i+1, so ID is 1
		// and FORCEDOKDATE is 4, matching the constants, and only the first row is the primary
		// key.
		String[][] props = { { "ID", "12", "ID" }, { "IDTF", "1", "ID_TF" }, { "IDEMPLOYEE", "1", "ID_EMPLOYEE" },
				{ "FORCEDOKDATE", "6", "FORCED_OK_DATE" } };
		for (int i = 0; i < props.length; i++) {
			DOMDProp MDP = new DOMDProp();
			MDOSituationFixQappData.SetProp(i + 1, MDP);
			MDP.Index = i + 1;
			MDP.ObjTag = props[i][0];
			MDP.DataType = Integer.parseInt(props[i][1]);
			MDP.DBCode = props[i][2];
			MDP.PK = (i == 0);
		}
		// Marks property 1, ID, with the DO_ID concept.
		MDOSituationFixQappData.GetProp(1).Concept = "DO_ID";
		return MDOSituationFixQappData;
	}

	public DOMDObj GetMD() {
		DOMDObj md = GetDOMD_SituationFixQappData();
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}

	/**
	 * The latest forced-OK date recorded for the title and the employee, null when there is none.
	 */
	public static IDVariant getMaxForcedOKDdate(IDVariant IDTF, IDVariant IDEMPLOYEE, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
		try {
			StringBuffer SQL = new StringBuffer();
			SQL.append("select MAX(A.FORCED_OK_DATE) as FORCEDOKDATE ");
			SQL.append("from QGAP_SITUATION_FIX A ");
			SQL.append("where (A.ID_TF = ?) and (A.ID_EMPLOYEE = ?) ");
			// Both identifiers are converted to integers and bound to the two placeholders in
			// order.
			IDCachedRowSet QV = MainFrm.CustomQualibusObject.DBO().OpenRS(SQL, IDL.ToInteger(IDTF), IDL.ToInteger(IDEMPLOYEE));
			QV.MoveNext();
			// MAX without GROUP BY yields one row, holding null when no row matches, so the EOF
			// branch covers only an empty result set. The value is read with the same type code
			// the metadata gives FORCEDOKDATE.
			return (QV.EOF() ? new IDVariant() : QV.Get("FORCEDOKDATE", 6));
		} catch (Exception _e) {
			// Failures are reported through the frame's error object, and the caller gets an empty
			// value, the same as when there is no date.
			MainFrm.ErrObj.ProcError("SituationFixQappData", "getMaxForcedOKDdate", _e);
			return new IDVariant();
		}
	}
}
