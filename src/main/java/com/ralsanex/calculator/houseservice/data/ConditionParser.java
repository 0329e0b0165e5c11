/*
 * Turns JSON condition entries into ConditionData trees for the filter lists. A flat JSON object
 * becomes a list in which each key is a transfer value and each value is a display name. A group
 * wraps such a list under a group name, and the district group adds one more level: group, then
 * district, then area. Two other methods use Gson to parse the "entry" of a response into a
 * kft-info bean or a car-time bean. When a JSONException is thrown, those two print the stack
 * trace and return the bean as built so far.
 */
package com.ralsanex.calculator.houseservice.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsanex.calculator.houseservice.bean.CarTimeBean;
import com.ralsanex.calculator.houseservice.bean.ConditionData;
import com.ralsanex.calculator.houseservice.bean.ConditionsGroup;
import com.ralsanex.calculator.houseservice.bean.MapKftInfoBean;
import com.ralsanex.calculator.lib.util.EmptyChecks;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房源各种条件解析
 */
public class ConditionParser {


    //区域搜索===============================================================================================================
    //板块条件
    private static ConditionData parseDistrictGroup(String key, JSONObject entry, ConditionsGroup group) {
        // Returns null when the group's array is missing or empty. Otherwise each district becomes
        // a node keyed "district" with its id as the value. Its children are an optional "all"
        // entry first, which points back to the district id, followed by the area keys parsed
        // under the given key.
        ConditionData districtGroup = null;
        JSONArray districtArray = entry.optJSONArray(group.transferValue);
        if (!EmptyChecks.isEmpty(districtArray)) {
            districtGroup = new ConditionData();
            districtGroup.setDisplayName(group.displayName);
            districtGroup.setTransferValue(group.transferValue);
            districtGroup.setTransferKey("district");
            List<ConditionData> districts = new ArrayList<>();
            for (int i = 0; i < districtArray.length(); i++) {
                JSONObject dataJson = districtArray.optJSONObject(i);
                ConditionData districtData = new ConditionData();
                districtData.setDisplayName(dataJson.optString("district"));
                districtData.setTransferValue(dataJson.optString("id"));
                districtData.setTransferKey("district");
                //处理区域
                JSONObject areaJson = dataJson.optJSONObject("area");
                List<ConditionData> areas = new ArrayList<>();
                //添加第一个不限
                if (EmptyChecks.isNotEmpty(areaJson) && areaJson.has("all")) {
                    String displayName = areaJson.optString("all");
                    // The "all" key is removed from the input object so parseConditionList does
                    // not list it a second time. This changes the caller's JSON.
                    areaJson.remove("all");
                    ConditionData areaAll = new ConditionData();
                    areaAll.setDisplayName(displayName);
                    areaAll.setTransferKey("district");
                    areaAll.setTransferValue(dataJson.optString("id"));
                    areas.add(areaAll);
                }
                // A missing area object makes this return null, which the next line skips, leaving
                // the area list as the "all" entry alone or empty.
                List<ConditionData> areaData = parseConditionList(key, areaJson, false);
                if (EmptyChecks.isNotEmpty(areaData)) areas.addAll(areaData);
                districtData.setConditionDatas(areas);
                districts.add(districtData);
            }
            districtGroup.setConditionDatas(districts);
        }
        return districtGroup;
    }

