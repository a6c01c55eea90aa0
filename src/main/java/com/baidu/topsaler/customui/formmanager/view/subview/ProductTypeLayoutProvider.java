/*
 * Renders one form row as a sideways strip of product tiles, followed by a trailing add tile.
 * initView must run first, because bindData writes into the views it caches. bindData reads labels
 * and save maps from the row model, fillRenderList pairs them by index into TempDataModel entries,
 * and renderRV hands that same list to a new ProductAdapter. Taps are forwarded to the row event
 * listener (add tile) or the business product listener (product tiles). A long press toggles a
 * delete mode shared by all tiles, and deleting removes the entry from three index-aligned lists
 * before the watcher receives the remaining data.
 */
package com.baidu.topsaler.customui.formmanager.view.subview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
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

import com.baidu.commonkit.app.ResourcesManager;
import com.baidu.commonkit.util.Log;
import com.baidu.topsaler.customui.R;
import com.baidu.topsaler.customui.formmanager.manager.FormParseManager;
import com.baidu.topsaler.customui.formmanager.manager.NativeFormRowModel;
import com.baidu.topsaler.customui.formmanager.manager.RowPlaceInfo;
import com.baidu.topsaler.customui.formmanager.manager.RowResultWatcher;
import com.baidu.topsaler.customui.formmanager.manager.RowValidator;
import com.baidu.topsaler.customui.formmanager.manager.exception.FormModelNullException;
import com.baidu.topsaler.customui.formmanager.view.RowLayoutProvider;
import com.baidu.topsaler.customui.formmanager.view.style.LayoutProviderStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FileName: ProductTypeLayoutProvider
 * 产品类型选择控件
 */
public class ProductTypeLayoutProvider implements RowLayoutProvider, Serializable {

    /**
     * 未配置保存的key时使用的默认键
     * 如{prodType:"1"}
     */
    private static String DEFAULT_VALUE_KEY = "prodType";

    /**
     * Index used to read the first entry of the save keys, the display keys and the display
     * values.
     */
    private static int DEFAULT_VALUE_INDEX = 0;

    /**
     * Labels from the model's display values; tile i shows label i.
     */
    private List<String> mLabelList;
    /**
     * Save maps from the model, matched to labels by index, so entry i must belong to label i or
     * deletes will report the wrong pair.
     */
    private List<Map<String, Object>> mIdMapList;

    private TextView mTitleTextView;
    private TextView mErrorTextView;
    private TextView mEssentialTextView;

    private Context mContext;

    private LinearLayout mOuterLayout;

    private RecyclerView mProductRV;

    private RowResultWatcher mWatcher;
    private NativeFormRowModel mNativeFormRowModel;
    private FormParseManager.RowEventListener mRowEventListener;
    private FormParseManager.FormBusinessProductListener mFBPListenter;
    private RowPlaceInfo mRowPlaceInfo;

    private static String TEXT_NULL_ERROR = "表单项不能为空";
    private static String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";

    /**
     * Set to true at the end of initView and reported through getInitViewFlag, so callers can tell
     * whether the views exist yet.
     */
    private boolean initFlag = false;
    /**
     * Only the entry at DEFAULT_VALUE_INDEX of each key list is ever read.
     */
    private List<String> displayKeys;
    private List<String> saveKeys;


    /**
     * The same list instance is given to the adapter, so clearing or removing entries here changes
     * what the adapter shows on its next refresh.
     */
    private List<TempDataModel> mRenderModels = new ArrayList<>();

    @Override
    public int layoutId(LayoutProviderStyle layoutProviderStyle) {
        return R.layout.form_item_product_select;
    }

    @Override
    public void bindData(NativeFormRowModel nativeFormRowModel) {

        // Every view field used below is set in initView; binding before it would hit null views.
        mNativeFormRowModel = nativeFormRowModel;
        mFBPListenter = nativeFormRowModel.getmFormBusinessProductListener();
        /** 初始化展示的值 */
        mLabelList = nativeFormRowModel.getDisplayMapValue();
        mIdMapList = mNativeFormRowModel.getSaveObjecMultiple();

        displayKeys = nativeFormRowModel.getDisplayRuleKey();
        saveKeys = nativeFormRowModel.getSaveRuleKey();
        /** 设置Label */
        mTitleTextView.setText(nativeFormRowModel.getLabel());
        /** 是否必填 */
        if (nativeFormRowModel.isEssential()) {
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }
        if (mNativeFormRowModel.getDisplayMapValue() != null && mNativeFormRowModel.getDisplayMapValue().size() > 0) {
            String value = mNativeFormRowModel.getDisplayMapValue().get(DEFAULT_VALUE_INDEX);
        }

        /** 处理数据 */
        try {
            // A failure is only logged, so rendering goes on with whatever entries were built
            // before the exception.
            fillRenderList();
        } catch (Exception e) {
            e.printStackTrace();
            Log.error(ProductTypeLayoutProvider.class.getSimpleName(), "fillRenderList error...");
        }


        try {
            renderRV();
        } catch (Exception e) {
            e.printStackTrace();
            Log.error(ProductTypeLayoutProvider.class.getSimpleName(), "renderRV error...");
        }


        /** 控制编辑 */
        setEditable(mNativeFormRowModel.isEnabled());

        // Each rebind starts with no error text shown.
        clearErrorInfo();
    }

