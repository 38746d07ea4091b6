/*
 * Receives a login check's outcome: a Bundle, an error message, or an onSwitch notice.
 */
package com.zalrinex.sdk.m.interfaces;

import android.os.Bundle;

public interface MLoginCallback {

	void onSuccess(Bundle data);

	void onFail(String errMsg);

	void onSwitch();
}
