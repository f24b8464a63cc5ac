// Stand-in for the licence library's logger callback (the licence library is not available).
package com.bravatro.license;

public interface ILicenseLogger {
	void debug(String message);

	void info(String message);

	void error(String message);

	void error(String message, Throwable throwable);
}
