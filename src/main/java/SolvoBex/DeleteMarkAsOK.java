package SolvoBex;

import QappCore.QappCommand;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;

/**
 * A command of this component known here only by name: it can be created and its metadata read.
 */
public class DeleteMarkAsOK extends QappCommand {
	private static DOMDObj MDODeleteMarkAsOK = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public DeleteMarkAsOK() {
	}

	public static synchronized DOMDObj GetDOMD_DeleteMarkAsOK() {
		if (MDODeleteMarkAsOK != null)
			return MDODeleteMarkAsOK;
		MDODeleteMarkAsOK = new DOMDObj();
		MDODeleteMarkAsOK.ObjTag = "DeleteMarkAsOK";
		return MDODeleteMarkAsOK;
	}
}
