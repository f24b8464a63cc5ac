/*
 * Replaces one master's rows by deleting and then re-inserting every row that readData captured,
 * instead of the base per-row update-or-insert. writeData builds an HTML report with a heading for
 * the master type, id and version, then one count line per table for the delete pass and another
 * for the insert pass. Delete query ids are the delete prefix plus the table name and insert ids
 * the insert prefix plus the table name, and each failed row is logged before it is rethrown as
 * GlueException.
 */
package com.bravatro.app.glue.master.access.rmi.vo;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.dao.jdbc.GlueJdbcDao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DeleteAndInsertMigrationVOImpl extends MigrationVO implements
		Serializable {
	private static final long serialVersionUID = -2687700728439443068L;
	private static String HTML_TAB = "&nbsp;&nbsp;&nbsp;&nbsp;";

	public DeleteAndInsertMigrationVOImpl(String masterId, String masterType,
			String masterVersion) {
		super.setMasterId(masterId);
		super.setMasterType(masterType);
		super.setMasterVersion(masterVersion);
	}
	
	@Override
	public String writeData(GlueJdbcDao dao) {
		// Opening report line: with type T, id 7 and version 2 it reads "<br>T [7 - v2]<br>".
		StringBuffer sb = new StringBuffer();
		sb.append("<br>").append(super.getMasterType()).append(" [").append(super.getMasterId())
				.append(" - v").append(super.getMasterVersion()).append("]<br>");
		sb.append(HTML_TAB).append("----------- Delete -----------<br>");
		//-- 역순(하위 테이블부터)으로 delete
		for (int i = tableName.size()-1; i >= 0; i--) {
			// With tables captured in the order [A, B], rows of B are deleted before those of A.
			sb.append(HTML_TAB).append(HTML_TAB).append(deleteTableData(dao, tableName.get(i), tableData.get(tableName.get(i))));
		}
		sb.append(HTML_TAB).append("----------- Insert -----------<br>");
		// Inserts then run in capture order, A before B, so parent rows exist before their
		// children.
		for (int i = 0; i < tableName.size(); i++) {
			sb.append(HTML_TAB).append(HTML_TAB).append(insertTableData(dao, tableName.get(i), tableData.get(tableName.get(i))));
		}
		
		return sb.toString();
	}
	
	protected String deleteTableData(GlueJdbcDao dao, String tableName, List<Map<String, Object>> tableData) {
		StringBuffer sb = new StringBuffer();
		
		int count = 0;
		for (int i = 0; i < tableData.size(); i++) {
			// Sums the counts returned by the DAO, so the report shows rows actually deleted,
			// which may be fewer than the captured rows.
			count += deleteRow(dao, prefixForImportDeleteId + tableName, tableData.get(i));
		}
		
		// Gives for example "[A] - deleted : 3<br>".
		sb.append("[").append(tableName).append("] - deleted : ").append(count).append("<br>");
		return sb.toString();
	}
	
	protected String insertTableData(GlueJdbcDao dao, String tableName, List<Map<String, Object>> tableData) {
		StringBuffer sb = new StringBuffer();
		
		int count = 0;
		for (int i = 0; i < tableData.size(); i++) {
			count += insertRow(dao, prefixForImportInsertId + tableName, tableData.get(i));
		}

		sb.append("[").append(tableName).append("] - inserted : ").append(count).append("<br>");
		return sb.toString();
	}
	
	/**
	 * Existence test: true only when the select query returns at least one row; a DAO failure logs
	 * the row and rethrows.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	protected boolean isExist(GlueJdbcDao dao, String queryId, Map<String, Object> row) {
		List rowSet = null;
		try {
			rowSet = dao.find(queryId, getParameter(dao, queryId, row));
		} catch(Exception e) {
			printRow(row);
			throw new GlueException("Error occured during insert", e);
		}
		return (rowSet != null && (rowSet.size() > 0));
	}
	
	@Override
	protected int updateRow(GlueJdbcDao dao, String queryId, Map<String, Object> row) {
		int count = 0;
		try {
			count = dao.update(queryId, getParameter(dao, queryId, row));
		} catch(Exception e) {
			super.printRow(row);
			throw new GlueException("Error occured during updating", e);
		}
		
		return count;
	}
	
	@Override
	protected int insertRow(GlueJdbcDao dao, String queryId, Map<String, Object> row) {
		int count = 0;
		try {
			count = dao.insert(queryId, getParameter(dao, queryId, row));
		} catch(Exception e) {
			super.printRow(row);
			throw new GlueException("Error occured during inserting", e);
		}
		
		return count;
	}
	
	/**
	 * Added here, not in the base class; the id passed in already carries the delete prefix.
	 */
	protected int deleteRow(GlueJdbcDao dao, String queryId, Map<String, Object> row) {
		int count = 0;
		try {
			count = dao.delete(queryId, getParameter(dao, queryId, row));
		} catch(Exception e) {
			super.printRow(row);
			throw new GlueException("Error occured during deleting", e);
		}
		
		return count;
	}

}
