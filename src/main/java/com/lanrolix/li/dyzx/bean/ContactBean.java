package com.lanrolix.li.dyzx.bean;

/**
 * Customer-service contacts (phone numbers and the WeChat id), keyed as the server names them.
 */
public class ContactBean {
    private String Decoration_Consultation;
    private String Business_Consultation;
    private String After_Sale_Complaints;
    private String Wx_Customer_Service;

    public String getDecoration_Consultation() {
        return Decoration_Consultation;
    }

    public String getBusiness_Consultation() {
        return Business_Consultation;
    }

    public String getAfter_Sale_Complaints() {
        return After_Sale_Complaints;
    }

    public String getWx_Customer_Service() {
        return Wx_Customer_Service;
    }
}
