/*
 * Draws a centered, vertical status panel that switches between a plain loading message, a
 * download-progress display, an error message with a retry button, and a "go straight in" button.
 * Each of the four looks is built lazily, once, and guarded by its own boolean flag; the base
 * template is always built first by the constructor. Later show methods only toggle child
 * visibility and record a state code in currentState. The hide method compares its argument with
 * that code, so a caller can hide the panel only for the state it expects.
 */
package com.baidu.hybrid.context.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.hybrid.R;
import com.baidu.tuan.core.util.Log;

public class DefaultPageTipView extends LinearLayout {

    private static String TAG = "srcomp";

    /**
     * Each of these four flags marks that its group of child views has been created and added, so
     * repeated show calls reuse the views instead of adding duplicates.
     */
    private boolean baseShow;

    private boolean processShow;

    private boolean errorShow;

    private boolean hasHistoryShow;

    private TextView tipTv;

    private ImageView tipLoadingImg;

    private ImageView tipErrorImg;

    private TextView progressText;

    private TextView progressTotalText;

    private LinearLayout progressLayout;

    private Button tipBtn;

    private Button directBtn;

    /**
     * Scratch buffer shared by publishProcess; it is emptied after each string it builds.
     */
    private StringBuilder stringBuilder;

    /**
     * Holds 200 while loading, progress or entrance is showing and 400 after showError; hide
     * compares against it.
     */
    private int currentState;

    private AnimationDrawable loadingAnimation;

