// Stand-in for the application framework's base exception (the framework is not available).
package com.bravatro.glueframework;

public class GlueException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public GlueException(String message) {
		super(message);
	}

	public GlueException(String message, Throwable cause) {
		super(message, cause);
	}
}
