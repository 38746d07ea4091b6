/*
 * Builds a dialog in code, with no layout resource: a vertical root holds the message text first
 * and a row with the cancel and then the confirm button second. The setters return the dialog, so
 * calls chain before showDialog, and the show, dismiss and cancelable wrappers only call the
 * Dialog methods. PayWebDialogTest finds these views by their child positions, so reordering them
 * breaks those lookups.
 */
package com.zalrinex.sdk.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：一段内容，一个取消和一个确定按钮
 */
public class ConfirmDialog extends Dialog {

	private final TextView content;
	private final Button cancelButton;
	private final Button confirmButton;

	public ConfirmDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		content = new TextView(context);
		layout.addView(content);
		LinearLayout buttons = new LinearLayout(context);
		cancelButton = new Button(context);
		confirmButton = new Button(context);
		buttons.addView(cancelButton);
		buttons.addView(confirmButton);
		layout.addView(buttons);
		setContentView(layout);
	}

	public ConfirmDialog setContent(String text) {
		content.setText(text);
		return this;
	}

	/**
	 * The listener replaces any earlier one and does not close the dialog by itself; it must call
	 * dismissDialog to close it.
	 */
	public ConfirmDialog setCancelButton(String text, View.OnClickListener listener) {
		cancelButton.setText(text);
		cancelButton.setOnClickListener(listener);
		return this;
	}

	public ConfirmDialog setConfirmButton(String text, View.OnClickListener listener) {
		confirmButton.setText(text);
		confirmButton.setOnClickListener(listener);
		return this;
	}

	public void setDialogCancelable(boolean cancelable) {
		setCancelable(cancelable);
	}

	public void showDialog() {
		show();
	}

	public void dismissDialog() {
		dismiss();
	}
}
