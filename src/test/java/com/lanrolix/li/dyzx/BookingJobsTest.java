package com.lanrolix.li.dyzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrolix.li.dyzx.activity.AmountRoomActivity;
import com.lanrolix.li.dyzx.activity.MainActivity;
import com.lanrolix.li.dyzx.activity.OfferActivity;
import com.lanrolix.li.dyzx.activity.ServiceHomeActivity;
import com.lanrolix.li.dyzx.utils.LocationUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Free design booking (AmountRoomActivity) and the quote (OfferActivity). */
public class BookingJobsTest extends JobTest {

    /** 免费设计 from the publish menu: phone prefilled, region from the picker, the booking held, success; share with the top advert. */
    @Test
    public void freeDesignIsBookedAndShared() throws Exception {
        login("13800000001");
        publish(start(MainActivity.class), R.id.bt_free_subscribe);
        Activity room = startNext();
        assertTrue(room instanceof AmountRoomActivity);
        assertEquals("13800000001", text(room, R.id.et_tel));

        click(room, R.id.ib_right);
        // The share image is the file_path of the advert named FreeDesignTopAdvert.
        assertEquals(s(record("adverts", "en_name", "FreeDesignTopAdvert"), "file_path"), share(room).getImageUrl());

        click(room, R.id.tv_city);
        confirmPicker();
        // The picker's default confirms as 北京市, 北京市, 东城区 across the three region views.
        assertEquals("北京市北京市东城区", text(room, R.id.tv_province) + text(room, R.id.tv_city) + text(room, R.id.tv_area));
        // A null mobile keeps the phone prefilled from the login.
        fill(room, "阳光花园", "89", "张三", null);
        click(room, R.id.bt_confirm);
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("提交成功", done.getContentText());
        // The receipt holds type 3, the community, the acreage as area_info, the district, the
        // mobile and the source Android-预约量房.
        assertEquals("3|阳光花园|89|东城区|13800000001|Android-预约量房", booking("type", "community", "area_info", "area_name", "mobile", "source"));
        click(done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        // Confirming the success dialog finishes the form.
        assertTrue(room.isFinishing());
    }

    /** 装修报价 from a shop's home page: region from the location's district, new house; the quote goes to that shop and the budget counts up. */
    @Test
    public void quoteFromAShopGoesToThatShop() throws Exception {
        Activity offer = offerFromShop();
        // With no picker used, the region comes from the picked city and the district set in
        // offerFromShop.
        assertEquals("广东省广州市天河区", text(offer, R.id.tv_province) + text(offer, R.id.tv_city) + text(offer, R.id.tv_area));
        // settle(1500) lets the budget's count-up end at 100000 before it is read.
        TestSupport.settle(1500);
        assertEquals("100000", text(offer, R.id.tv_money));
        List<String> counted = new ArrayList<>();
        ((TextView) offer.findViewById(R.id.tv_money)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                counted.add(s.toString());
            }
        });

        click(offer, R.id.rb_new);
        fill(offer, "锦绣花园", "120", "张三", "13800000009");
        click(offer, R.id.bt_confirm);
        assertEquals("提交成功", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        TestSupport.settle(1500);
        // After submitting, the budget restarts from 0 and counts back up to 100000.
        assertEquals("0", counted.get(0));
        assertEquals("100000", counted.get(counted.size() - 1));
        // The quote is type 1, 新房 from rb_new, with fac_id 1 from the shop's intent.
        assertEquals("1|新房|1|天河区|13800000009", booking("type", "decorate_cat", "fac_id", "area_name", "mobile"));
        // The dispatch goes to store 3, the shop whose home page started the quote.
        assertEquals("3", s(last("dispatches"), "store_id"));
    }

    /** The forms refuse a missing city or room type and a wrong mobile; a booking the server refuses shows the failure dialog. */
    @Test
    public void bookingFormsRefuse() throws Exception {
        Activity room = start(AmountRoomActivity.class);
        // With nothing filled, the city is the first check.
        click(room, R.id.bt_confirm);
        assertEquals("请选择城市", toast());
        click(room, R.id.tv_area);
        confirmPicker();
        // A seven-digit mobile is refused.
        fill(room, "阳光花园", "89", "张三", "1380000");
        click(room, R.id.bt_confirm);
        assertEquals("请输入正确的手机号码", toast());

        Activity offer = offerFromShop();
        fill(offer, "锦绣花园", "120", "张三", "13800000009");
        click(offer, R.id.bt_confirm);
        // Without a house type chosen the quote is refused before sending.
        assertEquals("请选择房屋类型", toast());
        click(offer, R.id.rb_old);
        synchronized (server.store()) {
            server.store().first("facilitators", "id", "1").addProperty("status", "0");
        }
        click(offer, R.id.bt_confirm);
        SweetAlertDialog failed = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("提交失败", failed.getContentText());
        assertEquals("重新提交", failed.getConfirmText());
        assertEquals(SweetAlertDialog.ERROR_TYPE, failed.getAlertType());
        // The failure dialog offers 重新提交 and leaves the form open.
        assertFalse(offer.isFinishing());
    }

    /** OfferActivity as a shop's home page starts it (bt_offer), the location in 天河区 of 广州. */
    private Activity offerFromShop() throws Exception {
        login("13800000001");
        pickCity("广州市", 23.129, 113.264);
        // The district is set on the selected location after the city is picked, so the quote form
        // can fill in 天河区.
        LocationUtils.userSelectLocation.setDistrict("天河区");
        Activity home = start(ServiceHomeActivity.class, "user_id", "3");
        click(home, R.id.bt_offer);
        // The shop page's intent is checked for its extras, then reused to start OfferActivity.
        Intent asked = nextStarted();
        assertEquals("1", asked.getStringExtra("fac_id"));
        assertEquals("匠心装饰", asked.getStringExtra("fac_name"));
        return start(OfferActivity.class, asked);
    }

    /**
     * Fills the four shared field ids; a null mobile leaves et_tel as it was.
     */
    private static void fill(Activity form, String community, String area, String name, String mobile) {
        ((EditText) form.findViewById(R.id.et_village_name)).setText(community);
        ((EditText) form.findViewById(R.id.et_acreage)).setText(area);
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        if (mobile != null) ((EditText) form.findViewById(R.id.et_tel)).setText(mobile);
    }

    /** The newest booking's fields, joined by |. */
    private String booking(String... keys) {
        // Reads the newest receipt and joins the values of the given keys with |, for example type
        // and community give 3|阳光花园.
        JsonObject receipt = last("receipts");
        StringBuilder out = new StringBuilder();
        for (String key : keys) out.append(out.length() == 0 ? "" : "|").append(s(receipt, key));
        return out.toString();
    }
}
