/*
 * POSTs the login JSON to the login URL of the platform held in PlatformSingleton, on a new
 * thread, and delivers the outcome on the main thread through a Handler, with an optional
 * LoadingDialog shown during the wait. Only HTTP 200 reaches onSuccess. Any other status, or an
 * exception (reported as status -1), reaches onFail with the response body or the error text.
 */
package com.zalrinex.sdk.m.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalrinex.sdk.framework.http.HttpCallBack;
import com.zalrinex.sdk.framework.view.loading.LoadingDialog;
import com.zalrinex.sdk.s.app.PlatformSingleton;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * 公共请求
 */
public class MReqPublic {

	/**
	 * 把登录参数 POST 到配置中的登录服务器；结果在主线程回调
	 */
	public static void mLogin(Context context, final String json, final HttpCallBack callBack, boolean showLoading) {
		final String url = PlatformSingleton.getInstance().getPlatform().getPlatformConfig().getLoginUrl();
		final Handler main = new Handler(Looper.getMainLooper());
		// The dialog is built and shown on the caller's thread, so when showLoading is true this
		// must be called from the main thread.
		final LoadingDialog loading = showLoading ? new LoadingDialog(context) : null;
		if (loading != null) {
			loading.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = -1;
				String body;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(json.getBytes(StandardCharsets.UTF_8));
					}
					status = conn.getResponseCode();
					// Statuses of 400 and above read the error stream, which can be null when the
					// server sends no body; an empty byte stream is read instead.
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					Scanner scanner = new Scanner(in == null ? new ByteArrayInputStream(new byte[0]) : in, "UTF-8").useDelimiter("\\A");
					body = scanner.hasNext() ? scanner.next() : "";
					conn.disconnect();
				} catch (Exception e) {
					body = "网络请求失败: " + e.getMessage();
				}
				final int code = status;
				final String result = body;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (loading != null) {
							loading.dismiss();
						}
						// Only exactly 200 counts as success; a 201 or 204, for example, goes to
						// onFail with its status.
						if (code == HttpURLConnection.HTTP_OK) {
							callBack.onSuccess(result);
						} else {
							callBack.onFail(code, result);
						}
					}
				});
			}
		}).start();
	}
}
