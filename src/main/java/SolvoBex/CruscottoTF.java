package SolvoBex;

import QappCore.QappCommand;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;

/**
 * A command of this component known here only by name: it can be created and its metadata read.
 */
public class CruscottoTF extends QappCommand {
	private static DOMDObj MDOCruscottoTF = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public CruscottoTF() {
	}

	public static synchronized DOMDObj GetDOMD_CruscottoTF() {
		if (MDOCruscottoTF != null)
			return MDOCruscottoTF;
		MDOCruscottoTF = new DOMDObj();
		MDOCruscottoTF.ObjTag = "CruscottoTF";
		return MDOCruscottoTF;
	}
}
