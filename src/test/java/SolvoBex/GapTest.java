/*
 * Runs the whole gap computation through the two save hooks and through
 * Employee.computeGapForSingleEmployee, then reads the stored results and periods back from the
 * custom database. RESULTS and PERIODS return each row as one text line ordered by its key
 * columns, with '-' for empty dates, as the expected rows show. day() gives the matching ISO dates
 * relative to today. Each hook test also runs the command a second time and checks that both
 * tables stay the same and no error is logged.
 */
package SolvoBex;

import static org.junit.jupiter.api.Assertions.*;

import QappCore.QappCommand;
import com.progamma.IDVariant;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GapTest {
	/**
	 * Columns: employee, function, title, status, hours done, programmed and missing, then the
	 * last, next and expiry dates cast to dates. Ordering by the first three keeps comparisons
	 * independent of insert order.
	 */
	static final String RESULTS = "select GAPRESUIDEMP, GAPRESUIDFUN, GAPRESULIDTF, GAPRESULSTAT, GAPRESULHOUR, GAPRESPROHOU, "
			+ "GAPRESMISHOU, GAPRESLASDAT::date, GAPRESNEXDAT::date, GAPRESEXPDAT::date from QGAP_RESULTS order by 1, 2, 3";
	/**
	 * Periods carry only their result id, so the join adds employee and title; rows are ordered by
	 * employee, title and sequence.
	 */
	static final String PERIODS = "select R.GAPRESUIDEMP, R.GAPRESULIDTF, P.PERIODSEQUEN, P.PERIODSTATUS, P.PERISTARDATE::date, "
			+ "P.PERIOENDDATE::date, P.PERIODHOURS from QGAP_PERIODS P join QGAP_RESULTS R on R.GAPRESULTID = P.PERIGAPRESID order by 1, 2, 3";
	MyWebEntryPoint app;

	@BeforeEach
	void start() throws Exception {
		TestDb.reset();
		app = TestDb.start();
	}

	static String day(int days) {
		return LocalDate.now().plusDays(days).toString();
	}

	static String day(int days, int months) {
		return LocalDate.now().plusDays(days).plusMonths(months).toString();
	}

	static List<String> results() throws Exception {
		return TestDb.rows("qgap_custom", RESULTS);
	}

	static List<String> periods() throws Exception {
		return TestDb.rows("qgap_custom", PERIODS);
	}

	@Test
	void formazioneHookRecomputesEveryParticipantOfTheEvent() throws Exception {
		QappCommand c = (QappCommand) app.CreateDocument("FormazioneHook");
		assertEquals(0, ((FormazioneHook) c).initialize());
		Map<String, String> data = c.GetCommandData();
		// Hook metadata: command 14 runs after save for class id 10.
		assertEquals(List.of("14", "Ricalcola gap", "Recompute gap", "AfterSave", "10"),
				List.of(data.get("IDCOMMAND"), data.get("NAMEIT"), data.get("NAMEEN"), data.get("CUSTOMHOOK"), data.get("CLASSIDS")));

		// Main id 0 writes no result.
		c.RUNTIMPARAME.setMAINID(new IDVariant(0L));
		assertEquals(0, ((FormazioneHook) c).execute());
		assertEquals(List.of(), results());

		// Event 501 recomputes each participant. For example, employee 1 on title 1002 has status
		// 3 with 4 programmed hours. Its expiry equals the end of the open period with sequence 1,
		// which starts where the first period closed 20 days ago and runs 12 months.
		c.RUNTIMPARAME.setMAINID(new IDVariant(501L));
		assertEquals(0, ((FormazioneHook) c).execute());
		List<String> results = results(), periods = periods();
		// Employee 3's result for 1001 is replaced by the one for 1004, the title that takes its place.
		assertEquals(List.of("1 1 1001 4 8.00 0.00 0.00 " + day(-380) + " - -",
				"1 1 1002 3 0.00 4.00 0.00 " + day(-20) + " " + day(40) + " " + day(-20, 12),
				"3 2 1003 0 0.00 0.00 16.00 - - " + day(-810),
				"3 2 1004 4 0.00 0.00 6.00 " + day(-30) + " - " + day(-30, 24)), results);
		assertEquals(List.of("1 1002 0 4 " + day(-380) + " " + day(-20) + " 4.00",
				"1 1002 1 3 " + day(-20) + " " + day(-20, 12) + " 0.00",
				"3 1004 0 4 " + day(-30) + " " + day(-30, 24) + " 0.00"), periods);

		((FormazioneHook) c).execute();
		assertEquals(results, results());
		assertEquals(periods, periods());
		assertEquals(List.of(), app.ErrObj.Errors);
	}

	@Test
	void tfHookRecomputesEveryEmployeeWhoseFunctionRequiresTheTitle() throws Exception {
		QappCommand c = (QappCommand) app.CreateDocument("TFHook");
		assertEquals(0, ((TFHook) c).initialize());
		Map<String, String> data = c.GetCommandData();
		// Hook metadata: command 22 runs after save for class id 20.
		assertEquals(List.of("22", "Ricalcola gap", "Recompute gap", "AfterSave", "20"),
				List.of(data.get("IDCOMMAND"), data.get("NAMEIT"), data.get("NAMEEN"), data.get("CUSTOMHOOK"), data.get("CLASSIDS")));

		c.RUNTIMPARAME.setMAINID(new IDVariant(0L));
		assertEquals(0, ((TFHook) c).execute());
		assertEquals(List.of(), results());

		// Title 1002 yields results for employees 1 and 2 under function 1, along with their
		// results for titles 1001, 1003 and 1004.
		c.RUNTIMPARAME.setMAINID(new IDVariant(1002L));
		assertEquals(0, ((TFHook) c).execute());
		String keys = "select GAPRESUIDEMP || '/' || GAPRESUIDFUN || '/' || GAPRESULIDTF from QGAP_RESULTS order by 1";
		assertEquals(List.of("1/1/1001", "1/1/1002", "2/1/1002", "2/2/1003", "2/2/1004"), TestDb.rows("qgap_custom", keys));
		List<String> results = results(), periods = periods();

		((TFHook) c).execute();
		assertEquals(results, results());
		assertEquals(periods, periods());
		assertEquals(List.of(), app.ErrObj.Errors);
	}

	@Test
	void employeeGapHonoursAForcedOkDate() throws Exception {
		// A forced OK date 5 days ago for title 1002 and employee 2.
		TestDb.exec("qgap_custom", "insert into QGAP_SITUATION_FIX values ('F1', 1002, 2, current_date - 5)");
		Employee e = (Employee) app.CreateDocument("Employee");
		e.setID(new IDVariant(2L));
		e.LoadFromDB(0);
		assertEquals(0, e.computeGapForSingleEmployee());

		// Without the forced OK, 1002 would be 3: nothing done yet, the 4 hours programmed.
		assertEquals(List.of("2 1 1002 4 0.00 4.00 0.00 " + day(-5) + " " + day(40) + " " + day(-5, 12),
				"2 2 1003 3 0.00 16.00 0.00 - " + day(15) + " " + day(45),
				"2 2 1004 4 0.00 0.00 6.00 " + day(-30) + " - " + day(-30, 24)), results());
		// The 1002 period starts on the forced date and runs 12 months with status 4.
		assertEquals(List.of("2 1002 0 4 " + day(-5) + " " + day(-5, 12) + " 0.00",
				"2 1004 0 4 " + day(-30) + " " + day(-30, 24) + " 0.00"), periods());
		assertEquals(List.of(), app.ErrObj.Errors);

		// A training done before the forced OK date no longer closes the period that starts on it.
		TestDb.exec("qgap_custom", "insert into QGAP_SITUATION_FIX values ('F2', 1002, 1, current_date - 10)");
		// Employee 1, with a forced date 10 days ago for 1002, gets the same pattern, and employee
		// 2's period stays unchanged.
		Employee first = (Employee) app.CreateDocument("Employee");
		first.setID(new IDVariant(1L));
		first.LoadFromDB(0);
		assertEquals(0, first.computeGapForSingleEmployee());
		assertEquals("1 1 1002 4 0.00 4.00 0.00 " + day(-10) + " " + day(40) + " " + day(-10, 12), results().get(1));
		assertEquals("1 1002 0 4 " + day(-10) + " " + day(-10, 12) + " 0.00", periods().get(0));
		assertEquals("2 1002 0 4 " + day(-5) + " " + day(-5, 12) + " 0.00", periods().get(1));
	}

	@Test
	void aForcedOkDateStartsTheFirstPeriodWhenTheInitialResultIsNotOk() throws Exception {
		// Switches title 1002's custom data 105 to the initial-date calculation and removes
		// reference 1, then sets a forced OK date 25 days ago for employee 1.
		TestDb.exec("qgap_host", "update CESPITI_CDATA_VALUES set VALUE = '0 - da data Formazione Iniziale' where ID_CESPITE = 1002 and ID_CDATA = 105");
		TestDb.exec("qgap_host", "delete from EVA_REFERENCES where ID_EVA_REFERENCES = 1");
		TestDb.exec("qgap_custom", "insert into QGAP_SITUATION_FIX values ('F1', 1002, 1, current_date - 25)");
		Employee e = (Employee) app.CreateDocument("Employee");
		e.setID(new IDVariant(1L));
		e.LoadFromDB(0);
		// The preemptive 20 second limit fails the test if the computation does not finish in
		// time.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> assertEquals(0, e.computeGapForSingleEmployee()));
		// The forced date starts the only period, 12 months long, with 4 hours and status 4.
		assertEquals(List.of("1 1002 0 4 " + day(-25) + " " + day(-25, 12) + " 4.00"), periods());
	}
}
