package com.bravatro.app.glue.master.access.manager;

import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.type.PosCodeValueInfo;
import com.bravatro.app.glue.master.access.type.PosCodeValueList;

public interface PosMasterCodeManager 
{
	/**
	 * Reports whether value is among the code values of valName for this code ID and version.
	 */
	public boolean checkCodeValue(
			String codeID, String codeVer,
			String valName, String value) throws PosMasterDataException;

	/**
	 * precision is passed alongside value for the range check.
	 */
	public boolean isValidRangeValue(
			String codeID, String codeVer,
			String valName, String value, int precision) throws PosMasterDataException;
	
	public PosCodeValueInfo getCodeValueInfo(
			String codeID, String codeVer, String valName, String value)
					throws PosMasterDataException;
	
	public PosCodeValueList getCodeList(
			String codeID, String codeVer, String valName) throws PosMasterDataException;
	
	/**
	 * ascending selects the sort direction.
	 */
	public PosCodeValueList getCodeListOrderByValue(
			String codeID, String codeVer, String valName, boolean ascending)
				throws PosMasterDataException;
	
	public PosCodeValueList getCodeListOrderByMean(
			String codeID, String codeVer, String valName, boolean ascending)
				throws PosMasterDataException;
	
	public PosCodeValueList getCodeListOrderBySequence(
			String codeID, String codeVer, String valName)
				throws PosMasterDataException;

	/**
	 * Lists only the values that start with prefix.
	 */
	public PosCodeValueList getCodeListStartWith(
			String codeID, String codeVer, String valName, String prefix)
				throws PosMasterDataException;
	
}
