/*
 * Holds fixed connection settings for the pre-release environment: an MQTT broker on port 8011
 * with its account and password, and an HTTPS base URL. Each getter returns its field unchanged.
 */
package com.norvetec.elife.network;

//预发布环境
public class EnvironmentPre implements EnvironmentInterface {

    /**
     * These fields are package-private and not final, so code in this package could reassign them
     * and change what the getters return.
     */
    String MQTT_ADDRESS = "mqtt-pre.iot.example";//预发布MQTT地址
    int MQTT_PORT = 8011;//预发布MQTT端口
    String MQTT_ACCOUNT =  "admin";//测试MQTT账号
    String MQTT_PWD = "MQTT_PASSWORD_PLACEHOLDER";//测试MQTT密码
    String HTTP_HOST = "https://api-pre.iot.example";//预发布HTTP服务器地址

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
