// Stand-in for the BT channel SDK (outside code that no registry serves), for runs and tests on this machine.
package com.bt.sdk.domain;

public interface OnPaymentListener {

	void paymentSuccess(PaymentCallbackInfo info);

	void paymentError(PaymentErrorMsg errorMsg);
}
