/*
 * Abstract base for fragments. onCreateView inflates the layout from initLayout, binds views,
 * calls initView and then initData with the context saved in onAttach, and last registers for app
 * events; onDestroy unregisters and unbinds. It also supplies location, toast and error helpers, a
 * user lazily loaded from MMKV and cached, and two click listener bases, one of which drops taps
 * within a second of the last accepted one.
 */
package com.lanrolix.li.dyzx.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.coder.zzq.smartshow.toast.SmartToast;
import com.kingja.loadsir.core.LoadService;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.utils.EventBusUtils;
import com.lanrolix.li.dyzx.utils.LocationUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    public Unbinder unbinder;
    /**
     * Host context saved in onAttach and passed to initData; nothing here clears it.
     */
    public Context context;

    /**
     * Paging and load state for subclasses; this class doesn't read these fields.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    public boolean isNewRefresh = true;
    public LoadService loadService;
    private UserInfo userInfo;

    public AMapLocation location = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(initLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView runs before initData, and both run before event registration, so no events
        // arrive during setup.
        initView(view);
        initData(context);
        if (isRegisteredEventBus()) {
            EventBusUtils.register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Unbinding happens in onDestroy rather than onDestroyView, so bound view fields keep
        // their views until the fragment itself is destroyed.
        unbinder.unbind();
    }

    protected abstract void initData(Context context);

    protected abstract void initView(View view);

    protected abstract int initLayout();

    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(EventMessage message) {
    }

    protected void startLocation() {
        LocationUtils.getInstance().start(new LocationUtils.OnLocationListener() {
            @Override
            public void getData(AMapLocation location) {
                BaseFragment.this.location = location;
                onLocationResult(location);
            }
        });
    }

    protected void onLocationResult(AMapLocation location) {

    }

    /**
     * Accepts only responses that wrap BaseResponseBean, and shows the exception message as a
     * centred toast.
     */
    protected <T> void handleError(Response<BaseResponseBean<T>> response) {
        showToast(response.getException().getMessage());
    }

    protected void showToast(CharSequence msg) {
        SmartToast.showInCenter(msg);
    }

    //点击事件封装
    public abstract class OnSingleClickListener implements View.OnClickListener {
        /**
         * Minimum gap in milliseconds between two accepted taps on this listener.
         */
        private static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime;
        public OnSingleClickListener() {
        }
        public abstract void onSingleClick(View view);
        @Override
        public void onClick(View view) {
            long currentTime = System.currentTimeMillis();
            // Example: taps at 0, 400 and 1100 ms after the first accepted tap run the first and
            // third, and drop the second because 400 < 1000; lastClickTime starts at 0, so the
            // first tap passes.
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(view);
            }
        }
    }

    /**
     * Passes every tap straight to onMultiClick with no delay check.
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {
        public OnMultiClickListener() {
        }
        public abstract void onMultiClick(View view);
        @Override
        public void onClick(View view) {
            onMultiClick(view);
        }
    }


    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = MMKV.defaultMMKV().decodeParcelable("dayu_user_info", UserInfo.class);
            if (userInfo != null) {
                setUserInfo(userInfo);
            } else {
                // A missing stored user throws IllegalStateException here, so callers should ask
                // only once a user record exists.
                throw new IllegalStateException("捕获[广发 UserInfo] empty");
            }
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
