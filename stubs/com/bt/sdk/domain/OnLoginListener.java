// Stand-in for the BT channel SDK (outside code that no registry serves), for runs and tests on this machine.
package com.bt.sdk.domain;

public interface OnLoginListener {

	void loginSuccess(LogincallBack loginInfo);

	void loginError(LoginErrorMsg errorMsg);
}
