/*
 * Reports an HTTP request's outcome: the response body, or a status code with error text.
 */
package com.zalrinex.sdk.framework.http;

public interface HttpCallBack {

	void onSuccess(String result);

	void onFail(int statusCode, String errMsg);
}