    /***
     * 初始化横向列表
     */
    private void renderRV() throws Exception {
        // A new adapter is built on every bind, which also resets the delete mode to NORMAL.
        ProductAdapter mProductAdapter = new ProductAdapter(mContext, R.layout.product_recycler_item, mRenderModels);
        mProductRV.setAdapter(mProductAdapter);
        // The adapter holds one extra add tile after the products, so size - 1 is the last product
        // tile. With three products the count is four and the scroll target is position 2.
        mProductRV.getLayoutManager().scrollToPosition(mRenderModels.size() - 1);
    }

    /***
     * 根据保存的值及展示的值拼装数据
     */
    private void fillRenderList() throws Exception {
        /** 清空数据 */
        mRenderModels.clear();

        // Without save maps no tiles are built, and the adapter shows only the add tile.
        if (null == mIdMapList) {
            return;
        }
        // One unselected tile per label comes first; the save maps then fill these tiles in place
        // by index.
        for (String label : mLabelList) {
            TempDataModel tempDataModel = new TempDataModel();
            tempDataModel.selected = false;
            tempDataModel.label = label;
            mRenderModels.add(tempDataModel);
        }

        // Map i writes into tile i, so a list with more maps than labels throws here, leaving the
        // earlier tiles filled.
        for (int i = 0; i < mIdMapList.size(); i++) {
            Map<String, Object> mMap = mIdMapList.get(i);
            TempDataModel tempDataModel = mRenderModels.get(i);
            // Value and saveId both come from the same key. A map without that key gives the text
            // "null" through String.valueOf, which bindHolder treats as a placeholder icon.
            tempDataModel.setValue(String.valueOf(mMap.get(getDisplayRowKey())));
            tempDataModel.saveId = String.valueOf(mMap.get(getDisplayRowKey()));
        }
    }

    /**
     * 获取Json中用于保存的key 值
     */
    private String getDisplayRowKey() {

        // Returns the first save key unless it is empty. For example, saveKeys ["productId"] gives
        // "productId", while null, an empty list or [""] gives "prodType".
        if (saveKeys != null && saveKeys.size() > 0 && !TextUtils.isEmpty(saveKeys.get(DEFAULT_VALUE_INDEX))) {
            return saveKeys.get(DEFAULT_VALUE_INDEX);
        } else {
            return DEFAULT_VALUE_KEY;
        }
    }

    @Override
    public void resultWatcher(RowResultWatcher rowResultWatcher) {
        this.mWatcher = rowResultWatcher;
    }

    @Override
    public void initView(View view) {
        // Caches the row's views and sets up the product list; the layout comes from layoutId.
        mContext = view.getContext();
        mOuterLayout = (LinearLayout) view.findViewById(R.id.ll_outer);
        mTitleTextView = (TextView) view.findViewById(R.id.tv_title);
        mEssentialTextView = (TextView) view.findViewById(R.id.tv_essential);
        mProductRV = (RecyclerView) view.findViewById(R.id.rv_product_type);

        // A span count of 1 with HORIZONTAL orientation lays all tiles out in one row that scrolls
        // sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        mProductRV.setLayoutManager(gridLayoutManager);
        mProductRV.setItemAnimator(new DefaultItemAnimator());
        mProductRV.setHasFixedSize(false);
        mProductRV.setNestedScrollingEnabled(false);

        mErrorTextView = (TextView) view.findViewById(R.id.tv_error_info);
        initFlag = true;

    }

