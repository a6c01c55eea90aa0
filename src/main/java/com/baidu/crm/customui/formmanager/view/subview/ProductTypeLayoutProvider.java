/*
 * Shows a form row as a horizontal strip of product-type tiles followed by one "add" tile, and
 * reports what the user does through the form's listeners. initView must run first: it looks up
 * the views and sets up a one-row horizontal grid. bindData then copies the labels, id maps and
 * rule keys from the row model, builds one TempDataModel per label, and attaches a fresh
 * ProductAdapter over that shared render list. Taps on an unselected tile or on the add tile are
 * passed to outside listeners. A long press toggles a delete mode in which a tile's delete icon
 * removes that entry from the id, label and render lists together and sends the remaining lists to
 * the result watcher.
 */
package com.baidu.crm.customui.formmanager.view.subview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.formmanager.manager.FormParseManager;
import com.baidu.crm.customui.formmanager.manager.NativeFormRowModel;
import com.baidu.crm.customui.formmanager.manager.RowPlaceInfo;
import com.baidu.crm.customui.formmanager.manager.RowResultWatcher;
import com.baidu.crm.customui.formmanager.manager.RowValidator;
import com.baidu.crm.customui.formmanager.manager.exception.FormModelNullException;
import com.baidu.crm.customui.formmanager.view.RowLayoutProvider;
import com.baidu.crm.customui.formmanager.view.style.LayoutProviderStyle;
import com.baidu.crm.utils.app.ResourcesManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品线选择的展示
 */
public class ProductTypeLayoutProvider implements RowLayoutProvider, Serializable {

    /**
     * 校验错误提示信息
     */
    private static final String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";
    /**
     * Shown by validatorFailed for NOT_NULL failures; other failure types use the model's
     * constraint toast, or the default text above when the toast is empty.
     */
    private static final String TEXT_NULL_ERROR = "表单项不能为空";
    /**
     * 表单model
     */
    private NativeFormRowModel mNativeFormRowModel;

    /**
     * Taken from the root view in initView and later used to build the adapter's inflater, so it
     * stays null until initView has run.
     */
    private Context mContext;

    /**
     * UI Manager
     */
    private LinearLayout mOuterLayout;
    /**
     * All of these are looked up in initView and dereferenced by bindData, validatorFailed and
     * setRowVisibility, so initView must come before any of those calls.
     */
    private TextView mTitleTextView;
    private TextView mEssentialTextView;
    private RecyclerView mProductRV;
    private TextView mErrorTextView;


    /**
     * 显示的标签列表
     */
    private List<String> mLabelList;


    /**
     * Set from outside through setRowEventListener; the add tile calls its onRowClicked with
     * mRowPlaceInfo.
     */
    private FormParseManager.RowEventListener mRowEventListener;
    /**
     * Taken from the row model in bindData; tile taps and deletions report positions and removed
     * id maps to it, and every call site checks it for null first.
     */
    private FormParseManager.FormBusinessProductListener mFBPListenter;
    /**
     * Receives the id and label lists after a removal; set through resultWatcher and used without
     * a null check.
     */
    private RowResultWatcher mWatcher;
    private RowPlaceInfo mRowPlaceInfo;


    /**
     * 显示的Key列表
     */
    private List<String> displayKeys;

    /**
     * 保存的Key列表
     */
    private List<String> saveKeys;

    /**
     * 记录是否初始化成功
     */
    private boolean initFlag = false;


    /**
     * Index of the display value read in bindData, and fallback key for getDisplayRowKey when no
     * usable first save key exists.
     */
    private static final int DEFAULT_VALUE_INDEX = 0;
    private static final String DEFAULT_VALUE_KEY = "prodType";


    /**
     * The style argument is ignored; every style uses the same product-select layout.
     */
    @Override
    public int layoutId(LayoutProviderStyle style) {
        return R.layout.form_item_product_select;
    }

    /**
     * Keeps the lists the model returns instead of building new ones, so removeObject changes
     * those same list objects. fillRenderList must run before renderRV because the new adapter
     * shows mRenderModels. Each step is wrapped so that a failure is only logged and setEditable
     * and clearErrorInfo still run.
     */
    @Override
    public void bindData(NativeFormRowModel formRowModel) {
        mNativeFormRowModel = formRowModel;
        mFBPListenter = formRowModel.getmFormBusinessProductListener();
        mLabelList = formRowModel.getDisplayMapValue();
        mIdMapList = formRowModel.getSaveObjecMultiple();
        displayKeys = formRowModel.getDisplayRuleKey();
        saveKeys = formRowModel.getSaveRuleKey();
        mTitleTextView.setText(formRowModel.getLabel());
        if (formRowModel.isEssential()) {
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }
        if (formRowModel.getDisplayMapValue() != null && formRowModel.getDisplayMapValue().size() > 0) {

            String labels = formRowModel.getDisplayMapValue().get(DEFAULT_VALUE_INDEX);

        }
        try {
            fillRenderList();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(ProductTypeLayoutProvider.class.getSimpleName(), "fillRenderList error...");
        }

        try {
            renderRV();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(ProductTypeLayoutProvider.class.getSimpleName(), "renderRV error...");
        }
        setEditable(formRowModel.isEnabled());
        clearErrorInfo();
    }