    /**
     * If the data is not valid JSON, the fresh empty bean is returned; otherwise the bean is
     * whatever Gson builds from the "entry" string.
     */
    public static MapKftInfoBean parseKftInfo(String data) {
        MapKftInfoBean mapKftInfoBean = new MapKftInfoBean();
        try {
            JSONObject responseObject = new JSONObject(data);
            String entry = responseObject.optString("entry");
            Gson gson = new Gson();
            mapKftInfoBean = gson.fromJson(entry, MapKftInfoBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mapKftInfoBean;
    }

    /**
     * 解析条件列表
     */
    private static List<ConditionData> parseConditionList(String key, JSONObject conditionEntry, boolean removeAll) {
        // Returns null for a missing or empty object. Each key becomes the transfer value and its
        // string value becomes the display name. An "all" key is moved to index 0, so
        // {"a":"x","all":"y"} gives [all, a]. The other entries keep the order of keys().
        List<ConditionData> conditions = null;
        if (!EmptyChecks.isEmpty(conditionEntry)) {
            if (removeAll) conditionEntry.remove("all");
            conditions = new ArrayList<>();
            for (Iterator<String> intor = conditionEntry.keys(); intor.hasNext();) {
                String nameKey = intor.next();
                ConditionData data = new ConditionData();
                data.setTransferKey(key);
                data.setDisplayName(conditionEntry.optString(nameKey));
                data.setTransferValue(nameKey);
                if ("all".equals(data.getTransferValue())) {
                    conditions.add(0, data);
                } else {
                    conditions.add(data);
                }
            }
        }
        return conditions;
    }

    public static List<ConditionData> parseAreaConditions(JSONObject entry) {
        List<ConditionData> conditions = new ArrayList<>();
        // The district group, when present, comes first, followed by the subway group; a group
        // whose data is missing or empty is left out.
        ConditionData districtGroup = parseDistrictGroup("area", entry, ConditionsGroup.DISTRICT);
        if (null != districtGroup) conditions.add(districtGroup);
        addConditionGroup("subway", conditions, entry, ConditionsGroup.SUBWAY, false);
        return conditions;
    }

    /**
     * 添加条件组
     */
    private static void addConditionGroup(String transferKey, List<ConditionData> parents, JSONObject entry, ConditionsGroup group, boolean removeAll) {
        // A group is added only when its list has at least one entry, so a missing key or an empty
        // object adds nothing.
        JSONObject groupJson = entry.optJSONObject(group.transferValue);
        List<ConditionData> groupList = parseConditionList(transferKey, groupJson, removeAll);
        if (!EmptyChecks.isEmpty(groupList)) {
            ConditionData groupData = new ConditionData();
            groupData.setTransferValue(group.transferValue);
            groupData.setDisplayName(group.displayName);
            groupData.setTransferKey(transferKey);
            groupData.setConditionDatas(groupList);
            parents.add(groupData);
        }
    }

    //车辆时间===============================================================================================================
    public static CarTimeBean parseCarTime(String data) {
        // "entry" and "date_range" arrive as JSON strings and are each parsed again. A missing
        // date_range makes the parse of an empty string throw here, before any field is set, so
        // the bean comes back empty.
        CarTimeBean entry = new CarTimeBean();
        try {
            JSONObject responseObject = new JSONObject(data);
            String dataEntry = responseObject.optString("entry");
            JSONObject jsonObject = new JSONObject(dataEntry);

            JSONObject dateObject = new JSONObject(jsonObject.optString("date_range"));
            Iterator<String> keys = dateObject.keys();
            Gson gson = new Gson();
            entry.c_hours_earlier = jsonObject.optString("c_hours_earlier");
            Type addInfoType = new TypeToken<List<CarTimeBean.AddInfoEntity>>() {
            }.getType();
            List<CarTimeBean.AddInfoEntity> addInfoEntities = gson.fromJson(jsonObject.optString("addr_info"), addInfoType);
            entry.addr_info = addInfoEntities;

            // Each date_range key maps to its own DateEntity. A HashMap does not keep the JSON key
            // order.
            Map<String, CarTimeBean.DateEntity> map = new HashMap<>();
            while (keys.hasNext()) {
                String next = keys.next();
                Type beanType = new TypeToken<CarTimeBean.DateEntity>() {
                }.getType();
                CarTimeBean.DateEntity dateEntity = gson.fromJson(dateObject.optString(next),
                        beanType);
                map.put(next, dateEntity);
            }
            entry.date_range = map;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entry;
    }
    //===============================================================================================================

    /**
     * 解析价格
     */
    public static List<ConditionData> parsePriceRange(JSONObject entry) {
        // Price options are listed under "pricerange" with no group wrapper; the "all" entry is
        // kept and placed first.
        JSONObject priceleve = entry.optJSONObject("pricerange");
        return parseConditionList("pricerange", priceleve, false);
    }

    //===============================================================================================================

    /**
     * 项目
     */
    public static List<ConditionData> parseComplex(JSONObject entry) {
        return parseConditionList("complex", entry.optJSONObject("complex"), false);
    }

    //===============================================================================================================

    /**
     * 解析首页房源筛选
     */

    public static List<ConditionData> parseHomeFilters(JSONObject entry) {
        List<ConditionData> conditions = new ArrayList<>();
        addConditionGroup(ConditionsGroup.HOME_TAG.transferValue, conditions, entry, ConditionsGroup.HOME_TAG, true);
        addConditionGroup(ConditionsGroup.HOME_TYPE.transferValue, conditions, entry, ConditionsGroup.HOME_TYPE, true);
        addConditionGroup(ConditionsGroup.HOUSE_TYPE.transferValue, conditions, entry, ConditionsGroup.HOUSE_TYPE, true);
        addConditionGroup(ConditionsGroup.OPEN_TIME.transferValue, conditions, entry, ConditionsGroup.OPEN_TIME, true);
        addConditionGroup(ConditionsGroup.SERVICE.transferValue, conditions, entry, ConditionsGroup.SERVICE, true);
        return conditions;
    }

}
