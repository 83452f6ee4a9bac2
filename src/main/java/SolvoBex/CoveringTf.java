package SolvoBex;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;

/**
 * A document of this component known here only by name: it can be created and its metadata read.
 */
public class CoveringTf extends IDDocument {
	private static DOMDObj MDOCoveringTf = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public CoveringTf() {
	}

	public static synchronized DOMDObj GetDOMD_CoveringTf() {
		if (MDOCoveringTf != null)
			return MDOCoveringTf;
		MDOCoveringTf = new DOMDObj();
		MDOCoveringTf.ObjTag = "CoveringTf";
		return MDOCoveringTf;
	}
}
