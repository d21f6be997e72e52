/*
 * Shows a full-size, centred text label over the content with loading, failed or empty text, and
 * hides it with GONE. Only the failed state passes clicks on to the retry listener.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xjmty.hmrmtzx.R;

/**
 * 加载状态视图：showLoading 加载中，showFailed 加载失败（点击重试），showEmpty 无内容，hide 加载完成（隐藏）
 */
public class LoadingView extends FrameLayout {
    private final TextView stateText;
    private View.OnClickListener failedClickListener;
    /**
     * Set only by showFailed and cleared by every other state, so a click after showEmpty or
     * showLoading does nothing.
     */
    private boolean failed;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The listener covers the whole view and reads the retry listener at click time, so
        // setFailedClickListener may be called before or after showFailed.
        setOnClickListener(v -> {
            if (failed && failedClickListener != null) {
                failedClickListener.onClick(v);
            }
        });
    }

    public void setFailedClickListener(View.OnClickListener listener) {
        failedClickListener = listener;
    }

    public void showLoading() {
        show(R.string.loading, false);
    }

    public void showFailed() {
        show(R.string.load_failed, true);
    }

    public void showEmpty() {
        show(R.string.no_content, false);
    }

    public void hide() {
        failed = false;
        setVisibility(GONE);
    }

    private void show(int textRes, boolean failed) {
        this.failed = failed;
        stateText.setText(textRes);
        setVisibility(VISIBLE);
    }
}
