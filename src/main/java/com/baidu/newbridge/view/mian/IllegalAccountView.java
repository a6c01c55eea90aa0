/*
 * A FrameLayout notice for a blocked account. Each constructor inflates the layout into the view
 * itself and binds the title, message and exit views, and show fills in the texts and makes the
 * view visible. The exit control logs the user out through LogoutUtils.
 */
package com.baidu.newbridge.view.mian;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.utils.user.LogoutUtils;

public class IllegalAccountView extends FrameLayout {

    private TextView mTitle;
    private TextView mMsg;
    private TextView mExit;

    public IllegalAccountView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public IllegalAccountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IllegalAccountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.illegal_account_layout, this, true);
        mTitle = findViewById(R.id.illegal_title);
        mMsg = findViewById(R.id.illegal_msg);
        mExit = findViewById(R.id.exit);
        mExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's context must be a FragmentActivity, or this cast throws
                // ClassCastException.
                LogoutUtils.logout((FragmentActivity) getContext());
            }
        });
    }


    public void show(String title, String msg) {
        mTitle.setText(title);
        mMsg.setText(msg);
        setVisibility(View.VISIBLE);
        // An empty listener makes the whole view clickable, so taps on it are consumed rather than
        // passed to views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
