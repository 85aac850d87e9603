/*
 * A centred column with a spinner, a message and a retry button, built in code and hidden at
 * first. showLoading, showError and hide switch between the three states by toggling visibility on
 * the whole view and its children. Callers attach their retry action to the button returned by
 * getButton.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evsanor.sunstar.android.hc.R;

/**
 * Shows a screen's loading state: a spinner while loading, a message with a retry button after an
 * error, and nothing once the content is there.
 */
public class LoadingStatusView extends LinearLayout {
    private final ProgressBar progress;
    private final TextView message;
    private final Button button;

    public LoadingStatusView(Context context) {
        this(context, null);
    }

    public LoadingStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setText(R.string.btn_retry);
        addView(progress);
        addView(message);
        addView(button);
        // The view starts hidden, so nothing shows until a caller picks a state.
        hide();
    }

    /**
     * The retry button gets no listener here; callers attach one to it.
     */
    public View getButton() {
        return button;
    }

    public void showLoading(String text) {
        setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
        message.setText(text);
        // A null text hides the message, leaving the spinner alone.
        message.setVisibility(text == null ? GONE : VISIBLE);
        button.setVisibility(GONE);
    }

    /**
     * The spinner is hidden and the retry button shown, so a failed load offers only a retry.
     */
    public void showError(String text) {
        setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        message.setText(text);
        message.setVisibility(VISIBLE);
        button.setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
