/*
 * Drives the login screen. It validates the phone-number and password fields and requires the
 * agreement checkbox to stay ticked. It then either posts the credentials to the login endpoint or
 * hands off to ShareSDK for WeChat, QQ or Weibo authorization. Views and handlers are wired by the
 * generated binding class, so the handlers only run once the layout is set and bound. On success
 * both login paths write the returned UserInfo, its token and a true login flag to the default
 * MMKV store, start MainActivity and ask ActivityManager to finish all activities. A third-party
 * account the server reports as not bound goes to BindMobileActivity instead.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.android.material.textfield.TextInputLayout;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.AuthBean;
import com.lanrolix.li.dyzx.bean.BaseResponseBean;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.callback.DialogCallback;
import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.ActivityManager;
import com.lanrolix.li.dyzx.utils.GsonCovertUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Descruption: 登录界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Shows the account error set by prepareLogin; afterAccountTextChanged hides it again once the
     * field holds text.
     */
    @BindView(R.id.til_account_layout)
    TextInputLayout accountInputTil;  //账号输入框布局
    /**
     * Password counterpart of accountInputTil, hidden again by afterPwdeTextChanged.
     */
    @BindView(R.id.til_pwd_layout)
    TextInputLayout apwdInputTil;

    @BindView(R.id.et_account)
    EditText accountEt;
    @BindView(R.id.et_pwd)
    EditText pwdEt;    //密码



    /**
     * Gate for both login paths: prepareLogin and thirdAuthor only toast and send nothing while it
     * is false. It starts true and then follows the cb_agreement checkbox through checkChange.
     */
    boolean agreeDeal = true ; //是否同意协议,默认同意
    int channel ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout that holds every view ID the binding class and the handlers below
        // look up.
        setContentView(R.layout.activity_login);
        initData();

    }

    /**
     * One handler for all listed buttons, each reached through a debouncing click listener in the
     * binding class. The three third-party buttons pass codes 1001 to 1003, which thirdAuthor maps
     * to a ShareSDK platform.
     */
    @OnClick({R.id.ib_close, R.id.bt_login, R.id.bt_register, R.id.bt_wx, R.id.bt_qq, R.id.bt_weibo
                , R.id.bt_forget_pwd,R.id.bt_check_protocol})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                //关闭页面
                finish();
                break;
            case R.id.bt_check_protocol:
                Intent intent = new Intent(this, ProtocolActivity.class);
                intent.putExtra("protocol_type", 4001);
                startActivity(intent);
                break;
            case R.id.bt_login:
                //登录
                prepareLogin();
                break;
            case R.id.bt_register:
                //注册
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                startActivity(registerIntent);
                break;
            case R.id.bt_wx:
                //微信快捷登录
                thirdAuthor(1001);
                break;
            case R.id.bt_qq:
                //QQ快捷登录
                thirdAuthor(1002);
                break;
            case R.id.bt_weibo:
                //微博快捷登录
                thirdAuthor(1003);
                break;
            case R.id.bt_forget_pwd:
                // 忘记密码
                Intent forgetIntent = new Intent(this, ForgetPwdActivity.class);
                startActivity(forgetIntent);
                break;


            default:
                break;
        }
    }

    /**
     * Keeps agreeDeal in step with the checkbox, so unticking it blocks password and third-party
     * login until it is ticked again.
     */
    @OnCheckedChanged({R.id.cb_agreement})
    void checkChange(CompoundButton view, boolean isCheck) {
        switch (view.getId()) {
            case R.id.cb_agreement:
                agreeDeal = isCheck ;
            default:
                break;
        }
    }




    /**
     * Hides the account error as soon as the field is non-empty. Clearing the field again does not
     * bring the error back; only the next login attempt does.
     */
    @OnTextChanged(value = R.id.et_account, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterAccountTextChanged(Editable editable) {
        if (!StringUtils.isEmpty(editable.toString())) {
            accountInputTil.setErrorEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterPwdeTextChanged(Editable editable) {
        if (!StringUtils.isEmpty(editable.toString())) {
            apwdInputTil.setErrorEnabled(false);
        }
    }

    /**
     * Both values are trimmed, so whitespace-only input counts as empty, and the trimmed password
     * is what gets sent. Old errors are hidden first. The checks then run in the order account,
     * password, agreement and stop at the first failure, so one message shows at a time. Example:
     * account "  " with a filled password only sets the account error.
     */
    private void prepareLogin() {
        String account = accountEt.getText().toString().trim();
        String password = pwdEt.getText().toString().trim();
        accountInputTil.setErrorEnabled(false);
        apwdInputTil.setErrorEnabled(false);
        //执行登录逻辑
        if (StringUtils.isEmpty(account)) {
            accountInputTil.setError("请输入手机号码");
        } else if (StringUtils.isEmpty(password)) {
            apwdInputTil.setError("请输入手机密码");
        } else if(!agreeDeal){
            showToast("请同意《用户服务协议与隐私政策》");
        } else {
            userLogin(account, password);
        }
    }

    /**
     * 第三方登录
     */
    private void thirdAuthor(int channel){
        // The agreement is checked before any platform lookup, so no authorization screen opens
        // while it is unticked.
        if(!agreeDeal){
            showToast("请同意《用户服务协议与隐私政策》");
            return;
        }
        String name = "";
        String channleStr = "";
        // Turns the button code into the ShareSDK platform name and the login_type string later
        // sent to the server; for example, 1002 gives QQ.NAME and "qq".
        switch (channel){
            case 1001: // wx
                name = Wechat.NAME ;
                channleStr = "weixin";
                break;
            case 1002: // qq
                name = QQ.NAME ;
                channleStr = "qq";
                break;
            case 1003:
                name = SinaWeibo.NAME ;
                channleStr = "weibo";

                break;
            default:
                break;
        }

        // setActivity gives ShareSDK the current activity to start the authorization from.
        Platform plat = ShareSDK.getPlatform(name);
        ShareSDK.setActivity(this);
        // Effectively-final copy so the anonymous listener below can capture the channel string.
        String finalChannleStr = channleStr;
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The platform's stored auth data is exported as JSON and parsed into AuthBean.
                // The channel is then set on it so thirdLogin can send it as login_type.
                String result = platform.getDb().exportData();
                AuthBean authBean = GsonCovertUtils.fromJson(result,AuthBean.class);
                authBean.setAuthChannel(finalChannleStr);

                thirdLogin(authBean);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
               throwable.printStackTrace();

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // Starts authorization and the user-profile fetch; the result arrives asynchronously in
        // onComplete above.
        plat.showUser(null);
    }


    /**
     * 登录请求
     * @param account 手机号码
     * @param password 密码
     */
    private void userLogin(String account,String password){
        // Sends mobile and password as form parameters. On success the body's list field carries
        // the UserInfo.
        Map<String,String> params = new HashMap<>();
        params.put("mobile",account);
        params.put("password",password);
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Index/login", this, params, new DialogCallback<BaseResponseBean<UserInfo>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                super.onSuccess(response);
                UserInfo userInfo = response.body().list ;
                MMKV mmkv = MMKV.defaultMMKV();
                // Whole UserInfo, the token on its own and a login flag go under fixed keys.
                // thirdLogin writes the same three keys, so both paths leave the same stored
                // state.
                mmkv.encode("dayu_user_info",userInfo);
                mmkv.encode("dayu_user_token",userInfo.getToken());
                mmkv.encode("dayu_user_login_flag",true);

                Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                startActivity(intent);
                // MainActivity is requested before ActivityManager finishes the tracked
                // activities.
                ActivityManager.getInstance().finishAllActivity();
            }

            @Override
            public void onError(Response<BaseResponseBean<UserInfo>> response) {
                super.onError(response);
                // Error handling is delegated to the shared handler inherited from BaseActivity.
                LoginActivity.this.handleError(response);
            }
        });
    }
    /**
     * 第三方授权请求
     * @param authBean 授权信息
     */
    private void thirdLogin(AuthBean authBean){
        // Sends the channel string as login_type and the platform user ID as openid.
        Map<String,String> params = new HashMap<>();
        params.put("login_type",authBean.getAuthChannel());
        params.put("openid",authBean.getUserID());
        OkGoUtils.postRequest("https://api.example/index.php?s=/ApiV2/Index/thirdlogin", this, params, new DialogCallback<BaseResponseBean<UserInfo>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                super.onSuccess(response);

                // Branches on the body code. CODE_SUCCESS stores the session exactly as userLogin
                // does; CODE_NOT_BOUND opens BindMobileActivity and leaves this screen open. Any
                // other code does nothing in this method.
                if(response.body().code == JsonCallback.CODE_SUCCESS){
                    //直接登录
                    UserInfo loginInfo = response.body().list ;
                    MMKV mmkv = MMKV.defaultMMKV();
                    mmkv.encode("dayu_user_info",loginInfo);
                    mmkv.encode("dayu_user_token",loginInfo.getToken());
                    mmkv.encode("dayu_user_login_flag",true);

                    Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                    startActivity(intent);
                    ActivityManager.getInstance().finishAllActivity();
                }else if(response.body().code == JsonCallback.CODE_NOT_BOUND){
                    //跳进绑定手机号码界面
                    Intent intent = new Intent(LoginActivity.this,BindMobileActivity.class);
                    // Passing AuthBean as an extra needs it to be Serializable or Parcelable;
                    // BindMobileActivity receives the same auth data under "auth_info".
                    intent.putExtra("auth_info",authBean);
                    startActivity(intent);

                }
            }

            @Override
            public void onError(Response<BaseResponseBean<UserInfo>> response) {
                super.onError(response);
                LoginActivity.this.handleError(response);
            }
        });
    }




    private void initData() {

    }
}
