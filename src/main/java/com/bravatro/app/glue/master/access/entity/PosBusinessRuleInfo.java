/*
 * Loads business-rule layout rows and rule data rows, then answers queries against them. Each
 * layout row is one column, marked as a condition or a result; each data row is one cell, and
 * cells that share a data sequence form one rule. setBusinessRuleLayout must run before
 * setBusinessRuleData, because each cell looks up its column's item ID in the layout. setDAO is
 * needed before RC rules are matched, since they query the database. getAllRuleValueInfo lists
 * every rule, while getRuleValueInfo keeps only the rules that match the inputs, and falls back to
 * the rule with data sequence "0" when none match.
 */
package com.bravatro.app.glue.master.access.entity;

import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants;
import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.type.PosRuleValueInfo;
import com.bravatro.app.glue.master.access.util.PosMasterUtil;
import com.bravatro.glueframework.dao.jdbc.GlueGenericJdbcDao;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the parsed layout and data in the inner map classes. The detail type and header text come
 * from the superclass.
 */
public class PosBusinessRuleInfo extends PosMasterCommonInfo {
	private static final long serialVersionUID = -669417862823859678L;
	
	// data query alias
	private static final String LAYOUT_SEQ  = "LAYOUT_SEQ";
	private static final String STD_NM      = "STD_NM";
	private static final String STD_ID      = "STD_ID";
	private static final String COND_YN     = "COND_YN";
	private static final String OPER_TP     = "OPER_TP";
	private static final String SUBSTR_IDX = "SUBSTR_IDX";
	private static final String SUBSTR_LEN = "SUBSTR_LEN";
	private static final String DATA_SEQ    = "DATA_SEQ";
	private static final String BR_DATA     = "BR_DATA";
	private static final String COMP_VAL1   = "COMP_VAL1";
	private static final String COMP_VAL2   = "COMP_VAL2";
	
	/**
	 * An input containing this character is never cut to a substring. During matching, such an
	 * input is skipped or read as a pattern.
	 */
	private static final String WILDCARD       = "%";
	// data sequence of the fallback result used when no rule matches
	private static final String EXCEPTION_SEQ = "0";

	
	/**
	 * Layout is keyed by layout sequence. Data is keyed by data sequence in insertion order, so
	 * the order of the data rows decides which rule wins for CG and RC, which stop at the first
	 * match.
	 */
	private BizRuleLayoutInfo m_layoutInfo;
	private BizRuleDataInfo   m_dataInfo;
	
	/**
	 * Used only when RC expressions are checked against the database.
	 */
	private GlueGenericJdbcDao m_dao;
	
	public void setBusinessRuleLayout(List<Map<String, Object>> layoutList) {
		// Each call replaces the whole layout, so the condition and result sequence lists start
		// empty again.
		m_layoutInfo = new BizRuleLayoutInfo(layoutList.size());
		
		for (Map<String, Object> layout : layoutList) {
			String layoutSeq = super.getRowData(layout, LAYOUT_SEQ);
			
			BizRuleLayout ruleLayout = new BizRuleLayout();
			ruleLayout.put(LAYOUT_SEQ, layoutSeq);
			ruleLayout.put(STD_NM, super.getRowData(layout, STD_NM));
			ruleLayout.put(STD_ID, super.getRowData(layout, STD_ID));
			ruleLayout.put(COND_YN, super.getRowData(layout, COND_YN));
			ruleLayout.put(OPER_TP, super.getRowData(layout, OPER_TP));
			ruleLayout.put(SUBSTR_IDX, super.getRowData(layout, SUBSTR_IDX));
			ruleLayout.put(SUBSTR_LEN, super.getRowData(layout, SUBSTR_LEN));
			
			// The overridden put files the sequence under conditions or results by COND_YN. Row
			// order here becomes column order everywhere else.
			m_layoutInfo.put(layoutSeq, ruleLayout);
		}
	}
	
