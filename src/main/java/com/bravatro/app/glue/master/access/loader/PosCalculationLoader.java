/*
 * Builds a calculation rule master object for one ID and version taken from the cache key. The
 * header query is bound with ID, version, the calculation type code and the current time. When it
 * returns a row, four more queries bound with only ID and version fill the items, factors,
 * formulas and in/out definitions. With no header row a PosMasterDataException is thrown instead.
 */
package com.bravatro.app.glue.master.access.loader;

import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants;
import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants.MasterTypes;
import com.bravatro.app.glue.master.access.entity.PosCalculationRuleInfo;
import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class PosCalculationLoader extends PosMasterLoader
{

	@Override
	protected Object searchMasterData(String... keys) throws PosMasterDataException 
	{
		PosCalculationRuleInfo ruleInfo = new PosCalculationRuleInfo();
		ruleInfo.setDAO(m_dao);
		
		String calcID = keys[0];
		String calcVer = keys[1];

		List<Object> params = new ArrayList<Object>(4);
		params.add(calcID);
		params.add(calcVer);
		params.add(MasterTypes.CR.toString());
		// The time is taken when this load runs, not when the key was built.
		params.add(new Date());
		
		GlueParameter<List<Object>> glueParams = new GlueParameter<List<Object>>();
		glueParams.setParameter(params);
		
		List<Map<String, Object>> results = m_dao.find(PosMasterAccessConstants.QUERY_SELECT_MASTER_COMMON, glueParams);
		if (results.size() > 0) {
			// Only the first header row is kept, and any further rows are ignored.
			ruleInfo.setMasterCommonInfo(results.get(0));
			
			params = new ArrayList<Object>(2);
			params.add(calcID);
			params.add(calcVer);
			
			glueParams = new GlueParameter<List<Object>>();
			// One parameter object serves all four detail queries because they take the same two
			// values.
			glueParams.setParameter(params);
			
			results = m_dao.find(PosMasterAccessConstants.QUERY_SELECT_CALCULATION_ITEM, glueParams);
			ruleInfo.setCalculationRuleItem(results);
			
			results = m_dao.find(PosMasterAccessConstants.QUERY_SELECT_CALCULATION_FACTOR, glueParams);
			ruleInfo.setCalculationRuleFactor(results);

			results = m_dao.find(PosMasterAccessConstants.QUERY_SELECT_CALCULATION_FORMULA, glueParams);
			ruleInfo.setCalculationRuleFormula(results);
			
			results = m_dao.find(PosMasterAccessConstants.QUERY_SELECT_CALCULATION_INOUT, glueParams);
			ruleInfo.setCalculationRuleInout(results);
			
		} else {
			throw new PosMasterDataException(MasterTypes.CR.getDesc() +
					" does not found!!! : ID/VER["+ calcID + "/" + calcVer +"]");
		}

		return ruleInfo;
	}

}
