/*
 * Every call a channel adapter takes from the game: setup and exit, login, logout and switch,
 * payment from a string map, four role events, lifecycle forwarding, activity results, new
 * intents, configuration changes, and mOpenUserNameAuth.
 */
package com.zalrinex.sdk.m.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.HashMap;

/**
 * 游戏与渠道接口
 */
public interface MsdkInterfaceExpand {

	void mInit(Context context);

	void mExitGame(Context context);

	void mUserLogin(Context context);

	void mUserLogout(Context context);

	void mUserSwitch(Context context);

	/**
	 * Each channel reads its own keys; BYouHuiTest passes the whole order as a JSON string under
	 * order_cch_data.
	 */
	void mUserPay(Context context, HashMap<String, String> payInfo);

	void mRoleCreate(HashMap<String, String> roleInfo);

	void mRoleEnterGame(HashMap<String, String> roleInfo);

	void mRoleUpgrade(HashMap<String, String> roleInfo);

	void mRoleUpdate(HashMap<String, String> roleInfo);

	void mOnStart();

	void mOnResume();

	void mOnPause();

	void mOnStop();

	void mOnDestroy();

	void mOnRestart();

	void mOnActivityResult(int requestCode, int resultCode, Intent data);

	void mOnNewIntent(Intent intent);

	void mOnConfigurationChanged(Configuration newConfig);

	void mOpenUserNameAuth(Context context, boolean isNeed);
}
