/*
 * Image box built from login_verify_layout with three exclusive states: a loading spinner, a
 * loaded bitmap, or tappable error text. showLoading, setImage and showError each set the
 * visibility of all three children, so the last call decides what is shown, and a null bitmap
 * leads to the error state.
 */
package com.baidu.crm.lib.account.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.lib.account.R;

public class VerifyImage extends FrameLayout {

    public TextView errorText;
    public ImageView image;
    public CircleLoadingView loadingView;

    public VerifyImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.login_verify_layout,this,true);
        image = findViewById(R.id.image);
        errorText = findViewById(R.id.error_view);
        loadingView = findViewById(R.id.progress);
    }

    /**
     * True from showLoading until the next setImage or showError, since CircleLoadingView.hide
     * sets the spinner GONE.
     */
    public boolean isLoading() {
        return loadingView.getVisibility() == VISIBLE;
    }

    public void showError() {
        errorText.setVisibility(VISIBLE);
        image.setVisibility(GONE);
        loadingView.hide();
    }

    public void setImage(Bitmap img) {
        if (img == null){
            showError();
        }else {
            image.setImageBitmap(img);
            image.setVisibility(VISIBLE);
            errorText.setVisibility(GONE);
            loadingView.hide();
        }
    }

    public void showLoading() {
        image.setVisibility(GONE);
        errorText.setVisibility(GONE);
        loadingView.show();
    }

    /**
     * The listener goes on the error text, which can be tapped only while showError has made it
     * visible.
     */
    public void setOnErrorClick(View.OnClickListener onErrorClick) {
        errorText.setOnClickListener(onErrorClick);
    }

    public VerifyImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
