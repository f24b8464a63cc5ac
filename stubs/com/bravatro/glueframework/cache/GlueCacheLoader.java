// Stand-in for the application framework's cache loader contract: loads the object for a key that
// the cache does not hold.
package com.bravatro.glueframework.cache;

import com.bravatro.glueframework.GlueException;

public interface GlueCacheLoader {
	Object loadCacheObject(Object key, String regionName) throws GlueException;
}
