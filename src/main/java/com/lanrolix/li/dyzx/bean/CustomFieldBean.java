package com.lanrolix.li.dyzx.bean;

/**
 * A form field the server defines for an activity sign-up: key name and hint.
 */
public class CustomFieldBean {
    private String name;
    private String placeholder;

    public String getName() {
        return name;
    }

    public String getPlaceholder() {
        return placeholder;
    }
}
