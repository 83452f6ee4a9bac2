package SolvoBex;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;

/**
 * A document of this component known here only by name: it can be created and its metadata read.
 */
public class ObjectSearchCriteria extends IDDocument {
	private static DOMDObj MDOObjectSearchCriteria = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public ObjectSearchCriteria() {
	}

	public static synchronized DOMDObj GetDOMD_ObjectSearchCriteria() {
		if (MDOObjectSearchCriteria != null)
			return MDOObjectSearchCriteria;
		MDOObjectSearchCriteria = new DOMDObj();
		MDOObjectSearchCriteria.ObjTag = "ObjectSearchCriteria";
		return MDOObjectSearchCriteria;
	}
}
