/*
 * Holds the server base addresses and the endpoint paths appended to them; RequestManager joins
 * URL or WEB_URL with one of these paths to build each request address.
 */
package com.fenvatec.customagent.base.constants;

public class Interface {

     public static final String URL = "http://api.example/";
     public static final String WEB_URL = "http://app.example/";

    public static final String LOGIN = "login/index";
    public static final String LAUNCHER = "center/song";
    public static final String FRIENDS = "zmendian/friendsList";
    public static final String ADD_FRIEND = "zmendian/addFriends";
    public static final String MESSAGE = "about/chatRecord";
}