    public DefaultPageTipView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int bg = R.color.component_background;
        if (bg > 0) {
            setBackgroundResource(bg);
        } else {
            errorWarning("component_background");
        }
        setOrientation(LinearLayout.VERTICAL);
        // baseShow is always false here, so the base loading image and text are always added at
        // construction.
        if (!baseShow) {
            baseTemplate();
        }
        currentState = 200;
    }

    private int dpToPx(int dp) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel, e.g. 144dp at
        // density 1.5 gives 216.5, which becomes 216.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private void errorWarning(String text) {
        Log.w(TAG, text + " can not found!!!");
    }

    private int getTitleDp() {
        return 16;
    }

    public void addErrorButton() {
        errorShow = true;
        if (tipBtn == null) {
            tipBtn = new Button(getContext());
        }
        tipBtn.setText("重试");
        tipBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tipBtn.setGravity(Gravity.CENTER);
        tipBtn.setTextColor(Color.argb(0xff, 0xff, 0x49, 0x78));
        int btnbg = R.drawable.component_tip_btn_selector;
        if (btnbg > 0) {
            tipBtn.setBackgroundResource(btnbg);
        } else {
            errorWarning("component_tip_btn_selector");
        }

        tipErrorImg = new ImageView(getContext());
        // Returns early on an empty panel, so neither the error image nor the retry button is
        // added in that case.
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        childCount = childCount - 1;
        if (childCount < 0) {
            childCount = 0;
        }
        // The error image goes just before the current last child, which after the base template
        // is the tip text, so it sits above the message.
        addView(tipErrorImg, childCount, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dpToPx(144), dpToPx(26));
        params.setMargins(0, dpToPx(20), 0, 0);
        // The retry button is appended last, below every existing child.
        addView(tipBtn, params);
    }

    public void addTemplateToHasOldProcess() {
        if (!baseShow) {
            baseTemplate();
        }

        if(!processShow) {
            addTemplateToProcess();
        }

        hasHistoryShow = true;

        if(directBtn == null) {
            directBtn = new Button(getContext());
        }

        int btnbg = R.drawable.component_tip_btn_selector;
        if (btnbg > 0) {
            directBtn.setBackgroundResource(btnbg);
        } else {
            errorWarning("component_tip_btn_selector");
        }
        directBtn.setGravity(Gravity.CENTER);
        directBtn.setText("直接进入");
        directBtn.setTextColor(Color.argb(0xff, 0xff, 0x49, 0x78));
        directBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dpToPx(144), dpToPx(36));
        params.setMargins(0, dpToPx(13), 0, 0);
        // Index 3 needs at least three children; the base template plus the progress layout built
        // above supply exactly three (loading image, progress, text), so the button follows them.
        addView(directBtn, 3, params);
    }

    public void addTemplateToProcess() {
        if (!baseShow) {
            baseTemplate();
        }
        processShow = true;
        if (progressLayout == null) {
            progressLayout = new LinearLayout(getContext());
        }
        progressLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        progressLayout.setOrientation(LinearLayout.VERTICAL);
        progressLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        progressText = new TextView(getContext());
        progressText.setText("版本更新中,已更新0%,");
        progressText.setTextColor(Color.argb(0xff, 0x88, 0x88, 0x88));
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTitleDp());


        progressLayout.addView(progressText,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        progressTotalText = new TextView(getContext());
        progressTotalText.setText("共0k");
        progressTotalText.setTextColor(Color.argb(0xff, 0x88, 0x88, 0x88));
        progressTotalText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTitleDp());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dpToPx(6), 0, 0);

        progressLayout.addView(progressTotalText, params);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, dpToPx(10), 0, 0);
        if (getChildCount() == 0) {
            return;
        }

        // Inserted at index 1, between the loading image at index 0 and the tip text, giving the
        // order image, progress, text.
        addView(progressLayout, 1);
    }

    public void baseTemplate() {
        baseShow = true;
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        }
        tipTv = new TextView(getContext());
        tipTv.setText("努力加载中…");
        tipTv.setTextColor(Color.argb(0xff, 0x88, 0x88, 0x88));
        tipTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTitleDp());

        tipLoadingImg = new ImageView(getContext());
        tipLoadingImg.setVisibility(View.GONE);

        // The animation is started only when the image's background is non-null; the image is
        // added hidden either way.
        loadingAnimation = (AnimationDrawable) tipLoadingImg.getBackground();
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
        addView(tipLoadingImg, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dpToPx(18), 0, 0);
        addView(tipTv, params);
    }


    public void hide(int state) {
        // A state equal to currentState, or 0x12c, hides the panel; e.g. after showError sets 400,
        // hide(200) only logs and the error stays visible.
        if (state == currentState || state == 0x12c) {
            setVisibility(View.GONE);
            return;
        }
        Log.d("tipViewstate", "tipState: " + state
                + " currentState:" + currentState);
    }

    /**
     * Hides every optional child and resets the state to 200, leaving the panel itself visible;
     * showError uses it as a clean slate before showing its own parts.
     */
    public void initZero() {
        currentState = 200;
        if (directBtn != null) {
            directBtn.setVisibility(View.GONE);
        }
        if (tipTv != null) {
            tipTv.setVisibility(View.GONE);
        }
        if (tipLoadingImg != null) {
            tipLoadingImg.setVisibility(View.GONE);
        }
        if (tipBtn != null) {
            tipBtn.setVisibility(View.GONE);
        }
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        }
    }

    public void publishProcess(int progress, long total) {
        showProgressLoading();
        // Clamps the percentage to 0..100, so 150 is shown as 100 and -5 as 0.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        stringBuilder.append("版本更新中,已更新").append(progress).append("%,");
        String text = stringBuilder.toString();
        progressText.setText(text);

        // Deleting exactly the built length empties the shared buffer so the next string starts
        // fresh.
        stringBuilder.delete(0, text.length());
        // Integer division turns bytes into whole kilobytes, e.g. a total of 5000 is shown as 4k.
        text = stringBuilder.append("共").append(total / 1024).append("k").toString();
        progressTotalText.setText(text);
        stringBuilder.delete(0, text.length());
    }

    public void showError(String text, View.OnClickListener listener, int errorCode) {
        if (!errorShow) {
            addErrorButton();
        }
        // initZero resets currentState to 200 and hides everything, so the assignment of 400 must
        // come after it.
        initZero();
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        if(tipLoadingImg != null) {
            tipLoadingImg.setVisibility(View.GONE);
        }
        tipTv.setVisibility(View.VISIBLE);
        tipTv.setText(TextUtils.isEmpty(text) ? "加载失败" : text);
        // Without a listener the retry button stays hidden, leaving only the message.
        if (listener != null) {
            tipBtn.setVisibility(View.VISIBLE);
            tipBtn.setOnClickListener(listener);
        } else {
            tipBtn.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
        currentState = 400;
    }

    public void showLoading() {
        if (!baseShow) {
            baseTemplate();
        }
        tipLoadingImg.setVisibility(View.VISIBLE);
        // Restores the default loading text only when an earlier error or other message replaced
        // it.
        if(!"努力加载中…".equals(tipTv.getText())) {
            tipTv.setText("努力加载中…");
        }

        tipTv.setVisibility(View.VISIBLE);

        if (tipBtn != null) {
            tipBtn.setVisibility(View.GONE);
        }
        if(tipErrorImg != null) {
            tipErrorImg.setVisibility(View.GONE);
        }

        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
        currentState = 200;
    }

    public void showOldCompEntrance(View.OnClickListener listener) {
        currentState = 200;
        // The entrance button and its prerequisite progress views are built on the first call
        // only; later calls just show the button and replace its listener.
        if (!hasHistoryShow) {
            addTemplateToHasOldProcess();
        }

        if(tipTv != null) {
            tipTv.setVisibility(View.GONE);
        }

        directBtn.setVisibility(View.VISIBLE);
        directBtn.setOnClickListener(listener);
        setVisibility(View.VISIBLE);

    }

    public void showProgressLoading() {
        currentState = 200;
        if (!processShow) {
            addTemplateToProcess();
        }
        // The tip text is hidden here because the progress texts take its place while loading.
        tipLoadingImg.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        if(tipTv != null) {
            tipTv.setVisibility(View.GONE);
        }
        if (tipBtn != null) {
            tipBtn.setVisibility(View.GONE);
        }
        if(tipErrorImg != null) {
            tipErrorImg.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
    }
}
