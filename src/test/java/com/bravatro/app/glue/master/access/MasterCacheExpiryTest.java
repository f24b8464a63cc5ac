/*
 * Checks that a business rule cached with an END_DT about two seconds ahead still gives its result
 * after that time passes, once the row's END_DT has been moved later.
 */
package com.bravatro.app.glue.master.access;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

class MasterCacheExpiryTest {

	@Test
	void expiredRuleIsEvictedAndLoadedAgainAsARule() throws Exception {
		MasterDb.loadSample();
		MasterAccess.checkCodeValue("PAY_TYPE", "PAY", "A1"); // starts the library before the clock runs
		// The rule ends two seconds from now, so the first lookup caches a copy whose end time
		// passes while the test runs.
		long end = System.currentTimeMillis() + 2000;
		MasterDb.execute("INSERT INTO MST_COMMON VALUES ('BR_EXPIRY', 1, 'BR', 'SG', 'Expiring rule', '2000-01-01 00:00:00', ?)",
				new Timestamp(end));
		MasterDb.execute("INSERT INTO MST_BR_LAYOUT (CM_ID, CM_VER, LAYOUT_SEQ, STD_ID, COND_YN) VALUES"
				+ " ('BR_EXPIRY', 1, 1, 'KEY', 'Y'), ('BR_EXPIRY', 1, 2, 'VAL', 'N')");
		MasterDb.execute("INSERT INTO MST_BR_DATA (CM_ID, CM_VER, DATA_SEQ, LAYOUT_SEQ, BR_DATA) VALUES"
				+ " ('BR_EXPIRY', 1, 0, 2, 'none'), ('BR_EXPIRY', 1, 1, 1, 'K'), ('BR_EXPIRY', 1, 1, 2, 'found')");

		assertEquals("found", MasterAccess.getRuleValueInfo("BR_EXPIRY", new String[] { "K" }).getRuleResult(0)[0]);

		// END_DT moves a day later in the database only; the cached copy keeps the old end, and
		// the reload needs a version that is still active.
		MasterDb.execute("UPDATE MST_COMMON SET END_DT = DATEADD(DAY, 1, END_DT) WHERE CM_ID = 'BR_EXPIRY'");
		Thread.sleep(Math.max(0, end - System.currentTimeMillis()) + 100);

		assertEquals("found", MasterAccess.getRuleValueInfo("BR_EXPIRY", new String[] { "K" }).getRuleResult(0)[0]);
	}
}
