// Stand-in for the application framework's JDBC DAO contract: the writing queries return row
// counts.
package com.bravatro.glueframework.dao.jdbc;

import com.bravatro.glueframework.dao.GlueGenericDao;
import com.bravatro.glueframework.dao.vo.GlueParameter;

public interface GlueJdbcDao extends GlueGenericDao {
	int insert(String queryId, GlueParameter<?> param);

	int update(String queryId, GlueParameter<?> param);

	int delete(String queryId, GlueParameter<?> param);
}
