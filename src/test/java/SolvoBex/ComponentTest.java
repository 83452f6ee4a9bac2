/*
 * Exercises the component as a whole against the databases TestDb prepares. It covers the
 * recompute timer, merging the component's in-memory tables and timer into host objects at an
 * offset, keeping those offsets through serialization, and creating documents and class factories
 * by name. Appending rewrites static int constants such as IMDBDef1.TBL_GAPANALYSIS and
 * MyGlb.TIM_COMPUGAPTIME. For that reason every test runs between a snapshot and a restore of
 * those fields.
 */
package SolvoBex;

import static org.junit.jupiter.api.Assertions.*;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.IDDocument;
import com.progamma.is.ATimer;
import com.progamma.is.ImdbInit;
import com.progamma.is.TimerHandler;
import com.progamma.is.WebEntryPoint;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ComponentTest {
	/**
	 * Holds the initial value of each static int field that an append can shift, keyed by its
	 * field.
	 */
	final Map<Field, Integer> saved = new HashMap<>();

	@BeforeEach
	void save() throws Exception {
		// Snapshots every static int of the listed classes, including the host-side counters
		// IMDBObj.FilledTo and TimerHandler.FilledTo.
		TestDb.reset();
		for (Class<?> c : List.of(IMDBDef1.class, MyGlb.class, MyImdbInit.class, MyTimerHandler.class, IMDBObj.class, TimerHandler.class))
			for (Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class)
					saved.put(f, f.getInt(null));
	}

	@AfterEach
	void restore() throws Exception {
		// Writing the snapshot back means the next test, or a later step of the same test, sees
		// the constants as they were before any append.
		for (Map.Entry<Field, Integer> e : saved.entrySet())
			e.getKey().setInt(null, e.getValue());
	}

	/**
	 * Builds a host of 10 tables whose first table has 2 fields and code HOST, so tests can check
	 * that an append leaves host tables in place.
	 */
	static IMDBObj hostDb() {
		IMDBObj db = new IMDBObj();
		db.set_DBSize(10);
		db.set_TblNumField(1, 2);
		db.set_TblCode(1, "HOST");
		return db;
	}

	static ImdbInit hostInit() {
		ImdbInit init = new ImdbInit(new WebEntryPoint());
		init.IMDB = hostDb();
		return init;
	}

	/**
	 * Slot 0 stays null, and slots 1 to 3 hold timers whose Index equals their slot.
	 */
	static TimerHandler hostTimers() {
		TimerHandler h = new TimerHandler(new WebEntryPoint());
		h.Timers = new ATimer[4];
		for (int i = 1; i < 4; i++) {
			h.Timers[i] = new ATimer();
			h.Timers[i].Index = i;
		}
		return h;
	}

	int results() throws Exception {
		// Counts employees with at least one result row, and the test data yields 3 after a full
		// computation.
		return ((Number) TestDb.value("qgap_custom", "select count(distinct GAPRESUIDEMP) from QGAP_RESULTS")).intValue();
	}

	@Test
	void timerRecomputesOnceTheFrequencyHasPassed() throws Exception {
		MyWebEntryPoint app = TestDb.start();
		assertEquals(3600, app.TimerObj.Timers[MyGlb.TIM_COMPUGAPTIME].Interval);
		assertTrue(app.CFG.getLASTCALCULAT().isNull());

		// With no last calculation stored, the first tick computes at once.
		app.TimerObj.Tick();
		assertEquals(3, results());
		LocalDateTime last = app.CFG.getLASTCALCULAT().dateValue();
		assertTrue(last.isAfter(LocalDateTime.now().minusMinutes(1)));
		// Both timestamps are cut to whole seconds before the in-memory value is compared with the
		// stored one.
		assertEquals(last.withNano(0), ((Timestamp) TestDb.value("qgap_custom", "select LAST_CALCULATION from QGAP_CONFIGURATION"))
				.toLocalDateTime().withNano(0));

		int minutes = app.CFG.getCALCULFREQUE().intValue();
		// With a frequency of F minutes, a last calculation F-1 minutes ago gives no results and
		// leaves the timestamp unchanged. A last calculation F+1 minutes ago recomputes all 3
		// employees and stores a new timestamp.
		for (int passed : new int[] { minutes - 1, minutes + 1 }) {
			TestDb.exec("qgap_custom", "delete from QGAP_RESULTS");
			IDVariant before = IDVariant.FromDate(LocalDateTime.now().minusMinutes(passed), 3);
			app.CFG.setLASTCALCULAT(before);
			app.TimerObj.Tick();
			assertEquals(passed > minutes ? 3 : 0, results());
			assertEquals(passed > minutes, !app.CFG.getLASTCALCULAT().equals(before));
		}
		assertTrue(app.ErrObj.Errors.isEmpty());
	}

	@Test
	void mergeIntoAHostOfEachKind() throws Exception {
		ImdbInit is = hostInit();
		com.progamma.svc.ImdbInit svc = new com.progamma.svc.ImdbInit();
		com.progamma.ws.ImdbInit ws = new com.progamma.ws.ImdbInit();
		svc.IMDB = hostDb();
		ws.IMDB = hostDb();
		MyWebEntryPoint app = null;
		for (Object host : List.of(is, svc, ws)) {
			// Each host kind starts from the original constants, so the same offsets are expected
			// in every pass.
			restore();
			IMDBObj db = (IMDBObj) host.getClass().getField("IMDB").get(host);
			app = new MyWebEntryPoint(10);
			app.ImdbInitObj.AppendTo(host);
			assertEquals(10, MyImdbInit.IMDB_OFFSET);
			// With offset 10, the component's tables take slots 11 to 15: TBL_GAPANALYSIS is 11,
			// TMP_RECORDSET is 14, and FilledTo ends at 15.
			assertEquals(11, IMDBDef1.TBL_GAPANALYSIS);
			assertEquals(14, IMDBDef1.TMP_RECORDSET);
			assertEquals(3, IMDBDef1.FLD_GAPANALYSIS_GAPDATUIDDIP);
			assertEquals("HOST", db.GetTable(1).Code);
			assertEquals("TBL_GAPANALYSIS", db.GetTable(IMDBDef1.TBL_GAPANALYSIS).Code);
			assertEquals("TBL_SEARCH", db.GetTable(IMDBDef1.TBL_SEARCH).Code);
			assertEquals(22, db.GetTable(IMDBDef1.TMP_RECORDSET).FldCodes.length);
			assertEquals(15, IMDBObj.FilledTo);
			assertSame(db, app.ImdbInitObj.IMDB);
		}

		TimerHandler host = hostTimers();
		// With FilledTo at 2 but three timers in the host, the asserts show that the offset
		// becomes 3. The component timer lands in a new slot 4, and the array grows to 5.
		TimerHandler.FilledTo = 2;
		app.TimerObj.AppendTo(host);
		assertEquals(5, host.Timers.length);
		assertEquals("COMPUGAPTIME", host.Timers[4].Code);
		assertEquals(3, host.Timers[3].Index);
		assertEquals(3, MyTimerHandler.TIM_OFFSET);
		assertEquals(4, MyGlb.TIM_COMPUGAPTIME);
		assertEquals(4, MyGlb.MAX_TIMERS);
		assertEquals(1, MyGlb.FRM_CRUSCOTTO);
		assertEquals(5, TimerHandler.FilledTo);
		// A tick on the merged handler runs the recomputation for the same 3 employees.
		app.TimerObj.Tick();
		assertEquals(3, results());
	}

	@Test
	void aSecondAppendShiftsNothingAgain() throws Exception {
		MyWebEntryPoint first = new MyWebEntryPoint(10);
		first.ImdbInitObj.AppendTo(hostInit());
		first.TimerObj.AppendTo(hostTimers());

		ImdbInit host = hostInit();
		TimerHandler timers = hostTimers();
		MyWebEntryPoint second = new MyWebEntryPoint(10);
		second.ImdbInitObj.AppendTo(host);
		second.TimerObj.AppendTo(timers);
		// The first append already shifted the constants, so the second append puts tables 11 to
		// 15 into the new host without moving them to 21. The host's timer slot 4 holds the second
		// component's own timer object.
		assertEquals(11, IMDBDef1.TBL_GAPANALYSIS);
		assertEquals("TBL_GAPANALYSIS", host.IMDB.GetTable(11).Code);
		assertEquals("TBL_PERIODS", host.IMDB.GetTable(12).Code);
		assertEquals(15, host.IMDB.DBSize());
		assertEquals(4, MyGlb.TIM_COMPUGAPTIME);
		assertEquals(5, timers.Timers.length);
		assertSame(second.TimerObj.Timers[4], timers.Timers[4]);
	}

	static byte[] serialize(MyWebEntryPoint app) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(app.ImdbInitObj);
			// Timer state is written after the IMDB init, and deserialize must read the two in
			// that same order.
			MyTimerHandler.writeObject(app, out);
		}
		return bytes.toByteArray();
	}

	static MyImdbInit deserialize(byte[] bytes) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			MyImdbInit copy = (MyImdbInit) in.readObject();
			MyTimerHandler.readObject(copy.MainFrm, in);
			return copy;
		}
	}

	@Test
	void aRestoredComponentKeepsItsOffsets() throws Exception {
		MyWebEntryPoint app = new MyWebEntryPoint(10);
		app.ImdbInitObj.AppendTo(hostInit());
		TimerHandler.FilledTo = 2;
		app.TimerObj.AppendTo(hostTimers());
		byte[] bytes = serialize(app);

		// The first pass reads while the shifted constants are still set. The second pass, after
		// restore, shows that reading alone sets the offsets and both FilledTo counters again.
		for (boolean freshJvm : new boolean[] { false, true }) {
			if (freshJvm)
				restore();
			assertEquals("TBL_GAPANALYSIS", deserialize(bytes).IMDB.GetTable(11).Code);
			assertEquals(10, MyImdbInit.IMDB_OFFSET);
			assertEquals(15, IMDBObj.FilledTo);
			assertEquals(11, IMDBDef1.TBL_GAPANALYSIS);
			assertEquals(14, IMDBDef1.TMP_RECORDSET);
			assertEquals(3, MyTimerHandler.TIM_OFFSET);
			assertEquals(5, TimerHandler.FilledTo);
			assertEquals(4, MyGlb.TIM_COMPUGAPTIME);
		}

		// Offsets of 1, which the restore undoes before it applies the received ones.
		restore();
		MyWebEntryPoint one = new MyWebEntryPoint(1);
		one.ImdbInitObj.AppendTo(hostInit());
		// A host with FilledTo 0 and two timer slots gives a timer offset of 1, matching the IMDB
		// offset of 1 passed to the constructor.
		TimerHandler.FilledTo = 0;
		TimerHandler oneTimer = new TimerHandler(new WebEntryPoint());
		oneTimer.Timers = new ATimer[2];
		one.TimerObj.AppendTo(oneTimer);
		assertEquals(List.of(1, 1), List.of(MyImdbInit.IMDB_OFFSET, MyTimerHandler.TIM_OFFSET));
		assertEquals("TBL_GAPANALYSIS", deserialize(serialize(one)).IMDB.GetTable(2).Code);
		assertEquals(2, IMDBDef1.TBL_GAPANALYSIS);
		assertEquals(2, MyGlb.TIM_COMPUGAPTIME);
	}

	@Test
	void aHostOfAnotherSizeGetsTheTablesWhereTheConstantsPoint() throws Exception {
		ImdbInit host = hostInit();
		// A host already 20 tables large still receives the tables at 11, because placement
		// follows the offset passed to the constructor rather than the host's size.
		host.IMDB.set_DBSize(20);
		IMDBObj.FilledTo = 20;
		new MyWebEntryPoint(10).ImdbInitObj.AppendTo(host);
		assertEquals(11, IMDBDef1.TBL_GAPANALYSIS);
		assertEquals("TBL_GAPANALYSIS", host.IMDB.GetTable(IMDBDef1.TBL_GAPANALYSIS).Code);
		assertEquals(22, host.IMDB.GetTable(IMDBDef1.TMP_RECORDSET).FldCodes.length);
	}

	static final List<String> NAMES = List.of("TitoloFormativo", "RiferimentoTFFunzione", "RiferimentoTFTF", "RiferimentoFormazioneTF",
			"Employee", "GapAnalysis", "InfoPartecipante", "Periodo", "Formazione", "ModelloEvento", "PROCUSTOMERS", "Training", "CoveringTf",
			"Configuration", "SearchCriteria", "KeywordSearchCriteria", "ArraySearchCriteria", "ObjectSearchCriteria", "DataQuery",
			"GapCommandHandler", "CruscottoCompleto", "CruscottoDaColmare", "PersonaleHook", "FormazioneHook", "TFHook", "FunzioniHook",
			"CruscottoPersonale", "CruscottoFunzione", "CruscottoTF", "ModifyMarkAsOK", "DeleteMarkAsOK", "SituationFixQappData",
			"SituationFixStyle", "SettingChecker");

	@Test
	void documentsByName() throws Exception {
		// Each name must create an instance of the class with that simple name and return metadata
		// tagged with the same name. Lookup is case-sensitive. An unknown name makes GetMetaData
		// throw, whereas CreateDocument returns null.
		assertEquals(34, NAMES.size());
		for (String name : NAMES) {
			assertEquals(name, MyMDOInit.CreateDocument(name).getClass().getSimpleName());
			assertEquals(name, MyMDOInit.GetMetaData(name).ObjTag);
		}
		assertNull(MyMDOInit.CreateDocument("employee"));
		Exception e = assertThrows(Exception.class, () -> MyMDOInit.GetMetaData("Nessuno"));
		assertEquals("ERR -100006: [Nessuno] Classe Sconosciuta", e.getMessage());
	}

	/**
	 * Bundles a class name, its SetClassName setter, and its static factory, which takes a frame,
	 * a database and a third argument.
	 */
	record Factory(String name, Consumer<String> setClassName, Function<Object[], IDDocument> create) {
	}

	@Test
	void classFactoriesFollowTheClassName() throws Exception {
		MyWebEntryPoint app = TestDb.start(), other = TestDb.start();
		// Registers the second application under the component name used by the Altro.Comp class
		// names below.
		app.Components.put("Altro.Comp", other);
		List<Factory> factories = List.of(
				new Factory("Configuration", Configuration::SetClassName, a -> Configuration.CreateConfiguration(a[0], a[1], a[2])),
				new Factory("Training", Training::SetClassName, a -> Training.CreateTraining(a[0], a[1], a[2])),
				new Factory("GapAnalysis", GapAnalysis::SetClassName, a -> GapAnalysis.CreateGapAnalysis(a[0], a[1], a[2])),
				new Factory("Periodo", Periodo::SetClassName, a -> Periodo.CreatePeriodo(a[0], a[1], a[2])),
				new Factory("InfoPartecipante", InfoPartecipante::SetClassName, a -> InfoPartecipante.CreateInfoPartecipante(a[0], a[1], a[2])),
				new Factory("TFHook", TFHook::SetClassName, a -> TFHook.CreateTFHook(a[0], a[1], a[2])),
				new Factory("FormazioneHook", FormazioneHook::SetClassName, a -> FormazioneHook.CreateFormazioneHook(a[0], a[1], a[2])),
				new Factory("CruscottoDaColmare", CruscottoDaColmare::SetClassName,
						a -> CruscottoDaColmare.CreateCruscottoDaColmare(a[0], a[1], a[2])));
		for (Factory f : factories) {
			try {
				assertSame(app, f.create.apply(new Object[] { app, app.IMDB, null }).GetMainFrm(), f.name);
				f.setClassName.accept(f.name);
				assertSame(app, f.create.apply(new Object[] { app, app.IMDB, null }).GetMainFrm(), f.name);
				// A frame given only as the third argument is still used, and with all three
				// arguments null no document is made.
				assertSame(app, f.create.apply(new Object[] { null, null, app }).GetMainFrm(), f.name);
				assertNull(f.create.apply(new Object[] { null, null, null }), f.name);
				// A class name prefixed with a registered component creates the same class, bound
				// to that component's frame.
				f.setClassName.accept("Altro.Comp." + f.name);
				IDDocument d = f.create.apply(new Object[] { app, app.IMDB, null });
				assertEquals(f.name, d.getClass().getSimpleName());
				assertSame(other, d.GetMainFrm(), f.name);
				// An unregistered prefix yields null, plus two debug messages naming the factory
				// and the class name.
				f.setClassName.accept("Manca." + f.name);
				app.DTTObj.Messages.clear();
				assertNull(f.create.apply(new Object[] { app, app.IMDB, null }), f.name);
				assertEquals(List.of("191 (1) Create" + f.name + ": Can't find component Manca while handling " + f.name + " class factory",
						"  ClassName = Manca." + f.name), app.DTTObj.Messages);
			} finally {
				// Resetting to null restores the default factory for later factories and tests,
				// even when an assert fails.
				f.setClassName.accept(null);
			}
		}
	}
}
