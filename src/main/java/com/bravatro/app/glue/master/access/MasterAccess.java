package com.bravatro.app.glue.master.access;

import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.manager.PosBusinessRuleManager;
import com.bravatro.app.glue.master.access.manager.PosCalculationManager;
import com.bravatro.app.glue.master.access.manager.PosInterfaceManager;
import com.bravatro.app.glue.master.access.manager.PosMasterCodeManager;
import com.bravatro.app.glue.master.access.manager.impl.PosBusinessRuleManagerImpl;
import com.bravatro.app.glue.master.access.manager.impl.PosCalculationManagerImpl;
import com.bravatro.app.glue.master.access.manager.impl.PosInterfaceManagerImpl;
import com.bravatro.app.glue.master.access.manager.impl.PosMasterCodeManagerImpl;
import com.bravatro.app.glue.master.access.type.PosCalcValueInfo;
import com.bravatro.app.glue.master.access.type.PosCodeValueInfo;
import com.bravatro.app.glue.master.access.type.PosCodeValueList;
import com.bravatro.app.glue.master.access.type.PosInfValueInfo;
import com.bravatro.app.glue.master.access.type.PosRuleValueInfo;

import java.util.List;
import java.util.Map;

/**
 * ȸ ȸ Ƿ Delegator static interface ø Master Code, Business Rule,
 * Calculation Rule, Interface Format Facade ȿ ϸ å̴.
 */
public class MasterAccess {

	/**
	 * ҵ ڵ  retrieving
	 * Ʈ System-Level Private ڵ ִ 쿡 Ŭ̾Ʈ
	 * ü  ڵ尪  System-Level Private  code value ϵ Ѵ.
	 * @param codeID  ڵID
	 * @param category 
	 * @param codeValue  ڵ尪
	 * @return  ڵ尪
	 */
	public static boolean checkCodeValue(String codeID, String category, String codeValue) throws PosMasterDataException {
		// A null version is passed on, so the three-argument form leaves the version choice to the
		// code manager; every short overload below follows this rule.
		return checkCodeValue(codeID, null, category, codeValue);
	}

	/**
	 * ҵ ڵ  retrieving
	 * Ʈ System-Level Private ڵ ִ 쿡 Ŭ̾Ʈ 
	 * ü  ڵ尪  System-Level Private  code value ϵ Ѵ.
	 * @param codeID  ڵID
	 * @param codeVer  ڵ
	 * @param category 
	 * @param codeValue  ڵ尪
	 * @return  ڵ尪
	 */
	public static boolean checkCodeValue(String codeID, String codeVer, String category, String codeValue) throws PosMasterDataException {
		// A new manager object is built on each call, so no state is kept in this class between
		// calls.
		return getCodeManager().checkCodeValue(codeID, codeVer, category, codeValue);
	}

	/**
	 * ҵ   ϴ  retrieving
	 * @param codeID  ڵID
	 * @param category 
	 * @param codeValue  ڵ尪
	 * @param rangeValue  ڵ尪
	 * @return    Ȯ ( true)
	 */	
	public static boolean isValidRangeValue(String codeID, String category, String codeValue, int rangeValue) throws PosMasterDataException {
		// This goes straight to the manager with a null version rather than through the
		// five-argument overload; both paths end in the same manager call.
		return getCodeManager().isValidRangeValue(codeID, null, category, codeValue, rangeValue);
	}

	/**
	 * ҵ   ϴ  retrieving
	 * @param codeID  ڵID
	 * @param codeVer  ڵ
	 * @param category 
	 * @param codeValue  ڵ尪
	 * @param rangeValue  ڵ尪
	 * @return    Ȯ ( true)
	 */
	public static boolean isValidRangeValue(String codeID, String codeVer, String category, String codeValue, int rangeValue) throws PosMasterDataException {
		return getCodeManager().isValidRangeValue(codeID, codeVer, category, codeValue, rangeValue);
	}
	
	/**
	 * ҵ  ڵ忡 ش  retrieving
	 * Ŭ̾Ʈ ü  ڵ尪  retrieving   
	 * @param codeID  ڵID
	 * @param category 
	 * @param codeValue  ڵ尪
	 * @return  Ǵ  ڵťü
	 */
	public static PosCodeValueInfo getCodeValueInfo(String codeID, String category, String codeValue) throws PosMasterDataException {
		return getCodeValueInfo(codeID, null, category, codeValue);
	}

	/**
	 * ҵ  ڵ忡 ش  retrieving
	 * Ŭ̾Ʈ ü  ڵ尪  retrieving   
	 * @param codeID  ڵID
	 * @param codeVer  ڵ
	 * @param category 
	 * @param codeValue  ڵ尪
	 * @return  Ǵ  ڵťü
	 */
	public static PosCodeValueInfo getCodeValueInfo(String codeID, String codeVer, String category, String codeValue) throws PosMasterDataException {
		return getCodeManager().getCodeValueInfo(codeID, codeVer, category, codeValue);
	}	
	
