package com.lanrolix.li.dyzx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.lanrolix.li.dyzx.TestSupport.Result;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.utils.LocationUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.lzy.okgo.OkGo;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.ApiStandIn;

/**
 * Base of the job tests: the API stand-in runs for each test, location permission is granted (the
 * AMap client itself never reports here), and the app's static state is reset afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class JobTest {
    protected static final String API = "http://api.example/index.php?s=/ApiV2/";
    protected ApiStandIn server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = ApiStandIn.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void reset() throws Exception {
        OkGo.getInstance().cancelAll();
        server.close();
        LocationUtils.userSelectLocation = null;
        LocationUtils.mLocation = null;
        LocationUtils.forceRefresh = false;
        pay.Billing.paid = false;
        // the next test starts with a fresh EventBus: no subscriber of this test's screens survives
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Logs in as LoginActivity does: the user, the token and the login flag in MMKV. */
    protected UserInfo login(String mobile) {
        UserInfo user = TestSupport.post(API + "Index/login", TestSupport.params("mobile", mobile, "password", "123456"),
                new Result<BaseResponseBean<UserInfo>>() {}).body().list;
        MMKV.defaultMMKV().encode("dayu_user_info", user);
        MMKV.defaultMMKV().encode("dayu_user_token", user.getToken());
        MMKV.defaultMMKV().encode("dayu_user_login_flag", true);
        return user;
    }

    /** Picks a city as CityListActivity does after geocoding it. */
    protected void pickCity(String city, double lat, double lng) {
        AMapLocation location = new AMapLocation("select");
        location.setCity(city);
        location.setLatitude(lat);
        location.setLongitude(lng);
        LocationUtils.userSelectLocation = location;
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.settle(500);
        return activity;
    }

    /** Starts the activity that the app started last, as the system would. */
    protected Activity startNext() throws Exception {
        Intent intent = nextStarted();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected void click(View view) {
        // PictureSelector ignores an opening within 800 ms (real time) of the last: a test taps faster than a user
        try {
            Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        TestSupport.settle(500);
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog of that class that the activity shows (BaseFragmentDialog tags it by class name). */
    protected <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> cls) {
        return cls.cast(activity.getSupportFragmentManager().findFragmentByTag(cls.getName()));
    }
}