	/**
	 * Each row's LAYOUT_SEQ must already exist in the loaded layout, because getItemID
	 * dereferences the lookup.
	 */
	public void setBusinessRuleData(List<Map<String, Object>> dataList) {
		m_dataInfo = new BizRuleDataInfo();
		
		for (Map<String, Object> data : dataList) {
			String dataSeq = super.getRowData(data, DATA_SEQ);			
			String layoutSeq  = super.getRowData(data, LAYOUT_SEQ);

			BizRuleData ruleData = m_dataInfo.get(dataSeq);
			if (ruleData == null) {
				ruleData = new BizRuleData();
				m_dataInfo.put(dataSeq, ruleData);
			}
			
			Map<String, String> dataMap = new HashMap<String, String>(5);
			// The value stored under the STD_NM key is the layout's STD_ID.
			dataMap.put(STD_NM, m_layoutInfo.getItemID(layoutSeq));
			dataMap.put(BR_DATA, super.getRowData(data, BR_DATA));
			dataMap.put(OPER_TP, super.getRowData(data, OPER_TP));
			dataMap.put(COMP_VAL1, super.getRowData(data, COMP_VAL1));
			dataMap.put(COMP_VAL2, super.getRowData(data, COMP_VAL2));
			
			ruleData.put(layoutSeq, dataMap);
		}
	}
	
	public void setDAO(GlueGenericJdbcDao dao) {
		m_dao = dao;
	}
	
	public PosRuleValueInfo getAllRuleValueInfo() {
		PosRuleValueInfo ruleInfo = new PosRuleValueInfo(m_layoutInfo.getItemIDList(m_layoutInfo.getLayoutSeqList()));
		
		List<String> condLayoutSeqList = m_layoutInfo.getCondLayoutSeqList();
		List<String> rsltLayoutSeqList = m_layoutInfo.getRsltLayoutSeqList();
		
		// Enum.valueOf throws IllegalArgumentException if the detail type names no constant.
		switch (PosMasterAccessConstants.BusinessRuleTypes.valueOf(super.getDetailType())) {
		case SG:
		case MG:
		case CG:
			for (Map.Entry<String, BizRuleData> entry : m_dataInfo.entrySet()) {
				// One row per rule, with BR_DATA for every column in layout order: conditions
				// first, then results. The fallback rule is included.
				ruleInfo.addRuleResult(entry.getValue().getDataList(m_layoutInfo.getLayoutSeqList(), BR_DATA));
			}
			break;
		case SC:
			for (Map.Entry<String, BizRuleData> entry : m_dataInfo.entrySet()) {
				// Each condition cell becomes a map string such as "{OPER_TP=<operator>,
				// COMP_VAL1=10, COMP_VAL2=20}", followed by the plain result values.
				List<String> condList = entry.getValue().getDataList(condLayoutSeqList, OPER_TP, COMP_VAL1, COMP_VAL2);
				List<String> rsltList = entry.getValue().getDataList(rsltLayoutSeqList, BR_DATA);
				
				condList.addAll(rsltList);
				ruleInfo.addRuleResult(condList);
			}
			break;
		case RC:
			List<String> condItemIDList = m_layoutInfo.getItemIDList(condLayoutSeqList);
			// With condition item IDs A and B, this builds " / A(V1) / B(V2)", and substring(3)
			// strips the leading " / ". At least one condition column is needed, or substring(3)
			// fails on an empty string.
			StringBuilder sb = new StringBuilder();
			for (int i = 1; i <= condItemIDList.size(); i++) {
				sb.append(" / " + condItemIDList.get(i-1) + "(V" + i + ")");
			}
			
			List<String> condItemList = new ArrayList<String>(1);
			condItemList.add(sb.toString().substring(3));
			
			List<String> rsltIDList = m_layoutInfo.getItemIDList(rsltLayoutSeqList);
			condItemList.addAll(rsltIDList);
			
			ruleInfo = new PosRuleValueInfo(condItemList);
			for (Map.Entry<String, BizRuleData> entry : m_dataInfo.entrySet()) {
				List<String> resultList = new ArrayList<String>();
				
				// The whole RC expression is read from the smallest condition sequence.
				// Collections.min compares strings, so "10" sorts before "2".
				String condition = entry.getValue().getData(Collections.min(condLayoutSeqList), BR_DATA);
				resultList.add(condition);
				
				List<String> rsltList = entry.getValue().getDataList(rsltLayoutSeqList, BR_DATA);
				resultList.addAll(rsltList);
				
				ruleInfo.addRuleResult(resultList);
			}			
			break;
		}
		
		ruleInfo.setHeaderInfo(super.toString());
		
		return ruleInfo;
	}
	
