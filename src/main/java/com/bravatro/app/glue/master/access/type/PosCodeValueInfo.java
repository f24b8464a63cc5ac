/*
 * Holds one code entry as five strings (value, meaning, min, max, sequence), fixed by the
 * constructor and read through getters; toString lists every field by reflection in short-prefix
 * style.
 */
package com.bravatro.app.glue.master.access.type;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 마스터 코드 정보 객체
 *
 */
public class PosCodeValueInfo implements Serializable {
    /**
     * 버전에 따른 Serialize/Deserialize Validation을 간편하게 하기 위해 사용
     */
    private static final long serialVersionUID = 5446489476128880343L;

    private final String m_codeValue;
    private final String m_codeMean;
    /**
     * Bounds stay as strings and are never parsed here, so callers must convert them before any
     * numeric comparison.
     */
    private final String m_minValue;
    private final String m_maxValue;
    private final String m_sequence;

    /**
     * Stores each argument as given, nulls included, with no checks.
     */
    public PosCodeValueInfo (String codeValue, String codeMean, String minValue, String maxValue, String sequence) {
        m_codeValue = codeValue;
        m_codeMean = codeMean;
        m_minValue = minValue;
        m_maxValue = maxValue;
        m_sequence = sequence;
    }


    public String getCodeValue() {
        return m_codeValue;
    }

    public String getCodeMean() {
        return m_codeMean;
    }

    public String getMinValue() {
        return m_minValue;
    }

    public String getMaxValue() {
        return m_maxValue;
    }

    public String getSequence() {
        return m_sequence;
    }

    @Override
    public String toString() {
        // Reflection picks up the fields automatically, so new fields appear in the output without
        // changes here.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
