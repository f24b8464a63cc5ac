package com.bravatro.app.glue.master.access.manager.impl;

import com.bravatro.app.glue.master.access.PosMasterDataFactory;
import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.manager.PosCalculationManager;
import com.bravatro.app.glue.master.access.type.PosCalcValueInfo;

import java.util.List;

/**
 * <pre>
 * 계산식 정보를 습득한다.
 * CalcRuleInfo Class : 계산식 정보를 조회하고 입력 파라미터 리스트에 대한 계산식 값을 추출한다.
 * </pre>
 * 
 */
public class PosCalculationManagerImpl implements PosCalculationManager {

	/**
	 * Looks up the formula by ID and version, then evaluates it once with the list, which holds one
	 * parameter array per input item.
	 */
	@Override
	public PosCalcValueInfo getCalcValueInfo(String calcID, String calcVer,
			List<String[]> inputParamList) throws PosMasterDataException {
		return PosMasterDataFactory.getManager().getCalcRuleInfo(calcID, calcVer)
				.getCalcValueInfo(inputParamList);
	}
}
