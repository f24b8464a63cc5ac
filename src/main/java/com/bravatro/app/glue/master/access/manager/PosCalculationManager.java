package com.bravatro.app.glue.master.access.manager;

import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.type.PosCalcValueInfo;

import java.util.List;

public interface PosCalculationManager 
{

	/**
	 * Each input item's parameters are passed as a String array.
	 */
	public PosCalcValueInfo getCalcValueInfo(
			String calcID, String calcVer, List<String[]> inputParamList) 
				throws PosMasterDataException;
	
}
