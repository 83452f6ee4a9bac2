package SolvoBex;

import com.progamma.IMDBObj;
import com.progamma.is.WebForm;

/**
 * A form of this component known here only by name.
 */
public class GapAnalysisForm extends WebForm {
	public static void ImdbInit(IMDBObj IMDB) {
	}
}
