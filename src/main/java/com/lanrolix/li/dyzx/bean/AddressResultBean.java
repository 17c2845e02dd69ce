/*
 * Mutable holder for a three-level address choice: an id and a name for each of province, city and
 * area. The full constructor fills all six at once. The empty constructor plus setters let a
 * picker fill the levels one at a time.
 */
package com.lanrolix.li.dyzx.bean;

/**
 * Province/city/area picked in the address picker: ids and names.
 */
public class AddressResultBean {
    private String pId;
    private String cId;
    private String aId;
    private String pName;
    private String cName;
    private String aName;

    public AddressResultBean() {
    }

    /**
     * The arguments are the three ids followed by the three names, not id/name pairs. All six are
     * String, so passing them in the wrong order still compiles.
     */
    public AddressResultBean(String pId, String cId, String aId, String pName, String cName, String aName) {
        this.pId = pId;
        this.cId = cId;
        this.aId = aId;
        this.pName = pName;
        this.cName = cName;
        this.aName = aName;
    }

    /**
     * Getter names keep the field's lowercase first letter (getpId, not getPId).
     */
    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getaName() {
        return aName;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }
}
