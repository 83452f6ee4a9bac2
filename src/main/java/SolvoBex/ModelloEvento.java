package SolvoBex;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;

/**
 * A document of this component known here only by name: it can be created and its metadata read.
 */
public class ModelloEvento extends IDDocument {
	private static DOMDObj MDOModelloEvento = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public ModelloEvento() {
	}

	public static synchronized DOMDObj GetDOMD_ModelloEvento() {
		if (MDOModelloEvento != null)
			return MDOModelloEvento;
		MDOModelloEvento = new DOMDObj();
		MDOModelloEvento.ObjTag = "ModelloEvento";
		return MDOModelloEvento;
	}
}
