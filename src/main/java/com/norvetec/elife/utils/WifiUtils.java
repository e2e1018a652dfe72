package com.norvetec.elife.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.ty.baselibrary.utils.Logw;

import java.util.List;

public class WifiUtils {

    /**
     * 搜网
     * 联网
     * 获取当前网
     */

    public static WifiUtils Instance;
    static WifiManager wifiManager;
    /**
     * The WifiManager is taken from the context of the first call only; later contexts are not
     * used.
     */
    public static WifiUtils getInstance(Context context) {
        if (Instance == null) {
            Instance = new WifiUtils();
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }
        return Instance;
    }

    public List<ScanResult> getWifiInfos() {
        // startScan only requests a scan, so getScanResults returns whatever the most recent
        // completed scan found.
        wifiManager.startScan();
        //扫描结果
        List<ScanResult> results = wifiManager.getScanResults();
        Logw.d(results.toString());
        return results;
    }


    public WifiInfo getMeInfo(){
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        Logw.d(wifiInfo.getSSID());
        return wifiInfo;
    }

    public String getGateway(){
        return intToIp(wifiManager.getDhcpInfo().gateway);
    }

    public void getip(Context context){
        WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();
        wifi_service.getConnectionInfo();
        String ipAddress =  "ip: "+ intToIp(dhcpInfo.ipAddress) + "\r\n";
        String netmask = "netmask:  " + intToIp(dhcpInfo.netmask) + "\r\n";
        String gateway = "gateway:  " + intToIp(dhcpInfo.gateway) + "\r\n";
        Log.d("TAG", "ssssss: "+ipAddress + netmask +gateway);
    }



    /**
     * DhcpInfo keeps the first octet in the lowest byte. Example: 0x0101A8C0 becomes 192.168.1.1.
     */
    public String intToIp(int intaddr){
        return (intaddr & 0xFF )
                + "." + ((intaddr >> 8 ) & 0xFF)
                + "." + ((intaddr >> 16 ) & 0xFF)
                + "." + (intaddr >> 24 & 0xFF)   ;
    }

    public void changeWifi(String ssid,String password,boolean isLike){
        // Configured networks store their SSID wrapped in double quotes, so the name is quoted the
        // same way before matching; a prefix match leaves off the closing quote.
        String newSSid = "\""+ssid+"\"";
        // The list is null while Wi-Fi is off on older systems.
        List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
        if (networks == null) return;
        for (WifiConfiguration wifiNetWork : networks) {
            if (isLike){
                if (!wifiNetWork.SSID.startsWith("\""+ssid)) continue;
            }else {
                if (!wifiNetWork.SSID.equals(newSSid)) continue;
            }

            if (!TextUtils.isEmpty(password)){
                // A non-empty password is quoted as a passphrase and saved to the network; an
                // empty one keeps the stored key.
                wifiNetWork.preSharedKey = "\""+password+"\"";
                wifiManager.updateNetwork(wifiNetWork);
            }

            // Only the first matching network is used. enableNetwork with true disables the
            // others, and reconnect then joins it.
            wifiManager.disconnect();
            wifiManager.enableNetwork(wifiNetWork.networkId, true);
            wifiManager.reconnect();
            break;
        }

    }


}
