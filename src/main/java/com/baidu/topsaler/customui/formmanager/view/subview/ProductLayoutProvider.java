/*
 * Renders one form row that lets the user pick a product from a horizontally scrolling, single-row
 * grid of cards, followed by a trailing "add" card. initView must run before bindData, because
 * bindData and the helpers it calls use the views that initView looks up. bindData pulls the
 * product maps from the model's product listener and converts them into TempDataModel items in
 * fillRenderList. renderRV then attaches a fresh ProductAdapter over those items. Card taps are
 * forwarded to the product listener, or to the row event listener for the add card. The last
 * touched position is kept in a static field that every instance shares and is reused for
 * scrolling on the next render.
 */
package com.baidu.topsaler.customui.formmanager.view.subview;

import android.content.Context;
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
 * 产品类型选择布局提供器
 */
public class ProductLayoutProvider implements RowLayoutProvider, Serializable {

    /**
     * 删除按钮状态
     */
    public enum GridStatus {
        /**
         * In DELETE every product card shows its delete badge, and a plain tap on a card only
         * leaves the mode instead of selecting.
         */
        NORMAL, DELETE
    }

    /**
     * 列表的Adapter
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {

        private Context context;
        /**
         * Mode is held per adapter, and renderRV builds a new adapter on every bind, so a rebind
         * always starts back in NORMAL.
         */
        private GridStatus gridStatus = GridStatus.NORMAL;
        private LayoutInflater inflater;
        private int layoutRes;
        /**
         * Holds the provider's mRenderModels list by reference; fillRenderList clears and refills
         * that same list, so the adapter's positions 0..size-1 match mCacheList indexes one to
         * one.
         */
        private final List<TempDataModel> models;

