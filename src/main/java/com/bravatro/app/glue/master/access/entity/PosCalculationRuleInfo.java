package com.bravatro.app.glue.master.access.entity;

import com.bravatro.app.glue.master.access.MasterAccess;
import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants;
import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.type.PosCalcValueInfo;
import com.bravatro.app.glue.master.access.type.PosRuleValueInfo;
import com.bravatro.app.glue.master.access.util.PosMasterUtil;
import com.bravatro.glueframework.dao.jdbc.GlueGenericJdbcDao;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 계산형 기준정보 데이터 관리 Class
 *
 * PosMasterCommonInfo 상속
 * m_itemInfo    : 입력 항목 정보
 * m_factorInfo  : 요소 테이블 정보
 * m_formulaInfo : 계산수식 정보
 * m_inoutInfo   : 입출력 정보
 *
 * CalcRuleItemInfo    : List&lt;Map&lt;ITEM_LABEL, 입력 항목명>>
 * CalcRuleFactorInfo  : Map&lt;ITEM_SEQ , List&lt;Map&lt;FACTOR_SEQ, 첫번째 요소값[값, 연산자 종류의 값에 따라 달라짐]>>>
 * CalcRuleFormulaInfo : List&lt;Map&lt;FORMULA_COND, 수식 조건[빈 값 가능]>>
 * CalcRuleInoutInfo   : Map&lt;CR_COND,   입출력 정보 데이터 조건[빈 값 가능]>
 *                       Map&lt;APPROX_TP, 근사화 방법 정보>
 *                       Map&lt;DECIMAL_PREC, 소수점 자릿수[빈 값 가능]>
 *                       Map&lt;UOM_NM, 단위>
 * </pre>
 */

public class PosCalculationRuleInfo extends PosMasterCommonInfo {
	private static final long serialVersionUID = -1636873954178508169L;

	private static final String ITEM_SEQ = "ITEM_SEQ";
	private static final String ITEM_LABEL = "ITEM_LABEL";
	private static final String STD_NM = "STD_NM";
	private static final String STD_ID = "STD_ID";
	private static final String PROC_TP = "PROC_TP";
	private static final String BR_ID = "BR_ID";
	private static final String BR_VER = "BR_VER";
	private static final String FACTOR_CNT = "FACTOR_CNT";
	
	private static final String FACTOR_SEQ = "FACTOR_SEQ";
	private static final String OPER_TP = "OPER_TP";
	private static final String COMP_VAL1 = "COMP_VAL1";
	private static final String COMP_VAL2 = "COMP_VAL2";
	private static final String RSLT_VAL = "RSLT_VAL";
	
	private static final String FORMULA_COND = "FORMULA_COND";
	private static final String FORMULA = "FORMULA";
	
	private static final String CR_COND = "CR_COND";
	private static final String APPROX_TP = "APPROX_TP";
	private static final String DECIMAL_PREC = "DECIMAL_PREC";
	private static final String UOM_NM = "UOM_NM";
	
	private CalcRuleItemInfo   m_itemInfo;
	private CalcRuleFactorInfo m_factorInfo;
	private CalcRuleFormulaInfo m_formulaInfo;
	private CalcRuleInoutInfo   m_inoutInfo;
	
	private GlueGenericJdbcDao m_dao;
	
	/**
	 * 계산형기준 입력항목 정보를 설정한다.
	 * 
	 * @param itemList
	 */
	public void setCalculationRuleItem(List<Map<String, Object>> itemList) {
		m_itemInfo = new CalcRuleItemInfo();
		
		Map<String, String> itemMap;
		for(Map<String, Object> item : itemList) {
			itemMap = new HashMap<String, String>();
			itemMap.put(ITEM_SEQ,    super.getRowData(item, ITEM_SEQ));
			itemMap.put(ITEM_LABEL,  super.getRowData(item, ITEM_LABEL));
			itemMap.put(STD_NM,   super.getRowData(item, STD_NM));
			itemMap.put(STD_ID,   super.getRowData(item, STD_ID));
			itemMap.put(PROC_TP,     super.getRowData(item, PROC_TP));
			itemMap.put(BR_ID,       super.getRowData(item, BR_ID));
			itemMap.put(BR_VER,      super.getRowData(item, BR_VER));
			itemMap.put(FACTOR_CNT,  super.getRowData(item, FACTOR_CNT));
			
			m_itemInfo.add(itemMap);
		}
	}
	
