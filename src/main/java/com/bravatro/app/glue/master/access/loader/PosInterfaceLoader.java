/*
 * Loads an interface format master for the ID and version parsed from the cache key. It reads the
 * common header row with the interface type code and the current time, and keeps the first row. It
 * then reads the layout rows with just ID and version into the same object. The layout result's
 * size is not checked here, unlike the header.
 */
package com.bravatro.app.glue.master.access.loader;

import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants;
import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants.MasterTypes;
import com.bravatro.app.glue.master.access.entity.PosInterfaceFormatInfo;
import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.glueframework.dao.vo.GlueParameter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class PosInterfaceLoader extends PosMasterLoader
{

	@Override
	protected Object searchMasterData(String... keys) throws PosMasterDataException 
	{
		PosInterfaceFormatInfo formatInfo = new PosInterfaceFormatInfo();
		formatInfo.setDAO(m_dao);
		
		String formatID = keys[0];
		String formatVer = keys[1];

		// The four bind values go in this order: ID, version, master type code, current time. The
		// header query is positional, so it depends on this order.
		List<Object> params = new ArrayList<Object>(4);
		params.add(formatID);
		params.add(formatVer);
		params.add(MasterTypes.IF.toString());
		params.add(new Date());
		
		GlueParameter<List<Object>> glueParams = new GlueParameter<List<Object>>();
		glueParams.setParameter(params);
		
		List<Map<String, Object>> results = m_dao.find(PosMasterAccessConstants.QUERY_SELECT_MASTER_COMMON, glueParams);
		if (results.size() > 0) {
			formatInfo.setMasterCommonInfo(results.get(0));
			
			params = new ArrayList<Object>(2);
			params.add(formatID);
			params.add(formatVer);
			
			glueParams = new GlueParameter<List<Object>>();
			glueParams.setParameter(params);
			
			results = m_dao.find(PosMasterAccessConstants.QUERY_SELECT_INTERFACE_LAYOUT, glueParams);
			formatInfo.setInterfaceFormatLayout(results);
		} else {
			// A missing common row is an error, so a format without a header is never cached.
			throw new PosMasterDataException(MasterTypes.IF.getDesc() +
					" does not found!!! : ID/VER["+ formatID + "/" + formatVer +"]");
		}

		return formatInfo;
	}

}
