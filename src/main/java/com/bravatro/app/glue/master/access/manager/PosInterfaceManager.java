package com.bravatro.app.glue.master.access.manager;

import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.type.PosInfValueInfo;

import java.util.List;
import java.util.Map;

public interface PosInterfaceManager 
{
	/**
	 * Parses the message with the format that the TC ID maps to.
	 */
	public PosInfValueInfo getInfValueInfo(
			String tcID, String message) throws PosMasterDataException;

	/**
	 * This form takes the item values instead of a message.
	 */
	public PosInfValueInfo getInfValueInfo(
			String tcID, Map<String, String> messageMap)
			throws PosMasterDataException;
	
	public Map<String, String> parseMessage(
			String tcID, String message) throws PosMasterDataException;
	
	public String createMessage(
			String tcID, Map<String, String> messageMap) throws PosMasterDataException;
	
	/**
	 * Errors are returned as a list of String arrays.
	 */
	public List<String[]> getErrorList(
			String tcID, String message) throws PosMasterDataException;
	
	public List<String[]> getErrorList(
			String tcID, Map<String, String> messageMap) throws PosMasterDataException;
	
}
