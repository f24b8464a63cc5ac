// Stand-in for the application framework's JDBC DAO: looks each query up by ID and hands it on to
// Spring's JdbcTemplate (List parameters, "?") or NamedParameterJdbcTemplate (Map parameters,
// ":NAME").
package com.bravatro.glueframework.dao.jdbc;

import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class GlueGenericJdbcDao implements GlueJdbcDao {
	private NamedParameterJdbcTemplate m_template;
	private GlueQueryManager m_queryManager;

	public void setDataSource(DataSource dataSource) {
		m_template = new NamedParameterJdbcTemplate(dataSource);
	}

	public void setQueries(Map<String, String> queries) {
		m_queryManager = new GlueQueryManager(queries);
	}

	public GlueQueryManager getQueryManager() {
		return m_queryManager;
	}

	@Override
	public List<Map<String, Object>> find(String queryId, GlueParameter<?> param) {
		return findByQueryStatement(statement(queryId), param);
	}

	/**
	 * The clause is put after the registered query text, e.g. a where clause after "... WHERE".
	 */
	public List<Map<String, Object>> find(String queryId, String clause, GlueParameter<?> param) {
		return findByQueryStatement(statement(queryId) + " " + clause, param);
	}

	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> findByQueryStatement(String query, GlueParameter<?> param) {
		Object value = param.getParameter();
		if (value instanceof Map) {
			return m_template.queryForList(query, (Map<String, ?>) value);
		}
		return m_template.getJdbcOperations().queryForList(query, ((List<?>) value).toArray());
	}

	@Override
	public int insert(String queryId, GlueParameter<?> param) {
		return execute(queryId, param);
	}

	@Override
	public int update(String queryId, GlueParameter<?> param) {
		return execute(queryId, param);
	}

	@Override
	public int delete(String queryId, GlueParameter<?> param) {
		return execute(queryId, param);
	}

	@SuppressWarnings("unchecked")
	private int execute(String queryId, GlueParameter<?> param) {
		Object value = param.getParameter();
		if (value instanceof Map) {
			return m_template.update(statement(queryId), (Map<String, ?>) value);
		}
		return m_template.getJdbcOperations().update(statement(queryId), ((List<?>) value).toArray());
	}

	private String statement(String queryId) {
		return m_queryManager.getQueryDefinition(queryId).getQueryStatement();
	}
}
