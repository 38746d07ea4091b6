/*
 * Passes a WebView's page start, page finish and load errors on to an SdkWebCallback, which must
 * not be null.
 */
package com.zalrinex.sdk.framework.web.plugs;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrinex.sdk.framework.web.SdkWebCallback;

public class SdkWebveiwClient extends WebViewClient {

	private final SdkWebCallback callback;

	public SdkWebveiwClient(Context context, SdkWebCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		callback.loadStart(url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		callback.loadFinish();
	}

	/**
	 * Only the description text reaches the callback; errorCode and failingUrl are dropped, and
	 * the superclass method is not called.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		callback.loadError(description);
	}
}
