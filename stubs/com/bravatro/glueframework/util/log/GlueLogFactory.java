// Stand-in for the application framework's logger factory: one SLF4J logger per class.
package com.bravatro.glueframework.util.log;

import org.slf4j.LoggerFactory;

public final class GlueLogFactory {
	private GlueLogFactory() { }

	public static GlueLog getLogger(Class<?> clazz) {
		return new GlueLog(LoggerFactory.getLogger(clazz));
	}
}
