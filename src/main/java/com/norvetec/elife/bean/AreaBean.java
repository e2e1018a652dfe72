/*
 * Holds one region entry: display names, dialing code, host and MQTT connection fields. It builds
 * such entries from the asset file area_phone_code_test.json. searchByCode returns the first entry
 * with a given code, and getAreas returns all entries in file order. Both map the JSON key zh to
 * name and en to en_name, and derive name_py and fisrtSpell through PinyinUtils. ComparatorPY
 * orders beans by name_py.
 */
package com.norvetec.elife.bean;

import android.content.Context;

import com.norvetec.elife.utils.PinyinUtils;
import com.norvetec.elife.utils.ReadAssetsJsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

public class AreaBean implements Serializable {
    /**
     * 地区名称
     */
    public String name;

    /**
     * 地区名称拼音
     */
    public String name_py;
    /**
     * 地区名称首字符 (例如 浙江 > Z)
     */
    public String fisrtSpell;

    /**
     * 区号
     */
    public String code;

    /**
     * 语言
     */
    public String locale;

    /**
     * 英文名
     */
    public String en_name;

    /**
     * 链接地址
     */
    public String host;

    /**
     * mqtt地址
     */
    public String mqtt;

    /**
     * 端口号
     */
    public String port;

    /**
     * mqtt 用户名
     */
    public String username;

    /**
     * mqtt 密码
     */
    public String password;

    /**
     * mqtt 协议版本
     */
    public String protocolVersion;

    /**
     * Sets only the name, the derived pinyin fields, code, English name and host; locale and the
     * MQTT fields stay null. name must be non-null and non-empty because its first character is
     * taken.
     */
    public AreaBean(String name, String code, String en, String host) {
        this.name = name;
        this.name_py = PinyinUtils.getPinYin(name);
        this.fisrtSpell = PinyinUtils.getFirstSpell(name.substring(0, 1));
        this.code = code;
        this.en_name = en;
        this.host = host;
    }

    public AreaBean() {
    }

    public static class ComparatorPY implements Comparator<AreaBean> {
        @Override
        public int compare(AreaBean lhs, AreaBean rhs) {
            // Case-insensitive order on name_py, so both beans need it set. A bean from the
            // no-argument constructor that was never filled has it null.
            return lhs.name_py.compareToIgnoreCase(rhs.name_py);
        }
    }

    public static AreaBean searchByCode(Context context, String code) {
        AreaBean bean = new AreaBean();
        JSONArray jsonArray = ReadAssetsJsonUtil.getJSONArray("area_phone_code_test.json", context);
        // A null result is treated as an empty array. The loop is then skipped and a bean with
        // every field null is returned.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // code must be non-null. Each element must be a JSON object with a non-empty zh value,
            // or the lookup or substring throws. The loop stops at the first match.
            if(code.equals(jsonArray.optJSONObject(i).optString("code"))){
                bean.name = jsonArray.optJSONObject(i).optString("zh");
                bean.fisrtSpell = PinyinUtils.getFirstSpell(bean.name.substring(0, 1));
                bean.name_py = PinyinUtils.getPinYin(bean.name);
                bean.code = jsonArray.optJSONObject(i).optString("code");
                bean.locale = jsonArray.optJSONObject(i).optString("locale");
                bean.en_name = jsonArray.optJSONObject(i).optString("en");
                bean.host = jsonArray.optJSONObject(i).optString("host");
                bean.mqtt = jsonArray.optJSONObject(i).optString("mqtt");
                bean.port = jsonArray.optJSONObject(i).optString("port");
                bean.username = jsonArray.optJSONObject(i).optString("username");
                bean.password = jsonArray.optJSONObject(i).optString("password");
                bean.protocolVersion = jsonArray.optJSONObject(i).optString("protocolVersion");
                break;
            }
        }
        return bean;
    }

    // 从 assets 的 json 文件读取地区列表
    public static List<AreaBean> getAreas(Context context){
        List<AreaBean> areas = new ArrayList<>();

        JSONArray jsonArray = ReadAssetsJsonUtil.getJSONArray("area_phone_code_test.json", context);
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        // Builds one bean per element, in file order and unsorted. Missing keys become empty
        // strings through optString, except zh, which must be non-empty for substring.
        for (int i = 0; i < jsonArray.length(); i++) {
            AreaBean bean = new AreaBean();
            bean.name = jsonArray.optJSONObject(i).optString("zh");
            bean.fisrtSpell = PinyinUtils.getFirstSpell(bean.name.substring(0, 1));
            bean.name_py = PinyinUtils.getPinYin(bean.name);
            bean.code = jsonArray.optJSONObject(i).optString("code");
            bean.locale = jsonArray.optJSONObject(i).optString("locale");
            bean.en_name = jsonArray.optJSONObject(i).optString("en");
            bean.host = jsonArray.optJSONObject(i).optString("host");
            bean.mqtt = jsonArray.optJSONObject(i).optString("mqtt");
            bean.port = jsonArray.optJSONObject(i).optString("port");
            bean.username = jsonArray.optJSONObject(i).optString("username");
            bean.password = jsonArray.optJSONObject(i).optString("password");
            bean.protocolVersion = jsonArray.optJSONObject(i).optString("protocolVersion");
            areas.add(bean);
        }
        return areas;
    }

}
