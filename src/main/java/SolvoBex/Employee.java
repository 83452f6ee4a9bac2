/*
 * Reads an employee from MSQ_PERSONALE through six indexed properties and recomputes that
 * employee's gap results. computeGapForSingleEmployee first deletes the employee's existing
 * results and periods. It then loads each pair of function and required title from the host
 * database and calls computeResult for each GapAnalysis it can create. computeResult runs the
 * analysis steps in a fixed order, rebuilds the open period for recurring titles, and saves the
 * result before its periods. SetMainFrm must run before the getters are used, because it allocates
 * the property slots.
 */
package SolvoBex;

import QappCore.Funzione;

import com.progamma.IDCachedRowSet;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * An employee of the host database, and the computation of the employee's training gap.
 */
public class Employee extends IDDocument {
	private MyWebEntryPoint MainFrm;
	private IMDBObj IMDB;

	/**
	 * These are 1-based property indexes that match the metadata indexes assigned in
	 * GetDOMD_Employee.
	 */
	public static int EMPLOYEE_ID = 1;
	public static int EMPLOYEE_COGNOME = 2;
	public static int EMPLOYEE_NOME = 3;
	public static int EMPLOYEE_FOTO = 4;
	public static int EMPLOYEE_IDTIPOANAGR = 5;
	public static int EMPLOYEE_DATAASSUNZIO = 6;
	public static int MAX_VARS = 6;
	public static int BASE_VARS = 0;

	public IDVariant getID() { return GetPropDirect(EMPLOYEE_ID); }
	public void setID(IDVariant NewValue) { ChangePropDirect(EMPLOYEE_ID, NewValue, false); }
	public IDVariant getCOGNOME() { return GetPropDirect(EMPLOYEE_COGNOME); }
	public IDVariant getNOME() { return GetPropDirect(EMPLOYEE_NOME); }
	public IDVariant getFOTO() { return GetPropDirect(EMPLOYEE_FOTO); }
	public IDVariant getIDTIPOANAGR() { return GetPropDirect(EMPLOYEE_IDTIPOANAGR); }
	public IDVariant getDATAASSUNZIO() { return GetPropDirect(EMPLOYEE_DATAASSUNZIO); }

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public Employee() {
	}

	/**
	 * With a null w, SetMainFrm is skipped and aVars stays unallocated.
	 */
	public Employee(MyWebEntryPoint w, IMDBObj imdb) {
		if (w != null)
			SetMainFrm(w, imdb);
	}

	/**
	 * MainFrm keeps the first value it gets, while IMDB is replaced on every call. The slots and
	 * MyMDOInit.Initialize run only once per instance.
	 */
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
	 * Open chooses between DBO() and GetDB() on the host database. If either throws, the inherited
	 * connection is used.
	 */
	public IDConnection GetDBObj(boolean Open) {
		try {
			return (Open ? MainFrm.QualibusDBObject.DBO() : MainFrm.QualibusDBObject.GetDB());
		} catch (Exception e) {
			return super.GetDBObj(Open);
		}
	}

	private static DOMDObj MDOEmployee = null;

	public static synchronized DOMDObj GetDOMD_Employee() {
		if (MDOEmployee != null)
			return MDOEmployee;
		MDOEmployee = new DOMDObj();
		MDOEmployee.ObjTag = "Employee";
		MDOEmployee.UIName = "Employee";
		MDOEmployee.DBCode = "MSQ_PERSONALE";
		MDOEmployee.SetNumProp(6);
		// Each row holds the property name, the type code and the column. Index i+1 follows the
		// row order, and only the first row, ID_DIPENDENTE, is the key.
		String[][] props = { { "ID", "1", "ID_DIPENDENTE" }, { "COGNOME", "5", "COGNOME" }, { "NOME", "5", "NOME" },
				{ "FOTO", "10", "FOTO" }, { "IDTIPOANAGR", "1", "ID_TIPO_ANAGRAFICA" }, { "DATAASSUNZIO", "6", "DATA_ASSUNZIONE" } };
		for (int i = 0; i < props.length; i++) {
			DOMDProp MDP = new DOMDProp();
			MDOEmployee.SetProp(i + 1, MDP);
			MDP.Index = i + 1;
			MDP.ObjTag = props[i][0];
			MDP.DataType = Integer.parseInt(props[i][1]);
			MDP.DBCode = props[i][2];
			MDP.PK = (i == 0);
		}
		return MDOEmployee;
	}

	public DOMDObj GetMD() {
		DOMDObj md = GetDOMD_Employee();
		// The connector metadata is initialized on every call, not just once when the shared
		// object is first built.
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}

