/*
 * Checks fixed-length message handling for TC_ORDER_REQ: splitting a message into named items and
 * numbered repeated groups, building a message back from a map, and refusing wrong lengths and
 * unknown or not yet started TCs. It also checks the check rows that fill the error list,
 * including a second TC that shares the IF_ORDER format.
 */
package com.bravatro.app.glue.master.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravatro.app.glue.master.access.entity.PosInterfaceFormatInfo;
import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.type.PosInfValueInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MasterInterfaceTest {
	private static final String TC = "TC_ORDER_REQ";
	/**
	 * The message has 4 + 6 header characters, then two groups of 5 + 3, for 26 characters in all.
	 */
	private static final String MESSAGE = "S001000123ITEM1002ITEM2010";

	@BeforeAll
	static void load() throws Exception {
		MasterDb.loadSample();
		MasterDb.execute("INSERT INTO MST_IF_TC_CHECK VALUES"
				+ " ('TC_ORDER_REQ', 'IF_ORDER', 1, 3, 'Item code', 'RL', 'IT', NULL, 'AD', 'Y'),"
				+ " ('TC_ORDER_REQ', 'IF_ORDER', 1, 4, 'Item code', 'EQ', 'FREE', NULL, 'OR', 'Y')");
		MasterDb.execute("INSERT INTO MST_COMMON VALUES ('IF_LATER', 1, 'IF', NULL, 'Not started', '9000-01-01', '9999-12-31')");
		MasterDb.execute("INSERT INTO MST_IF_TC VALUES ('TC_ORDER_ALT', 'IF_ORDER', 1), ('TC_LATER', 'IF_LATER', 1)");
	}

	/**
	 * Turns each error array into item=value for comparison; index 2 of the array holds the check
	 * description.
	 */
	private static List<String> ids(List<String[]> errors) {
		List<String> ids = new ArrayList<String>();
		for (String[] error : errors) {
			ids.add(error[0] + "=" + error[1]);
		}
		return ids;
	}

	@Test
	void messageIsParsedIntoItemsAndRepeatedGroups() {
		Map<String, String> expected = new LinkedHashMap<String, String>();
		expected.put("STORE_CD", "S001");
		expected.put("ORDER_NO", "000123");
		// Repeated group items are keyed by group name, occurrence counted from 1, and item name.
		expected.put("LINE.1.ITEM_CD", "ITEM1");
		expected.put("LINE.1.QTY", "002");
		expected.put("LINE.2.ITEM_CD", "ITEM2");
		expected.put("LINE.2.QTY", "010");
		Map<String, String> parsed = MasterAccess.parseMessage(TC, MESSAGE);
		assertEquals(new ArrayList<String>(expected.keySet()), new ArrayList<String>(parsed.keySet()));
		assertEquals(expected, parsed);
		// The lengths in the layout map add up to the message's 26 characters.
		assertEquals(26, MasterAccess.getInfValueInfo(TC, MESSAGE).getLayoutMap().values().stream().mapToInt(Integer::intValue).sum());
	}

	@Test
	void messageIsBuiltBackPaddingAndCuttingEachValue() {
		assertEquals(MESSAGE, MasterAccess.createMessage(TC, MasterAccess.parseMessage(TC, MESSAGE)));

		Map<String, String> values = new HashMap<String, String>();
		values.put("STORE_CD", "S1");
		values.put("ORDER_NO", "0001234");
		values.put("LINE.2.QTY", "7");
		// STORE_CD is padded to 4 and ORDER_NO is cut to its first 6. The missing LINE.1 items and
		// LINE.2.ITEM_CD become 13 spaces, and QTY is padded to 3.
		assertEquals("S1  000123" + " ".repeat(13) + "7  ", MasterAccess.createMessage(TC, values));
	}

	@Test
	void wrongLengthAndUnknownTcAreRefused() {
		assertThrows(PosMasterDataException.class, () -> MasterAccess.parseMessage(TC, MESSAGE + "X"));
		assertThrows(PosMasterDataException.class, () -> MasterAccess.parseMessage("TC_NONE", MESSAGE));
		// TC_LATER exists, but its format only starts in 9000, so it is refused just like an
		// unknown TC.
		assertThrows(PosMasterDataException.class, () -> MasterAccess.parseMessage("TC_LATER", ""));
	}

	@Test
	void checksOnItemsAndGroupItemsAreJoinedByAndOr() {
		assertTrue(MasterAccess.getErrorList(TC, MESSAGE).isEmpty());
		// FREE fails the first added check row, but the second row, joined with OR, accepts it.
		assertTrue(MasterAccess.getErrorList(TC, "S001000123FREE 002ITEM2010").isEmpty(), "OR passes a failed AND");

		// X001 fails the store check, XX001 fails the item-code check and 000 fails the quantity
		// check, while LINE.1 passes.
		List<String[]> errors = MasterAccess.getErrorList(TC, "X001000123ITEM1002XX001000");
		assertEquals(List.of("STORE_CD=X001", "LINE.2.ITEM_CD=XX001", "LINE.2.QTY=000"), ids(errors));
		assertTrue(errors.get(0)[2].startsWith("Operator : [LIKE %], Compare Value 1 : [S]"), errors.get(0)[2]);
		assertTrue(errors.get(2)[2].startsWith("Operator : [>], Compare Value 1 : [0]"), errors.get(2)[2]);

		Map<String, String> values = MasterAccess.parseMessage(TC, MESSAGE);
		values.put("LINE.1.QTY", "0");
		// A map with one changed value is checked the same way, without building a message first.
		assertEquals(List.of("LINE.1.QTY=0"), ids(MasterAccess.getErrorList(TC, values)));
	}

	@Test
	void formatSharedByTwoTcsKeepsEachCallersChecks() {
		// The format object for TC is kept, then the alternate TC on the same format is loaded.
		// The first object must still apply only TC's checks, and the alternate TC reports none.
		PosInterfaceFormatInfo format = PosMasterDataFactory.getManager().getInfFormatInfo(TC);
		PosMasterDataFactory.getManager().getInfFormatInfo("TC_ORDER_ALT");
		assertEquals(List.of("STORE_CD=X001"), ids(format.getInfValueInfo("X001000123ITEM1002ITEM2010").getErrorList()));
		assertTrue(MasterAccess.getErrorList("TC_ORDER_ALT", "X001000123ITEM1002ITEM2010").isEmpty());
	}

	@Test
	void valueInfoWithoutErrorListCanBePrinted() {
		assertTrue(new PosInfValueInfo().toString().endsWith("Error List : "));
	}
}
