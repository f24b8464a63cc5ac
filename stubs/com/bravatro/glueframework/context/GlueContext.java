// Stand-in for the application framework's request context: named values handed to and from a
// business service.
package com.bravatro.glueframework.context;

import java.util.HashMap;

public class GlueContext extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;
}
