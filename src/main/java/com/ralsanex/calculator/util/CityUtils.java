/*
 * Moves the chosen city between a CityBean, a comma-separated preference entry and static fields
 * on LejuApplication. saveCity copies the bean into those fields and writes the entry as name,
 * code, esf flag, longitude, latitude, ljd flag and mcard flag. loadSavedCity splits the entry
 * back into the same fields, and parseCityJson fills the separate located-city fields from a JSON
 * object. Yes/no flags become true only for the text Y, in either case.
 */
package com.ralsanex.calculator.util;

import android.content.Context;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.home.bean.CityBean;
import com.ralsanex.calculator.lib.util.CommonUtils;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.Logger;

import org.json.JSONObject;

public class CityUtils {
    /**
     * 获取本地储存的城市
     */
    public static void loadSavedCity(Context context) {
        LejuApplication.cityPinyin = PreferenceHelper.getString("esf_city", "bj");
        PreferenceHelper.setContext(context);
        String city = PreferenceHelper.getString("save_city", "");

        if (CommonUtils.ValueCheck.isMeaningful(city)) {
            // split drops trailing empty fields, so an entry ending in empty flags yields fewer
            // parts and those flags read as false.
            String[] cityInfo = city.split(",");
            if (cityInfo != null && cityInfo.length > 4) {
                LejuApplication.defaultCityName = cityInfo[0];
                LejuApplication.defaultCityCode = cityInfo[1];
                LejuApplication.esfEnabled = (CommonUtils.ValueCheck.isMeaningful(cityInfo[2])
                        && cityInfo[2].equalsIgnoreCase("Y"));
                if (cityInfo.length >= 6) {
                    LejuApplication.ljdEnabled = (CommonUtils.ValueCheck.isMeaningful(cityInfo[5])
                            && cityInfo[5].equalsIgnoreCase("Y"));
                } else {
                    LejuApplication.ljdEnabled = false;
                }

                if (cityInfo.length >= 7) {
                    LejuApplication.mcardEnabled = (CommonUtils.ValueCheck.isMeaningful(cityInfo[6])
                            && cityInfo[6].equalsIgnoreCase("Y"));
                } else {
                    LejuApplication.mcardEnabled = false;
                }

                // Blank coordinates are restored as 0; a non-numeric value makes Double.valueOf
                // throw NumberFormatException.
                LejuApplication.cityLongitude = CommonUtils.ValueCheck.isMeaningful(cityInfo[3]) ? Double.valueOf(cityInfo[3]) : 0;
                LejuApplication.cityLatitude = CommonUtils.ValueCheck.isMeaningful(cityInfo[4]) ? Double.valueOf(cityInfo[4]) : 0;
                Logger.debug("cityX=" + LejuApplication.cityLongitude);
                Logger.debug("cityY=" + LejuApplication.cityLatitude);
            }
            PreferenceHelper.putBoolean("leju_locator_city_attention", false);
        } else {
            PreferenceHelper.putBoolean("leju_locator_city_attention", true);
        }
    }

    /**
     * 保存城市到本地
     *
     * @param cityItem 城市
     */
    public static void saveCity(CityBean cityItem) {
        if (cityItem != null) {
            LejuApplication.defaultCityName = cityItem.getCity_cn();
            LejuApplication.defaultCityCode = cityItem.getId();
            LejuApplication.cityPinyinOld = cityItem.getCity_py();
            // A coordinate containing any letter is stored as 0.0, and a blank one leaves the
            // earlier value in place; other text goes to Double.valueOf, which throws on malformed
            // numbers.
            if (CommonUtils.ValueCheck.isMeaningful(cityItem.getX())) {
                if (cityItem.getX().matches(".*[a-zA-Z]+.*")) {
                    LejuApplication.cityLongitude = 0.0;
                } else {
                    LejuApplication.cityLongitude = Double.valueOf(cityItem.getX());
                }

            }
            if (CommonUtils.ValueCheck.isMeaningful(cityItem.getY())) {
                if (cityItem.getY().matches(".*[a-zA-Z]+.*")) {
                    LejuApplication.cityLatitude = 0.0;
                } else {
                    LejuApplication.cityLatitude = Double.valueOf(cityItem.getY());
                }
            }
            Logger.debug("cityX=" + LejuApplication.cityLongitude);
            Logger.debug("cityY=" + LejuApplication.cityLatitude);
            LejuApplication.esfEnabled = CommonUtils.ValueCheck.isMeaningful(cityItem.getEsf())
                    && cityItem.getEsf().equalsIgnoreCase("Y");
            LejuApplication.ljdEnabled = CommonUtils.ValueCheck.isMeaningful(cityItem.getLjd())
                    && cityItem.getLjd().equalsIgnoreCase("Y");
            LejuApplication.mcardEnabled = (CommonUtils.ValueCheck.isMeaningful(cityItem.getmCard())
                    && cityItem.getmCard().equalsIgnoreCase("Y"));

            // Coordinates are written from the parsed doubles, so text such as 116.40 is saved as
            // 116.4. A null esf, ljd or mcard value is written as the word null, which
            // loadSavedCity later reads as false.
            PreferenceHelper.putString("save_city", LejuApplication.defaultCityName + ","
                    + LejuApplication.defaultCityCode + ",".concat(cityItem.getEsf() + ",")
                    .concat(LejuApplication.cityLongitude + ",")
                    .concat(LejuApplication.cityLatitude + ",")
                    .concat(cityItem.getLjd() + ",")
                    .concat(cityItem.getmCard() + ""));
        }
    }

    /**
     * 解析城市JSON对象
     */
    public static void parseCityJson(JSONObject obj) {
        // optString yields an empty string for missing keys. When "map" is absent, locatedCityX and
        // locatedCityY keep their earlier values.
        LejuApplication.locatedCityCn = obj.optString("city_cn");
        LejuApplication.locatedCityEn = obj.optString("city_en");
        LejuApplication.locatedCityInSite = obj.optString("is_site_city");
        LejuApplication.locatedCityEsf = obj.optString("esf");
        LejuApplication.locatedCityLjd = obj.optString("ljd");
        LejuApplication.locatedCityMcard = obj.optString("mcard");
        // optJSONObject gives null when map is missing or is not an object.
        JSONObject mapObj = obj.optJSONObject("map");
        if (EmptyChecks.isNotEmpty(mapObj)) {
            LejuApplication.locatedCityX = mapObj.optString("x");
            LejuApplication.locatedCityY = mapObj.optString("y");
        }
    }
}
