// Stand-in for the licence library. It holds no licence and always refuses: every solution runs in
// EDUCATION mode and every check answers false, whatever licence file is named.
package com.bravatro.license;

public final class LicenseAPI {
	public enum Solution { GlueMaster }

	public enum LicenseMode { EDUCATION, DEVELOPMENT, PRODUCT }

	private static LicenseAPI s_instance;
	private final ILicenseLogger m_logger;

	private LicenseAPI(ILicenseLogger logger) {
		m_logger = logger;
	}

	public static void initialize(ILicenseLogger logger, String licenseFilePath, Class<?> caller) {
		logger.info("No licence can be read here; " + licenseFilePath + " is ignored and EDUCATION mode applies");
		s_instance = new LicenseAPI(logger);
	}

	public static LicenseAPI getInstance() {
		return s_instance;
	}

	public LicenseMode getLicenseMode(Solution solution) {
		return LicenseMode.EDUCATION;
	}

	public boolean checkLicense(Solution solution) {
		m_logger.error("No valid licence for " + solution);
		return false;
	}
}
