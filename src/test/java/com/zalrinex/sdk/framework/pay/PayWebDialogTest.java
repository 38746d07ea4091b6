/*
 * Drives PayWebDialog under Robolectric without loading a real page: the tests call its
 * WebViewClient, its WebChromeClient and the bridge registered as "fmWebUtils" straight from the
 * shadow WebView, press the back key, and feed in load errors. Each test checks which
 * SdkResultCallback method fired, with what text, and which dialogs are still showing. Each bridge
 * call is followed by idle(), so work posted to the main Looper runs before the asserts.
 */
package com.zalrinex.sdk.framework.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.zalrinex.sdk.framework.interfaces.SdkResultCallback;
import com.zalrinex.sdk.framework.view.dialog.ConfirmDialog;
import com.zalrinex.sdk.framework.view.loading.LoadingDialog;
import com.zalrinex.sdk.framework.web.webview.WebViewBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayWebDialogTest {

	private static final String URL = "https://pay.test/order?id=7";

	/**
	 * Outcomes in order, as "success", "fail:<msg>" or "cancel:<msg>".
	 */
	private final List<String> results = new ArrayList<>();
	private Bundle success;
	private Activity activity;
	private PayInfo payInfo;
	private PayWebDialog dialog;

	private final SdkResultCallback callback = new SdkResultCallback() {
		public void onSuccess(Bundle bundle) { success = bundle; results.add("success"); }
		public void onFail(String msg) { results.add("fail:" + msg); }
		public void onCancel(String msg) { results.add("cancel:" + msg); }
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		payInfo = new PayInfo();
		payInfo.setMoney("6.00");
		payInfo.setOrderNo("M001");
		payInfo.setOrderName("60 gems");
		payInfo.setRoleId("r1");
		payInfo.setRoleName("hero");
		payInfo.setRoleLevel("12");
		payInfo.setServerId("s1");
		payInfo.setServerName("S1");
	}

	/**
	 * Assumes the dialog's root layout is the content frame's first child and the WebViewBase is
	 * that layout's first child; reordering PayWebDialog's views breaks this cast. A null callback
	 * is allowed.
	 */
	private WebViewBase show(SdkResultCallback resultCallback) {
		dialog = new PayWebDialog(activity, URL, resultCallback, payInfo);
		dialog.show();
		ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		return (WebViewBase) layout.getChildAt(0);
	}

	/**
	 * Finds the bridge by its JavaScript name, so renaming "fmWebUtils" in PayWebDialog breaks
	 * every bridge test.
	 */
	private PayWebDialog.PayJsInterface bridge(WebViewBase web) {
		return (PayWebDialog.PayJsInterface) shadowOf(web).getJavascriptInterface("fmWebUtils");
	}

	/**
	 * Walks child indexes down from the content frame; for example, (0,1,0) on a ConfirmDialog
	 * gives the root layout, then the button row, then the cancel button.
	 */
	private static View child(Dialog d, int... path) {
		View v = d.findViewById(android.R.id.content);
		for (int i : path) {
			v = ((ViewGroup) v).getChildAt(i);
		}
		return v;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pageLoadsWithLoadingProgress() {
		WebViewBase view = show(callback);
		assertTrue(view.getSettings().getJavaScriptEnabled());
		ShadowWebView web = shadowOf(view);
		assertEquals(URL, web.getLastLoadedUrl());

		web.getWebViewClient().onPageStarted(null, URL, null);
		// onPageStarted must open a new LoadingDialog, since the newest dialog is taken to be that
		// one.
		LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		web.getWebChromeClient().onProgressChanged(null, 40);
		// Progress 40 shows as " 40 %", with a leading space, in the LoadingDialog's text view,
		// which is child 1 after the spinner.
		assertEquals(" 40 %", ((TextView) child(loading, 0, 1)).getText().toString());
		web.getWebViewClient().onPageFinished(null, URL);
		// Finishing the page hides only the loading dialog; the pay dialog stays open.
		assertFalse(loading.isShowing());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void paySuccessReportsOrder() {
		// The int passed to paySuccess comes back as payType "3", beside state "success" and every
		// PayInfo field.
		bridge(show(callback)).paySuccess(3);
		idle();
		assertFalse(dialog.isShowing());
		assertEquals("success", results.get(0));
		assertEquals("6.00|M001|60 gems|r1|hero|12|s1|S1|3|success", String.join("|", success.getString("money"),
				success.getString("order_no_m"), success.getString("order_name"), success.getString("role_id"),
				success.getString("role_name"), success.getString("role_level"), success.getString("server_id"),
				success.getString("server_name"), success.getString("payType"), success.getString("state")));
	}

	@Test
	public void payFailCloseAndDismissReportTheirState() throws Exception {
		// Three dialogs open in turn: payFail gives fail:支付失败, payClose gives cancel:支付已取消, and
		// payDismiss(0) also gives fail:支付失败.
		bridge(show(callback)).payFail();
		idle();
		bridge(show(callback)).payClose();
		idle();
		PayWebDialog.PayJsInterface page = bridge(show(callback));
		// Without @JavascriptInterface on payDismiss(int), page JavaScript could not call it.
		assertTrue(page.getClass().getMethod("payDismiss", int.class).isAnnotationPresent(JavascriptInterface.class));
		page.payDismiss(0);
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(List.of("fail:支付失败", "cancel:支付已取消", "fail:支付失败"), results);
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		show(callback);
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要退出支付吗？", ((TextView) child(confirm, 0, 0)).getText().toString());
		// Cancel (0,1,0) closes only the confirm dialog: the pay dialog stays open and no result
		// is sent.
		child(confirm, 0, 1, 0).performClick();
		idle();
		assertFalse(confirm.isShowing());
		assertTrue(dialog.isShowing());
		assertTrue(results.isEmpty());

		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Confirm (0,1,1) closes the pay dialog and reports cancel:支付已取消.
		child(ShadowDialog.getLatestDialog(), 0, 1, 1).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(List.of("cancel:支付已取消"), results);
	}

	@Test
	public void loadErrorFailsWithToast() {
		// errorCode -2 and the URL do not matter; the description becomes both the fail message
		// and the Toast, and the dialog closes.
		shadowOf(show(callback)).getWebViewClient().onReceivedError(null, -2, "net::ERR_NAME_NOT_RESOLVED", URL);
		assertEquals(List.of("fail:net::ERR_NAME_NOT_RESOLVED"), results);
		assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void withoutCallbackOutcomesShowAsToasts() {
		// With a null callback, outcomes show as Toasts; this uses the no-argument paySuccess
		// overload.
		bridge(show(null)).paySuccess();
		idle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		bridge(show(null)).payFail();
		idle();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}
}
