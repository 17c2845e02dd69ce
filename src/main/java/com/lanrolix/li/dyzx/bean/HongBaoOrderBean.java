package com.lanrolix.li.dyzx.bean;

/**
 * Answer to buying a red packet: the payment record id.
 */
public class HongBaoOrderBean {
    private String hongbao_pay_id;

    public String getHongbao_pay_id() {
        return hongbao_pay_id;
    }
}
