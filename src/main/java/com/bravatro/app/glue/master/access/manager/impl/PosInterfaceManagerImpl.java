/*
 * Turns interface messages into field maps and back, keyed by a TC ID. Each method asks the master
 * data manager for the format info of that TC ID and has it evaluate one message, either a raw
 * string or a field map. The convenience methods then read one part of that result: the map, the
 * assembled string or the error list. No result is kept between calls, so reading both the map and
 * the errors of one message does the lookup and the evaluation twice.
 */
package com.bravatro.app.glue.master.access.manager.impl;

import com.bravatro.app.glue.master.access.PosMasterDataFactory;
import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.manager.PosInterfaceManager;
import com.bravatro.app.glue.master.access.type.PosInfValueInfo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 인터페이스 메시지 처리
 * InfFormatInfo Class : 인터페이스 포맷 정보를 조회 및 파싱/조립 역할을 한다.
 * </pre>
 *
 */
public class PosInterfaceManagerImpl implements PosInterfaceManager {

    @Override
    public PosInfValueInfo getInfValueInfo(String tcID, String message)
            throws PosMasterDataException {
        // The raw string is the input here, so the returned value info holds the parsed fields and
        // any errors found while parsing.
        return PosMasterDataFactory.getManager().getInfFormatInfo(tcID).getInfValueInfo(message);
    }

    @Override
    public PosInfValueInfo getInfValueInfo(String tcID,
                                           Map<String, String> messageMap) throws PosMasterDataException {
        // The map is the input here, so the returned value info holds the message assembled from
        // the map's fields.
        return PosMasterDataFactory.getManager().getInfFormatInfo(tcID).getInfValueInfo(messageMap);
    }

    @Override
    public Map<String, String> parseMessage(String tcID, String message)
            throws PosMasterDataException {
        return this.getInfValueInfo(tcID, message).getMessageMap();
    }

    @Override
    public String createMessage(String tcID, Map<String, String> messageMap)
            throws PosMasterDataException {
        return this.getInfValueInfo(tcID, messageMap).getMessage();
    }

    @Override
    public List<String[]> getErrorList(String tcID, String message)
            throws PosMasterDataException {
        // Errors come from the same evaluation that parseMessage does, so they describe the parse
        // of this raw string.
        return this.getInfValueInfo(tcID, message).getErrorList();
    }

    @Override
    public List<String[]> getErrorList(String tcID,
                                       Map<String, String> messageMap) throws PosMasterDataException {
        return this.getInfValueInfo(tcID, messageMap).getErrorList();
    }
}
