/*
 * Describes one country entry: Chinese and English names, pinyin, dialing code, host, MQTT
 * address, port, a show flag and an id. It builds such entries by parsing the JSON text in
 * CountryTag.countryJson anew on every call. getAreas returns every entry, while searchByCode and
 * searchById return the first entry matching a code or an id. A JSONException is printed and
 * handled as an empty array. getName picks the Chinese or English name from the language stored in
 * Setting.
 */
package com.norvetec.elife.bean;

import android.content.Context;

import com.norvetec.elife.single.Setting;
import com.norvetec.elife.tags.CountryTag;
import com.norvetec.elife.utils.PinyinUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CountryBean implements Serializable {

    /**
     * 中文名
     */
    String zh;

    /**
     * 中文名拼音
     */
    String pinyin;

    /**
     * 英文名
     */
    String en;

    /**
     * 链接地址
     */
    String host;

    /**
     * 区号
     */
    String code;

    /**
     * mqtt地址
     */
    String mqtt;

    /**
     * 端口号
     */
    int port;

    /**
     * 是否显示
     */
    int isShow;

    /**
     * Set through setId and by searchById. getAreas does not read the id key, so the beans it
     * builds keep 0.
     */
    int id;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getMqtt() {
        return mqtt;
    }

    public void setMqtt(String mqtt) {
        this.mqtt = mqtt;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getName() {
        // Only the exact language value "zh" selects the Chinese name. Any other value, null
        // included, returns en.
        if ("zh".equals(Setting.getInstance().getLanguage())) {
            return getZh();
        } else {
            return getEn();
        }

    }

    public static class ComparatorPY implements Comparator<CountryBean> {
        @Override
        public int compare(CountryBean lhs, CountryBean rhs) {
            // Case-insensitive order on pinyin. getAreas and both searches set it on the beans
            // they fill, but an unfilled bean has it null.
            return lhs.pinyin.compareToIgnoreCase(rhs.pinyin);
        }
    }
    public static List<CountryBean> getAreas(Context context){
        List<CountryBean> areas = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(CountryTag.countryJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        // Every element must be a JSON object. Missing string keys become empty strings, and a
        // missing isShow or port becomes 0, through optString and optInt. Pinyin is derived from
        // zh after zh is set. Entries keep their JSON order and are not filtered by isShow.
        for (int i = 0; i < jsonArray.length(); i++) {
            CountryBean bean = new CountryBean();
            bean.setZh(jsonArray.optJSONObject(i).optString("zh"));
            bean.setEn(jsonArray.optJSONObject(i).optString("en"));
            bean.setIsShow(jsonArray.optJSONObject(i).optInt("isShow"));
            bean.setCode(jsonArray.optJSONObject(i).optString("code"));
            bean.setHost(jsonArray.optJSONObject(i).optString("host"));
            bean.setMqtt(jsonArray.optJSONObject(i).optString("mqtt"));
            bean.setPort(jsonArray.optJSONObject(i).optInt("port"));
            bean.setPinyin(PinyinUtils.getPinYin(bean.getZh()));
            areas.add(bean);
        }
        return areas;
    }

    /**
     * If the JSON cannot be parsed or no entry has the code, an unfilled bean is returned. The
     * code argument must not be null. Matching stops at the first entry with that code.
     */
    public static CountryBean searchByCode(Context context, String code) {
        CountryBean bean = new CountryBean();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(CountryTag.countryJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            if(code.equals(jsonArray.optJSONObject(i).optString("code"))){
                // code comes from the argument rather than the JSON; the two are equal here, since
                // the match was made on that value.
                bean.setCode(code);
                bean.setZh(jsonArray.optJSONObject(i).optString("zh"));
                bean.setEn(jsonArray.optJSONObject(i).optString("en"));
                bean.setIsShow(jsonArray.optJSONObject(i).optInt("isShow"));
                bean.setHost(jsonArray.optJSONObject(i).optString("host"));
                bean.setMqtt(jsonArray.optJSONObject(i).optString("mqtt"));
                bean.setPort(jsonArray.optJSONObject(i).optInt("port"));
                bean.setPinyin(PinyinUtils.getPinYin(bean.getZh()));
                break;
            }
        }
        return bean;
    }

    public static CountryBean searchById(Context context, int id) {
        CountryBean bean = new CountryBean();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(CountryTag.countryJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // id is written before the comparison on each pass. When nothing matches, the returned
            // bean holds the last element's id and no other fields; with an empty array it stays
            // 0. The first matching element wins.
            bean.setId(jsonArray.optJSONObject(i).optInt("id"));
            if(id == bean.getId()){
                bean.setZh(jsonArray.optJSONObject(i).optString("zh"));
                bean.setEn(jsonArray.optJSONObject(i).optString("en"));
                bean.setIsShow(jsonArray.optJSONObject(i).optInt("isShow"));
                bean.setHost(jsonArray.optJSONObject(i).optString("host"));
                bean.setMqtt(jsonArray.optJSONObject(i).optString("mqtt"));
                bean.setPort(jsonArray.optJSONObject(i).optInt("port"));
                bean.setCode(jsonArray.optJSONObject(i).optString("code"));
                bean.setPinyin(PinyinUtils.getPinYin(bean.getZh()));
                break;
            }
        }
        return bean;
    }
}
