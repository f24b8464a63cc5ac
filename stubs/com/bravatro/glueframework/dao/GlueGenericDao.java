// Stand-in for the application framework's read-only DAO contract: runs the query registered under
// an ID.
package com.bravatro.glueframework.dao;

import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.util.List;
import java.util.Map;

public interface GlueGenericDao {
	List<Map<String, Object>> find(String queryId, GlueParameter<?> param);
}
