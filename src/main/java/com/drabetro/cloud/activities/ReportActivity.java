/*
 * Shows the content_title extra in a bare TextView, empty when the extra is missing; content_id is
 * not read by this code.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 举报页：显示被举报内容的标题（content_title）；content_id 随 Intent 传入
 */
public class ReportActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("content_title"));
        setContentView(title);
    }
}
