/*
 * Describes one tappable entry of the personal page. The screen it opens is stored as a class name
 * string, not as a Class.
 */
package com.lanrolix.li.dyzx.bean;

/**
 * An entry of the personal page: icon, title, permission flag and the activity class it opens.
 */
public class PersonItemInfo {
    private int iconRes;
    private String title;
    private String flag;
    /**
     * The only mutable field; setHavePermission can grant or revoke access after construction.
     */
    private boolean havePermission;
    /**
     * Kept as text, so it is not checked against any real class at compile time.
     */
    private String className;

    /**
     * Short form for ordinary entries: it delegates with an empty flag and havePermission set to
     * true.
     */
    public PersonItemInfo(int iconRes, String title, String className) {
        this(iconRes, title, "", true, className);
    }

    public PersonItemInfo(int iconRes, String title, String flag, boolean havePermission, String className) {
        this.iconRes = iconRes;
        this.title = title;
        this.flag = flag;
        this.havePermission = havePermission;
        this.className = className;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getFlag() {
        return flag;
    }

    public boolean isHavePermission() {
        return havePermission;
    }

    public void setHavePermission(boolean havePermission) {
        this.havePermission = havePermission;
    }

    public String getClassName() {
        return className;
    }
}
