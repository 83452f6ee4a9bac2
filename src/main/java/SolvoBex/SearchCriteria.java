package SolvoBex;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;

/**
 * A document of this component known here only by name: it can be created and its metadata read.
 */
public class SearchCriteria extends IDDocument {
	private static DOMDObj MDOSearchCriteria = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public SearchCriteria() {
	}

	public static synchronized DOMDObj GetDOMD_SearchCriteria() {
		if (MDOSearchCriteria != null)
			return MDOSearchCriteria;
		MDOSearchCriteria = new DOMDObj();
		MDOSearchCriteria.ObjTag = "SearchCriteria";
		return MDOSearchCriteria;
	}
}
