package com.bravatro.app.glue.master.access.type;

import com.bravatro.app.glue.master.access.exception.PosMasterDataException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 업무룰 정보 객체
 *
 */
public class PosRuleValueInfo extends ArrayList<LinkedHashMap<String, String>> {

    /**
     * 버전에 따른 Serialize/Deserialize Validation을 간편하게 하기 위해 사용
     */
    private static final long serialVersionUID = 866898289494226942L;

    private String m_headerInfo;								// - header 부
    private final List<String>	m_itemIDList;								// - 항목 아이디 데이터

    /**
     * Keeps the given list as is. Its size fixes how many values each added result row must hold,
     * and its order fixes the keys of each row.
     */
    public PosRuleValueInfo(List<String> itemIDList) {
        m_itemIDList = itemIDList;
    }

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
     * 항목 아이디 List 반환
     * @return List<String>	항목 ID 리스트
     */
    public List<String> getItemIDList() {
        return m_itemIDList;
    }

    /**
     * 얻어온 lookup결과값 모두 반환
     * @return List<LinkedHashMap<String, String>>	 얻어온 모든 결과값 - 인덱스 정보의 결과값을 담은 List 객체이고 실제는 항목순으로 결과값을 의미한 LinkedHashMap(순서유지)를 담고 있음
     */
    public List<LinkedHashMap<String, String>> getRuleResultAll(){
        // Returns this list itself rather than a copy, so changes to the result change this
        // object.
        return this;
    }

    /**
     * lookup결과값 저장
     * @param List<String> ruleValueList 체크하고자 하는 정보를 담은 모든 값(ItemID의 사이즈와 일치해야 함)
     */
    public void addRuleResult(List<String> ruleValueList){
        // Each value is paired with the item ID at the same position. With IDs [A, B] and values
        // [1, 2] the row is {A=1, B=2}.
        if(m_itemIDList.size() == ruleValueList.size()){
            // LinkedHashMap keeps the item ID order, which getRuleResult depends on when it turns
            // the values into an array.
            LinkedHashMap<String,String> ruleValueMap = new LinkedHashMap<String,String>(m_itemIDList.size());
            for(int i=0; i < m_itemIDList.size(); i++){
                // If two item IDs are the same, the later value replaces the earlier one, so the
                // row can be shorter than the ID list.
                ruleValueMap.put(m_itemIDList.get(i), ruleValueList.get(i));
            }
            add(ruleValueMap);
        }else{
            throw new PosMasterDataException("Does not match size!! ItemID[" + m_itemIDList.size() + "] != Result[" + ruleValueList.size() +  "]");
        }
    }

    /**
     * lookup결과값 중 인덱스에 해당하는 값 얻기
     */
    public String[] getRuleResult(int index){
        if(index < size() && index >= 0){
            // Values come back in item ID order, so position i matches getItemIDList().get(i) as
            // long as the IDs are unique.
            return getRuleResultMap(index).values().toArray(new String[0]);
        }else{
            throw new PosMasterDataException("Index[" + index + "] must be less than Size[" + size() + "]");
        }
    }

    /**
     * lookup결과값 중 인덱스에 해당하는 값 얻기
     */
    public Map<String, String> getRuleResultMap(int index){
        // A negative or too-large index throws PosMasterDataException rather than
        // IndexOutOfBoundsException.
        if(index < size() && index >= 0){
            return get(index);
        }else{
            throw new PosMasterDataException("Index[" + index + "] must be less than Size[" + size() + "]");
        }
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("=== Header Information ===").append("\n");
        sb.append(m_headerInfo).append("\n");
        sb.append("=== Business Rule Information ===").append("\n");
        for(Map<String, String> resultMap : this){
            sb.append(resultMap).append("\n");
        }
        return sb.toString();
    }
}
