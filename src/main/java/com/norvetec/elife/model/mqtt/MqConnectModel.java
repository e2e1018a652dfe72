package com.norvetec.elife.model.mqtt;

/**
 * The robot's answer on the pairing socket; only macAddress is read.
 */
public class MqConnectModel extends MqttBaseModel {
}
