/*
 * Read-only holder of three strings, uploadAddress, uploadAuth and videoId; with no setters they
 * stay as filled.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class UploadCertificateBean {
    private String uploadAddress;
    private String uploadAuth;
    private String videoId;

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public String getVideoId() {
        return videoId;
    }
}