	/**
	 * ҵ ڵ  retrieving
	 * Ŭ̾Ʈ ü ڵID  ȣд. Ȯ ڵID 
	 * ۽ɿ ڵ尪 ü  Ѵ.
	 * @param codeID  ڵID
	 * @param category 
	 * @return  ڵ尪
	 */
	public static PosCodeValueList getCodeList(String codeID, String category) throws PosMasterDataException {
		return getCodeList(codeID, null, category);
	}

	/**
	 * ҵ ڵ  retrieving
	 * Ŭ̾Ʈ ü ڵID  ȣд. Ȯ ڵID 
	 * ۽ɿ ڵ尪 ü  Ѵ.
	 * @param codeID  ڵID
	 * @param codeVer  ڵ
	 * @param category 
	 * @return  ڵ尪
	 */
	public static PosCodeValueList getCodeList(String codeID, String codeVer, String category) throws PosMasterDataException {
		return getCodeManager().getCodeList(codeID, codeVer, category);
	}

	/**
	 * ҵ ڵ带 ڵ尪 retrieving
	 * @param codeID  ڵID
	 * @param category
	 * @param isAsc  ()
	 * @return  ڵ尪
	 */
	public static PosCodeValueList getCodeListOrderByValue(String codeID, String category, boolean isAsc) throws PosMasterDataException {
		return getCodeListOrderByValue(codeID, null, category, isAsc);
	}

	/**
	 * ҵ ڵ带 ڵ尪 retrieving
	 * @param codeID  ڵID
	 * @param codeVer  ڵ
	 * @param category
	 * @param isAsc  ()
	 * @return  ڵ尪
	 */
	public static PosCodeValueList getCodeListOrderByValue(String codeID, String codeVer, String category, boolean isAsc) throws PosMasterDataException {
		return getCodeManager().getCodeListOrderByValue(codeID, codeVer, category, isAsc);
	}

	/**
	 * ҵ ڵ带 ڵ尪 retrieving
	 * @param codeID  ڵID
	 * @param category
	 * @param isAsc  ()
	 * @return  ڵ尪
	 */
	public static PosCodeValueList getCodeListOrderByMean(String codeID, String category, boolean isAsc) throws PosMasterDataException {
		return getCodeListOrderByMean(codeID, null, category, isAsc);
	}

	/**
	 * ҵ ڵ带 ڵ尪 retrieving
	 * @param codeID  ڵID
	 * @param codeVer  ڵ
	 * @param category
	 * @param isAsc  ()
	 * @return  ڵ尪
	 */
	public static PosCodeValueList getCodeListOrderByMean(String codeID, String codeVer, String category, boolean isAsc) throws PosMasterDataException {
		return getCodeManager().getCodeListOrderByMean(codeID, codeVer, category, isAsc);
	}

	/**
	 * ҵ ڵ带 Ĺȣ  retrieving
	 * @param codeID  ڵID
	 * @param category
	 * @return 
	 */
	public static PosCodeValueList getCodeListOrderBySequence(String codeID, String category) throws PosMasterDataException {
		return getCodeListOrderBySequence(codeID, null, category);
	}
	
	/**
	 * ҵ ڵ带 Ĺȣ  retrieving
	 * @param codeID  ڵID
	 * @param codeVer  ڵ
	 * @param category
	 * @return 
	 */
	public static PosCodeValueList getCodeListOrderBySequence(String codeID, String codeVer, String category) throws PosMasterDataException {
		return getCodeManager().getCodeListOrderBySequence(codeID, codeVer, category);
	}
	
	/**
	 * ҵ ڵ带 ¥ڿ  retrieving
	 * @param codeID  ڵID
	 * @param category
	 * @param startString ˻ ڿ
	 * @return 
	 */
	public static PosCodeValueList getCodeListStartWith(String codeID, String category, String startString) throws PosMasterDataException {
		return getCodeListStartWith(codeID, null, category, startString);
	}
	
	/**
	 * ҵ ڵ带 ¥ڿ  retrieving
	 * @param codeID  ڵID
	 * @param codeVer  ڵ
	 * @param category
	 * @param startString ˻ ڿ
	 * @return 
	 */
	public static PosCodeValueList getCodeListStartWith(String codeID, String codeVer, String category, String startString) throws PosMasterDataException {
		return getCodeManager().getCodeListStartWith(codeID, codeVer, category, startString);
	}
	
