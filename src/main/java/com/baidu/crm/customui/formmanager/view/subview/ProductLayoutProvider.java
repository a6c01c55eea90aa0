/*
 * Renders a form row that lists the products supplied by the row model's business-product listener
 * as a single horizontal strip of tiles, followed by a trailing add tile. initView must run first
 * to find the views and configure the RecyclerView. bindData then reads the product maps, converts
 * them into TempDataModel entries and installs a fresh ProductAdapter. Tile taps never edit the
 * list directly: they report to the product listener or the row event listener, and store the
 * tapped position in a static field shared by every instance, which the next render scrolls to.
 */
package com.baidu.crm.customui.formmanager.view.subview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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

public class ProductLayoutProvider implements RowLayoutProvider, Serializable {
    /**
     * Set to true only at the end of initView and read back through getInitViewFlag.
     */
    private boolean initFlag = false;

    private static final String TEXT_NULL_ERROR = "表单项不能为空";
    private static final String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";

    // 记录当前选中位置
    private static int mCurrentSelectPos = 0;

    private NativeFormRowModel mNativeFormRowModel = null;
    private FormParseManager.RowEventListener mRowEventListener = null;
    private FormParseManager.FormBusinessProductListener mFBPListenter = null;
    /**
     * Raw product maps taken from the listener, each expected to hold productId, productSelect as
     * a Boolean, and productName; entry i here lines up with adapter position i.
     */
    private List<Map<String, Object>> mCacheList = null;

    private RecyclerView mProductRV = null;
    /**
     * Reused across renders: fillRenderList clears and refills this same list, and each new
     * adapter keeps a reference to it rather than a copy.
     */
    private List<TempDataModel> mRenderModels = new ArrayList<>();

    private RowPlaceInfo mRowPlaceInfo = null;

    private LinearLayout mOuterLayout = null;
    private TextView mTitleTextView = null;
    private TextView mEssentialTextView = null;
    private TextView mErrorTextView = null;
    private RowResultWatcher mWatcher = null;
    /**
     * Only the first key of this list and of displayKeys is read, in updateResult.
     */
    private List<String> saveKeys = null;
    private List<String> displayKeys = null;
    private Context mContext;
    private static final String DEFAULT_VALUE_KEY = "prodType";
    private static final int DEFAULT_VALUE_INDEX = 0;

    /**
     * NORMAL lets taps select a product or open the add action; DELETE shows a delete button on
     * each product tile, and a long press switches between the two.
     */
    public enum GridStatus {
        NORMAL,
        DELETE;
    }

