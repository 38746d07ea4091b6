/*
 * A WebView with JavaScript turned on at construction, so page scripts run and can reach objects
 * added through addJavascriptInterface.
 */
package com.zalrinex.sdk.framework.web.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * 打开 JavaScript 的 WebView，页面的桥接调用需要它
 */
public class WebViewBase extends WebView {

	public WebViewBase(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
	}
}
