/*
 * Builds a provider of UI actions by pairing each action name string with the action class that
 * handles it, using the inherited addAction, all inside the constructor. The names cover toasts,
 * dialogs and loading indicators, the title bar and its buttons, loading and error pages, search
 * bars, the keyboard, and view creation, update and removal.
 */
package com.baidu.hybrid.provider.ui;

import com.baidu.hybrid.provider.ActionProvider;

public class UIProvider extends ActionProvider {
    public UIProvider() {
        // The first argument is the name the class is added under and need not match the class
        // name, for example closePullAction maps to ClosePullDownRefreshAction and keyboardHide to
        // HideKeyboardAction.
        addAction("showToast", ShowToastAction.class);
        addAction("hideToast", HideToastAction.class);
        addAction("showDialog", ShowDialogAction.class);
        addAction("showLoading", ShowLoadingAction.class);
        addAction("dismissLoading", DismissLoadingAction.class);
        addAction("setTitleText", SetTitleAction.class);
        addAction("addActionButton", AddButtonAction.class);
        addAction("addLeftActionButton", AddLeftButtonAction.class);
        addAction("showBackViewAction", ShowBackViewAction.class);
        addAction("setTitleForClick", SetTitleClickAction.class);
        addAction("removeBtnAll", RemoveBtnAllAction.class);
        addAction("removeBtnByTag", RemoveBtnByTagAction.class);
        addAction("addTagList", AddTagListAction.class);
        addAction("showLoadingPage", ShowLoadingPageAction.class);
        addAction("hideLoadingPage", HideLoadingPageAction.class);
        addAction("showErrorPage", ShowErrorPageAction.class);
        addAction("hideErrorPage", HideErrorPageAction.class);
        addAction("pageLoaded", PageLoadedAction.class);
        addAction("toggleBtnBack",ToggleBtnBackAction.class);
        addAction("copyText",CopyTextAction.class);
        addAction("addShopCartButton", AddShopCartButtonAction.class);

        addAction("actionSheetShow", ShowActionSheetDialogAction.class);
        addAction("nativeInterfere", NativeInterfaceAction.class);

        addAction("closePullAction", ClosePullDownRefreshAction.class);
        addAction("addBubbleIcon", AddBubbleIconAction.class);
        addAction("addSearchBar", AddSearchBarAction.class);
        addAction("addSearchForm", AddSearchFormAction.class);

        addAction("keyboardHide", HideKeyboardAction.class);
        addAction("getBarHeight", GetBarHeightAction.class);

        addAction("showTips", ShowTipsAction.class);
        addAction("keyboardShow",ShowKeyboardAction.class);

        // These three are added together; UpdateViewAction passes its parameters on to the
        // container under the name updateView.
        addAction("createView", CreateViewAction.class);
        addAction("updateView", UpdateViewAction.class);
        addAction("destroyView", DestroyViewAction.class);
    }
}
