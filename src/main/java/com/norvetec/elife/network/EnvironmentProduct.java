/*
 * Holds fixed connection settings for the production environment: an MQTT broker on port 8010 with
 * its own account and password, and an HTTPS base URL. Each getter returns its field unchanged.
 */
package com.norvetec.elife.network;

//线上环境
public class EnvironmentProduct implements EnvironmentInterface {

    /**
     * These fields are package-private and not final, so code in this package could reassign them
     * and change what the getters return.
     */
    String  MQTT_ADDRESS = "mqtt.iot.example";//线上MQTT地址
    int  MQTT_PORT = 8010;//线上MQTT端口
    String  MQTT_ACCOUNT = "appuser";//线上MQTT账号
    String  MQTT_PWD = "MQTT_PASSWORD_PLACEHOLDER";//线上MQTT密码
    String  HTTP_HOST = "https://api.iot.example";//线上HTTP服务器地址

    @Override
    public String getMqttAddress() {
        return MQTT_ADDRESS;
    }

    @Override
    public String getMqttAccount() {
        return MQTT_ACCOUNT;
    }

    @Override
    public String getMqttPwd() {
        return MQTT_PWD;
    }

    @Override
    public int getMqttPort() {
        return MQTT_PORT;
    }

    @Override
    public String getHttpHost() {
        return HTTP_HOST;
    }
}
