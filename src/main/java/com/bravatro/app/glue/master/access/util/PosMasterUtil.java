package com.bravatro.app.glue.master.access.util;

import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants.OPERATOR1;
import com.bravatro.app.glue.master.access.common.PosMasterAccessConstants.OPERATOR2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 시스템 마스터가 사용하는 Utility 클래스
 *
 */
public class PosMasterUtil {
    /**
     * 수식마스터 분석하여 실제 쿼리문에 돌릴 쿼리(String)와 파라미터들(List<String>)을 얻기 위해 사용
     * @param formula 수식마스터 내용
     * @param delim 수식에서 분석하고자 하는 토큰
     * @return List<String>	수식에서 얻은 분석한 토큰 값
     */
    public static List<String> tokenize(String formula, String delim) {
        // A null delim means the default set of operators, parentheses, comma and space.
        if (delim == null) {
            delim = "()+-*/><=!, ";
        }

        List<String> tokenList = new ArrayList<String>();	// - 토큰리스트
        // With returnDelims set to true, the delimiters come back as tokens, so the query can be
        // rebuilt from the token list in the same order.
        StringTokenizer st = new StringTokenizer(formula, delim, true);
        String token = null;

        while (st.hasMoreTokens()) {
            // Trimming turns a space delimiter into an empty string, and the next line stores it
            // as one space. So "A + B" gives [A, " ", +, " ", B].
            token = st.nextToken().trim();
            tokenList.add(token.length() > 0 ? token : " ");
        }

        return tokenList;
    }

    /**
     * 수식에서 분석한 토큰과 입력으로받은 변수들을 분석하여 쿼리문 작성
     * @param tokenList 수식에서 분석한 토큰
     * @param inputMap 수식계산에 넣을 변수들
     * @return WHERE	쿼리문 WHERE절
     */
    public static String makeWhereClause(List<String> tokenList, Map<String, String> inputMap) {
        StringBuffer where = new StringBuffer();
        for (String token : tokenList) {
            // Only tokens starting with C or V are variable candidates. Any other token is copied
            // into the clause as written.
            if (token.startsWith("C") || token.startsWith("V")) {
                // A variable with an input value becomes a "?" placeholder. One without a value
                // stays in the clause as literal text.
                if (inputMap.containsKey(token)) {
                    where.append("?");
                } else {
                    where.append(token);
                }
            } else {
                where.append(token);
            }
        }
        return where.toString();
    }

    /**
     *
     * 수식에서 분석한 토큰과 입력으로받은 변수들을 분석하여 쿼리문 파라미터 작성
     * @param tokenList 수식에서 분석한 토큰
     * @param inputMap 수식계산에 넣을 변수들
     * @return List<String>	쿼리문 파라미터 목록
     */
    public static List<String> makeWhereClauseParameter(List<String> tokenList, Map<String, String> inputMap) {
        // Must walk the tokens with the same tests as makeWhereClause, so each parameter lines up
        // with its "?" in order.
        List<String> paramList = new ArrayList<String>();
        for (String token : tokenList) {
            if (token.startsWith("C") || token.startsWith("V")) {
                if (inputMap.containsKey(token)) {
                    paramList.add(inputMap.get(token));
                }
            }
        }
        return paramList;
    }

    /**
     * 입력한값이 숫자인지 체크
     * 여러개의 입력값이 모두 숫자인지 체크가 가능하고 하나라도 숫자가 아니면 false를 return한다.
     * @param String	숫자체크값
     * @return boolean	숫자 true, 숫자가 아니면 false
     */
    public static boolean isNumeric(String... inputValues) {
        // Null values are skipped. If every value is null, or none are given, the result is false.
        boolean		isNumber = false;				// - 숫자여부 - 기본은 false

        for(String inputValue : inputValues) {
            if(inputValue != null) {
                // Stops at the first value that is not a number, so the result is true only when
                // at least one non-null value exists and all non-null values are numbers. Hex
                // values and a long suffix, which Double.parseDouble cannot read, are not numbers.
                isNumber = NumberUtils.isNumber(inputValue) && !StringUtils.containsAny(inputValue, "xXlL");
                if(!isNumber) {
                    return isNumber;
                }
            }
        }

        return isNumber;
    }

