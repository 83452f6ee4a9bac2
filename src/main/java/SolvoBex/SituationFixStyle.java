package SolvoBex;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;

/**
 * A document of this component known here only by name: it can be created and its metadata read.
 */
public class SituationFixStyle extends IDDocument {
	private static DOMDObj MDOSituationFixStyle = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public SituationFixStyle() {
	}

	public static synchronized DOMDObj GetDOMD_SituationFixStyle() {
		if (MDOSituationFixStyle != null)
			return MDOSituationFixStyle;
		MDOSituationFixStyle = new DOMDObj();
		MDOSituationFixStyle.ObjTag = "SituationFixStyle";
		return MDOSituationFixStyle;
	}
}
