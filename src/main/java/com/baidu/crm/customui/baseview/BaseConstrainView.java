/*
 * A base ConstraintLayout that, inside its constructors, first lets a subclass read attributes,
 * then inflates the subclass's layout resource into itself, then calls initViews. Because all
 * three run from this constructor, they run before the subclass's field initializers. A subclass
 * field assigned at its declaration is not yet set inside these hooks.
 */
package com.baidu.crm.customui.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstrainView extends ConstraintLayout {

    public BaseConstrainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        inflateContentLayout(context);
    }

    public BaseConstrainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        inflateContentLayout(context);
    }

    public final void inflateContentLayout(Context context){
        // A layout id of 0 inflates nothing, but initViews still runs.
        if (getLayoutId(context)!=0){
            // When true, the content is inflated detached and added with addViewInLayout, which
            // does not request a layout itself. Otherwise the inflater attaches it normally.
            if (isAddedInLayout()){
                View view = LayoutInflater.from(context).inflate(getLayoutId(context), this, false);
                addViewInLayout(view, getChildCount(), view.getLayoutParams());
            }else{
                LayoutInflater.from(context).inflate(getLayoutId(context), this, true);
            }

        }
        initViews(context);
    }

    public abstract int getLayoutId(Context context);

    public abstract void initViews(Context context);

    public void initAttributes(Context context, AttributeSet attrs){

    }

    public boolean isAddedInLayout(){
        return false;
    }

}
