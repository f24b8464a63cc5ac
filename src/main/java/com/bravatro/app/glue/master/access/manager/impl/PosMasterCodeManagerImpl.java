/*
 * Reads coded values of a master code ID, version and category, and checks, sorts and filters
 * them. Every method starts from getCodeList, which fetches the master code info through the
 * master data manager and takes the list for one category. Lookups and checks go on to a single
 * entry found by its code value. Sorting and filtering change the list that getCodeList returned
 * and hand that same list back.
 */
package com.bravatro.app.glue.master.access.manager.impl;

import com.bravatro.app.glue.master.access.PosMasterDataFactory;
import com.bravatro.app.glue.master.access.exception.PosMasterDataException;
import com.bravatro.app.glue.master.access.manager.PosMasterCodeManager;
import com.bravatro.app.glue.master.access.type.PosCodeValueInfo;
import com.bravatro.app.glue.master.access.type.PosCodeValueList;

import java.util.Collections;
import java.util.Comparator;

/**
 * <pre>
 * 코드값을 추출 및 검색한다.
 * PosMasterCodeInfo Class : 코드 값을 조회하는 역할을 한다.
 * 실제 ID, Version, 유효일자, value, mean을 가지고 있는 코드값 정보를 Cache에서 추출한다.
 * </pre>
 *
 */
public class PosMasterCodeManagerImpl implements PosMasterCodeManager {

    @Override
    public boolean checkCodeValue(String codeID, String codeVer, String category,
                                  String codeValue) throws PosMasterDataException {
        PosCodeValueInfo valueInfo = this.getCodeValueInfo(codeID, codeVer, category, codeValue);
        // A missing code value gives false rather than an exception.
        return (valueInfo != null);
    }

    @Override
    public boolean isValidRangeValue(String codeID, String codeVer, String category,
                                     String codeValue, int rangeValue)
            throws PosMasterDataException {
        // A code value that is not found stays invalid, so the result is false.
        boolean isValid = false;
        PosCodeValueInfo valueInfo = this.getCodeValueInfo(codeID, codeVer, category, codeValue);
        if (valueInfo != null) {
            String maxValue = valueInfo.getMaxValue();
            String minValue = valueInfo.getMinValue();
            if (maxValue != null && minValue != null) {
                // Bounds are text, so a bound that is not a whole number throws
                // NumberFormatException here.
                int iMaxValue = Integer.parseInt(maxValue);
                int iMinValue = Integer.parseInt(minValue);
                // Both bounds are inclusive: with min "1" and max "10", 10 is valid and 11 is not.
                if (rangeValue >= iMinValue && rangeValue <= iMaxValue) {
                    isValid = true;
                }
            } else {
                // If either bound is missing, any rangeValue passes for a code value that exists.
                isValid = true;
            }
        }
        return isValid;
    }

    @Override
    public PosCodeValueInfo getCodeValueInfo(String codeID, String codeVer, String category,
                                             String codeValue) throws PosMasterDataException {
        return this.getCodeList(codeID, codeVer, category).getCodeValueInfo(codeValue);
    }

    @Override
    public PosCodeValueList getCodeList(String codeID, String codeVer, String category)
            throws PosMasterDataException {
        return PosMasterDataFactory.getManager().getMasterCodeInfo(codeID, codeVer)
                .getCodeList(category);
    }

    /**
     * getCodeList hands out a copy, so sorting it leaves the cached list in its loaded order.
     */
    @Override
    public PosCodeValueList getCodeListOrderByValue(String codeID, String codeVer, String category,
                                                    boolean isAsc) throws PosMasterDataException {
        PosCodeValueList codeList = this.getCodeList(codeID, codeVer, category);

        // value를 기준으로 정렬
        Collections.sort(codeList, new ValueCompare());

        if (!isAsc) {
            // Descending order is the ascending sort reversed. Collections.sort is stable, so
            // entries with equal values end up in reverse of their ascending order.
            Collections.reverse(codeList);
        }

        return codeList;
    }

    /**
     * code value를 기준으로 정렬하는 Comparator<br>
     *
     */
    private class ValueCompare implements Comparator<PosCodeValueInfo> {

        @Override
        public int compare(PosCodeValueInfo valueInfo1, PosCodeValueInfo valueInfo2) {
            // String comparison is lexicographic, so "10" sorts before "9". A null code value
            // throws NullPointerException.
            return valueInfo1.getCodeValue().compareTo(valueInfo2.getCodeValue());
        }
    }

    @Override
    public PosCodeValueList getCodeListOrderByMean(String codeID, String codeVer, String category,
                                                   boolean isAsc) throws PosMasterDataException {
        // Sorts the copy from getCodeList, as in the value ordering.
        PosCodeValueList codeList = this.getCodeList(codeID, codeVer, category);

        // mean을 기준으로 정렬
        Collections.sort(codeList, new MeanCompare());

        if (!isAsc) {
            // Descending order reverses the ascending result, as in getCodeListOrderByValue.
            Collections.reverse(codeList);
        }

        return codeList;
    }

    /**
     * code mean을 기준으로 정렬하는 Comparator<br>
     *
     */
    private class MeanCompare implements Comparator<PosCodeValueInfo> {

        @Override
        public int compare(PosCodeValueInfo valueInfo1, PosCodeValueInfo valueInfo2) {
            // Means are compared as text, with case-sensitive lexicographic order.
            return valueInfo1.getCodeMean().compareTo(valueInfo2.getCodeMean());
        }
    }

    @Override
    public PosCodeValueList getCodeListOrderBySequence(String codeID, String codeVer, String category)
            throws PosMasterDataException {
        // Sequence order is always ascending, because this method has no direction flag.
        PosCodeValueList codeList = this.getCodeList(codeID, codeVer, category);

        // sequence를 기준으로 정렬
        Collections.sort(codeList, new SequenceCompare());

        return codeList;
    }

    /**
     * code sequence를 기준으로 정렬하는 Comparator<br>
     *
     */
    private class SequenceCompare implements Comparator<PosCodeValueInfo> {

        @Override
        public int compare(PosCodeValueInfo valueInfo1, PosCodeValueInfo valueInfo2) {
            // The ordering is the natural compareTo of the sequence's own type. A null sequence
            // throws NullPointerException.
            return valueInfo1.getSequence().compareTo(valueInfo2.getSequence());
        }
    }

    @Override
    public PosCodeValueList getCodeListStartWith(String codeID, String codeVer, String category,
                                                 String startString) throws PosMasterDataException {
        PosCodeValueList codeList = this.getCodeList(codeID, codeVer, category);
        // Non-matching entries are first gathered in a separate list. Removing them inside the
        // for-each loop would throw ConcurrentModificationException.
        PosCodeValueList exceptList = new PosCodeValueList();
        for (PosCodeValueInfo valueInfo : codeList) {
            // The prefix test is case-sensitive. An empty startString matches every value, so the
            // whole list comes back.
            if (!valueInfo.getCodeValue().startsWith(startString)) {
                exceptList.add(valueInfo);
            }
        }
        // getCodeList returned a copy, so removing from it leaves the cached list whole.
        codeList.removeAll(exceptList);

        // Entries that matched keep their order from getCodeList.
        return codeList;
    }

}
