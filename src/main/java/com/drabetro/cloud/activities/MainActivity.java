/*
 * Picks the start fragment from the Intent, passes trsUrl on as a fragment argument, and adds the
 * fragment to fragment_container.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drabetro.cloud.fragments.BroadcastMainFragment;
import com.drabetro.cloud.fragments.TVMainFragment;
import com.xjmty.hmrmtzx.R;

/**
 * 启动页：显示电视页，Intent 带 isRadio=true 时显示广播页；Intent 的 trsUrl 作为页面参数传入
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the fragment that was already added, so
        // returning here keeps a second copy from being stacked on top of it.
        if (savedInstanceState != null) {
            return;
        }
        // isRadio defaults to false, so an Intent without it shows the TV page; a missing trsUrl
        // is stored as null.
        Fragment fragment = getIntent().getBooleanExtra("isRadio", false)
                ? new BroadcastMainFragment() : new TVMainFragment();
        Bundle arguments = new Bundle();
        arguments.putString("trsUrl", getIntent().getStringExtra("trsUrl"));
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }
}
