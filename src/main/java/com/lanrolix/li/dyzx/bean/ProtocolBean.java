package com.lanrolix.li.dyzx.bean;

/**
 * A protocol or notice text (HTML) fetched by key.
 */
public class ProtocolBean {
    private String value;

    public String getValue() {
        return value;
    }
}
