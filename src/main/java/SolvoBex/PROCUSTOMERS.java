package SolvoBex;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;

/**
 * A document of this component known here only by name: it can be created and its metadata read.
 */
public class PROCUSTOMERS extends IDDocument {
	private static DOMDObj MDOPROCUSTOMERS = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public PROCUSTOMERS() {
	}

	public static synchronized DOMDObj GetDOMD_PROCUSTOMERS() {
		if (MDOPROCUSTOMERS != null)
			return MDOPROCUSTOMERS;
		MDOPROCUSTOMERS = new DOMDObj();
		MDOPROCUSTOMERS.ObjTag = "PROCUSTOMERS";
		return MDOPROCUSTOMERS;
	}
}
