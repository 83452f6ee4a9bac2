package SolvoBex;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;

/**
 * A document of this component known here only by name: it can be created and its metadata read.
 */
public class Formazione extends IDDocument {
	private static DOMDObj MDOFormazione = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public Formazione() {
	}

	public static synchronized DOMDObj GetDOMD_Formazione() {
		if (MDOFormazione != null)
			return MDOFormazione;
		MDOFormazione = new DOMDObj();
		MDOFormazione.ObjTag = "Formazione";
		return MDOFormazione;
	}
}
