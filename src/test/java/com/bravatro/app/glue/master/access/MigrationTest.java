/*
 * Copies the PAY_TYPE code master from version 2 into new versions with both MigrationVO
 * implementations. It checks the reports that writeData returns and the rows that lookups see
 * afterwards. It also checks how sendMasterdata passes a list through the business controller and
 * reports a failure.
 */
package com.bravatro.app.glue.master.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravatro.app.glue.master.access.rmi.impl.JCSAdminServiceImpl;
import com.bravatro.app.glue.master.access.rmi.vo.DeleteAndInsertMigrationVOImpl;
import com.bravatro.app.glue.master.access.rmi.vo.MigrationVO;
import com.bravatro.app.glue.master.access.rmi.vo.UpdateOrInsertMigrationVOImpl;
import com.bravatro.glueframework.dao.jdbc.GlueJdbcDao;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

class MigrationTest {
	private static final String[] CODE_TABLES = { "MST_COMMON", "MST_CODE" };
	private static GlueJdbcDao dao;

	@BeforeAll
	static void load() throws Exception {
		MasterDb.loadSample();
		dao = new ClassPathXmlApplicationContext("glue-master-access.xml").getBean(GlueJdbcDao.class);
	}

	/**
	 * readData is given the source master, the source version and the target version; the same VO
	 * can then be written more than once.
	 */
	private static <T extends MigrationVO> T read(T vo, String targetVer, String... tables) {
		vo.readData(dao, tables, Map.of("CM_ID", "PAY_TYPE", "CM_VER", "2", "TARGET_VER", targetVer));
		return vo;
	}

	@Test
	void codeMasterIsCarriedUnderANewVersionByBothImplementations() throws Exception {
		// One MST_COMMON row and three MST_CODE rows are each reported as one row written. A
		// second run after the source changed writes the same four rows and carries the new name.
		assertEquals("1<br>".repeat(4), read(new UpdateOrInsertMigrationVOImpl(), "3", CODE_TABLES).writeData(dao));
		MasterDb.execute("UPDATE MST_CODE SET ITEM_NM = 'Cash 2' WHERE CM_ID = 'PAY_TYPE' AND CM_VER = 2 AND ITEM_ID = 'A1'");
		assertEquals("1<br>".repeat(4), read(new UpdateOrInsertMigrationVOImpl(), "3", CODE_TABLES).writeData(dao));
		assertEquals("Cash 2", MasterAccess.getCodeValueInfo("PAY_TYPE", "3", "PAY", "A1").getCodeMean());
		assertEquals(3, MasterAccess.getCodeList("PAY_TYPE", "3", "PAY").size());

		MigrationVO vo = read(new DeleteAndInsertMigrationVOImpl("PAY_TYPE", "MC", "4"), "4", CODE_TABLES);
		String first = vo.writeData(dao);
		// On the first run version 4 has nothing to delete. The second run deletes the codes
		// before their header and inserts the header before its codes.
		assertTrue(first.contains("[MST_CODE] - deleted : 0<br>"), first);
		String second = vo.writeData(dao);
		String tab = "&nbsp;&nbsp;&nbsp;&nbsp;";
		assertTrue(second.contains("[MST_CODE] - deleted : 3<br>" + tab + tab + "[MST_COMMON] - deleted : 1<br>"), second);
		assertTrue(second.contains("[MST_COMMON] - inserted : 1<br>" + tab + tab + "[MST_CODE] - inserted : 3<br>"), second);
		assertEquals("Cash 2", MasterAccess.getCodeValueInfo("PAY_TYPE", "4", "PAY", "A1").getCodeMean());
	}

	@Test
	void sendMasterdataWritesThroughTheControllerAndReportsFailures() throws Exception {
		JCSAdminServiceImpl admin = new JCSAdminServiceImpl();
		String report = admin.sendMasterdata("MasterMigration", "import",
				List.of(read(new DeleteAndInsertMigrationVOImpl("PAY_TYPE", "MC", "5"), "5", CODE_TABLES)));
		assertTrue(report.contains("[MST_CODE] - inserted : 3<br>"), report);
		assertTrue(MasterAccess.checkCodeValue("PAY_TYPE", "5", "PAY", "B1"));

		// When only MST_CODE is read for version 9, the write fails, and the failure comes back as
		// the returned report rather than as an exception.
		String failure = admin.sendMasterdata("MasterMigration", "import",
				List.of(read(new DeleteAndInsertMigrationVOImpl("PAY_TYPE", "MC", "9"), "9", "MST_CODE")));
		assertEquals("Migration 실패 : Error occured during inserting", failure);
	}
}
