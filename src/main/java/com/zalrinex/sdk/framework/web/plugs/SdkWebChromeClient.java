/*
 * Passes a WebView's load progress on to an SdkWebCallback, which must not be null because every
 * progress change calls it.
 */
package com.zalrinex.sdk.framework.web.plugs;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalrinex.sdk.framework.web.SdkWebCallback;

public class SdkWebChromeClient extends WebChromeClient {

	private final SdkWebCallback callback;

	public SdkWebChromeClient(Context context, SdkWebCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Android reports progress as a percentage from 0 to 100.
		callback.loading(newProgress);
	}
}