	/**
	 * 요소 정보를 설정한다.
	 * 
	 * @param factorList
	 */
	public void setCalculationRuleFactor(List<Map<String, Object>> factorList) {
		m_factorInfo = new CalcRuleFactorInfo();
		
		String itemSeq;
		CalcRuleFactor ruleFactor;
		
		Map<String, String> factorMap;
		for(Map<String, Object> factor : factorList) {
			itemSeq = super.getRowData(factor, ITEM_SEQ);
			// Rows are grouped into one factor list per ITEM_SEQ, keeping the input order within
			// each group.
			if(!m_factorInfo.containsKey(itemSeq)) {
				m_factorInfo.put(itemSeq, new CalcRuleFactor());
			}
			ruleFactor = m_factorInfo.get(itemSeq);
			
			factorMap  = new HashMap<String, String>();
			factorMap.put(FACTOR_SEQ, super.getRowData(factor, FACTOR_SEQ));
			factorMap.put(OPER_TP,    super.getRowData(factor, OPER_TP));
			factorMap.put(COMP_VAL1,  super.getRowData(factor, COMP_VAL1));
			factorMap.put(COMP_VAL2,  super.getRowData(factor, COMP_VAL2));
			factorMap.put(RSLT_VAL,   super.getRowData(factor, RSLT_VAL));
			
			ruleFactor.add(factorMap);
		}
	}
	
	/**
	 * 수식 정보를 설정한다.
	 * 
	 * @param formulaList
	 */
	public void setCalculationRuleFormula(List<Map<String, Object>> formulaList) {
		m_formulaInfo = new CalcRuleFormulaInfo();
		
		Map<String, String> formulaMap;
		for(Map<String, Object> formula : formulaList) {
			formulaMap = new HashMap<String, String>();
			formulaMap.put(FORMULA_COND, super.getRowData(formula, FORMULA_COND));
			formulaMap.put(FORMULA,      super.getRowData(formula, FORMULA));
			
			m_formulaInfo.add(formulaMap);
		}
	}
	
	/**
	 * 입출력 정보를 설정한다.
	 * 
	 * @param inoutList
	 */
	public void setCalculationRuleInout(List<Map<String, Object>> inoutList) {
		m_inoutInfo = new CalcRuleInoutInfo();
		
		// Every row overwrites the same four keys, so only the last row's values remain.
		for(Map<String, Object> inout : inoutList) {
			m_inoutInfo.put(CR_COND,      super.getRowData(inout, CR_COND));
			m_inoutInfo.put(APPROX_TP,    super.getRowData(inout, APPROX_TP));
			m_inoutInfo.put(DECIMAL_PREC, super.getRowData(inout, DECIMAL_PREC));
			m_inoutInfo.put(UOM_NM,       super.getRowData(inout, UOM_NM));
		}
	}
	
	/**
	 * DAO 정보를 설정한다.
	 * 
	 * @param dao
	 */
	public void setDAO(GlueGenericJdbcDao dao) {
		this.m_dao = dao;
	}
	
	/**
	 * 계산값 객체 정보를 반환한다.
	 * 
	 * @param inputParamList
	 * @return
	 */
	public PosCalcValueInfo getCalcValueInfo(List<String[]> inputParamList) {
		PosCalcValueInfo calcInfo = new PosCalcValueInfo();
		
		//1. 입력 항목의 종류에 따라 계산 항목 리스트로 만들기
		Map<String, String> inputValueMap = getInputValueList(inputParamList);
		
		//2. 계산 항목 리스트를 참조하여 수식 만들기
		if(m_formulaInfo == null || m_formulaInfo.size() == 0) {
			throw new PosMasterDataException("Calculation formula is not registered. : CM_ID = [" + super.getMasterID() + "]");
		}
			
		String formula = "";
		
		//조건만 확인하면 되는 수식형/ 조건을 타서 수식을 구해야 하는 복합 수식형
		if(m_inoutInfo != null && m_inoutInfo.size() != 0
				&& m_inoutInfo.get(CR_COND) != null && m_inoutInfo.get(CR_COND).trim().length() != 0) {
			if(!this.checkCondition(m_inoutInfo.get(CR_COND), inputValueMap)) {
				throw new PosMasterDataException("Invalid Calculation Rule Precondition!!! : "
						                       + "INPUT_VALUE["  + inputValueMap + "]"
						                       + ", CONDITION["  + m_inoutInfo.get(CR_COND) + "]");
			}
		}
		
		// valueOf throws IllegalArgumentException for a detail type that is not a
		// CalculationRuleTypes constant. For other constants the formula stays empty.
		switch (PosMasterAccessConstants.CalculationRuleTypes.valueOf(super.getDetailType())) {
		case SF:
			// A single-formula rule always uses the first registered formula and ignores its
			// FORMULA_COND.
			formula = m_formulaInfo.get(0).get(FORMULA);
			break;
		case CF:
			formula = getFormula(inputValueMap);
			break;
		default:
			break;
		}
		
		calcInfo.setFormula(formula);
		calcInfo.setInputValues(inputValueMap);
		
		//3. 입출력 정보를 가져와 수식을 이용한 값을 바탕으로 round(n, 2)등을 해주기
		calcInfo.setCalcResultValue(roundValue(calculateFormula(formula, inputValueMap)));
		calcInfo.setHeaderInfo(super.toString());
		
		return calcInfo;
		
	}
	
