package SolvoBex;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;

/**
 * A document of this component known here only by name: it can be created and its metadata read.
 */
public class RiferimentoTFFunzione extends IDDocument {
	private static DOMDObj MDORiferimentoTFFunzione = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public RiferimentoTFFunzione() {
	}

	public static synchronized DOMDObj GetDOMD_RiferimentoTFFunzione() {
		if (MDORiferimentoTFFunzione != null)
			return MDORiferimentoTFFunzione;
		MDORiferimentoTFFunzione = new DOMDObj();
		MDORiferimentoTFFunzione.ObjTag = "RiferimentoTFFunzione";
		return MDORiferimentoTFFunzione;
	}
}
