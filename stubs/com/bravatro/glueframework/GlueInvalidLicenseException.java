// Stand-in for the application framework's licence exception (the framework is not available).
package com.bravatro.glueframework;

public class GlueInvalidLicenseException extends GlueException {
	private static final long serialVersionUID = 1L;

	public GlueInvalidLicenseException(String message) {
		super(message);
	}
}
