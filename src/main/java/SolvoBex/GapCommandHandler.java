package SolvoBex;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;

/**
 * A document of this component known here only by name: it can be created and its metadata read.
 */
public class GapCommandHandler extends IDDocument {
	private static DOMDObj MDOGapCommandHandler = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public GapCommandHandler() {
	}

	public static synchronized DOMDObj GetDOMD_GapCommandHandler() {
		if (MDOGapCommandHandler != null)
			return MDOGapCommandHandler;
		MDOGapCommandHandler = new DOMDObj();
		MDOGapCommandHandler.ObjTag = "GapCommandHandler";
		return MDOGapCommandHandler;
	}
}
