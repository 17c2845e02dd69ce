package com.lanrolix.li.dyzx.bean;

/**
 * An uploaded file as sent in the "files" JSON of a publish request: type, uploaded path, title and file name.
 */
public class UploadFileJson {
    private String type;
    private String img;
    private String title;
    private String name;

    public UploadFileJson(String type, String img, String title, String name) {
        this.type = type;
        this.img = img;
        this.title = title;
        this.name = name;
    }
}
