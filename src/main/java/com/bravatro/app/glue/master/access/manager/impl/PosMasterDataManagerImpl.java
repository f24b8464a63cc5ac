package com.bravatro.app.glue.master.access.manager.impl;

import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants;
import com.bravatro.app.glue.master.access.entity.PosBusinessRuleInfo;
import com.bravatro.app.glue.master.access.entity.PosCalculationRuleInfo;
import com.bravatro.app.glue.master.access.entity.PosInterfaceFormatInfo;
import com.bravatro.app.glue.master.access.entity.PosMasterCodeInfo;
import com.bravatro.app.glue.master.access.entity.PosMasterCommonInfo;
import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.manager.PosMasterDataManager;
import com.bravatro.glueframework.cache.GlueCacheLoader;
import com.bravatro.glueframework.cache.GlueCacheManager;
import com.bravatro.glueframework.dao.jdbc.GlueGenericJdbcDao;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Master Data접근 관리 클래스.<br>
 * 기준정보 접근에 필요한 Cache Manager, Loader, Dao을 설정하고 기준정보 결과에 대한 유효기간을 확인하는 역할을 한다.<br>
 *
 */
public class PosMasterDataManagerImpl implements PosMasterDataManager {

    /**
     * All collaborators are set through setters and used without null checks, so every one must be
     * set before the first lookup.
     */
    private GlueCacheManager m_cacheManager;
    private GlueGenericJdbcDao m_dao;

    private GlueCacheLoader m_codeLoader;
    private GlueCacheLoader m_ruleLoader;
    private GlueCacheLoader m_calcLoader;
    private GlueCacheLoader m_infLoader;

    private static final String CM_VER = "CM_VER";
    private static final String IF_ID = "IF_ID";
    private static final String IF_VER = "IF_VER";

    /**
     * Cache Manager 설정<br>
     *
     * @param cacheManager
     */
    public void setCacheManager(GlueCacheManager cacheManager) {
        this.m_cacheManager = cacheManager;
    }

    /**
     * DAO 설정<br>
     *
     * @param dao
     */
    public void setDao(GlueGenericJdbcDao dao) {
        this.m_dao = dao;
    }

    /**
     * 코드값 Loader 설정<br>
     *
     * @param loader
     */
    public void setMasterCodeLoader(GlueCacheLoader loader) {
        this.m_codeLoader = loader;
    }

    /**
     * 업무Rule Loader 설정<br>
     *
     * @param loader
     */
    public void setBusinessRuleLoader(GlueCacheLoader loader) {
        this.m_ruleLoader = loader;
    }

    /**
     * 계산식 Loader 설정<br>
     *
     * @param loader
     */
    public void setCalculationLoader(GlueCacheLoader loader) {
        this.m_calcLoader = loader;
    }

    /**
     * 인터페이스규격 Loader 설정<br>
     *
     * @param loader
     */
    public void setInterfaceLoader(GlueCacheLoader loader) {
        this.m_infLoader = loader;
    }

    /**
     * 코드 값 정보를 Cache에서 습득한다.<br>
     * Cache key는 codeID와 codeVer로 구성한다.<br>
     * version정보가 없을 경우는 ID의 Max Version을 조회한다.<br>
     *
     * @param codeID
     *            code ID
     * @param codeVer
     *            code version
     * @return PosMasterCodeInfo 코드 값 정보
     */
    @Override
    public PosMasterCodeInfo getMasterCodeInfo(String codeID, String codeVer) {
        // A null version is resolved to the current max version through a database query before
        // the cache key is built.
        String cacheKey = this.createCacheKey(codeID, codeVer,
                PosMasterAccessConstants.MasterTypes.MC);
        PosMasterCommonInfo info = (PosMasterCommonInfo) m_cacheManager.getCacheObject(cacheKey,
                PosMasterAccessConstants.MasterRegions.getRegion(PosMasterAccessConstants.MasterTypes.MC)
                        .getRegionName(),
                m_codeLoader);
        // An entry whose end active date has passed is evicted and reloaded before it is returned.
        return (PosMasterCodeInfo) this.checkValidActiveDate(cacheKey, info, m_codeLoader);
    }

