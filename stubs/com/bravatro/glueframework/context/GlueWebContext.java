// Stand-in for the application framework's web request context; it adds nothing to GlueContext.
package com.bravatro.glueframework.context;

public class GlueWebContext extends GlueContext {
	private static final long serialVersionUID = 1L;
}