	/**
	 * Replaces the employee's results and periods with one result per function and required title.
	 * Titles of types 1 and 3 are computed after the others, since they read (type 3 also deletes)
	 * the result of their initial title. Returns 0, or -1 after ProcError.
	 */
	public int computeGapForSingleEmployee() {
		StringBuffer SQL = new StringBuffer();
		try {
			IDConnection DB = MainFrm.CustomQualibusObject.DBO();
			// Periods are deleted first, because the subquery finds them through this employee's
			// results. Deleting the results first would leave those periods unmatched.
			SQL.append("delete from QGAP_PERIODS ");
			SQL.append("where PERIGAPRESID in (select A.GAPRESULTID from QGAP_RESULTS A where A.GAPRESUIDEMP = ?) ");
			DB.Execute(SQL, IDL.ToInteger(getID()));
			DB.Execute("delete from QGAP_RESULTS where GAPRESUIDEMP = ? ", IDL.ToInteger(getID()));

			SQL = new StringBuffer();
			SQL.append("select B.ID_FUNZIONE as IDFUNZIONE, A.ID_EVENTO as IDTF ");
			SQL.append("from EVA_REFERENCES A, MSQ_PERS_FUNZIONI B ");
			SQL.append("where (B.ID_DIPENDENTE = ?) and (A.ID_EVA_REFERENCE_TYPES = ?) ");
			SQL.append("and (A.ID_FOR_ALL = B.ID_FUNZIONE) and (A.IS_MODELLO = 'N') ");
			SQL.append("order by B.ID_FUNZIONE, A.ID_EVENTO ");
			// MainFrm.MainFrm is the entry point itself, so the reference type comes from its CFG.
			IDCachedRowSet QV = MainFrm.QualibusDBObject.DBO().OpenRS(SQL, IDL.ToInteger(getID()), MainFrm.MainFrm.CFG.getIDRIFTITOFUN());
			// titles and functions are parallel lists: index i of one pairs with index i of the
			// other.
			List<Funzione> functions = new ArrayList<>(), laterFunctions = new ArrayList<>();
			List<TitoloFormativo> titles = new ArrayList<>(), laterTitles = new ArrayList<>();
			QV.MoveNext();
			while (!QV.EOF()) {
				TitoloFormativo TF = new TitoloFormativo(MainFrm, IMDB);
				TF.setID(QV.Get("IDTF", 1));
				TF.LoadFromDB();
				Funzione F = new Funzione(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);
				F.setIDFUNZIONE(QV.Get("IDFUNZIONE", 1));
				F.LoadFromDB(0);
				boolean later = TF.getTIPOTITOFORM().equals(new IDVariant(1L), true) || TF.getTIPOTITOFORM().equals(new IDVariant(3L), true);
				(later ? laterTitles : titles).add(TF);
				(later ? laterFunctions : functions).add(F);
				QV.MoveNext();
			}
			// This is a stable reorder. Rows of types 2, 1 and 0 are computed in the order type 2,
			// type 0, type 1.
			titles.addAll(laterTitles);
			functions.addAll(laterFunctions);
			for (int i = 0; i < titles.size(); i++) {
				GapAnalysis GA = GapAnalysis.create(titles.get(i), this, functions.get(i), MainFrm, IMDB);
				// Pairs for which create returns null are skipped without a result.
				if (GA != null)
					computeResult(GA);
			}
			return 0;
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("Employee", "computeGapForSingleEmployee", _e);
			return -1;
		}
	}

	/**
	 * Computes one result and saves it with its periods. For recurring titles the last period is
	 * the open one and gives the result its status, hours and expiry.
	 */
	private void computeResult(GapAnalysis GA) throws Exception {
		TitoloFormativo TF = GA.TITOLO;
		// The expiration, info and status steps run in this order before any period work.
		GA.computeExpiration();
		GA.ComputeInfo();
		GA.ComputeStatus();
		// A title counts as recurring only if it is type 1 or 3 and its RICORRENZAME is greater
		// than 0.
		boolean recurring = (TF.getTIPOTITOFORM().equals(new IDVariant(1L), true) || TF.getTIPOTITOFORM().equals(new IDVariant(3L), true))
				&& TF.getRICORRENZAME().compareTo(new IDVariant(0L), true) > 0;
		if (recurring && GA.mustComputeAggiornamento()) {
			GA.setID(new IDVariant(UUID.randomUUID().toString()));
			com.progamma.doc.IDCollection future = GA.ParseTrainings();
			// Missing periods are created only when the last period already has a start date.
			GA.PERIODFORMAT.MoveLast();
			if (!IDL.IsNull(((Periodo) GA.PERIODFORMAT.GetAt()).getSTARTDATE()))
				GA.CreateMissingPeriods();
			// Moved again so that P is the last period even after CreateMissingPeriods has run.
			GA.PERIODFORMAT.MoveLast();
			Periodo P = (Periodo) GA.PERIODFORMAT.GetAt();
			for (com.progamma.doc.IDDocument T : future.GetLoopCollection())
				P.Update((InfoPartecipante) T);
			IDVariant lastStatus = new IDVariant();
			// The status is read only when there are at least two periods. Otherwise lastStatus
			// stays an empty IDVariant.
			if (GA.PERIODFORMAT.Count() > 1) {
				GA.PERIODFORMAT.set_AbsolutePosition(GA.PERIODFORMAT.Count() - 1);
				lastStatus = ((Periodo) GA.PERIODFORMAT.GetAt()).getSTATUS();
			}
			IDVariant forcedOK = GA.getForcedOKDdate();
			P.setENDDATE(P.ComputeScadenza());
			// The flag is true only when a forced-OK date exists and falls on or after P's start
			// date.
			P.ComputeStatusForOpenPeriod(lastStatus, new IDVariant(!IDL.IsNull(forcedOK) && forcedOK.compareTo(P.getSTARTDATE(), true) >= 0));
			GA.setGAPSTATUS(P.getSTATUS());
			GA.setHOURS(new IDVariant(P.getHOURS(), 2));
			GA.setPROGRAMHOURS(new IDVariant(P.getPROG(), 2));
			// Missing hours are the minimum minus the done hours minus the programmed hours. For
			// example, 16 - 6 - 4 gives 6.
			GA.setMISSINGHOURS(new IDVariant(IDL.Sub(IDL.Sub(TF.getOREMINIME(), P.getHOURS()), P.getPROG()), 2));
			GA.setEXPIRATIDATE(P.getENDDATE());
		}
		// The result is saved before its periods.
		GA.SaveToDB();
		for (com.progamma.doc.IDDocument P : GA.PERIODFORMAT.GetLoopCollection())
			P.SaveToDB();
	}
}
