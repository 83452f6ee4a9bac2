package SolvoBex;

import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;

/**
 * A document of this component known here only by name: it can be created and its metadata read.
 */
public class RiferimentoTFTF extends IDDocument {
	private static DOMDObj MDORiferimentoTFTF = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public RiferimentoTFTF() {
	}

	public static synchronized DOMDObj GetDOMD_RiferimentoTFTF() {
		if (MDORiferimentoTFTF != null)
			return MDORiferimentoTFTF;
		MDORiferimentoTFTF = new DOMDObj();
		MDORiferimentoTFTF.ObjTag = "RiferimentoTFTF";
		return MDORiferimentoTFTF;
	}
}
