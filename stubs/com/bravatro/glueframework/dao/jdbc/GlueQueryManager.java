// Stand-in for the application framework's query registry: query texts by ID, as set in the Spring
// configuration.
package com.bravatro.glueframework.dao.jdbc;

import com.bravatro.glueframework.GlueException;

import java.util.Map;

public class GlueQueryManager {
	private final Map<String, String> m_queries;

	GlueQueryManager(Map<String, String> queries) {
		m_queries = queries;
	}

	public QueryDefinition getQueryDefinition(String queryId) {
		String statement = m_queries.get(queryId);
		if (statement == null) {
			throw new GlueException("Query [" + queryId + "] is not registered");
		}
		return new QueryDefinition(statement);
	}

	public static class QueryDefinition {
		private final String m_statement;

		QueryDefinition(String statement) {
			m_statement = statement;
		}

		public String getQueryStatement() {
			return m_statement;
		}
	}
}