    /**
     * 수식계산시 크기를 비교해 줌, 숫자일경우 double로 변환후 Double과 비교 - 문자는 문자의 대소만큼 비교
     * @param source 비교 입력 값
     * @param target 비교대상 값
     * @param	operator	연산자 - '<=', '<', '>=', '>' - PosMasterAccessConstants의 OPERATOR1 참조
     * @return boolean	수식계산시 true와 false
     */
    public static boolean checkLogic(String source, String target, String operator) {
        boolean		isTrue = true;					// - 참, 거짓 리턴값
        // Numbers are compared only when both sides are numeric. Otherwise the strings are
        // compared by code point, so "10" < "9".
        boolean		isNumber = isNumeric(source, target); // - 문자여부체크

        double		dblSource = 0;
        double		dblTarget = 0;

        if(isNumber) {
            // An empty string would count as 0 if it reached here.
            dblSource =  (!source.equals("")) ? Double.parseDouble(source) : 0;
            dblTarget =  (!target.equals("")) ? Double.parseDouble(target) : 0;
        }

        // An unknown operator name makes valueOf throw IllegalArgumentException. A known operator
        // with no case returns true.
        switch (OPERATOR1.valueOf(operator)) {
            case LE : // 이하 (<=)
                if(isNumber) {
                    if (dblSource > dblTarget) {
                        isTrue = false;
                    }
                } else {
                    // In the string branch an empty source always fails the test, whatever the
                    // target is.
                    if (source.isEmpty() || (source.compareTo(target) > 0))
                    {
                        isTrue = false;
                    }
                }
                break;

            case LT : // 미만 (<)
                if(isNumber) {
                    if (dblSource >= dblTarget) {
                        isTrue = false;
                    }
                } else {
                    if (source.isEmpty() || (source.compareTo(target) >= 0))
                    {
                        isTrue = false;
                    }
                }
                break;

            case GE : // 이상 (>=)
                if(isNumber) {
                    if (dblSource < dblTarget) {
                        isTrue = false;
                    }
                } else {
                    if (source.isEmpty() || (source.compareTo(target) < 0))
                    {
                        isTrue = false;
                    }
                }
                break;

            case GT : // 초과 >
                if(isNumber) {
                    if (dblSource <= dblTarget) {
                        isTrue = false;
                    }
                } else {
                    if (source.isEmpty() || (source.compareTo(target) <= 0))
                    {
                        isTrue = false;
                    }
                }
                break;

            default:
                break;
        }

        return isTrue;
    }

