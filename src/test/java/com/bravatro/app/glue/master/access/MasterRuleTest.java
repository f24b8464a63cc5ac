/*
 * Adds three business rules beside the sample BR_DISCOUNT and checks what getRuleValueInfo returns
 * for each kind: exact and wildcard keys, condition rows tried in order, operators set per data
 * row, and a condition expression over cut inputs. Data row 0 of each rule holds the fallback
 * result.
 */
package com.bravatro.app.glue.master.access;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.type.PosRuleValueInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MasterRuleTest {

	@BeforeAll
	static void load() throws Exception {
		MasterDb.loadSample();
		MasterDb.execute("INSERT INTO MST_COMMON (CM_ID, CM_VER, CM_TP, DETAIL_TP, START_DT, END_DT) VALUES"
				+ " ('BR_GRADE', 1, 'BR', 'CG', '2000-01-01', '9999-12-31'),"
				+ " ('BR_POINT', 1, 'BR', 'SC', '2000-01-01', '9999-12-31'),"
				+ " ('BR_LIMIT', 1, 'BR', 'RC', '2000-01-01', '9999-12-31')");
		MasterDb.execute("INSERT INTO MST_BR_LAYOUT (CM_ID, CM_VER, LAYOUT_SEQ, STD_ID, COND_YN, OPER_TP, SUBSTR_IDX, SUBSTR_LEN) VALUES"
				+ " ('BR_GRADE', 1, 1, 'AMOUNT', 'Y', 'GE', NULL, NULL), ('BR_GRADE', 1, 2, 'GRADE', 'N', NULL, NULL, NULL),"
				+ " ('BR_POINT', 1, 1, 'AMOUNT', 'Y', NULL, NULL, NULL), ('BR_POINT', 1, 2, 'CARD_NO', 'Y', NULL, NULL, NULL),"
				+ " ('BR_POINT', 1, 3, 'RATE', 'N', NULL, NULL, NULL),"
				+ " ('BR_LIMIT', 1, 1, 'BIRTH_YEAR', 'Y', NULL, 1, 4), ('BR_LIMIT', 1, 2, 'AMOUNT', 'Y', NULL, NULL, NULL),"
				+ " ('BR_LIMIT', 1, 3, 'RESULT', 'N', NULL, NULL, NULL)");
		// Rows with DATA_SEQ 0 hold only the result column, which is used when no other row holds.
		MasterDb.execute("INSERT INTO MST_BR_DATA VALUES"
				+ " ('BR_GRADE', 1, 0, 2, 'NONE', NULL, NULL, NULL),"
				+ " ('BR_GRADE', 1, 1, 1, '100000', NULL, NULL, NULL), ('BR_GRADE', 1, 1, 2, 'GOLD', NULL, NULL, NULL),"
				+ " ('BR_GRADE', 1, 2, 1, '50000', NULL, NULL, NULL), ('BR_GRADE', 1, 2, 2, 'SILVER', NULL, NULL, NULL),"
				+ " ('BR_GRADE', 1, 3, 1, '0', NULL, NULL, NULL), ('BR_GRADE', 1, 3, 2, 'BRONZE', NULL, NULL, NULL),"
				+ " ('BR_POINT', 1, 0, 3, '0', NULL, NULL, NULL),"
				+ " ('BR_POINT', 1, 1, 1, NULL, 'AB', '1000', '5000'), ('BR_POINT', 1, 1, 2, NULL, 'RL', '94', NULL),"
				+ " ('BR_POINT', 1, 1, 3, '2', NULL, NULL, NULL),"
				+ " ('BR_POINT', 1, 2, 1, NULL, 'GT', '5000', NULL), ('BR_POINT', 1, 2, 2, NULL, 'LL', '77', NULL),"
				+ " ('BR_POINT', 1, 2, 3, '3', NULL, NULL, NULL),"
				+ " ('BR_LIMIT', 1, 0, 3, 'NG', NULL, NULL, NULL),"
				+ " ('BR_LIMIT', 1, 1, 1, 'V1 <= 2007 AND V2 <= 100000', NULL, NULL, NULL), ('BR_LIMIT', 1, 1, 3, 'OK', NULL, NULL, NULL)");
	}

	/**
	 * Collects the first column of each returned row, in order.
	 */
	private static List<String> first(PosRuleValueInfo info) {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < info.size(); i++) {
			values.add(info.getRuleResult(i)[0]);
		}
		return values;
	}

	@Test
	void simpleRuleMatchesExactAndWildcardInputs() {
		assertEquals(List.of("5"), first(MasterAccess.getRuleValueInfo("BR_DISCOUNT", new String[] { "DEPT", "FOOD" })));
		// % as an input matches every key in that position, so both FOOD rows come back, DEPT's 5
		// before MART's 3.
		assertEquals(List.of("5", "3"), first(MasterAccess.getRuleValueInfo("BR_DISCOUNT", new String[] { "%", "FOOD" })));
		// Version 1 holds its own rows, and the patterns D% and %OT% pick the row that gives 10.
		assertEquals(List.of("10"), first(MasterAccess.getRuleValueInfo("BR_DISCOUNT", "1", new String[] { "D%", "%OT%" })));
		// No row holds for MART and CLOTH, so the fallback 0 comes back.
		assertEquals(List.of("0"), first(MasterAccess.getRuleValueInfo("BR_DISCOUNT", new String[] { "MART", "CLOTH" })));
	}

	@Test
	void conditionalRuleTakesTheFirstRowThatHoldsOrTheFallback() {
		// 70000 fails the 100000 row and holds on the 50000 row, so the first row that holds wins.
		// -1 holds on no row and gets NONE.
		assertEquals(List.of("SILVER"), first(MasterAccess.getRuleValueInfo("BR_GRADE", new String[] { "70000" })));
		assertEquals(List.of("NONE"), first(MasterAccess.getRuleValueInfo("BR_GRADE", new String[] { "-1" })));
	}

	@Test
	void simpleConditionRuleAppliesEachRowsOperators() {
		// 5000 and 941234 hold on row 1 (bounds 1000 and 5000, value 94), giving 2. 9000 and
		// 123477 hold on row 2 (5000, 77), giving 3. 3000 with 123494 holds on neither row.
		assertEquals(List.of("2"), first(MasterAccess.getRuleValueInfo("BR_POINT", new String[] { "5000", "941234" })));
		assertEquals(List.of("3"), first(MasterAccess.getRuleValueInfo("BR_POINT", new String[] { "9000", "123477" })));
		assertEquals(List.of("0"), first(MasterAccess.getRuleValueInfo("BR_POINT", new String[] { "3000", "123494" })));
	}

	@Test
	void relativeConditionIsEvaluatedByTheDatabaseOnCutInputs() {
		// BIRTH_YEAR is cut from position 1 for 4 characters, so 20050101 becomes 2005 and meets
		// V1 <= 2007; 2010 fails, and the fallback NG comes back.
		assertEquals(List.of("OK"), first(MasterAccess.getRuleValueInfo("BR_LIMIT", new String[] { "20050101", "5000" })));
		assertEquals(List.of("NG"), first(MasterAccess.getRuleValueInfo("BR_LIMIT", new String[] { "20100101", "5000" })));
	}

	@Test
	void allRowsAreListedAndAWrongInputCountIsRefused() {
		PosRuleValueInfo all = MasterAccess.getAllRuleValueInfo("BR_DISCOUNT");
		// Listing all rows gives every layout column, with the fallback row first and its
		// condition columns blank.
		assertEquals(List.of("STORE_TP", "ITEM_GRP", "DC_RATE"), all.getItemIDList());
		assertEquals(4, all.size());
		assertArrayEquals(new String[] { "", "", "0" }, all.getRuleResult(0));
		assertArrayEquals(new String[] { "MART", "FOOD", "3" }, all.getRuleResult(3));

		// A single input for a rule with two condition columns is refused.
		assertThrows(PosMasterDataException.class, () -> MasterAccess.getRuleValueInfo("BR_DISCOUNT", new String[] { "DEPT" }));
	}
}