    @Override
    public void setRowVisibility(boolean isVisible) {
        if (isVisible) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(NativeFormRowModel formRowModel) {
        mNativeFormRowModel = formRowModel;
        // The listener is dereferenced without a null check, so the row model must carry one; the
        // views used below also require initView to have run.
        mFBPListenter = mNativeFormRowModel.getmFormBusinessProductListener();
        mCacheList = mFBPListenter.getProductList();
        displayKeys = mNativeFormRowModel.getDisplayRuleKey();
        saveKeys = mNativeFormRowModel.getSaveRuleKey();
        // required
        mTitleTextView.setText(mNativeFormRowModel.getLabel());
        if (mNativeFormRowModel.isEssential()) {
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }

        if (mNativeFormRowModel.getDisplayMapValue() != null && mNativeFormRowModel
                .getDisplayMapValue().size() > 0) {
            String value = mNativeFormRowModel.getDisplayMapValue().get(DEFAULT_VALUE_INDEX); //找到Value
        }

        // The two steps are guarded separately, so if conversion fails partway, renderRV still
        // shows the entries converted before the failure.
        try {
            fillRenderList();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(ProductLayoutProvider.class.getSimpleName(), "fillRenderList error");
        }

        try {
            renderRV();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(ProductLayoutProvider.class.getSimpleName(), "renderRV error");
        }

        // enable
        setEditable(mNativeFormRowModel.isEnabled());
        // Wipes any message left by an earlier validation failure whenever the row is rebound.
        clearErrorInfo();
    }

    /**
     * Builds one model per map, in order. Example: {productId: 12, productSelect: true,
     * productName: "A"} becomes id "12", selected, image suffix "12". A missing productSelect
     * makes the unboxing cast throw, while a missing productId becomes the text "null".
     */
    private void fillRenderList() throws Exception {
        this.mRenderModels.clear();
        if (mCacheList == null) {
            return;
        }

        for (int i = 0; i < mCacheList.size(); ++i) {
            Map<String, Object> tempMap = mCacheList.get(i);
            TempDataModel tempDataModel = new TempDataModel();
            tempDataModel.productId = String.valueOf(tempMap.get("productId"));
            tempDataModel.selected = (boolean) tempMap.get("productSelect");
            tempDataModel.setImageSuffix(String.valueOf(tempMap.get("productId")));
            tempDataModel.productName = (String) tempMap.get("productName");
            this.mRenderModels.add(tempDataModel);
        }
    }

    /**
     * Removes the map from the list object the listener handed over, then rebuilds the models and
     * adapter. An index outside the list throws from remove, which sits outside the try block.
     */
    private void removeObject(int index) {
        if (mCacheList != null && mCacheList.size() > 0) {
            mCacheList.remove(index);
            try {
                fillRenderList();
                renderRV();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(ProductLayoutProvider.class.getSimpleName(), "removeObject error");
            }
        }
    }

    // 将选中产品的展示值与保存值回传给结果监听
    private void updateResult(TempDataModel model) {
        // Each side is sent as a one-element list holding one map. When a key list is null or
        // empty, that map stays empty but is still sent. mWatcher must already be set through
        // resultWatcher.
        Map<String, Object> displayMap = new HashMap<>();
        Map<String, Object> saveMap = new HashMap<>();
        if (displayKeys != null && displayKeys.size() > 0) {
            displayMap.put(displayKeys.get(0), model.productName);
        }
        if (saveKeys != null && saveKeys.size() > 0) {
            saveMap.put(saveKeys.get(0), String.valueOf(model.productId));
        }
        List<Map<String, Object>> saveList = new ArrayList<>();
        saveList.add(saveMap);
        List<Map<String, Object>> displayList = new ArrayList<>();
        displayList.add(displayMap);
        mWatcher.onResultChanged(saveList, displayList);
    }

    /**
     * A new adapter is created on every render, which also resets the delete mode to NORMAL. The
     * scroll target is the static position left by the most recent tap on any instance.
     */
    private void renderRV() throws Exception {
        ProductAdapter productAdapter = new ProductAdapter(mContext, R.layout.product_recycler_item,
                mRenderModels);
        mProductRV.setAdapter(productAdapter);
        mProductRV.getLayoutManager().scrollToPosition(mCurrentSelectPos);
    }

    public class TempDataModel {
        public String productId;
        public String productName;
        public boolean selected;
        public String imageSuffix;

        public TempDataModel() {
        }

        /**
         * Example: a selected model with suffix "12" yields "select_product_12", and an unselected
         * one yields "noselect_product_12". The result is never empty.
         */
        public String getImageName() {
            return selected ? ("select_product_" + imageSuffix) :
                    ("noselect_product_" + imageSuffix);
        }

        public void setImageSuffix(String imageIndex) {
            this.imageSuffix = imageIndex;
        }
    }

    @Override
    public void setSwipeDeleteEnable(boolean isSwipeDeleteOrNot) {
    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType variable) {
        // NOT_NULL always gets the fixed message. Every other failure type uses the model's
        // constraint toast when it is non-empty, and the default format message otherwise.
        if (variable == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else if (mNativeFormRowModel.getConstraintFailedToast() != null && !mNativeFormRowModel
                .getConstraintFailedToast().equals("")) {
            showErrorInfo(mNativeFormRowModel.getConstraintFailedToast());
        } else {
            showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
        }
    }

    @Override
    public void initView(View root) {
        this.mContext = root.getContext();

        mOuterLayout = root.findViewById(R.id.ll_outer);
        mTitleTextView = root.findViewById(R.id.tv_title);
        mEssentialTextView = root.findViewById(R.id.tv_essential);
        mProductRV = root.findViewById(R.id.rv_product_type);

        // A span count of 1 in horizontal orientation puts all tiles in one row that scrolls
        // sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(root.getContext(), 1,
                RecyclerView.HORIZONTAL, false);
        mProductRV.setLayoutManager(layoutManager);
        mProductRV.setItemAnimator(new DefaultItemAnimator());
        mProductRV.setHasFixedSize(false);
        mProductRV.setNestedScrollingEnabled(false);
        mErrorTextView = root.findViewById(R.id.tv_error_info);
        initFlag = true;
    }

    private void clearErrorInfo() {
        mErrorTextView.setText("");
    }

    private void showErrorInfo(String text) {
        mErrorTextView.setText(text);
        // Asking the parent to give focus to the row lets a scrolling container bring the error
        // into view. The row must be attached, or getParent returns null.
        ViewParent parent = mOuterLayout.getParent();
        parent.requestChildFocus(mOuterLayout, mOuterLayout);
    }

    @Override
    public int layoutId(LayoutProviderStyle style) {
        return R.layout.form_item_product_select;
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo info) {
        mRowPlaceInfo = info;
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener listener) {
        mRowEventListener = listener;
    }

    /**
     * Static, so the value is shared by all instances and survives rebinding.
     */
    public static void setCurrentSelectPos(int pos) {
        mCurrentSelectPos = pos;
    }

    @Override
    public void resultWatcher(RowResultWatcher watcher) {
        mWatcher = watcher;
    }

    private void setEditable(boolean enabled) {
        // Only the flag is set here. Disabling a RecyclerView does not block clicks on its
        // children, so every tile handler checks isEnabled itself.
        mProductRV.setEnabled(enabled);
    }

    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {
        /**
         * Per-adapter state. Because each render builds a new adapter, delete mode never carries
         * over a rebind.
         */
        public GridStatus status = GridStatus.NORMAL;

        public final List<TempDataModel> models;
        public LayoutInflater inflater;
        public int layoutId;

        public ProductAdapter(Context context, int layoutId,
                              List<TempDataModel> dataModels) {
            this.inflater = LayoutInflater.from(context);
            this.layoutId = layoutId;
            this.models = dataModels;
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView textView;
            public ImageView imageView;
            public ImageView deleteView;
            public RelativeLayout container;
            public View rootView;

            public Holder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.text);
                TextView textView1 = (TextView) itemView.findViewById(R.id.text1);
                imageView = (ImageView) itemView.findViewById(R.id.img);
                deleteView = itemView.findViewById(R.id.del);
                container = (RelativeLayout) itemView.findViewById(R.id.ll_grid_item_container);
                rootView = itemView.findViewById(R.id.rootLayout);
                rootView = itemView;
            }
        }