    private void clearErrorInfo() {
        mErrorTextView.setText("");
    }

    /**
     * Every tile listener checks mProductRV.isEnabled() before acting, so this single flag blocks
     * taps, long presses and deletes together.
     */
    private void setEditable(boolean editable) {
        // Only the RecyclerView itself is enabled or disabled here. The item listeners check this
        // state before acting.
        mProductRV.setEnabled(editable);
    }

    /**
     * Builds one single-entry map keyed by the first display key with the label, and one keyed by
     * the first save key with the save value; a missing key list leaves that map empty. The map
     * holding the save value goes into the first list given to onResultChanged, and the label map
     * into the second.
     */
    private void updateResult(ProductTypeLayoutProvider.TempDataModel model) {
        Map<String, Object> displayRowData = new HashMap<>();
        Map<String, Object> saveRowData = new HashMap<>();
        if (displayKeys != null && displayKeys.size() > 0) {
            displayRowData.put(displayKeys.get(0), model.label);
        }

        if (saveKeys != null && saveKeys.size() > 0) {
            saveRowData.put(saveKeys.get(0), String.valueOf(model.saveValue));
        }
        List<Map<String, Object>> displayRowDataList = new ArrayList<>();
        displayRowDataList.add(saveRowData);
        List<Map<String, Object>> saveRowDataList = new ArrayList<>();
        saveRowDataList.add(displayRowData);
        this.mWatcher.onResultChanged(displayRowDataList, saveRowDataList);
    }

    /**
     * Swipe deletion is not supported here; deletion goes only through the long-press delete mode.
     */
    @Override
    public void setSwipeDeleteEnable(boolean canSwipe) {

    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }


    /**
     * Sets initFlag only after every view is found, so getInitViewFlag reports true only once the
     * lookups have run.
     */
    @Override
    public void initView(View rootView) {
        mContext = rootView.getContext();
        mOuterLayout = (LinearLayout) rootView.findViewById(
                R.id.ll_outer);
        mTitleTextView = (TextView) rootView.findViewById(
                R.id.tv_title);

        mEssentialTextView = (TextView) rootView.findViewById(
                R.id.tv_essential);
        mProductRV = (RecyclerView) rootView.findViewById(
                R.id.rv_product_type);
        // A span count of 1 with HORIZONTAL orientation lays the tiles out in a single scrolling
        // row.
        GridLayoutManager layoutManager = new GridLayoutManager(rootView.getContext(), 1,
                GridLayoutManager.HORIZONTAL, false);
        mProductRV.setLayoutManager(layoutManager);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        mProductRV.setItemAnimator(defaultItemAnimator);
        // Not fixed size, because the item count shrinks when a tile is deleted.
        mProductRV.setHasFixedSize(false);
        mProductRV.setNestedScrollingEnabled(false);


        mErrorTextView = (TextView) rootView.findViewById(
                R.id.tv_error_info);
        initFlag = true;
    }

    /**
     * The same list instance is handed to each ProductAdapter as its models, so removals made here
     * show up after notifyDataSetChanged without rebuilding the adapter.
     */
    private List<TempDataModel> mRenderModels = new ArrayList<>();

    /**
     * 渲染产品RecyclerView
     *
     * @throws Exception
     */
    private void renderRV() throws Exception {
        // A new adapter is made on every bind, which also resets the delete status to NORMAL. The
        // adapter shows size + 1 items, so size - 1 is the last product tile, not the add tile;
        // with 3 models, positions are 0 to 3 and the scroll goes to 2.
        ProductAdapter adapter = new ProductAdapter(mContext,
                R.layout.product_recycler_item,
                mRenderModels);
        mProductRV.setAdapter(adapter);
        mProductRV.getLayoutManager().scrollToPosition(mRenderModels.size() - 1);
    }

    /**
     * Returns "" for both null and empty input, and the input unchanged otherwise, so setText
     * never receives null.
     */
    public static String nullToEmpty(String input) {

        return processStr(input);
    }

