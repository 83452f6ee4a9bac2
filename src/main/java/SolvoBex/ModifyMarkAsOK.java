package SolvoBex;

import QappCore.QappCommand;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;

/**
 * A command of this component known here only by name: it can be created and its metadata read.
 */
public class ModifyMarkAsOK extends QappCommand {
	private static DOMDObj MDOModifyMarkAsOK = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public ModifyMarkAsOK() {
	}

	public static synchronized DOMDObj GetDOMD_ModifyMarkAsOK() {
		if (MDOModifyMarkAsOK != null)
			return MDOModifyMarkAsOK;
		MDOModifyMarkAsOK = new DOMDObj();
		MDOModifyMarkAsOK.ObjTag = "ModifyMarkAsOK";
		return MDOModifyMarkAsOK;
	}
}
