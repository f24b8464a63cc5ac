// Stand-in for the application framework's cache manager. Entries live in JCS regions (configured
// by cache.ccf), so the JCS admin tools see the same entries; on a miss the loader is asked and its
// result is put into the region.
package com.bravatro.glueframework.cache;

import com.bravatro.glueframework.GlueException;

import org.apache.jcs.JCS;
import org.apache.jcs.access.exception.CacheException;

public class GlueCacheManager {

	public Object getCacheObject(Object key, String regionName, GlueCacheLoader loader) {
		JCS region = getRegion(regionName);
		Object value = region.get(key);
		if (value == null) {
			value = loader.loadCacheObject(key, regionName);
			try {
				region.put(key, value);
			} catch (CacheException e) {
				throw new GlueException("Cannot put [" + key + "] into region " + regionName, e);
			}
		}
		return value;
	}

	public void removeCacheObject(Object key, String regionName) {
		try {
			getRegion(regionName).remove(key);
		} catch (CacheException e) {
			throw new GlueException("Cannot remove [" + key + "] from region " + regionName, e);
		}
	}

	private JCS getRegion(String regionName) {
		try {
			return JCS.getInstance(regionName);
		} catch (CacheException e) {
			throw new GlueException("Cannot open cache region " + regionName, e);
		}
	}
}