    /**
     * 업무규칙 정보를 Cache에서 습득한다.<br>
     * Cache key는 ruleID와 ruleVer로 구성한다.<br>
     * version정보가 없을 경우는 ruleID의 Max Version을 조회한다.<br>
     *
     * @param ruleID
     *            업무규칙 ID
     * @param ruleVer
     *            업무규칙 Version
     * @return 업무규칙 정보 객체
     */
    @Override
    public PosBusinessRuleInfo getBizRuleInfo(String ruleID, String ruleVer) {
        String cacheKey = this.createCacheKey(ruleID, ruleVer, PosMasterAccessConstants.MasterTypes.BR);
        PosMasterCommonInfo info = (PosMasterCommonInfo) m_cacheManager.getCacheObject(cacheKey,
                PosMasterAccessConstants.MasterRegions.getRegion(PosMasterAccessConstants.MasterTypes.BR)
                        .getRegionName(),
                m_ruleLoader);
        return (PosBusinessRuleInfo) this.checkValidActiveDate(cacheKey, info, m_ruleLoader);
    }

    /**
     * 계산식 정보를 Cache에서 습득한다.<br>
     * cache key는 calcID와 calcVer로 구성한다.<br>
     * version정보가 없을 경우 ID의 Max Version을 조회한다.<br>
     *
     * @param calcID
     *            계산식 ID
     * @param calcVer
     *            계산식 Version
     * @return 계산식 정보 객체
     */
    @Override
    public PosCalculationRuleInfo getCalcRuleInfo(String calcID, String calcVer) {
        String cacheKey = this.createCacheKey(calcID, calcVer, PosMasterAccessConstants.MasterTypes.CR);
        PosMasterCommonInfo info = (PosMasterCommonInfo) m_cacheManager.getCacheObject(cacheKey,
                PosMasterAccessConstants.MasterRegions.getRegion(PosMasterAccessConstants.MasterTypes.CR)
                        .getRegionName(),
                m_calcLoader);
        return (PosCalculationRuleInfo) this.checkValidActiveDate(cacheKey, info, m_calcLoader);
    }

    /**
     * 인터페이스 포맷 정보를 Cache에서 습득한다.<br>
     * cache key는 inf ID와 Version으로 구성한다.<br>
     * TC정보를 가지고 DB에서 해당 인터페이스 ID와 VERSION을 가져온다.<br>
     * 가져온 정보를 key로 사용하여 cache에서 정보를 검색하고 없을 경우는 cache loader를 통해 필요한 정보를 습득한다.<br>
     *
     * @param tcID
     *            인터페이스 TC ID
     * @return 인터페이스 포맷 정보 객체
     */
    @Override
    public PosInterfaceFormatInfo getInfFormatInfo(String tcID) {
        // The TC ID is mapped to an interface format ID and version by query on every call; only
        // the format itself is cached.
        List<String> paramList = new ArrayList<String>(1);
        paramList.add(tcID);
        GlueParameter<List<String>> param = new GlueParameter<List<String>>();
        param.setParameter(paramList);
        List<Map<String, Object>> resultList = m_dao.find(PosMasterAccessConstants.QUERY_SELECT_INTERFACE_TC, param);
        // When several rows match, only the first row is used.
        if (resultList.size() > 0) {
            Map<String, Object> tcMap = resultList.get(0);
            // A null IF_ID or IF_VER column throws NullPointerException here.
            String formatID = tcMap.get(IF_ID).toString();
            String formatVer = tcMap.get(IF_VER).toString();
            String cacheKey = this.createCacheKey(formatID, formatVer,
                    PosMasterAccessConstants.MasterTypes.IF);
            PosMasterCommonInfo info = (PosMasterCommonInfo) m_cacheManager.getCacheObject(cacheKey,
                    PosMasterAccessConstants.MasterRegions.getRegion(PosMasterAccessConstants.MasterTypes.IF)
                            .getRegionName(),
                    m_infLoader);
            PosInterfaceFormatInfo formatInfo = (PosInterfaceFormatInfo) this.checkValidActiveDate(
                    cacheKey, info, m_infLoader);
            // The TC ID is written onto a copy of the cached format, so callers that resolve
            // another TC ID to the same format do not overwrite it.
            formatInfo = (PosInterfaceFormatInfo) formatInfo.clone();
            formatInfo.setInterfaceTcId(tcID);
            return formatInfo;
        } else {
            // An unknown TC ID is reported as a PosMasterDataException instead of returning null.
            throw new PosMasterDataException(PosMasterAccessConstants.MasterTypes.IF.getDesc()
                    + " does not found!!! : TC_ID[" + tcID + "]");
        }
    }

