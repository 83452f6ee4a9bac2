package SolvoBex;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;

/**
 * A document of this component known here only by name: it can be created and its metadata read.
 */
public class SettingChecker extends IDDocument {
	private static DOMDObj MDOSettingChecker = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public SettingChecker() {
	}

	public static synchronized DOMDObj GetDOMD_SettingChecker() {
		if (MDOSettingChecker != null)
			return MDOSettingChecker;
		MDOSettingChecker = new DOMDObj();
		MDOSettingChecker.ObjTag = "SettingChecker";
		return MDOSettingChecker;
	}
}
