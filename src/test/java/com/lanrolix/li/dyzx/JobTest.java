package com.lanrolix.li.dyzx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanrolix.li.dyzx.TestSupport.Result;
import com.lanrolix.li.dyzx.activity.MainActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.PayParams;
import com.lanrolix.li.dyzx.bean.ShareParams;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.fragment.MainPersonFragment;
import com.lanrolix.li.dyzx.utils.LocationUtils;
import com.lanrolix.li.dyzx.view.IssueEntranceDialog;
import com.lanrolix.li.dyzx.view.PayDialog;
import com.lanrolix.li.dyzx.view.ShareDialog;
import com.lanrolix.li.dyzx.view.TipDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import okhttp3.Dispatcher;
import standin.ApiStandIn;

/**
 * Base of the job tests: the API stand-in runs for each test, location permission is granted (the
 * AMap client itself never reports here), and the app's static state is reset afterwards. Starts
 * and taps wait until the app's requests are answered; below them, the steps the screens share.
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

    /** Turns plain HTTP to the stand-in away (HTTPS stays open): what the app sends in clear text fails. */
    protected static void plainHttpClosed() {
        System.setProperty("http.proxyPort", "1");
    }

    /** Picks a city as CityListActivity does after geocoding it. */
    protected void pickCity(String city, double lat, double lng) {
        AMapLocation location = new AMapLocation("select");
        location.setCity(city);
        location.setLatitude(lat);
        location.setLongitude(lng);
        LocationUtils.userSelectLocation = location;
    }

    // ---------------------------------------------------------------- starts, taps and the network

    /** Starts the screen with these string extras (key, value, ...). */
    protected <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent(app, cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(cls, intent);
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.settle(500);
        quiet();
        return activity;
    }

    /** Starts the activity that the app started last, as the system would. */
    protected Activity startNext() throws Exception {
        Intent intent = nextStarted();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Starts the screen the app has just opened, which must be of that class, with the app's intent. */
    protected <T extends Activity> T startNext(Class<T> cls) {
        return start(cls, opened(cls));
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits until the app's last started screen is of that class, checks it and takes its intent. */
    protected Intent opened(Class<?> cls) {
        TestSupport.await(() -> cls.getName().equals(className(shadowOf(app).peekNextStartedActivity())));
        Intent next = nextStarted();
        assertEquals(cls.getName(), className(next));
        return next;
    }

    private static String className(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** As opened(cls), and checks a string extra of the intent. */
    protected Intent opened(Class<?> cls, String key, String value) {
        Intent intent = opened(cls);
        assertEquals(value, intent.getStringExtra(key));
        return intent;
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
        quiet();
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Waits until no request of the app is open or undelivered, including those that answers start. */
    protected static void quiet() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        BooleanSupplier idle = () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && undelivered() == 0;
        for (int i = 0; i < 10; i++) {
            TestSupport.waitFor(idle);
            TestSupport.settle(50);
            if (idle.getAsBoolean()) {
                return;
            }
        }
    }

    /** How many requests OkGo has started and not yet delivered. */
    private static int undelivered() {
        try {
            Field pending = OkGo.class.getDeclaredField("pending");
            pending.setAccessible(true);
            Collection<?> requests = (Collection<?>) pending.get(OkGo.getInstance());
            synchronized (requests) {
                return requests.size();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void waitToast(String text) {
        TestSupport.waitFor(() -> text.equals(toast()));
    }

    // ---------------------------------------------------------------- views

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        TestSupport.settle(100);
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** The views of that class under view, itself included, in layout order. */
    protected static <T> List<T> all(View view, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(view)) {
            out.add(cls.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) view).getChildAt(i), cls));
        }
        return out;
    }

    /** The first shown TextView under root with exactly that text, or null. */
    protected static TextView withText(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** The HTML the web view was given, once it arrives. */
    protected static String html(Activity activity, int id) {
        WebView web = activity.findViewById(id);
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The ViewPager of a banner or slide view. */
    protected static ViewPager pager(Activity activity, int id) {
        return (ViewPager) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    protected static void select(ViewPager pager, int index) {
        pager.setCurrentItem(index);
        quiet();
    }

    /** Taps each page the banner under root has made (the current one and its neighbours). */
    protected static void tapBanner(View root) {
        ViewGroup pager = (ViewGroup) ((ViewGroup) root.findViewById(R.id.bv_banner)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        TestSupport.settle(100);
    }

    // ---------------------------------------------------------------- lists

    protected static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The row's view at that position (scrolled to and laid out). */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestSupport.settle(200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row once the list has it, scrolling down for more pages as needed. */
    protected void tapRow(RecyclerView list, int position) {
        TestSupport.waitFor(() -> {
            if (data(list).size() > position) {
                return true;
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            TestSupport.settle(50);
            return false;
        });
        click(row(list, position));
    }

    /** Scrolls down until no more pages come in; the number of rows. */
    protected static int scrollToEnd(RecyclerView list) {
        int before = -1;
        while (before != data(list).size()) {
            before = data(list).size();
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            TestSupport.settle(300);
            quiet();
        }
        return before;
    }

    /**
     * Fails the list's next page on the server (route "Controller/action"), taps the failed row's
     * retry once the route answers again, then scrolls to the end; the number of rows.
     */
    protected int retryFailedPage(RecyclerView list, String route) {
        server.failing.add(route);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.settle(300);
        quiet();
        server.failing.remove(route);
        View retry = row(list, list.getAdapter().getItemCount() - 1);
        assertEquals("加载失败，点击重试", text(retry));
        click(retry);
        return scrollToEnd(list);
    }

    /** Pulls the layout to refresh and taps the list's first row before the answer arrives. */
    protected void tapWhileRefreshing(RefreshLayout layout, RecyclerView list) {
        View first = row(list, 0);
        layout.autoRefresh();
        first.performClick();
        TestSupport.settle(300);
        quiet();
    }

    // ---------------------------------------------------------------- MainActivity

    protected static List<BaseTabItem> tabs(MainActivity main) {
        return all(main.findViewById(R.id.tab), BaseTabItem.class);
    }

    /** Taps that item of the bottom bar; the fragment of that class. */
    protected <F extends Fragment> F mainTab(MainActivity main, int index, Class<F> cls) {
        click(tabs(main).get(index));
        return fragment(main, cls);
    }

    /** Logs in (unless mobile is null), starts MainActivity and opens its 我的 tab. */
    protected MainPersonFragment personTab(String mobile) {
        if (mobile != null) {
            login(mobile);
        }
        return personTab(start(MainActivity.class));
    }

    protected MainPersonFragment personTab(MainActivity main) {
        MainPersonFragment tab = mainTab(main, 4, MainPersonFragment.class);
        TestSupport.settle(1000);
        return tab;
    }

    /** Taps the item with that title in a section of the 我的 tab's menu. */
    protected void tapMenu(MainPersonFragment tab, int section, String title) {
        RecyclerView menu = tab.getView().findViewById(R.id.rv_list_view);
        RecyclerView items = row(menu, section).findViewById(R.id.rv_list_view);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (title.equals(text(items.getChildAt(i), R.id.tv_title))) {
                click(items.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    /** Opens the publish menu from the 发布 tab and taps that button; the menu. */
    protected IssueEntranceDialog publish(MainActivity main, int button) {
        click(tabs(main).get(2));
        IssueEntranceDialog menu = dialog(main, IssueEntranceDialog.class);
        click(menu.getDialog().findViewById(button));
        return menu;
    }

    // ---------------------------------------------------------------- dialogs

    /** The dialog of that class that the activity shows (BaseFragmentDialog tags it by class name). */
    protected static <T extends DialogFragment> T dialog(Activity activity, Class<T> cls) {
        return cls.cast(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(cls.getName()));
    }

    /** The dialog of that class in the manager, once it shows. */
    protected static <T extends DialogFragment> T waitDialog(FragmentManager fm, Class<T> cls) {
        TestSupport.waitFor(() -> fm.findFragmentByTag(cls.getName()) != null);
        TestSupport.settle(200);
        return cls.cast(fm.findFragmentByTag(cls.getName()));
    }

    /** The message of the TipDialog in that manager. */
    protected static String tip(FragmentManager fm) {
        return text(waitDialog(fm, TipDialog.class).getView(), R.id.tv_message);
    }

    /** Checks the message of the TipDialog in that manager and confirms it. */
    protected void confirmTip(FragmentManager fm, String message) {
        View tip = waitDialog(fm, TipDialog.class).getView();
        assertEquals(message, text(tip, R.id.tv_message));
        click(tip.findViewById(R.id.bt_confirm));
    }

    /** Sets the option picker's columns to those rows (the first by default) and taps 确定. */
    protected void confirmPicker(int... rows) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> columns = all(picker.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < rows.length; i++) {
            columns.get(i).setValue(rows[i]);
        }
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Pays in the activity's PayDialog, the billing answering paid or not; the dialog's params. */
    protected PayParams pay(Activity activity, boolean paid) {
        PayDialog dialog = waitDialog(((FragmentActivity) activity).getSupportFragmentManager(), PayDialog.class);
        pay.Billing.paid = paid;
        click(dialog.getView().findViewById(R.id.bt_pay));
        return (PayParams) dialog.getArguments().getSerializable("params");
    }

    /** Shares to WeChat in the activity's ShareDialog and checks the toast; the shared params. */
    protected ShareParams share(Activity activity) {
        ShareDialog dialog = dialog(activity, ShareDialog.class);
        ShareParams params = (ShareParams) dialog.getArguments().getSerializable("params");
        click(dialog.getView().findViewById(R.id.bt_wechat));
        assertEquals("分享成功", toast());
        return params;
    }

    /** Taps the view that opens PictureSelector and answers as the gallery would, with small PNGs written here; their paths. */
    protected String[] gallery(Activity activity, View opener, String... names) throws IOException {
        click(opener);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> media = new ArrayList<>();
        String[] paths = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            File file = new File(app.getCacheDir(), names[i]);
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 120, 200));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia m = new LocalMedia();
            m.setPath(paths[i] = file.getPath());
            m.setCompressPath(file.getPath());
            m.setCompressed(true);
            media.add(m);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        TestSupport.settle(300);
        return paths;
    }

    // ---------------------------------------------------------------- the stand-in's records

    /** A copy of the first record of the table with key = value. */
    protected JsonObject record(String table, String key, String value) {
        synchronized (server.store()) {
            return server.store().first(table, key, value).deepCopy();
        }
    }

    /** The table's newest record. */
    protected JsonObject last(String table) {
        synchronized (server.store()) {
            List<JsonObject> rows = server.store().all(table);
            return rows.get(rows.size() - 1);
        }
    }

    protected boolean follows(String user, String other) {
        synchronized (server.store()) {
            return server.store().where("follows", "user_id", user).stream().anyMatch(f -> f.get("focus_user_id").getAsString().equals(other));
        }
    }

    protected static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }
}
