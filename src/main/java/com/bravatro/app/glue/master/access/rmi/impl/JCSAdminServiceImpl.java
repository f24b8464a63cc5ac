/*
 * Moves cache administration and master-data migration behind the remote JCSAdminService calls.
 * The cache operations (region listing, element listing, clearing and removal) go through one
 * JCSAdminBean shared by every instance, and element values are read back through a CacheAccess
 * for the requested region. Region listing is limited to the regions named by the MasterRegions
 * constants, which the constructor gathers once. sendMasterdata works apart from the cache: it
 * fills a GlueWebContext, runs it through the framework controller and reduces the outcome to a
 * message string.
 */
package com.bravatro.app.glue.master.access.rmi.impl;

import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants;
import com.bravatro.app.glue.master.access.entity.PosMasterCommonInfo;
import com.bravatro.app.glue.master.access.rmi.JCSAdminService;
import com.bravatro.app.glue.master.access.rmi.vo.MigrationVO;
import com.bravatro.glueframework.biz.control.GlueBizController;
import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueWebContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.jcs.access.CacheAccess;
import org.apache.jcs.admin.CacheElementInfo;
import org.apache.jcs.admin.CacheRegionInfo;
import org.apache.jcs.admin.JCSAdminBean;

/**
 * JCSAdminServiceImpl.java class<p>
 * 
 * Use Java Cache System information<br>
 * To manage the cache environment<br><br>
 * This is Remote Interface implementation
 */
public class JCSAdminServiceImpl implements JCSAdminService {

    /**
     * Static, so every instance and every remote call share this one bean.
     */
    private static JCSAdminBean m_admin = new JCSAdminBean();
    /**
     * Holds one region name per MasterRegions constant; getRegionInfo uses it to drop regions that
     * belong to no master type.
     */
    private final List<String> m_regionList = new ArrayList<String>(4);
    //---------------------------------------------
    public JCSAdminServiceImpl(){
        for (PosMasterAccessConstants.MasterRegions type : PosMasterAccessConstants.MasterRegions.values()) {
            m_regionList.add(type.getRegionName());
        }
    }
    //---------------------------------------------    
	public Map<String,String> getRegionInfo() throws Exception {
		Map<String,String> regionMap = new HashMap<String,String>();
		// buildCacheInfo reports the regions the cache currently holds, so an enum region the
		// cache does not yet hold is missing from the result, and a region outside the enum is
		// skipped by the contains check.
		for (Object obj : m_admin.buildCacheInfo()) {
            CacheRegionInfo cacheInfo = (CacheRegionInfo) obj;
            String regionName = cacheInfo.getCache().getCacheName();
            
            if (m_regionList.contains(regionName)) {
            	PosMasterAccessConstants.MasterRegions region = PosMasterAccessConstants.MasterRegions.getRegion(regionName);
            	// Keyed by the master type's toString; the value is the region name itself.
            	regionMap.put(region.getMasterType().toString(), region.getRegionName());
			}
        }
		return regionMap;
	} 
    //---------------------------------------------
	@SuppressWarnings("unchecked")
	public List<Map<String,String>> getMasterHeaderInfo(String name)
			throws Exception {
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		List<String> keyData = new ArrayList<String>();
		
        // All keys are gathered before any value is read, so the values are then fetched through
        // one CacheAccess for the region.
        for (Object obj : m_admin.buildElementInfo(name)) {
            CacheElementInfo cacheInfo = (CacheElementInfo) obj;
            keyData.add(cacheInfo.getKey());
        }
		
		CacheAccess ca = CacheAccess.defineRegion(name); 
        for (String key : keyData) {	
        	Object obj = ca.get(key);    	
        	// An element that is gone by the time of the read comes back null and fails
        	// instanceof, and values of any other class are skipped as well, so the list can be
        	// shorter than the key count.
        	if (obj instanceof PosMasterCommonInfo) {        		
        		PosMasterCommonInfo vo = (PosMasterCommonInfo) obj;
        		list.add(vo.getMasterHeaderInfo());
			}        	
        }
		return list;
	}
    //---------------------------------------------
	public void clearAll() throws Exception {
		m_admin.clearAllRegions();		
	}
    //---------------------------------------------
	public void clearRegion(String region) throws Exception {
		m_admin.clearRegion(region);
	}
    //---------------------------------------------
	public void removeMasterInfo(String region,String cmID,String cmVer) throws Exception {
		// The cache key is the id and the version joined by CACHE_KEY_SEPARATOR, so only the
		// element stored under exactly that joined key is removed.
		m_admin.removeItem(region, cmID + PosMasterAccessConstants.CACHE_KEY_SEPARATOR + cmVer);		
	}
    //---------------------------------------------
	public void removeMasterInfo(Map<String,List<String[]>> removeList) throws Exception {
		for (Map.Entry<String,List<String[]>> entry : removeList.entrySet()) {
			String region = entry.getKey();
			for (String[] strs : entry.getValue()) {
				// Arrays without exactly two entries, an id and a version, are ignored without an
				// error.
				if (strs.length==2) {
					removeMasterInfo(region, strs[0], strs[1]);
				}
			}
		}
	}
    //---------------------------------------------
	public boolean checkLive(){
		// Returns a constant true; the answer carries nothing beyond the call having been served.
		return true;
	}
    //---------------------------------------------
	public String sendMasterdata(String serviceName, String transitionName,
			List<MigrationVO> masterdata) throws Exception {
		boolean isSuccess = true;
		String message = null;
		GlueContext ctx = new GlueWebContext();
		try {
			ctx.put("ServiceName", serviceName);
			// The transition name is used as a context key with the value "1", not as a value.
			ctx.put(transitionName, "1");
			ctx.put(PosMasterAccessConstants.MIGRATION_SYNC_CACHE, "Y");
			ctx.put("masterdataList", masterdata);
			
			GlueBizController bizIF = GlueBizProvider.getController();
			bizIF.doAction(ctx);

			// A missing response code makes parseInt throw, which takes the catch path below.
			int status = Integer.parseInt((String) ctx.get("HttpServletResponseCode"));
			if(status != 200) {
				isSuccess = false;
				message = "Migration 실패";
			} else {
				message = (String) ctx.get("message");
			}
		} catch (Exception e) {
			isSuccess = false;
			// A message the business action already put into the context is returned in preference
			// to the exception text.
			if(ctx.get("message") == null) {
				message = "Migration 실패 : " + e.getMessage();
			} else {
				message = (String) ctx.get("message");
			}
		}
		return message;
	}
}