	/**
	 * inputParams must hold one value per condition column, in condition order. The returned
	 * header lists only the result item IDs.
	 */
	public PosRuleValueInfo getRuleValueInfo(String[] inputParams) {
		List<String> condLayoutSeqList = m_layoutInfo.getCondLayoutSeqList();
		
		List<String> inputValueList = getInputValueList(inputParams, condLayoutSeqList);
		
		PosRuleValueInfo ruleInfo = new PosRuleValueInfo(m_layoutInfo.getItemIDList(m_layoutInfo.getRsltLayoutSeqList()));
		
		switch (PosMasterAccessConstants.BusinessRuleTypes.valueOf(super.getDetailType())) {
		case SG:
		case MG:
			for (Map.Entry<String, BizRuleData> entry : m_dataInfo.entrySet()) {
				// The fallback rule takes no part in matching; it is used only when nothing else
				// matched.
				if (entry.getKey().equals(EXCEPTION_SEQ)) {
					continue;
				}
				
				List<String> condDataList = entry.getValue().getDataList(condLayoutSeqList, BR_DATA);
				
				// Every matching rule is added, so SG and MG can return several rows.
				if (checkEqual(inputValueList, condDataList)) {
					ruleInfo.addRuleResult(entry.getValue().getDataList(m_layoutInfo.getRsltLayoutSeqList(), BR_DATA));
				}
			}
			
			break;
		case CG:
			// CG operators come from the layout, one per column, and are shared by all rules. The
			// break below returns only the first matching rule.
			List<String> operator1List = m_layoutInfo.getLayoutAttrList(OPER_TP, condLayoutSeqList);
			
			for (Map.Entry<String, BizRuleData> entry : m_dataInfo.entrySet()) {
				if (entry.getKey().equals(EXCEPTION_SEQ)) {
					continue;
				}
				
				List<String> condDataList = entry.getValue().getDataList(condLayoutSeqList, BR_DATA);
				
				if (checkLogic(inputValueList, condDataList, operator1List)) {
					ruleInfo.addRuleResult(entry.getValue().getDataList(m_layoutInfo.getRsltLayoutSeqList(), BR_DATA));
					break;
				}
			}
			
			break;
		case SC:
			for (Map.Entry<String, BizRuleData> entry : m_dataInfo.entrySet()) {
				if (entry.getKey().equals(EXCEPTION_SEQ)) {
					continue;
				}
				
				// SC takes operators and both comparison values from each rule's own cells. All
				// matching rules are kept.
				List<String> compare1List = entry.getValue().getDataList(condLayoutSeqList, COMP_VAL1);
				List<String> compare2List = entry.getValue().getDataList(condLayoutSeqList, COMP_VAL2);
				List<String> operator2List = entry.getValue().getDataList(condLayoutSeqList, OPER_TP);
				
				if (checkLogic(inputValueList, compare1List, compare2List, operator2List)) {
					ruleInfo.addRuleResult(entry.getValue().getDataList(m_layoutInfo.getRsltLayoutSeqList(), BR_DATA));
				}
			}
			
			break;
		case RC:
			for (Map.Entry<String, BizRuleData> entry : m_dataInfo.entrySet()) {
				
				if (entry.getKey().equals(EXCEPTION_SEQ)) {
					continue;
				}
				
				// The first rule whose expression query returns a row wins.
				String condition = entry.getValue().getData(Collections.min(condLayoutSeqList), BR_DATA);
				
				if (checkLogic(inputValueList, condition)) {
					ruleInfo.addRuleResult(entry.getValue().getDataList(m_layoutInfo.getRsltLayoutSeqList(), BR_DATA));
					break;
				}
			}
			
			break;
		}
		
		// When nothing matched, the result columns of the rule with data sequence "0" are returned
		// instead.
		if (ruleInfo.size() == 0) {
			ruleInfo.addRuleResult(m_dataInfo.get(EXCEPTION_SEQ).getDataList(m_layoutInfo.getRsltLayoutSeqList(), BR_DATA));
		}
		
		ruleInfo.setHeaderInfo(super.toString());
		
		return ruleInfo;
	}
	
