/*
 * Shows a numeric keyboard as a full-width popup anchored to the bottom of the activity's window.
 * The constructor fills a 12-entry key array by type, then builds the grid, click handling and
 * close button; a tap at position 11 reaches IKeyboardListener as onDeleteClick, other positions
 * as onKeyClick with that key's string. show and dismiss pair up: show registers a back-key
 * callback with the frame container, reports the keyboard height and posts a show event, while
 * dismiss posts a dismiss event only when showing, unregisters the callback and calls onDismiss.
 */
package com.baidu.swan.apps.inlinewidget.input.keyboard;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.baidu.searchbox.bdeventbus.BdEventBus;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.framework.DefaultActivityCallback;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.res.widget.dialog.PopupWindowEvent;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.util.SwanAppUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 同层渲染输入框键盘封装类
 */
public class InlineKeyboardPopupWindow extends PopupWindow {
    /**
     * Kept so show can anchor the popup to this activity's decor view.
     */
    public Activity activity;
    /**
     * Shared with the adapter by reference: indices 0-8 hold "1"-"9", 9 depends on type, 10 holds
     * "0", and 11 is left unset because that cell is the delete image.
     */
    public String[] keys = new String[12];
    public IKeyboardListener listener;
    /**
     * Pixel height from the keyboard dimension resource, used both as the popup height and as the
     * value passed to onShow.
     */
    public int keyboardHeight;
    /**
     * Registered only while shown: the back key closes the keyboard and returns true so the press
     * is consumed here.
     */
    public DefaultActivityCallback activityCallback = new DefaultActivityCallback() {
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }

            return false;
        }
    };

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * 构造器
     *
     * @param activity 上下文
     * @param type     输入类型，数字/数字和字母/小数点
     * @param listener 监听回调
     */
    public InlineKeyboardPopupWindow(
            @NonNull Activity activity, @Type int type, @NonNull IKeyboardListener listener) {
        super(activity);
        this.listener = listener;
        // Keys must be filled before initView, because the adapter is created there over this same
        // array.
        initKeys(type);
        initView(activity);
    }

    /**
     * 键盘事件监听回调
     */
    public interface IKeyboardListener {
        void onShow(int height);

        void onKeyClick(String key);

        void onDeleteClick();

        void onDismiss();
    }

    /**
     * For example, type 2 gives 1 through 9, ".", 0; a type other than 0, 1 or 2 leaves keys[9]
     * null, which the adapter treats as empty.
     */
    public final void initKeys(int type) {
        for (int i = 0; i < 9; i++) {
            keys[i] = String.valueOf(i + 1);
        }
        if (type == 1) {
            keys[9] = "X";
        } else if (type == 0) {
            keys[9] = "";
        } else if (type == 2) {
            keys[9] = ".";
        }
        keys[10] = "0";
    }

    public final void initView(@NonNull Activity activity) {
        this.activity = activity;
        LinearLayout contentView =
                (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.aiapps_keyboard_layout, null);

        keyboardHeight =
                activity.getResources().getDimensionPixelOffset(R.dimen.aiapps_keyboard_total_height);

        contentView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final GridView gridView = (GridView) contentView.findViewById(R.id.keyboard_grid_view);
        gridView.setAdapter(new InlineKeyboardAdapter(activity, keys));

        // Both click paths below feed this one listener, so a tap produces the same callbacks
        // either way.
        final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (position < 0 || position > keys.length) {
                    return;
                }

                if (position == 11) {
                    // 最后一个删除键
                    if (listener != null) {
                        listener.onDeleteClick();
                    }
                } else {
                    if (listener != null) {
                        listener.onKeyClick(keys[position]);
                    }

                }
            }
        };

        // By the time this runs the grid may or may not have laid out its children, so both cases
        // are handled.
        SwanAppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int count = gridView.getChildCount();
                if (count > 0) {
                    // 子视图已存在时，直接为每个子视图设置点击事件
                    gridView.setClickable(false);

                    for (int i = 0; i < count; i++) {
                        View view = gridView.getChildAt(i);
                        // The child index replaces the adapter's holder tag and serves as the
                        // position, which relies on child i showing item i.
                        view.setTag(i);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int position = (Integer) view.getTag();
                                itemClickListener.onItemClick(gridView, view, position, position);
                            }
                        });
                    }
                } else {
                    // 否则使用 GridView 的条目点击监听
                    gridView.setOnItemClickListener(itemClickListener);
                }
            }
        });

        ImageView hideButton = (ImageView) contentView.findViewById(R.id.close_btn);
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        hideButton.setClickable(true);

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(keyboardHeight);
        this.setBackgroundDrawable(new BitmapDrawable());

    }

    @Override
    public void dismiss() {
        // The dismiss event is posted only if the window was up, matching the show event; the
        // unregister and onDismiss still run on every call.
        if (isShowing()) {
            BdEventBus.Companion.getDefault().post(PopupWindowEvent.DISMISS_EVENT);
        }
        super.dismiss();
        ISwanFrameContainer container = Swan.get().getFrameContainer();
        if (container != null) {
            container.unregisterCallback(activityCallback);
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void show() {
        if (!isShowing()) {
            // Everything here runs only on a fresh show, so calls while visible neither register
            // the callback again nor repeat onShow.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

            ISwanFrameContainer container = Swan.get().getFrameContainer();
            if (container != null) {
                container.registerCallback(activityCallback);
            }
            if (listener != null) {
                listener.onShow(keyboardHeight);
            }
            BdEventBus.Companion.getDefault().post(PopupWindowEvent.SHOW_EVENT);
        }
    }

}