    /**
     * 입력한값을 수식에 따라 비교하여 참 과 거짓임을 판단
     * @param value 비교하고자하는 입력값
     * @param compare1 비교값1
     * @param compare2 비교값2 (비교값1과 같이 쓰여 범위의 대소를 비교)
     * @param operator 연산자 - PosMasterAccessConstants의 OPERATOR2 참조
     * @return boolean	수식계산시 참거짓
     */
    public static boolean checkLogic(String value, String compare1, String compare2, String operator) {
        boolean		isTrue = true;										// - 참, 거짓 리턴값
        boolean		isNumber = false;

        double		dblValue = 0;
        double		dblComp1 = 0;
        double		dblComp2 = 0;

        // The operator decides which arguments are checked for numbers: three for the range
        // operators, two for the plain comparisons, none for the rest.
        OPERATOR2	tempOper = OPERATOR2.valueOf(operator);

        if((tempOper == OPERATOR2.AB) || (tempOper == OPERATOR2.RB) ||
                (tempOper == OPERATOR2.LB) || (tempOper == OPERATOR2.NB))
        {
            // A range is compared as numbers only when the value and both bounds are numeric.
            isNumber = isNumeric(value, compare1, compare2);

            if (isNumber)  {
                dblValue =  (!value.equals("")) 	? Double.parseDouble(value) : 0;
                dblComp1 =  (!compare1.equals(""))	? Double.parseDouble(compare1) : 0;
                dblComp2 =  (!compare2.equals(""))	? Double.parseDouble(compare2) : 0;
            }
        }
        else if ((tempOper == OPERATOR2.EQ) || (tempOper == OPERATOR2.NE) ||
                (tempOper == OPERATOR2.LT) || (tempOper == OPERATOR2.LE) ||
                (tempOper == OPERATOR2.GE) || (tempOper == OPERATOR2.GT))
        {
            isNumber = isNumeric(value, compare1);

            if (isNumber)  {
                dblValue =  (!value.equals("")) 	? Double.parseDouble(value) : 0;
                dblComp1 =  (!compare1.equals(""))	? Double.parseDouble(compare1) : 0;
            }
        }

        switch (tempOper) {
            case AB :
                // 비교값1 <= 대상 <= 비교값2
                if(isNumber) {
                    if ((dblComp1 > dblValue) || (dblValue > dblComp2)) {
                        isTrue = false;
                    }
                } else {
                    // As strings, the bounds are compared by code point, with the same open or
                    // closed ends as the numeric branch.
                    if ((value.isEmpty() || (compare1.compareTo(value) > 0)) || (value.compareTo(compare2) > 0))
                    {
                        isTrue = false;
                    }
                }
                break;
            case RB :
                // 비교값1 < 대상 <= 비교값2
                if(isNumber) {
                    if ((dblComp1 >= dblValue) || (dblValue > dblComp2)) {
                        isTrue = false;
                    }
                } else {
                    if ((value.isEmpty() || (compare1.compareTo(value) >= 0)) || (value.compareTo(compare2) > 0))
                    {
                        isTrue = false;
                    }
                }
                break;

            case LB :
                // 비교값1 <= 대상 < 비교값2
                if(isNumber) {
                    if ((dblComp1 > dblValue) || (dblValue >= dblComp2)) {
                        isTrue = false;
                    }
                } else {
                    if ((value.isEmpty() || (compare1.compareTo(value) > 0)) || (value.compareTo(compare2) >= 0))
                    {
                        isTrue = false;
                    }
                }
                break;

            case NB :
                // 비교값1 < 대상 < 비교값2
                if(isNumber) {
                    if ((dblComp1 >= dblValue) || (dblValue >= dblComp2)) {
                        isTrue = false;
                    }
                } else {
                    if ((value.isEmpty() || (compare1.compareTo(value) >= 0)) || (value.compareTo(compare2) >= 0))
                    {
                        isTrue = false;
                    }
                }
                break;

            case EQ : // 같다 (=)
                if (isNumber) {
                    // When both are numeric, "1.0" and "1" count as equal here.
                    if (dblValue != dblComp1)  {
                        isTrue = false;
                    }
                } else {
                    if (!value.equals(compare1))  {
                        isTrue = false;
                    }
                }
                break;

            case NE : // 같지않다 !=
                if(isNumber) {
                    if (dblValue == dblComp1){
                        isTrue = false;
                    }
                } else {
                    if (value.equals(compare1)) {
                        isTrue = false;
                    }
                }
                break;
            case LE : // 이하 (<=)
                if(isNumber) {
                    if (dblValue > dblComp1) {
                        isTrue = false;
                    }
                } else {
                    if (value.isEmpty() || (value.compareTo(compare1) > 0))
                    {
                        isTrue = false;
                    }
                }
                break;

            case LT : // 미만 (<)
                if(isNumber) {
                    if (dblValue >= dblComp1) {
                        isTrue = false;
                    }
                } else {
                    if (value.isEmpty() || (value.compareTo(compare1) >= 0))
                    {
                        isTrue = false;
                    }
                }
                break;

            case GE : // 이상 (>=)
                if(isNumber) {
                    if (dblValue < dblComp1) {
                        isTrue = false;
                    }
                } else {
                    if (value.isEmpty() || (value.compareTo(compare1) < 0))
                    {
                        isTrue = false;
                    }
                }
                break;

            case GT : // 초과 >
                if(isNumber) {
                    if (dblValue <= dblComp1) {
                        isTrue = false;
                    }
                } else {
                    if (value.isEmpty() || (value.compareTo(compare1) <= 0))
                    {
                        isTrue = false;
                    }
                }
                break;

            case NN :
                // NN is true only for a non-null, non-empty value; NU is its exact opposite.
                if((value == null) || (value.length() == 0)){
                    isTrue = false;
                }
                break;

            case NU :
                if((value != null) && (value.length() > 0)){
                    isTrue = false;
                }
                break;

            case IN :
                if(compare1 == null) {
                    compare1 = "";
                }
                // Matching is exact on the comma-split pieces with no trimming, so "A, B" does not
                // contain "B". A null list acts as a list holding only the empty string.
                if (!Arrays.asList(compare1.split(",")).contains(value)) {
                    isTrue = false;
                }
                break;

            case NI :
                if(compare1 == null) {
                    compare1 = "";
                }
                if (Arrays.asList(compare1.split(",")).contains(value)) {
                    isTrue = false;
                }
                break;

            case AL :
                if(compare1 == null) {
                    compare1 = "";
                }
                // AL tests that the value contains compare1 anywhere. An empty or null compare1
                // always matches.
                if(value.indexOf(compare1) < 0) {
                    isTrue = false;
                }
                break;

            case RL :
                if(compare1 == null) {
                    compare1 = "";
                }
                // RL ("LIKE %") tests a prefix and LL ("% LIKE") a suffix. An empty or null
                // compare1 always gives true.
                isTrue = value.startsWith(compare1);
                break;

            case LL :
                if(compare1 == null) {
                    compare1 = "";
                }
                isTrue = value.endsWith(compare1);
                break;

            default : break;
        }

        return isTrue;
    }


}