        @Override
        public int getItemCount() {
            // One slot beyond the models holds the add tile. Example: 3 products give 4 items,
            // with positions 0–2 as products and 3 as the add tile. A null list gives 0, so not
            // even the add tile is shown.
            return this.models == null ? 0 : this.models.size() + 1;
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            try {
                // The last position is always the add tile, whatever the model count.
                if (position == getItemCount() - 1) {
                    holder.textView.setVisibility(View.INVISIBLE);
                    holder.deleteView.setVisibility(View.GONE);

                    holder.container.setBackground(
                            ResourcesManager.getDrawableByName(
                                    "bg_add_product_item"));

                    // Clears any product image left behind when this holder was last used for a
                    // product tile.
                    holder.imageView.setImageResource(0);
                    // The add tile only responds when the row is enabled and not in delete mode.
                    // It forwards the row's place info to the row event listener.
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mProductRV.isEnabled() && status == GridStatus.NORMAL) {
                                try {
                                    mRowEventListener.onRowClicked(mRowPlaceInfo);
                                    // The stored position equals the product count, so the next
                                    // render scrolls to the end of the strip.
                                    setCurrentSelectPos(position);
                                } catch (FormModelNullException e) {
                                    e.printStackTrace();
                                    Log.e(ProductLayoutProvider.class.getSimpleName(),
                                            "onRowClick error...");
                                }
                            }
                        }
                    });
                } else {
                    final TempDataModel model = models.get(position);
                    holder.textView.setVisibility(View.VISIBLE);
                    holder.textView.setText(displayText(model.productName));

                    if (model.selected) {
                        holder.container.setBackground(
                                ResourcesManager.getDrawableByName(
                                        "shape_corner_with_bolder_blue"));
                        holder.textView.setTextColor(ResourcesManager.getColor(
                                R.color.white));
                    } else {
                        holder.container.setBackground(
                                ResourcesManager.getDrawableByName("shape_corner_with_bolder"));
                        holder.textView.setTextColor(ResourcesManager.getColor(R.color.black));
                    }

                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!mProductRV.isEnabled()) {
                                return;
                            }
                            if (status == GridStatus.NORMAL) {
                                // Tapping the tile that is already selected does nothing. The
                                // adapter never flips selected flags itself; new flags arrive only
                                // through a later bindData.
                                if (!model.selected && mFBPListenter != null) {
                                    setCurrentSelectPos(position);
                                    mFBPListenter.onProductPositionChanged(position);//在这里点击产品切换
                                }
                            } else if (status == GridStatus.DELETE) {
                                status = GridStatus.NORMAL;
                                notifyDataSetChanged();
                            }
                        }
                    });

                    // Returning true consumes the long press, so no click fires after it. This
                    // happens even when the row is disabled, where nothing else changes.
                    holder.container.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (!mProductRV.isEnabled()) {
                                return true;
                            }
                            if (status == GridStatus.NORMAL) {
                                status = GridStatus.DELETE;
                            } else {
                                status = GridStatus.NORMAL;
                            }
                            notifyDataSetChanged();
                            return true;
                        }
                    });

                    holder.deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The delete button acts only in delete mode. It hands the raw map at
                            // this position to onProductSelected, reports position 0, and resets
                            // the stored scroll position to 0.
                            if (mProductRV.isEnabled() && status == GridStatus.DELETE) {
                                if (null != mFBPListenter) {
                                    mFBPListenter.onProductSelected(mCacheList.get(position));
                                    mFBPListenter.onProductPositionChanged(0);
                                    setCurrentSelectPos(0);
                                    status = GridStatus.NORMAL;
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });

                    // Visibility is set on every bind because holders are recycled between
                    // positions.
                    switch (status) {
                        case NORMAL:
                            holder.deleteView.setVisibility(View.GONE);
                            break;
                        case DELETE:
                            holder.deleteView.setVisibility(View.VISIBLE);
                            break;
                        default:
                            holder.deleteView.setVisibility(View.GONE);

                            break;
                    }

                    if (!TextUtils.isEmpty(model.getImageName())) {
                        holder.imageView.setImageDrawable(
                                ResourcesManager.getDrawableByName(model.getImageName()));
                    }
                }
            } catch (Exception e) {
                // A failure while binding one tile is only logged, so that tile may stay partly
                // bound while the others render normally.
                e.printStackTrace();
                Log.e(ProductAdapter.class.getName(),
                        "onBindViewHolder error ....");
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false leaves attaching the inflated view to the RecyclerView.
            Holder holder = new Holder(inflater.inflate(layoutId, parent, false));
            return holder;
        }
    }

    /**
     * Maps null or empty text to "" so setText on a tile never receives null.
     */
    private static String processStr(String orig) {
        if (TextUtils.isEmpty(orig)) {
            return "";
        } else {
            return orig;
        }
    }

    public static String displayText(String value) {
        String result = processStr(value);
        return result;
    }

    @Override
    public boolean getInitViewFlag() {
        // Becomes true once initView has found the views.
        return this.initFlag;
    }
}
