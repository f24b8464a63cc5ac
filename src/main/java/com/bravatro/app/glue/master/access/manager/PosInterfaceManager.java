package com.bravatro.app.glue.master.access.manager;

import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.type.PosInfValueInfo;

import java.util.List;
import java.util.Map;

public interface PosInterfaceManager 
{
	/**
	 * Looks up by format ID and explicit version.
	 */
	public PosInfValueInfo getInfValueInfo(
			String formatID, String formatVer) throws PosMasterDataException;

	/**
	 * This form takes values instead of a version.
	 */
	public PosInfValueInfo getInfValueInfo(
			String formatID, Map<String, String> values)
			throws PosMasterDataException;
	
	public Map<String, String> parseMessage(
			String formatID, String message) throws PosMasterDataException;
	
	public String createMessage(
			String formatID, Map<String, String> values) throws PosMasterDataException;
	
	/**
	 * Errors are returned as a list of String arrays.
	 */
	public List<String[]> getErrorList(
			String formatID, String formatVer) throws PosMasterDataException;
	
	public List<String[]> getErrorList(
			String formatID, Map<String, String> values) throws PosMasterDataException;
	
}
