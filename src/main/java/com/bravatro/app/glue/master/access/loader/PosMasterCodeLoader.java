/*
 * Loads a master code set for one ID and version from the cache key. The header query, bound with
 * the master-code type and the current time, must return at least one row. Its first row becomes
 * the header, and the code rows are then read with ID and version only. An empty header result
 * throws PosMasterDataException naming the ID and version.
 */
package com.bravatro.app.glue.master.access.loader;

import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants;
import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants.MasterTypes;
import com.bravatro.app.glue.master.access.entity.PosMasterCodeInfo;
import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class PosMasterCodeLoader extends PosMasterLoader
{

	@Override
	protected Object searchMasterData(String... keys) throws PosMasterDataException 
	{
		// No DAO is handed to this info object, unlike the other master types here.
		PosMasterCodeInfo codeInfo = new PosMasterCodeInfo();
		
		String codeID = keys[0];
		String codeVer = keys[1];

		List<Object> params = new ArrayList<Object>(4);
		params.add(codeID);
		params.add(codeVer);
		params.add(MasterTypes.MC.toString());
		params.add(new Date());
		
		GlueParameter<List<Object>> glueParams = new GlueParameter<List<Object>>();
		glueParams.setParameter(params);

		List<Map<String, Object>> results = m_dao.find(PosMasterAccessConstants.QUERY_SELECT_MASTER_COMMON, glueParams);
		if (results.size() > 0) {
			codeInfo.setMasterCommonInfo(results.get(0));
			
			params = new ArrayList<Object>(2);
			params.add(codeID);
			params.add(codeVer);
			
			glueParams = new GlueParameter<List<Object>>();
			glueParams.setParameter(params);
			
			results = m_dao.find(PosMasterAccessConstants.QUERY_SELECT_MASTER_CODE, glueParams);
			codeInfo.setMasterCodeInfo(results);

		} else {
			throw new PosMasterDataException(MasterTypes.MC.getDesc() +
					" does not found!!! : ID/VER["+ codeID + "/" + codeVer +"]");
		}

		return codeInfo;
	}

}
