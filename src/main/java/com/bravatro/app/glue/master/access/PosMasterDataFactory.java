/*
 * Builds one shared master-data manager when the class is first loaded and hands it out through
 * getManager. Initialization marks the active solution for licensing, loads a Spring context from
 * a classpath XML file and looks up the manager bean by both name and type. getManager then runs a
 * license check on every call before returning that same instance.
 */
package com.bravatro.app.glue.master.access;

import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants;
import com.bravatro.app.glue.master.access.manager.PosMasterDataManager;
import com.bravatro.app.glue.master.access.util.license.LicenseManager;
import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.util.license.GlueSolution;
import com.bravatro.glueframework.util.log.GlueLog;
import com.bravatro.glueframework.util.log.GlueLogFactory;
import com.bravatro.license.LicenseAPI;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Masterventory Data 根       Ŭ 谡 Factory ͦ ω ,
 * 蟷 档 Master Data Manager 찥   V  ľٰ ִ.
 */
public class PosMasterDataFactory {

	/**
	 * Must stay above m_factory: static fields initialize in textual order, and the constructor
	 * that m_factory triggers logs through this logger.
	 */
	private static final GlueLog m_logger = GlueLogFactory.getLogger(PosMasterDataFactory.class);
	
	private static PosMasterDataFactory m_factory = new PosMasterDataFactory();
	private final PosMasterDataManager m_masterManager;
	
	private static final String ACCESS_CONFIG_LOCATION = "glue-master-access.xml";
	private static final String MASTER_MANAGER_BEAN_NAME = "masterDataManager";

	/**
	 * Singleton Pattern
	 */
	private PosMasterDataFactory() {
        m_masterManager = initializeManager();
	}

	/**
	 * Data Manager ° Factory ǵ Ҹ
	 * @return Master Data Manager
	 */
	private final PosMasterDataManager initializeManager() {
		m_logger.info("Access API Version : {}-RELEASE", PosMasterAccessConstants.MASTER_VERSION);
		
		PosMasterDataManager manager = null;
		ApplicationContext accessContext = null;
		
		try {
			GlueSolution.set(LicenseAPI.Solution.GlueMaster);
			
			accessContext = new ClassPathXmlApplicationContext(ACCESS_CONFIG_LOCATION);
			manager = accessContext.getBean(MASTER_MANAGER_BEAN_NAME, PosMasterDataManager.class);
			
		}
		catch (BeansException be) {
			// Thrown during static initialization, so the first use of the class fails with
			// ExceptionInInitializerError and any later use gets NoClassDefFoundError.
			throw new GlueException("Critical warning; Fail to get MasterDataManager - " + be.getMessage(), be);
		}
		
		m_logger.info("Master Data Manager is initialized successfully...");
		
		return manager;
	}
	
	/**
	 * Master Data Manager Ѵ.
	 * @return Master Data Manager
	 */
	public static PosMasterDataManager getManager() {
		// Runs on each call, even though the manager itself is built only once.
		LicenseManager.checkLicenseMode();
		return m_factory.m_masterManager;
	}
	
}
