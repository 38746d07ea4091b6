/*
 * Tests the BYouHui channel adapter against BTSDKManager and a local LoginServer shared by the
 * whole class. It covers config loading, login, switch and logout with a server token check,
 * payment outcomes, role data and the float view. Each test gets a new Activity and a new BYouHui
 * after doInit, and calls records every game callback in order as "name:argument".
 */
package com.zalrinex.sdk.msdk.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.bt.sdk.BTSDKManager;
import com.sun.net.httpserver.HttpServer;
import com.zalrinex.sdk.m.MyMsdkCallback;
import com.zalrinex.sdk.stub.LoginServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BYouHuiTest {

	/**
	 * Static, so one server serves all tests; loginFailures stops it and assigns a new one, which
	 * stopServer then stops.
	 */
	private static HttpServer server;

	private final List<String> calls = new ArrayList<>();
	private Activity activity;
	private BYouHui sdk;
	private BTSDKManager bt;

	private final MyMsdkCallback callback = new MyMsdkCallback() {
		public void onInitSuccess() { calls.add("onInitSuccess"); }
		public void onLoginSuccess(Bundle data) { calls.add("onLoginSuccess:" + data.getString("token")); }
		public void onLoginFail(String msg) { calls.add("onLoginFail:" + msg); }
		public void onSwitchSuccess(Bundle data) { calls.add("onSwitchSuccess:" + data.getString("token")); }
		public void onSwitchFail(String msg) { calls.add("onSwitchFail:" + msg); }
		public void onPaySuccess(Bundle data) { calls.add("onPaySuccess"); }
		public void onPayFail(String msg) { calls.add("onPayFail:" + msg); }
	};

	@BeforeClass
	public static void startServer() throws Exception {
		server = LoginServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void init() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = new BYouHui();
		sdk.doInit(activity, "1001", callback);
		bt = BTSDKManager.getInstance(activity);
		// doInit records onInitSuccess; removing it leaves calls empty, so awaitCall counts only
		// the test's own callback.
		calls.remove("onInitSuccess");
	}

	/**
	 * Pumps the main Looper every 20 ms until a callback arrives or 10 s pass, then requires
	 * exactly one; a timeout fails on a size of 0.
	 */
	private String awaitCall() throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (calls.isEmpty() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(1, calls.size());
		return calls.get(0);
	}

	@Test
	public void initReadsShippedConfigAndReportsSuccess() {
		calls.clear();
		sdk.doInit(activity, "1001", callback);
		assertEquals(Arrays.asList("onInitSuccess"), calls);
		// The shipped config gives game_land 1, debug 0 and a login URL ending in /login.
		assertEquals(1, sdk.getPlatformConfig().getGameLand());
		assertEquals(0, sdk.getPlatformConfig().getDebug());
		assertTrue(sdk.getPlatformConfig().getLoginUrl().endsWith("/login"));
	}

	@Test
	public void loginChecksTokenWithServer() throws Exception {
		bt.setAccount("player1");
		sdk.mUserLogin(activity);
		// Login shows the float view, and the server's token must be 36 characters of lowercase
		// hex digits and dashes.
		assertTrue(bt.floatViewShown);
		assertTrue(awaitCall().matches("onLoginSuccess:[0-9a-f-]{36}"));
	}

	@Test
	public void switchReportsThroughSwitchCallback() throws Exception {
		bt.setAccount("player2");
		sdk.mUserSwitch(activity);
		// A switch goes through the same check but must reach onSwitchSuccess, not onLoginSuccess.
		assertTrue(awaitCall().matches("onSwitchSuccess:[0-9a-f-]{36}"));
	}

	@Test
	public void logoutShowsChannelLoginAgain() throws Exception {
		bt.setAccount("player3");
		sdk.mUserLogout(activity);
		// Logout opens the channel login once more, and the account set above signs straight back
		// in.
		assertEquals(1, bt.loginShown);
		assertTrue(awaitCall().startsWith("onLoginSuccess:"));
	}

	@Test
	public void loginFailures() throws Exception {
		sdk.mUserLogin(activity);
		// With no account set, BTSDKManager reports 未登录账号 at once, so no waiting is needed.
		assertEquals(Arrays.asList("onLoginFail:未登录账号"), calls);

		calls.clear();
		// An empty account still signs in at the channel, but the adapter rejects it with 用户名或签名为空
		// through the switch callback.
		bt.setAccount("");
		sdk.mUserSwitch(activity);
		assertEquals("onSwitchFail:用户名或签名为空", awaitCall());

		calls.clear();
		bt.setAccount("player4");
		// With the server down, the request throws and MReqPublic's 网络请求失败 prefix reaches
		// onLoginFail; the finally block restarts the server for later tests.
		server.stop(0);
		try {
			sdk.mUserLogin(activity);
			assertTrue(awaitCall().startsWith("onLoginFail:网络请求失败"));
		} finally {
			server = LoginServer.start();
		}
	}

	@Test
	public void unreadableServerAnswerFails() {
		List<String> result = new ArrayList<>();
		// Non-JSON text takes mLoginSuccess's parse-failure path.
		sdk.mLoginSuccess("<html>", new com.zalrinex.sdk.m.interfaces.MLoginCallback() {
			public void onSuccess(Bundle data) { result.add("success"); }
			public void onFail(String errMsg) { result.add(errMsg); }
			public void onSwitch() { }
		});
		assertEquals(Arrays.asList("登录结果解析失败"), result);
	}

	@Test
	public void payOutcomes() {
		HashMap<String, String> pay = new HashMap<>();
		pay.put("order_cch_data", "{\"my_order_no\":\"o1\",\"role_id\":\"r1\",\"product_name\":\"gems\","
				+ "\"product_des\":\"60 gems\",\"extInfo\":\"x\",\"server_id\":\"s1\",\"amount\":\"6\"}");
		// Each pay call gives its callback before returning, since nothing waits: unpaid, then
		// paid, then broken JSON, then missing order_cch_data.
		sdk.mUserPay(activity, pay);
		bt.setPaid(true);
		sdk.mUserPay(activity, pay);
		pay.put("order_cch_data", "{broken");
		sdk.mUserPay(activity, pay);
		pay.remove("order_cch_data");
		sdk.mUserPay(activity, pay);
		assertEquals(Arrays.asList("onPayFail:未支付", "onPaySuccess", "onPayFail:支付参数解析失败",
				"onPayFail:渠道支付参数获取失败."), calls);
	}

	@Test
	public void roleEnterGameReachesChannel() {
		HashMap<String, String> role = new HashMap<>();
		role.put("role_id", "r1");
		role.put("role_name", "hero");
		role.put("role_level", "12");
		role.put("server_id", "s1");
		role.put("server_name", "S1");
		sdk.mRoleEnterGame(role);
		// The role map's values reach setRoleDate as id, name, level, server id and server name.
		assertArrayEquals(new String[] {"r1", "hero", "12", "s1", "S1"}, bt.lastRole);
	}

	@Test
	public void otherRoleAndLifecycleCallsOnlyLog() {
		HashMap<String, String> role = new HashMap<>();
		role.put("role_level", "3");
		sdk.mRoleCreate(role);
		sdk.mRoleUpgrade(role);
		sdk.mRoleUpdate(role);
		sdk.mOpenUserNameAuth(activity, true);
		sdk.mExitGame(activity);
		sdk.mOnStart();
		sdk.mOnPause();
		sdk.mOnDestroy();
		// None of these calls reaches a game callback, the role data or the channel login.
		assertTrue(calls.isEmpty());
		assertNull(bt.lastRole);
		assertEquals(0, bt.loginShown);
	}

	@Test
	public void floatViewFollowsResumeAndStop() {
		// Resume shows the float view, and stop removes it.
		sdk.mOnResume();
		assertTrue(bt.floatViewShown);
		sdk.mOnStop();
		assertFalse(bt.floatViewShown);
	}
}
