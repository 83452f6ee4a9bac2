package SolvoBex;

import com.progamma.ErrorObj;
import com.progamma.IDCachedRowSet;
import com.progamma.IDDatabase;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.VBFiles;
import com.progamma.doc.IDDocHelper;
import com.progamma.doc.IDDocument;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * The start of the component, created by the host. It opens the three databases and the host's
 * QappCore and NESToolbox components, builds the in-memory database and the timers, then loads or
 * creates the configuration. The settings are system properties with defaults for this machine:
 * solvobex.custom.url, solvobex.host.url, solvobex.legacy.url, solvobex.db.user,
 * solvobex.db.password, solvobex.realpath and solvobex.temppath.
 */
public class MyWebEntryPoint extends WebEntryPoint {
	public MyWebEntryPoint MainFrm = this;
	public Configuration CFG;
	public IDVariant ALLOWFLOATOR = new IDVariant(0L);
	public IDVariant EXCLUDEHOME = new IDVariant(0L);
	public DataQuery DATAQUERY;
	public IDDatabase CustomQualibusObject;
	public IDDatabase QualibusDBObject;
	public IDDatabase GapObject;
	public QappCore.MyWebEntryPoint QappCoreObject;
	public NESToolbox.MyWebEntryPoint NESToolboxObject;
	public ErrorObj ErrObj = new ErrorObj();
	public VBFiles VBFile = new VBFiles();
	public IDDocHelper DocHelper = new IDDocHelper();
	public LinkedList DOModifiedList = new LinkedList();
	public HashMap SchemaCache = new HashMap();
	public String RealPath;
	public IMDBObj IMDB;
	public MyImdbInit ImdbInitObj;
	public MyTimerHandler TimerObj;
	public boolean RefreshUI;
	public boolean Widget;
	private String tempPath;
	private Cruscotto cruscotto;

	public MyWebEntryPoint() {
		this(0);
	}

	/**
	 * The offset places this component's in-memory tables after those of a host it is merged into.
	 */
	public MyWebEntryPoint(int IMDBOffset) {
		set_IMDBOffset(IMDBOffset);
		String user = setting("solvobex.db.user", "solvobex");
		String password = setting("solvobex.db.password", "solvobex");
		CustomQualibusObject = new IDDatabase(setting("solvobex.custom.url", "jdbc:postgresql://localhost:5432/qgap_custom"), user, password);
		QualibusDBObject = new IDDatabase(setting("solvobex.host.url", "jdbc:postgresql://localhost:5432/qgap_host"), user, password);
		GapObject = new IDDatabase(setting("solvobex.legacy.url", "jdbc:postgresql://localhost:5432/qgap_legacy"), user, password);
		RealPath = setting("solvobex.realpath", "src/main/webapp");
		tempPath = setting("solvobex.temppath", System.getProperty("java.io.tmpdir") + "/solvobex");
		QappCoreObject = new QappCore.MyWebEntryPoint(QualibusDBObject);
		NESToolboxObject = new NESToolbox.MyWebEntryPoint();
		ImdbInitObj = new MyImdbInit(this);
		IMDB = ImdbInitObj.IMDB;
		TimerObj = new MyTimerHandler(this);
		CFG = new Configuration(this, IMDB);
		Configuration.initializeCFG(this, IMDB);
	}

	private static String setting(String name, String def) {
		return System.getProperty(name, def);
	}

	public String TempPath() {
		return tempPath;
	}

	/**
	 * Decimal minimum hours are in use when the configuration names their custom data.
	 */
	public boolean allowFloatHours() {
		return CFG != null && CFG.getCDOREMINIFLO().compareTo(new IDVariant(0L), true) > 0;
	}

	public void set_RefreshUI(boolean value) {
		RefreshUI = value;
	}

	public void set_Widget(boolean value) {
		Widget = value;
	}

	public IDDocument CreateDocument(String DOName) {
		IDDocument d = MyMDOInit.CreateDocument(DOName, this);
		if (d != null)
			d.SetMainFrm(this, IMDB);
		return d;
	}

	public void OnTimer(int Index) {
		if (Index == MyGlb.TIM_COMPUGAPTIME)
			COMPUGAPTIME_Timer();
	}

	/**
	 * Once CALCULFREQUE minutes have passed since LASTCALCULAT, or when it is empty, recomputes the
	 * gap of every employee with a function and stores the time of the calculation.
	 */
	private void COMPUGAPTIME_Timer() {
		try {
			IDVariant now = IDVariant.FromDate(java.time.LocalDateTime.now(), 3);
			if (!IDL.IsNull(CFG.getLASTCALCULAT()) && IDL.DateAdd(new IDVariant("n"), CFG.getCALCULFREQUE(), CFG.getLASTCALCULAT()).compareTo(now, true) > 0)
				return;
			IDCachedRowSet QV = QualibusDBObject.DBO().OpenRS("select distinct A.ID_DIPENDENTE as IDDIPENDENTE from MSQ_PERS_FUNZIONI A order by 1 ");
			QV.MoveNext();
			while (!QV.EOF()) {
				Employee E = new Employee(this, IMDB);
				E.setID(QV.Get("IDDIPENDENTE", 1));
				E.LoadFromDB(0);
				E.computeGapForSingleEmployee();
				QV.MoveNext();
			}
			CFG.setLASTCALCULAT(now);
			CFG.SaveToDB();
		} catch (Exception _e) {
			ErrObj.ProcError("MyWebEntryPoint", "COMPUGAPTIME_Timer", _e);
		}
	}

	/**
	 * The Cruscotto form is made on first use and kept.
	 */
	public WebForm GetForm(int FormIndex, int Instance) {
		if (FormIndex != MyGlb.FRM_CRUSCOTTO)
			return null;
		if (cruscotto == null) {
			cruscotto = new Cruscotto();
			cruscotto.MainFrm = this;
			cruscotto.IMDB = IMDB;
		}
		return cruscotto;
	}
}