	/**
	 * Cuts each input to the substring its column defines; SUBSTR_IDX counts from 1. For example,
	 * with index 3, length 2 and input "ABCDEF", idx is 2 and the input becomes "CD".
	 */
	private List<String> getInputValueList(String[] inputParams, List<String> condLayoutSeqList) {
		if (inputParams.length != condLayoutSeqList.size()) {
			throw new PosMasterDataException("Input Parameter's Count[" + inputParams.length + "] and Condition's Count[" + condLayoutSeqList.size() + "] must be the same!!!");
		}
		
		List<String> inputValueList = new ArrayList<String>(inputParams.length);
		
		List<String> substrIndexList = m_layoutInfo.getLayoutAttrList(SUBSTR_IDX, condLayoutSeqList);
		List<String> substrLengthList = m_layoutInfo.getLayoutAttrList(SUBSTR_LEN, condLayoutSeqList);
		
		for (int i = 0; i < inputParams.length; i++) {
			String inputValue = inputParams[i];
			// Integer.parseInt throws NumberFormatException for a non-numeric index or length.
			int idx = (substrIndexList.get(i) != null) ? Integer.parseInt(substrIndexList.get(i)) -1 : -1;
			
			if (inputValue == null) {
				inputValueList.add(null);
			} else {
				// Without SUBSTR_LEN, len is the full input length. Then only idx 0 passes the
				// bound check below, so the input stays whole: for "ABCDEF" with index 3, 2 + 6 >
				// 6 keeps "ABCDEF".
				int len = (substrLengthList.get(i) != null) ? Integer.parseInt(substrLengthList.get(i)) : inputValue.length();
				// An input that is too short, or that contains the wildcard, is kept unchanged
				// rather than failing.
				if (!inputValue.contains(WILDCARD) && idx >= 0 && inputValue.length() >= idx + len) {
					inputValueList.add(inputValue.substring(idx, idx + len));
				} else {
					inputValueList.add(inputValue);
				}
			}
		}
		
		return inputValueList;
	}
	
	/**
	 * Source values are inputs and target values are rule cells, with null read as "". A plain
	 * input must equal the cell. "%" matches anything, "%AB%" needs AB inside the cell, "%AB" a
	 * suffix, "AB%" a prefix, and "A%B" both. A pattern with % only in inner positions, at two or
	 * more places, fits no branch and is not rejected.
	 */
	private boolean checkEqual(List<String> sourceList, List<String> targetList) {
		boolean isEqual = true;
		
		// Lists of different lengths never match.
		if (sourceList.size() == targetList.size()) {
			for (int i = 0; i < sourceList.size(); i++) {
				String source = (sourceList.get(i) != null) ? sourceList.get(i) : "";
				String target = (targetList.get(i) != null) ? targetList.get(i) : "";
				
				if (source.equals(WILDCARD)) continue;
				
				if (source.contains(WILDCARD)) {
					int start = source.indexOf(WILDCARD);
					int end = source.lastIndexOf(WILDCARD);
					int length = source.length();
					
					if (start == 0 && end == length - 1) { // WITH-IN
						if (!target.contains(source.substring(start + 1, end))) {
							isEqual = false;
							break;
						}
					} else if (start == 0) { // END
						if (!target.endsWith(source.substring(start + 1))) {
							isEqual = false;
							break;
						}
					} else if (end == length - 1) { // START
						if (!target.startsWith(source.substring(0, end))) {
							isEqual = false;
							break;
						}
					} else if (start == end && start != 0) { // START and END
						if (!target.startsWith(source.substring(0, start))) {
							isEqual = false;
							break;
						}
						
						if (!target.endsWith(source.substring(start + 1))) {
							isEqual = false;
							break;
						}
					}
				} else {
					if (!source.equals(target)) {
						isEqual = false;
						break;
					}
				}
			}
		} else {
			isEqual = false;
		}
		
		return isEqual;
	}
	
