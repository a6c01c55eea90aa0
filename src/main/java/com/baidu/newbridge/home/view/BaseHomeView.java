package com.baidu.newbridge.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.company.CompanyTask;
import com.baidu.newbridge.utils.data.manger.DataManger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Home card whose model type T is read from the subclass's generic superclass. A CompanyTask
 * reports when cached data has been bound.
 */
public abstract class BaseHomeView<T> extends FrameLayout {

    public CompanyTask companyTask;
    public boolean hasCachedData;
    /**
     * Set once a network load has succeeded; a later failure then keeps the content on screen.
     */
    public boolean loaded;
    /**
     * Set while the page is away when the card's data should be loaded again on its return.
     */
    public boolean needRefresh;

    public BaseHomeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initTask calls the abstract initView from this constructor, so initView runs before the
        // subclass's field initializers.
        initTask(context);
    }

    public BaseHomeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTask(context);
    }

    public final void initTask(Context context) {
        companyTask = new CompanyTask() {
            @Override
            public void execute() {
                // loadData runs whether or not cached data was found; load runs only when it was.
                if (loadCachedData()) {
                    taskOf(BaseHomeView.this).load();
                }
                loadData();
            }
        };
        initView(context);
    }

    protected abstract void initView(Context context);

    protected abstract void bindData(@NonNull T modelData);

    protected abstract void loadData();

    /**
     * Shows the card's own failure state after a failed load.
     */
    protected abstract void showLoadFail();

    public CompanyTask getCompanyTask() {
        return companyTask;
    }

    public static CompanyTask taskOf(BaseHomeView view) {
        return view.companyTask;
    }

    // 利用反射找到model类型
    @SuppressWarnings("unchecked")
    public boolean loadCachedData() {
        // This works only when the concrete class directly extends BaseHomeView with a class
        // argument, e.g. BaseHomeView<SomeModel>. Otherwise a cast here or below fails.
        Type[] jsonType =
                ((ParameterizedType) getClass().getGenericSuperclass())
                        .getActualTypeArguments();
        if (ListUtil.isEmpty(jsonType)) {
            return false;
        }
        Class<T> modelClass = (Class<T>) jsonType[0];
        Object data = DataManger.getInstance().load(modelClass);
        if (data != null) {
            hasCachedData = true;
            bindData((T) data);
            return true;
        }
        return false;
    }

    public void updateData(@NonNull T modelData) {
        companyTask.postResult(modelData);
        refreshView();
    }

    /**
     * Caches the model for the next loadCachedData before signalling success.
     */
    public void onLoadSuccess(@NonNull T modelData) {
        DataManger.getInstance().saveObject(modelData);
        loaded = true;
        companyTask.load();
    }

    /**
     * Unless a load has succeeded, the card shows its failure; without cached data the page's task
     * is still finished, so the other cards show.
     */
    public void onLoadFail(String reason) {
        if (loaded) {
            return;
        }
        showLoadFail();
        if (!hasCachedData) {
            companyTask.load();
        }
    }

    public void refreshView() {
    }
}
