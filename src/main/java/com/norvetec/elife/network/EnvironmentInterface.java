/*
 * Declares the MQTT and HTTP connection settings that every environment class supplies, plus three
 * string keys naming the test, pre-release and production environments.
 */
package com.norvetec.elife.network;

public interface EnvironmentInterface {

    String ENVIRONMENT_TEST="environment_develop";//测试环境
    String ENVIRONMENT_PRE="environment_apptest";//预发布环境
    String ENVIRONMENT_PRODUCT="environment_product";//线上环境

    String getMqttAddress();
    String getMqttAccount();
    String getMqttPwd();
    int getMqttPort();
    String getHttpHost();
}
