/*
 * Extends the AppBarLayout behavior so that a RefreashRecyclerView in the same CoordinatorLayout
 * allows pull-down only while this behavior's offset is 0. At the start of a nested scroll, the
 * coordinator's view tree is searched while no recycler is linked. Each RefreashRecyclerView found
 * gets an OnCheckPullDownListener that reads the behavior's current offset. Scrolling itself is
 * left to the base behavior.
 */
package com.baidu.crm.customui.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout behavior that links itself to a RefreashRecyclerView inside the coordinator, so
 * pull-down depends on getTopAndBottomOffset().
 */
public class PullDownAppBarBehavior extends AppBarLayout.Behavior {

    public RefreashRecyclerView recyclerView;

    public PullDownAppBarBehavior() {
    }

    public PullDownAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Once a recycler has been found, later scroll starts skip the search; while none has been
        // found, every start searches again.
        if (recyclerView == null){
            attachRecyclerView(parent);
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }


    public final void attachRecyclerView(View view){
        if (view instanceof  RefreashRecyclerView){
            recyclerView = (RefreashRecyclerView) view;
            recyclerView.setOnCheckPullDownListener(new OnCheckPullDownListener() {
                @Override
                public boolean isEnable() {
                    // Pull-down is allowed only while getTopAndBottomOffset() returns 0.
                    return getTopAndBottomOffset() == 0;
                }
            });
        } else if(view instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) view;
            // Children are visited from the highest index down. Every match gets the check, and
            // recyclerView ends up as the last match visited.
            for (int i= viewGroup.getChildCount(); i>=0;i--){
                attachRecyclerView(viewGroup.getChildAt(i));
            }
        }
    }

}
