/*
 * Binds a training reference to this component's frame, while its Riferimento base runs on the
 * QappCore component's frame and database. Its metadata adds no properties of its own to the 38
 * the base brings in through BaseMD. That metadata is built once and shared by all instances, and
 * GetMD attaches it to this instance's frame on each call.
 */
package SolvoBex;

import QappCore.Riferimento;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IOTConnector;

/**
 * The reference of a training event (IDEVENTO) to a training title (IDFORALL).
 */
public class RiferimentoFormazioneTF extends Riferimento {
	private MyWebEntryPoint MainFrm;
	private IMDBObj IMDB;

	public static int MAX_VARS = 0;
	public static int BASE_VARS = 38;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public RiferimentoFormazioneTF() {
	}

	public RiferimentoFormazioneTF(MyWebEntryPoint w, IMDBObj imdb) {
		if (w != null)
			SetMainFrm(w, imdb);
	}

	public void SetMainFrm(Object mainfrm, Object imdb) {
		// Only the first frame given is kept, but the database is replaced on every call.
		if (MainFrm == null)
			MainFrm = (MyWebEntryPoint) mainfrm;
		IMDB = (IMDBObj) imdb;
		// All 38 slots belong to the base properties, and allocation and initialization happen
		// once per instance.
		if (aVars == null) {
			aVars = new IDVariant[MAX_VARS + BASE_VARS];
			MyMDOInit.Initialize(this);
		}
		// MainFrm must be set by this point, so the first call needs a non-null frame.
		super.SetMainFrm(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);
	}

	public Object GetMainFrm() {
		return MainFrm;
	}

	public Object GetIMDB() {
		return IMDB;
	}

	private static DOMDObj MDORiferimentoFormazioneTF = null;

	public static synchronized DOMDObj GetDOMD_RiferimentoFormazioneTF() {
		if (MDORiferimentoFormazioneTF != null)
			return MDORiferimentoFormazioneTF;
		MDORiferimentoFormazioneTF = new DOMDObj();
		MDORiferimentoFormazioneTF.ObjTag = "RiferimentoFormazioneTF";
		MDORiferimentoFormazioneTF.BaseProps = 38;
		try {
			MDORiferimentoFormazioneTF.BaseMD = QappCore.MyMDOInit.GetMetaData("Riferimento");
		} catch (Exception e) {
		}
		MDORiferimentoFormazioneTF.SetNumProp(0);
		return MDORiferimentoFormazioneTF;
	}

	public DOMDObj GetMD() {
		DOMDObj md = GetDOMD_RiferimentoFormazioneTF();
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}
}
