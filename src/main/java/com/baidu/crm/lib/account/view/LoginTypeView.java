/*
 * A two-item toggle for picking main-account or sub-account login, built from two
 * LoginTypeItemView children in an inflated layout. Taps go through onClick and notify the
 * listener, while setSelect changes the same check states without notifying anyone. getSelectType
 * reads the choice back as 1 for main and 0 for sub.
 */
package com.baidu.crm.lib.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.lib.account.R;

public class LoginTypeView  extends FrameLayout implements View.OnClickListener {

    public OnLoginTypeSelectListener listener;

    public LoginTypeItemView mainTypeView;

    public LoginTypeItemView subTypeView;

    public LoginTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Runs from both constructors. The layout must contain type1 and type2 because both are used
     * right after lookup, and the main item starts checked.
     */
    public final void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.login_type_layout,this,true);
        mainTypeView = findViewById(R.id.type1);
        subTypeView = findViewById(R.id.type2);
        mainTypeView.setText("主账户登录");
        subTypeView.setText("子账户登录");

        mainTypeView.setOnClickListener(this);
        subTypeView.setOnClickListener(this);

        mainTypeView.setChecked(true);
        subTypeView.setChecked(false);
    }

    public OnLoginTypeSelectListener getListener() {
        return listener;
    }

    /**
     * Looks only at the main item, so any state where it is unchecked reads as 0.
     */
    public int getSelectType() {
        if (mainTypeView.isChecked()) {
            return 1;
        } else {
            return 0;
        }
    }

    public LoginTypeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Any view other than mainTypeView takes the sub-item branch, and the check states change
     * before the listener hears 1 or 0.
     */
    @Override
    public void onClick(View v) {
        if (v == mainTypeView) {
            mainTypeView.setChecked(true);
            subTypeView.setChecked(false);
            if(listener != null){
                listener.onSelect(1);
            }
        } else {
            mainTypeView.setChecked(false);
            subTypeView.setChecked(true);
            if(listener != null){
                listener.onSelect(0);
            }

        }
    }

    public void setListener(OnLoginTypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * @param type 1 代表主账户登录   0 代表子账户登录
     */
    public void setSelect(int type){
        // Any value other than 1, such as 2 or -1, selects the sub item.
        if(type == 1) {
            mainTypeView.setChecked(true);
            subTypeView.setChecked(false);
        } else {
            mainTypeView.setChecked(false);
            subTypeView.setChecked(true);
        }
    }
}
