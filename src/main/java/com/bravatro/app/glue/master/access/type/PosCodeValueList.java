package com.bravatro.app.glue.master.access.type;

import java.util.ArrayList;

/**
 * 마스터 코드들의 리스트
 *
 */
public class PosCodeValueList extends ArrayList<PosCodeValueInfo> {
    /**
     * 버전에 따른 Serialize/Deserialize Validation을 간편하게 하기 위해 사용
     */
    private static final long serialVersionUID = -5485831122409925459L;

    /**
     * 코드 값으로 Code Value Info정보 조회
     * @param value 조회하고자 하는 코드밸류
     * @return PosCodeValueInfo	조회한 코드밸류컬럼들
     */
    public PosCodeValueInfo getCodeValueInfo(String value) {
        // Stays null when no entry matches, so callers must check for null.
        PosCodeValueInfo codeValueInfo = null;

        // Scans in list order and stops at the first match, so with duplicate codes the earliest
        // entry wins.
        for (PosCodeValueInfo valueInfo : this) {
            // The argument is the receiver here, so a null value throws NullPointerException even
            // on an empty list.
            if (value.equals(valueInfo.getCodeValue())) {
                codeValueInfo = valueInfo;
                break;
            }
        }
        return codeValueInfo;
    }

    /**
     * 특정 Index의 코드밸류 조회
     * @param index 조회하고자 하는 코드밸류의 index
     * @return String	검색된 코드밸류
     */
    public String getCodeValue(int index) {
        // An index outside 0..size()-1 throws IndexOutOfBoundsException from ArrayList.
        return super.get(index).getCodeValue();
    }

    /**
     * 특정 Index의 코드미닝 조회
     * @param index 조회하고자 하는 코드미닝의 Index
     * @return String	검색된 코드미닝
     */
    public String getCodeMean(int index) {
        return super.get(index).getCodeMean();
    }

    /**
     * 특정 Index의 최소값 조회
     * @param index 조회하고자 하는 최소값의 Index
     * @return String	검색된 최소값
     */
    public String getMinValue(int index) {
        return super.get(index).getMinValue();
    }

    /**
     * 특정 Index의 최대값 조회
     * @param index 조회하고자 하는 최대값의 Index
     * @return String	검색된 최대값
     */
    public String getMaxValue(int index) {
        return super.get(index).getMaxValue();
    }
}
