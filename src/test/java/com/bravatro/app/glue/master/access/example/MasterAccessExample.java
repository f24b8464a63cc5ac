/*
 * Runs the main lookups once against the sample data and prints the results: a code by newest and
 * by explicit version, a rule result map, and a calculation with its formula and inputs. It also
 * prints a message parsed and rebuilt, and the cache regions and code headers that those lookups
 * filled.
 */
package com.bravatro.app.glue.master.access.example;

import com.bravatro.app.glue.master.access.MasterAccess;
import com.bravatro.app.glue.master.access.MasterDb;
import com.bravatro.app.glue.master.access.rmi.impl.JCSAdminServiceImpl;
import com.bravatro.app.glue.master.access.type.PosCalcValueInfo;

import java.util.List;
import java.util.Map;

/**
 * Loads the schema and sample rows into the configured H2 database, then reads master data through
 * MasterAccess and prints what comes back.
 */
public class MasterAccessExample {

	public static void main(String[] args) throws Exception {
		MasterDb.loadSample();

		System.out.println("Code PAY_TYPE/PAY/A1, newest version : " + MasterAccess.getCodeValueInfo("PAY_TYPE", "PAY", "A1"));
		System.out.println("Code PAY_TYPE/PAY/A1, version 1      : " + MasterAccess.getCodeValueInfo("PAY_TYPE", "1", "PAY", "A1"));

		System.out.println("Rule BR_DISCOUNT(DEPT, FOOD)         : "
				+ MasterAccess.getRuleValueInfo("BR_DISCOUNT", new String[] { "DEPT", "FOOD" }).getRuleResultMap(0));

		PosCalcValueInfo calc = MasterAccess.getCalcValueInfo("CR_PRICE",
				List.of(new String[] { "1250" }, new String[] { "3" }, new String[] { "DEPT", "FOOD" }));
		System.out.println("Calculation CR_PRICE " + calc.getFormula() + " with " + calc.getInputValues()
				+ " = " + calc.getCalcResultValue());

		// The parsed map can be changed and passed back to createMessage, which pads the new value
		// 5 to the three-character QTY field.
		Map<String, String> order = MasterAccess.parseMessage("TC_ORDER_REQ", "S001000123ITEM1002ITEM2010");
		System.out.println("Message TC_ORDER_REQ parsed         : " + order);
		order.put("LINE.2.QTY", "5");
		System.out.println("Message TC_ORDER_REQ built          : [" + MasterAccess.createMessage("TC_ORDER_REQ", order) + "]");

		// The admin service is created after the lookups, so the header list shows the code
		// masters they cached.
		JCSAdminServiceImpl admin = new JCSAdminServiceImpl();
		System.out.println("Cache regions                       : " + admin.getRegionInfo());
		System.out.println("Cached code masters                 : " + admin.getMasterHeaderInfo("master-code-region"));
	}
}
