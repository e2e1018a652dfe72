/*
 * Reacts to connectivity broadcasts by asking the shared Mqtt instance to reconnect whenever at
 * least one network is connected. Below API 21 it checks the Wi-Fi and mobile networks by type.
 * From API 21 on, it counts the connected networks among all the networks the ConnectivityManager
 * reports.
 */
package com.norvetec.elife.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.norvetec.elife.single.Mqtt;

public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        // getAllNetworks and getNetworkInfo(Network) were added in API 21, which is why the check
        // is split here.
        if (Build.VERSION.SDK_INT < 21) { //API 21 ,也就是 android 5.0
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mMobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A device without a mobile radio has no mobile network info.
            boolean mobileConnected = mMobile != null && mMobile.isConnected();
            // The three branches together cover every case in which at least one of the two
            // networks is connected. When neither is connected, nothing happens.
            if (mWifi.isConnected() && mobileConnected) {
                Mqtt.getInstance().reConnect();
            } else if (mWifi.isConnected() && !mobileConnected) {
                Mqtt.getInstance().reConnect();
            } else if (!mWifi.isConnected() && mobileConnected) {
                Mqtt.getInstance().reConnect();
            }

        } else {
            System.out.println("API level \u5927\u4e8e23");
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = manager.getAllNetworks();

            StringBuilder sb = new StringBuilder();
            int count = 0;
            //通过循环将网络信息逐个取出来
            for (int i = 0; i < networks.length; i++) {
                //获取ConnectivityManager对象对应的NetworkInfo对象
                NetworkInfo networkInfo = manager.getNetworkInfo(networks[i]);

                sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                if (networkInfo.isConnected())
                    count++;
            }
            // For example, Wi-Fi up and mobile down gives count 1, so a reconnect is requested.
            if (count > 0) {
                Mqtt.getInstance().reConnect();
            }
        }
    }


}
