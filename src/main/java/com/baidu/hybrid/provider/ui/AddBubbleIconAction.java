/*
 * Adds a title-bar menu item made of an icon with a numeric bubble, and reports success through
 * the callback each time the item is clicked. The layout depends on the title view. A
 * DefaultFadeTitleView gets a cross-fading icon with high and low layers, and a fade listener
 * registered under the item's tag drives the count text, bubble background and icon together. Any
 * other title view gets a plain ImageView. The "icon" parameter must map to a known drawable, or
 * nothing is added. The "count" parameter controls whether the bubble is shown and what it says.
 */
package com.baidu.hybrid.provider.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.hybrid.R;
import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.context.view.DefaultFadeTitleView;
import com.baidu.hybrid.context.view.MenuItemHolder;
import com.baidu.hybrid.context.view.SpecialIconFadeListener;
import com.baidu.hybrid.context.view.TitleViewFadeInterface;
import com.baidu.hybrid.context.view.TitleViewInterface;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.widget.CrossFadeIcon;
import com.baidu.hybrid.widget.CrossFadeTextView;
import com.baidu.tuan.core.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加自定义按钮(带气泡数字)，调用者可以添加自己需要的action
 */
public class AddBubbleIconAction extends BaseAction {
    /**
     * Appended to the high-layer name to find the low layer, e.g. "component_icon_email_normal"
     * becomes "component_icon_email_normal_low".
     */
    private static final String CROSS_FADE_LOW_ICON = "_low";//带交叉淡入淡出的icon，低端layer的icon名称为高的icon名称后添加此字符串