    /**
     * 각 기준정보별 Cache저장시 사용할 Key를 생성한다.<br>
     *
     * Version이 없을 경우 ID와 기준정보 타입으로 현재 유효한 Max Version을 조회하여 사용한다.
     *
     * @param masterID
     *            마스터 ID
     * @param masterVer
     *            마스터 Version
     * @param masterType
     *            마스터 타입
     * @return key의 유니크를 위해 ID와 Version을 "/"로 연결한 값
     */
    private String createCacheKey(String masterID, String masterVer,
                                  PosMasterAccessConstants.MasterTypes masterType) {
        // Only a null version triggers the max-version lookup; an empty string is used as the
        // version as is.
        if (masterVer == null) {
            List<Object> paramList = new ArrayList<Object>(1);
            paramList.add(masterID);
            paramList.add(masterType.toString());
            // The current date is passed so the query can pick the version that is active now.
            paramList.add(new Date());
            GlueParameter<List<Object>> param = new GlueParameter<List<Object>>();
            param.setParameter(paramList);
            List<Map<String, Object>> resultList =
                    m_dao.find(PosMasterAccessConstants.QUERY_SELECT_MASTER_COMMON_MAX_VERSION, param);
            // When the query returns no rows, masterVer stays null and the key ends in "null".
            if (resultList.size() > 0) {
                Object cmVer = resultList.get(0).get(CM_VER);
                if (cmVer == null) {
                    throw new PosMasterDataException(masterType.getDesc() + " does not found!!! : ID["
                            + masterID + "]");
                } else {
                    masterVer = cmVer.toString();
                }
            }
        }
        // For example, ID "A01" with version "2" gives the key "A01/2".
        return masterID + PosMasterAccessConstants.CACHE_KEY_SEPARATOR + masterVer;
    }

    /**
     * cache에 저장된 기준정보의 유효기간을 확인하여 유효기간이 지났을 경우는 해당 기준정보를
     * cache에서 제거한다.<br>
     * 이후 cache loader를 통해 기준정보를 새로 읽어 cache에 저장한다.<br>
     *
     * @param cacheKey
     *            cache key
     * @param masterInfo
     *            각 기준정보 결과 객체
     * @param loader
     *            the loader of the entry's master type, used to load it again
     * @return 유효기한 검증된 기준정보 결과 객체
     */
    private PosMasterCommonInfo checkValidActiveDate(String cacheKey, PosMasterCommonInfo masterInfo,
                                                     GlueCacheLoader loader) {
        // masterInfo must not be null; a null from the cache throws here.
        Date endActiveDate = masterInfo.getEndActiveDate();
        // 시스템의 현재 날짜가 유효 마지막날짜와 같거나 이후인 경우 해당 Cache를 Evict한다.
        if (!this.isValidDate(endActiveDate)) {
            String regionName = "";
            // 각 기준정보별 Evict할 Region명을 찾는다.
            switch (PosMasterAccessConstants.MasterTypes.valueOf(masterInfo.getMasterType())) {
                case MC:
                    regionName = PosMasterAccessConstants.MasterRegions.getRegion(
                            PosMasterAccessConstants.MasterTypes.MC).getRegionName();
                    break;
                case BR:
                    regionName = PosMasterAccessConstants.MasterRegions.getRegion(
                            PosMasterAccessConstants.MasterTypes.BR).getRegionName();
                    break;
                case CR:
                    regionName = PosMasterAccessConstants.MasterRegions.getRegion(
                            PosMasterAccessConstants.MasterTypes.CR).getRegionName();
                    break;
                case IF:
                    regionName = PosMasterAccessConstants.MasterRegions.getRegion(
                            PosMasterAccessConstants.MasterTypes.IF).getRegionName();
                    break;
                // An unmatched type leaves the region name empty.
                default:
                    break;
            }

            // 기준정보의 유효기한이 지난 경우 cache를 지운 후 다시 loading하도록 한다.
            m_cacheManager.removeCacheObject(cacheKey, regionName);
            // The reload uses the loader of the entry's own master type, given by the caller.
            masterInfo = (PosMasterCommonInfo) m_cacheManager.getCacheObject(cacheKey, regionName,
                    loader);
        }
        // The reloaded entry is not checked again, so an entry that is still expired after
        // reloading is returned.
        return masterInfo;
    }

    /**
     * 시스템의 현재 날짜와 기준정보 유효한 마지막날짜를 비교한다.<br>
     *
     * @param date
     *            기준정보 결과 유효 마지막 날짜
     * @return 현재 날짜가 기준정보의 유효 마지막 날짜보다 작으면 true, 현재 날짜가 기준정보의 유효 마지막 날짜보다 크거나 같으면 false
     */
    private boolean isValidDate(Date date) {
        // The boundary is exclusive: an entry whose end date equals the current moment is already
        // invalid.
        Date today = new Date();
        // 기준 정보가 유효기간 전이라면
        return (today.compareTo(date) < 0);
    }
}