	/**
	 * Ŭ̾Ʈ ҵ Ģ ȣ ش  zero or one  retrieving
	 * @param ruleID  ֽĺڰԷ
	 * @param inputParams  Է Է
	 * @return Ģ ü
	 */
	public static PosRuleValueInfo getRuleValueInfo(String ruleID, String...inputParams) throws PosMasterDataException {
		// The null version sits between the rule ID and the varargs, so a caller who wants a
		// version must use the other overload; a version string given here would be read as the
		// first input parameter.
		return getRuleValueInfo(ruleID, null, inputParams);
	}

	/**
	 * Ŭ̾Ʈ ҵ Ģ ֹؼ ش  zero or one  retrieving
	 * @param ruleID  ֽĺڰԷ
	 * @param ruleVer  Է
	 * @param inputParams  Է Է
	 * @return Ģ ü
	 */
	public static PosRuleValueInfo getRuleValueInfo(String ruleID, String ruleVer, String...inputParams) throws PosMasterDataException {
		return getRuleManager().getRuleValueInfo(ruleID, ruleVer, inputParams);
	}

	/**
	 * ҵ Ģ ϴ    zero or n  retrieving
	 * @param ruleID  ֽĺڰԷ
	 * @return Ģ ü
	 */
	public static PosRuleValueInfo getAllRuleValueInfo(String ruleID) throws PosMasterDataException {
		return getAllRuleValueInfo(ruleID, null);
	}

	/**
	 * ҵ Ģ ϴ    zero or n  retrieving
	 * @param ruleID  ֽĺڰԷ
	 * @param ruleVer  Է
	 * @return Ģ ü
	 */
	public static PosRuleValueInfo getAllRuleValueInfo(String ruleID, String ruleVer) throws PosMasterDataException {
		// This calls the same manager method as getRuleValueInfo but with no input parameters, so
		// what it returns depends on how the manager treats an empty varargs array.
		return getRuleManager().getRuleValueInfo(ruleID, ruleVer);
	}

	/**
	 * ҵ ش Կ ش ϴ retrieving
	 * Ŭ̾Ʈ ü   ڿ ش ϴ  retrieving   
	 * @param calcID Ȱ준̵Է
	 * @param inputParamList  Է Է
	 */
	public static PosCalcValueInfo getCalcValueInfo(String calcID, List<String[]> inputParamList) throws PosMasterDataException {
		// Each element of the list is a String array passed through unchanged to the calculation
		// manager.
		return getCalcValueInfo(calcID, null, inputParamList);
	}

	/**
	 * ҵ ش Կ ش ϴ retrieving
	 * Ŭ̾Ʈ ü   ڿ ش ϴ  retrieving   
	 * @param calcID Ȱ준̵Է
	 * @param calcVer  Է
	 * @param inputParamList  Է Է
	 */
	public static PosCalcValueInfo getCalcValueInfo(String calcID, String calcVer, List<String[]> inputParamList) throws PosMasterDataException {
		return getCalcManager().getCalcValueInfo(calcID, calcVer, inputParamList);
	}

	/**
	 * The interface methods below have no version argument; each one hands its TC ID and message
	 * straight to a new interface manager.
	 */
	public static PosInfValueInfo getInfValueInfo(String tcID, String message) throws PosMasterDataException {
		return getInfManager().getInfValueInfo(tcID, message);
	}

	public static PosInfValueInfo getInfValueInfo(String tcID, Map<String, String> messageMap) throws PosMasterDataException {
		return getInfManager().getInfValueInfo(tcID, messageMap);
	}

	/**
	 * parseMessage and createMessage both take the TC ID, so the same TC ID is used to read a
	 * message into a map and to build one back from it.
	 */
	public static Map<String, String> parseMessage(String tcID, String message) throws PosMasterDataException {
		return getInfManager().parseMessage(tcID, message);
	}

	public static String createMessage(String tcID, Map<String, String> messageMap) throws PosMasterDataException {
		return getInfManager().createMessage(tcID, messageMap);
	}
	
	public static List<String[]> getErrorList(String tcID, String message) throws PosMasterDataException {
		return getInfManager().getErrorList(tcID, message);
	}

	public static List<String[]> getErrorList(String tcID, Map<String, String> messageMap) throws PosMasterDataException {
		return getInfManager().getErrorList(tcID, messageMap);
	}

	/**
	 * A new implementation is returned on each call, so no instance is shared between callers or
	 * threads through this class.
	 */
	private static PosMasterCodeManager getCodeManager() {
		return new PosMasterCodeManagerImpl();
	}

	private static PosBusinessRuleManager getRuleManager() {
		return new PosBusinessRuleManagerImpl();
	}

	private static PosCalculationManager getCalcManager() {
		return new PosCalculationManagerImpl();
	}

	private static PosInterfaceManager getInfManager() {
		return new PosInterfaceManagerImpl();
	}

}
