// Stand-in for the application framework's logger: hands every call on to SLF4J, "{}" placeholders
// included; a Throwable given last is logged as the exception.
package com.bravatro.glueframework.util.log;

import org.slf4j.Logger;

public class GlueLog {
	private final Logger m_logger;

	GlueLog(Logger logger) {
		m_logger = logger;
	}

	public void trace(String message, Object... args) {
		m_logger.trace(message, args);
	}

	public void debug(String message, Object... args) {
		m_logger.debug(message, args);
	}

	public void info(String message, Object... args) {
		m_logger.info(message, args);
	}

	public void warn(String message, Object... args) {
		m_logger.warn(message, args);
	}

	public void error(String message, Object... args) {
		m_logger.error(message, args);
	}
}
