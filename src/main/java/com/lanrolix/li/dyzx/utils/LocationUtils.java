/*
 * Finds the device's location with the AMap client through one shared instance. start requests the
 * location permission group; once it is granted, startLocalService answers at once from the user's
 * chosen city or the last fix unless forceRefresh is set, and otherwise starts a single
 * high-accuracy fix. Results, and denial as null, go to the listener passed to start. All state is
 * static, so callers share one cache and one client, which stopLocalService releases.
 */
package com.lanrolix.li.dyzx.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lanrolix.li.dyzx.MyApp;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

public class LocationUtils {

    /**
     * Read back as the answer whenever no user choice exists and no refresh is forced.
     */
    public static AMapLocation mLocation;
    /**
     * While false, a stored selection or fix is answered without locating again. It is reset after
     * a successful fix with a non-null listener, and when the user picks a city.
     */
    public static boolean forceRefresh = false;
    /**
     * When set and no refresh is forced, it is answered before mLocation, and after a failed fix
     * it replaces the failed result.
     */
    public static AMapLocation userSelectLocation;
    /**
     * Set by start and reachable through the static accessors; startLocalService calls the
     * listener passed to it, not this field.
     */
    private static OnLocationListener onLocationListener;

    /**
     * Client of the latest locating run, kept so stopLocalService can release it.
     */
    @SuppressLint("StaticFieldLeak")
    private static AMapLocationClient mLocationClient = null;
    /**
     * 一次性定位客户端参数变量
     */
    private AMapLocationClientOption mLocationOption = null;

    /*
        单例
     */
    private static class LocationHolder {
        /**
         * Created on first access to LocationHolder, which the JVM's class initialization runs
         * once even across threads.
         */
        private static final LocationUtils INSTANCE = new LocationUtils();
    }

    public static LocationUtils getInstance() {
        return LocationHolder.INSTANCE;
    }

    /**
     * 开始定位
     *
     * @param listener 监听
     */

    public void start(final OnLocationListener listener) {
        onLocationListener = listener;
        AndPermission.with(MyApp.getInstance())
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(permissions -> startLocalService(listener))
                .onDenied(permissions -> {
                    if (null != listener) {
                        // A denied permission reaches the listener as null, so listeners must
                        // accept a null location.
                        listener.getData(null);
                    }
                })
                .start();
    }

    private void startLocalService(final OnLocationListener listener) {
        /*
         * 控制强制刷新
         * 1、不强制刷新就要使用用户选择的,用户选择的不为空就返回用户选择的
         * 2、又不是强制刷新，用户选择的为null，就使用定位的位置信息
         * 3、是强制刷新，就重新定位
         */
        if (!LocationUtils.forceRefresh) {
            // A stored choice returns here without creating a client or changing forceRefresh.
            if (null != userSelectLocation) {
                listener.getData(userSelectLocation);
                Log.i("选择了", userSelectLocation.getCity());
                return;
            } else if (null != mLocation) {
                listener.getData(mLocation);
                Log.i("选择了-定位", mLocation.getCity());
                return;
            }
        }

        Log.i("选择了-开始定位", "---开始定位");
        // 初始化client
        mLocationClient = new AMapLocationClient(MyApp.getInstance());
        // 初始化定位参数
        mLocationOption = getDefaultOption();
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(aMapLocation -> {
            if (null != aMapLocation) {
                // 判断是否成功定位, 根据错误码判断
                if (aMapLocation.getErrorCode() == 0) {
                    // Only error code 0 updates the cache. Failed results still reach the
                    // listener (the user's pick in their place), which must check getErrorCode.
                    mLocation = aMapLocation;
                    if (null != listener) {
                        listener.getData(aMapLocation);
                        forceRefresh = false;
                    }
                } else {
                    Log.i("location<<<failed", "定位失败" + "\n" + "错误码：" + aMapLocation.getErrorCode() + "\n"
                            + "错误信息:" + aMapLocation.getErrorInfo() + "\n"
                            + "错误描述:" + aMapLocation.getLocationDetail());
                    if (null != listener) {
                        // Example: if a fix fails while a city is chosen, the listener gets the
                        // choice; with no choice it gets the failed result, whose error code is
                        // non-zero.
                        listener.getData(null != userSelectLocation ? userSelectLocation : aMapLocation);
                    }
                }
            } else {
                if (null != listener) {
                    // A null result is forwarded as null.
                    listener.getData(aMapLocation);
                }
            }
        });
        // 启动定位
        mLocationClient.startLocation();

        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {

            }
        });
    }

    public void stopLocalService() {
        // Does nothing when no client exists; otherwise it releases the client and clears client
        // and option, so the next fix builds new ones.
        if (null != mLocationClient) {
            // 停止定位
            mLocationClient.onDestroy();
            mLocationClient.stopLocation();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    /**
     * 获取默认定位参数配置
     *
     * @return 定位参数类
     */
    private AMapLocationClientOption getDefaultOption() {
        // High-accuracy mode with setOnceLocation(true), so each startLocation call asks for a
        // single result.
        AMapLocationClientOption option = new AMapLocationClientOption();
        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //定位间隔20秒
        option.setInterval(20000);
        //可选，设置是否单次定位。默认是false
        option.setOnceLocation(true);
        return option;
    }

    public static OnLocationListener getOnLocationListener() {
        return onLocationListener;
    }

    public static void setOnLocationListener(OnLocationListener onLocationListener) {
        LocationUtils.onLocationListener = onLocationListener;
    }

    /**
     * Receives a cached or chosen location, a new fix, a failed fix or null, so implementations
     * must check for null and for getErrorCode.
     */
    public interface OnLocationListener {
        void getData(AMapLocation aMapLocation);
    }
}
