/*
 * Gives page JavaScript four pay outcome methods, and each one only writes a debug log line; the
 * constructor keeps neither argument. The WebView calls these methods on a background thread, not
 * on the main thread.
 */
package com.zalrinex.sdk.framework.web.plugs;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zalrinex.sdk.framework.utils.LogUtil;

/**
 * 页面与 SDK 的桥接基类
 */
public class SdkWebJsInterface {

	public SdkWebJsInterface(Activity activity, WebView webView) {
	}

	@JavascriptInterface
	public void paySuccess() {
		LogUtil.log("web paySuccess");
	}

	@JavascriptInterface
	public void payFail() {
		LogUtil.log("web payFail");
	}

	@JavascriptInterface
	public void payDismiss(int status) {
		LogUtil.log("web payDismiss " + status);
	}

	@JavascriptInterface
	public void payClose() {
		LogUtil.log("web payClose");
	}
}
