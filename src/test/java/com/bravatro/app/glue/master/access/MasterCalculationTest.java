/*
 * Adds calculation masters that each exercise one feature (a conditional formula, factor rows, and
 * five rounding settings at one decimal) beside the sample CR_PRICE. It then checks the values
 * that getCalcValueInfo computes from positional inputs.
 */
package com.bravatro.app.glue.master.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.type.PosCalcValueInfo;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MasterCalculationTest {

	@BeforeAll
	static void load() throws Exception {
		MasterDb.loadSample();
		MasterDb.execute("INSERT INTO MST_COMMON (CM_ID, CM_VER, CM_TP, DETAIL_TP, START_DT, END_DT) VALUES"
				+ " ('CR_SHIP', 1, 'CR', 'CF', '2000-01-01', '9999-12-31'), ('CR_FEE', 1, 'CR', 'SF', '2000-01-01', '9999-12-31'),"
				+ " ('CR_RU', 1, 'CR', 'SF', '2000-01-01', '9999-12-31'), ('CR_CE', 1, 'CR', 'SF', '2000-01-01', '9999-12-31'),"
				+ " ('CR_FL', 1, 'CR', 'SF', '2000-01-01', '9999-12-31'), ('CR_KR', 1, 'CR', 'SF', '2000-01-01', '9999-12-31'),"
				+ " ('CR_JR', 1, 'CR', 'SF', '2000-01-01', '9999-12-31')");
		MasterDb.execute("INSERT INTO MST_CR_ITEM (CM_ID, CM_VER, ITEM_SEQ, ITEM_LABEL, PROC_TP) VALUES"
				+ " ('CR_SHIP', 1, 1, 'V1', 'VA'), ('CR_FEE', 1, 1, 'C1', 'FC'), ('CR_FEE', 1, 2, 'V1', 'SE'),"
				+ " ('CR_RU', 1, 1, 'V1', 'VA'), ('CR_CE', 1, 1, 'V1', 'VA'), ('CR_FL', 1, 1, 'V1', 'VA'),"
				+ " ('CR_KR', 1, 1, 'V1', 'VA'), ('CR_JR', 1, 1, 'V1', 'VA')");
		MasterDb.execute("INSERT INTO MST_CR_FACTOR VALUES ('CR_FEE', 1, 1, 1, 'LT', '10', NULL, '100'),"
				+ " ('CR_FEE', 1, 1, 2, 'AB', '10', '99', '50'), ('CR_FEE', 1, 1, 3, 'GE', '100', NULL, '0')");
		MasterDb.execute("INSERT INTO MST_CR_FORMULA VALUES ('CR_SHIP', 1, 1, 'V1 >= 50000', '0'),"
				+ " ('CR_SHIP', 1, 2, 'V1 < 50000', 'V1 / 10'), ('CR_FEE', 1, 1, NULL, 'C1 * V1'),"
				+ " ('CR_RU', 1, 1, NULL, 'V1'), ('CR_CE', 1, 1, NULL, 'V1'), ('CR_FL', 1, 1, NULL, 'V1'),"
				+ " ('CR_KR', 1, 1, NULL, 'V1'), ('CR_JR', 1, 1, NULL, 'V1')");
		// CR_SHIP rounds to 0 decimals, and the five single-input masters round to 1 decimal, each
		// with its own setting.
		MasterDb.execute("INSERT INTO MST_CR_INOUT (CM_ID, CM_VER, APPROX_TP, DECIMAL_PREC) VALUES ('CR_SHIP', 1, 'FL', 0),"
				+ " ('CR_RU', 1, 'RU', 1), ('CR_CE', 1, 'CE', 1), ('CR_FL', 1, 'FL', 1), ('CR_KR', 1, 'KR', 1), ('CR_JR', 1, 'JR', 1)");
	}

	/**
	 * Each String[] is one input, in order; the result is compared as plain text so that scale and
	 * sign show exactly.
	 */
	private static String calc(String calcID, String[]... inputs) {
		return MasterAccess.getCalcValueInfo(calcID, List.of(inputs)).getCalcResultValue().toPlainString();
	}

	@Test
	void simpleFormulaOverInputsAndARuleItem() {
		// The third input is a rule key pair, and V3 becomes that rule's result 5, so 1250 * 3 *
		// 95 / 100 = 3562.5, which comes back as 3563.
		PosCalcValueInfo info = MasterAccess.getCalcValueInfo("CR_PRICE",
				List.of(new String[] { "1250" }, new String[] { "3" }, new String[] { "DEPT", "FOOD" }));
		assertEquals("V1 * V2 * (100 - V3) / 100", info.getFormula());
		assertEquals("5", info.getInputValues().get("V3"));
		assertEquals("3563", info.getCalcResultValue().toPlainString());
	}

	@Test
	void preconditionRefusesABadInput() {
		// A second input of 0 is refused with PosMasterDataException instead of being computed.
		assertThrows(PosMasterDataException.class, () -> calc("CR_PRICE", new String[] { "1250" }, new String[] { "0" },
				new String[] { "DEPT", "FOOD" }));
	}

	@Test
	void conditionalFormulaIsPickedByItsCondition() {
		// 60000 meets the first formula's condition and gives 0; 20000 meets only the second, so
		// 20000 / 10 = 2000.
		assertEquals("0", calc("CR_SHIP", new String[] { "60000" }));
		assertEquals("2000", calc("CR_SHIP", new String[] { "20000" }));
	}

	@Test
	void factorItemTakesTheFirstMatchingFactorRow() {
		// The first input picks a factor row for C1. 5 takes the first row, 100, so C1 * V1 = 100
		// * 2 = 200; 50 is past the first row's bound 10 and takes the second row, 50, giving 100.
		assertEquals("200", calc("CR_FEE", new String[] { "5" }, new String[] { "2" }));
		assertEquals("100", calc("CR_FEE", new String[] { "50" }, new String[] { "2" }));
	}

	@Test
	void roundingByApproximationType() {
		// CR_RU sends 2.25 up and 2.24 down. CR_CE moves toward positive infinity, turning 2.21
		// into 2.3 and -2.29 into -2.2. CR_FL drops the extra digit.
		assertEquals("2.3", calc("CR_RU", new String[] { "2.25" }));
		assertEquals("2.2", calc("CR_RU", new String[] { "2.24" }));
		assertEquals("2.3", calc("CR_CE", new String[] { "2.21" }));
		assertEquals("-2.2", calc("CR_CE", new String[] { "-2.29" }));
		assertEquals("2.2", calc("CR_FL", new String[] { "2.29" }));
		// CR_KR and CR_JR send an exact half to the even digit (2.25 to 2.2, 2.35 to 2.4) and
		// round anything past the half up, however small the excess, as 2.251 and 2.2501 show.
		assertEquals("2.2", calc("CR_KR", new String[] { "2.25" }));
		assertEquals("2.4", calc("CR_KR", new String[] { "2.35" }));
		assertEquals("2.3", calc("CR_KR", new String[] { "2.26" }));
		assertEquals("2.3", calc("CR_KR", new String[] { "2.251" }));
		assertEquals("2.2", calc("CR_JR", new String[] { "2.250" }));
		assertEquals("2.3", calc("CR_JR", new String[] { "2.251" }));
		assertEquals("2.3", calc("CR_JR", new String[] { "2.2501" }));
		assertEquals("2.4", calc("CR_JR", new String[] { "2.350" }));
	}
}
