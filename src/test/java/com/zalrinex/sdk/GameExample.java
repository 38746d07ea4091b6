/*
 * Plays one session as a game would, under Robolectric with the local LoginServer: init, sign in
 * as player1, then pay once, printing each game callback to stdout. It asserts nothing, so the
 * results show only in the printed lines.
 */
package com.zalrinex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.bt.sdk.BTSDKManager;
import com.sun.net.httpserver.HttpServer;
import com.zalrinex.sdk.m.MyMsdkCallback;
import com.zalrinex.sdk.msdk.platform.BYouHui;
import com.zalrinex.sdk.stub.LoginServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * Plays a game on the SDK under Robolectric: init, login, pay. Run: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	/**
	 * Set by either login callback; it ends the wait loop below.
	 */
	private boolean loginAnswered;

	@Test
	public void play() throws Exception {
		HttpServer server = LoginServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BYouHui sdk = new BYouHui();
		sdk.doInit(activity, "1001", new MyMsdkCallback() {
			public void onInitSuccess() { System.out.println("onInitSuccess"); }
			public void onLoginSuccess(Bundle data) { loginAnswered = true; System.out.println("onLoginSuccess token=" + data.getString("token")); }
			public void onLoginFail(String msg) { loginAnswered = true; System.out.println("onLoginFail " + msg); }
			public void onSwitchSuccess(Bundle data) { System.out.println("onSwitchSuccess token=" + data.getString("token")); }
			public void onSwitchFail(String msg) { System.out.println("onSwitchFail " + msg); }
			public void onPaySuccess(Bundle data) { System.out.println("onPaySuccess"); }
			public void onPayFail(String msg) { System.out.println("onPayFail " + msg); }
		});
		// The account must be set before login, or BTSDKManager answers with 未登录账号.
		BTSDKManager.getInstance(activity).setAccount("player1");
		sdk.mUserLogin(activity);
		// Login finishes on a background thread and posts back to the main Looper, so idle() runs
		// that post; the loop gives up silently after 10 s.
		for (long deadline = System.currentTimeMillis() + 10000; !loginAnswered && System.currentTimeMillis() < deadline; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		HashMap<String, String> pay = new HashMap<>();
		// setPaid is never called, so BTSDKManager answers this payment as unpaid and onPayFail
		// prints.
		pay.put("order_cch_data", "{\"my_order_no\":\"o1\",\"role_id\":\"r1\",\"product_name\":\"gems\","
				+ "\"product_des\":\"60 gems\",\"extInfo\":\"\",\"server_id\":\"s1\",\"amount\":\"6\"}");
		sdk.mUserPay(activity, pay);
		// A delay of 0 stops the server at once, without waiting for open exchanges.
		server.stop(0);
	}
}
