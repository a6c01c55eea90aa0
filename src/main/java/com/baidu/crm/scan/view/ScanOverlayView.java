/*
 * Hosts a scan screen with a container that shows one overlay at a time, a bottom bar with one
 * button per overlay, and a second bar with AI and barcode tabs. initOverlays builds overlay
 * instances by reflection from a key-to-class map and adds a button for each one. Tapping a button
 * runs selectButton, which pauses the previous overlay, attaches and resumes the chosen one, and
 * reports it to the listener. pause and resume reach only the current overlay, while start and
 * release reach all of them.
 */
package com.baidu.crm.scan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.te.scan.R;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

public class ScanOverlayView extends FrameLayout {

    /**
     * Insertion order is kept, so release, start and setNeedCallBack visit
     * overlays in the order they were added. Values are never null because initOverlays stops
     * before putting a failed instance.
     */
    public Map<String, BaseOverlayView> overlayViews = new LinkedHashMap<>();

    public FrameLayout overlayContainer;
    public LinearLayout bottomBtnLayout;
    public LinearLayout bottomBtnLayoutAi;
    public LinearLayout aiLayout;
    public LinearLayout barLayout;
    public TextView aiText;
    public TextView barText;
    public View aiLine;
    public View barLine;

    /**
     * The overlay whose button was selected last. It is null until selectButton first runs, so
     * every method that forwards to it checks for null first.
     */
    public BaseOverlayView currentView;
    /**
     * Receives the title and overlay of each selected button. It may stay null.
     */
    public OnScanBtnClickListener listener;

