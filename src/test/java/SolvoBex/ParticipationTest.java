/*
 * Tests participations stored as references in the host database: saving with ids from a sequence,
 * adding custom data, and reading them back for an employee and a title. It also tests the Tools
 * helpers that intersect and order collections of them. Setup adds event 507, dated 5 days ago,
 * with reference 30 tying it to title 1003. save() and participations() wrap the write and the
 * read, column() reads one named property of each document, and sequence() gives the last id
 * handed out.
 */
package SolvoBex;

import static org.junit.jupiter.api.Assertions.*;

import com.progamma.IDVariant;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ParticipationTest {
	MyWebEntryPoint app;

	@BeforeEach
	void start() throws Exception {
		TestDb.reset();
		app = TestDb.start();
		TestDb.exec("qgap_host", "insert into EVA_TESTATA_EVENTO values (507, 'EV-007', ?, 'Manutenzione impianti', 10)",
				LocalDate.now().minusDays(5).atStartOfDay());
		TestDb.exec("qgap_host", "insert into EVA_REFERENCES values (30, 33, 507, 1003, null, 'N')");
	}

	/**
	 * Init comes before the setters so the defaults checked in the first test are in place; the
	 * returned object carries the id assigned on save.
	 */
	InfoPartecipante save(int event, int employee) throws Exception {
		InfoPartecipante p = new InfoPartecipante(app, app.IMDB);
		p.Init();
		p.setIDEVENTO(new IDVariant((long) event));
		p.setIDFORALL(new IDVariant((long) employee));
		p.SaveToDB();
		return p;
	}

	/**
	 * Only the employee id is set, which is all the load needs here.
	 */
	IDCollection participations(int employee, int title) {
		Employee e = new Employee(app, app.IMDB);
		e.setID(new IDVariant((long) employee));
		return InfoPartecipante.LoadCollectionForEmployee(e, new IDVariant((long) title), app, app.IMDB);
	}

	TitoloFormativo title(int id) throws Exception {
		TitoloFormativo tf = new TitoloFormativo(app, app.IMDB);
		tf.setID(new IDVariant((long) id));
		tf.LoadFromDB();
		return tf;
	}

	/**
	 * Looks each property up by name on every document, in collection order.
	 */
	static List<String> column(IDCollection c, String property) {
		List<String> l = new ArrayList<>();
		for (IDDocument d : c.GetLoopCollection())
			l.add(d.GetPropDirect(d.GetPropertyIndex(property, true)).toString());
		return l;
	}

	static Object sequence() throws Exception {
		return TestDb.value("qgap_host", "select LAST_ID from SW9_SEQUENCES where SEQ_NAME = 'EVAN_ID_EVA_REFERENCES'");
	}

	@Test
	void participationSavedCompletedAndReadBack() throws Exception {
		InfoPartecipante p = new InfoPartecipante(app, app.IMDB);
		p.Init();
		// Defaults after Init: id 1, not a model, reference type 34.
		assertEquals("1 N 34", p.getIDRIFERIMENT() + " " + p.getISMODELLO() + " " + p.getIDTIPORIFERI());
		p.setIDEVENTO(new IDVariant(507L));
		p.setIDFORALL(new IDVariant(2L));
		p.SaveToDB();
		// Saving assigns id 24 and writes the type 34, the event, the employee and the model flag,
		// with no contact.
		assertEquals(24, p.getIDRIFERIMENT().intValue());
		assertEquals("34 507 2 N", TestDb.value("qgap_host", "select ID_EVA_REFERENCE_TYPES || ' ' || ID_EVENTO || ' ' || ID_FOR_ALL || ' ' || "
				+ "IS_MODELLO from EVA_REFERENCES where ID_EVA_REFERENCES = 24 and ID_CONTATTO is null"));
		// The sequence stands at 30 after this save.
		assertEquals(30, sequence());
		// Title data and a positive result, read back below as 16 hours and POSITIVO.
		assertEquals(0, p.AddDatiPers(title(1003)));
		assertEquals(0, p.AddPositivo());

		InfoPartecipante other = save(507, 3);
		// The next save takes 31 from the sequence.
		assertEquals(31, other.getIDRIFERIMENT().intValue());
		assertEquals(0, other.AddHours(new IDVariant(6L)));
		assertEquals(0, other.AddAllievo());

		// Employee 2 on title 1003 reads the new reference 24 and the existing 21 of event 505;
		// the new one carries the event's date at start of day.
		IDCollection read = participations(2, 1003);
		assertEquals(List.of("24", "21"), column(read, "IDRIFERIMENT"));
		assertEquals(List.of("16", "16"), column(read, "TRAININHOURS"));
		assertEquals(List.of("POSITIVO", ""), column(read, "RISULTATO"));
		assertEquals(List.of("Allievo", "Allievo"), column(read, "TIPOPERSONAL"));
		assertEquals(List.of("EV-007", "EV-005"), column(read, "RIF"));
		assertEquals(List.of("507", "505"), column(read, "IDEVENTO"));
		assertEquals(LocalDate.now().minusDays(5).atStartOfDay(), ((IDDocument) read.GetLoopCollection().get(0)).GetPropDirect(
				InfoPartecipante.INFOPARTECIP_DATA).dateValue());

		read = participations(3, 1003);
		assertEquals(List.of("31"), column(read, "IDRIFERIMENT"));
		assertEquals(List.of("6"), column(read, "TRAININHOURS"));
		assertEquals(List.of(""), column(read, "RISULTATO"));
		assertEquals(List.of("Allievo"), column(read, "TIPOPERSONAL"));
		assertTrue(app.ErrObj.Errors.isEmpty());
	}

	@Test
	void consecutiveIdsAndNoAllievoWithoutItsCustomData() throws Exception {
		// Without a where clause every sequence row is set to 30, so the next two saves get 31 and
		// 32.
		TestDb.exec("qgap_host", "update SW9_SEQUENCES set LAST_ID = 30");
		InfoPartecipante first = save(507, 1), second = save(507, 2);
		assertEquals(31, first.getIDRIFERIMENT().intValue());
		assertEquals(32, second.getIDRIFERIMENT().intValue());
		assertEquals(32, sequence());

		// With IDCDATREFALL at 0, AddAllievo writes no combo value, while one float value is
		// stored for reference 32.
		app.CFG.setIDCDATREFALL(new IDVariant(0L));
		assertEquals(0, second.AddDatiPers(title(1003)));
		assertEquals(0, second.AddAllievo());
		assertEquals(0L, TestDb.value("qgap_host", "select count(*) from REFDATA_COMBO_VALUES where ID_EVA_REFERENCES = 32"));
		assertEquals(1L, TestDb.value("qgap_host", "select count(*) from REFDATA_FLOAT_VALUES where ID_EVA_REFERENCES = 32"));
	}

	/**
	 * Title-side reference: an event with IDFORALL fixed to 1001.
	 */
	RiferimentoFormazioneTF reference(int event) {
		RiferimentoFormazioneTF r = new RiferimentoFormazioneTF(app, app.IMDB);
		r.setIDEVENTO(new IDVariant((long) event));
		r.setIDFORALL(new IDVariant(1001L));
		return r;
	}

	@Test
	void intersectionMatchesEachTitleReferenceOnce() throws Exception {
		// Combines employee 3's and employee 1's participations for 1001, so event 501 appears
		// twice.
		IDCollection personal = participations(3, 1001);
		for (IDDocument d : participations(1, 1001).GetLoopCollection())
			personal.Add(d);
		assertEquals(List.of("501", "503", "501"), column(personal, "IDEVENTO"));
		IDCollection references = new IDCollection();
		for (int event : new int[] { 503, 501, 502 })
			references.Add(reference(event));

		// Event 501 is matched once and 503 once, giving references 15 and 19. Matched references
		// leave the reference collection, which keeps only 502, while the personal collection
		// still has all three.
		IDCollection matched = Tools.IntersectCollections(personal, references, app, app.IMDB);
		assertEquals(List.of("15", "19"), column(matched, "IDRIFERIMENT"));
		assertEquals(List.of("502"), column(references, "IDEVENTO"));
		assertEquals(3, personal.Count());
	}

	@Test
	void orderByTheNamedProperty() throws Exception {
		IDCollection c = participations(3, 1001);
		for (IDDocument d : participations(3, 1004).GetLoopCollection())
			c.Add(d);
		assertEquals(List.of("501", "503", "504"), column(c, "IDEVENTO"));
		// Sorting works in place and returns the same collection; by DATA the order becomes 504,
		// 501, 503.
		assertSame(c, Tools.OrderCollectionBy(new IDVariant("DATA"), c, app, app.IMDB));
		assertEquals(List.of("504", "501", "503"), column(c, "IDEVENTO"));
		// The name given is Tipopersonale, and the sort still puts the two Allievo entries ahead
		// of Docente.
		Tools.OrderCollectionBy(new IDVariant("Tipopersonale"), c, app, app.IMDB);
		assertEquals(List.of("Allievo", "Allievo", "Docente"), column(c, "TIPOPERSONAL"));

		IDCollection empty = new IDCollection();
		// An empty collection comes back unchanged.
		assertSame(empty, Tools.OrderCollectionBy(new IDVariant("DATA"), empty, app, app.IMDB));
		assertEquals(0, empty.Count());
		assertTrue(app.ErrObj.Errors.isEmpty());
	}
}
