// Stand-in for the BT channel SDK (outside code that no registry serves), for runs and tests on this machine.
// It signs in the account its caller set, answers every payment unpaid unless a test's own call set it to pay,
// and keeps whether the float view shows and the last role it was given.
package com.bt.sdk;

import android.app.Activity;
import android.content.Context;

import com.bt.sdk.domain.LoginErrorMsg;
import com.bt.sdk.domain.LogincallBack;
import com.bt.sdk.domain.OnLoginListener;
import com.bt.sdk.domain.OnPaymentListener;
import com.bt.sdk.domain.PaymentCallbackInfo;
import com.bt.sdk.domain.PaymentErrorMsg;

public class BTSDKManager {

	private static BTSDKManager instance;

	private String account;
	private boolean paid;
	public boolean floatViewShown;
	public int loginShown;
	/** role id, name, level, server id, server name */
	public String[] lastRole;

	public static void init(Context context) {
		instance = new BTSDKManager();
	}

	public static BTSDKManager getInstance(Context context) {
		if (instance == null) {
			instance = new BTSDKManager();
		}
		return instance;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void showLogin(Activity activity, boolean isLandscape, OnLoginListener listener) {
		loginShown++;
		if (account == null) {
			LoginErrorMsg error = new LoginErrorMsg();
			error.msg = "未登录账号";
			listener.loginError(error);
			return;
		}
		LogincallBack info = new LogincallBack();
		info.username = account;
		info.logintime = System.currentTimeMillis() / 1000;
		info.sign = Integer.toHexString((account + info.logintime).hashCode());
		listener.loginSuccess(info);
	}

	public void showPay(Context context, String roleid, String amount, String serverid, String productname,
			String productdes, String extinfo, OnPaymentListener listener) {
		if (paid) {
			listener.paymentSuccess(new PaymentCallbackInfo());
			return;
		}
		PaymentErrorMsg error = new PaymentErrorMsg();
		error.msg = "未支付";
		listener.paymentError(error);
	}

	public void showFloatView() {
		floatViewShown = true;
	}

	public void removeFloatView(int stateType) {
		floatViewShown = false;
	}

	public int getStateType() {
		return 0;
	}

	public void setRoleDate(Context context, String roleid, String rolename, String level, String serverid,
			String servername, String ext) {
		lastRole = new String[] {roleid, rolename, level, serverid, servername};
	}
}
