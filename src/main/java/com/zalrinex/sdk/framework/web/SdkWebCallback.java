/*
 * Receives page-load events: progress, start with its URL, finish, and an error message.
 */
package com.zalrinex.sdk.framework.web;

public interface SdkWebCallback {

	void loading(int loading);

	void loadStart(String url);

	void loadFinish();

	void loadError(String message);
}
