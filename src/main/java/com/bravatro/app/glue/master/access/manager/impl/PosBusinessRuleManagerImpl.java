package com.bravatro.app.glue.master.access.manager.impl;

import com.bravatro.app.glue.master.access.PosMasterDataFactory;
import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.manager.PosBusinessRuleManager;
import com.bravatro.app.glue.master.access.type.PosRuleValueInfo;

/**
 * <pre>
 * 업무규칙 Rule 정보 습득
 * BizRuleInfo Class : 업무규칙 Rule 정보를 조회하고, 입력 파라미터가 없으면 전체 Rule 값을,
 * 있으면 해당 파라미터에 맞는 Rule 값을 추출한다.
 * </pre>
 * 
 */
public class PosBusinessRuleManagerImpl implements PosBusinessRuleManager {

	/**
	 * With no input parameters the whole rule value set is returned; with any, only the values
	 * matching those parameters are returned.
	 */
	@Override
	public PosRuleValueInfo getRuleValueInfo(String ruleID, String ruleVer,
			String... inputParams) throws PosMasterDataException {
		// A null varargs array, passed explicitly, throws here; calling with no extra arguments
		// gives an empty array and takes the else branch.
		if (inputParams.length != 0) {
			return PosMasterDataFactory.getManager().getBizRuleInfo(ruleID, ruleVer)
					.getRuleValueInfo(inputParams);
		} else {
			return PosMasterDataFactory.getManager().getBizRuleInfo(ruleID, ruleVer)
					.getAllRuleValueInfo();
		}
	}
}
