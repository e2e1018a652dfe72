package com.norvetec.elife.single;

import android.content.Context;

import com.google.gson.Gson;
import com.norvetec.elife.ElApplication;
import com.norvetec.elife.bean.CountryBean;
import com.norvetec.elife.tags.SharedPreferencesTag;
import com.norvetec.elife.utils.LanguageUtil;
import com.ty.baselibrary.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * App settings, kept as JSON under SharedPreferencesTag.SETTING_INFO and written on every change:
 * the area (server host, MQTT host and port), the language, the last version code seen, the
 * typed QR codes and the Wi-Fi networks a robot was paired on.
 */
public class Setting {

    /** CountryTag id of the shown (isShow 1) China entry, the default area. */
    private static final int DEFAULT_AREA_ID = 2;

    private static Setting instance;

    private transient Context context;
    private CountryBean areaBean;
    private String language;
    private int versionCode;
    private List<String> qrcodeList;
    private Map<String, String> wifiMap;

    private Setting() {
    }

    /**
     * Loaded from the preferences once per application start.
     */
    public static synchronized Setting getInstance() {
        Context app = ElApplication.getInstance();
        if (instance == null || instance.context != app) {
            String json = SharedPreferencesHelper.getInstance(app).getStringValue(SharedPreferencesTag.SETTING_INFO, null);
            Setting setting = json == null ? null : new Gson().fromJson(json, Setting.class);
            instance = setting == null ? new Setting() : setting;
            instance.context = app;
        }
        return instance;
    }

    private void save() {
        SharedPreferencesHelper.getInstance(context).putStringValue(SharedPreferencesTag.SETTING_INFO, new Gson().toJson(this));
    }

    /**
     * The chosen area, or the shown China entry of CountryTag when none was chosen.
     */
    public CountryBean getAreaBean() {
        if (areaBean == null) {
            return CountryBean.searchById(context, DEFAULT_AREA_ID);
        }
        return areaBean;
    }

    public void setAreaBean(CountryBean areaBean) {
        this.areaBean = areaBean;
        save();
    }

    /**
     * "zh", "en" or "de"; until one is chosen, the system's language if it is Chinese or German,
     * else English.
     */
    public String getLanguage() {
        if (language == null) {
            String system = Locale.getDefault().getLanguage();
            return "zh".equals(system) || "de".equals(system) ? system : "en";
        }
        return language;
    }

    /**
     * Stores the language and applies it to the app's resources.
     */
    public void setLanguage(Context context, String language) {
        this.language = language;
        save();
        LanguageUtil.initAppLanguage(context, language);
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        save();
    }

    public List<String> getQrcodeList() {
        return qrcodeList == null ? new ArrayList<String>() : qrcodeList;
    }

    public void setQrcodeList(List<String> qrcodeList) {
        this.qrcodeList = new ArrayList<>(qrcodeList);
        save();
    }

    /**
     * Remembers the password of a Wi-Fi network a robot was paired on.
     */
    public void setSsid(String ssid, String pwd) {
        if (wifiMap == null) {
            wifiMap = new HashMap<>();
        }
        wifiMap.put(ssid, pwd);
        save();
    }
}
