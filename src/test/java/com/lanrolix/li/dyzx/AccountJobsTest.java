/*
 * Drives the account screens end to end under Robolectric. Each test starts activities and types
 * into and taps their views through helpers of JobTest. It checks the results three ways: the
 * toasts, errors and opened screens; what MMKV stores under the dayu_user keys; and the server's
 * store and its list of request paths. Server state is read or changed inside synchronized blocks
 * on server.store(). The mobiles name seeded users: 13800000001 is 张三 with id 1, and 13800000002
 * is 李四 with id 2.
 */
package com.lanrolix.li.dyzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonPrimitive;
import com.lanrolix.li.dyzx.activity.AuthenticationActivity;
import com.lanrolix.li.dyzx.activity.AuthenticationResultActivity;
import com.lanrolix.li.dyzx.activity.BindMobileActivity;
import com.lanrolix.li.dyzx.activity.BusinessUpgradeActivity;
import com.lanrolix.li.dyzx.activity.EditPersonInfoActivity;
import com.lanrolix.li.dyzx.activity.ForgetPwdActivity;
import com.lanrolix.li.dyzx.activity.IssueExampleActivity;
import com.lanrolix.li.dyzx.activity.LoginActivity;
import com.lanrolix.li.dyzx.activity.MainActivity;
import com.lanrolix.li.dyzx.activity.MessageActivity;
import com.lanrolix.li.dyzx.activity.ProtocolActivity;
import com.lanrolix.li.dyzx.activity.RecruitmentActivity;
import com.lanrolix.li.dyzx.activity.RecruitmentInfoActivity;
import com.lanrolix.li.dyzx.activity.RegisterActivity;
import com.lanrolix.li.dyzx.activity.SettingActivity;
import com.lanrolix.li.dyzx.bean.AuthBean;
import com.lanrolix.li.dyzx.bean.UserInfo;
import com.lanrolix.li.dyzx.fragment.MainPersonFragment;
import com.lanrolix.li.dyzx.view.TipDialog;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

/** Issue 10: login, register and reset, BaseActivity's gates, settings, the profile, authentication and the agreements. */
public class AccountJobsTest extends JobTest {

