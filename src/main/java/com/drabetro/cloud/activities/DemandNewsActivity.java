/*
 * Shows only the title extra in a bare TextView; a missing extra gives null, which the TextView
 * shows as empty text, and trsUrl and isVoice are not read here.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 点播频道页：显示频道标题（title）；trsUrl 和 isVoice 随 Intent 传入
 */
public class DemandNewsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        setContentView(title);
    }
}
