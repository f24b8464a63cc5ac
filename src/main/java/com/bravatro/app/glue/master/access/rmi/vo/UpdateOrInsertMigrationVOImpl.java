/*
 * Keeps the base upsert writeData and supplies its three hooks: a select that reports whether any
 * row matched, an update and an insert, each with the row map as its parameter. Any DAO failure
 * logs the row and is rethrown as GlueException with the same fixed text for all three. With no
 * constructor of its own, the master type, id and version have to be set through the inherited
 * setters.
 */
package com.bravatro.app.glue.master.access.rmi.vo;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.dao.jdbc.GlueJdbcDao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UpdateOrInsertMigrationVOImpl extends MigrationVO implements
		Serializable {
	private static final long serialVersionUID = 1080927720739285160L;
	
	@SuppressWarnings("rawtypes")
	@Override
	protected boolean isExist(GlueJdbcDao dao, String queryId, Map<String, Object> row) {
		List rowSet = null;
		try {
			rowSet = dao.find(queryId, getParameter(dao, queryId, row));
		} catch(Exception e) {
			super.printRow(row);
			throw new GlueException("Insert 중 Error ", e);
		}
		// A null or empty result counts as absent, which sends the row to insertRow.
		return (rowSet != null && (rowSet.size() > 0));
	}
	
	@Override
	protected int updateRow(GlueJdbcDao dao, String queryId, Map<String, Object> row) {
		int count = 0;
		try {
			count = dao.update(queryId, getParameter(dao, queryId, row));
		} catch(Exception e) {
			super.printRow(row);
			throw new GlueException("Insert 중 Error ", e);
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
			throw new GlueException("Insert 중 Error ", e);
		}
		
		return count;
	}

}