        public ProductAdapter(Context context, int layoutRes, List<TempDataModel> models) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.layoutRes = layoutRes;
            this.models = models;
        }

        /**
         * Each cell is inflated without attaching it to the parent, because RecyclerView attaches
         * the cell itself.
         */
        public Holder createHolder(ViewGroup parent, int viewType) {
            return new Holder(inflater.inflate(layoutRes, parent, false));
        }

        public void bindHolder(final Holder holder, final int position) {

            // Any binding failure is logged and swallowed, which can leave a recycled cell showing
            // part of its old state.
            try {

                // 最后一项为“添加”按钮
                if (position == getItemCount() - 1) {
                    // The add card reuses the product cell layout, so the text is hidden, the
                    // badge removed and the image cleared. A recycled holder may still carry a
                    // product's state.
                    holder.textView.setVisibility(View.INVISIBLE);
                    holder.deleteView.setVisibility(View.GONE);
                    holder.containerView.setBackground(ResourcesManager.getDrawable("bg_add_product_item"));
                    holder.imageView.setImageResource(0);
                    holder.containerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps on the add card are ignored while the list is disabled or in
                            // delete mode.
                            if (mProductRV.isEnabled() && gridStatus == GridStatus.NORMAL) {
                                try {
                                    mRowEventListener.onRowClick(mRowPlaceInfo);
                                    // The add card's index is stored so the next renderRV scrolls
                                    // back to the end of the list.
                                    mCurrentSelectPos = position;
                                } catch (FormModelNullException e) {
                                    e.printStackTrace();
                                    Log.error(ProductLayoutProvider.class.getSimpleName(),
                                            "onRowClick error...");
                                }

                            }
                        }
                    });
                    return;
                }


                final TempDataModel model = models.get(position);
                // The text is made visible again because this holder may last have been bound as
                // the add card, which hides it.
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(processStr(model.productName));
                if (model.selected) {
                    holder.containerView.setBackground(ResourcesManager.getDrawable("shape_corner_with_bolder_blue"));
                    holder.textView.setTextColor(ResourcesManager.getColor(R.color.white));
                } else {
                    holder.containerView.setBackground(ResourcesManager.getDrawable("shape_corner_with_bolder"));
                    holder.textView.setTextColor(ResourcesManager.getColor(R.color.black));
                }

                holder.containerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A disabled list makes every tap a no-op; selection and delete-mode
                        // changes both stop here.
                        if (!mProductRV.isEnabled()) {
                            return;
                        }
                        if (gridStatus == GridStatus.NORMAL) {
                            // Tapping an already selected card does nothing. A selection is only
                            // reported when a product listener exists, and the stored position is
                            // updated only in that case.
                            if (!model.selected) {
                                if (ProductLayoutProvider.this.mFBPListenter != null) {
                                    mCurrentSelectPos = position;
                                    ProductLayoutProvider.this.mFBPListenter.onProductSelected(position);
                                }
                            }
                        } else if (gridStatus == GridStatus.DELETE) {
                            // In delete mode a tap only returns to NORMAL, and the full redraw
                            // hides the badges on all cells.
                            gridStatus = GridStatus.NORMAL;
                            notifyDataSetChanged();
                        }
                    }
                });


                holder.containerView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!mProductRV.isEnabled()) {
                            // Returns true even when disabled, so the long press is always
                            // consumed and no click follows it.
                            return true;
                        }
                        // Each long press toggles between NORMAL and DELETE for the whole list,
                        // not only for the pressed card.
                        if (gridStatus == GridStatus.NORMAL) {
                            gridStatus = GridStatus.DELETE;
                        } else {
                            gridStatus = GridStatus.NORMAL;
                        }

                        notifyDataSetChanged();
                        return true;
                    }
                });

                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete badge works only in delete mode and only when a product
                        // listener exists.
                        if (mProductRV.isEnabled() && gridStatus == GridStatus.DELETE) {
                            if (ProductLayoutProvider.this.mFBPListenter != null) {
                                // The source map is taken from mCacheList at the same position,
                                // which relies on the render list matching it one to one. After
                                // the deletion, position 0 is reported as selected and stored for
                                // scrolling.
                                ProductLayoutProvider.this.mFBPListenter.onProductDeleted(ProductLayoutProvider.this.mCacheList.get(position));
                                ProductLayoutProvider.this.mFBPListenter.onProductSelected(0);
                                mCurrentSelectPos = 0;
                                gridStatus = GridStatus.NORMAL;
                                notifyDataSetChanged();
                            }
                        }
                    }
                });

                // Badge visibility is set on every bind, since recycled holders keep whatever
                // visibility they had before.
                switch (gridStatus) {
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

                // getImageName always returns a prefixed name, so this branch runs for every
                // product card.
                if (!TextUtils.isEmpty(model.getImageName())) {
                    holder.imageView.setImageDrawable(ResourcesManager.getDrawable(model.getImageName()));
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.error(ProductAdapter.class.getName(), "onBindViewHolder error ....");
            }

        }

        @Override
        public int getItemCount() {
            // One extra slot for the add card; for example, 3 products give 4 cells with the add
            // card at position 3. A null list gives 0 cells and no add card.
            return models == null ? 0 : models.size() + 1;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * Caches the child views of one cell so binding does not repeat the id lookups.
         */
        public class Holder extends RecyclerView.ViewHolder {
            private TextView textView;
            private TextView secondTextView;
            private ImageView imageView;
            private ImageView deleteView;
            private RelativeLayout containerView;
            private View rootView;


            public Holder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.text);
                secondTextView = (TextView) itemView.findViewById(R.id.text1);
                imageView = (ImageView) itemView.findViewById(R.id.img);
                deleteView = (ImageView) itemView.findViewById(R.id.del);
                containerView = (RelativeLayout) itemView.findViewById(R.id.ll_grid_item_container);
                rootView = itemView.findViewById(R.id.rootLayout);
                this.rootView = itemView;
            }
        }
    }

    // 初始化是否完成，完成后设定RowLayoutProvider中的flag
    private boolean initFlag = false;

    /**
     * Static, so it is shared by every instance of this provider: a tap in one row changes where
     * the next renderRV in any row scrolls to.
     */
    private static int mCurrentSelectPos = 0;

    /**
     * Supplies the product maps and receives selection and deletion events; it is taken from the
     * bound model.
     */
    private FormParseManager.FormBusinessProductListener mFBPListenter;

    // 标题文本
    private TextView mTitleTextView;

    // 「必须」标记文本
    private TextView mEssentialTextView;

    // 错误描述
    private TextView mErrorTextView;

    // 外层布局
    private LinearLayout mOuterLayout;

    // RecyclerView
    private RecyclerView mProductRV;

    private static String DEFAULT_VALUE_KEY = "prodType";
    private static String TEXT_NULL_ERROR = "表单项不能为空";
    private static String TEXT_DEFAULT_CONSTRAINT_ERROR = "格式错误";

    // 默认取第一个值
    private static int DEFAULT_VALUE_INDEX = 0;


    // 当前行位置信息
    private RowPlaceInfo mRowPlaceInfo;

    // 行点击事件监听
    private FormParseManager.RowEventListener mRowEventListener;

    // 当前控件的监听器，用于交换数据
    private RowResultWatcher mWatcher;

    // 当前控件的Model数据
    private NativeFormRowModel mNativeFormRowModel;

    // 上下文
    private Context mContext;

    // 值Tag
    private List<String> displayKeys;

    private List<String> saveKeys;

    /**
     * Raw product maps from the listener, each read for the keys productId, productSelect and
     * productName.
     */
    private List<Map<String, Object>> mCacheList;

    /**
     * Rendering copy of mCacheList, rebuilt in place by fillRenderList and shared with the
     * adapter.
     */
    private List<TempDataModel> mRenderModels = new ArrayList<>();


    @Override
    public int layoutId(LayoutProviderStyle layoutProviderStyle) {
        return R.layout.form_item_product_select;
    }

    @Override
    public void bindData(NativeFormRowModel formModel) {

        this.mNativeFormRowModel = formModel;

        // The listener is used on the next line outside any try, so a model without a product
        // listener makes bindData throw a NullPointerException.
        this.mFBPListenter = formModel.getmFormBusinessProductListener();

        this.mCacheList = mFBPListenter.getProductList();

        displayKeys = formModel.getDisplayRuleKey();
        saveKeys = formModel.getSaveRuleKey();

        /* label and title */
        mTitleTextView.setText(formModel.getLabel());
        if (formModel.isEssential()) {
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }


        /* 回显productName */
        if (formModel.getDisplayMapValue() != null && formModel.getDisplayMapValue().size() > 0) {
            String productName = (String) formModel.getDisplayMapValue().get(DEFAULT_VALUE_INDEX);
        }

        // If conversion fails partway, the error is logged and rendering continues with the items
        // added so far.
        try {

            // 定义列表
            fillRenderList();

        } catch (Exception e) {
            e.printStackTrace();
            Log.error(ProductLayoutProvider.class.getSimpleName(), "fillRenderList error");
        }

        try {

            // renderRV
            renderRV();

        } catch (Exception e) {
            e.printStackTrace();
            Log.error(ProductLayoutProvider.class.getSimpleName(), "renderRV error");
        }


        // 可编辑
        setEditable(formModel.isEnabled());

        // clear错误信息
        clearErrorInfo();
    }

    /**
     * 渲染列表
     *
     * @throws Exception
     */
    private void renderRV() throws Exception {

        // A new adapter per call discards any delete mode that was active.
        ProductAdapter adapter = new ProductAdapter(mContext, R.layout.product_recycler_item, mRenderModels);
        mProductRV.setAdapter(adapter);
        // Scrolls to the shared static position; after a deletion this is 0, and after an add tap
        // it is the add card.
        mProductRV.getLayoutManager().scrollToPosition(mCurrentSelectPos);

    }

    /**
     * 填充列表渲染数据
     *
     * @throws Exception
     */
    private void fillRenderList() throws Exception {

        // Cleared first so repeated binds do not duplicate items. With no cache list the render
        // list stays empty and the adapter shows nothing.
        mRenderModels.clear();
        {
            // non list
            if (mCacheList == null) {
                return;
            }
        }

        for (int i = 0; i < mCacheList.size(); i++) {
            Map<String, Object> singleMap = this.mCacheList.get(i);

            TempDataModel tempModel = new TempDataModel();

            // String.valueOf turns a missing id into the text "null" rather than failing.
            tempModel.productId = String.valueOf(singleMap.get("productId"));
            // A missing productSelect value makes unboxing throw; bindData catches and logs it.
            tempModel.selected = (Boolean) singleMap.get("productSelect");

            // The image key is the product id, so a selected product with id 12 shows the drawable
            // named select_product_12.
            tempModel.setImageKey(String.valueOf(singleMap.get("productId")));
            tempModel.productName = (String) singleMap.get("productName");
            mRenderModels.add(tempModel);
        }

    }

    @Override
    public void resultWatcher(RowResultWatcher rowResultWatcher) {
        this.mWatcher = rowResultWatcher;
    }

    /**
     * Intentionally empty; this row offers deletion through the long-press delete mode instead.
     */
    @Override
    public void setSwipeDeleteEnable(boolean enable) {


    }

    @Override
    public void initView(View view) {

        mContext = view.getContext();

        mOuterLayout = view.findViewById(R.id.ll_outer);

        mTitleTextView = view.findViewById(R.id.tv_title);

        mEssentialTextView = view.findViewById(R.id.tv_essential);

        mProductRV = view.findViewById(R.id.rv_product_type);
        // Span count 1 with horizontal orientation lays the cards out in a single row that scrolls
        // sideways.
        mProductRV.setLayoutManager(new GridLayoutManager(view.getContext(), 1, RecyclerView.HORIZONTAL, false));
        mProductRV.setItemAnimator(new DefaultItemAnimator());
        mProductRV.setHasFixedSize(false);
        // Nested scrolling is off so the inner list does not take part in the enclosing form's
        // scrolling.
        mProductRV.setNestedScrollingEnabled(false);

        mErrorTextView = view.findViewById(R.id.tv_error_info);

        // Set last, so getInitViewFlag reports true only after every view has been looked up.
        initFlag = true;
    }

    @Override
    public void setRowVisibility(boolean isVisibility) {
        if (isVisibility) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener eventListener) {
        this.mRowEventListener = eventListener;
    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType validatorType) {

        // An empty-value failure always shows the fixed text. Any other failure uses the model's
        // constraint toast when it is non-null and non-empty, and otherwise the default format
        // error.
        if (validatorType == RowValidator.ValidatorFailedType.NOT_NULL) {
            showErrorInfo(TEXT_NULL_ERROR);
        } else {
            if (!(mNativeFormRowModel.getConstraintFailedToast() == null) && !mNativeFormRowModel.getConstraintFailedToast().equals("")) {
                showErrorInfo(mNativeFormRowModel.getConstraintFailedToast());
            } else {
                showErrorInfo(TEXT_DEFAULT_CONSTRAINT_ERROR);
            }
        }
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo placeInfo) {

        this.mRowPlaceInfo = placeInfo;
    }

    @Override
    public boolean getInitViewFlag() {
        return this.initFlag;
    }


    /**
     * 回传数据
     *
     * @param resultModel
     */
    private void updateResult(TempDataModel resultModel) {
        // Builds one display map and one save map, each keyed by the first configured key. For
        // example, display key name and save key id with product A and id 12 give save [{id=12}]
        // and display [{name=A}].
        Map<String, Object> displayMap = new HashMap<>();
        Map<String, Object> saveMap = new HashMap<>();

        // With no keys configured, an empty map is still wrapped and sent.
        if (displayKeys != null && displayKeys.size() > 0) {
            displayMap.put(displayKeys.get(DEFAULT_VALUE_INDEX), resultModel.productName);
        }

        if (saveKeys != null && saveKeys.size() > 0) {
            saveMap.put(saveKeys.get(DEFAULT_VALUE_INDEX), String.valueOf(resultModel.productId));
        }

        List<Map<String, Object>> saveMaps = new ArrayList<>();
        saveMaps.add(saveMap);
        List<Map<String, Object>> displayMaps = new ArrayList<>();
        displayMaps.add(displayMap);

        // mWatcher must have been set through resultWatcher before this runs.
        mWatcher.onResultChanged(saveMaps, displayMaps);
    }

    /**
     * Maps null or empty names to an empty string so the cell text is never null.
     */
    private static String processStr(String oldStr) {
        if (TextUtils.isEmpty(oldStr)) {
            return "";
        } else {
            return oldStr;
        }
    }

    private void showErrorInfo(String error) {
        mErrorTextView.setText(error);
        // Asks the parent to focus this row so an enclosing scroll container can bring the error
        // into view.
        mOuterLayout.getParent().requestChildFocus(mOuterLayout, mOuterLayout);
    }

    private void clearErrorInfo() {
        mErrorTextView.setText("");
    }

    /**
     * 设置可编辑性
     *
     * @param enabled
     */
    private void setEditable(boolean enabled) {
        // Only the list is toggled; title and error views are unaffected.
        mProductRV.setEnabled(enabled);
    }

    /**
     * 列表数据对象
     */
    public class TempDataModel {
        public String productId;
        public String productName;
        public boolean selected;
        private String imageKey;

        /**
         * Example: key 12 gives select_product_12 when selected and noselect_product_12 otherwise.
         */
        public String getImageName() {
            if (selected) {
                return "select_product_" + imageKey;
            } else {
                return "noselect_product_" + imageKey;
            }

        }

        public void setImageKey(String imageKey) {
            this.imageKey = imageKey;
        }
    }


    /**
     * Removes the raw map at pos and then rebuilds and re-renders the whole list. The removal sits
     * outside the try, so an out-of-range pos throws to the caller; an empty or null list is left
     * unchanged.
     */
    private void removeObject(int pos) {

        if (mCacheList != null && mCacheList.size() > 0) {

            mCacheList.remove(pos);

            try {
                fillRenderList();

                renderRV();
            } catch (Exception e) {
                e.printStackTrace();
                Log.error(ProductLayoutProvider.class.getSimpleName(), "removeObject error");
            }
        }

    }
}
