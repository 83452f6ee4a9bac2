/*
 * Checks how Configuration is created, migrated, validated and saved, starting the application
 * through TestDb and reading the single QGAP_CONFIGURATION row back with stored. Settings.json in
 * the real path seeds the first row. On a later start, legacy SETTINGS and COVERINGTFS rows are
 * moved into the custom database, and Parameters.json is applied once and then moved to the temp
 * path. Each test resets the databases first.
 */
package SolvoBex;

import static org.junit.jupiter.api.Assertions.*;

import com.progamma.IDVariant;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigurationTest {
	/**
	 * A calculation method value used both as a parameter and as the stored default.
	 */
	static final String LATEST = "1 - da data Ultimo Aggiornamento";

	@BeforeEach
	void reset() throws Exception {
		TestDb.reset();
	}

	static Object stored(String column) throws Exception {
		// Reads one column of the configuration row, and the query assumes that table has a single
		// row.
		return TestDb.value("qgap_custom", "select " + column + " from QGAP_CONFIGURATION");
	}

	@Test
	void firstStartCreatesTheRowFromSettingsJson() throws Exception {
		MyWebEntryPoint app = TestDb.start();
		assertEquals("Unique_ID_Settings_1", TestDb.value("qgap_custom", "select ID from QGAP_CONFIGURATION"));
		assertEquals(101, TestDb.value("qgap_custom", "select CDOreMinime from QGAP_CONFIGURATION"));
		assertEquals(203, app.CFG.getIDCDATREFALL().intValue());
		assertEquals(0, app.CFG.getSKIPVALIDATI().intValue());
		// CDMethod 105 in Settings.json forces the per-title method on.
		assertEquals(-1, app.CFG.getALLOPERTFMET().intValue());
		assertEquals(0, app.ALLOWFLOATOR.intValue());
		assertTrue(app.TimerObj.Timers[MyGlb.TIM_COMPUGAPTIME].bEnabled());
		assertEquals("TBL_GAPANALYSIS", app.IMDB.GetTable(IMDBDef1.TBL_GAPANALYSIS).Code);
	}

	@Test
	void laterStartLoadsMigratesAndAppliesParametersOnce() throws Exception {
		TestDb.start();
		// Cut to whole seconds so the stored timestamp compares equal after the round trip.
		LocalDateTime yesterday = LocalDateTime.now().minusDays(1).withNano(0);
		// A legacy row with frequency 15 and yesterday as its last calculation, which the next
		// start must move over.
		TestDb.exec("qgap_legacy", "insert into SETTINGS values ('Unique_ID_Settings_1', 15, ?, -1, -1, -1, 0, -1)",
				Timestamp.valueOf(yesterday));
		TestDb.exec("qgap_legacy", "insert into COVERINGTFS values ('C1', '7', '8')");
		Files.writeString(TestDb.realPath.resolve("Parameters.json"),
				"{\"Parameters\":{\"CalculationMethod\":\"" + LATEST + "\",\"AdvanceNotificationMonths\":6}}\n");

		// This start migrates the legacy rows, empties the legacy tables and applies
		// Parameters.json.
		MyWebEntryPoint app = TestDb.start();
		assertEquals(20, app.CFG.getIDTIPOCESPTF().intValue());
		assertEquals(15, stored("CALCULATION_FREQUENCY"));
		assertEquals(yesterday, ((Timestamp) stored("LAST_CALCULATION")).toLocalDateTime());
		assertEquals(-1, stored("ALLOW_COVERING"));
		assertEquals(0, stored("DISPLAY_COD_FUNZIONE"));
		assertEquals("8", TestDb.value("qgap_custom", "select ID_COVERED_TF from QGAP_COVERING_TFS where ID = 'C1' and ID_COVERING_TF = '7'"));
		assertEquals(0L, TestDb.value("qgap_legacy", "select count(*) from SETTINGS"));
		assertEquals(0L, TestDb.value("qgap_legacy", "select count(*) from COVERINGTFS"));
		assertEquals(6, stored("ADVANCE_NOTIFICATION_MONTHS"));
		assertEquals(LATEST, stored("DEFAULT_CALCULATION_METHOD"));
		assertEquals(6, app.CFG.getADVANOTIMONT().intValue());
		// The running configuration holds the migrated values, so its next save keeps them.
		assertEquals(15, app.CFG.getCALCULFREQUE().intValue());
		// Saving again must not revert the migrated ALLOW_COVERING.
		app.CFG.SaveToDB();
		assertEquals(-1, stored("ALLOW_COVERING"));
		// The parameters file has moved to the temp path, so the following start finds none and
		// relies on the stored values.
		assertFalse(Files.exists(TestDb.realPath.resolve("Parameters.json")));
		assertTrue(Files.exists(TestDb.tempPath.resolve("Parameters.json")));
		assertTrue(app.DTTObj.Messages.isEmpty());

		app = TestDb.start();
		assertEquals(6, app.CFG.getADVANOTIMONT().intValue());
		assertEquals(LATEST, app.CFG.getDEFACALCMETH().stringValue());
		assertEquals(15, app.CFG.getCALCULFREQUE().intValue());
		assertEquals(1L, TestDb.value("qgap_custom", "select count(*) from QGAP_COVERING_TFS"));
	}

	@Test
	void anEditIsSavedOrRefusedWithItsMessages() throws Exception {
		MyWebEntryPoint app = TestDb.start();
		app.CFG.setCALCULFREQUE(new IDVariant(30L));
		app.CFG.EndTransaction();
		app.CFG.SaveToDB();
		assertEquals(30, stored("CALCULATION_FREQUENCY"));
		assertTrue(app.CFG.PropErrors.isEmpty());

		app.CFG.setCALCULFREQUE(new IDVariant(45L));
		// A null IDCLASSFORMA makes the save throw, with the error keyed by the property index.
		// The row keeps 30 and 10, so no part of the edit is written.
		app.CFG.setIDCLASSFORMA(new IDVariant());
		app.CFG.EndTransaction();
		assertThrows(Exception.class, app.CFG::SaveToDB);
		assertEquals("La classe formazione deve essere specificata", app.CFG.PropErrors.get(Configuration.CONFIGURATIO_IDCLASSFORMA));
		assertEquals(1, app.CFG.PropErrors.size());
		assertEquals(30, stored("CALCULATION_FREQUENCY"));
		assertEquals(10, stored("IDClasseFormazione"));
	}

	@Test
	void minimumHoursMustBeSetExactlyOnce() throws Exception {
		MyWebEntryPoint app = TestDb.start();
		app.CFG.setCDOREMINIFLO(new IDVariant(5L));
		// Validate returns true here when it finds errors. Setting CDOREMINIFLO while CDOREMINIME
		// is still set flags CDOREMINIME.
		assertTrue(app.CFG.Validate(0));
		assertEquals(Set.of(Configuration.CONFIGURATIO_CDOREMINIME), app.CFG.PropErrors.keySet());

		// Clearing CDOREMINIME while CDOREMINIFLO is 0 still gives an error, because 0 counts as
		// unset. Only CDOREMINIFLO at 5 on its own passes.
		app.CFG.setCDOREMINIME(new IDVariant());
		app.CFG.setCDOREMINIFLO(new IDVariant(0L));
		assertTrue(app.CFG.Validate(0));
		assertEquals(Set.of(Configuration.CONFIGURATIO_CDOREMINIME), app.CFG.PropErrors.keySet());

		app.CFG.setCDOREMINIFLO(new IDVariant(5L));
		assertFalse(app.CFG.Validate(0));
	}

	@Test
	void everyRequiredReferenceGivesItsMessageAndSkipValidationSavesAnyway() throws Exception {
		MyWebEntryPoint app = TestDb.start();
		int[] required = { Configuration.CONFIGURATIO_IDTIPOCESPTF, Configuration.CONFIGURATIO_IDCLASSFORMA,
				Configuration.CONFIGURATIO_IDCESPPADRTF, Configuration.CONFIGURATIO_IDREFERENTTF,
				Configuration.CONFIGURATIO_IDRESPONSATF, Configuration.CONFIGURATIO_CDRICORRENZA,
				Configuration.CONFIGURATIO_CDENTRONGG, Configuration.CONFIGURATIO_IDCDTIPOLOGI,
				Configuration.CONFIGURATIO_IDRIFTFINIZI, Configuration.CONFIGURATIO_IDRIFTITOFUN,
				Configuration.CONFIGURATIO_IDRIFADDETIT, Configuration.CONFIGURATIO_IDRIFADDEPER,
				Configuration.CONFIGURATIO_IDCDAREFORPR, Configuration.CONFIGURATIO_IDCDAREFRIFO,
				Configuration.CONFIGURATIO_IDCDATREFALL };
		// Alternating null and 0 shows that both count as missing. Each of the 15 properties gets
		// its own message, and the save writes nothing, leaving 203 in place.
		for (int i = 0; i < required.length; i++)
			app.CFG.SetPropByIndex(required[i], i % 2 == 0 ? new IDVariant() : new IDVariant(0L));
		assertThrows(Exception.class, app.CFG::SaveToDB);
		assertEquals(Arrays.stream(required).boxed().collect(Collectors.toSet()), app.CFG.PropErrors.keySet());
		assertEquals("Il dato personalizzato Tipo Partecipante deve essere specificato",
				app.CFG.PropErrors.get(Configuration.CONFIGURATIO_IDCDATREFALL));
		assertEquals(203, stored("IDCdataRefAllievo"));

		// With SKIPVALIDATI at -1 the same invalid values are saved, which stores null.
		app.CFG.setSKIPVALIDATI(new IDVariant(-1L));
		app.CFG.SaveToDB();
		assertNull(stored("IDCdataRefAllievo"));
	}

	@Test
	void perTfMethodWarningIsShownOnceAfterItIsTurnedOn() throws Exception {
		MyWebEntryPoint app = TestDb.start();
		app.CFG.setALLOPERTFMET(new IDVariant(0L));
		app.CFG.EndTransaction();
		assertTrue(app.CFG.PropWarnings.isEmpty());

		// Switching from 0 to -1 yields a warning rather than an error, and the next
		// EndTransaction without a change clears it.
		app.CFG.setALLOPERTFMET(new IDVariant(-1L));
		app.CFG.EndTransaction();
		assertEquals("Attenzione: sarà possibile avere Titoli Formativi che funzionano con meccanismi di calcolo diversi",
				app.CFG.PropWarnings.get(Configuration.CONFIGURATIO_ALLOPERTFMET));
		assertTrue(app.CFG.PropErrors.isEmpty());

		app.CFG.EndTransaction();
		assertTrue(app.CFG.PropWarnings.isEmpty());
		app.CFG.SaveToDB();
		assertEquals(-1, stored("ALLOW_PER_TF_METHOD"));
	}

	@Test
	void explanationFollowsTheCalculationMethod() throws Exception {
		MyWebEntryPoint app = TestDb.start();
		// The explanation text follows DEFACALCMETH after EndTransaction, and again after a
		// restart reads the saved method.
		assertTrue(app.CFG.getCALCMETHEXPL().stringValue().startsWith("I periodi formativi hanno durata fissa"));
		app.CFG.setDEFACALCMETH(new IDVariant(LATEST));
		app.CFG.EndTransaction();
		assertTrue(app.CFG.getCALCMETHEXPL().stringValue().startsWith("La durata dei periodi formativi è variabile"));
		app.CFG.SaveToDB();
		assertTrue(TestDb.start().CFG.getCALCMETHEXPL().stringValue().startsWith("La durata"));
	}

	@Test
	void cdMethodForcesThePerTfMethodOnEveryStart() throws Exception {
		TestDb.start();
		// While Settings.json has CDMethod 105, a stored 0 is set back to -1 on the next start and
		// written to the row. With CDMethod 0, the value stays 0.
		TestDb.exec("qgap_custom", "update QGAP_CONFIGURATION set ALLOW_PER_TF_METHOD = 0");
		assertEquals(-1, TestDb.start().CFG.getALLOPERTFMET().intValue());
		assertEquals(-1, stored("ALLOW_PER_TF_METHOD"));

		TestDb.reset();
		Path settings = TestDb.realPath.resolve("Settings.json");
		Files.writeString(settings, Files.readString(settings).replace("\"CDMethod\":105", "\"CDMethod\":0"));
		assertEquals(0, TestDb.start().CFG.getALLOPERTFMET().intValue());
		assertEquals(0, stored("ALLOW_PER_TF_METHOD"));
	}

	@Test
	void unreadableLegacyTablesGiveMessage999() throws Exception {
		String legacy = System.getProperty("solvobex.legacy.url");
		// Pointing the legacy URL at a missing database makes the start log a message beginning
		// with 999, but the configuration row is still created. The finally block restores the URL
		// for the other tests.
		System.setProperty("solvobex.legacy.url", legacy + "_missing");
		try {
			MyWebEntryPoint app = TestDb.start();
			assertTrue(app.DTTObj.Messages.stream().anyMatch(m -> m.startsWith("999")));
			assertEquals("Unique_ID_Settings_1", stored("ID"));
		} finally {
			System.setProperty("solvobex.legacy.url", legacy);
		}
	}
}
