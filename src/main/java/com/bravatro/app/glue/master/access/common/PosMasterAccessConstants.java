/*
 * Holds shared string constants and small enums for the master-data access layer: query
 * identifiers grouped by master type, a cache-key separator, version strings, and enums that
 * attach descriptions or operator text to short codes. MasterRegions ties each MasterTypes value
 * to a region name and can look a region up by either one. Every String field here is a
 * compile-time constant, so callers inline it and must be recompiled when a value changes.
 */
package com.bravatro.app.glue.master.access.common;

/**
 * á   ִ Ŭ  (󸮽Ʈ╩) У  ɹ .
 * ҽڵ带 Ӻ ϰ ε  
 */
public class PosMasterAccessConstants {

	/**
	 * Private so the class serves only as a holder of constants and enums.
	 */
	private PosMasterAccessConstants() { }

	public final static String CACHE_KEY_SEPARATOR = "/";

	/* Master common & Deserializer & Migration */
	public final static String QUERY_SELECT_MASTER_COMMON_MAX_VERSION = "ACCESS_SELECT_MASTER_COMMON_MAX_VERSION";
	public final static String QUERY_SELECT_MASTER_COMMON = "ACCESS_SELECT_MASTER_COMMON";

	/* Master Code */
	public final static String QUERY_SELECT_MASTER_CODE = "ACCESS_SELECT_MASTER_CODE";

	/* Business Rule */
	public final static String QUERY_SELECT_BUSINESS_RULE_LAYOUT = "ACCESS_SELECT_BUSINESS_RULE_LAYOUT";
	public final static String QUERY_SELECT_BUSINESS_RULE_DATA = "ACCESS_SELECT_BUSINESS_RULE_DATA";
	public final static String QUERY_CHECK_BUSINESS_RULE = "ACCESS_CHECK_BUSINESS_RULE";

	/* Calculation Rule */
	public final static String QUERY_CHECK_CALCULATION_RULE = "ACCESS_CHECK_CALCULATION_RULE";
	public final static String QUERY_SELECT_CALCULATION_ITEM = "ACCESS_SELECT_CALCULATION_ITEM";
	public final static String QUERY_SELECT_CALCULATION_FACTOR = "ACCESS_SELECT_CALCULATION_FACTOR";
	public final static String QUERY_SELECT_CALCULATION_FORMULA = "ACCESS_SELECT_CALCULATION_FORMULA";
	public final static String QUERY_SELECT_CALCULATION_INOUT = "ACCESS_SELECT_CALCULATION_INOUT";

	/* Interface Format */
	public final static String QUERY_SELECT_INTERFACE_TC = "ACCESS_SELECT_INTERFACE_TC";
	public final static String QUERY_SELECT_INTERFACE_LAYOUT = "ACCESS_SELECT_INTERFACE_LAYOUT";
	public final static String QUERY_SELECT_INTERFACE_TC_CHECK = "ACCESS_SELECT_INTERFACE_TC_CHECK";

	/* ۷ι ֹ */
	public final static String CALCULATION = "#CALCULATION#";


	/**
	 * Master Data  Ÿ
	 */
	public static enum MasterTypes {
		/**
		 * The two-letter constant names are the codes, and getDesc gives the readable label; for
		 * example, BR.getDesc() returns "Business Rule".
		 */
		MC("Master Code"), 
		BR("Business Rule"), 
		CR("Calculation Rule"), 
		IF("Interface Format");

		private String m_desc;

		private MasterTypes(String desc) {
			m_desc = desc;
		}
		
		public String getDesc() {
			return m_desc;
		}
	}

	/**
	 * Master Code Ÿ
	 */
	public static enum MasterCodeTypes {
		/**
		 * SC and RC are also constant names in BusinessRuleTypes; the two enums are distinct, so
		 * valueOf must be called on the intended one.
		 */
		SC("Simple Code"), RC("Range Code"), CC("Combination Code");

		private String m_desc;

		private MasterCodeTypes(String desc) {
			m_desc = desc;
		}
		
		public String getDesc() {
			return m_desc;
		}
	}

	/**
	 * Business Rule Ÿ
	 */
	public static enum BusinessRuleTypes {
		SG("Simple General"), MG("Matrix General"), CG("Conditional General"), SC("Simle Condition"), RC("Relative Condition");

		private String m_desc;
		
		private BusinessRuleTypes(String desc) {
			m_desc = desc;
		}
		
		public String getDesc() {
			return m_desc;
		}
	}

	/**
	 * Calculation Rule Ÿ
	 */
	public static enum CalculationRuleTypes {
		SF("Simple Formula"), CF("Conditional Formula");

