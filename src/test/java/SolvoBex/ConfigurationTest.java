package SolvoBex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigurationTest {
	@BeforeEach
	void reset() throws Exception {
		TestDb.reset();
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
}
