/*
 * Runs a search over the QGAP_RESULTS table. The search is built by create from a
 * KeywordSearchCriteria together with the entry point and the in-memory database. getResults takes
 * its condition and bound values from that criterion, opens the rows on the custom database, and
 * loads them into a collection of GapAnalysis documents. It returns null after reporting an error.
 */
package SolvoBex;

import com.progamma.IDCachedRowSet;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on the gap results, filtered by a search criterion.
 */
public class DataQuery extends IDDocument {
	/**
	 * This field and IMDB are set only by create. A DataQuery made with the bare constructor has
	 * them null, so getResults would fail.
	 */
	private MyWebEntryPoint MainFrm;
	private IMDBObj IMDB;
	public KeywordSearchCriteria CRITERIA = null;

	public static void ImdbInit(IMDBObj IMDB) {
	}

	public DataQuery() {
	}

	private static DOMDObj MDODataQuery = null;

	/**
	 * Builds the metadata lazily and keeps one shared instance. The method is synchronized so that
	 * concurrent first calls create only one.
	 */
	public static synchronized DOMDObj GetDOMD_DataQuery() {
		if (MDODataQuery != null)
			return MDODataQuery;
		MDODataQuery = new DOMDObj();
		MDODataQuery.ObjTag = "DataQuery";
		return MDODataQuery;
	}

	public static DataQuery create(KeywordSearchCriteria criteria, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
		DataQuery v_DQ = new DataQuery();
		v_DQ.MainFrm = MainFrm;
		v_DQ.IMDB = IMDB;
		v_DQ.CRITERIA = criteria;
		return v_DQ;
	}

	/**
	 * The gap results that meet the criterion, loaded with their title, employee and function.
	 */
	public IDCollection getResults() {
		try {
			List<Object> params = new ArrayList<>();
			StringBuffer SQL = new StringBuffer();
			SQL.append("select ");
			SQL.append("  A.GAPRESULTID as ID, A.GAPRESEXPDAT as EXPIRATIDATE, A.GAPRESLASDAT as LASTDATEFORM, ");
			SQL.append("  A.GAPRESNEXDAT as NEXTDATEFORM, A.GAPRESULSTAT as GAPSTATUS, A.GAPRESULHOUR as HOURS, ");
			SQL.append("  A.GAPRESPROHOU as PROGRAMHOURS, A.GAPRESMISHOU as MISSINGHOURS, A.GAPRESULIDTF as IDTF, ");
			SQL.append("  A.GAPRESUIDEMP as IDEMPLOYEE, A.GAPRESULNOTE as NOTES, A.GAPRESUIDFUN as IDFUNZIONE ");
			SQL.append("from QGAP_RESULTS A ");
			// The criterion appends its values to params in the same order as its "?" markers. Its
			// returned text ends with a space, which keeps "order by" separate from it.
			SQL.append("where " + CRITERIA.getWhereClause(params));
			SQL.append("order by A.GAPRESUIDEMP, A.GAPRESUIDFUN, A.GAPRESULIDTF ");
			IDCachedRowSet _rs = MainFrm.CustomQualibusObject.DBO().OpenRS(SQL, params.toArray());
			// Moves onto the first row before the rows are loaded.
			_rs.MoveNext();
			IDCollection v_COLL = new IDCollection();
			// The new GapAnalysis serves only as the loader. Every document it reads goes into
			// v_COLL.
			new GapAnalysis(MainFrm, IMDB).LoadCollectionRS(v_COLL, _rs, 0);
			return v_COLL;
		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("DataQuery", "getResults", _e);
			return null;
		}
	}
}
