package SolvoBex;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;

/**
 * A document of this component known here only by name: it can be created and its metadata read.
 */
public class ArraySearchCriteria extends IDDocument {
	private static DOMDObj MDOArraySearchCriteria = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public ArraySearchCriteria() {
	}

	public static synchronized DOMDObj GetDOMD_ArraySearchCriteria() {
		if (MDOArraySearchCriteria != null)
			return MDOArraySearchCriteria;
		MDOArraySearchCriteria = new DOMDObj();
		MDOArraySearchCriteria.ObjTag = "ArraySearchCriteria";
		return MDOArraySearchCriteria;
	}
}
