/*
 * Keeps code master rows grouped by category. setMasterCodeInfo appends each row, in row order, as
 * a PosCodeValueInfo to its category's list, and getCodeList returns a fresh list holding the same
 * entries or throws for an unknown category. A second load appends to the existing lists instead
 * of replacing them.
 */
package com.bravatro.app.glue.master.access.entity;

import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.type.PosCodeValueInfo;
import com.bravatro.app.glue.master.access.type.PosCodeValueList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("serial")
/**
 * Code Master에 대한 데이터를 관리하는 Entity
 */
public class PosMasterCodeInfo extends PosMasterCommonInfo {
	private static final long serialVersionUID = 8356006909373233179L;

	/**
	 * Database Field.
	 */
	private static final String CATE_ID = "CATE_ID";
	private static final String ITEM_ID = "ITEM_ID";
	private static final String ITEM_NM = "ITEM_NM";
	private static final String ITEM_MIN = "ITEM_MIN";
	private static final String ITEM_MAX = "ITEM_MAX";
	private static final String ITEM_SEQ = "ITEM_SEQ";

	/**
	 * Variables Declaration.
	 */
	private final Map<String, PosCodeValueList> m_codeMap;

	public PosMasterCodeInfo() {
		super();
		m_codeMap = new HashMap<>();
	}

	public void setMasterCodeInfo(List<Map<String, Object>> codeList) {
		for (Map<String, Object> codeRow : codeList) {
			String category = super.getRowData(codeRow, CATE_ID);
			// The first row of a category creates its list; a row without CATE_ID is filed under
			// the null key, which HashMap accepts.
			if (!m_codeMap.containsKey(category)) {
				m_codeMap.put(category, new PosCodeValueList());
			}
			String codeValue = super.getRowData(codeRow, ITEM_ID);
			String codeMean = super.getRowData(codeRow, ITEM_NM);
			String minValue = super.getRowData(codeRow, ITEM_MIN);
			String maxValue = super.getRowData(codeRow, ITEM_MAX);
			String sequence = super.getRowData(codeRow, ITEM_SEQ);
			m_codeMap.get(category).add(new PosCodeValueInfo(codeValue, codeMean, minValue, maxValue, sequence));
		}
	}

	public PosCodeValueList getCodeList(String category) throws PosMasterDataException {
		if (!m_codeMap.containsKey(category)) {
			throw new PosMasterDataException("Category[" + category + "] does not found!!");
		}
		// A copy goes out, so callers that sort or filter it leave the cached list as loaded.
		PosCodeValueList codeList = new PosCodeValueList();
		codeList.addAll(m_codeMap.get(category));
		return codeList;
	}
}
