/*
 * Checks code lookups on the sample PAY_TYPE master: by explicit version or by the newest active
 * one, range checks on a code, and sorted and filtered copies of a category list. It also checks
 * how unknown categories, masters and codes are reported.
 */
package com.bravatro.app.glue.master.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.type.PosCodeValueInfo;
import com.bravatro.app.glue.master.access.type.PosCodeValueList;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MasterCodeTest {

	@BeforeAll
	static void load() throws Exception {
		MasterDb.loadSample();
	}

	/**
	 * Reduces a list to its code values in list order, so the assertions compare order as well as
	 * content.
	 */
	private static List<String> values(PosCodeValueList list) {
		return list.stream().map(PosCodeValueInfo::getCodeValue).collect(Collectors.toList());
	}

	@Test
	void codeLookupsByVersionAndNewestActive() {
		// Without a version, the newest active version, 2, answers; version 1 holds an older name
		// and has no B1.
		assertEquals("Cash", MasterAccess.getCodeValueInfo("PAY_TYPE", "PAY", "A1").getCodeMean());
		assertEquals("Cash (old)", MasterAccess.getCodeValueInfo("PAY_TYPE", "1", "PAY", "A1").getCodeMean());
		assertTrue(MasterAccess.checkCodeValue("PAY_TYPE", "PAY", "B1"));
		assertFalse(MasterAccess.checkCodeValue("PAY_TYPE", "1", "PAY", "B1"));

		// A2 has bounds that accept 1 and 12 but not 13, while A1 has no bounds, so any number
		// passes for it.
		assertTrue(MasterAccess.isValidRangeValue("PAY_TYPE", "PAY", "A2", 1));
		assertTrue(MasterAccess.isValidRangeValue("PAY_TYPE", "2", "PAY", "A2", 12));
		assertFalse(MasterAccess.isValidRangeValue("PAY_TYPE", "PAY", "A2", 13));
		assertTrue(MasterAccess.isValidRangeValue("PAY_TYPE", "PAY", "A1", 99), "no bounds accept any value");
	}

	@Test
	void orderingsAndStartWithLeaveTheCachedListAsLoaded() {
		// This is the loaded order, which differs from both value order and name order, so each
		// sort is visible.
		List<String> loaded = List.of("A2", "A1", "B1");
		assertEquals(loaded, values(MasterAccess.getCodeList("PAY_TYPE", "PAY")));

		// Filtering keeps the loaded order, and B1 is still found afterwards, so the cached list
		// was not narrowed.
		assertEquals(List.of("A2", "A1"), values(MasterAccess.getCodeListStartWith("PAY_TYPE", "PAY", "A")));
		assertTrue(MasterAccess.checkCodeValue("PAY_TYPE", "PAY", "B1"));

		assertEquals(List.of("A1", "A2", "B1"), values(MasterAccess.getCodeListOrderByValue("PAY_TYPE", "PAY", true)));
		assertEquals(List.of("B1", "A2", "A1"), values(MasterAccess.getCodeListOrderByValue("PAY_TYPE", "PAY", false)));
		assertEquals(List.of("B1", "A2", "A1"), values(MasterAccess.getCodeListOrderByMean("PAY_TYPE", "PAY", true)));
		assertEquals(List.of("A1", "A2", "B1"), values(MasterAccess.getCodeListOrderByMean("PAY_TYPE", "PAY", false)));
		assertEquals(loaded, values(MasterAccess.getCodeListOrderBySequence("PAY_TYPE", "2", "PAY")));

		// The cached list is unchanged after the sorts, so each ordering works on a copy.
		assertEquals(loaded, values(MasterAccess.getCodeList("PAY_TYPE", "PAY")));
	}

	@Test
	void unknownCategoryThrowsAndUnknownCodeIsAbsent() {
		// An unknown category or master throws, while an unknown code in a known category gives
		// false or null.
		assertThrows(PosMasterDataException.class, () -> MasterAccess.getCodeList("PAY_TYPE", "NONE"));
		assertThrows(PosMasterDataException.class, () -> MasterAccess.getCodeList("NO_SUCH_CODE", "PAY"));
		assertFalse(MasterAccess.checkCodeValue("PAY_TYPE", "PAY", "Z9"));
		assertNull(MasterAccess.getCodeValueInfo("PAY_TYPE", "PAY", "Z9"));
		assertFalse(MasterAccess.isValidRangeValue("PAY_TYPE", "PAY", "Z9", 1));
	}
}
