/*
 * Holds a search condition on one keyword column of the gap results, together with the list of
 * values it accepts. create builds one from a keyword index and a ";"-separated string.
 * getWhereClause turns that into an SQL "in" condition, adding one bound parameter per value.
 * DataQuery places that condition after its "where".
 */
package SolvoBex;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDDocument;

import java.util.List;

/**
 * A search criterion on one keyword of the gap results, with the accepted values separated by
 * ";". Keyword 0 is the gap status.
 */
public class KeywordSearchCriteria extends IDDocument {
	/**
	 * KEYWORD indexes this array, so 0 is the only keyword that works. Any other value throws
	 * ArrayIndexOutOfBoundsException in getWhereClause.
	 */
	private static final String[] KEYWORD_COLUMNS = { "A.GAPRESULSTAT" };

	public static int KEYWORDSEARCH_KEYWORD = 1;
	public static int KEYWORDSEARCH_VALUES = 2;
	public static int MAX_VARS = 2;

	public IDVariant getKEYWORD() { return GetPropDirect(KEYWORDSEARCH_KEYWORD); }
	public IDVariant getVALUES() { return GetPropDirect(KEYWORDSEARCH_VALUES); }

	public static void ImdbInit(IMDBObj IMDB) {
	}

	/**
	 * Unlike Employee, the property slots are allocated and initialized in the constructor, so
	 * create needs no further setup before it sets them.
	 */
	public KeywordSearchCriteria() {
		aVars = new IDVariant[MAX_VARS];
		MyMDOInit.Initialize(this);
	}

	private static DOMDObj MDOKeywordSearchCriteria = null;

	/**
	 * Lazily builds one shared metadata instance. The properties carry a name and a type code, but
	 * no database column.
	 */
	public static synchronized DOMDObj GetDOMD_KeywordSearchCriteria() {
		if (MDOKeywordSearchCriteria != null)
			return MDOKeywordSearchCriteria;
		MDOKeywordSearchCriteria = new DOMDObj();
		MDOKeywordSearchCriteria.ObjTag = "KeywordSearchCriteria";
		MDOKeywordSearchCriteria.SetNumProp(2);
		String[][] props = { { "KEYWORD", "1" }, { "VALUES", "5" } };
		for (int i = 0; i < props.length; i++) {
			DOMDProp MDP = new DOMDProp();
			MDOKeywordSearchCriteria.SetProp(i + 1, MDP);
			MDP.Index = i + 1;
			MDP.ObjTag = props[i][0];
			MDP.DataType = Integer.parseInt(props[i][1]);
		}
		return MDOKeywordSearchCriteria;
	}

	public DOMDObj GetMD() {
		return GetDOMD_KeywordSearchCriteria();
	}

	public static KeywordSearchCriteria create(IDVariant keyword, IDVariant values, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
		KeywordSearchCriteria v_KSC = new KeywordSearchCriteria();
		v_KSC.SetMainFrm(MainFrm, IMDB);
		v_KSC.ChangePropDirect(KEYWORDSEARCH_KEYWORD, keyword, false);
		v_KSC.ChangePropDirect(KEYWORDSEARCH_VALUES, values, false);
		return v_KSC;
	}

	/**
	 * The condition of this criterion, its values added to params.
	 */
	public String getWhereClause(List<Object> params) {
		StringBuffer SQL = new StringBuffer();
		// String.split drops trailing empty pieces. For example, "X; Y;" yields "X" and " Y", and
		// the trimmed values "X" and "Y" are added.
		for (String v : getVALUES().stringValue().split(";")) {
			SQL.append(SQL.length() > 0 ? ", ?" : "?");
			// Each trimmed value is converted with type code 1, the same code the KEYWORD property
			// uses.
			params.add(new IDVariant(new IDVariant(v.trim()), 1));
		}
		// For "X; Y" and keyword 0, this returns "(A.GAPRESULSTAT in (?, ?)) ". The trailing space
		// is relied on by DataQuery.
		return "(" + KEYWORD_COLUMNS[getKEYWORD().intValue()] + " in (" + SQL + ")) ";
	}
}
