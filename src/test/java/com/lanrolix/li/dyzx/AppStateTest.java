/*
 * Checks two pieces of app-wide state under Robolectric. A UserInfo parsed by Gson is stored in
 * the default MMKV under dayu_user_info, read back as a Parcelable and compared field by field.
 * ActivityManager.finishAllActivity is then shown to mark each created activity as finishing.
 */
package com.lanrolix.li.dyzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.utils.ActivityManager;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stored user, and the activities that MyApp keeps track of. */
@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    @Test
    public void userInfoSurvivesMmkvAsBaseActivityReadsIt() {
        // The key starts empty, so whatever is read below comes from this test's encode.
        assertNull(MMKV.defaultMMKV().decodeParcelable("dayu_user_info", UserInfo.class));
        UserInfo user = new Gson().fromJson("{\"id\":\"7\",\"nickname\":\"小王\",\"mobile\":\"13800000001\","
                + "\"auth_status\":2,\"level\":3,\"facilitator_id\":\"12\",\"check_in\":\"1\",\"due_time\":\"1700000000\"}", UserInfo.class);
        MMKV.defaultMMKV().encode("dayu_user_info", user);

        // decodeParcelable reads the user back through its Parcelable form, so every field checked
        // must survive parceling.
        UserInfo read = MMKV.defaultMMKV().decodeParcelable("dayu_user_info", UserInfo.class);
        assertEquals("7", read.getId());
        assertEquals("小王", read.getNickname());
        assertEquals("13800000001", read.getMobile());
        assertEquals(2, read.getAuth_status());
        assertEquals(3, read.getLevel());
        assertEquals("12", read.getFacilitator_id());
        assertEquals("1", read.getCheck_in());
        assertEquals("1700000000", read.getDue_time());
    }

    @Test
    public void finishAllActivityFinishesEveryLiveActivity() {
        // Only create() is called: the activities are not resumed, yet both must be finished.
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        assertFalse(first.isFinishing());

        ActivityManager.getInstance().finishAllActivity();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
