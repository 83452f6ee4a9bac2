/*
 * Fills the in-memory TBL_GAPANALYSIS table with one row per GapAnalysis document it is given,
 * then shows the dashboard form. The work is done in showCruscotto, which clears the table through
 * GapAnalysis.ClearAll, copies sixteen properties of each result into the fields listed in
 * IMDBDef1, and returns 0, or -1 after reporting the error.
 */
package SolvoBex;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.is.WebForm;

/**
 * The dashboard form: one TBL_GAPANALYSIS row per gap result it is given.
 */
public class Cruscotto extends WebForm {
	public IDVariant KIND = new IDVariant();

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public int showCruscotto(IDVariant kind, IDCollection results) {
		MyWebEntryPoint MainFrm = (MyWebEntryPoint) this.MainFrm;
		try {
			// KIND gets a new IDVariant built from kind. It is set before the table is filled.
			KIND = new IDVariant(kind);
			// Runs before any row is added, so the clearing cannot remove the rows built by this
			// call.
			GapAnalysis.ClearAll(MainFrm, IMDB);
			// Each document is cast to GapAnalysis. Any other type throws ClassCastException,
			// which the catch below turns into -1.
			for (IDDocument D : results.GetLoopCollection()) {
				GapAnalysis GA = (GapAnalysis) D;
				int T = IMDBDef1.TBL_GAPANALYSIS;
				// Each set_Value below passes row argument 0 right after this TblAddNew call.
				IMDB.TblAddNew(T, 0);
				IMDB.set_Value(T, IMDBDef1.FLD_GAPANALYSIS_GAPDATUIDTIT, 0, GA.getIDTF());
				IMDB.set_Value(T, IMDBDef1.FLD_GAPANALYSIS_GAPDATCODTIT, 0, GA.getCODTITOLO());
				IMDB.set_Value(T, IMDBDef1.FLD_GAPANALYSIS_GAPDATUIDDIP, 0, GA.getIDEMPLOYEE());
				IMDB.set_Value(T, IMDBDef1.FLD_GAPANALYSIS_GAPDATUMNOMI, 0, GA.getNOMINATIVO());
				IMDB.set_Value(T, IMDBDef1.FLD_GAPANALYSIS_GAPDATUMSTAT, 0, GA.getGAPSTATUS());
				IMDB.set_Value(T, IMDBDef1.FLD_GAPANALYSIS_GAPDATDATLAS, 0, GA.getLASTDATEFORM());
				IMDB.set_Value(T, IMDBDef1.FLD_GAPANALYSIS_GAPDATUMSCAD, 0, GA.getEXPIRATIDATE());
				IMDB.set_Value(T, IMDBDef1.FLD_GAPANALYSIS_GAPDATOREFAT, 0, GA.getHOURS());
				IMDB.set_Value(T, IMDBDef1.FLD_GAPANALYSIS_GAPDATOREPRO, 0, GA.getPROGRAMHOURS());
				IMDB.set_Value(T, IMDBDef1.FLD_GAPANALYSIS_GAPDATOREMAN, 0, GA.getMISSINGHOURS());
				IMDB.set_Value(T, IMDBDef1.FLD_GAPANALYSIS_GAPDATDESTIT, 0, GA.getDESCRTITOLO());
				IMDB.set_Value(T, IMDBDef1.FLD_GAPANALYSIS_GAPDATDATNEX, 0, GA.getNEXTDATEFORM());
				IMDB.set_Value(T, IMDBDef1.FLD_GAPANALYSIS_GAPDATUPROID, 0, GA.getIDFUNZIONE());
				IMDB.set_Value(T, IMDBDef1.FLD_GAPANALYSIS_GAPDATIDTIAG, 0, GA.getIDTITOLAGGIO());
				IMDB.set_Value(T, IMDBDef1.FLD_GAPANALYSIS_GAPDATTIPTIT, 0, GA.getTIPOTITOFORM());
				IMDB.set_Value(T, IMDBDef1.FLD_GAPANALYSIS_GAPDATUMLAVO, 0, GA.getLAVORATORI());
			}
			// The form is shown only after every result has been written to the table.
			Show(0);
			return 0;
		} catch (Exception _e) {
			// Rows already added before the failure are not removed here.
			MainFrm.ErrObj.ProcError("Cruscotto", "showCruscotto", _e);
			return -1;
		}
	}
}
