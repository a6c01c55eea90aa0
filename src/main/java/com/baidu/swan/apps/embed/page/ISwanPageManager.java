/*
 * Manages a stack of Swan fragments. Callers query it for the top, first, indexed or class-matched
 * fragment and its size. Changes go through a TransactionBuilder obtained from beginTransaction or
 * beginTransactionForId and take effect on commit. Registered FragmentOpListeners receive each
 * added or removed fragment.
 */
package com.baidu.swan.apps.embed.page;

import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.model.SwanAppPageParam;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Swan-embedded Page manager.
 */
public interface ISwanPageManager {

    /**
     * Animation resource ids for sliding a page in from the right, sliding it out to the right,
     * and holding the page underneath. They fit setAnimations(enter, exit).
     */
    int SLIDE_IN_ANIM = R.anim.aiapps_slide_in_from_right;
    int SLIDE_OUT_ANIM = R.anim.aiapps_slide_out_to_right;
    int HOLD_ANIM = R.anim.aiapps_hold;

    SwanAppFragment getTopFragment();

    SwanAppFragment getFirstFragment();

    <T extends SwanAppBaseFragment> T findFragment(Class<T> cls);

    TransactionBuilder beginTransaction();

    void dispatchConfigurationChanged(String slaveId, Configuration newConfig);

    TransactionBuilder beginTransactionForId(String slaveId);

    int getFragmentCount();

    /**
     * Get page container type.
     */
    @NonNull
    PageContainerType getType();

    /**
     * Index-based, alongside getFragmentCount, for walking the stack.
     */
    SwanAppBaseFragment getFragment(int index);

    void setPageState(String pageId, PageState state);

    /**
     * The parameter is marked Nullable, so a null listener is an accepted argument.
     */
    void addFragmentOpListener(@Nullable FragmentOpListener listener);

    SwanAppBaseFragment getCurrentFragment();

    void removeFragmentOpListener(@Nullable FragmentOpListener listener);

    /**
     * Web Fragment Type.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface WebFragmentType {
    }

    /**
     * Both callbacks receive a non-null fragment.
     */
    interface FragmentOpListener {
        void onFragmentAdded(@NonNull SwanAppBaseFragment fragment);

        void onFragmentRemoved(@NonNull SwanAppBaseFragment fragment);
    }

    /**
     * Builder capable of building a "transaction" -- a sequence of operations on Swan-embedded
     * Fragments/Activities.
     *
     * @see ISwanPageManager#beginTransaction()
     */
    interface TransactionBuilder {

        /**
         * Most methods return the builder so calls can chain. commit returns nothing and ends the
         * chain, and isCommitted reports whether it has run.
         */
        TransactionBuilder withParams(SwanAppPageParam pageParams);

        TransactionBuilder addPage(String pageId, SwanAppPageParam params);

        TransactionBuilder clearStack();

        void commit();

        TransactionBuilder setAnimations(int enter, int exit);

        TransactionBuilder addToBackStack();

        TransactionBuilder replaceFragment(SwanAppBaseFragment fragment);

        TransactionBuilder setContainerId(int containerId);

        boolean isCommitted();

        void showFragment(SwanAppBaseFragment fragment);

        void hideFragment(SwanAppBaseFragment fragment);

        TransactionBuilder popFragment();

        /**
         * Marked Nullable, like addPageWithAnimation, so a chain through either must check for
         * null before calling further methods.
         */
        @Nullable
        TransactionBuilder addPageIfAbsent(String pageId, SwanAppPageParam params, boolean clearFullScreen,
                                           boolean isFullScreen);

        /**
         * Takes a position in the stack, using the same indexing as getFragment(int).
         */
        TransactionBuilder removeFragmentAt(int removePos);

        void restoreFragments(List<SwanAppBaseFragment> fragments);

        @Nullable
        TransactionBuilder addPageWithAnimation(String pageId, SwanAppPageParam params, boolean isPop);
    }
}
