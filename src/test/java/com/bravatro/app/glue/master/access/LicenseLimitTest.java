/*
 * Checks the run limit that applies when the licence manager reports EDUCATION mode: lookups are
 * counted, and the lookup past the limit is refused with GlueInvalidLicenseException.
 */
package com.bravatro.app.glue.master.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravatro.app.glue.master.access.util.license.LicenseManager;
import com.bravatro.glueframework.GlueInvalidLicenseException;
import com.bravatro.license.LicenseAPI;

import org.junit.jupiter.api.Test;

class LicenseLimitTest {

	@Test
	void withoutALicenceTheFiftyFirstLookupInAJvmIsRefused() throws Exception {
		MasterDb.loadSample();
		LicenseManager.getLicenseAPI("license/glue-license.xml");
		assertEquals(LicenseAPI.LicenseMode.EDUCATION, LicenseManager.getLicenseMode());

		// Fifty lookups must pass, and each assertion message says which lookup failed.
		for (int i = 0; i < 50; i++) {
			assertTrue(MasterAccess.checkCodeValue("PAY_TYPE", "PAY", "A1"), "lookup " + (i + 1));
		}
		// The fifty-first lookup is refused with a fixed message.
		GlueInvalidLicenseException e = assertThrows(GlueInvalidLicenseException.class,
				() -> MasterAccess.checkCodeValue("PAY_TYPE", "PAY", "A1"));
		assertEquals("it exceeds run limit!!", e.getMessage());
	}
}
