/*
 * Holds fixed connection settings for the test environment: an MQTT broker on port 8010, the same
 * port as production, plus an account, password and HTTPS base URL. Each getter returns its field
 * as is.
 */
package com.norvetec.elife.network;

//测试环境
public class EnvironmentTest implements EnvironmentInterface {

    /**
     * These fields are package-private and not final, so code in this package could reassign them
     * and change what the getters return.
     */
    String  MQTT_ADDRESS = "mqtt-test.iot.example";//测试MQTT地址
    int  MQTT_PORT = 8010;//测试MQTT端口
    String  MQTT_ACCOUNT = "admin";//测试MQTT账号
    String  MQTT_PWD = "MQTT_PASSWORD_PLACEHOLDER";//测试MQTT密码
    String  HTTP_HOST = "https://api-test.iot.example";//测试HTTP服务器地址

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
