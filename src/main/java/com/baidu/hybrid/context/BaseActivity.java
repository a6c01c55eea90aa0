/*
 * Abstract host activity that sets a full-screen FrameLayout as its content. It asks the subclass
 * for a BaseFragment through initFragment and places that fragment in the frame. Back presses go
 * to the fragment first, and the default back behaviour runs only when the fragment does not
 * consume them.
 */
package com.baidu.hybrid.context;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {
    public BaseFragment fragment;

    @Override
    public void onBackPressed() {
        // A null fragment means the default back behaviour runs. This happens when initFragment
        // returned null or when the activity was already finishing in onCreate.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // made after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout rootView = new FrameLayout(this);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // This id is the container that the fragment transaction below targets.
        rootView.setId(android.R.id.primary);
        setContentView(rootView);

        // Fragment creation is skipped when the activity is already finishing.
        if (!isFinishing()) {
            fragment = initFragment();
            if (fragment != null) {
                // replace swaps out any fragment already in the frame. commitAllowingStateLoss
                // avoids the exception thrown when state has already been saved, but the
                // transaction may not survive a state restore.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(android.R.id.primary, fragment, "CompWebFragment")
                        .commitAllowingStateLoss();
            }
        }
    }

    public abstract BaseFragment initFragment();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
