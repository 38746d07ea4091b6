/*
 * Reports an operation's result as success with a Bundle, or as failure or cancellation with a
 * message.
 */
package com.zalrinex.sdk.framework.interfaces;

import android.os.Bundle;

public interface SdkResultCallback {

	void onSuccess(Bundle bundle);

	void onFail(String msg);

	void onCancel(String msg);
}