    @Override
    public void setRowVisibility(boolean visibility) {
        // GONE on the outer layout hides the whole row, title and error text included.
        if (visibility) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener rowEventListener) {
        mRowEventListener = rowEventListener;
    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType failedType) {
        // An empty value always gets the fixed message. Any other failure uses the row's
        // constraint toast when it is non-empty, and otherwise the default format message.
        if (failedType == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else {
            // 有自定义提示信息时使用该信息
            if (mNativeFormRowModel.getConstraintFailedToast() != null && !mNativeFormRowModel.getConstraintFailedToast().equals("")) {
                showErrorInfo(mNativeFormRowModel.getConstraintFailedToast());
            } else {
                // 否则使用默认提示
                showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
            }
        }
    }

    @Override
    public void setSwipeDeleteEnable(boolean swipeDeleteEnable) {

    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {
        mRowPlaceInfo = rowPlaceInfo;
    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    /**
     * Builds one display map (first display key → label) and one save map (first save key →
     * saveId), each wrapped in a one-element list. If a key list is empty, its map is sent empty.
     */
    private void updateResult(TempDataModel tempDataModel) {
        Map<String, Object> resultMap = new HashMap<>();
        Map<String, Object> resultMap2 = new HashMap<>();
        if (displayKeys != null && displayKeys.size() > 0) {
            resultMap.put(displayKeys.get(DEFAULT_VALUE_INDEX), tempDataModel.label);
        }
        if (saveKeys != null && saveKeys.size() > 0) {
            resultMap2.put(saveKeys.get(DEFAULT_VALUE_INDEX), String.valueOf(tempDataModel.saveId));
        }

        List<Map<String, Object>> saveOjbMultiple = new ArrayList<>();
        saveOjbMultiple.add(resultMap2);

        List<Map<String, Object>> resultList = new ArrayList<>();
        resultList.add(resultMap);

        mWatcher.onResultChanged(saveOjbMultiple, resultList);
    }


    private void showErrorInfo(String error) {
        mErrorTextView.setText(error);
        // Asks the parent to give focus to this row, so a scrolling container can bring the error
        // message into view.
        mOuterLayout.getParent().requestChildFocus(mOuterLayout, mOuterLayout);
    }

    private void clearErrorInfo() {
        mErrorTextView.setText("");
    }

    /**
     * 允许或禁止编辑
     */
    private void setEditable(boolean editable) {

        // Only the list's enabled flag changes; every click handler checks isEnabled, which is
        // what blocks taps on a read-only row.
        mProductRV.setEnabled(editable);
    }

    /***
     * 删除列表数据
     */
    private void removeObject(int mPosition) {
        if (mIdMapList != null && mIdMapList.size() > 0) {
            // All three lists drop the same index to stay aligned. For example, labels [A, B, C]
            // with position 1 become [A, C].
            mIdMapList.remove(mPosition);
            mLabelList.remove(mPosition);
            mRenderModels.remove(mPosition);
            List<Map<String, Object>> resultList = new ArrayList<>();
            // The display result is rebuilt from the remaining labels, keyed by getDisplayRowKey,
            // which is the save key rather than a display key.
            for (int i = 0; i < mLabelList.size(); i++) {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put(getDisplayRowKey(), mLabelList.get(i));
                resultList.add(resultMap);
            }

            // The watcher receives the shortened save-map list itself along with the rebuilt label
            // maps.
            mWatcher.onResultChanged(mIdMapList, resultList);
        }
    }


    /**
     * Turns null or empty text into "", so a tile never shows a null label.
     */
    private static String processStr(String text) {
        if (TextUtils.isEmpty(text)) return "";
        return text;
    }

    /**
     * View state for one tile: label shown, saveId and value read from the save map, and a
     * selected flag that picks colours and icon names.
     */
    public class TempDataModel {
        public boolean selected;
        public String saveId;
        public String label;
        private String value;

        public String getValue() {
            return value;
        }

        /**
         * Selection picks the name prefix. For example, value "3" gives "select_product_3" when
         * selected and "noselect_product_3" when not.
         */
        public String getIconName() {
            if (selected) {
                return "select_product_" + value;
            }
            return "noselect_product_" + value;
        }

        /**
         * Same prefixes as getIconName, but always with the suffix 1, used when the value is
         * missing.
         */
        public String getPlaceholderIconName() {
            if (selected) {
                return "select_product_" + 1;
            }
            return "noselect_product_" + 1;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * NORMAL handles selection taps; DELETE shows the delete icon on every product tile.
     */
    public enum GridStatus {
        NORMAL,
        DELETE
    }

    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {

        private Context context;
        /**
         * One flag for the whole adapter, so a long press on any tile switches the mode for all
         * tiles.
         */
        private GridStatus status = GridStatus.NORMAL;
        private int layoutId;
        private final List<TempDataModel> models;
        private LayoutInflater inflater;

        public ProductAdapter(Context context, int layoutId, List<TempDataModel> models) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.layoutId = layoutId;
            this.models = models;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            bindHolder(holder, position);
        }

        public Holder createHolder(ViewGroup parent, int viewType) {
            return new Holder(inflater.inflate(layoutId, parent, false));
        }

        public void bindHolder(Holder holder, final int position) {
            try {
                // 最后一项为添加按钮
                if (position == this.getItemCount() - 1) {
                    holder.textView.setVisibility(View.INVISIBLE);
                    holder.deleteView.setVisibility(View.GONE);
                    holder.containerLayout.setBackground(ResourcesManager.getDrawable("bg_add_product_item"));
                    // Resource id 0 clears any image left from a recycled product tile.
                    holder.imageView.setImageResource(0);
                    holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The add tile reacts only while enabled and outside delete mode; it
                            // passes the row's place info to the row event listener.
                            if (mProductRV.isEnabled() && status == GridStatus.NORMAL) {
                                try {
                                    mRowEventListener.onRowClick(mRowPlaceInfo);
                                } catch (FormModelNullException e) {
                                    e.printStackTrace();
                                    Log.error(ProductTypeLayoutProvider.class.getSimpleName(), "onRowClick error...");
                                }

                            }
                        }
                    });
                    return;
                }

                // Final so the click listeners below read this tile's model, not one from a later
                // bind.
                final TempDataModel dataModel = models.get(position);

                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(processStr(dataModel.label));
                /** 设置背景，字体颜色 */
                if (dataModel.selected) {
                    holder.containerLayout.setBackground(ResourcesManager.getDrawable("shape_corner_with_bolder_blue"));
                    holder.textView.setTextColor(ResourcesManager.getColor(R.color.white));
                } else {
                    holder.containerLayout.setBackground(ResourcesManager.getDrawable("shape_corner_with_bolder"));
                    holder.textView.setTextColor(ResourcesManager.getColor(R.color.black));
                }

                holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mProductRV.isEnabled()) {
                            return;
                        }
                        if (status == GridStatus.NORMAL) {
                            // Tapping an already selected tile does nothing. Otherwise the
                            // listener gets the position; selected is not changed here.
                            if (!dataModel.selected) {
                                // 选择此项
                                if (mFBPListenter != null) {
                                    mFBPListenter.onProductSelect(position);
                                }
                            }
                        } else if (status == GridStatus.DELETE) {
                            // cancel delete status
                            status = GridStatus.NORMAL;
                            notifyDataSetChanged();
                        }
                    }
                });
                holder.containerLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!mProductRV.isEnabled()) {
                            // Returns true even when disabled, so the long press is consumed with
                            // no mode change.
                            return true;
                        }
                        // toggle delete status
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
                    public void onClick(View v) {
                        if (mProductRV.isEnabled() && status == GridStatus.DELETE) {
                            if (mFBPListenter != null) {
                                // The save map is read before removeObject drops it from
                                // mIdMapList. After the delete, the listener is also told to
                                // select the first product.
                                mFBPListenter.onProductDelete(mIdMapList.get(position));
                                mFBPListenter.onProductSelect(0);
                            }
                            /** 本地删除数据 */
                            removeObject(position);
                            // cancel delete status
                            status = GridStatus.NORMAL;
                            notifyDataSetChanged();
                        }
                    }
                });
                // Runs on every bind, so notifyDataSetChanged after a mode change shows or hides
                // the delete icon on all tiles together.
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

                // A save map without the key yields "null", and an empty value takes the next
                // branch; both use the placeholder icon.
                if (dataModel.getValue().equals("null")) {
                    holder.imageView.setImageDrawable(ResourcesManager.getDrawable(dataModel.getPlaceholderIconName()));
                } else {
                    if (!TextUtils.isEmpty(dataModel.getValue())) {
                        holder.imageView.setImageDrawable(ResourcesManager.getDrawable(dataModel.getIconName()));
                    } else {
                        holder.imageView.setImageDrawable(ResourcesManager.getDrawable(dataModel.getPlaceholderIconName()));
                    }

                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                Log.error(ProductAdapter.class.getName(), "onBindViewHolder Image Res NotFoundException ....");
            } catch (Exception e) {
                e.printStackTrace();
                Log.error(ProductAdapter.class.getName(), "onBindViewHolder error ....");
            }

        }

        @Override
        public int getItemCount() {
            // One more than the product count for the add tile, so an empty list still shows one
            // tile.
            return models == null ? 0 : models.size() + 1;
        }

        public class Holder extends RecyclerView.ViewHolder {
            private View rootView;
            private TextView textView;
            private TextView subTextView;
            private ImageView imageView;
            private ImageView deleteView;
            private RelativeLayout containerLayout;

            public Holder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.text);
                subTextView = (TextView) itemView.findViewById(R.id.text1);
                imageView = (ImageView) itemView.findViewById(R.id.img);
                deleteView = (ImageView) itemView.findViewById(R.id.del);
                containerLayout = (RelativeLayout) itemView.findViewById(R.id.ll_grid_item_container);
                rootView = itemView.findViewById(R.id.rootLayout);
                // Replaces the lookup above, so rootView always refers to the whole item view.
                rootView = itemView;

            }
        }
    }
}
