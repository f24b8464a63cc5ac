/*
 * Fills the four cache regions with one lookup each, then drives JCSAdminServiceImpl to list the
 * regions and cached headers and to drop entries one at a time, by region and all at once. A row
 * changed in the database stays hidden behind the cached copy until the admin call removes that
 * entry.
 */
package com.bravatro.app.glue.master.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravatro.app.glue.master.access.rmi.impl.JCSAdminServiceImpl;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JCSAdminServiceTest {

	@Test
	void adminServiceSeesAndDropsWhatLookupsCached() throws Exception {
		MasterDb.loadSample();
		MasterAccess.getCodeList("PAY_TYPE", "PAY");
		MasterAccess.getCalcValueInfo("CR_PRICE", List.of(new String[] { "1250" }, new String[] { "3" }, new String[] { "DEPT", "FOOD" }));
		MasterAccess.parseMessage("TC_ORDER_REQ", "S001000123ITEM1002ITEM2010");

		JCSAdminServiceImpl admin = new JCSAdminServiceImpl();
		assertTrue(admin.checkLive());
		assertEquals(Map.of("MC", "master-code-region", "BR", "business-rule-region", "CR", "calculation-rule-region",
				"IF", "interface-format-region"), admin.getRegionInfo());
		// The lookup without a version loaded only the newest PAY_TYPE version, 2, so the code
		// region holds one header.
		List<Map<String, String>> headers = admin.getMasterHeaderInfo("master-code-region");
		assertEquals(1, headers.size());
		assertEquals("PAY_TYPE", headers.get(0).get("CM_ID"));
		assertEquals("2", headers.get(0).get("CM_VER"));

		MasterDb.execute("UPDATE MST_CODE SET ITEM_NM = 'Cash money' WHERE CM_ID = 'PAY_TYPE' AND CM_VER = 2 AND ITEM_ID = 'A1'");
		// The name is still Cash because the update went only to the database and this lookup is
		// served from the cached version 2 entry.
		assertEquals("Cash", MasterAccess.getCodeValueInfo("PAY_TYPE", "PAY", "A1").getCodeMean());
		admin.removeMasterInfo("master-code-region", "PAY_TYPE", "2");
		// Removing that entry forces a reload, and the reload sees the updated name.
		assertEquals("Cash money", MasterAccess.getCodeValueInfo("PAY_TYPE", "PAY", "A1").getCodeMean());

		admin.removeMasterInfo(Map.of("business-rule-region", List.<String[]>of(new String[] { "BR_DISCOUNT", "1" })));
		assertTrue(admin.getMasterHeaderInfo("business-rule-region").isEmpty());
		admin.clearRegion("calculation-rule-region");
		assertTrue(admin.getMasterHeaderInfo("calculation-rule-region").isEmpty());
		assertEquals(1, admin.getMasterHeaderInfo("interface-format-region").size());
		admin.clearAll();
		assertTrue(admin.getMasterHeaderInfo("interface-format-region").isEmpty());
		assertTrue(admin.getMasterHeaderInfo("master-code-region").isEmpty());
	}
}
