/*
 * Loads one business rule master for the cache, using the ID and version that the base loader
 * splits out of the cache key. It first reads the shared master header with the rule type and the
 * current time. Only when that returns a row does it read the layout rows and the data rows, bound
 * with ID and version alone. An empty header result throws PosMasterDataException, so no object is
 * returned.
 */
package com.bravatro.app.glue.master.access.loader;

import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants;
import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants.MasterTypes;
import com.bravatro.app.glue.master.access.entity.PosBusinessRuleInfo;
import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class PosBusinessRuleLoader extends PosMasterLoader
{

	@Override
	protected Object searchMasterData(String... keys) throws PosMasterDataException 
	{
		PosBusinessRuleInfo ruleInfo = new PosBusinessRuleInfo();
		// The info object is given the same DAO that this loader queries with.
		ruleInfo.setDAO(m_dao);
		
		// keys come from splitting the cache key, so a key with fewer than two parts throws
		// ArrayIndexOutOfBoundsException here.
		String ruleID = keys[0];
		String ruleVer = keys[1];

		List<Object> params = new ArrayList<Object>(4);
		params.add(ruleID);
		params.add(ruleVer);
		params.add(MasterTypes.BR.toString());
		params.add(new Date());
		
		GlueParameter<List<Object>> glueParams = new GlueParameter<List<Object>>();
		glueParams.setParameter(params);
		
		List<Map<String, Object>> results = m_dao.find(PosMasterAccessConstants.QUERY_SELECT_MASTER_COMMON, glueParams);
		if (results.size() > 0) {
			ruleInfo.setMasterCommonInfo(results.get(0));
			
			params = new ArrayList<Object>(2);
			params.add(ruleID);
			params.add(ruleVer);
			
			glueParams = new GlueParameter<List<Object>>();
			glueParams.setParameter(params);
			
			results = m_dao.find(PosMasterAccessConstants.QUERY_SELECT_BUSINESS_RULE_LAYOUT, glueParams);
			ruleInfo.setBusinessRuleLayout(results);

			results = m_dao.find(PosMasterAccessConstants.QUERY_SELECT_BUSINESS_RULE_DATA, glueParams);
			ruleInfo.setBusinessRuleData(results);
			
		} else {
			throw new PosMasterDataException(MasterTypes.BR.getDesc() +
					" does not found!!! : ID/VER["+ ruleID + "/" + ruleVer +"]");
		}

		return ruleInfo;
	}

}
