/*
 * Hosts a payment web page in a full-screen dialog and turns the page's results into callbacks for
 * the game. onCreate builds the WebView, attaches the Chrome and view clients (both report through
 * webCallback) and exposes PayJsInterface to page script before loading payUrl. Script calls and
 * the back-key confirm dialog pass a state code to sendPayState. The handler then stops the page,
 * dismisses the dialog and dispatches to onPaySuccess, onPayFail or onPayCancel. Each of those
 * goes to the static resultCallback when it is set and shows a toast otherwise.
 */
package com.zalrinex.sdk.framework.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.zalrinex.sdk.framework.interfaces.SdkResultCallback;
import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.framework.utils.LogUtil;
import com.zalrinex.sdk.framework.utils.ToastUtil;
import com.zalrinex.sdk.framework.view.dialog.ConfirmDialog;
import com.zalrinex.sdk.framework.view.loading.LoadingDialog;
import com.zalrinex.sdk.framework.web.SdkWebCallback;
import com.zalrinex.sdk.framework.web.plugs.SdkWebChromeClient;
import com.zalrinex.sdk.framework.web.plugs.SdkWebJsInterface;
import com.zalrinex.sdk.framework.web.plugs.SdkWebveiwClient;
import com.zalrinex.sdk.framework.web.webview.WebViewBase;

public class PayWebDialog extends Dialog {

	private WebViewBase webView;
	private Context context;

	private String payUrl;

	private LoadingDialog loadingDialog;
	private SdkWebChromeClient chromeClient = null;
	private SdkWebveiwClient webClient = null;

	/**
	 * 回调
	 */
	public static SdkResultCallback resultCallback;

	private PayInfo payInfo;

	public PayWebDialog(Context context, String payUrl, SdkResultCallback resultCallback, PayInfo payInfo) {
		super(context);
		this.context = context;
		this.payUrl = payUrl;
		// The callback is static, so each new dialog replaces the one every instance reports to;
		// results from any PayWebDialog go to the most recently constructed dialog's callback.
		PayWebDialog.resultCallback = resultCallback;
		this.payInfo = payInfo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getContext().setTheme(CommonUtil.getResourcesID("maya_dialog_theme_main", "style", context));
		LinearLayout mLayout = new LinearLayout(context);
		mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mLayout.setBackgroundDrawable(null);

		webView = new WebViewBase(context);
		webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		mLayout.addView(webView);

		setContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// webCallback is a field initializer, so it is already set when onCreate runs; both
		// clients report page progress, start, finish and errors through it.
		chromeClient = new SdkWebChromeClient(context, webCallback);
		webClient = new SdkWebveiwClient(context, webCallback);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webClient);
		// Page script reaches PayJsInterface under the name fmWebUtils; it is built after webView
		// is assigned because its constructor hands webView to the superclass.
		webView.addJavascriptInterface(new PayJsInterface(context), "fmWebUtils");

		webView.getSettings().setDomStorageEnabled(true);

		String userAgent = webView.getSettings().getUserAgentString();
		// String.replace changes every occurrence, so a user agent containing "Linux; Android 10"
		// becomes "Linux; Android FMWebView 10".
		webView.getSettings().setUserAgentString(userAgent.replace("Android", "Android " + "FMWebView"));
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		webView.loadUrl(payUrl);
		webView.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * A Handler built with no Looper binds to the looper of the thread constructing the dialog;
	 * JavascriptInterface methods run on a WebView background thread, so their results come
	 * through here to reach views and callbacks on that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Loading is stopped and the dialog closed before any state is dispatched, so every
			// message, unknown codes included, ends the payment page.
			try {
				if (webView != null) {
					webView.stopLoading();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// 隐藏dialog
			if (isShowing()) {
				dismiss();
			}

			// 0: 失败 1: 成功 2: 取消 3: 跳转
			switch (msg.what) {
				case 0:
					onPayFail(CommonUtil.getStringByName("maya_pay_state_fail", context));
					break;
				case 1:
					onPaySuccess();
					break;
				case 2:
					onPayCancel(CommonUtil.getStringByName("maya_pay_state_cancel", context));
					break;

				// State 3 only logs; the page has already been stopped and dismissed above.
				case 3:
					logPayEvent("支付跳转");
					break;
				default:
					break;
			}
		}
	};

