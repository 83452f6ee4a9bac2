package SolvoBex;

import QappCore.QappCommand;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;

/**
 * A command of this component known here only by name: it can be created and its metadata read.
 */
public class PersonaleHook extends QappCommand {
	private static DOMDObj MDOPersonaleHook = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public PersonaleHook() {
	}

	public static synchronized DOMDObj GetDOMD_PersonaleHook() {
		if (MDOPersonaleHook != null)
			return MDOPersonaleHook;
		MDOPersonaleHook = new DOMDObj();
		MDOPersonaleHook.ObjTag = "PersonaleHook";
		return MDOPersonaleHook;
	}
}