	/**
	 * Compares input i with rule cell i under layout operator i, using PosMasterUtil. Inputs
	 * containing % are skipped, and the loop stops at the first false.
	 */
	private boolean checkLogic(List<String> sourceList, List<String> targetList, List<String> operatorList) {
		boolean isTrue = true;
		
		if (sourceList.size() == targetList.size() && sourceList.size() == operatorList.size()) {
			for (int i = 0; i < sourceList.size(); i++) {
				String strSource = (sourceList.get(i) != null) ? sourceList.get(i) : "";
				String strTarget = (targetList.get(i) != null) ? targetList.get(i) : "";
				String operator = operatorList.get(i);
				
				if (strSource.contains(WILDCARD)) continue;
				
				isTrue = PosMasterUtil.checkLogic(strSource, strTarget, operator);
				
				if (!isTrue) {
					break;
				}
			}
		}
		
		return isTrue;
	}
	
	/**
	 * Unlike the method above, this one does not stop early: &= runs PosMasterUtil.checkLogic for
	 * every column. All four lists have one entry per condition column, because getInputValueList
	 * enforces that count.
	 */
	private boolean checkLogic(List<String> valueList, List<String> compare1List, List<String> compare2List, List<String> operatorList) {
		boolean isTrue = true;
		
		for (int i = 0; i < valueList.size(); i++) {
			String strValue = (valueList.get(i) != null) ? valueList.get(i) : "";
			String strComp1 = (compare1List.get(i) != null) ? compare1List.get(i) : "";
			String strComp2 = (compare2List.get(i) != null) ? compare2List.get(i) : "";
			String operator = operatorList.get(i);
			
			// A wildcard input leaves that column unchecked.
			if (strValue.contains(WILDCARD)) continue;
			
			isTrue &= PosMasterUtil.checkLogic(strValue, strComp1, strComp2, operator);
		}

		return isTrue;
	}
	
	/**
	 * Binds inputs to the names V1..Vn, matching the header built in getAllRuleValueInfo. For
	 * example, input ["150"] maps V1 to "150". The expression is split on operator characters and
	 * spaces, and PosMasterUtil turns the tokens and that map into clause text plus parameters.
	 * Any returned row counts as a match.
	 */
	private boolean checkLogic(List<String> inputValueList, String condition) {
		Map<String, String> inputValueMap = new HashMap<String, String>();
		
		for (int i = 1; i <= inputValueList.size(); i++) {
			inputValueMap.put("V" + i, inputValueList.get(i-1));
		}
		
		List<String> tokenList = PosMasterUtil.tokenize(condition, "()+-*/><=!, ");
		String whereClause = PosMasterUtil.makeWhereClause(tokenList, inputValueMap);
		List<String> paramList = PosMasterUtil.makeWhereClauseParameter(tokenList, inputValueMap);
		
		GlueParameter<List<String>> param = new GlueParameter<List<String>>();
		param.setParameter(paramList);
		
		List<Map<String, Object>> resultList = m_dao.find(PosMasterAccessConstants.QUERY_CHECK_BUSINESS_RULE, whereClause, param);
		
		return (resultList != null && resultList.size() > 0);
	}

	/**
	 * Besides the map, it keeps the condition and result sequences in insertion order. Putting the
	 * same sequence twice lists it twice.
	 */
	protected class BizRuleLayoutInfo extends HashMap<String, BizRuleLayout> {
		private static final long serialVersionUID = 8499830448659431493L;
		
		private final List<String> m_condLayoutSeqList = new ArrayList<String>();
		private final List<String> m_rsltLayoutSeqList = new ArrayList<String>();

		public BizRuleLayoutInfo() {
			super();
		}
		
		public BizRuleLayoutInfo(int capacity) {
			super(capacity);
		}
		
