package com.bravatro.app.glue.master.access.manager;

import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.type.PosCodeValueInfo;
import com.bravatro.app.glue.master.access.type.PosCodeValueList;

public interface PosMasterCodeManager 
{
	/**
	 * Reports whether codeValue is among the code values of category for this code ID and version.
	 */
	public boolean checkCodeValue(
			String codeID, String codeVer,
			String category, String codeValue) throws PosMasterDataException;

	/**
	 * rangeValue is checked against the min and max bounds of codeValue.
	 */
	public boolean isValidRangeValue(
			String codeID, String codeVer,
			String category, String codeValue, int rangeValue) throws PosMasterDataException;
	
	public PosCodeValueInfo getCodeValueInfo(
			String codeID, String codeVer, String category, String codeValue)
					throws PosMasterDataException;
	
	public PosCodeValueList getCodeList(
			String codeID, String codeVer, String category) throws PosMasterDataException;
	
	/**
	 * isAsc selects the sort direction.
	 */
	public PosCodeValueList getCodeListOrderByValue(
			String codeID, String codeVer, String category, boolean isAsc)
				throws PosMasterDataException;
	
	public PosCodeValueList getCodeListOrderByMean(
			String codeID, String codeVer, String category, boolean isAsc)
				throws PosMasterDataException;
	
	public PosCodeValueList getCodeListOrderBySequence(
			String codeID, String codeVer, String category)
				throws PosMasterDataException;

	/**
	 * Lists only the values that start with startString.
	 */
	public PosCodeValueList getCodeListStartWith(
			String codeID, String codeVer, String category, String startString)
				throws PosMasterDataException;
	
}
