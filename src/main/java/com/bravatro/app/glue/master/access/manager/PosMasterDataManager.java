package com.bravatro.app.glue.master.access.manager;

import com.bravatro.app.glue.master.access.entity.PosBusinessRuleInfo;
import com.bravatro.app.glue.master.access.entity.PosCalculationRuleInfo;
import com.bravatro.app.glue.master.access.entity.PosInterfaceFormatInfo;
import com.bravatro.app.glue.master.access.entity.PosMasterCodeInfo;

public interface PosMasterDataManager 
{
	/**
	 * Code and rule lookups take an ID and a version.
	 */
	public PosMasterCodeInfo getMasterCodeInfo(String codeID, String codeVer);
	
	public PosBusinessRuleInfo getBizRuleInfo(String ruleID, String ruleVer);
	
	public PosCalculationRuleInfo getCalcRuleInfo(String calcID, String calcVer);

	/**
	 * Only the TC ID is passed here; its format ID and version are looked up.
	 */
	public PosInterfaceFormatInfo getInfFormatInfo(String tcID);
	
}
