package SolvoBex;

import QappCore.QappCommand;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;

/**
 * A command of this component known here only by name: it can be created and its metadata read.
 */
public class FunzioniHook extends QappCommand {
	private static DOMDObj MDOFunzioniHook = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public FunzioniHook() {
	}

	public static synchronized DOMDObj GetDOMD_FunzioniHook() {
		if (MDOFunzioniHook != null)
			return MDOFunzioniHook;
		MDOFunzioniHook = new DOMDObj();
		MDOFunzioniHook.ObjTag = "FunzioniHook";
		return MDOFunzioniHook;
	}
}
