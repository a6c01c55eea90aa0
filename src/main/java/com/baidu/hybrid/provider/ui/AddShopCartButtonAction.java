/*
 * Adds a shopping-cart button with an item-count badge to the container's title bar, and reports a
 * success response each time the button is tapped. The layout and views depend on the title bar
 * type. A fading title bar gets a layout with cross-fade icons, and their fade level follows the
 * bar's fade through a listener registered under the same tag as the menu item. Any other title
 * bar gets a plain count text. The action bar is refreshed last so the new item is shown.
 */
package com.baidu.hybrid.provider.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.hybrid.R;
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

public class AddShopCartButtonAction extends BaseAction {

    @Override
    public void doAction(final HybridContainer container,JSONObject obj,final BaseAction.AsyncCallback callback, Component component, String bdboxJSBridge) {
        // Nothing is built when the container has no title bar, and the method returns before any
        // response is sent.
        if (container.getTitleView() == null) {
            Log.e("AddCustomizedMenuAction","titleView is null!!");
            return;
        }

        // The title bar type chosen here drives every later branch: which layout is inflated,
        // which view is shown or hidden, and whether a fade listener is added.
        final boolean  isFadeTitle = container.getTitleView() instanceof DefaultFadeTitleView;

        if (!container.checkLifecycle()) {
            callback.callback(NativeResponse.fail(50012L, "get context error"));
            return;
        }

        LayoutInflater inflater = container.getActivityContext().getLayoutInflater();

        View menuView =  null;
        final TextView shopCountTextView;
        // In the non-fade branch these two stay null; they are only used under isFadeTitle.
        final CrossFadeIcon shopCradIcon;
        final CrossFadeIcon shopCountTextViewBg;
        if(isFadeTitle){
            menuView = inflater.inflate(R.layout.component_shoppingcart_actionbar_container_for_fade, null);
            shopCountTextView = (TextView) menuView.findViewById(R.id.icon_shoppingcart_count_fade);
            shopCradIcon = (CrossFadeIcon) menuView.findViewById(R.id.icon_shoppingcart_fade);
            shopCountTextViewBg = (CrossFadeIcon) menuView.findViewById(R.id.icon_shoppingcart_count_bg_fade);
        }else{
            menuView = inflater.inflate(R.layout.component_shoppingcart_actionbar_container, null);
            shopCountTextView = (TextView) menuView.findViewById(R.id.icon_shoppingcart_count);
            shopCradIcon = null;
            shopCountTextViewBg = null;
        }

        // A missing or non-integer "shopCount" leaves the count at 0, which hides the badge.
        int shopCount = 0;
        if(obj.has("shopCount")){
            try{
                shopCount = obj.getInt("shopCount");
            }catch (JSONException e){

            }
        }

        // The same tag string names both the menu item and, for fading bars, its fade listener,
        // which links the two; it defaults to "action".
        String tag = obj.optString("tag","action");

        if (shopCount > 0) {
            if(isFadeTitle){
                // In fade mode the badge background is what gets shown or hidden, while the count
                // text keeps its layout visibility.
                shopCountTextViewBg.setVisibility(View.VISIBLE);
            }else{
                shopCountTextView.setVisibility(View.VISIBLE);
            }
            // Counts above 99 are capped in the text, so 150 shows "99+" and 42 shows "42"; zero
            // or negative counts hide the badge instead.
            if (shopCount > 99) {
                shopCountTextView.setText("99+");
            }else{
                shopCountTextView.setText(shopCount + "");
            }
        } else {
            if(isFadeTitle){
                shopCountTextViewBg.setVisibility(View.GONE);
            }else{
                shopCountTextView.setVisibility(View.GONE);
            }
        }

        TitleViewInterface titleView = container.getTitleView();
        titleView.addActioneMenu(new MenuItemHolder(tag, menuView) {
            @Override
            public void onMenuItemClicked() {
                // Every tap sends the same success response through the callback captured here.
                callback.callback(NativeResponse.success());
            }
        });

        if(isFadeTitle){
            ((TitleViewFadeInterface)titleView).setSpecialIconFadeListener(
                    tag,
                    new SpecialIconFadeListener() {
                        @Override
                        public void doFade(float percent) {
                            ((CrossFadeTextView)shopCountTextView).changeTextColor(percent);
                            // The fade fraction is scaled to a whole percentage for both
                            // cross-fade icons, so 0.375 becomes 37; the cast above requires the
                            // fade layout's count view to be a CrossFadeTextView.
                            shopCountTextViewBg.setCrossFadePercentage((int)(percent * 100));
                            shopCradIcon.setCrossFadePercentage((int)(percent * 100));
                        }
                    });
        }

        titleView.updateActionBar();

    }

    @Override
    public boolean needStatRunloop(){
        return false;
    }
}