    /** Job 1: a right password stores the user, token and login flag, opens MainActivity and closes the rest. */
    @Test
    public void passwordLoginStoresTheUserAndOpensMain() {
        plainHttpClosed();
        // MainActivity is started before the login screen so that the last assertion can check
        // that a successful login finishes it as well.
        MainActivity main = start(MainActivity.class);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.bt_login);
        opened(MainActivity.class);
        // The flag defaults to false when unset, so true proves the login wrote it.
        assertTrue(MMKV.defaultMMKV().decodeBool("dayu_user_login_flag", false));
        assertEquals("张三", stored().getNickname());
        // The token inside the stored UserInfo and the separate token key hold the same value.
        assertEquals(stored().getToken(), MMKV.defaultMMKV().decodeString("dayu_user_token"));
        synchronized (server.store()) {
            // On the server that token resolves to user id 1, the account typed above.
            assertEquals("1", server.store().userByToken(stored().getToken()).get("id").getAsString());
        }
        // Login finishes both itself and the MainActivity that was open before, leaving only the
        // newly opened one.
        assertTrue(login.isFinishing() && main.isFinishing());
    }

    /** Login refuses an empty account, an empty password and an unticked agreement (also for WeChat), and shows the server's answer to a wrong password. */
    @Test
    public void loginRefusesMissingFieldsTheAgreementAndAWrongPassword() {
        LoginActivity login = start(LoginActivity.class);
        // With both fields empty, the account is checked first and its error is set on the
        // TextInputLayout.
        click(login, R.id.bt_login);
        assertEquals("请输入手机号码", ((TextInputLayout) login.findViewById(R.id.til_account_layout)).getError());
        type(login, R.id.et_account, "13800000001");
        click(login, R.id.bt_login);
        assertEquals("请输入手机密码", ((TextInputLayout) login.findViewById(R.id.til_pwd_layout)).getError());
        type(login, R.id.et_pwd, "654321");
        // The agreement box starts ticked, so this click unticks it and the next login is refused
        // on the screen.
        click(login, R.id.cb_agreement);
        click(login, R.id.bt_login);
        assertEquals("请同意《用户服务协议与隐私政策》", toast());
        ShadowToast.reset();
        // WeChat login checks the same box; ShadowToast.reset clears the earlier toast so this one
        // is seen anew.
        click(login, R.id.bt_wx);
        assertEquals("请同意《用户服务协议与隐私政策》", toast());
        // None of the refused attempts sent a request whose path contains login.
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("login")));
        // Ticking the box again lets the wrong password 654321 reach the server, which answers
        // 密码错误.
        click(login, R.id.cb_agreement);
        click(login, R.id.bt_login);
        waitToast("密码错误");
        assertFalse(MMKV.defaultMMKV().decodeBool("dayu_user_login_flag", false));
        // After the refusal no activity was launched and the login flag stayed unset.
        assertNull(nextStarted());
    }

    /** Job 2: a first WeChat login must bind a mobile (109); binding with its SMS code logs in; the next WeChat login logs in at once. */
    @Test
    public void thirdPartyLoginBindsAMobileThenLogsInAtOnce() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.bt_wx);
        // The first WeChat login has no account bound, so it opens the bind screen carrying an
        // AuthBean with channel weixin.
        BindMobileActivity bind = startNext(BindMobileActivity.class);
        assertEquals("weixin", ((AuthBean) bind.getIntent().getSerializableExtra("auth_info")).getAuthChannel());
        type(bind, R.id.et_mobile, "13800000002");
        click(bind, R.id.bt_send_code);
        // The SMS code is the one the server generated for this mobile, read through code().
        type(bind, R.id.et_code, code("13800000002"));
        click(bind, R.id.bt_submit);
        opened(MainActivity.class);
        assertEquals("李四", stored().getNickname());

        // Encoding null clears the saved user, so the nickname read afterwards must come from the
        // second WeChat login.
        MMKV.defaultMMKV().encode("dayu_user_info", (Parcelable) null);
        click(start(LoginActivity.class), R.id.bt_wx);
        // This time no bind screen comes between, since the server already links the WeChat login
        // to 13800000002.
        opened(MainActivity.class);
        assertEquals("李四", stored().getNickname());
    }

    /** QQ and Weibo bind under their own channel; the code screens show the screen's and the server's refusals. */
    @Test
    public void codeScreensRefuseBadMobilesAndCodes() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.bt_qq);
        // The QQ tap opens a bind screen; the Weibo tap then opens a second one, which is read
        // with startNext.
        assertEquals("qq", ((AuthBean) opened(BindMobileActivity.class).getSerializableExtra("auth_info")).getAuthChannel());
        click(login, R.id.bt_weibo);
        BindMobileActivity bind = startNext(BindMobileActivity.class);
        assertEquals("weibo", ((AuthBean) bind.getIntent().getSerializableExtra("auth_info")).getAuthChannel());
        // A seven-digit mobile is refused on the screen before any code is requested.
        type(bind, R.id.et_mobile, "1380000");
        click(bind, R.id.bt_send_code);
        assertEquals("请输入正确的手机号码", toast());
        type(bind, R.id.et_mobile, "13800000002");
        // 000000 does not match a code from the server, which answers 验证码错误.
        type(bind, R.id.et_code, "000000");
        click(bind, R.id.bt_submit);
        waitToast("验证码错误");

        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_mobile, "13800000001");
        // Register asks the server for a code, and the server refuses 13800000001 because that
        // account exists.
        click(register, R.id.bt_send_code);
        waitToast("该手机号已注册");
        // Unticking the agreement makes the submit fail on the screen with the same toast as on
        // the login screen.
        click(register, R.id.cb_agreement);
        click(register, R.id.bt_submit);
        assertEquals("请同意《用户服务协议与隐私政策》", toast());
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        type(forget, R.id.et_mobile, "13900000000");
        click(forget, R.id.bt_send_code);
        // Reset works the other way round and refuses a mobile with no account.
        waitToast("该手机号未注册");
        // Neither the register request nor the reset request was ever sent.
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("Index/register") || r.contains("forgetPassword")));
    }

    /** Job 3: register with an SMS code, reset the password with another, then only the new password logs in. */
    @Test
    public void registerThenResetThePasswordThenLogIn() {
        String mobile = "13900000001";
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_mobile, mobile);
        click(register, R.id.bt_send_code);
        // Each screen's code is fetched after its own send, so the reset uses a second code.
        type(register, R.id.et_code, code(mobile));
        type(register, R.id.et_pwd, "111111");
        click(register, R.id.bt_submit);
        // Both screens finish themselves and leave a toast telling the user to log in.
        TestSupport.waitFor(register::isFinishing);
        assertEquals("注册成功，请登录", toast());

        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        type(forget, R.id.et_mobile, mobile);
        click(forget, R.id.bt_send_code);
        type(forget, R.id.et_code, code(mobile));
        type(forget, R.id.et_pwd, "222222");
        click(forget, R.id.bt_submit);
        TestSupport.waitFor(forget::isFinishing);
        assertEquals("密码修改成功，请登录", toast());

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_account, mobile);
        type(login, R.id.et_pwd, "111111");
        click(login, R.id.bt_login);
        // The register password 111111 no longer works after the reset.
        waitToast("密码错误");
        type(login, R.id.et_pwd, "222222");
        click(login, R.id.bt_login);
        opened(MainActivity.class);
        // The stored user carries the newly registered mobile.
        assertEquals(mobile, stored().getMobile());
    }

    /** Job 4, checkNeedLogin and checkNeedAuth: a visitor is offered LoginActivity, an unverified user AuthenticationResultActivity. */
    @Test
    public void gatesSendAVisitorToLoginAndAnUnverifiedUserToAuthentication() {
        // A null mobile gives the 我的 tab with nobody logged in.
        MainPersonFragment visitor = personTab((String) null);
        click(visitor.getView().findViewById(R.id.ib_setting));
        // The settings button is gated: a tip dialog with this message appears, and confirming it
        // opens LoginActivity.
        confirmTip(visitor.getActivity().getSupportFragmentManager(), "请登录后操作");
        opened(LoginActivity.class);
        // The menu entry 预约订单 goes through the same gate.
        tapMenu(visitor, 2, "预约订单");
        confirmTip(visitor.getActivity().getSupportFragmentManager(), "请登录后操作");
        opened(LoginActivity.class);

        MainPersonFragment unverified = personTab("13800000002");
        // For a logged-in user without real-name authentication, 商户入驻 asks for it and leads to the
        // authentication status screen.
        tapMenu(unverified, 3, "商户入驻");
        confirmTip(unverified.getActivity().getSupportFragmentManager(), "请进行实名认证后操作");
        opened(AuthenticationResultActivity.class);
    }

    /** Job 4, checkNeedIn from the publish menu: no sign-up leads to RecruitmentActivity, a sign-up in review gets the waiting toast, a sub-account passes. */
    @Test
    public void publishingACaseNeedsAMerchant() {
        login("13800000001");
        MainActivity main = start(MainActivity.class);
        publish(main, R.id.bt_issue_example);
        // User 1 has not signed up as a merchant, so publishing a case leads through a tip to
        // RecruitmentActivity.
        confirmTip(main.getSupportFragmentManager(), "请进行商家入驻后操作");
        opened(RecruitmentActivity.class);

        synchronized (server.store()) {
            // Setting check_in to 1 on the server marks the sign-up as in review; the user logs in
            // again before the next try.
            server.store().find("users", "1").addProperty("check_in", "1");
        }
        login("13800000001");
        publish(start(MainActivity.class), R.id.bt_issue_example);
        // While the sign-up is in review, the gate only shows a toast.
        assertEquals("等待审核，请稍候", toast());

        login("13800000004");
        publish(start(MainActivity.class), R.id.bt_issue_example);
        // 13800000004 passes the gate and reaches the publish screen.
        opened(IssueExampleActivity.class);
    }

    /** Job 4, answers 401 and 402 (EventMessage 1002, 1003): a lost login offers LoginActivity; a store without the power offers BusinessUpgradeActivity, a sub-account only a toast. */
    @Test
    public void notLoggedInAndUpgradeAnswersShowBaseActivitysDialogs() {
        login("13800000001");
        // An unknown token makes the server answer that nobody is logged in, and the message
        // screen then offers the login through a tip.
        MMKV.defaultMMKV().encode("dayu_user_token", "expired");
        MessageActivity messages = start(MessageActivity.class);
        confirmTip(messages.getSupportFragmentManager(), "请先登录");
        opened(LoginActivity.class);

        synchronized (server.store()) {
            for (String cost : new String[]{"1", "2"}) {
                // Removing the power CaseListedSite from both cost entries leaves their users
                // without the right to list a case.
                server.store().find("costs", cost).getAsJsonArray("powers").remove(new JsonPrimitive("CaseListedSite"));
            }
        }
        login("13800000005");
        MainActivity main = start(MainActivity.class);
        publish(main, R.id.bt_issue_example);
        // The store user 13800000005 is offered the upgrade screen.
        confirmTip(main.getSupportFragmentManager(), "请升级店铺后操作");
        opened(BusinessUpgradeActivity.class);

        login("13800000004");
        publish(start(MainActivity.class), R.id.bt_issue_example);
        // The sub-account 13800000004 gets only a toast, and no screen opens.
        TestSupport.waitFor(() -> ShadowToast.showedToast("子帐号没有此权限"));
        assertNull(nextStarted());
    }

    /** A lost login is offered by the screen in front only, not also by a screen paused behind it. */
    @Test
    public void onlyTheScreenInFrontOffersTheLogin() {
        login("13800000001");
        // A first MessageActivity is set up and then paused, so it sits behind the one started
        // next.
        MessageActivity behind = Robolectric.buildActivity(MessageActivity.class).setup().pause().get();
        quiet();
        MMKV.defaultMMKV().encode("dayu_user_token", "expired");
        MessageActivity front = start(MessageActivity.class);
        // The front screen shows the tip, while the paused one has no TipDialog under its
        // class-name tag.
        assertEquals("请先登录", tip(front.getSupportFragmentManager()));
        assertNull(behind.getSupportFragmentManager().findFragmentByTag(TipDialog.class.getName()));
    }

    /** Job 7: settings opens the agreement, and logging out clears the login so the 我的 tab says 未登录 again. */
    @Test
    public void settingsShowTheAgreementAndLogOut() {
        MainPersonFragment tab = personTab("13800000001");
        click(tab.getView().findViewById(R.id.ib_setting));
        SettingActivity settings = startNext(SettingActivity.class);
        click(settings, R.id.tv_user_agreement);
        // The user agreement opens ProtocolActivity with type 4001; 0 is only the default used
        // when the extra is missing.
        assertEquals(4001, opened(ProtocolActivity.class).getIntExtra("protocol_type", 0));
        click(settings, R.id.bt_logout);
        // Logging out opens a fresh MainActivity and finishes both settings and the old main
        // screen.
        MainActivity main = startNext(MainActivity.class);
        assertTrue(settings.isFinishing() && tab.getActivity().isFinishing());
        assertFalse(MMKV.defaultMMKV().decodeBool("dayu_user_login_flag", false));
        // stored() gives null once the saved user is gone.
        assertNull(stored());
        // The new main screen's 我的 tab shows 未登录.
        assertEquals("未登录", text(personTab(main).getView(), R.id.tv_name));
    }

    /** Job 7: a new nickname and avatar saved in EditPersonInfoActivity show in the 我的 tab. */
    @Test
    public void editedNicknameAndAvatarShowInThePersonTab() throws Exception {
        MainPersonFragment tab = personTab("13800000001");
        click(tab.getView().findViewById(R.id.iv_header));
        EditPersonInfoActivity edit = startNext(EditPersonInfoActivity.class);
        // The edit screen starts with the current nickname.
        assertEquals("张三", text(edit, R.id.et_nickname));
        type(edit, R.id.et_nickname, "新昵称");
        // The avatar is picked from the gallery as avatar.png, through the header row.
        gallery(edit, edit.findViewById(R.id.ll_header), "avatar.png");
        click(edit, R.id.bt_submit);
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());
        // The tab updates after the edit screen closes, so the test waits for the new nickname
        // instead of checking at once.
        TestSupport.waitFor(() -> "新昵称".equals(text(tab.getView(), R.id.tv_name)));
        String avatar = stored().getPortrait_img();
        // The saved avatar is an uploaded image URL, and the server holds an image at that URL's
        // path.
        assertTrue(avatar, avatar.startsWith("https://img.app.example/Uploads/Images/"));
        assertNotNull(server.image(URI.create(avatar).getPath()));
    }

    /** Job 8: personal then company authentication; after each the status and the gates follow BaseActivity's rules. */
    @Test
    public void authenticationOpensTheGates() throws Exception {
        MainPersonFragment tab = personTab("13800000002");
        tapMenu(tab, 3, "实名认证");
        AuthenticationResultActivity result = startNext(AuthenticationResultActivity.class);
        // The status screen loads its text after it opens, so the test waits for 未认证.
        TestSupport.waitFor(() -> "未认证".equals(text(result, R.id.tv_auth_status)));
        click(result, R.id.bt_person_auth);
        AuthenticationActivity person = startNext(AuthenticationActivity.class);
        type(person, R.id.et_real_name, "李四");
        type(person, R.id.et_id_card, "44010619900101123X");
        click(person, R.id.bt_submit);
        TestSupport.waitFor(person::isFinishing);
        assertEquals("认证成功", toast());
        // The stored user's auth_status becomes 1 after personal authentication.
        assertEquals(1, stored().getAuth_status());

        tapMenu(tab, 3, "商户入驻");
        RecruitmentActivity recruit = startNext(RecruitmentActivity.class);
        // Lets the recruitment screen settle before the enter button is tapped.
        TestSupport.settle(500);
        click(recruit, R.id.bt_enter);
        // Personal authentication is not enough to enter: a tip asks for company authentication
        // and opens AuthenticationActivity with type 2.
        confirmTip(recruit.getSupportFragmentManager(), "请进行企业认证后操作");
        AuthenticationActivity company = startNext(AuthenticationActivity.class);
        assertEquals(2, company.getIntent().getIntExtra("authentication_type", 0));
        type(company, R.id.et_company_name, "李四装饰");
        type(company, R.id.et_credit_code, "91440101MA5XXXXX1X");
        gallery(company, company.findViewById(R.id.iv_license), "license.png");
        click(company, R.id.bt_submit);
        TestSupport.waitFor(company::isFinishing);
        synchronized (server.store()) {
            // After the company form, the server records auth_status 2 for user 2.
            assertEquals(2, server.store().find("users", "2").get("auth_status").getAsInt());
        }
        // The same enter button now opens RecruitmentInfoActivity.
        click(recruit, R.id.bt_enter);
        opened(RecruitmentInfoActivity.class);
        View status = start(AuthenticationResultActivity.class).getWindow().getDecorView();
        TestSupport.waitFor(() -> "已完成企业认证".equals(text(status, R.id.tv_auth_status)));
    }

    /** Authentication refuses a missing name, a short ID number and a company without its licence. */
    @Test
    public void authenticationRefusesMissingFields() {
        login("13800000002");
        AuthenticationActivity person = start(AuthenticationActivity.class);
        // An empty form is refused on the real name first.
        click(person, R.id.bt_submit);
        assertEquals("请输入真实姓名", toast());
        type(person, R.id.et_real_name, "李四");
        // A four-character ID number is refused as wrong.
        type(person, R.id.et_id_card, "4401");
        click(person, R.id.bt_submit);
        assertEquals("请输入正确的身份证号", toast());
        // Type 2 opens the company form directly.
        AuthenticationActivity company = start(AuthenticationActivity.class,
                new Intent(app, AuthenticationActivity.class).putExtra("authentication_type", 2));
        type(company, R.id.et_company_name, "李四装饰");
        type(company, R.id.et_credit_code, "91440101MA5XXXXX1X");
        click(company, R.id.bt_submit);
        // Without a licence picture the form is refused, and no authentication request reaches the
        // server.
        assertEquals("请上传营业执照", toast());
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("setAuthentication")));
    }

    /** Job 10: each protocol type shows its title and the text of its key. */
    @Test
    public void agreementsShowTheTitleAndTextOfEachKey() {
        // Titles and setting keys are paired by index, with protocol_type 4000 + i: 4000 is 支付协议
        // with Agreement_payment, and 4005 is 入驻推客版店铺协议 with Agreement_Settled_Pusher.
        String[] titles = {"支付协议", "注册协议", "拼团协议", "入驻免费版店铺协议", "入驻预约版店铺协议", "入驻推客版店铺协议"};
        String[] keys = {"Agreement_payment", "Agreement_Register", "Agreement_Assemble", "Agreement_Settled_Free",
                "Agreement_Settled_Subscribe", "Agreement_Settled_Pusher"};
        for (int i = 0; i < 6; i++) {
            ProtocolActivity protocol = start(ProtocolActivity.class,
                    new Intent(app, ProtocolActivity.class).putExtra("protocol_type", 4000 + i));
            assertEquals(titles[i], text(protocol, R.id.tv_nav_title));
            // The web view's HTML must equal the server's setting for that key.
            assertEquals(server.store().setting(keys[i]), html(protocol, R.id.wb_webview));
        }
    }

    private static UserInfo stored() {
        // Reads the UserInfo parcelable saved under dayu_user_info; it gives null when nothing is
        // saved.
        return MMKV.defaultMMKV().decodeParcelable("dayu_user_info", UserInfo.class);
    }

    private String code(String mobile) {
        // Polls until the server has recorded a code for this mobile, then reads it again to
        // return it.
        TestSupport.waitFor(() -> server.lastCode(mobile) != null);
        return server.lastCode(mobile);
    }
}
