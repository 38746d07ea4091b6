/*
 * Shared state and steps for channel adapters: doInit stores the game callback, loads
 * msdk_config.json from assets into an MsdkBean, and then calls the subclass's mInit. setPlatform
 * puts the adapter into PlatformSingleton, where MReqPublic reads the login URL, so it must run
 * before any login request. mLoginSuccess turns a server reply into a Bundle with a token or into
 * a message, and the two handle methods route results to the game's login or switch callbacks.
 */
package com.zalrinex.sdk.m.controller;

import android.content.Context;
import android.os.Bundle;

import com.zalrinex.sdk.framework.utils.LogUtil;
import com.zalrinex.sdk.m.MyMsdkCallback;
import com.zalrinex.sdk.m.interfaces.MLoginCallback;
import com.zalrinex.sdk.m.interfaces.MsdkInterfaceExpand;
import com.zalrinex.sdk.m.model.bean.MsdkBean;
import com.zalrinex.sdk.s.app.PlatformSingleton;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * 渠道基类：保存渠道状态，读取渠道配置，处理登录结果
 */
public abstract class MsdkBase implements MsdkInterfaceExpand {

	private static final String CONFIG_FILE = "msdk_config.json";

	protected PlatformSingleton platformSingle;
	protected Context platformContext;
	protected HashMap<String, String> roleInfos;
	protected MyMsdkCallback platformCallback;
	protected String platformPayData;
	protected boolean needInputMoney;
	protected MsdkBean platformConfig;

	protected void setPlatform(PlatformCore platform, Context context) {
		platformSingle = PlatformSingleton.getInstance();
		platformSingle.setPlatform(platform);
		platformContext = context;
	}

	public void doInit(Context context, String appId, MyMsdkCallback callback) {
		platformCallback = callback;
		// A missing asset, malformed JSON, or a missing or mistyped game_land, debug or login_url
		// key ends in IllegalStateException; platformCallback is already set by then, and mInit is
		// skipped.
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			platformConfig = new MsdkBean(json.getInt("game_land"), json.getInt("debug"), json.getString("login_url"));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("渠道配置读取失败: " + CONFIG_FILE, e);
		}
		mInit(context);
	}

	public void sendLog(String msg) {
		LogUtil.log(msg);
	}

	public String mapToJson(Map<String, String> map) {
		return new JSONObject(map).toString();
	}

	/**
	 * 解析登录服务器的结果：{"code":0,"data":{"token":"..."}}，失败时 {"code":非0,"msg":"..."}
	 */
	public void mLoginSuccess(String result, MLoginCallback callback) {
		// For example, {"code":0,"data":{"token":"t1"}} gives onSuccess with token t1, and
		// {"code":2,"msg":"busy"} gives onFail("busy"), or onFail("") when msg is absent. A
		// missing code, code 0 without data.token, or non-JSON text gives the parse-failure
		// message.
		try {
			JSONObject json = new JSONObject(result);
			if (json.getInt("code") != 0) {
				callback.onFail(json.optString("msg"));
				return;
			}
			Bundle data = new Bundle();
			data.putString("token", json.getJSONObject("data").getString("token"));
			callback.onSuccess(data);
		} catch (JSONException e) {
			callback.onFail("登录结果解析失败");
		}
	}

	/**
	 * isSwitch only picks which game callback receives the bundle; platformCallback is null until
	 * doInit runs, so a call before it throws NullPointerException.
	 */
	public void handleLoginAndSwitchCallbackBundle(boolean isSwitch, Bundle bundle) {
		if (isSwitch) {
			platformCallback.onSwitchSuccess(bundle);
		} else {
			platformCallback.onLoginSuccess(bundle);
		}
	}

	public void handleLoginAndSwitchCallbackFail(boolean isSwitch, String msg) {
		if (isSwitch) {
			platformCallback.onSwitchFail(msg);
		} else {
			platformCallback.onLoginFail(msg);
		}
	}
}
