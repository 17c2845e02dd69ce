package com.lanrolix.li.dyzx.bean;

/**
 * A red packet bought by a store: the payment record id (the answer to buying), and in the
 * store's purchase list the packet, the number bought and left, the total and the time.
 */
public class HongBaoOrderBean {
    private String hongbao_pay_id;
    private String title;
    private String paper_price;
    private String pay_num;
    private String remain;
    private String total;
    private String created_at;

    public String getHongbao_pay_id() {
        return hongbao_pay_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPaper_price() {
        return paper_price;
    }

    public String getPay_num() {
        return pay_num;
    }

    public String getRemain() {
        return remain;
    }

    public String getTotal() {
        return total;
    }

    public String getCreated_at() {
        return created_at;
    }
}
