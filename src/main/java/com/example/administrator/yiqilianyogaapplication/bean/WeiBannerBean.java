/*
 * Read-only holder of three strings, id, url and wxaddr, marked Serializable so it can pass
 * through Java serialization.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.io.Serializable;

public class WeiBannerBean implements Serializable {
    private String id;
    private String url;
    private String wxaddr;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getWxaddr() {
        return wxaddr;
    }
}
