/*
 * Exercises the app's MQTT singleton directly, without any screen: a registered callback
 * subscribes to one robot and sends a state query once connected, and keeps every message on that
 * robot's state topic. The test then sends a start command and waits for a state reply with the
 * new values, checking both the reply and the robot stub's own state.
 */
package com.norvetec.elife;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvetec.elife.single.Mqtt;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.robot.Robot;

/** A command sent with the app's Mqtt.sendCmd reaches the robot, and its STATE_ reply reaches the app's callback. */
public class MqttTest extends AppTestBase {

    @Test
    public void startCommandReachesRobotAndItsStateReplyReachesCallback() throws Exception {
        loginAs(newAccount());
        String mac = "AA:BB:CC:00:06:01";
        Robot robot = pairedRobot(mac);
        // Copy-on-write because the callback adds from the MQTT client's thread while the test
        // thread reads the list.
        List<String> states = new CopyOnWriteArrayList<>();
        Mqtt mqtt = Mqtt.getInstance();
        mqtt.start(ElApplication.getInstance());
        mqtt.addMqttCallback(new Mqtt.OnMqttCallback() {
            @Override
            public void onConnected(boolean b, String s) {
                // Subscribing and sending inside onConnected puts both after the connection is up.
                mqtt.subscribeMac(mac);
                mqtt.sendCmd(mac, 16, 16);
            }

            @Override
            public void onMessage(String topic, String message) {
                if (topic.equals(Mqtt.TOPIC_STATE + mac)) states.add(message);
            }
        });
        waitFor(() -> !states.isEmpty());
        assertEquals(5, stateOf(states.get(0))); // the answer to the state query: charged on its dock

        mqtt.sendCmd(mac, 17, null); // start cleaning
        // Replies are appended in arrival order, so the last entry holds the robot's newest state.
        waitFor(() -> stateOf(states.get(states.size() - 1)) == 1);
        JsonObject last = JsonParser.parseString(states.get(states.size() - 1)).getAsJsonObject();
        assertEquals(16, last.get("cmd").getAsInt());
        assertEquals(mac, last.get("macAddress").getAsString());
        assertEquals(3, last.getAsJsonObject("param").getAsJsonObject("stateInfo").get("mode").getAsInt());
        assertEquals(1, robot.currentState().getAsJsonObject("stateInfo").get("state").getAsInt());
    }

    private static int stateOf(String message) {
        return JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("param")
                .getAsJsonObject("stateInfo").get("state").getAsInt();
    }
}
