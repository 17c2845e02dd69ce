package com.lanrolix.li.dyzx.bean;

/**
 * A local file to upload: object key, file name and local path.
 */
public class UploadFileBean {
    private String ossKey;
    private String picName;
    private String picPath;

    public String getOssKey() {
        return ossKey;
    }

    public void setOssKey(String ossKey) {
        this.ossKey = ossKey;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