    private static String processStr(String old) {
        if (TextUtils.isEmpty(old)) {
            return "";
        } else {
            return old;
        }
    }

    /**
     * Clears the list first so that repeated binds don't add duplicates. With no id maps it stays
     * empty and the adapter shows only the add tile. Otherwise it makes one unselected model per
     * label and then fills productId and saveValue from the id map at the same index, so the label
     * list must be at least as long as the id list. For example, save key "prodId" and map
     * {prodId=5} give productId "5"; a map without the key gives the string "null" through
     * String.valueOf.
     */
    private void fillRenderList() throws Exception {
        mRenderModels.clear();
        if (mIdMapList == null) {
            return;
        }
        for (String label : mLabelList) {
            TempDataModel model = new TempDataModel();
            model.selected = false;
            model.label = label;
            mRenderModels.add(model);
        }
        for (int index = 0; index < mIdMapList.size(); index++) {
            Map<String, Object> idMap = mIdMapList.get(index);
            ProductTypeLayoutProvider.TempDataModel model = mRenderModels.get(index);
            model.setProductId(String.valueOf(idMap.get(getDisplayRowKey())));
            model.saveValue = String.valueOf(idMap.get(getDisplayRowKey()));
        }

    }

    /**
     * Uses the first save key when it is present and non-empty; for example, saveKeys ["lineId"]
     * gives "lineId", while null, an empty list or an empty first entry give "prodType".
     */
    private String getDisplayRowKey() {
        if (saveKeys != null && saveKeys.size() > 0) {
            if (!TextUtils.isEmpty(saveKeys.get(0))) {
                return saveKeys.get(0);
            }
        }
        return DEFAULT_VALUE_KEY;
    }

    /**
     * Holds id maps at the same positions as mLabelList and mRenderModels; removeObject removes
     * one index from all three so they stay aligned.
     */
    private List<Map<String, Object>> mIdMapList;


    /**
     * Shared by every tile of one adapter: in NORMAL a tap reports a position, in DELETE the
     * delete icons show and a tap on a tile leaves delete mode.
     */
    public enum GridStatus {
        /**
         * 表格初始状态
         */
        NORMAL,
        /**
         * 表格项等待删除的状态
         */
        DELETE
    }

    /**
     * Per-tile state; the selected flag chooses both the background colours and the drawable name
     * prefix.
     */
    public class TempDataModel {
        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String productId;
        public String label;
        public boolean selected;
        public String saveValue;

        /**
         * Appends the fixed suffix 1 instead of the product id, and is used when the id is
         * missing, empty or the string "null".
         */
        public String getDefaultImageName() {
            if (this.selected) {
                return "select_product_" + 1;
            } else {
                return "noselect_product_" + 1;
            }
        }

        /**
         * Builds a drawable name from selection state and id; for example, productId "7" gives
         * "select_product_7" when selected and "noselect_product_7" otherwise.
         */
        public String getImageName() {
            if (this.selected) {
                return "select_product_" + this.productId;
            } else {
                return "noselect_product_" + this.productId;
            }
        }
    }


