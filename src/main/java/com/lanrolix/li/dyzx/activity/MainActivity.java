/*
 * Hosts the five-tab bottom bar and swaps pages in R.id.container as tabs are chosen. The middle
 * tab acts as a button that opens a publish dialog instead of a page. On creation it builds the
 * bar, shows the home page and asks the server for the latest version. When the server's version
 * code is higher than the installed one, it offers a download dialog. The back key is caught for a
 * press-twice-to-exit rule, with mExitTime carrying the time of the last press.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.VersionUpdateBean;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.fragment.MainActivityFragment;
import com.lanrolix.li.dyzx.fragment.MainExampleFragment;
import com.lanrolix.li.dyzx.fragment.MainHomeFragment;
import com.lanrolix.li.dyzx.fragment.MainPersonFragment;
import com.lanrolix.li.dyzx.utils.ActivityManager;
import com.lanrolix.li.dyzx.utils.DeviceUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.view.IssueEntranceDialog;
import com.lanrolix.li.dyzx.view.TabBarItem;
import com.lanrolix.li.dyzx.view.TabBarRoundItem;
import com.lanrolix.li.dyzx.view.VersionUpdateDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

/**
 * Descruption: //主界面
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";

    @BindView(R.id.tab)
    PageNavigationView tab;

    List<Fragment> mFragmentList = new ArrayList<>();   //fragment组
    /**
     * Time of the last back press that showed the hint. It starts at 0, so the first press always
     * shows the hint.
     */
    long mExitTime ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
        initListenes();
        updateVersion();
    }

    private void initView() {

        // Order of addItem calls fixes the indexes handled in onSelected: 0 home, 1 cases, 2
        // publish, 3 activities, 4 personal.
        final NavigationController navigationController = tab.custom()
                .addItem(newItem(R.mipmap.tab_home, R.mipmap.tab_home_pre, "首页"))
                .addItem(newItem(R.mipmap.tab_anli, R.mipmap.tab_anli_pre, "案例"))
                .addItem(newRoundItem(R.mipmap.icon_tab_issue, R.mipmap.icon_tab_issue, "发布"))
                .addItem(newItem(R.mipmap.tab_huodong, R.mipmap.tab_huodong_pre, "活动"))
                .addItem(newItem(R.mipmap.tab_pc, R.mipmap.tab_pc_pre, "我的"))
                .build();

        navigationController.addSimpleTabItemSelectedListener(new SimpleTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                //处理点击事件
                switch (index) {
                    case 0:
                        addFragment(getSupportFragmentManager(), MainHomeFragment.class, R.id.container, null);
                        break;
                    case 1:
                        addFragment(getSupportFragmentManager(), MainExampleFragment.class, R.id.container, null);
                        break;
                    case 2:
                        //发布信息
                        navigationController.setSelect(old);
                        showIssueMenus();
                        break;
                    case 3:
                        addFragment(getSupportFragmentManager(), MainActivityFragment.class, R.id.container, null);
                        break;
                    case 4:
                        addFragment(getSupportFragmentManager(), MainPersonFragment.class, R.id.container, null);
                        break;
                    default:
                        break;

                }
            }
        });
        // Shows the home page at start, matching tab 0 which the bar starts on.
        addFragment(getSupportFragmentManager(), MainHomeFragment.class, R.id.container, null);
    }

    /**
     * Default and checked text colors are the same, so only the icon changes when a tab is
     * selected.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        TabBarItem mainTabItem = new TabBarItem(this);
        mainTabItem.initialize(drawable, checkedDrawable, text);
        mainTabItem.setTextDefaultColor(0xFF323232);
        mainTabItem.setTextCheckedColor(0xFF323232);
        return mainTabItem;
    }

    /**
     * Round variant for the publish tab; it is given the same icon for both states.
     */
    private BaseTabItem newRoundItem(int drawable, int checkedDrawable, String text) {
        TabBarRoundItem mainTabItem = new TabBarRoundItem(this);
        mainTabItem.initialize(drawable, checkedDrawable, text);
        mainTabItem.setTextDefaultColor(0xFF323232);
        mainTabItem.setTextCheckedColor(0xFF323232);
        return mainTabItem;
    }

    private void initData() {

    }

    private void initListenes() {

    }

    /**
     * 显示发布菜单
     */
    private void showIssueMenus() {
        IssueEntranceDialog dialog = new IssueEntranceDialog();
        dialog.setDialgCallback(new DialogActionCallback() {
            @Override
            public void onClickCancel() {

            }

            @Override
            public void onClickConfirm(Object o) {


            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * 检查应用版本是否需要更新
     */
    private void updateVersion() {
        // The version request carries no parameters; the server returns the latest version's code,
        // name, notes and download path.
        Map<String, String> params = new HashMap<>();
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Default/getVersion", this, params, new JsonCallback<BaseResponseBean<VersionUpdateBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<VersionUpdateBean>> response) {
                super.onSuccess(response);
                VersionUpdateBean bean = response.body().list;
                // Compares integer version codes, not version names. Example: installed 5 and
                // server 6 shows the dialog; equal codes show nothing.
                int currentVersionCode = DeviceUtils.getVersionCode(MainActivity.this);

                if (currentVersionCode < bean.getCode()) {
                    //需要更新
                    VersionUpdateDialog dialog = new VersionUpdateDialog();
                    dialog.setContent(bean.getContent());
                    dialog.setVersion(bean.getVersion());
                    dialog.setDialgCallback(new DialogActionCallback() {
                        @Override
                        public void onClickConfirm(Object o) {
                            // Downloads the file from the server-given path only after the user
                            // confirms. setForceRedownload(true) fetches it again even if a copy
                            // was downloaded before.
                            AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(
                                            UIData.create().setDownloadUrl(bean.getPath())
                                    ).setForceRedownload(true)
                                    .executeMission(MainActivity.this);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                    dialog.show(getSupportFragmentManager());

                }
            }

            @Override
            public void onError(Response<BaseResponseBean<VersionUpdateBean>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts, so holding back does not run exit repeatedly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Two presses within 2000 ms exit. A press at time t shows the hint and stores t. A second
        // press at t+1500 gives 1500, which is not above 2000, so all activities are finished and
        // the process ends. One at t+2500 only shows the hint again and stores the new time.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            showToast("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            ActivityManager.getInstance().finishAllActivity();
            System.exit(0);
        }

    }


}
