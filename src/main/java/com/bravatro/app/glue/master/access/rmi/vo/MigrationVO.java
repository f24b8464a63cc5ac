/*
 * Carries one master's data, identified by type, id and version, from one database to another,
 * table by table. readData runs an export query for each given id and keeps the rows, keeping the
 * ids in call order. writeData later replays the rows through another DAO; by default each row is
 * updated when a select finds it and inserted when not, with the three queries left to subclasses,
 * which may also replace writeData as a whole. Every query id is a prefix followed by the captured
 * table name, and the prefixes can be changed through setters before reading or writing.
 */
package com.bravatro.app.glue.master.access.rmi.vo;

import com.bravatro.glueframework.dao.GlueGenericDao;
import com.bravatro.glueframework.dao.jdbc.GlueJdbcDao;
import com.bravatro.glueframework.dao.vo.GlueParameter;
import com.bravatro.glueframework.util.log.GlueLog;
import com.bravatro.glueframework.util.log.GlueLogFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MigrationVO implements Serializable {
	private static final long serialVersionUID = 1645639656818569879L;
	private static GlueLog logger = GlueLogFactory.getLogger(MigrationVO.class);
	
	String masterType;
	String masterId;
	String masterVersion;
	/**
	 * Gives the order in which tables are written; tableData maps each of these names to its
	 * captured rows.
	 */
	List<String> tableName = new ArrayList<String>();
	Map<String, List<Map<String, Object>>> tableData = new HashMap<String, List<Map<String,Object>>>();
	/**
	 * With the defaults and table ITEM the ids are EXPORT_NAMED_ITEM, IMPORT_NAMED_SELECT_ITEM,
	 * IMPORT_NAMED_UPDATE_ITEM, IMPORT_NAMED_INSERT_ITEM and IMPORT_NAMED_DELETE_ITEM.
	 */
	String prefixForExportQueryId = "EXPORT_NAMED_";
	String prefixForImportSelectId = "IMPORT_NAMED_SELECT_";
	String prefixForImportUpdateId = "IMPORT_NAMED_UPDATE_";
	String prefixForImportInsertId = "IMPORT_NAMED_INSERT_";
	String prefixForImportDeleteId = "IMPORT_NAMED_DELETE_";
	
	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}
	
	public String getMasterId() {
		return masterId;
	}
	
	public void setMasterType(String masterType) {
		this.masterType = masterType;
	}
	
	public String getMasterType() {
		return masterType;
	}
	
	public void setMasterVersion(String masterVersion) {
		this.masterVersion = masterVersion;
	}
	
	public String getMasterVersion() {
		return masterVersion;
	}
	
	public void setPrefixForExportQueryId(String prefixForExportQueryId) {
		this.prefixForExportQueryId = prefixForExportQueryId;
	}
	
	public void setPrefixForImportSelectId(String prefixForImportSelectId) {
		this.prefixForImportSelectId = prefixForImportSelectId;
	}
	
	public void setPrefixForImportUpdateId(String prefixForImportUpdateId) {
		this.prefixForImportUpdateId = prefixForImportUpdateId;
	}
	
	public void setPrefixForImportInsertId(String prefixForImportInsertId) {
		this.prefixForImportInsertId = prefixForImportInsertId;
	}
	
	public void setPrefixForImportDeleteId(String prefixForImportDeleteId) {
		this.prefixForImportDeleteId = prefixForImportDeleteId;
	}
	
	public void readData(GlueGenericDao dao, String[] queryIds, Map<String, String> paramMap) {
		for (int i = 0; i < queryIds.length; i++) {
			// A repeated id is listed twice in tableName while the map keeps only the later
			// result, so that table is written twice with the same rows.
			tableName.add(queryIds[i]);
			// Every export query receives the same paramMap.
			tableData.put(queryIds[i],
					dao.find(prefixForExportQueryId + queryIds[i],
							new GlueParameter<Map<String, String>>(paramMap)));
		}
	}
	
	public String writeData(GlueJdbcDao dao) {
		StringBuffer sb = new StringBuffer();
		// Without an earlier readData tableName is empty and the result is an empty string.
		for (int i = 0; i < tableName.size(); i++) {
			sb.append(saveTableData(dao, tableName.get(i), tableData.get(tableName.get(i))));
		}
		return sb.toString();
	}
	
	protected String saveTableData(GlueJdbcDao dao, String tableName, List<Map<String, Object>> tableData) {
		StringBuffer sb = new StringBuffer();
		
		for (int i = 0; i < tableData.size(); i++) {
			Map<String, Object> row = tableData.get(i);
			// Upsert per row: if the select finds the row it is updated, otherwise inserted.
			if(isExist(dao, prefixForImportSelectId + tableName, row)) {
				// The report gets the raw affected-row count, so two rows each touching one row
				// give "1<br>1<br>".
				sb.append(updateRow(dao, prefixForImportUpdateId + tableName, row));
			} else {
				sb.append(insertRow(dao, prefixForImportInsertId + tableName, row));
			}
			sb.append("<br>");
		}
		
		return sb.toString();
	}
	

	protected abstract boolean isExist(GlueJdbcDao dao, String queryId, Map<String, Object> row);
	
	protected abstract int updateRow(GlueJdbcDao dao, String queryId, Map<String, Object> row);
	
	protected abstract int insertRow(GlueJdbcDao dao, String queryId, Map<String, Object> row);
	
	/**
	 * Ignores dao and queryId and passes the row map as the whole query parameter.
	 */
	protected GlueParameter<Map<String, Object>> getParameter(GlueJdbcDao dao, String queryId, Map<String, Object> row) {
		GlueParameter<Map<String, Object>> param = new GlueParameter<Map<String, Object>>();
        param.setParameter(row);
        return param;
	}
	
	/**
	 * Logs every column of a failing row at info level so the row can be found after the
	 * exception.
	 */
	protected void printRow(Map<String, Object> row) {
		logger.info("---------------- Row Info ----------------");
		for (Map.Entry<String, Object> entry : row.entrySet()) {
			logger.info(entry.getKey() + " : " + entry.getValue());			
		}
	}
}