    @Override
    public void doAction(final HybridContainer container, JSONObject params, final AsyncCallback callback, Component component, String provider) {
        // Without a title view there is nowhere to put the item, so the action ends and no
        // callback is ever invoked.
        if (container.getTitleView() == null) {
            Log.e("AddCustomizedMenuAction", "titleView is null!!");
            return;
        }
        // Tested once here and reused below: it picks the layout, decides which view's visibility
        // is toggled, and gates the fade-listener casts.
        boolean isFadeTitle = (container.getTitleView() instanceof DefaultFadeTitleView);//是否是交叉渐变的标题栏
        // Stops before inflating anything when the container's lifecycle check fails.
        if (!container.checkLifecycle()) {
            Log.e("AddCustomizedMenuAction", "get context error");
            return;
        }
        LayoutInflater inflater = container.getActivityContext().getLayoutInflater();
        TextView bubbleCountTextView;
        // These two stay null in the plain branch; they are only dereferenced under isFadeTitle.
        CrossFadeIcon bubbleCountTextViewBg = null;
        CrossFadeIcon bubbleIcon = null;
        ImageView bubbleImage;// 图片
        View actionView;
        if (isFadeTitle) {
            int resId = R.layout.component_bubbleicon_actionbar_container_for_fade;
            if (resId <= 0) {
                return;
            }
            actionView = inflater.inflate(resId, null);
            bubbleIcon = (CrossFadeIcon)actionView.findViewById(R.id.icon_bubbleicon_fade);
            // An empty or unrecognised icon name gives null and aborts before the view is
            // attached.
            String res_name = findIconResNameForFade(params.optString("icon", ""));
            if (res_name == null) {
                return;
            }
            // A missing high-layer drawable is skipped rather than fatal, so the icon may show
            // only its low layer.
            int res = DcpsEnv.getResource(res_name, "drawable");
            if (res > 0) {
                bubbleIcon.setHighLayerIconResId(res);
            }
            //获取底部图片
            int lowLayerRes = DcpsEnv.getResource((res_name + CROSS_FADE_LOW_ICON), "drawable");
            if (lowLayerRes > 0) {
                bubbleIcon.setLowLayerIconResId(lowLayerRes);
            }
            bubbleCountTextView = (TextView)actionView.findViewById(R.id.icon_bubbleicon_count_fade);
            bubbleCountTextViewBg = (CrossFadeIcon)actionView.findViewById(R.id.icon_bubbleicon_count_bg_fade);
        } else {
            int resId = R.layout.component_bubbleicon_actionbar_container;
            if (resId <= 0) {
                return;
            }
            actionView = inflater.inflate(resId, null);
            String findIconResName = findIconResName(params.optString("icon", ""));
            if (findIconResName == null) {
                return;
            }
            // The plain branch insists on a positive drawable id; otherwise it returns without
            // adding the item.
            int icon_res_id = DcpsEnv.getResource(findIconResName, "drawable");
            if (TextUtils.isEmpty(findIconResName) || icon_res_id > 0) {
                bubbleCountTextView = (TextView)actionView.findViewById(R.id.icon_bubbleicon_count);
                bubbleImage = (ImageView)actionView.findViewById(R.id.icon_bubbleicon);
                if (null != bubbleImage) {
                    bubbleImage.setImageResource(icon_res_id);
                } else {
                    Log.e("AddCustomizedMenuAction", "imageView is null!!");
                }
            } else {
                return;
            }
        }
        // Defaults to 0 when "count" is absent or cannot be read as an int, which hides the
        // bubble.
        int bubbleCount = 0;
        if (params.has("count")) {
            try {
                bubbleCount = params.getInt("count");
            } catch (JSONException e) {
                // 非数字时按 0 处理
            }
        }
        // The tag keys both the menu item and the fade listener, so both must use this same value.
        final String tag = params.optString("tag", "action");
        // The fade layout hides the bubble background container, while the plain layout hides the
        // text view itself. For example, 7 shows "7", 150 shows "99+", and 0 or a negative count
        // hides it.
        if (bubbleCount > 0) {
            if (isFadeTitle) {
                bubbleCountTextViewBg.setVisibility(View.VISIBLE);
            } else {
                bubbleCountTextView.setVisibility(View.VISIBLE);
            }
            if (bubbleCount > 99) {
                bubbleCountTextView.setText("99+");
            } else {
                bubbleCountTextView.setText(bubbleCount + "");
            }
        } else {
            if (isFadeTitle) {
                bubbleCountTextViewBg.setVisibility(View.GONE);
            } else {
                bubbleCountTextView.setVisibility(View.GONE);
            }
        }
        final TitleViewInterface titleView = container.getTitleView();
        final View finalActionView = actionView;
        // The holder carries the inflated view itself, unlike the buttons that pass text and icon
        // names.
        titleView.addActioneMenu(new MenuItemHolder(tag, finalActionView) {
            @Override
            public void onMenuItemClicked() {
                callback.callback(NativeResponse.success());
            }
        });
        if (isFadeTitle) {
            final TextView finalCountTextView = bubbleCountTextView;
            final CrossFadeIcon finalBubbleCountTextViewBg = bubbleCountTextViewBg;
            final CrossFadeIcon finalBubbleIcon = bubbleIcon;
            ((TitleViewFadeInterface)titleView).setSpecialIconFadeListener(tag, new SpecialIconFadeListener() {
                @Override
                public void doFade(float percentage) {
                    ((CrossFadeTextView)finalCountTextView).changeTextColor(percentage);
                    finalBubbleCountTextViewBg.setCrossFadePercentage((int)(percentage * 100));
                    finalBubbleIcon.setCrossFadePercentage((int)(percentage * 100));
                }
            });
        }
        // The new item is only shown once the action bar is refreshed after adding it.
        titleView.updateActionBar();
    }

    /**
     * 查找图片name
     */
    public String findIconResName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if ("email".equals(name)) {
            return "component_selector_icon_email";
        } else if ("shopcart".equals(name)) {
            return "component_selector_icon_shoppingcart_pink";
        }
        return null;
    }

    /**
     * 获取带交叉淡入淡出效果的icon资源名
     */
    public String findIconResNameForFade(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if ("email".equals(name)) {
            return "component_icon_email_normal";
        } else if ("shopcart".equals(name)) {
            return "component_icon_shoppingcart_pink_normal";
        }
        return null;
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
