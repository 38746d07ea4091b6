/*
 * Shows a progress spinner with one line of text beside it, built in code; the spinner is child 0
 * and the text is child 1, which PayWebDialogTest reads back.
 */
package com.zalrinex.sdk.framework.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：进度圈和一行文字
 */
public class LoadingDialog extends Dialog {

	private final TextView loadingText;

	public LoadingDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.addView(new ProgressBar(context));
		loadingText = new TextView(context);
		layout.addView(loadingText);
		setContentView(layout);
	}

	public void setLoadingText(String text) {
		loadingText.setText(text);
	}
}
