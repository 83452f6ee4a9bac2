/*
 * Tests the dashboard command and its form, which fill the in-memory gap analysis table from the
 * results stored in the custom database. Before each test the database is reset, the application
 * started and five results inserted. rows() then reads one field down every table row, and
 * results() runs a keyword query to get gap analysis documents for the form or for direct checks.
 * Together the tests cover a full dashboard run, a redisplay with other criteria, the period
 * table, the clearing of both tables and the named properties of a loaded result.
 */
package SolvoBex;

import static org.junit.jupiter.api.Assertions.*;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DashboardTest {
	/**
	 * A new application instance for each test, set in start() and used by every helper.
	 */
	MyWebEntryPoint app;

	@BeforeEach
	void start() throws Exception {
		TestDb.reset();
		app = TestDb.start();
		// Employee, function, title and status of each result: 1-1-1001 with 4, 1-1-1002 with 3,
		// 2-1-1002 with 1, 2-2-1003 with 2 and 3-2-1003 with 0. The dashboard test expects every
		// row but the first, the only one with status 4.
		result(1, 1, 1001, 4);
		result(1, 1, 1002, 3);
		result(2, 1, 1002, 1);
		result(2, 2, 1003, 2);
		result(3, 2, 1003, 0);
	}

	/**
	 * The values bind by position, so their order must follow the column order of QGAP_RESULTS.
	 * The key joins the three ids, e.g. result(2, 1, 1002, 1) stores "2-1-1002". Every row gets
	 * the same three dates relative to today and the hour figures 8, 2 and 6.
	 */
	static void result(int employee, int function, int title, int status) throws Exception {
		LocalDate today = LocalDate.now();
		TestDb.exec("qgap_custom", "insert into QGAP_RESULTS values (?, ?, ?, ?, ?, 8, 2, 6, ?, ?, null, ?)",
				employee + "-" + function + "-" + title, today.plusYears(1).atStartOfDay(), today.minusDays(10).atStartOfDay(),
				today.plusMonths(2).atStartOfDay(), status, title, employee, function);
	}

	/**
	 * Table rows are numbered from 1 to TblNumRows inclusive; with no rows the list is empty.
	 */
	List<String> rows(int field) {
		List<String> l = new ArrayList<>();
		for (int r = 1; r <= app.IMDB.TblNumRows(IMDBDef1.TBL_GAPANALYSIS); r++)
			l.add(app.IMDB.Value(IMDBDef1.TBL_GAPANALYSIS, field, r).toString());
		return l;
	}

	/**
	 * As the tests show, the values text lists statuses split by semicolons, with spaces allowed:
	 * " 4 ; 0" gives the results with status 4 and 0, and "5" gives none.
	 */
	IDCollection results(String values) {
		return DataQuery.create(KeywordSearchCriteria.create(new IDVariant(0L), new IDVariant(values), app, app.IMDB), app, app.IMDB).getResults();
	}

	@Test
	void dashboardShowsTheGapsStillToFill() throws Exception {
		CruscottoDaColmare c = (CruscottoDaColmare) app.CreateDocument("CruscottoDaColmare");
		// initialize returns 0 and fills the command data checked below.
		assertEquals(0, c.initialize());
		assertEquals("69", c.GetCommandData().get("IDCOMMAND"));
		assertEquals("Cruscotto da colmare", c.GetCommandData().get("NAMEIT"));
		assertEquals("To be managed dashboard", c.GetCommandData().get("NAMEEN"));
		assertEquals("CR", c.GetCommandData().get("DESTINATION"));
		assertEquals("Gap da colmare", c.GetCommandData().get("DASHTITLE"));
		assertEquals("Gap da colmare\n\nI cruscotti del Gap Formativo mostrano per ogni persona dell’Organizzazione i seguenti dati:"
				+ "\n- Funzione di riferimento\n- Titolo Formativo con ore minime previste\n- Data dell’ultimo addestramento fatto"
				+ "\n- Data del prossimo addestramento\n- Scadenza del Titolo Formativo\n- Stato del GAP Formativo", c.GetCommandData().get("DASHTEXT"));

		// A second run must give the same four rows, not eight, so execute replaces the table
		// content instead of adding to it.
		for (int run = 0; run < 2; run++) {
			assertEquals(0, c.execute());
			assertEquals(List.of("1", "2", "2", "3"), rows(IMDBDef1.FLD_GAPANALYSIS_GAPDATUIDDIP));
			assertEquals(List.of("3", "1", "2", "0"), rows(IMDBDef1.FLD_GAPANALYSIS_GAPDATUMSTAT));
		}
		// Title codes, descriptions and employee names are not in the inserted rows; they come
		// from the title and employee records that the dashboard joins in.
		assertEquals(List.of("1002", "1002", "1003", "1003"), rows(IMDBDef1.FLD_GAPANALYSIS_GAPDATUIDTIT));
		assertEquals(List.of("SIC-AGG", "SIC-AGG", "MAN-IMP", "MAN-IMP"), rows(IMDBDef1.FLD_GAPANALYSIS_GAPDATCODTIT));
		assertEquals(List.of("Rossi Mario", "Bianchi Laura", "Bianchi Laura", "Verdi Paolo"), rows(IMDBDef1.FLD_GAPANALYSIS_GAPDATUMNOMI));
		assertEquals("Aggiornamento sicurezza", rows(IMDBDef1.FLD_GAPANALYSIS_GAPDATDESTIT).get(0));
		// GAPDATUPROID holds the function ids of the four rows.
		assertEquals(List.of("1", "1", "2", "2"), rows(IMDBDef1.FLD_GAPANALYSIS_GAPDATUPROID));
		LocalDate today = LocalDate.now();
		// Stored timestamps come back as plain ISO dates.
		assertEquals(today.minusDays(10).toString(), rows(IMDBDef1.FLD_GAPANALYSIS_GAPDATDATLAS).get(0));
		assertEquals(today.plusMonths(2).toString(), rows(IMDBDef1.FLD_GAPANALYSIS_GAPDATDATNEX).get(0));
		assertEquals(today.plusYears(1).toString(), rows(IMDBDef1.FLD_GAPANALYSIS_GAPDATUMSCAD).get(0));
		assertEquals("8 2 6", rows(IMDBDef1.FLD_GAPANALYSIS_GAPDATOREFAT).get(0) + " " + rows(IMDBDef1.FLD_GAPANALYSIS_GAPDATOREPRO).get(0)
				+ " " + rows(IMDBDef1.FLD_GAPANALYSIS_GAPDATOREMAN).get(0));
		assertEquals("1", rows(IMDBDef1.FLD_GAPANALYSIS_GAPDATTIPTIT).get(0));
		// Repeated GetForm calls give the same open form, shown with kind 3.
		Cruscotto form = (Cruscotto) app.GetForm(MyGlb.FRM_CRUSCOTTO, 0);
		assertSame(form, app.GetForm(MyGlb.FRM_CRUSCOTTO, 0));
		assertTrue(form.Visible);
		assertEquals(3, form.KIND.intValue());
		assertTrue(app.ErrObj.Errors.isEmpty());
	}

	@Test
	void otherCriteriaAndAnEmptyResultRefillTheTable() throws Exception {
		((CruscottoDaColmare) app.CreateDocument("CruscottoDaColmare")).execute();
		Cruscotto form = (Cruscotto) app.GetForm(MyGlb.FRM_CRUSCOTTO, 0);

		// With status list 4 and 0 the table holds 1-1-1001 and 3-2-1003, replacing the four rows
		// from the run above.
		form.showCruscotto(new IDVariant(3L), results(" 4 ; 0"));
		assertEquals(List.of("1001", "1003"), rows(IMDBDef1.FLD_GAPANALYSIS_GAPDATUIDTIT));
		assertEquals(List.of("4", "0"), rows(IMDBDef1.FLD_GAPANALYSIS_GAPDATUMSTAT));

		IDCollection none = results("5");
		assertEquals(0, none.Count());
		// An empty collection empties the table rather than leaving the previous rows.
		form.showCruscotto(new IDVariant(3L), none);
		assertEquals(0, app.IMDB.TblNumRows(IMDBDef1.TBL_GAPANALYSIS));
	}

	@Test
	void periodRowsAndClearAll() throws Exception {
		// Status 3 picks the single result 1-1-1002, so its title is 1002 and its employee is 1,
		// as the period row below shows.
		GapAnalysis ga = (GapAnalysis) results("3").GetLoopCollection().get(0);
		Periodo p = new Periodo(app, app.IMDB);
		p.setSEQUENCE(new IDVariant(2L));
		p.setSTATUS(new IDVariant(1L));
		p.setSTARTDATE(IDVariant.FromDate(LocalDate.now().minusYears(1).atStartOfDay(), 6));
		p.setENDDATE(IDVariant.FromDate(LocalDate.now().atStartOfDay(), 6));
		p.setHOURS(new IDVariant(3.5));
		assertEquals(0, p.InsertIntoIMDB(ga.TITOLO, ga.DIPENDENTE));

		IMDBObj db = app.IMDB;
		int t = IMDBDef1.TBL_PERIODS;
		assertEquals(1, db.TblNumRows(t));
		// Columns 1 to 7 of the period row: title, employee, sequence, status, start, end and
		// hours.
		assertEquals("1002 1 2 1 " + LocalDate.now().minusYears(1) + " " + LocalDate.now() + " 3.5",
				db.Value(t, 1, 1) + " " + db.Value(t, 2, 1) + " " + db.Value(t, 3, 1) + " " + db.Value(t, 4, 1) + " "
						+ db.Value(t, 5, 1) + " " + db.Value(t, 6, 1) + " " + db.Value(t, 7, 1));

		((CruscottoDaColmare) app.CreateDocument("CruscottoDaColmare")).execute();
		// A dashboard run clears the period table while refilling the four gap rows.
		assertEquals(0, db.TblNumRows(t));
		assertEquals(4, db.TblNumRows(IMDBDef1.TBL_GAPANALYSIS));
		p.InsertIntoIMDB(ga.TITOLO, ga.DIPENDENTE);
		// ClearAll returns 0 and empties both the period table and the gap analysis table.
		assertEquals(0, GapAnalysis.ClearAll(app, db));
		assertEquals(0, db.TblNumRows(t));
		assertEquals(0, db.TblNumRows(IMDBDef1.TBL_GAPANALYSIS));
	}

	@Test
	void namedPropertiesOfALoadedResult() throws Exception {
		// Only employee 2 gets a photo, so Verdi (employee 3) has none.
		TestDb.exec("qgap_host", "update MSQ_PERSONALE set FOTO = ? where ID_DIPENDENTE = 2", new byte[] { 1, 2, 3 });
		// Statuses 1 and 0 give employee 2 (result 2-1-1002) first and employee 3 second.
		List<IDDocument> l = results("1;0").GetLoopCollection();
		GapAnalysis bianchi = (GapAnalysis) l.get(0), verdi = (GapAnalysis) l.get(1);

		assertEquals("Aggiornamento sicurezza", bianchi.GetNamedPropertyValue("TF").toString());
		// EMPLOYEE puts a newline between surname and name, while the dashboard column above uses
		// a space.
		assertEquals("Bianchi\nLaura", bianchi.GetNamedPropertyValue("EMPLOYEE").toString());
		IDVariant picture = bianchi.GetNamedPropertyValue("PICTURE");
		assertEquals(10, picture.getType());
		assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) picture.getValue());
		assertTrue(verdi.GetNamedPropertyValue("PICTURE").isNull());
	}
}
