/*
 * Keeps one lazily created LicenseAPI and the GlueMaster license mode it reports, and gates each
 * access by that mode. Until getLicenseAPI succeeds, the mode stays EDUCATION. EDUCATION allows a
 * fixed number of calls before throwing. DEVELOPMENT and PRODUCT re-verify the license on every
 * call and stall when it fails. All state is static and shared by every caller.
 */
package com.bravatro.app.glue.master.access.util.license;

import com.bravatro.glueframework.GlueInvalidLicenseException;
import com.bravatro.glueframework.util.log.GlueLog;
import com.bravatro.glueframework.util.log.GlueLogFactory;
import com.bravatro.license.LicenseAPI;

public final class LicenseManager {
	private static final GlueLog m_logger = GlueLogFactory.getLogger(LicenseManager.class);
	private static LicenseAPI licenseAPI = null;
	private static LicenseAPI.LicenseMode licenseMode = LicenseAPI.LicenseMode.EDUCATION;
	private static int runCount = 1;
	private static int licenseAvailableCount = 50;

	public static LicenseAPI.LicenseMode getLicenseMode() {
		return licenseMode;
	}

	public static LicenseAPI getLicenseAPI(String licenseXmlFilePath) throws Exception {
		if (licenseAPI == null) {
			LicenseAPI.initialize(new LicenseLogger(), licenseXmlFilePath, LicenseManager.class);
			licenseAPI = LicenseAPI.getInstance();
			licenseMode = licenseAPI.getLicenseMode(LicenseAPI.Solution.GlueMaster);

			// checkLicense() runs here even when trace logging is off, because the argument array
			// is built before the call.
			m_logger.trace("{} -> {} : {}", new Object[] { licenseXmlFilePath, licenseMode, checkLicense() });
		}
		return licenseAPI;
	}

	/**
	 * runCount is not reset, so an EDUCATION count carries on after the API is invalidated.
	 */
	public static void invalidateLicenseAPI() {
		licenseAPI = null;
		licenseMode = LicenseAPI.LicenseMode.EDUCATION;
	}

	public static int checkLicenseMode() {
		switch (licenseMode) {
		case EDUCATION:
			m_logger.warn("running in EDUCATION MODE : {}", runCount);
			// With the limit of 50, calls one through 50 pass and return 1 to 50. The 51st call
			// throws.
			if (runCount > licenseAvailableCount) {
				for (int i = 0; i < 10; i++) {
					m_logger.error("it exceeds run limit in EDUCATION mode!!");
					System.out.println("it exceeds run limit in EDUCATION mode!!");
				}
				throw new GlueInvalidLicenseException("it exceeds run limit!!");
			}
			runCount++;
			break;
		case DEVELOPMENT:
		case PRODUCT:
			if (!checkLicense()) {
				m_logger.error("Please check license file!! : GlueMaster Access is delayed by 10 seconds!!");
				try {
					Thread.sleep(10000L);
				} catch (InterruptedException e) {
				}
				runCount = 0;
			} else {
				runCount = 1;
			}
			break;
		}
		// A valid DEVELOPMENT or PRODUCT license gives 0, and a failed one gives -1 after the
		// delay.
		return runCount - 1;
	}

	private static boolean checkLicense() {
		try {
			if (licenseAPI == null) {
				return false;
			}
			return licenseAPI.checkLicense(LicenseAPI.Solution.GlueMaster);
		} catch (Exception e) {
			m_logger.error("Check license fail!!!", e);
		}
		return false;
	}
}
