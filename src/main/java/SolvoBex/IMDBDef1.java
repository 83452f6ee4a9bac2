package SolvoBex;

/**
 * Indexes of the in-memory tables and of their fields. The table indexes and TMP_RECORDSET are
 * not final: MyImdbInit.ShiftStaticConst moves them by reflection when the tables are merged into
 * a host. Field indexes are 1-based and relative to their table.
 */
public class IMDBDef1 {
	public static int TBL_GAPANALYSIS = 1;
	public static int TBL_PERIODS = 2;
	public static int TBL_SEARCH = 3;
	public static int TMP_RECORDSET = 4;

	public static int FLD_GAPANALYSIS_GAPDATUIDTIT = 1;
	public static int FLD_GAPANALYSIS_GAPDATCODTIT = 2;
	public static int FLD_GAPANALYSIS_GAPDATUIDDIP = 3;
	public static int FLD_GAPANALYSIS_GAPDATUMNOMI = 4;
	public static int FLD_GAPANALYSIS_GAPDATUMSTAT = 5;
	public static int FLD_GAPANALYSIS_GAPDATDATLAS = 6;
	public static int FLD_GAPANALYSIS_GAPDATUMSCAD = 7;
	public static int FLD_GAPANALYSIS_GAPDATOREFAT = 8;
	public static int FLD_GAPANALYSIS_GAPDATOREPRO = 9;
	public static int FLD_GAPANALYSIS_GAPDATOREMAN = 10;
	public static int FLD_GAPANALYSIS_GAPDATDESTIT = 11;
	public static int FLD_GAPANALYSIS_GAPDATDATNEX = 12;
	public static int FLD_GAPANALYSIS_GAPDATUPROID = 13;
	public static int FLD_GAPANALYSIS_GAPDATIDTIAG = 14;
	public static int FLD_GAPANALYSIS_GAPDATTIPTIT = 15;
	public static int FLD_GAPANALYSIS_GAPDATUMLAVO = 16;
	public static int FLD_GAPANALYSIS_GAPDATDETIAG = 17;

	public static int FLD_PERIODS_PERIOIDTITOL = 1;
	public static int FLD_PERIODS_PERIOIDDIPEN = 2;
	public static int FLD_PERIODS_PERIODSEQUEN = 3;
	public static int FLD_PERIODS_PERIODSTATUS = 4;
	public static int FLD_PERIODS_PERIINITDATE = 5;
	public static int FLD_PERIODS_PERIFINADATE = 6;
	public static int FLD_PERIODS_PERIODHOURS = 7;

	public static int FLD_SEARCH_SEARCHTITOLO = 1;
	public static int FLD_SEARCH_SEARCHDIPEND = 2;
	public static int FLD_SEARCH_SEARCHTIPOLO = 3;
	public static int FLD_SEARCH_SEARCHFUNZIO = 4;
}
