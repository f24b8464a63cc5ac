/*
 * Forwards the license library's ILicenseLogger callbacks to a GlueLog, so license messages end up
 * in the application's log.
 */
package com.bravatro.app.glue.master.access.util.license;

import com.bravatro.glueframework.util.log.GlueLog;
import com.bravatro.glueframework.util.log.GlueLogFactory;
import com.bravatro.license.ILicenseLogger;

public class LicenseLogger implements ILicenseLogger {
	/**
	 * One static logger, named after this class, serves every instance and all four forwarded
	 * calls.
	 */
	private static GlueLog logger = GlueLogFactory.getLogger(LicenseLogger.class);

	public void debug(String debugMessage) {
		logger.debug(debugMessage);
	}

	public void info(String infoMessage) {
		logger.info(infoMessage);
	}

	public void error(String errorMessage) {
		logger.error(errorMessage);
	}

	public void error(String errorMessage, Throwable throwable) {
		logger.error(errorMessage, throwable);
	}
}