    /**
     * Uses the position equal to models.size() as the add tile, and flips status on long press,
     * re-binding all tiles so the delete icons show or hide together.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {

        public GridStatus status = GridStatus.NORMAL;
        public LayoutInflater inflater;
        public final List<TempDataModel> models;
        public int layoutId;

        public ProductAdapter(Context context,  int itemLayoutId,
                              List<TempDataModel> list) {
            this.inflater = LayoutInflater.from(context);
            this.layoutId = itemLayoutId;
            this.models = list;
        }

        @Override
        public ProductAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProductAdapter.Holder(this.inflater.inflate(this.layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(ProductAdapter.Holder holder, final int position) {
            try {
                // getItemCount adds one to the model count, so this position has no model and is
                // drawn as the add tile.
                if (position == getItemCount() - 1) {
                    // 最后一项是“添加”按钮
                    holder.getTextView().setVisibility(View.INVISIBLE);
                    holder.getDeleteIcon().setVisibility(View.GONE);
                    holder.getContainer().setBackground(ResourcesManager.getDrawableByName("bg_add_product_item"));
                    // Resource id 0 clears the image, so a recycled holder that showed a product
                    // icon doesn't keep it on the add tile.
                    holder.getImageView().setImageResource(0);
                    // Works only when the strip is enabled and not in delete mode; the outside row
                    // listener decides what adding means.
                    holder.getContainer().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mProductRV.isEnabled() && ProductAdapter.this.status == GridStatus.NORMAL) {
                                try {
                                    getRowEventListener(ProductTypeLayoutProvider.this).onRowClicked(getRowPlaceInfo(ProductTypeLayoutProvider.this));
                                } catch (FormModelNullException e) {
                                    e.printStackTrace();
                                    Log.e(ProductTypeLayoutProvider.class.getSimpleName(), "onRowClick error...");
                                }
                            }
                        }
                    });
                } else {
                    // Final so that the listeners below can read this tile's selected flag when
                    // they fire.
                    final ProductTypeLayoutProvider.TempDataModel model = models.get(position);
                    holder.getTextView().setVisibility(View.VISIBLE);
                    holder.getTextView().setText(nullToEmpty(model.label));
                    if (model.selected) {
                        holder.getContainer().setBackground(ResourcesManager.getDrawableByName("shape_corner_with_bolder_blue"));
                        holder.getTextView().setTextColor(ResourcesManager.getColor(R.color.white));
                    } else {
                        holder.getContainer().setBackground(ResourcesManager.getDrawableByName("shape_corner_with_bolder"));
                        holder.getTextView().setTextColor(ResourcesManager.getColor(R.color.black));
                    }
                    holder.getContainer().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!mProductRV.isEnabled()) {
                                return;
                            }
                            // A tap on an already selected tile does nothing; only an unselected
                            // tile reports its position.
                            if (ProductAdapter.this.status == GridStatus.NORMAL) {
                                if (!model.selected) {
                                    if (getBusinessProductListener(ProductTypeLayoutProvider.this) != null) {
                                        getBusinessProductListener(ProductTypeLayoutProvider.this).onProductPositionChanged(position);
                                    }
                                }
                            } else if (ProductAdapter.this.status == GridStatus.DELETE) {
                                ProductAdapter.this.status = GridStatus.NORMAL;
                                ProductAdapter.this.notifyDataSetChanged();
                            }
                        }
                    });
                    // Returns true even when disabled, which consumes the long press so no click
                    // follows it.
                    holder.getContainer().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (!mProductRV.isEnabled()) {
                                return true;
                            }
                            if (ProductAdapter.this.status == GridStatus.NORMAL) {
                                ProductAdapter.this.status = GridStatus.DELETE;
                            } else {
                                ProductAdapter.this.status = GridStatus.NORMAL;
                            }
                            ProductAdapter.this.notifyDataSetChanged();
                            return true;
                        }
                    });

                    // The id map is sent to the listener before removeObject deletes it, then
                    // position 0 is reported, and only then are the lists trimmed and delete mode
                    // left.
                    holder.getDeleteIcon().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!mProductRV.isEnabled()) {
                                return;
                            }
                            if (status == GridStatus.DELETE) {
                                if (getBusinessProductListener(ProductTypeLayoutProvider.this) != null) {
                                    getBusinessProductListener(ProductTypeLayoutProvider.this).onProductSelected((Map) getIdMapList(ProductTypeLayoutProvider.this).get(position));
                                    getBusinessProductListener(ProductTypeLayoutProvider.this).onProductPositionChanged(0);
                                }
                                removeObjectAt(ProductTypeLayoutProvider.this, position);
                                status = GridStatus.NORMAL;
                                notifyDataSetChanged();
                            }
                        }
                    });

                    // Delete icons follow the shared status, so notifyDataSetChanged after a
                    // status change updates every tile.
                    switch (status) {
                        case NORMAL:
                            holder.getDeleteIcon().setVisibility(View.GONE);
                            break;
                        case DELETE:
                            holder.getDeleteIcon().setVisibility(View.VISIBLE);
                            break;
                        default:
                            holder.getDeleteIcon().setVisibility(View.GONE);
                            break;
                    }

                    // The string "null" comes from String.valueOf on a missing key in
                    // fillRenderList; both it and an empty id fall back to the default image name.
                    if (model.getProductId().equals("null")) {
                        holder.getImageView().setImageDrawable(ResourcesManager.getDrawableByName(model.getDefaultImageName()));
                    } else if (!TextUtils.isEmpty(model.getProductId())) {
                        holder.getImageView().setImageDrawable(ResourcesManager.getDrawableByName(model.getImageName()));
                    } else {
                        holder.getImageView().setImageDrawable(ResourcesManager.getDrawableByName(model.getDefaultImageName()));
                    }


                }
            } catch (Resources.NotFoundException e) {
                // A missing drawable or colour is only logged, so one bad resource doesn't stop
                // the list from binding.
                e.printStackTrace();
                Log.e(ProductAdapter.class.getName(), "onBindViewHolder Image Res NotFoundException ....");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(ProductAdapter.class.getName(), "onBindViewHolder error ....");
            }
        }

        @Override
        public int getItemCount() {
            // Adds one for the add tile; a null model list gives 0, which means no add tile
            // either.
            return this.models == null ? 0 : this.models.size() + 1;
        }

        /**
         * Looks up the tile's views once so each bind only sets their state.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public TextView textView;
            public ImageView imageView;
            public ImageView deleteIcon;
            public RelativeLayout container;
            public View rootView;

            public TextView getTextView() {
                return this.textView;
            }

            public ImageView getImageView() {
                return this.imageView;
            }

            public ImageView getDeleteIcon() {
                return this.deleteIcon;
            }

            public RelativeLayout getContainer() {
                return this.container;
            }

            public Holder(View itemView) {
                super(itemView);
                this.textView = (TextView) itemView.findViewById(R.id.text);
                TextView textView1 = (TextView) itemView.findViewById(R.id.text1);
                this.imageView = (ImageView) itemView.findViewById(R.id.img);
                this.deleteIcon = (ImageView) itemView.findViewById(R.id.del);
                this.container = (RelativeLayout) itemView.findViewById(R.id.ll_grid_item_container);
                this.rootView = itemView.findViewById(R.id.rootLayout);
                this.rootView = itemView;
            }
        }
    }


    /**
     * Does nothing when there are no id maps. Otherwise it removes the same index from the id,
     * label and render lists, then sends the remaining id maps and one map per label, keyed by
     * getDisplayRowKey, to the watcher. For example, labels [A, B, C] with position 1 removed give
     * [{key=A}, {key=C}].
     */
    private void removeObject(int position) {
        if (mIdMapList != null && mIdMapList.size() > 0) {
            mIdMapList.remove(position);
            mLabelList.remove(position);
            mRenderModels.remove(position);
            List<Map<String, Object>> labelMapList = new ArrayList<>();
            for (int index = 0; index < mLabelList.size(); index++) {
                Map<String, Object> labelMap = new HashMap<>();
                labelMap.put(getDisplayRowKey(), mLabelList.get(index));
                labelMapList.add(labelMap);
            }
            mWatcher.onResultChanged(mIdMapList, labelMapList);
        }

    }


    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowInfo) {
        // Stored only so the add tile can pass it to onRowClicked.
        mRowPlaceInfo = rowInfo;
    }

    @Override
    public void resultWatcher(RowResultWatcher widgetResultWatcher) {
        mWatcher = widgetResultWatcher;
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener rowEventListener) {
        mRowEventListener = rowEventListener;
    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType failedType) {
        // NOT_NULL failures always get the fixed empty-value text; every other type uses the
        // model's constraint toast when it is non-null and non-empty, and the default format text
        // otherwise.
        if (failedType == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else {
            if (mNativeFormRowModel.getConstraintFailedToast() != null && !mNativeFormRowModel.getConstraintFailedToast().equals("")) {
                showErrorInfo(mNativeFormRowModel.getConstraintFailedToast());
            } else {
                showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
            }
        }
    }

    /**
     * 展示错误信息的方法
     *
     * @param errorInfo 错误信息
     */
    private void showErrorInfo(String errorInfo) {
        // The row must already be attached, because getParent() is used without a null check.
        mErrorTextView.setText(errorInfo);
        // 如果产生错误，让父布局聚焦到此条表单项组件
        mOuterLayout.getParent().requestChildFocus(mOuterLayout, mOuterLayout);
    }

    @Override
    public void setRowVisibility(boolean isVisiable) {
        // GONE rather than INVISIBLE, so a hidden row takes no space in the form.
        if (isVisiable) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Static accessors that the adapter's anonymous listeners use to reach the enclosing
     * provider's fields and removal logic.
     */
    public static FormParseManager.FormBusinessProductListener getBusinessProductListener(ProductTypeLayoutProvider provider) {
        return provider.mFBPListenter;
    }

    public static List getIdMapList(ProductTypeLayoutProvider provider) {
        return provider.mIdMapList;
    }

    public static FormParseManager.RowEventListener getRowEventListener(ProductTypeLayoutProvider provider) {
        return provider.mRowEventListener;
    }

    public static RowPlaceInfo getRowPlaceInfo(ProductTypeLayoutProvider provider) {
        return provider.mRowPlaceInfo;
    }

    /**
     * Delegates to removeObject, so the same empty-list check and watcher call apply.
     */
    public static void removeObjectAt(ProductTypeLayoutProvider provider, int position) {
        provider.removeObject(position);
    }


}
