/*
 * Shows a paged list that merges the rows of several header adapters and one main adapter under
 * title rows, and keeps those titles stuck to the top while scrolling. Loading goes through the
 * bound IHoverPageListAdapter. Page 1 builds the whole row list in buildModel, and later pages
 * append rows for the main adapter. A data change in any wrapped adapter rebuilds the rows in
 * rebuildItems. Scroll callbacks move title views between their list slots and the topContent
 * overlay. viewTypeCount must be computed before the DefaultHoverAdapter is created, because it is
 * copied into the adapter at that time.
 */
package com.baidu.crm.customui.hover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.add.AddFrameLayout;
import com.baidu.crm.customui.add.AddLinearLayout;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.listview.OnListEventListener;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.IPageModel;
import com.baidu.crm.customui.listview.page.OnListAdapterListener;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HoverPageListView extends BaseView {

    private PageListView pageListView;
    private LinearLayout topLayout;
    private AddLinearLayout topContainer;
    private AddLinearLayout bottomContainer;

    private AddFrameLayout topContent;

    private DefaultHoverAdapter adapter;
    /**
     * Optional view whose tag holds its height as an Integer. It slides up with scrolling, limited
     * to that height.
     */
    private View stickyView;

    /**
     * Every main-adapter data item loaded so far, across all pages; content rows refer into it by
     * index. Stays null until the first page 1 result arrives.
     */
    private List items;
    private IHoverPageListAdapter pageAdapter;
    private IPageModel pageModel;
    /**
     * Main header. Its title and rows come after all other header groups, and only it grows with
     * paging.
     */
    private AdapterViewModel headerModel;
    private List<AdapterViewModel> headerModels;

    /**
     * Type count copied into DefaultHoverAdapter in createAdapter; it must exceed every id that
     * adapter returns.
     */
    private int viewTypeCount = 2;
    private OnListEventListener listener;

    public HoverPageListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HoverPageListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void rebuildItems() {
        // Edits the adapter's own list in place, so notifyDataSetChanged below is enough to
        // redraw.
        List<HoverItemModel> items = adapter.getDataList();
        items.clear();

        // With force false, header views stay wherever they currently are, in a slot or in the
        // sticky overlay.
        addHeaderModels(items, false);
        if (!ListUtil.isEmpty(this.items)) {
            // Main rows are renumbered 0 to size-1 against the accumulated items, which cover all
            // pages loaded so far.
            BridgeBaseAdapter adapter = headerModel.getAdapter();
            items.add(createHeaderItem(headerModel.getView(), adapter, false));
            for (int i = 0; i < this.items.size(); ++i) {
                HoverItemModel item = createItemModel(i, adapter, true);
                items.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private HoverModel buildModel() {

        // First page 1 load. Creates the shared item list, fetches the header models once, and
        // hooks one listener into every adapter so that any data change rebuilds the rows.
        if (items == null) {
            items = new ArrayList();
            // The main header model receives the list that later gathers every page's items.
            headerModel = pageAdapter.createHeaderModel(items);
            headerModels = pageAdapter.getHeaderModels();
            OnListAdapterListener listener = new OnListAdapterListener() {
                @Override
                public void onDataChanged(List<?> list) {
                    rebuildItems();
                }
            };
            headerModel.getAdapter().setOnListAdapterListener(listener);
            if (headerModels != null) {
                for (AdapterViewModel model : headerModels) {
                    model.getAdapter().setOnListAdapterListener(listener);
                }
            }
        } else {
            // A reload of page 1 drops the earlier pages but reuses the header models and their
            // listeners.
            items.clear();
        }
        HoverModel model = new HoverModel();
        model.setSource(pageModel);
        // Header groups go first. With force set, their title views are detached from any parent
        // so bindView can put them into fresh slots.
        int startCount = addHeaderModels(model.getItems(), true);

        List newItems = pageModel.getPageDataList();
        if (headerModel != null) {
            BridgeBaseAdapter adapter = headerModel.getAdapter();
            if (!ListUtil.isEmpty(newItems)) {
                HoverItemModel item = createHeaderItem(headerModel.getView(), adapter, true);
                model.getItems().add(item);
                for (int i = 0; i < newItems.size(); ++i) {
                    // items is empty here after the clear, so positions run from 0 to n-1.
                    HoverItemModel nModel = createItemModel(items.size() + i, adapter, true);
                    model.getItems().add(nModel);
                }
                items.addAll(newItems);
            }
            // The main adapter's types are counted even when this page is empty.
            int offset = adapter.getViewTypeCount();
            startCount += offset;
        }
        // One more for the shared title type 0. For example, header adapters with 1 and 2 types
        // plus a main adapter with 1 type give 1+2+1+1 = 5. Only header adapters that have rows
        // are counted.
        startCount++;
        viewTypeCount = startCount;
        return model;
    }

    public void bindPageAdapter(IHoverPageListAdapter adapter, boolean resetHeaders) {
        pageAdapter = adapter;
        // Reserves a blank spacer at the top of the list, as tall as the height stored in the
        // sticky view's tag.
        if (stickyView != null) {
            int prop = (int) stickyView.getTag();
            addTopView(new View(getContext()), prop, 0);
        }
        if (topContainer != null) {
            pageListView.addHeaderView(topContainer);
        }
        if (bottomContainer != null) {
            pageListView.addScrollHeader(bottomContainer);
        }
        // createHeaderModel is called with null here only to read type counts. Unlike buildModel,
        // this counts every header adapter, empty or not.
        if (resetHeaders) {
            AdapterViewModel model = pageAdapter.createHeaderModel(null);
            List<AdapterViewModel> models = pageAdapter.getHeaderModels();
            int count = model.getAdapter().getViewTypeCount();
            if (models != null) {
                for (AdapterViewModel viewModel : models) {
                    count += viewModel.getAdapter().getViewTypeCount();
                }
            }
            // Plus one for the title type. The value is set before bindAdapter because
            // createAdapter copies the field's value at the moment it runs.
            count += 1;
            viewTypeCount = count;
            pageListView.bindAdapter();
        }
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.hover_list_view;
    }

    @Override
    public void initView(Context context) {
        pageListView = (PageListView) findViewById(R.id.h_list_view);
        topLayout = (LinearLayout) findViewById(R.id.top_linear_layout);
        AddFrameLayout viewGroup = (AddFrameLayout) findViewById(R.id.top_dynamics);
        topContent = (AddFrameLayout) findViewById(R.id.top_content);

        // Shown again once the first load result arrives, whether it succeeds or fails.
        topLayout.setVisibility(GONE);
        pageListView.setOnListEventListener(new OnListEventListener() {
            @Override
            public void onTouchDown() {
                if (listener != null) {
                    listener.onTouchDown();
                }
            }

            @Override
            public void onScrollActive() {
                if (listener != null) {
                    listener.onScrollActive();
                }
            }

            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {
                if (listener != null) {
                    listener.onFirstVisibleItem(firstVisibleItem);
                }
            }

            @Override
            public void onScrollPosition(int firstVisibleItem, int visibleItemCount) {
                if (listener != null) {
                    listener.onScrollPosition(firstVisibleItem, visibleItemCount);
                }
            }

            @Override
            public void onScrollOffset(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listener != null) {
                    listener.onScrollOffset(firstVisibleItem, visibleItemCount, totalItemCount);
                }

                // The scroll callback's total item count is the value passed on as the sticky
                // offset.
                applyStickyOffset(totalItemCount);
                // Titles are only repositioned while the list has rows.
                if (totalItemCount != 0) {
                    updateStickyHeaders();
                }
            }

            @Override
            public void onScrollIdle() {
                if (listener != null) {
                    listener.onScrollIdle();
                }
            }

            @Override
            public void onTouch(MotionEvent event) {
                if (listener != null) {
                    listener.onTouch(event);
                }
            }
        });
        pageListView.setPageListAdapter(new IPageListAdapter<HoverItemModel>() {
            @Override
            public void loadPage(final int page, final OnPageDataListener listener) {
                if (pageAdapter != null) {
                    pageAdapter.loadPage(page, new OnPageDataListener() {
                        @Override
                        public void onLoadSuccess(IPageModel pageModel) {
                            // A null model is reported as a failure with a fixed message.
                            if (pageModel == null) {
                                listener.onLoadFail(page, "服务异常");
                                topLayout.setVisibility(VISIBLE);
                                return;
                            }
                            // Page 1 replaces the whole model, including header groups. Later
                            // pages only add main-adapter rows, which needs headerModel from an
                            // earlier page 1.
                            if (page == 1) {
                                HoverPageListView.this.pageModel = pageModel;
                                HoverModel model = buildModel();
                                listener.onLoadSuccess(model);
                            } else {
                                HoverModel model = new HoverModel();
                                model.setSource(pageModel);
                                List newItems = pageModel.getPageDataList();
                                if (!ListUtil.isEmpty(newItems)) {
                                    for (int i = 0; i < newItems.size(); ++i) {
                                        // Positions continue after what is already loaded. With 20
                                        // earlier items and 10 new ones, the rows get 20 to 29
                                        // before items grows to 30.
                                        HoverItemModel nModel = createItemModel(items.size() + i, headerModel.getAdapter(), true);
                                        model.getItems().add(nModel);
                                    }
                                    items.addAll(newItems);
                                }
                                listener.onLoadSuccess(model);
                            }
                            topLayout.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onLoadFail(int page, String... error) {
                            listener.onLoadFail(page, error);
                            topLayout.setVisibility(VISIBLE);
                        }
                    });
                }
            }

            @Override
            public BridgeBaseAdapter<HoverItemModel> createAdapter(List<HoverItemModel> items) {
                // Kept so rebuildItems and updateStickyHeaders can reach its rows. The type count
                // is copied now, so later changes to viewTypeCount do not reach this adapter.
                adapter = new DefaultHoverAdapter(getContext(), items);
                adapter.setViewTypeCount(viewTypeCount);
                return adapter;
            }
        });
    }

    public PageListView getPageListView() {
        return pageListView;
    }

    public void setOnListEventListener(OnListEventListener listener) {
        this.listener = listener;
    }

    public void setPageAdapter(IHoverPageListAdapter adapter) {
        // Binds without recomputing the type count, so viewTypeCount keeps its current value until
        // page 1 is built.
        bindPageAdapter(adapter, false);
    }

    public void addTopView(View item, int height, int stickyLayer) {
        // The container is created on the first call with that call's height. Later children each
        // get their own height, but the container's own params stay as first set.
        if (topContainer == null) {
            topContainer = new AddLinearLayout(getContext());
            topContainer.setOrientation(LinearLayout.VERTICAL);
            topContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        topContainer.addChild(item, params, stickyLayer);
    }

    /**
     * Appends one title row, then one row per adapter position, for each header adapter that has
     * rows; empty adapters add nothing. Returns the sum of the view type counts of the adapters it
     * added.
     */
    private int addHeaderModels(List<HoverItemModel> items, boolean force) {
        int startCount = 0;
        if (headerModels != null) {

            for (AdapterViewModel model : headerModels) {
                View v = model.getView();
                BridgeBaseAdapter adapter = model.getAdapter();
                if (adapter != null && adapter.getCount() > 0) {
                    HoverItemModel item = createHeaderItem(v, adapter, force);
                    items.add(item);
                    for (int j = 0; j < adapter.getCount(); ++j) {
                        HoverItemModel hoverModel = createItemModel(j, adapter, false);
                        items.add(hoverModel);
                    }
                    int offset = adapter.getViewTypeCount();
                    startCount += offset;
                }
            }
        }
        return startCount;
    }

    // Moves the sticky view up by the scroll offset, clamped between -height (kept in its tag) and 0
    private void applyStickyOffset(int offset) {
        if (stickyView == null) return;
        if (offset == 0) return;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) stickyView.getLayoutParams();
        int margin = lp.topMargin;
        margin -= offset;
        // For example, with a tag of 100, margin -30 and offset 90, the result is -120, clamped to
        // -100. A negative offset that pushes the margin above 0 is clamped to 0.
        int downStart = -1 * (int) stickyView.getTag();
        if (margin < downStart) {
            margin = downStart;
        } else if (margin > 0) {
            margin = 0;
        }
        lp.topMargin = margin;
        // A HoverBindView passes the new margin on to its bound view.
        if (stickyView instanceof HoverBindView) {
            ((HoverBindView) stickyView).syncTopMargin(margin);
        }
        stickyView.requestLayout();
    }

    // Pins title views into topContent while their list slot reaches the top, and puts them back afterwards
    private void updateStickyHeaders() {
        // Nothing can be pinned before page 1 has built headerModel, or while the list has no
        // rows.
        if (headerModel == null || adapter.getCount() == 0) {
            return;
        }
        int[] topLocation = new int[2];
        topContent.getLocationInWindow(topLocation);
        // Uses the same order as the rows: header groups with data first, the main header last.
        List<View> lists = new ArrayList<>();
        if (this.headerModels != null) {
            for (AdapterViewModel model : headerModels) {
                BridgeBaseAdapter adapter = model.getAdapter();
                if (adapter.getCount() > 0) {
                    lists.add(model.getView());
                }
            }
        }
        if (headerModel.getAdapter().getCount() > 0) {
            lists.add(headerModel.getView());
        }
        for (int i = 0; i < lists.size(); ++i) {
            View view = lists.get(i);
            int[] titleLocation = new int[2];
            Object tag = view.getTag(R.id.hover_list);
            // The tag is the slot FrameLayout set by bindView. createHeaderItem clears it, so
            // titles not yet placed in a slot are skipped.
            if (tag == null) {
                continue;
            }
            ViewGroup group = (ViewGroup) tag;
            group.getLocationInWindow(titleLocation);
            // The slot has reached or passed the window top, so an already pinned title stays at
            // the very top of the overlay.
            if (titleLocation[1] <= 0) {
                if (view.getParent() == topContent) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                    lp.topMargin = 0;
                    view.requestLayout();
                }
                continue;
            }
            // Distance from the overlay's top to the slot's top, in window pixels.
            int height = titleLocation[1] - topLocation[1];
            // The title is pinned once its slot is within one title height of the overlay. For
            // example, with height 48 and the slot 30 px below the overlay top, the view moves
            // into topContent with a top margin of 30, matching its slot.
            if (height <= view.getMeasuredHeight()) {
                if (view.getParent() != topContent) {
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    topContent.addChildInLayout(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                if (height <= 0) {
                    lp.topMargin = 0;
                } else {
                    lp.topMargin = height;
                }
                view.requestLayout();
            } else if (view.getParent() == topContent && group.getTag(R.id.hover_list) == view) {
                topContent.removeView(view);
                group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private HoverItemModel createHeaderItem(View view, BridgeBaseAdapter adapter, boolean force) {
        // Clearing the link makes updateStickyHeaders ignore this view until bindView gives it a
        // slot. With force set, the view is detached now, so bindView's parent check lets it into
        // the new slot.
        view.setTag(R.id.hover_list, null);
        if (view.getParent() != null && force) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        HoverItemModel item = new HoverItemModel();
        AdapterData data = new AdapterData();
        data.setView(view);
        data.setAdapter(adapter);
        // This height sizes the title slot in bindView.
        data.setHeight(ViewUtils.measureHeight(view));
        item.setData(data);
        item.setTitle(true);
        return item;
    }

    private HoverItemModel createItemModel(int i, BridgeBaseAdapter adapter, boolean force) {
        // Content rows carry no view; DefaultHoverAdapter resolves them through the adapter at
        // position i.
        HoverItemModel hoverModel = new HoverItemModel();
        AdapterData wrapper = new AdapterData();
        wrapper.setPosition(i);
        wrapper.setHoverTitle(force);
        wrapper.setAdapter(adapter);
        hoverModel.setData(wrapper);
        return hoverModel;
    }

}