		@Override
		public BizRuleLayout put(String layoutSeq, BizRuleLayout layout) {
			if (layout.isCondition()) {
				m_condLayoutSeqList.add(layoutSeq);
			} else {
				m_rsltLayoutSeqList.add(layoutSeq);
			}
			
			return super.put(layoutSeq, layout);
		}

		/**
		 * Returns the internal list itself, not a copy.
		 */
		public List<String> getCondLayoutSeqList() {
			return m_condLayoutSeqList;
		}

		public List<String> getRsltLayoutSeqList() {
			return m_rsltLayoutSeqList;
		}
		
		/**
		 * Conditions always come before results, whatever the sequence numbers are.
		 */
		public List<String> getLayoutSeqList() {
			List<String> layoutSeqList = new ArrayList<String>(this.size());
			
			layoutSeqList.addAll(m_condLayoutSeqList);
			layoutSeqList.addAll(m_rsltLayoutSeqList);
			
			return layoutSeqList;
		}
		
		public String getItemID(String layoutSeq) {
			return this.get(layoutSeq).get(STD_ID);
		}

		public List<String> getItemIDList(List<String> layoutSeqList) {
			return getLayoutAttrList(STD_ID, layoutSeqList);
		}

		/**
		 * Every sequence must be in the map, or get returns null and the call fails. A missing
		 * attribute yields null in the list.
		 */
		public List<String> getLayoutAttrList(String attrName, List<String> layoutSeqList) {
			List<String> attrList = new ArrayList<String>(layoutSeqList.size());
			for (String layoutSeq : layoutSeqList) {
				attrList.add(this.get(layoutSeq).get(attrName));
			}
			
			return attrList;
		}
	}
	
	protected class BizRuleLayout extends HashMap<String, String> {
		private static final long serialVersionUID = 8499830448659431493L;
		
		public boolean isCondition() {
			// Only an exact "Y" marks a condition column. A missing COND_YN throws.
			return this.get(COND_YN).equals("Y");
		}
	}
	
	/**
	 * LinkedHashMap keeps rules in data-row order, which first-match evaluation relies on.
	 */
	protected class BizRuleDataInfo extends LinkedHashMap<String, BizRuleData> {
		private static final long serialVersionUID = 8113489767475806097L;
	}
	
	/**
	 * One rule: layout sequence mapped to that cell's attributes.
	 */
	protected class BizRuleData extends HashMap<String, Map<String, String>> {
		private static final long serialVersionUID = 1504566050430325169L;
		
		public List<String> getDataList(List<String> layoutSeqList, String... attrNames) {
			List<String> dataList = new ArrayList<String>(layoutSeqList.size());
			for (String layoutSeq : layoutSeqList) {
				Map<String, String> dataMap = this.get(layoutSeq);
				if (dataMap != null) {
					// With several attributes the cell becomes a map string, and OPER_TP is passed
					// through OPERATOR2.valueOf, which throws for an unknown name. With one
					// attribute the raw value is returned, possibly null.
					if (attrNames.length > 1) {
						Map<String, String> attrMap = new LinkedHashMap<String, String>(attrNames.length);
						for (String attrName : attrNames) {
							String data = dataMap.get(attrName);
							if (data != null && attrName.equals(OPER_TP)) {
								data = PosMasterAccessConstants.OPERATOR2.valueOf(data).toString();
							}
							
							attrMap.put(attrName, data);
						}
						
						dataList.add(attrMap.toString());
					} else {
						dataList.add(dataMap.get(attrNames[0]));
					}
				} else {
					// A column the rule has no cell for reads as "". In checkEqual, that matches
					// only an empty or null input, or a wildcard.
					dataList.add("");
				}
			}

			return dataList;
		}
		
		/**
		 * Returns "" when the cell is missing, but null when the cell exists without the
		 * attribute.
		 */
		public String getData(String layoutSeq, String attrName) {
			String data = "";
			
			Map<String, String> dataMap = this.get(layoutSeq);
			if (dataMap != null) {
				data = dataMap.get(attrName);
			}
			
			return data;
		}
	}
}
