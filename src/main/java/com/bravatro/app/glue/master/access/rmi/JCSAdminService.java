package com.bravatro.app.glue.master.access.rmi;

import com.bravatro.app.glue.master.access.rmi.vo.MigrationVO;

import java.util.List;
import java.util.Map;

/**
 * JCSAdminService.java interface<p>
 * 
 * Use Java Cache System information<br>
 * To manage the cache environment<br>
 * This is Remote Interface
 */
public interface JCSAdminService {

	/**
	 * get master information all by JCS cache info<br>
	 * Key : master type<br>
	 * Value : region nme<br><br>
	 * input parameter<br><br>
	 * return Map<String,String> 
	 */
	public Map<String,String> getRegionInfo() throws Exception;
	
	/**
	 * get a master header information by JCS cache info<br><br>
	 * input parameter : region name<br><br>
	 * - master information header format<br>
	 * master id<br>
	 * master version<br>
	 * master use yn<br><br>
	 * return List<Map<String,String>>
	 */
	public List<Map<String,String>> getMasterHeaderInfo(String name) throws Exception;
	
	/**
	 * all cache remove<br><br>
	 * input parameter : NONE<br><br>
	 * return void
	 */
	public void clearAll() throws Exception;

	/**
	 * Muster information remove by a region name<br><br>
	 * input parameter : region name<br><br>
	 * return void
	 */
	public void clearRegion(String name) throws Exception;	

	/**
	 * remove a master information<br><br>
	 * input parameter : region name, master id, master version<br><br>
	 * return void
	 */
	public void removeMasterInfo(String region,String cmID,String cmVer) throws Exception;	

	/**
	 * remove a master information by using list<br><br>
	 * input parameter : key=region name, value=string array(master id, master version)<br><br>
	 * return void
	 */
	public void removeMasterInfo(Map<String,List<String[]>> removeList) throws Exception;	

	/**
	 * check by Glue RMI server live<br>
	 * input parameter : NONE<br><br>
	 * return boolean
	 */
	public boolean checkLive();
	
	/**
	 * Migration 전송
	 * @param serviceName
	 * @param transitionName
	 * @param masterdata
	 * @return
	 * @throws Exception
	 */
	public String sendMasterdata(String serviceName, String transitionName, List<MigrationVO> masterdata) throws Exception;		
}
