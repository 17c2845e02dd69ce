package com.lanrolix.li.dyzx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanrolix.li.dyzx.activity.MainActivity;
import com.lanrolix.li.dyzx.bean.PayParams;
import com.lanrolix.li.dyzx.fragment.MainPersonFragment;
import com.lanrolix.li.dyzx.view.IssueEntranceDialog;
import com.lanrolix.li.dyzx.view.PayDialog;
import com.lzy.okgo.OkGo;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import okhttp3.Dispatcher;

/** Screen helpers of the merchant and booking job tests: taps and starts wait until the app's requests are answered. */
abstract class JobScreens extends JobTest {

    @Override
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = super.start(cls, intent);
        quiet();
        return activity;
    }

    @Override
    protected void click(View view) {
        super.click(view);
        quiet();
    }

    /** Waits until no request of the app is open, including those that answers start. */
    static void quiet() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 10; i++) {
            TestSupport.waitFor(() -> calls.runningCallsCount() == 0);
            TestSupport.settle(50);
            if (calls.runningCallsCount() == 0) return;
        }
    }

    PayDialog payDialog(Activity activity) {
        return dialog((FragmentActivity) activity, PayDialog.class);
    }

    /** Pays in the activity's PayDialog, the billing answering paid or not; the dialog's params. */
    PayParams pay(Activity activity, boolean paid) {
        PayDialog dialog = payDialog(activity);
        pay.Billing.paid = paid;
        click(dialog.getDialog().findViewById(R.id.bt_pay));
        return (PayParams) dialog.getArguments().getSerializable("params");
    }

    /** Logs in, opens MainActivity and its person tab. */
    MainActivity person(String mobile) {
        login(mobile);
        MainActivity main = start(MainActivity.class);
        click(all(main.findViewById(R.id.tab), BaseTabItem.class, new ArrayList<>()).get(4));
        return main;
    }

    /** Taps that button of the publish tab's menu. */
    void publish(MainActivity main, int button) {
        click(all(main.findViewById(R.id.tab), BaseTabItem.class, new ArrayList<>()).get(2));
        click(dialog(main, IssueEntranceDialog.class).getDialog().findViewById(button));
    }

    /** Taps the person tab's menu entry of that title. */
    void tap(MainActivity main, String title) {
        RecyclerView menu = main.getSupportFragmentManager().findFragmentByTag(MainPersonFragment.class.getName())
                .getView().findViewById(R.id.rv_list_view);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            TestSupport.settle(100);
            View entry = find(menu, title);
            if (entry != null) {
                while (!(entry.getParent() instanceof RecyclerView)) entry = (View) entry.getParent();
                click(entry);
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    Activity open(String mobile, String title) throws Exception {
        tap(person(mobile), title);
        return startNext();
    }

    String setting(String key) {
        synchronized (server.store()) {
            return server.store().setting(key);
        }
    }

    JsonObject store(String table, String key, String value) {
        synchronized (server.store()) {
            return server.store().first(table, key, value).deepCopy();
        }
    }

    static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** The message of the TipDialog shown last. */
    static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : text(dialog.findViewById(R.id.tv_message));
    }

    static List<?> data(Activity activity, int listId) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(listId)).getAdapter()).getData();
    }

    /** The row's view at that position (scrolled to and laid out). */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        TestSupport.settle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The first TextView under root showing exactly that text, or null. */
    static View find(View root, String shown) {
        for (TextView t : all(root, TextView.class, new ArrayList<>())) {
            if (t.isShown() && shown.contentEquals(t.getText())) return t;
        }
        return null;
    }

    static <T extends View> T first(View root, Class<T> cls) {
        return all(root, cls, new ArrayList<>()).get(0);
    }

    static <T extends View> List<T> all(View view, Class<T> cls, List<T> out) {
        if (cls.isInstance(view)) out.add(cls.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), cls, out);
        }
        return out;
    }
}
