package SolvoBex;

import QappCore.QappCommand;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;

/**
 * A command of this component known here only by name: it can be created and its metadata read.
 */
public class CruscottoPersonale extends QappCommand {
	private static DOMDObj MDOCruscottoPersonale = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public CruscottoPersonale() {
	}

	public static synchronized DOMDObj GetDOMD_CruscottoPersonale() {
		if (MDOCruscottoPersonale != null)
			return MDOCruscottoPersonale;
		MDOCruscottoPersonale = new DOMDObj();
		MDOCruscottoPersonale.ObjTag = "CruscottoPersonale";
		return MDOCruscottoPersonale;
	}
}
