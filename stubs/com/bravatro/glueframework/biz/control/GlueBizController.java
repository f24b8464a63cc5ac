// Plain stand-in for the application framework's business-service engine. It runs the one service
// this library sends to it: each MigrationVO in "masterdataList" is written through the library's
// DAO (taken from glue-master-access.xml), the joined reports go under "message" and "200" under
// "HttpServletResponseCode". A failure is thrown back to the caller.
package com.bravatro.glueframework.biz.control;

import com.bravatro.app.glue.master.access.rmi.vo.MigrationVO;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.jdbc.GlueJdbcDao;

import java.util.List;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class GlueBizController {
	private GlueJdbcDao m_dao;

	@SuppressWarnings("unchecked")
	public void doAction(GlueContext ctx) {
		StringBuilder report = new StringBuilder();
		for (MigrationVO vo : (List<MigrationVO>) ctx.get("masterdataList")) {
			report.append(vo.writeData(getDao()));
		}
		ctx.put("message", report.toString());
		ctx.put("HttpServletResponseCode", "200");
	}

	private synchronized GlueJdbcDao getDao() {
		if (m_dao == null) {
			m_dao = new ClassPathXmlApplicationContext("glue-master-access.xml").getBean(GlueJdbcDao.class);
		}
		return m_dao;
	}
}