    public ScanOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScanOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflating with attachToRoot true makes the layout's views children of this frame, so the
        // findViewById calls in bindViews can find them. This must run before bindViews.
        LayoutInflater.from(context).inflate(R.layout.sapi_view_sacn_overlay_layout, this, true);
        bindViews(context);
    }

    public void bindViews(Context context) {
        overlayContainer = (FrameLayout) findViewById(R.id.overlay);
        bottomBtnLayout = (LinearLayout) findViewById(R.id.bottom_btn_layout);
        bottomBtnLayoutAi = (LinearLayout) findViewById(R.id.bottom_btn_layout_ai);
        aiLayout = (LinearLayout) findViewById(R.id.ai_layout);
        barLayout = (LinearLayout) findViewById(R.id.bar_layout);
        aiText = (TextView) findViewById(R.id.ai);
        barText = (TextView) findViewById(R.id.bar);
        aiLine = findViewById(R.id.ai_line);
        barLine = findViewById(R.id.bar_line);

        aiLayout.setOnClickListener(v -> switchToAiMode(v));
        barLayout.setOnClickListener(v -> switchToBarMode(v));
    }

    /**
     * The chosen tab is marked by disabling it and showing its underline. The other tab is enabled
     * again and its underline hidden; INVISIBLE keeps its space so the row does not shift. The
     * current overlay is then switched into AI mode.
     */
    private void switchToAiMode(View view) {
        aiText.setEnabled(false);
        aiLayout.setEnabled(false);
        aiLine.setVisibility(VISIBLE);

        barText.setEnabled(true);
        barLayout.setEnabled(true);
        barLine.setVisibility(INVISIBLE);

        if (currentView != null) {
            currentView.setAi(true);
        }

    }

    /**
     * Works like switchToAiMode in reverse: the barcode tab becomes the disabled, underlined one
     * and the overlay leaves AI mode.
     */
    private void switchToBarMode(View view) {
        aiText.setEnabled(true);
        aiLayout.setEnabled(true);
        aiLine.setVisibility(INVISIBLE);

        barText.setEnabled(false);
        barLayout.setEnabled(false);
        barLine.setVisibility(VISIBLE);

        if (currentView != null) {
            currentView.setAi(false);
        }

    }

    public BaseOverlayView getCurrentView() {
        return currentView;
    }

    public LinearLayout getLinearLayout() {
        return bottomBtnLayout;
    }

    /**
     * Passes the back action to the shown overlay. With nothing selected it does nothing.
     */
    public void clearState() {
        if (currentView != null) {
            currentView.onBack();
        }
    }

    /**
     * view must be one of the ScanBtnItemView buttons in bottomBtnLayout, because every child is
     * cast to that type. Selecting the button that is already current still pauses its overlay and
     * then resumes it.
     */
    public final void selectButton(View view) {
        if (currentView != null) {
            currentView.onPause();
        }

        for (int i = 0, childCount = bottomBtnLayout.getChildCount(); i < childCount; i++) {
            View itemView = bottomBtnLayout.getChildAt(i);
            ScanBtnItemView scanBtnItemView = (ScanBtnItemView) itemView;
            BaseOverlayView baseOverlayView = scanBtnItemView.getOverlayView();
            if (view == itemView) {
                // This slot holds the key string that addButton stored as the button's title.
                Object scanMode = itemView.getTag(R.id.title_btn_left);
                // Choosing the AI mode swaps the normal bar for the AI bar. dismissSelectPanel swaps them
                // back.
                if ("aiSearch".equals(scanMode)) {
                    bottomBtnLayout.setVisibility(View.GONE);
                    bottomBtnLayoutAi.setVisibility(View.VISIBLE);
                }
                currentView = baseOverlayView;
                itemView.setSelected(true);
                View overlay = baseOverlayView.getOverlayView();
                // An overlay view is added to the container only on its first selection. After
                // that it is only switched between VISIBLE and GONE.
                if (overlay.getParent() == null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    overlayContainer.addView(overlay, params);
                }
                overlay.setVisibility(VISIBLE);
                baseOverlayView.onResume();
                baseOverlayView.onClick();
            } else {
                scanBtnItemView.setSelected(false);
                View overlay = baseOverlayView.getOverlayView();
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
            }
        }

        // This runs after the loop, so the listener sees currentView already switched to the new
        // overlay.
        if (listener != null) {
            Object tag = view.getTag(R.id.title_btn_left);
            BaseOverlayView baseOverlayView = ((ScanBtnItemView) view).getOverlayView();
            listener.onScanBtnClick((String) tag, baseOverlayView);
        }
    }

    /**
     * Calls onDestory on every overlay that was created, not only the current one. The views stay
     * in the container and in the map.
     */
    public void release() {
        for (Map.Entry<String, BaseOverlayView> entry : overlayViews.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onDestory();
            }
        }
    }

    public void pause(){
        if(currentView != null){
            currentView.onPause();
        }
    }

    public void resume(){
        if(currentView != null){
            currentView.onResume();
        }
    }

    /**
     * Calls onSurfaceCreated on every created overlay.
     */
    public void start() {
        for (Map.Entry<String, BaseOverlayView> entry : overlayViews.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onSurfaceCreated();
            }
        }
    }

    public void dismissSelectPanel() {
        bottomBtnLayout.setVisibility(VISIBLE);
        bottomBtnLayoutAi.setVisibility(GONE);
        // Falls back to the first button, so at least one button must have been added. On an empty
        // bar getChildAt(0) returns null and the cast in selectButton fails.
        selectButton(bottomBtnLayout.getChildAt(0));
    }

    /**
     * defaultItem names the button to select as it is added; when it is empty, the first key with
     * a non-null class takes its place. A non-empty onlyModeKey builds only that key's overlay and
     * clears defaultItem so that key gets selected. For example, entries scan and ocr with
     * defaultItem ocr build both and select ocr. With onlyModeKey ocr, scan is skipped,
     * defaultItem is cleared and then set to ocr, and ocr is selected. Entries with a null class
     * get no button.
     */
    public void initOverlays(Map<String, Class<? extends BaseOverlayView>> overlays, String defaultItem, String onlyModeKey) {
        for (Map.Entry<String, Class<? extends BaseOverlayView>> entry : overlays.entrySet()) {
            String key = entry.getKey();
            // with an only-mode key, every other overlay is skipped
            if (!TextUtils.isEmpty(onlyModeKey) && !onlyModeKey.equals(key)) {
                defaultItem = null;
                continue;
            }
            if (!TextUtils.isEmpty(onlyModeKey)) {
                defaultItem = null;
            }
            if (entry.getValue() != null) {
                if (TextUtils.isEmpty(defaultItem)) {
                    defaultItem = entry.getKey();
                }
                BaseOverlayView baseOverlayView = null;
                try {
                    // The class needs a constructor that takes only a Context; setAccessible lets
                    // a non-public one be used. Any reflection failure is printed and leaves the
                    // instance null.
                    Constructor<? extends BaseOverlayView> c = entry.getValue().getDeclaredConstructor(Context.class);
                    c.setAccessible(true);
                    baseOverlayView = c.newInstance(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (baseOverlayView == null) {
                    // Returns instead of continuing, so later entries get neither an overlay nor a
                    // button.
                    return;
                }

                overlayViews.put(entry.getKey(), baseOverlayView);
                addButton(entry.getKey(), baseOverlayView, defaultItem);
            }
        }

    }

    /**
     * Does nothing until bindViews has assigned the bar.
     */
    public void setBottomButtonVisible(boolean setVisible) {
        if (bottomBtnLayout == null) {
            return;
        }
        if (setVisible) {
            bottomBtnLayout.setVisibility(View.VISIBLE);
        } else {
            bottomBtnLayout.setVisibility(View.GONE);
        }
    }

    public void setData(Map<String, Class<? extends BaseOverlayView>> overlays) {
        // Passes no preferred key and no exclusive key, so the first entry with a class gets
        // selected.
        initOverlays(overlays, null, null);
    }

    public void setNeedCallBack(boolean needCallBack) {
        for (Map.Entry<String, BaseOverlayView> entry : overlayViews.entrySet()) {
            entry.getValue().setNeedCallBack(needCallBack);
        }
    }

    public void setOnScanBtnClickListener(OnScanBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The third parameter receives defaultItem from initOverlays. The new button is selected at
     * once when that value equals its title.
     */
    public final void addButton(String title, BaseOverlayView overlayView, String onlyModeKey) {
        ScanBtnItemView scanBtnItemView = new ScanBtnItemView(getContext());
        // Zero width with weight 1 makes all buttons share the bar's width equally.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        btnParams.weight = 1;
        scanBtnItemView.setLayoutParams(btnParams);
        scanBtnItemView.setOnClickListener(v -> selectButton(v));
        // The untagged slot holds the overlay, and the keyed slot holds the title that
        // selectButton reads back.
        scanBtnItemView.setTag(overlayView);
        scanBtnItemView.setTag(R.id.title_btn_left, title);
        scanBtnItemView.setData(overlayView);
        bottomBtnLayout.addView(scanBtnItemView);
        if (onlyModeKey != null && onlyModeKey.equals(title)) {
            selectButton(scanBtnItemView);
        }
    }
}
