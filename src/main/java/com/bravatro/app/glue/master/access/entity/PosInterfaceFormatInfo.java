/*
 * Splits fixed-length interface messages into items according to a layout and checks each item's
 * value against rules read from the database. setInterfaceFormatLayout stores the raw layout rows
 * in InterfaceLayoutInfo and flattens them into an ordered key-to-length map. getInfValueInfo
 * slices a message by those lengths, and getErrorList then looks up each key's standard name and
 * evaluates its checks in InterfaceCheckInfo. The DAO, the TC ID and the inherited master header
 * must all be set before the first parse, because loading the rules uses them. Rules are cached
 * per TC ID, and the map-based overload pads values into a message and reuses the string path.
 */
package com.bravatro.app.glue.master.access.entity;

import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants;
import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.type.PosInfValueInfo;
import com.bravatro.app.glue.master.access.util.PosMasterUtil;
import com.bravatro.glueframework.dao.jdbc.GlueGenericJdbcDao;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("serial")
public class PosInterfaceFormatInfo extends PosMasterCommonInfo {
	private static final long serialVersionUID = -1870779946217922293L;

	/**
	 * DB Interface Parameters.
	 */
	private static final String STD_NM = "STD_NM";
	private static final String STD_ID = "STD_ID";
	private static final String ITEM_TP = "ITEM_TP";
	private static final String DATA_TP = "DATA_TP";
	private static final String DATA_LEN = "DATA_LEN";
	private static final String OPER_TP = "OPER_TP";
	private static final String COMP_VAL1 = "COMP_VAL1";
	private static final String COMP_VAL2 = "COMP_VAL2";
	private static final String OPER_REL = "OPER_REL";
	private static final String TRUE_YN = "TRUE_YN";

	/**
	 * Variables Declaration.
	 */
	private InterfaceLayoutInfo m_layoutInfo;
	private GlueGenericJdbcDao m_dao;
	/**
	 * Caches the check rules per TC ID so the database is queried only once for each ID; entries
	 * are never removed or refreshed.
	 */
	private final Map<String, InterfaceCheckInfo> m_checkInfoMap = new HashMap<>();
	private String m_tcID;

	/**
	 * Each row needs a DATA_LEN that parses as an int and an ITEM_TP naming an ItemTypes constant,
	 * or parsing throws; calling this again replaces the whole layout.
	 */
	public void setInterfaceFormatLayout(List<Map<String, Object>> layoutList) {
		m_layoutInfo = new InterfaceLayoutInfo();
		for (Map<String, Object> layout : layoutList) {
			Map<String, String> itemMap = new HashMap<>();
			itemMap.put(STD_NM, super.getRowData(layout, STD_NM));
			itemMap.put(STD_ID, super.getRowData(layout, STD_ID));
			itemMap.put(ITEM_TP, super.getRowData(layout, ITEM_TP));
			itemMap.put(DATA_TP, super.getRowData(layout, DATA_TP));
			itemMap.put(DATA_LEN, super.getRowData(layout, DATA_LEN));
			m_layoutInfo.add(itemMap);
		}
		// Must run before any parse, since getItemMap returns null until the flattened map has
		// been built.
		m_layoutInfo.parseItemMap();
	}

	public void setDAO(GlueGenericJdbcDao dao) {
		m_dao = dao;
	}

	public void setInterfaceTcId(String tcID) {
		m_tcID = tcID;
	}

	/**
	 * Keeps the layout rows in input order; the flattened key-to-length view is kept separately in
	 * parsedItemMap.
	 */
	protected class InterfaceLayoutInfo extends ArrayList<Map<String, String>> {
		private static final long serialVersionUID = 8493370894169978769L;

		private static final String GROUP_KEY = "#GROUP#";

		/**
		 * Variables Declaration.
		 */
		private Map<String, Integer> parsedItemMap;

		public Map<String, Integer> getItemMap() {
			return parsedItemMap;
		}

