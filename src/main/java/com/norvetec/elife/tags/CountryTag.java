/*
 * JSON text for a list of five region entries, each with id, dial code, an isShow flag, Chinese
 * and English names, an API host, an MQTT broker host and a port. Entries appear out of id order
 * (0, 1, 4, 2, 3), and isShow takes the values -1, -2 and 1.
 */
package com.norvetec.elife.tags;

public class CountryTag {
    public static String countryJson = "[\n" +
            "  {\"id\":0,\"code\":\"+86\",\"isShow\":-1,\"zh\":\"中国\",\"en\":\"test\",\"host\":\"https://api-test.vendor.example\",\"mqtt\":\"mqtt-test.vendor.example\",\"port\":8010},\n" +
            "  {\"id\":1,\"code\":\"+86\",\"isShow\":-2,\"zh\":\"中国\",\"en\":\"China\",\"host\":\"https://api-pre.vendor.example\",\"mqtt\":\"mqtt-pre.vendor.example\",\"port\":8011},\n"+
            "  {\"id\":4,\"code\":\"+001\",\"isShow\":-2,\"zh\":\"美国\",\"en\":\"USA\",\"host\":\"https://api-pre.vendor.example\",\"mqtt\":\"mqtt-pre.vendor.example\",\"port\":8011},\n"+
            "  {\"id\":2,\"code\":\"+86\",\"isShow\":1,\"zh\":\"中国\",\"en\":\"China\",\"host\":\"https://api.vendor.example\",\"mqtt\":\"mqtt.vendor.example\",\"port\":8010},\n" +
            "  {\"id\":3,\"code\":\"+001\",\"isShow\":1,\"zh\":\"美国\",\"en\":\"USA\",\"host\":\"https://api-us.vendor.example\",\"mqtt\":\"mqtt-us.vendor.example\",\"port\":8010}\n"+
            "]";
}