	/**
	 * 입력된 파라미터의 설정된 입력항목 정보에 따라 계산을 위한 값을 설정한다.
	 * 
	 * @param inputParamList
	 * @return
	 */
	private Map<String, String> getInputValueList(List<String[]> inputParamList){
		Map<String, String> inputValueMap = new HashMap<String, String>();
		// Parameters are matched to input items by position, so the caller must pass them in the
		// same order as the item list.
		if(inputParamList.size() == m_itemInfo.size()) {
			Map<String, String> itemMap;
			String[] inputParams;
			for(int i=0; i<m_itemInfo.size(); i++) {
				itemMap = m_itemInfo.get(i);
				inputParams = inputParamList.get(i);
				
				switch (PosMasterAccessConstants.ProcessTypes.valueOf(itemMap.get(PROC_TP))) {
				//변수형/고정값형 : 입력된 파라미터를 담는다.
				case VA:
				case SE:
					// Only the first element of each parameter array is used, except for the RT
					// type, which passes the whole array to the rule lookup.
					inputValueMap.put(itemMap.get(ITEM_LABEL), inputParams[0]);
					break;
				//요소형 : 요소 테이블을 참조, 응답과 맞는 요소 값을 담는다.
				case FC:
					inputValueMap.put(itemMap.get(ITEM_LABEL), this.getFactorValue(inputParams[0], itemMap.get(ITEM_SEQ)));
					break;
				//조건형 : 입력된 파라미터를 이용하여 조건을 찾고, 찾은 조건의 결과 값을 담는다.
				case RT:
					PosRuleValueInfo info = MasterAccess.getRuleValueInfo(itemMap.get(BR_ID), itemMap.get(BR_VER), inputParams);
					// Only the first column of the first result row of the rule is used as the
					// item value.
					inputValueMap.put(itemMap.get(ITEM_LABEL), info.getRuleResult(0)[0]);
					break;
				default:
					break;
				}
			}
		} else {
			throw new PosMasterDataException("Input Parameter's Count[" + inputParamList.size() + "]"
			                               + " and Input Item's Count[" + m_itemInfo.size() + "]"
			                               + " must be the same!!!");
		}
		
		return inputValueMap;
	}
	
