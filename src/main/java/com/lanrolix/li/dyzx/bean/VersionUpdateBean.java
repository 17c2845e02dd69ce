package com.lanrolix.li.dyzx.bean;

/**
 * The latest app version: version code, version name, release notes and download path.
 */
public class VersionUpdateBean {
    private int code;
    private String version;
    private String content;
    private String path;

    public int getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getPath() {
        return path;
    }
}