		/**
		 * Builds the ordered item-length map; group items are repeated
		 * as "groupName.index.itemID" for each occurrence of the group.
		 */
		public Map<String, Integer> parseItemMap() {
			// Example: IT A len 3, GR G len 2, GI x len 1, GI y len 2 gives temp maps [{A:3},
			// {#GROUP#:2, G:0, x:1, y:2}], then keys A:3, G.1.x:1, G.1.y:2, G.2.x:1, G.2.y:2, for
			// a total of 9.
			Map<String, Integer> itemInfoMap = new LinkedHashMap<>();
			List<Map<String, Integer>> tempMapList = new ArrayList<>();
			int dataLen;
			Map<String, Integer> groupItemMap;
			for (Map<String, String> itemMap : this) {
				String itemID = itemMap.get(STD_ID);
				dataLen = Integer.parseInt(itemMap.get(DATA_LEN));
				PosMasterAccessConstants.ItemTypes itemType = PosMasterAccessConstants.ItemTypes.valueOf(itemMap.get(ITEM_TP));
				switch (itemType) {
				case IT:
					groupItemMap = new LinkedHashMap<>();
					groupItemMap.put(itemID, dataLen);
					tempMapList.add(groupItemMap);
					break;

				case GR:
					groupItemMap = new LinkedHashMap<>();
					// For a GR row, DATA_LEN is the repeat count rather than a width. The row's
					// own ID is stored with length 0 so that the second pass can find the group
					// name.
					groupItemMap.put(GROUP_KEY, dataLen);
					groupItemMap.put(itemID, 0);
					tempMapList.add(groupItemMap);
					break;

				case GI:
					// A GI row joins the most recently added map, which belongs to the GR row
					// before it; a GI before any IT or GR row makes get(-1) throw.
					groupItemMap = tempMapList.get(tempMapList.size() - 1);
					groupItemMap.put(itemID, dataLen);
					break;

				default:
					break;
				}
			}
			String groupName = "";
			for (Map<String, Integer> tempMap : tempMapList) {
				if (tempMap.containsKey(GROUP_KEY)) {
					int groupLength = tempMap.remove(GROUP_KEY);

					// the group header entry is the one stored with length 0
					for (Map.Entry<String, Integer> entry : tempMap.entrySet()) {
						if (entry.getValue() == 0) {
							groupName = entry.getKey();
							tempMap.remove(groupName);
							break;
						}
					}
					// A repeat count of 0 drops the group's items from the layout entirely.
					for (int i = 1; i <= groupLength; ++i) {
						for (Map.Entry<String, Integer> entry : tempMap.entrySet()) {
							// Insertion order in the LinkedHashMap is the order of fields in the
							// message; a key seen twice keeps its first position and takes the
							// later length.
							itemInfoMap.put(groupName + "." + i + "." + entry.getKey(), entry.getValue());
						}
					}
				} else {
					itemInfoMap.putAll(tempMap);
				}
			}
			parsedItemMap = itemInfoMap;
			return itemInfoMap;
		}

		/**
		 * The sum of all flattened widths, which is 9 in the parseItemMap example; it throws if
		 * the map has not been parsed yet.
		 */
		public int getLength() {
			int totalLength = 0;
			for (Integer itemLength : getItemMap().values()) {
				totalLength += itemLength;
			}
			return totalLength;
		}

		/**
		 * Matches IT items by exact ID but GI items by the end of the flattened key, and keeps
		 * scanning, so the last matching row wins; null when nothing matches.
		 */
		public String getStandardName(String stdID) {
			String stdName = null;
			for (Map<String, String> itemMap : this) {
				PosMasterAccessConstants.ItemTypes itemType = PosMasterAccessConstants.ItemTypes.valueOf(itemMap.get(ITEM_TP));
				switch (itemType) {
				case IT:
					if (stdID.equals(itemMap.get(STD_ID))) {
						stdName = itemMap.get(STD_NM);
					}
					break;

				case GI:
					// A flattened group key is "group.n.item", so the GI ID is matched at its end.
					if (stdID.endsWith("." + itemMap.get(STD_ID))) {
						stdName = itemMap.get(STD_NM);
					}
					break;

				default:
					break;
				}
			}
			return stdName;
		}

	}

	/**
	 * Inteface Message 의 정합성을 체크하는 역할을 한다.
	 */
	protected class InterfaceCheckInfo extends HashMap<String, List<Map<String, String>>> {
		private static final long serialVersionUID = -1343961376396726156L;

