package com.bravatro.app.glue.master.access.type;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 인터페이스 정보 객체
 *
 */
public class PosInfValueInfo implements Serializable {
    /**
     * 버전에 따른 Serialize/Deserialize Validation을 간편하게 하기 위해 사용
     */
    private static final long serialVersionUID = 3916187391448496467L;

    /**
     * { Data;MSG_ID;SEQ;RECV_SYST_ID;SEND_SYST_ID;FRST_REQSTER_ID;FRST_REQST_DT;FRST_REQST_SEQ;TOT_MSG_CN;SEND_MSG_SN;LNGTH;ETC;실행정책;큐이름;...
     *  ;큐이름;커넥터실행시간;실행주기;JNDI이름;프로그램명;ESB연동여부 (Program);FRST_REQST_SEQ;Data }
     */
    private String				m_headerInfo;
    /** { 전송레이아웃명 } */
    private String				m_message;
    /** { 하위 검증 메시지ID, 전송레이아웃명} */
    private Map<String, String>	m_messageMap;
    /** { 검증 메시지ID, 길이 } */
    private Map<String, Integer>	m_layoutMap;
    /** { 검증 메시지ID, 입력 값, 설명 } */
    private List<String[]>		m_errorList;



    /**
     * 헤더 정보 반환
     * @return String,String	헤더 정보
     */
    public String getHeaderInfo()
    {
        return m_headerInfo;
    }

    /**
     * 헤더 정보 설정
     * @param String headerInfo 헤더 정보
     */
    public void setHeaderInfo(String headerInfo)
    {
        m_headerInfo = headerInfo;
    }

    /**
     * 전송 레이아웃 반환
     * @return String,String	전송 레이아웃
     */
    public String getMessage()
    {
        return m_message;
    }

    /**
     * 전송 레이아웃 설정
     * @param String message 전송 레이아웃
     */
    public void setMessage(String message)
    {
        m_message = message;
    }

    /**
     * 하위 검증 메시지ID
     * @return Map<String, String>	하위 검증 메시지ID
     */
    public Map<String, String> getMessageMap()
    {
        return m_messageMap;
    }

    /**
     * 하위 검증 메시지ID 설정
     * @param Map<String, String> messageMap 하위 검증 메시지ID
     */
    public void setMessageMap(Map<String, String> messageMap)
    {
        m_messageMap = messageMap;
    }

    /**
     * 검증 메시지ID 와 길이
     * @return Map<String, Integer>	검증 메시지ID와 길이
     */
    public Map<String, Integer> getLayoutMap()
    {
        return m_layoutMap;
    }

    /**
     * 검증 메시지ID 와 길이 설정
     * @param Map<String, Integer> layoutMap 검증 메시지ID와 길이
     */
    public void setLayoutMap(Map<String, Integer> layoutMap)
    {
        m_layoutMap = layoutMap;
    }

    /**
     * 검증에러정보
     * @return List<String[]>	검증에러정보
     */
    public List<String[]> getErrorList()
    {
        return m_errorList;
    }

    /**
     * 검증 에러정보 설정
     * @param List<String[]> errorList 검증에러정보
     */
    public void setErrorList(List<String[]> errorList)
    {
        m_errorList = errorList;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("=== Header Information ===").append("\n");
        sb.append(m_headerInfo).append("\n");
        sb.append("=== Interface Format Information ===").append("\n");
        sb.append("Layout : ").append(m_layoutMap).append("\n");
        sb.append("Message : ").append(m_message).append("\n");
        sb.append("Message Map : ").append(m_messageMap).append("\n");
        sb.append("Error List : ");
        // Each error entry is read as an array of at least three items: ID, input value and
        // description. An error list that was never set leaves the line empty.
        if(m_errorList != null){
            for(String[] arrError : m_errorList){
                // Entries are appended with no separator, so several errors run together on one line.
                sb.append("ID = ").append(arrError[0]);
                sb.append(", Value = ").append(arrError[1]);
                sb.append(", Description = ").append(arrError[2]);
            }
        }

        return sb.toString();
    }
}
