/*
 * Holds the app's base network addresses as static fields, each set once from a fixed-string
 * getter when the class first loads.
 */
package com.example.administrator.yiqilianyogaapplication.common;

public class YogaUrl {

    /**
     * 灰度测试
     */
    private static boolean GRAY_LEVEL_TEST;

    /**
     * 获取API地址
     */
    public static final String URL = getApiLinkAddress();

    /**
     * 获取IP地址
     */
    public static final String IP = getIPAddress();

    /**
     * Unlike URL and IP this field is not final, so it starts equal to IP but any code can
     * reassign it.
     */
    public static String DomainNameUrl = IP;

    /**
     * 获取api地址
     */
    public static String getApiLinkAddress(){
        return "https://api2024.studio-api.example/API1035/";
    }

    /**
     * 获取ip地址
     */
    public static String getIPAddress(){
        return "https://www.studio-api.example/";
    }

}
