package SolvoBex;

import QappCore.QappCommand;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;

/**
 * A command of this component known here only by name: it can be created and its metadata read.
 */
public class CruscottoCompleto extends QappCommand {
	private static DOMDObj MDOCruscottoCompleto = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public CruscottoCompleto() {
	}

	public static synchronized DOMDObj GetDOMD_CruscottoCompleto() {
		if (MDOCruscottoCompleto != null)
			return MDOCruscottoCompleto;
		MDOCruscottoCompleto = new DOMDObj();
		MDOCruscottoCompleto.ObjTag = "CruscottoCompleto";
		return MDOCruscottoCompleto;
	}
}
