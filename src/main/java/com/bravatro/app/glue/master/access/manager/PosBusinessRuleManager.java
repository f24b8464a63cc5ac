package com.bravatro.app.glue.master.access.manager;

import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.type.PosRuleValueInfo;

public interface PosBusinessRuleManager 
{

	/**
	 * inputParams are passed as varargs and may be empty.
	 */
	public PosRuleValueInfo getRuleValueInfo(
			String ruleID, String ruleVer, String... inputParams) throws PosMasterDataException;
	
}
