/*
 * Base class for the master cache loaders. The cache calls loadCacheObject with a key, the key's
 * text is split into parts, and the subclass's searchMasterData turns those parts into the cached
 * object.
 */
package com.bravatro.app.glue.master.access.loader;

import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants;
import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.cache.GlueCacheLoader;
import com.bravatro.glueframework.dao.jdbc.GlueGenericJdbcDao;

import org.springframework.beans.factory.InitializingBean;

public abstract class PosMasterLoader implements GlueCacheLoader, InitializingBean 
{
	protected GlueGenericJdbcDao m_dao;

	@Override
	public void afterPropertiesSet() throws Exception 
	{
		// A missing dao makes bean initialization fail, so the error shows before the first cache
		// load.
		if (m_dao == null) {
			throw new PosMasterDataException("Check 'dao' in glue-master-access.xml");
		}
	}

	@Override
	public Object loadCacheObject(Object key, String regionName) throws GlueException 
	{
		return searchMasterData(parseKey(key.toString()));
	}
	
	protected abstract Object searchMasterData(String... keys) throws PosMasterDataException;
	
	public void setDao(GlueGenericJdbcDao dao) {
		m_dao = dao;
	}
	
	private String[] parseKey(String key) {
		// String.split treats the separator as a regular expression and drops trailing empty
		// parts, so an ID followed only by a separator yields one element.
		return key.split(PosMasterAccessConstants.CACHE_KEY_SEPARATOR);
	}
}