		private String m_desc;
		
		private CalculationRuleTypes(String desc) {
			m_desc = desc;
		}
		
		public String getDesc() {
			return m_desc;
		}
	}

	/**
	 * ǰ񰪰 Mapping 
	 */
	public static enum ApproximateTypes { 
		/**
		 * This enum and the two that follow carry no data; each code's only value is its constant
		 * name.
		 */
		RU, CE, FL, KR, JR 
	}
	
	/**
	 * ⺻ ȭ ǰ ó 
	 */
	public static enum ProcessTypes { 
		VA, FC, RT, SE 
	}
	
	/**
	 * Interface Format ׸ Ÿ
	 */
	public static enum ItemTypes { 
		IT, GR, GI 
	}


	/**
	 *  ֹ 񱳿  [ < | <= | > | >= ]
	 */
	public static enum OPERATOR1 {
		LT("<"), 
		LE("<="), 
		GT(">"), 
		GE(">=");

		private String m_desc;

		private OPERATOR1(String desc) {
			m_desc = desc;
		}

		/**
		 * toString returns the symbol, so printing or concatenating LE yields "<=", while name()
		 * and valueOf still use "LE".
		 */
		@Override
		public String toString() {
			return m_desc;
		}
	}

	/**
	 *  ֹ 񱳿  [== | != | < | <= | > | >= ]
	 */
	public static enum OPERATOR2 {
		DE("DEFAULT"), 
		EQ("=="), 
		NE("!="), 
		LT("<"), 
		LE("<="), 
		GT(">"), 
		GE(">="), 
		AB("<= BETWEEN <="), 
		RB("< BETWEEN <="), 
		LB("<= BETWEEN <"), 
		NB("< BETWEEN <"), 
		AL("% LIKE %"), 
		RL("LIKE %"), 
		LL("% LIKE"), 
		IN("IN"), 
		NI("NOT IN"), 
		NN("NOT NULL"), 
		NU("IS NULL");

		private String m_desc;
        
		private OPERATOR2(String desc) {
			m_desc = desc;
		}
        
		/**
		 * As in OPERATOR1, toString gives the text rather than the name: AB prints as "<= BETWEEN
		 * <=" and DE as "DEFAULT", and valueOf("AB") is needed to get the constant back.
		 */
		@Override
		public String toString() {
			return m_desc;
		}
	}
	
	/**
	 * -> !!!  ߿ ˤ~
	 */
	public static final String MIGRATION_SYNC_CACHE = "SYNC_CACHE";

	/**
	 * GLUE Master Version
	 */
	public static final String MAJOR_VERSION = "2";
	public static final String MINOR_VERSION = "3";
	/**
	 * Resolves at compile time to the prefix followed by 2.3.1; the factory logs it with a
	 * "-RELEASE" suffix.
	 */
	public static final String MASTER_VERSION = "Glue Master " + MAJOR_VERSION + "." + MINOR_VERSION + ".1";

	public static enum MasterRegions { 
		MASTER_CODE(MasterTypes.MC, "master-code-region"), 
		BUSINESS_RULE(MasterTypes.BR, "business-rule-region"), 
		CALCULATION_RULE(MasterTypes.CR, "calculation-rule-region"), 
		INTERFACE_FORMAT(MasterTypes.IF, "interface-format-region");

		private MasterTypes m_masterType;
		private String m_regionName;
        
		private MasterRegions(MasterTypes masterType, String regionName) {
			m_masterType = masterType;
			m_regionName = regionName;
		}

		public MasterTypes getMasterType() {
			return m_masterType;
		}

		public String getRegionName() {
			return m_regionName;
		}
        
		/**
		 * Case-sensitive exact match over the four regions: "business-rule-region" returns
		 * BUSINESS_RULE, while a null, differently cased or unknown name throws
		 * IllegalArgumentException with no message.
		 */
		public static MasterRegions getRegion(String regionName) {
			if (regionName == null)
				throw new IllegalArgumentException();

			for (MasterRegions region : values()) {
				if (regionName.equals(region.getRegionName()))
					return region;
			}

			throw new IllegalArgumentException();
		}

		/**
		 * Every MasterTypes constant is mapped by exactly one region, so any non-null type finds a
		 * match and only null leads to an exception.
		 */
		public static MasterRegions getRegion(MasterTypes masterType) {
			if (masterType == null)
				throw new IllegalArgumentException();

			for (MasterRegions region : values()) {
				if (masterType.equals(region.getMasterType()))
					return region;
			}

			throw new IllegalArgumentException();
		}
	}

}
