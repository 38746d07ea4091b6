/*
 * Adapts the SDK's channel hooks to BTSDKManager. mInit must run first, since detailInit reads the
 * channel config, creates the manager and reports init success, and later hooks call sdkmanager
 * directly. Login, switch and logout all open the channel login view. A successful channel login
 * is checked by posting username, login time and sign to the server through MReqPublic.mLogin, and
 * the returned token goes to the login or switch result according to isPlatformSwitch. Payments
 * take their parameters from the order_cch_data JSON and report the channel's outcome to the game
 * callback, while resume and stop show and remove the floating view.
 */
package com.zalrinex.sdk.msdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bt.sdk.BTSDKManager;
import com.bt.sdk.domain.LoginErrorMsg;
import com.bt.sdk.domain.LogincallBack;
import com.bt.sdk.domain.OnLoginListener;
import com.bt.sdk.domain.OnPaymentListener;
import com.bt.sdk.domain.PaymentCallbackInfo;
import com.bt.sdk.domain.PaymentErrorMsg;
import com.zalrinex.sdk.framework.http.HttpCallBack;
import com.zalrinex.sdk.m.controller.PlatformCore;
import com.zalrinex.sdk.m.http.MReqPublic;
import com.zalrinex.sdk.m.interfaces.MLoginCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BYouHui extends PlatformCore {

    /**
     * Prefixed to log lines with no separator, e.g. "BYouHui_SDKmInit".
     */
    private static final String PlatformName = "BYouHui_SDK";

    private Activity mContext;
    private String mUid;

    //sdk渠道变量
    public BTSDKManager sdkmanager;
    /**
     * Set false by mUserLogin and true by mUserSwitch and read when the login listener fires, so
     * the token goes to the matching result; logout leaves it unchanged.
     */
    private boolean isPlatformSwitch = false;
    private boolean isGameLandscape = true;
    private boolean isDebug = false;
    // 0 横屏 1 竖屏
    private int screen = 0;

    @Override
    public void mInit(Context context) {
        super.mInit(context);
        // The Context must be an Activity or the cast throws; mContext is what every later
        // BTSDKManager call receives.
        mContext = (Activity) context;
        sendLog(PlatformName + "mInit");
        detailInit();
    }

    @Override
    public void mUserLogin(Context context) {
        super.mUserLogin(context);
        sendLog(PlatformName + "mUserLogin");
        isPlatformSwitch = false;
        detailUserLogin();
    }

    @Override
    public void mUserLogout(Context context) {
        super.mUserLogout(context);
        detailUserLogout();
    }

    @Override
    public void mUserSwitch(Context context) {
        super.mUserSwitch(context);
        sendLog(PlatformName + "mUserSwitch");
        isPlatformSwitch = true;
        detailUserSwitch();
    }

    @Override
    public void mUserPay(Context context, HashMap<String, String> payInfo) {
        super.mUserPay(context, payInfo);
        sendLog(PlatformName + "mUserPay");
        detailUserPay(payInfo);
    }

    @Override
    public void mExitGame(Context context) {
        super.mExitGame(context);
        sendLog(PlatformName + "mExitGame");
        detailExitGame();
    }

    @Override
    public void mRoleCreate(HashMap<String, String> roleInfo) {
        super.mRoleCreate(roleInfo);
        sendLog(PlatformName + "mRoleCreate");
        detailRoleCreate(roleInfo);
    }

    @Override
    public void mRoleEnterGame(HashMap<String, String> roleInfo) {
        super.mRoleEnterGame(roleInfo);
        sendLog(PlatformName + "mRoleEnterGame");
        detailRoleEnterGame(roleInfo);
    }

    @Override
    public void mRoleUpgrade(HashMap<String, String> roleInfo) {
        super.mRoleUpgrade(roleInfo);
        sendLog(PlatformName + "mRoleUpgrade");
        detailRoleUpgrade(roleInfo);
    }

    @Override
    public void mOnRestart() {
        super.mOnRestart();
        sendLog(PlatformName + "mOnRestart");
    }

    @Override
    public void mOnStart() {
        super.mOnStart();
        sendLog(PlatformName + "mOnStart");
    }


    @Override
    public void mOnResume() {
        super.mOnResume();
        sendLog(PlatformName + "mOnResume");
        // sdkmanager is only assigned in detailInit, so this hook and mOnStop need mInit to have
        // run first.
        sdkmanager.showFloatView();
    }

    @Override
    public void mOnPause() {
        super.mOnPause();
        sendLog(PlatformName + "mOnPause");
    }

    @Override
    public void mOnStop() {
        super.mOnStop();
        sendLog(PlatformName + "mOnStop");
        sdkmanager.removeFloatView(sdkmanager.getStateType());
    }

    @Override
    public void mOnDestroy() {
        super.mOnDestroy();
        sendLog(PlatformName + "mOnDestroy");
    }

    @Override
    public void mOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.mOnActivityResult(requestCode, resultCode, data);
        sendLog(PlatformName + "mOnActivityResult");
    }

    @Override
    public void mOnNewIntent(Intent intent) {
        super.mOnNewIntent(intent);
        sendLog(PlatformName + "mOnNewIntent");
    }

    @Override
    public void mOnConfigurationChanged(Configuration newConfig) {
        super.mOnConfigurationChanged(newConfig);
        sendLog(PlatformName + "mOnConfigurationChanged");
    }

    //渠道调用详细逻辑────────────────────────────────────────────────────────────────────────────────
    private void detailInit() {
        //设置是否横竖屏
        isGameLandscape = getPlatformConfig().getGameLand() == 1;
        //渠道是否开启调试模式
        isDebug = getPlatformConfig().getDebug() == 1;
        // getGameLand() == 1 gives isGameLandscape true and screen 0 (landscape); any other value
        // gives false and 1 (portrait).
        screen = getPlatformConfig().getGameLand() == 1 ? 0 : 1;
        // init must precede getInstance; onInitSuccess is reported right after, without waiting on
        // any channel callback.
        BTSDKManager.init(mContext);
        sdkmanager = BTSDKManager.getInstance(mContext);
        //渠道初始化回调
        getPlatformCallBack().onInitSuccess();
    }

    private void detailUserLogin() {
        sdkmanager.showLogin(mContext, true, onLoginListener);
    }

    private void detailUserSwitch() {
        sdkmanager.showLogin(mContext, true, onLoginListener);
    }

    private void detailUserLogout() {
        // Logout reopens the same login view as login and switch, so its outcome comes back
        // through onLoginListener with whatever isPlatformSwitch was last set.
        sdkmanager.showLogin(mContext, true, onLoginListener);
    }

    private void detailUserPay(HashMap<String, String> payInfo) {
        sendLog(PlatformName + " 支付" + payInfo.toString());
        String server_id = payInfo.get("server_id");
        String server_name = payInfo.get("server_name");
        String role_id = payInfo.get("role_id");
        String role_name = payInfo.get("role_name");
        String order_name = payInfo.get("order_name");
        String money = payInfo.get("money");
        String cch_data = payInfo.get("order_cch_data");
        // Without order_cch_data the pay fails at once and the channel is never called.
        if (cch_data != null) {
            try {
                JSONObject json = new JSONObject(cch_data);
                // getString throws JSONException when a key is absent, so all seven keys,
                // my_order_no included, must be present; any missing one ends in the parse-failure
                // onPayFail.
                String my_order_no = json.getString("my_order_no");
                String roleid = json.getString("role_id");
                String productname = json.getString("product_name");
                String productdes = json.getString("product_des");
                String exteninfo = json.getString("extInfo");
                String serverid = json.getString("server_id");
                String amount = json.getString("amount");

                sdkmanager.showPay(mContext, roleid, amount, serverid, productname, productdes, exteninfo, new OnPaymentListener() {
                    @Override
                    public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                        // Success reports an empty Bundle; no channel payment detail is forwarded.
                        getPlatformCallBack().onPaySuccess(new Bundle());
                    }

                    @Override
                    public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                        getPlatformCallBack().onPayFail(paymentErrorMsg.msg);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                getPlatformCallBack().onPayFail("支付参数解析失败");
            }
        } else {
            getPlatformCallBack().onPayFail("渠道支付参数获取失败.");
        }
    }

    private void detailExitGame() {

    }

    private void detailRoleCreate(HashMap<String, String> roleInfo) {
        String roleid = roleInfo.get("role_id");
        String rolelevel = roleInfo.get("role_level");
        String rolename = roleInfo.get("role_name");
        String serverid = roleInfo.get("server_id");
        String servername = roleInfo.get("server_name");
        String rolevip = roleInfo.get("role_vip");
        String rolebalance = roleInfo.get("role_balance");
        String roleparty = roleInfo.get("role_partyname");
        String rolecreatetime = roleInfo.get("role_createtime");
        // A null or non-numeric role_level throws NumberFormatException, which is caught and
        // printed, so role creation never fails outward.
        try {
            Integer level = Integer.parseInt(rolelevel);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void detailRoleEnterGame(HashMap<String, String> roleInfo) {
        String roleid = roleInfo.get("role_id");
        String rolelevel = roleInfo.get("role_level");
        String rolename = roleInfo.get("role_name");
        String serverid = roleInfo.get("server_id");
        String servername = roleInfo.get("server_name");
        String rolevip = roleInfo.get("role_vip");
        String rolebalance = roleInfo.get("role_balance");
        String roleparty = roleInfo.get("role_partyname");
        String rolecreatetime = roleInfo.get("role_createtime");
        // Only id, name, level, server id and server name go to the channel; the last argument is
        // null.
        sdkmanager.setRoleDate(mContext, roleid, rolename, rolelevel, serverid, servername, null);
    }

    private void detailRoleUpgrade(HashMap<String, String> roleInfo) {

    }

    /**
     * Field initializer, so the listener exists before any showLogin call uses it.
     */
    private OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public void loginSuccess(LogincallBack loginInfo) {
            sdkmanager.showFloatView();
            // The float view is shown first, then logintime is converted with String.valueOf and
            // the three channel values go to the server with the switch flag current at this
            // moment.
            checkToken(loginInfo.username, String.valueOf(loginInfo.logintime), loginInfo.sign, isPlatformSwitch);
        }

        @Override
        public void loginError(LoginErrorMsg loginErrorMsg) {
            getPlatformCallBack().onLoginFail(loginErrorMsg.msg);
        }
    };

    //渠道调用接口逻辑────────────────────────────────────────────────────────────────────────────────


    /**
     * 线上服务器校验参数
     */
    private void checkToken(String username, String logintime, String sign, final boolean isSwitch) {
        // The three channel values are turned into JSON by mapToJson and posted with mLogin.
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("logintime", logintime);
        params.put("sign", sign);

        MReqPublic.mLogin(mContext, mapToJson(params), new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                // mLoginSuccess handles the server reply; only the token is copied into a fresh
                // Bundle for the login or switch result, and both its failure and an HTTP failure
                // reach handleLoginAndSwitchCallbackFail with the same isSwitch.
                mLoginSuccess(result, new MLoginCallback() {
                    @Override
                    public void onSuccess(Bundle data) {
                        Bundle bundle = new Bundle();
                        bundle.putString("token", data.getString("token"));
                        handleLoginAndSwitchCallbackBundle(isSwitch,bundle);
                    }

                    @Override
                    public void onFail(String errMsg) {
                        sendLog("失败信息：" + errMsg);
                        handleLoginAndSwitchCallbackFail(isSwitch, errMsg);
                    }

                    @Override
                    public void onSwitch() {

                    }
                });
            }

            @Override
            public void onFail(int statusCode, String errMsg) {
                handleLoginAndSwitchCallbackFail(isSwitch, errMsg);
            }
        },false);
    }

}
