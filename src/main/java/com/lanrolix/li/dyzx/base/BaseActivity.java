/*
 * Shared base for screens. Whenever content is set, it binds views and styles the status bar; it
 * registers for app events on create and releases them on destroy. Its gate checks return true
 * when an action must stop because the user is logged out, unverified or not a merchant, and show
 * a prompt that leads to the right screen. The user record is read lazily from MMKV and cached in
 * a field that event code 1000 reloads. showLoadingDialog must create the single loading dialog
 * before it is changed or dismissed, and addFragment keeps one fragment per class, hiding the
 * others.
 */
package com.lanrolix.li.dyzx.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocation;
import com.coder.zzq.smartshow.toast.SmartToast;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.activity.AuthenticationActivity;
import com.lanrolix.li.dyzx.activity.AuthenticationResultActivity;
import com.lanrolix.li.dyzx.activity.BusinessUpgradeActivity;
import com.lanrolix.li.dyzx.activity.LoginActivity;
import com.lanrolix.li.dyzx.activity.RecruitmentActivity;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.utils.EventBusUtils;
import com.lanrolix.li.dyzx.utils.LocationUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lanrolix.li.dyzx.view.TipDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must call one of the setContentView overloads for view binding and status bar setup
 * to run.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Holds the last fix delivered to the startLocation callback, and stays null until the first
     * one arrives.
     */
    public AMapLocation location = null;
    /**
     * Paging state for subclasses, starting at page 1 with 10 items; this class itself never reads
     * these fields.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    public boolean isNewRefresh = true;
    /**
     * Cached copy of the stored user, filled on the first getUserInfo call and replaced by
     * refreshUserInfo or setUserInfo.
     */
    private UserInfo userInfo;

    /**
     * Set only by showLoadingDialog; the change and dismiss helpers use whatever it currently
     * holds.
     */
    SweetAlertDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here for every subclass unless isRegisteredEventBus is overridden
        // to return false.
        if (isRegisteredEventBus()) {
            EventBusUtils.register(this);
        }

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must come after super.setContentView, because the views, including the optional
        // back button, exist only once the layout is attached; all three overloads run the same
        // two steps.
        ButterKnife.bind(this);
        // The status bar is white with dark icons, and the content is fitted below it; a subclass
        // can override configurationStatusBar to change this.
        configurationStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
        configurationStatusBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
        configurationStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        OkGoUtils.cancel(this);
    }

    @Optional
    @OnClick({R.id.ib_nav_back})
    public void onClickBack(View v) {
        finish();
    }

    public boolean isLogin() {
        // Login state is a flag in default MMKV storage, and it reads as false when it was never
        // written.
        return MMKV.defaultMMKV().decodeBool("dayu_user_login_flag", false);
    }

    public boolean isAuth() {

        // Any auth_status other than 0 counts as verified, so both personal and company
        // verification pass this test.
        return isLogin() && getUserInfo().getAuth_status() != 0;
    }

    public boolean isIn() {
        // Being a merchant needs verification plus a facilitator id that is neither empty nor "0";
        // for example, id "0" gives false and "15" gives true.
        return isAuth() && !StringUtils.isEmpty(getUserInfo().getFacilitator_id()) && !getUserInfo().getFacilitator_id().equals("0");
    }

    //检测登录
    public boolean checkNeedLogin() {
        // Returns true when the caller must stop. A logged-out user gets a prompt whose confirm
        // button opens LoginActivity; the cancel callback does nothing here.
        boolean isLogin = isLogin();
        if (!isLogin) {
            TipDialog tipDialog = new TipDialog();
            tipDialog.setMessageText("请登录后操作");
            tipDialog.setCancelText("取消");
            tipDialog.setConfirmText("去登录");
            tipDialog.setDialgCallback(new DialogActionCallback() {
                @Override
                public void onClickCancel() {

                }

                @Override
                public void onClickConfirm(Object obj) {
                    tipDialog.dismiss();
                    startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                }
            });

            tipDialog.show(getSupportFragmentManager());

        }
        // The result is inverted: true means login is needed, so callers go ahead only on false.
        return !isLogin;
    }

    public boolean checkNeedAuth() {
        // Chains on checkNeedLogin, so a logged-out user sees only the login prompt, and this
        // returns true without checking verification.
        boolean needLogin = checkNeedLogin();
        if (!needLogin) {
            // auth_status 0 means unverified; this prompt leads to AuthenticationResultActivity
            // rather than straight to the form.
            if (getUserInfo().getAuth_status() == 0) {
                TipDialog tipDialog = new TipDialog();
                tipDialog.setMessageText("请进行实名认证后操作");
                tipDialog.setCancelText("取消");
                tipDialog.setConfirmText("去认证");
                tipDialog.setDialgCallback(new DialogActionCallback() {
                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickConfirm(Object obj) {
                        tipDialog.dismiss();
                        Intent intent = new Intent(BaseActivity.this, AuthenticationResultActivity.class);
                        startActivity(intent);
                    }
                });
                tipDialog.show(getSupportFragmentManager());

                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public boolean checkNeedPersonAuth() {
        // Same gate and same status test as checkNeedAuth, but the prompt opens
        // AuthenticationActivity with authentication_type 1.
        boolean needLogin = checkNeedLogin();
        if (!needLogin) {
            if (getUserInfo().getAuth_status() == 0) {
                TipDialog tipDialog = new TipDialog();
                tipDialog.setMessageText("请进行个人认证后操作");
                tipDialog.setCancelText("取消");
                tipDialog.setConfirmText("去认证");
                tipDialog.setDialgCallback(new DialogActionCallback() {
                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickConfirm(Object obj) {
                        tipDialog.dismiss();
                        Intent intent = new Intent(BaseActivity.this, AuthenticationActivity.class);
                        intent.putExtra("authentication_type", 1);
                        startActivity(intent);
                    }
                });
                tipDialog.show(getSupportFragmentManager());

                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public boolean checkNeedCompanyAuth() {
        boolean needLogin = checkNeedLogin();
        if (!needLogin) {
            // Company verification passes only at auth_status 2. For example, a user at status 1
            // passes checkNeedAuth but is stopped here and sent to AuthenticationActivity with
            // type 2.
            if (getUserInfo().getAuth_status() != 2) {
                TipDialog tipDialog = new TipDialog();
                tipDialog.setMessageText("请进行企业认证后操作");
                tipDialog.setCancelText("取消");
                tipDialog.setConfirmText("去认证");
                tipDialog.setDialgCallback(new DialogActionCallback() {
                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickConfirm(Object obj) {
                        tipDialog.dismiss();
                        Intent intent = new Intent(BaseActivity.this, AuthenticationActivity.class);
                        intent.putExtra("authentication_type", 2);
                        startActivity(intent);
                    }
                });
                tipDialog.show(getSupportFragmentManager());

                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public boolean checkNeedIn() {
        // Runs only after checkNeedAuth passes, so the login and verification prompts take
        // priority over this one.
        boolean needAuth = checkNeedAuth();
        if (!needAuth) {
            // An empty check_in is read as "0".
            String checkIn = StringUtils.isEmpty(getUserInfo().getCheck_in()) ? "0" : getUserInfo().getCheck_in();
            // Levels 2 and 3 count as already settled in and pass at once; any other level is
            // checked for a pending application.
            if (getUserInfo().getLevel() != 3 && getUserInfo().getLevel() != 2) {
                // check_in 1 means an application is under review, so a waiting toast replaces the
                // dialog and the action still stops. Example: level 1 with check_in "1" gives the
                // toast and true, while check_in "" is read as 0 and gives the dialog.
                if (Integer.valueOf(checkIn) == 1) {
                    showToast("等待审核，请稍候");
                    return true;
                }
                TipDialog tipDialog = new TipDialog();
                tipDialog.setMessageText("请进行商家入驻后操作");
                tipDialog.setCancelText("取消");
                tipDialog.setConfirmText("去入驻");
                tipDialog.setDialgCallback(new DialogActionCallback() {
                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickConfirm(Object obj) {
                        tipDialog.dismiss();
                        Intent intent = new Intent(BaseActivity.this, RecruitmentActivity.class);
                        startActivity(intent);
                    }
                });
                tipDialog.show(getSupportFragmentManager());

                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    //商家升级
    public void upgrageStore() {
        // A logged-out user sees only the login prompt and nothing else happens; this method
        // returns nothing.
        boolean needLogin = checkNeedLogin();
        if (!needLogin) {
            // Level 2 is refused with a toast here, which keeps it away from checkNeedIn, where
            // level 2 would pass.
            if (getUserInfo().getLevel() == 2) {
                showToast("子帐号没有此权限");
            } else {
                // Everyone who passes checkNeedIn gets the upgrade dialog without a further level
                // test; its confirm button opens BusinessUpgradeActivity.
                if (!checkNeedIn()) {
                    TipDialog tipDialog = new TipDialog();
                    tipDialog.setMessageText("请升级店铺后操作");
                    tipDialog.setCancelText("取消");
                    tipDialog.setConfirmText("去升级");
                    tipDialog.setDialgCallback(new DialogActionCallback() {
                        @Override
                        public void onClickCancel() {

                        }

                        @Override
                        public void onClickConfirm(Object obj) {
                            tipDialog.dismiss();
                            Intent intent = new Intent(BaseActivity.this, BusinessUpgradeActivity.class);
                            startActivity(intent);
                        }
                    });
                    tipDialog.show(getSupportFragmentManager());
                }
            }
        }
    }

    /**
     * 点击EditText空白区域隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a press hides the keyboard, and the press then goes on through the
        // normal dispatch, so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // The keyboard is hidden when the focused view is an EditText and the press falls
            // outside its bounds; focus itself is left unchanged.
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return onTouchEvent(ev);
    }

    /**
     * Returns true only for a focused EditText with the touch outside its rectangle from
     * getLocationInWindow. Example: for a field at (0,200) sized 300x100, a touch at (150,250)
     * gives false and one at (150,400) gives true. The comparisons are strict, so a touch exactly
     * on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }


    protected void startLocation() {
        LocationUtils.getInstance().start(new LocationUtils.OnLocationListener() {
            @Override
            public void getData(AMapLocation location) {
                // The field is set before the hook runs, so overrides of onLocationResult can read
                // either the argument or the field.
                BaseActivity.this.location = location;
                onLocationResult(location);
            }
        });
    }

    /**
     * Empty hook for subclasses, called each time the location listener receives a fix.
     */
    protected void onLocationResult(AMapLocation location) {

    }

    protected void showLoadingDialog(String title, String content, int alertType) {

        // Each call builds a new dialog and overwrites the field, so an earlier dialog that is
        // still showing can no longer be reached from here.
        loadingDialog = new SweetAlertDialog(this, alertType);
        // Touches outside don't dismiss it, so the screen stays blocked until code changes or
        // dismisses the dialog.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setTitleText(title);
        loadingDialog.setContentText(content);
        loadingDialog.show();
    }

    protected void changeLoadingDialog(String title, String content, int alertType) {


        // Changes the shown dialog in place, and its confirm button closes the whole activity;
        // showLoadingDialog must have run first.
        loadingDialog
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        BaseActivity.this.finish();
                    }
                })
                .changeAlertType(alertType);

    }

    protected void changeLoadingDialog(String title,
                                       String content,
                                       String confirmButtonText,
                                       int alertType,
                                       SweetAlertDialog.OnSweetClickListener onSweetClickListener
    ) {


        // Same in-place change as the overload above, but the caller picks the button text and
        // what the button does.
        loadingDialog
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText(confirmButtonText)
                .setConfirmClickListener(onSweetClickListener)
                .changeAlertType(alertType);

    }


    protected void loadingDialogDismiss() {
        // Requires an earlier showLoadingDialog call.
        loadingDialog.dismiss();
    }

    protected <T> void handleError(Response<T> response) {
        // Shows the message of the exception held by the failed response as a centred toast.
        showToast(response.getException().getMessage());
    }

    protected void showToast(CharSequence msg) {
        SmartToast.showInCenter(msg);
    }

    protected void configurationStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    protected boolean isRegisteredEventBus() {
        // Subclasses return false to skip registration in onCreate.
        return true;
    }

    /**
     * Runs on the main thread. Code 1002 shows a login prompt whose text is the event data, which
     * must be a String. Code 1003 runs the upgrade flow; both only in the resumed screen. Code 1000
     * (the user changed) reloads the cached user, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
        switch (message.getCode()) {
            case 1002: {
                // Only the screen in front prompts; screens behind it would stack copies or fail after saving state.
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    break;
                }
                TipDialog tipDialog = new TipDialog();
                tipDialog.setMessageText((String) message.getData());
                tipDialog.setCancelText("取消");
                tipDialog.setConfirmText("去登录");
                tipDialog.setDialgCallback(new DialogActionCallback() {
                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickConfirm(Object obj) {
                        tipDialog.dismiss();
                        startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                    }
                });
                tipDialog.show(getSupportFragmentManager());

                break;
            }
            case 1003: {
                // Same resumed-only rule as code 1002, so the upgrade flow's dialogs come only
                // from the visible screen.
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    break;
                }
                upgrageStore();
                break;
            }
            case 1000:
                refreshUserInfo();
                break;
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(EventMessage message) {
    }

    protected void addFragment(FragmentManager fragmentManager, Class<? extends BaseFragment> fragmentClass, int id, Bundle bundle) {
        // The class name is the tag, so each fragment class has at most one instance in this
        // manager, and later calls reuse it.
        String fragmentTag = fragmentClass.getName();
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment == null) {
            try {
                // Needs a public no-argument constructor; if creation fails, the stack trace is
                // printed and nothing is committed.
                fragment = fragmentClass.newInstance();
                transaction.add(id, fragment, fragmentTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fragment.isAdded()) {
            // An attached fragment needs only showing if hidden; a visible one is left as it is.
            if (fragment.isHidden())
                transaction.show(fragment);
        } else {
            // Found by tag but not added, so it is added again under the same tag.
            transaction.add(id, fragment, fragmentTag);
        }
        if (fragment != null) {
            // New arguments are set on every call, replacing earlier ones, including on a reused
            // fragment.
            fragment.setArguments(bundle);
            hideBeforeFragment(fragmentManager, transaction, fragment);
            // commit is asynchronous, so the add, show and hide steps take effect together after
            // this method returns.
            transaction.commit();
        }
    }

    private void hideBeforeFragment(FragmentManager fragmentManager, FragmentTransaction transaction, Fragment fragment) {
        // Walks every fragment the manager holds, not only those in the given container, and hides
        // each visible one other than the target.
        for (Fragment baseFragment : fragmentManager.getFragments()) {
            if (baseFragment != fragment) {
                if (!baseFragment.isHidden()) {
                    transaction.hide(baseFragment);
                }
            }
        }
    }

    public void refreshUserInfo() {
        // Rereads the stored user on every call; a missing record leaves the cache null.
        userInfo = MMKV.defaultMMKV().decodeParcelable("dayu_user_info", UserInfo.class);
    }

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = MMKV.defaultMMKV().decodeParcelable("dayu_user_info", UserInfo.class);
            if (userInfo == null) {
                // A missing record is only logged with a stack trace, and the method returns null,
                // whereas BaseFragment throws in the same case.
                try {
                    throw new IllegalStateException("捕获[广发 UserInfo] empty");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        // Replaces only the cached copy; MMKV storage is not written.
        this.userInfo = userInfo;
    }

}
