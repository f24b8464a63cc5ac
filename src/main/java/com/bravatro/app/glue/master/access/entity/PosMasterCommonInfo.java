/*
 * Holds the master header fields (ID, version, type, detail type, name and active period) read
 * from one database row, and gives subclasses getRowData for reading columns as strings. toString
 * renders the header as text and turns the type codes into descriptions through enum lookups. The
 * header lives in plain fields, not in the inherited map entries.
 */
package com.bravatro.app.glue.master.access.entity;

import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("serial")
/**
 * Master에 대한 공통 정보를 관리하는 Entity
 */
public class PosMasterCommonInfo extends HashMap<String, String> {
	private static final long serialVersionUID = 6312619794757903121L;

	private static final String CM_ID = "CM_ID";
	private static final String CM_VER = "CM_VER";
	private static final String CM_TP = "CM_TP";
	private static final String DETAIL_TP = "DETAIL_TP";
	private static final String CM_NM = "CM_NM";
	private static final String START_DT = "START_DT";
	private static final String END_DT = "END_DT";

	/**
	 * Variables Declaration.
	 */
	private String m_masterID;
	private String m_masterVersion;
	private String m_masterType;
	private String m_detailType;
	private String m_masterName;
	private Date m_startActiveDate;
	private Date m_endActiveDate;

	public void setMasterCommonInfo(Map<String, Object> dataMap) {
		m_masterID = getRowData(dataMap, CM_ID);
		m_masterVersion = getRowData(dataMap, CM_VER);
		m_masterType = getRowData(dataMap, CM_TP);
		m_detailType = getRowData(dataMap, DETAIL_TP);
		m_masterName = getRowData(dataMap, CM_NM);
		// START_DT and END_DT must be Date values or absent; any other type throws
		// ClassCastException.
		m_startActiveDate = (Date) dataMap.get(START_DT);
		m_endActiveDate = (Date) dataMap.get(END_DT);
	}

	public String getMasterID() {
		return m_masterID;
	}

	public String getMasterVer() {
		return m_masterVersion;
	}

	public String getMasterType() {
		return m_masterType;
	}

	public String getDetailType() {
		return m_detailType;
	}

	public String getMasterName() {
		return m_masterName;
	}

	public Date getStartActiveDate() {
		return m_startActiveDate;
	}

	public Date getEndActiveDate() {
		return m_endActiveDate;
	}

	public Map<String, String> getMasterHeaderInfo() {
		Map<String, String> headerMap = new HashMap<>();
		headerMap.put(CM_ID, m_masterID);
		headerMap.put(CM_VER, m_masterVersion);
		headerMap.put(CM_TP, m_masterType);
		headerMap.put(DETAIL_TP, m_detailType);
		headerMap.put(CM_NM, m_masterName);
		// Both dates must be set, because toString is called on them directly.
		headerMap.put(START_DT, m_startActiveDate.toString());
		headerMap.put(END_DT, m_endActiveDate.toString());
		return headerMap;
	}

	/**
	 * Returns the column value as a string, or null when absent.
	 */
	protected String getRowData(Map<String, Object> dataMap, String key) {
		Object value = dataMap.get(key);
		String returnValue = null;
		if (value != null) {
			returnValue = value.toString();
		}
		return returnValue;
	}

	@Override
	public String toString() {
		// valueOf throws on a null or unknown type, so setMasterCodeInfo's header must be loaded
		// before any message is parsed, since parsing calls this method.
		PosMasterAccessConstants.MasterTypes masterType = PosMasterAccessConstants.MasterTypes.valueOf(m_masterType);
		StringBuilder sb = new StringBuilder();
		sb.append("Master Type : ").append(masterType.getDesc()).append("\n");
		sb.append("ID : ").append(m_masterID).append("\n");
		sb.append("Version : ").append(m_masterVersion).append("\n");
		sb.append("Master Name : ").append(m_masterName).append("\n");
		String detailType = "";
		switch (masterType) {
		case MC: // Master Code
			// The detail code must belong to the enum for the master type; other master types
			// leave the detail text blank.
			detailType = PosMasterAccessConstants.MasterCodeTypes.valueOf(m_detailType).getDesc();
			break;

		case BR: // Master Business Rule
			detailType = PosMasterAccessConstants.BusinessRuleTypes.valueOf(m_detailType).getDesc();
			break;

		case CR: // Master Calculation Rule
			detailType = PosMasterAccessConstants.CalculationRuleTypes.valueOf(m_detailType).getDesc();
			break;

		default:
			break;
		}
		sb.append("Detail Type : ").append(detailType).append("\n");
		// Dates print through Date.toString, and a missing date prints as "null".
		sb.append("Expiration Period : ").append(m_startActiveDate).append(" ~ ").append(m_endActiveDate);
		return sb.toString();
	}
}
