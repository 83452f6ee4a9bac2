package SolvoBex;

import QappCore.QappCommand;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;

/**
 * A command of this component known here only by name: it can be created and its metadata read.
 */
public class CruscottoFunzione extends QappCommand {
	private static DOMDObj MDOCruscottoFunzione = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public CruscottoFunzione() {
	}

	public static synchronized DOMDObj GetDOMD_CruscottoFunzione() {
		if (MDOCruscottoFunzione != null)
			return MDOCruscottoFunzione;
		MDOCruscottoFunzione = new DOMDObj();
		MDOCruscottoFunzione.ObjTag = "CruscottoFunzione";
		return MDOCruscottoFunzione;
	}
}
