package com.bravatro.app.glue.master.access.type;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * 계산 룰 정보 객체
 *
 */
public class PosCalcValueInfo implements Serializable {


    /**
     * 버전에 따른 Serialize/Deserialize Validation을 간편하게 하기 위해 사용
     */
    private static final long serialVersionUID = -7631000549445496617L;

    /**	{헤더 정보}	*/
    private String	m_headerInfo	;
    /**	{수식}			*/
    private String	m_formula		;
    /**	{수식에 들어갈 변수들}			*/
    private Map<String, String> m_inputValueMap;
    /**	{계산 결과 값}			*/
    private BigDecimal m_resultValue;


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
     * 수식 반환
     * @return String,String	수식
     */
    public String getFormula()
    {
        return m_formula;
    }

    /**
     * 수식 설정
     * @param String formula 수식
     */
    public void setFormula(String formula)
    {
        m_formula = formula;
    }

    /**
     * 입력값 반환
     * @return Map<String, String>	입력값 목록
     */
    public Map<String, String> getInputValues()
    {
        // Returns the stored map itself, so changes made through it are visible to this object.
        return m_inputValueMap;
    }

    /**
     * 입력값 설정
     * @param Map<String, String> inputValueMap 입력값 목록
     */
    public void setInputValues(Map<String, String> inputValueMap)
    {
        // Keeps the caller's map as given; later changes by the caller show through this object.
        m_inputValueMap = inputValueMap;
    }

    /**
     * 룰 결과 값 반환
     * @return BigDecimal	룰 결과 값
     */
    public BigDecimal getCalcResultValue()
    {
        return m_resultValue;
    }

    /**
     * 계산 결과 값 설정
     * @param BigDecimal resultValue 룰 결과 값
     */
    public void setCalcResultValue(BigDecimal resultValue)
    {
        m_resultValue = resultValue;
    }

    /**
     * Builds a multi-line log text of header, formula, inputs and result; a null field prints as
     * "null".
     */
    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("=== Header Information ===").append("\n");
        sb.append(m_headerInfo).append("\n");
        sb.append("=== Calculation Rule Information ===").append("\n");
        sb.append("Formula : ").append(m_formula).append("\n");
        sb.append("Input Values : ").append(m_inputValueMap).append("\n");
        sb.append("Result : ").append(m_resultValue);

        return sb.toString();
    }
}