		/**
		 * Reached only for names whose checkValid returned false, which needs a non-null rule
		 * list. OPERATOR2.valueOf throws for an operator code it does not know.
		 */
		public String getErrorCheckDescription(String stdName) {
			List<Map<String, String>> checkMapList = get(stdName);
			StringBuilder sb = new StringBuilder();
			for (Map<String, String> checkMap : checkMapList) {
				String operator = checkMap.get(OPER_TP);
				String compare1 = checkMap.get(COMP_VAL1) != null ? checkMap.get(COMP_VAL1) : "";
				String compare2 = checkMap.get(COMP_VAL2) != null ? checkMap.get(COMP_VAL2) : "";
				boolean isTrue = false;
				if ("Y".equals(checkMap.get(TRUE_YN))) {
					isTrue = true;
				}
				String operRelation = checkMap.get(OPER_REL);
				if ("AD".equals(operRelation)) {
					operRelation = "AND";
				}
				sb.append("Operator : [").append(PosMasterAccessConstants.OPERATOR2.valueOf(operator)).append("], ");
				sb.append("Compare Value 1 : [").append(compare1).append("], ");
				sb.append("Compare Value 2 : [").append(compare2).append("], ");
				sb.append("True/False : [").append(isTrue).append("], ");
				sb.append("Operation Relation : [").append(operRelation).append("]\n");
			}
			return sb.toString();
		}

		/**
		 * Evaluates all checks of the standard name and combines them
		 * with their AND/OR relations; no checks means valid.
		 */
		public boolean checkValid(String stdName, String value) {
			// The fold starts at true, so a name that has rules but no Y/N rows is reported as
			// valid.
			boolean isValid = true;
			List<Boolean> checkList = new ArrayList<>();
			List<String> relationList = new ArrayList<>();
			List<Map<String, String>> checkMapList = get(stdName);
			if (checkMapList == null) {
				return true;
			}
			for (Map<String, String> checkMap : checkMapList) {
				String compare1 = checkMap.get(COMP_VAL1) != null ? checkMap.get(COMP_VAL1) : "";
				String compare2 = checkMap.get(COMP_VAL2) != null ? checkMap.get(COMP_VAL2) : "";
				String operator = checkMap.get(OPER_TP);
				String trueYn = checkMap.get(TRUE_YN);
				// When TRUE_YN is N the outcome is inverted, so the row passes only when the
				// operator's test fails.
				boolean checkResult = PosMasterUtil.checkLogic(value, compare1, compare2, operator);
				if ("Y".equals(trueYn)) {
					checkList.add(checkResult);
				} else if ("N".equals(trueYn)) {
					checkList.add(!checkResult);
				}

				relationList.add(checkMap.get(OPER_REL));
			}
			// Combines the results strictly left to right with no precedence. For results [false,
			// true] with relations [AD, OR]: true && false = false, then false || true = true.
			// Relations other than AD or OR leave the running value unchanged.
			for (int i = 0; i < checkList.size(); ++i) {
				String relation = relationList.get(i);
				Boolean checkResult = checkList.get(i);

				if ("AD".equals(relation)) {
					isValid = isValid && checkResult;
				} else if ("OR".equals(relation)) {
					isValid = isValid || checkResult;
				}
			}
			return isValid;
		}
	}

	/**
	 * Splits the fixed-length message into items according to the layout.
	 */
	public PosInfValueInfo getInfValueInfo(String message) {
		PosInfValueInfo infInfo = new PosInfValueInfo();
		// The lengths must match exactly; any difference throws instead of padding or truncating
		// the message.
		if (message.length() == m_layoutInfo.getLength()) {
			int substrIdx = 0, startIdx, endIdx;
			Map<String, String> messageMap = new LinkedHashMap<>();
			for (Map.Entry<String, Integer> entry : m_layoutInfo.getItemMap().entrySet()) {
				startIdx = substrIdx;
				endIdx = startIdx + entry.getValue();
				// Offsets accumulate along the layout order, so in the example A is [0,3), G.1.x
				// is [3,4) and G.1.y is [4,6).
				messageMap.put(entry.getKey(), message.substring(startIdx, endIdx));
				substrIdx = endIdx;
			}
			infInfo.setMessage(message);
			infInfo.setMessageMap(messageMap);
			infInfo.setLayoutMap(m_layoutInfo.getItemMap());
			infInfo.setErrorList(getErrorList(messageMap));
			// The header text comes from the inherited toString, which throws unless a valid
			// master type has been set.
			infInfo.setHeaderInfo(super.toString());
		} else {
			throw new PosMasterDataException("Message Length[" + message.length() + "] does not match Layout Length[" + m_layoutInfo.getLength() + "]!!!");
		}
		return infInfo;
	}