	/**
	 * state becomes msg.what; payDismiss passes the page's value through unchanged, so
	 * payDismiss(1) reports success and a value outside 0 to 3 just closes the page.
	 */
	public void sendPayState(int state) {
		handler.sendEmptyMessage(state);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event is handled; held-key repeats fall through to the default
		// handling. Returning true stops the back press from closing the dialog directly, so
		// leaving always goes through the confirm dialog and state 2 (cancel).
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			final String content = CommonUtil.getStringByName("maya_tips_exit_pay", context);

			final ConfirmDialog dialog = new ConfirmDialog(context);

			dialog.setContent(content)
					.setCancelButton("取消", new View.OnClickListener() {
						@Override public void onClick(View v) {

							dialog.dismissDialog();
						}
					})

					.setConfirmButton("确定", new View.OnClickListener() {
						@Override public void onClick(View v) {

							dialog.dismissDialog();
							//退出支付页
							sendPayState(2);
						}
					});
			dialog.setDialogCancelable(false);
			dialog.showDialog();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public class PayJsInterface extends SdkWebJsInterface {
		public PayJsInterface(Context context) {
			// The cast requires the dialog's Context to be an Activity; any other Context throws
			// ClassCastException when onCreate builds this interface.
			super((Activity) context, webView);
		}

		/**
		 * 支付成功
		 */
		@Override
		@JavascriptInterface public void paySuccess() {
			super.paySuccess();
			sendPayState(1);
		}

		/**
		 * The page's number is kept in payType and reported as the payType bundle entry; the
		 * no-argument paySuccess leaves the previous value, 0 at first.
		 */
		@JavascriptInterface public void paySuccess(int num) {
			System.out.println("支付页面充值【成功】调用:" + num);
			payType = num;
			sendPayState(1);
		}

		/**
		 * 支付失败
		 */
		@Override
		@JavascriptInterface public void payFail() {
			super.payFail();
			sendPayState(0);
		}

		@JavascriptInterface public void payFail(int num) {
			System.out.println("支付页面充值[失败]调用:" + num);
			payType = num;
			sendPayState(0);
		}

		/**
		 * 支付页面关闭
		 *
		 * @param status 关闭状态
		 */
		@Override
		@JavascriptInterface public void payDismiss(int status) {
			super.payDismiss(status);
			sendPayState(status);
		}

		/**
		 * 关闭对话框
		 */
		@Override
		@JavascriptInterface public void payClose() {
			super.payClose();
			sendPayState(2);
		}
	}

	private int payType = 0;

	private SdkWebCallback webCallback = new SdkWebCallback() {

		@Override public void loading(int loading) {
			// Progress 45 shows as " 45 %"; setLoadingMessage drops the update while the loading
			// dialog is not showing.
			setLoadingMessage(" " + loading + " %");
		}

		@Override public void loadStart(String url) {
			showLoading();
		}

		@Override public void loadFinish() {
			try {
				// The dialog is made visible once a page has finished, and only then is the
				// loading dialog hidden.
				show();
				hideLoading();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// onFail is reported before closing; the toast sits in finally so it still appears when
		// dismiss throws.
		@Override public void loadError(String message) {
			hideLoading();
			if (resultCallback != null) {
				resultCallback.onFail(message);
			}
			try {
				dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				showToast(message);
			}
		}
	};

	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		}
		loadingDialog.show();
	}

	private void hideLoading() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setLoadingMessage(String message) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.setLoadingText(message);
		}
	}

	/**
	 * Builds the result from the PayInfo given at construction plus payType, e.g. payType 2
	 * becomes the string "2"; with no callback a success toast is shown instead.
	 */
	private void onPaySuccess() {
		if (resultCallback != null) {
			Bundle bundle = new Bundle();
			bundle.putString("money", payInfo.getMoney());
			//游戏订单号
			bundle.putString("order_no_m", payInfo.getOrderNo());
			bundle.putString("order_name", payInfo.getOrderName());
			bundle.putString("role_id", payInfo.getRoleId());
			bundle.putString("role_name", payInfo.getRoleName());
			bundle.putString("role_level", payInfo.getRoleLevel());
			bundle.putString("server_id", payInfo.getServerId());
			bundle.putString("server_name", payInfo.getServerName());
			bundle.putString("payType", "" + payType);
			bundle.putString("state", "success");
			resultCallback.onSuccess(bundle);
		} else {
			//弹出提示
			showToast(CommonUtil.getStringByName("maya_pay_state_success", context));
		}
	}

	/**
	 * Fail and cancel follow the same rule: the callback if set, otherwise a toast with the
	 * message.
	 */
	private void onPayFail(String msg) {
		if (resultCallback != null) {
			resultCallback.onFail(msg);
		} else {
			showToast(msg);
		}
	}

	private void onPayCancel(String msg) {
		if (resultCallback != null) {
			resultCallback.onCancel(msg);
		} else {
			showToast(msg);
		}
	}

	private void showToast(String msg) {
		ToastUtil.showToast(context, msg);
	}

	private void logPayEvent(String msg) {
		LogUtil.log("PayWeb--->" + msg);
	}

}
