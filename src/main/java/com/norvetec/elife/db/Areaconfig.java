/*
 * Plain record of one area: a Long id and ten private String fields, with no methods of its own.
 */
package com.norvetec.elife.db;

public class Areaconfig {
    private Long id;
    private String code;
    private String en;
    private String host;
    private String local;
    private String mqtt;
    private String password;
    private String port;
    private String protocolversion;
    private String username;
    private String zh;
}