	/**
	 * Loads and caches the check rules per TC ID, then collects
	 * {item key, value, check description} for every failing item.
	 */
	private List<String[]> getErrorList(Map<String, String> messageMap) {
		List<String[]> errorList = new ArrayList<>();
		// The query parameters go in this order: TC ID, master ID, master version.
		if (!m_checkInfoMap.containsKey(m_tcID)) {
			InterfaceCheckInfo checkInfo = new InterfaceCheckInfo();
			List<String> paramList = new ArrayList<>(3);
			paramList.add(m_tcID);
			paramList.add(super.getMasterID());
			paramList.add(super.getMasterVer());
			GlueParameter<List<String>> param = new GlueParameter<>();
			param.setParameter(paramList);
			List<Map<String, Object>> resultList = m_dao.find(PosMasterAccessConstants.QUERY_SELECT_INTERFACE_TC_CHECK, param);
			for (Map<String, Object> check : resultList) {
				String stdNm = super.getRowData(check, STD_NM);
				// Rows are grouped by standard name in result order, and that order decides how
				// checkValid folds their AND/OR relations.
				if (!checkInfo.containsKey(stdNm)) {
					checkInfo.put(stdNm, new ArrayList<Map<String, String>>());
				}
				List<Map<String, String>> checkList = checkInfo.get(stdNm);
				Map<String, String> checkMap = new HashMap<>();
				checkMap.put(OPER_TP, super.getRowData(check, OPER_TP));
				checkMap.put(COMP_VAL1, super.getRowData(check, COMP_VAL1));
				checkMap.put(COMP_VAL2, super.getRowData(check, COMP_VAL2));
				checkMap.put(OPER_REL, super.getRowData(check, OPER_REL));
				checkMap.put(TRUE_YN, super.getRowData(check, TRUE_YN));

				checkList.add(checkMap);
			}
			m_checkInfoMap.put(m_tcID, checkInfo);
		}
		InterfaceCheckInfo checkInfo = m_checkInfoMap.get(m_tcID);
		for (Map.Entry<String, String> messageEntry : messageMap.entrySet()) {
			// A key that matches no layout row yields a null name, which has no rules and
			// therefore counts as valid.
			String stdName = m_layoutInfo.getStandardName(messageEntry.getKey());
			// Trimming keeps padding blanks out of the comparisons; the error list reports the
			// trimmed value.
			String value = messageEntry.getValue().trim();
			if (!checkInfo.checkValid(stdName, value)) {
				errorList.add(new String[] { messageEntry.getKey(), value, checkInfo.getErrorCheckDescription(stdName) });
			}
		}
		return errorList;
	}

	/**
	 * Builds the fixed-length message from the item values and parses it.
	 */
	public PosInfValueInfo getInfValueInfo(Map<String, String> messageMap) {
		StringBuilder sb = new StringBuilder();
		// A layout key absent from the map becomes blanks and extra map keys are ignored, so the
		// built message always matches the layout length.
		for (Map.Entry<String, Integer> entry : m_layoutInfo.getItemMap().entrySet()) {
			String value = messageMap.get(entry.getKey());
			int length = entry.getValue();
			sb.append(makeItem(value, length));
		}
		return getInfValueInfo(sb.toString());
	}

	/**
	 * Pads or truncates the value to the given length; null becomes blanks.
	 */
	private String makeItem(String itemValue, int length) {
		// Examples: ("AB", 4) gives "AB  ", ("ABCDE", 3) gives "ABC", and null with 4 gives four
		// blanks.
		String result = StringUtils.rightPad("", length);
		if (itemValue != null) {
			if (itemValue.length() >= length) {
				result = itemValue.substring(0, length);
			} else {
				result = StringUtils.rightPad(itemValue, length);
			}
		}
		return result;
	}
}