	/**
	 * 요소형 입력 항목값에 해당하는 요소 데이터 정보를 설정한다.
	 * 
	 * @param inputParam
	 * @param itemSeq
	 * @return
	 */
	private String getFactorValue(String inputParam, String itemSeq) {
		String returnValue = "";
		
		String compare1;
		String compare2;
		String result;
		String operator;
		
		// Factor rows are tried in stored order and the first matching row gives the value. With
		// no match the value is "". An item with no factor rows makes get return null, and the
		// loop then throws NullPointerException.
		for(Map<String, String> factorMap : m_factorInfo.get(itemSeq)) {
			// Missing comparison and result values become "" so checkLogic never receives null for
			// them.
			compare1 = (factorMap.get(COMP_VAL1) != null) ? factorMap.get(COMP_VAL1) : "";
			compare2 = (factorMap.get(COMP_VAL2) != null) ? factorMap.get(COMP_VAL2) : "";
			result   = (factorMap.get(RSLT_VAL) != null)  ? factorMap.get(RSLT_VAL)  : "";
			operator = factorMap.get(OPER_TP);

			if(PosMasterUtil.checkLogic(inputParam, compare1, compare2, operator)) {
				returnValue = result;
				break;
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 입력 받은 수식 조건에 대해 호출 시점에서 결과 값을 반환한다.
	 * 
	 * @param condition
	 * @param inputValueMap
	 * @return
	 */
	private boolean checkCondition(String condition, Map<String, String> inputValueMap) {
		List<Map<String, Object>> resultList = null;
		
		if(condition != null && condition.trim().length() != 0) {
			List<String> tokenList = PosMasterUtil.tokenize(condition, "()+-*/><=!, ");
			String whereClause = PosMasterUtil.makeWhereClause(tokenList, inputValueMap);
			List<String> paramList = PosMasterUtil.makeWhereClauseParameter(tokenList, inputValueMap);
			GlueParameter<List<String>> param = new GlueParameter<List<String>>();
			param.setParameter(paramList);
			// The condition holds when the business-rule query returns at least one row. A null or
			// blank condition gives false, never true.
			resultList = m_dao.find(PosMasterAccessConstants.QUERY_CHECK_BUSINESS_RULE, whereClause, param);
		}
		
		return (resultList != null && resultList.size() > 0);
	}
	
	/**
	 * 수식정보에서 수식 값을 찾아서 반환한다.
	 * 
	 * @param inputValueMap
	 * @return
	 */
	private String getFormula(Map<String, String> inputValueMap) {
		String formula = "";
		
		String formulaCond;
		// Formulas are checked in list order and the first one whose condition holds wins. If none
		// holds, an empty formula is returned.
		for(Map<String, String> formulaMap : m_formulaInfo) {
			formulaCond = formulaMap.get(FORMULA_COND);
			if(this.checkCondition(formulaCond, inputValueMap)) {
				formula = formulaMap.get(FORMULA);
				break;
			}
		}
		
		return formula;
	}
	
	/**
	 * 수식 결과 값
	 * 
	 * @param formula
	 * @param inputValueMap
	 * @return
	 */
	private BigDecimal calculateFormula(String formula, Map<String, String> inputValueMap) {
		List<String> tokenList = PosMasterUtil.tokenize(formula, "()+-*/><=!, ");
		String whereClause = PosMasterUtil.makeWhereClause(tokenList, inputValueMap);
		List<String> paramList = PosMasterUtil.makeWhereClauseParameter(tokenList, inputValueMap);
		GlueParameter<List<String>> param = new GlueParameter<List<String>>();
		param.setParameter(paramList);
		
		String query = m_dao.getQueryManager().getQueryDefinition(PosMasterAccessConstants.QUERY_CHECK_CALCULATION_RULE).getQueryStatement();
		// The formula is placed into the query as text by replaceAll, so any '$' or '\' in
		// whereClause is read as a regex replacement token. Input values are bound separately
		// through paramList.
		query = query.replaceAll(PosMasterAccessConstants.CALCULATION, whereClause);
		List<Map<String, Object>> resultList = m_dao.findByQueryStatement(query, param);
		
		// Only the first row's RESULT column is read. An empty result throws
		// IndexOutOfBoundsException, and a null RESULT throws NullPointerException.
		return new BigDecimal(resultList.get(0).get("RESULT").toString());
	}
	
	/**
	 * 근사화 값을 반환한다.
	 * 
	 * @param value
	 * @return
	 */
	private BigDecimal roundValue(BigDecimal value) {
		BigDecimal resultValue = null;
		
		// With no approximation type the raw value is returned. roundValue expects m_inoutInfo to
		// be set, because get on a null map throws.
		if(m_inoutInfo.get(APPROX_TP) == null) {
			return value;
		}
		
		String decimalPrec = m_inoutInfo.get(DECIMAL_PREC);
		if(decimalPrec == null || decimalPrec.trim().length() == 0) {
			// A blank precision means 0 places, so rounding is done to an integer.
			decimalPrec = "0";
		}
		int roundPoint = Integer.parseInt(decimalPrec);
		
		switch(PosMasterAccessConstants.ApproximateTypes.valueOf(m_inoutInfo.get(APPROX_TP))) {
		// 반올림
		case RU:
			// With roundPoint 2, 1.235 becomes 1.24 here, the 1.23 result being reached only by
			// FL.
			resultValue = value.setScale(roundPoint, BigDecimal.ROUND_HALF_UP);
			break;
		case CE:
			resultValue = value.setScale(roundPoint, BigDecimal.ROUND_CEILING);
			break;
		case FL:
			resultValue = value.setScale(roundPoint, BigDecimal.ROUND_FLOOR);
			break;
		case KR:
			resultValue = roundKS(value, roundPoint);
			break;
		case JR:
			resultValue = roundJS(value, roundPoint);
			break;
		// An approximation type with no case here makes the method return null.
		default:
			break;
		}
		
		return resultValue;
	}
	
	/**
	 * 한국식, 사사오입
	 * 
	 * @param value
	 * @param rPosition
	 * @return
	 */
	private BigDecimal roundKS(BigDecimal value, int rPosition) {
		BigDecimal resultValue = null; 
		int idxBase, idxPoint;
		
		String strValue = value.toPlainString();
		idxPoint = strValue.indexOf(".");
		
		// An integer value has no point, so the parity rule is skipped and half-up is used; with
		// rPosition 0 that keeps the integer unchanged.
		if(idxPoint != -1) {
			idxBase = idxPoint + rPosition;
			
			// Zero padding keeps substring in range when the value has fewer fraction digits than
			// rPosition + 1, so 2.2 at 1 place is read as 2.20.
			while(strValue.length() < idxBase + 2) {
				strValue += "0";
			}
			
			// When the digits after the target place are exactly a half (5 and then only zeros),
			// the kept digit's parity decides. An even digit rounds toward floor, an odd one toward
			// ceiling, so 2.25 at 1 place gives 2.2 and 2.35 gives 2.4. Anything else, such as
			// 2.251, falls back to half-up.
			if(strValue.substring(idxBase + 1).matches("50*")) {
				String number = strValue.substring(idxBase, idxBase + 1);
				// For a negative value FLOOR and CEILING move away from and toward zero, so the
				// parity rule is not symmetric around zero.
				if(Integer.parseInt(number) % 2 == 0) {
					resultValue = value.setScale(rPosition, BigDecimal.ROUND_FLOOR);
				} else {
					resultValue = value.setScale(rPosition, BigDecimal.ROUND_CEILING);
				}
			} else {
				resultValue = value.setScale(rPosition, BigDecimal.ROUND_HALF_UP); 
			}
		} else {
			resultValue = value.setScale(rPosition, BigDecimal.ROUND_HALF_UP);
		}
		
		return resultValue;
	}
	
	/**
	 * 일본식, 기우수입
	 * 
	 * @param value
	 * @param rPosition
	 * @return
	 */
	private BigDecimal roundJS(BigDecimal value, int rPosition) {
		BigDecimal resultValue = null;
		int idxBase, idxPoint;
		
		String strValue = value.toPlainString();
		idxPoint = strValue.indexOf(".");
		
		if(idxPoint != -1) {
			idxBase = idxPoint + rPosition;
			
			// The value is padded to two digits past the target place, so 2.25 at 1 place is read
			// as 2.250.
			while(strValue.length() < idxBase + 3) {
				strValue += "0";
			}
			
			// The digits after the target place must be exactly "50", with only zeros after, before
			// the parity rule applies. 2.250 at 1 place gives 2.2, but 2.251 and 2.2501 use half-up
			// and give 2.3.
			if(strValue.substring(idxBase + 1).matches("500*")) {
				String number = strValue.substring(idxBase, idxBase + 1);
				if(Integer.parseInt(number) % 2 == 0) {
					resultValue = value.setScale(rPosition, BigDecimal.ROUND_FLOOR);
				} else {
					resultValue = value.setScale(rPosition, BigDecimal.ROUND_CEILING);
				}
			} else {
				resultValue = value.setScale(rPosition, BigDecimal.ROUND_HALF_UP); 
			}
		} else {
			resultValue = value.setScale(rPosition, BigDecimal.ROUND_HALF_UP);
		}
		
		return resultValue;
	}
	
	protected class CalcRuleItemInfo extends ArrayList<Map<String, String>> {
		private static final long serialVersionUID = -3038311058464882695L;
	}
	
	protected class CalcRuleFactorInfo extends HashMap<String, CalcRuleFactor> {
		private static final long serialVersionUID = -6676486078293417271L;
	}
	
	protected class CalcRuleFactor extends ArrayList<Map<String, String>> {
		private static final long serialVersionUID = 709193037915791689L;
	}
	
	protected class CalcRuleFormulaInfo extends ArrayList<Map<String, String>> {
		private static final long serialVersionUID = 5036718231471011869L;
	}
	
	protected class CalcRuleInoutInfo extends HashMap<String, String> {
		private static final long serialVersionUID = 1338631169934733643L;
	}
}
