/*
 * Tests the gap rules of GapAnalysis and Periodo one method at a time: hour counting, status,
 * expiry, period bounds and closing, the split of trainings into periods and the choice to compute
 * the update title. Helpers build dates relative to today and load titles and employees from the
 * reset test database. They create participations only in memory, so each rule sees exactly the
 * trainings a test adds. Rows for forced OK dates and initial results are inserted into the
 * database only where a case needs them.
 */
package SolvoBex;

import static org.junit.jupiter.api.Assertions.*;

import QappCore.Funzione;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.doc.IDCollection;
import java.time.LocalDate;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GapRulesTest {
	/**
	 * Passed to closePeriod to mean no boundary date: the period then ends one recurrence after
	 * its start, as closePeriodEndsOnTheBoundaryOrAfterTheRecurrence shows.
	 */
	static final IDVariant NO_BOUNDARY = new IDVariant("1899/12/30# 00:00:00", 3);
	MyWebEntryPoint app;

	@BeforeEach
	void start() throws Exception {
		TestDb.reset();
		app = TestDb.start();
	}

	/**
	 * Days are added before months, e.g. d(-100, 12) is 100 days back and then 12 months on. The
	 * expected period ends below use the same order.
	 */
	static LocalDate d(int days, int months) {
		return LocalDate.now().plusDays(days).plusMonths(months);
	}

	static LocalDate d(int days) {
		return d(days, 0);
	}

	/**
	 * Variant form of d at start of day, the form the setters and trainings take.
	 */
	static IDVariant day(int days, int months) {
		return IDVariant.FromDate(d(days, months).atStartOfDay(), 6);
	}

	static IDVariant day(int days) {
		return day(days, 0);
	}

	/**
	 * Null variants map to null, so missing dates can be checked with assertNull.
	 */
	static LocalDate date(IDVariant v) {
		return IDL.IsNull(v) ? null : v.dateValue().toLocalDate();
	}

	/**
	 * Every hour value in these tests is built here, so all setters get the same variant form.
	 */
	static IDVariant hours(double h) {
		return new IDVariant(new IDVariant(h), 2);
	}

	TitoloFormativo title(long id) throws Exception {
		TitoloFormativo t = new TitoloFormativo(app, app.IMDB);
		t.setID(new IDVariant(id));
		t.LoadFromDB();
		return t;
	}

	Employee employee(long id) throws Exception {
		Employee e = new Employee(app, app.IMDB);
		e.setID(new IDVariant(id));
		e.LoadFromDB(0);
		return e;
	}

	/**
	 * Init comes first, then both the loaded title and employee and their ids are set. Changes to
	 * TITOLO properties alter the results below, and database rows keyed by this title and
	 * employee, such as forced OK dates, apply to the pair.
	 */
	GapAnalysis ga(long tf, long emp) throws Exception {
		GapAnalysis ga = new GapAnalysis(app, app.IMDB);
		ga.Init();
		ga.TITOLO = title(tf);
		ga.DIPENDENTE = employee(emp);
		ga.setIDTF(new IDVariant(tf));
		ga.setIDEMPLOYEE(new IDVariant(emp));
		return ga;
	}

	Periodo period(long tf, int startDays) throws Exception {
		Periodo p = new Periodo(app, app.IMDB);
		p.Init();
		p.TITOLO = title(tf);
		p.setSTARTDATE(day(startDays));
		return p;
	}

	/**
	 * A null result makes an unmarked training; the personal type matters to the rules, e.g.
	 * ALLIEVO against Docente.
	 */
	InfoPartecipante training(IDVariant date, String result, double h, String type) {
		InfoPartecipante t = new InfoPartecipante(app, app.IMDB);
		t.setDATA(date);
		t.setRISULTATO(new IDVariant(result));
		t.setTRAININHOURS(hours(h));
		t.setTIPOPERSONAL(new IDVariant(type));
		return t;
	}

	@Test
	void computeInfoCountsPositivePastTrainingsAndProgramsFutureOrUnmarkedOnes() throws Exception {
		// Title 1003 with employee 2. HOURS 12 is 8 + 4 from the positive past trainings.
		// PROGRAMHOURS 9 is 3 + 1 + 5 from the past one with no result and the two future ones.
		// MISSINGHOURS -5 is 16 - 12 - 9, where 16 is the total that leaves nothing missing in the
		// forced case below. The negative training is not counted at all.
		GapAnalysis ga = ga(1003, 2);
		for (InfoPartecipante t : List.of(training(day(-100), "POSITIVO", 8, "ALLIEVO"), training(day(-10), "POSITIVO", 4, "ALLIEVO"),
				training(day(-5), "NEGATIVO", 2, "ALLIEVO"), training(day(-3), null, 3, "ALLIEVO"),
				training(day(30), null, 1, "ALLIEVO"), training(day(10), "POSITIVO", 5, "ALLIEVO")))
			ga.TRAININGS.Add(t);
		ga.ComputeInfo();
		assertEquals(List.of(12.0, 9.0, -5.0), List.of(ga.getHOURS().doubleValue(), ga.getPROGRAMHOURS().doubleValue(), ga.getMISSINGHOURS().doubleValue()));
		// The nearest of the future trainings is the next one, ahead of the later one and of the past one with no result.
		assertEquals(List.of(d(-10), d(10)), List.of(date(ga.getLASTDATEFORM()), date(ga.getNEXTDATEFORM())));

		// A forced OK date 7 days ago for title 1003 and employee 2.
		TestDb.exec("qgap_custom", "insert into QGAP_SITUATION_FIX values ('F1', 1003, 2, current_date - 7)");
		GapAnalysis forced = ga(1003, 2);
		// Uses the same trainings, so only the forced date differs: HOURS becomes 16, MISSINGHOURS
		// 0, and the last date moves from 10 to 7 days ago.
		forced.TRAININGS = ga.TRAININGS;
		forced.ComputeInfo();
		assertEquals(List.of(16.0, 9.0, 0.0), List.of(forced.getHOURS().doubleValue(), forced.getPROGRAMHOURS().doubleValue(), forced.getMISSINGHOURS().doubleValue()));
		assertEquals(d(-7), date(forced.getLASTDATEFORM()));
	}

	/**
	 * Sets the three inputs ComputeStatus reads and returns the status it writes.
	 */
	int status(GapAnalysis ga, double done, double programmed, IDVariant expiry) {
		ga.setHOURS(hours(done));
		ga.setPROGRAMHOURS(hours(programmed));
		ga.setEXPIRATIDATE(expiry);
		ga.ComputeStatus();
		return ga.getGAPSTATUS().intValue();
	}

	@Test
	void computeStatusFromHoursAndTheNoticeWindowBeforeExpiry() throws Exception {
		GapAnalysis ga = ga(1003, 2);
		// With title 1003: 16 hours done gives 4 and clears the expiry. 10 done plus 6 programmed
		// reach 16 and give 3. 10 plus 2 with a past expiry give 2. Nothing done, 2 programmed and
		// expiry in two months give 1. Nothing done or programmed gives 0, both six months before
		// expiry and on the expiry day.
		assertEquals(4, status(ga, 16, 0, day(-1)));
		assertNull(date(ga.getEXPIRATIDATE()));
		assertEquals(3, status(ga, 10, 6, day(-1)));
		assertEquals(2, status(ga, 10, 2, day(-1)));
		assertEquals(1, status(ga, 0, 2, day(0, 2)));
		assertEquals(0, status(ga, 0, 0, day(0, 6)));
		assertEquals(0, status(ga, 0, 0, day(0)));
	}

	@Test
	void computeExpirationCountsEntroDaysFromHiringExceptForType1() throws Exception {
		GapAnalysis ga = ga(1001, 2);
		// Types 0, 2 and 3 of title 1001 give an expiry 15 days from today for employee 2; type 1
		// gives another date.
		for (long type : new long[] { 0, 2, 3 }) {
			ga.TITOLO.ChangePropDirect(TitoloFormativo.TITOLOFORMAT_TIPOTITOFORM, new IDVariant(type), false);
			ga.computeExpiration();
			assertEquals(d(15), date(ga.getEXPIRATIDATE()));
		}
		ga.TITOLO.ChangePropDirect(TitoloFormativo.TITOLOFORMAT_TIPOTITOFORM, new IDVariant(1L), false);
		ga.computeExpiration();
		assertNotEquals(d(15), date(ga.getEXPIRATIDATE()));
	}

	@Test
	void aPeriodHoldsTrainingsAndIsOverByItsTitlesMethod() throws Exception {
		// Title 1001 with a 12 month recurrence, started 100 days ago. A training before the start
		// counts, one on the start plus 12 months counts, and one a day later does not. Eight
		// hours do not end this period.
		Periodo initial = period(1001, -100);
		initial.TITOLO.ChangePropDirect(TitoloFormativo.TITOLOFORMAT_RICORRENZAME, new IDVariant(12L), false);
		assertTrue(initial.isFormazioneInPeriod(training(day(-500), "POSITIVO", 8, "ALLIEVO")));
		assertTrue(initial.isFormazioneInPeriod(training(day(-100, 12), "POSITIVO", 8, "ALLIEVO")));
		assertFalse(initial.isFormazioneInPeriod(training(day(-99, 12), "POSITIVO", 8, "ALLIEVO")));
		initial.setHOURS(hours(8));
		assertFalse(initial.isPeriodOver());

		// Title 1002: a training 400 days ahead still falls in the period, and the period is over
		// at 4 hours but not at 3.
		Periodo update = period(1002, -100);
		assertTrue(update.isFormazioneInPeriod(training(day(400), "POSITIVO", 4, "ALLIEVO")));
		update.setHOURS(hours(3));
		assertFalse(update.isPeriodOver());
		update.setHOURS(hours(4));
		assertTrue(update.isPeriodOver());
	}

	@Test
	void updateCountsPositivePastHoursOfAnAllievoAndProgramsUnmarkedOnes() throws Exception {
		// Of the first four trainings, only the past positive one of an Allievo counts. The type
		// matches in any letter case, the Docente one and the negative one are skipped, and the
		// future positive one is neither done nor programmed. EVENTDATE follows the counted
		// training, 10 days ago.
		Periodo p = period(1002, -100);
		p.Update(training(day(-10), "POSITIVO", 4, "Allievo"));
		p.Update(training(day(-5), "POSITIVO", 2, "Docente"));
		p.Update(training(day(5), "POSITIVO", 2, "ALLIEVO"));
		p.Update(training(day(-3), "NEGATIVO", 2, "ALLIEVO"));
		assertEquals(List.of(4.0, 0.0), List.of(p.getHOURS().doubleValue(), p.getPROG().doubleValue()));
		assertEquals(d(-10), date(p.getEVENTDATE()));
		// An unmarked training is programmed whatever its type: it adds 3 to PROG and moves
		// EVENTDATE to 20 days ahead.
		p.Update(training(day(20), null, 3, "Docente"));
		assertEquals(List.of(4.0, 3.0), List.of(p.getHOURS().doubleValue(), p.getPROG().doubleValue()));
		assertEquals(d(20), date(p.getEVENTDATE()));

		// With IDCDATREFALL set to 0, the Docente's past positive 2 hours count too, so HOURS goes
		// from 4 to 6.
		app.CFG.setIDCDATREFALL(new IDVariant(0L));
		p.Update(training(day(-5), "POSITIVO", 2, "Docente"));
		assertEquals(6.0, p.getHOURS().doubleValue());
	}

	/**
	 * Sets the inputs of the open-period status and returns the status the method writes.
	 */
	int openStatus(Periodo p, double done, double programmed, IDVariant end, IDVariant lastStatus, boolean forcedOK) {
		p.setHOURS(hours(done));
		p.setPROG(hours(programmed));
		p.setENDDATE(end);
		p.ComputeStatusForOpenPeriod(lastStatus, new IDVariant(forcedOK));
		return p.getSTATUS().intValue();
	}

	@Test
	void computeStatusForOpenPeriodTakesTheFirstRuleThatHolds() throws Exception {
		Periodo p = period(1002, -400);
		IDVariant none = new IDVariant(), gap = new IDVariant(0L), ok = new IDVariant(4L);
		// Title 1002, started 400 days ago; gap is last status 0 and ok is 4. In order: 4 hours
		// done give 4, and a forced OK gives 4 with nothing done. 2 done plus 2 programmed give 3.
		// 2 done with a gap last status and the end a year ahead give 0, as does an end today with
		// no last status. An end two months ahead gives 2 after an OK last status and 1 with none.
		// An end six months ahead with no last status gives 4.
		assertEquals(4, openStatus(p, 4, 0, day(-1), gap, false));
		assertEquals(4, openStatus(p, 0, 0, day(-1), gap, true));
		assertEquals(3, openStatus(p, 2, 2, day(-1), gap, false));
		assertEquals(0, openStatus(p, 2, 0, day(0, 12), gap, false));
		assertEquals(0, openStatus(p, 2, 0, day(0), none, false));
		assertEquals(2, openStatus(p, 2, 0, day(0, 2), ok, false));
		assertEquals(1, openStatus(p, 0, 0, day(0, 2), none, false));
		assertEquals(4, openStatus(p, 0, 0, day(0, 6), none, false));
	}

	@Test
	void closePeriodEndsOnTheBoundaryOrAfterTheRecurrence() throws Exception {
		Periodo p = period(1002, -400);
		p.setHOURS(hours(4));
		// A boundary date becomes the end; 4 hours meet title 1002, so the status is 4.
		p.closePeriod(day(-50));
		assertEquals(List.of(d(-50), 4), List.of(date(p.getENDDATE()), p.getSTATUS().intValue()));
		p.setHOURS(hours(3));
		// Without a boundary the end is the start plus the 12 month recurrence, and 3 hours give
		// status 0.
		p.closePeriod(NO_BOUNDARY);
		assertEquals(List.of(d(-400, 12), 0), List.of(date(p.getENDDATE()), p.getSTATUS().intValue()));
	}

	@Test
	void parseTrainingsFillsPeriodsFromTheInitialTitlesLastDateAndReturnsFutureTrainings() throws Exception {
		// An initial result for title 1001 and employee 3, with status 4 and a last date 800 days
		// ago.
		TestDb.exec("qgap_custom", "insert into QGAP_RESULTS (GAPRESULTID, GAPRESULIDTF, GAPRESUIDEMP, GAPRESULSTAT, GAPRESLASDAT) "
				+ "values ('I', 1001, 3, 4, current_date - 800)");
		GapAnalysis ga = ga(1004, 3);
		ga.setID(new IDVariant("R"));
		for (InfoPartecipante t : List.of(training(day(-900), "POSITIVO", 6, "ALLIEVO"), training(day(-700), "POSITIVO", 2, "ALLIEVO"),
				training(day(-30), "POSITIVO", 6, "ALLIEVO"), training(day(20), null, 4, "ALLIEVO")))
			ga.TRAININGS.Add(t);
		// ParseTrainings returns the future training, empties TRAININGS and builds two periods.
		// The first takes result id R, starts at the initial title's date 800 days ago and runs 24
		// months. It counts only the 2 hours of 700 days ago, not the 6 of 900 days ago, which
		// fall before its start, so it closes with status 0. The next period has sequence 1,
		// starts at that end and counts the 6 hours of 30 days ago.
		IDCollection future = ga.ParseTrainings();

		assertEquals(d(20), date(((InfoPartecipante) future.GetLoopCollection().get(0)).getDATA()));
		assertEquals(List.of(1, 0, 2), List.of(future.Count(), ga.TRAININGS.Count(), ga.PERIODFORMAT.Count()));
		Periodo first = (Periodo) ga.PERIODFORMAT.GetLoopCollection().get(0), next = (Periodo) ga.PERIODFORMAT.GetLoopCollection().get(1);
		assertEquals(List.of("R", d(-800), d(-800, 24), 2.0, 0), List.of(first.getGAPRESULTID().stringValue(), date(first.getSTARTDATE()),
				date(first.getENDDATE()), first.getHOURS().doubleValue(), first.getSTATUS().intValue()));
		assertEquals(List.of(1, d(-800, 24), 6.0), List.of(next.getSEQUENCE().intValue(), date(next.getSTARTDATE()), next.getHOURS().doubleValue()));
		assertEquals(d(-30), date(ga.getLASTDATEFORM()));
		// The initial title's stored result no longer exists after parsing.
		assertNull(TestDb.value("qgap_custom", "select GAPRESULTID from QGAP_RESULTS"));
	}

	@Test
	void mustComputeAggiornamentoWhenTheInitialTitleIsOkOrTrainingsCount() throws Exception {
		// Title 1004 with employee 1: with no trainings the update is not computed, and with one
		// positive past training it is.
		GapAnalysis replacing = ga(1004, 1);
		assertFalse(replacing.mustComputeAggiornamento());
		replacing.TRAININGS.Add(training(day(-10), "POSITIVO", 6, "ALLIEVO"));
		assertTrue(replacing.mustComputeAggiornamento());

		GapAnalysis ga = ga(1002, 1);
		assertFalse(ga.mustComputeAggiornamento());
		ga.TRAININGS.Add(training(day(-10), "POSITIVO", 4, "ALLIEVO"));
		assertTrue(ga.mustComputeAggiornamento());
		// With the initial-date calculation method the trainings no longer suffice. Neither does
		// an initial result with status 2, nor a forced OK 150 days ago, earlier than that
		// result's 100 days. A forced OK 50 days ago turns the answer to true, and so does the
		// initial result at status 4 with no forced date.
		ga.TITOLO.ChangePropDirect(TitoloFormativo.TITOLOFORMAT_CALCMETHOD, new IDVariant("0 - da data Formazione Iniziale"), false);
		assertFalse(ga.mustComputeAggiornamento());
		TestDb.exec("qgap_custom", "insert into QGAP_RESULTS (GAPRESULTID, GAPRESULIDTF, GAPRESUIDEMP, GAPRESULSTAT, GAPRESLASDAT) "
				+ "values ('I', 1001, 1, 2, current_date - 100)");
		assertFalse(ga.mustComputeAggiornamento());
		TestDb.exec("qgap_custom", "insert into QGAP_SITUATION_FIX values ('F1', 1002, 1, current_date - 150)");
		assertFalse(ga.mustComputeAggiornamento());
		TestDb.exec("qgap_custom", "update QGAP_SITUATION_FIX set FORCED_OK_DATE = current_date - 50");
		assertTrue(ga.mustComputeAggiornamento());
		TestDb.exec("qgap_custom", "delete from QGAP_SITUATION_FIX; update QGAP_RESULTS set GAPRESULSTAT = 4");
		assertTrue(ga.mustComputeAggiornamento());
	}

	@Test
	void createLoadsTheTrainingsAndGivesNullForAnExistingResult() throws Exception {
		// Title 1003, employee 2, function 2: create loads the one matching training. Once that
		// result is saved, the same triple gives null, while function 1 still gives a new gap
		// analysis.
		TitoloFormativo tf = title(1003);
		Employee e = employee(2);
		Funzione f = new Funzione(app.QappCoreObject.MainFrm, app.QappCoreObject.IMDB);
		f.setIDFUNZIONE(new IDVariant(2L));
		GapAnalysis ga = GapAnalysis.create(tf, e, f, app, app.IMDB);
		assertEquals(1, ga.TRAININGS.Count());
		ga.SaveToDB();
		assertNull(GapAnalysis.create(tf, e, f, app, app.IMDB));
		f.setIDFUNZIONE(new IDVariant(1L));
		assertNotNull(GapAnalysis.create(tf, e, f, app, app.IMDB));
	}
}
