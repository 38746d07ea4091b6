/*
 * Callbacks the game supplies: init success, plus success and failure for login, account switch
 * and payment.
 */
package com.zalrinex.sdk.m;

import android.os.Bundle;

/**
 * 游戏回调接口，由游戏传入
 */
public interface MyMsdkCallback {

	void onInitSuccess();

	void onLoginSuccess(Bundle data);

	void onLoginFail(String msg);

	void onSwitchSuccess(Bundle data);

	void onSwitchFail(String msg);

	void onPaySuccess(Bundle data);

	void onPayFail(String msg);
}
