/*
 * Renders a drag-sortable list of recommended goods and tracks which entries the user has
 * selected. The constructor hooks a touch listener on the list that decides, per gesture, whether
 * to forward events to the touched row's swipe layout (revealing its delete button) or leave them
 * to the list. bindView styles each row for either sort mode (rank number, swipe on) or edit mode
 * (select toggle, rows greyed once the selection reaches maxSelectCount). The selection lives in
 * items, shared by the adapter and every ViewHolder: toggleSelect adds and removes entries, and a
 * confirmed server-side delete removes the item from both the adapter data and the selection.
 */
package com.baidu.newbridge.hotgoods.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.swipemenu.SwipeMenuLayout;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.newbridge.hotgoods.activity.RecommendGoodsActivity;
import com.baidu.newbridge.hotgoods.manger.GoodsListManger;
import com.baidu.newbridge.hotgoods.model.GoodsPriceData;
import com.baidu.newbridge.hotgoods.model.RecommendItemModel;
import com.baidu.newbridge.hotgoods.request.RecommendRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.view.drag.DragSortListView;
import com.baidu.newbridge.view.text.YuanTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主推商品列表适配器
 */
public class RecommendAdapter extends BridgeBaseAdapter<RecommendItemModel> {

    /**
     * Receives the toggled item and the whole selection after every selection change.
     */
    public OnItemSelectListener selectListener;
    /**
     * True once the current gesture has been handed to a row's swipe layout; reset on each
     * ACTION_DOWN.
     */
    public boolean swiping;
    public boolean editMode;
    /**
     * Selection limit used only in edit mode; when the selection size reaches it, unselected rows
     * are drawn disabled.
     */
    public int maxSelectCount;
    /**
     * Currently selected models, in selection order, shared with the ViewHolders that add and
     * remove entries.
     */
    public List<RecommendItemModel> items = new ArrayList<>();
    /**
     * Swipe layout of the row touched by the latest ACTION_DOWN, or of an earlier row if the
     * latest down hit no visible child.
     */
    public SwipeMenuLayout openSwipeLayout;

    public RecommendAdapter(Context context, List<RecommendItemModel> list,
                            final DragSortListView dragListView) {
        super(context, list);
        if (dragListView != null) {
            // The listener returns false in every branch, so it only mirrors events into the row's
            // swipe layout and never consumes them itself.
            dragListView.setOnListTouchListener(new View.OnTouchListener() {
                float downX, downY;
                boolean moved;
                long downTime;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                        downY = event.getY();
                        // The hit position is an adapter position, so it is turned into a child
                        // index by subtracting the first visible position.
                        int position = dragListView.getHitPos();
                        View view = dragListView.getChildAt(position -
                                dragListView.getFirstVisiblePosition());
                        if (view != null) {
                            openSwipeLayout = (SwipeMenuLayout) view
                                    .findViewById(R.id.swipeLayout);
                            openSwipeLayout.dispatchTouchEvent(event);
                        }
                        moved = false;
                        swiping = false;
                        downTime = System.currentTimeMillis();
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Horizontal and vertical distance from the down point, both measured in
                        // pixels.
                        float moveX = Math.abs(event.getX() - downX);
                        float moveY = Math.abs(event.getY() - downY);
                        if (swiping) {
                            openSwipeLayout.dispatchTouchEvent(event);
                        } else {
                            // A swipe starts only on a mostly horizontal move (over 30 px across,
                            // under 30 px down) that comes before anything marks the gesture as
                            // moved. For example, down at (100,200) then move to (140,210) gives
                            // 40 and 10 and starts a swipe. If the finger first rests 350 ms with
                            // a 5 px drift, moved becomes true, and a later 40/10 move no longer
                            // swipes.
                            if (moveX > 30 && moveY < 30) {
                                if (!moved) {
                                    if (openSwipeLayout != null) {
                                        swiping = true;
                                        openSwipeLayout.dispatchTouchEvent(event);
                                    }
                                }
                                return false;
                            } else if (moveX > 30 || System
                                    .currentTimeMillis() - downTime > 300) {
                                moved = true;
                            }
                        }
                    } else {
                        // Up, cancel and other actions reach the row only when the gesture never
                        // became a move, so a tap or a finished swipe completes inside the swipe
                        // layout.
                        if (!moved && openSwipeLayout != null) {
                            openSwipeLayout.dispatchTouchEvent(event);
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 获取已选商品id列表
     */
    public List<String> getSelectedIds() {
        // Returns null, not an empty list, when nothing is selected; otherwise the ids in
        // selection order.
        List<String> list = new ArrayList<>();
        if (ListUtil.isEmpty(items)) {
            return null;
        }
        for (RecommendItemModel model : items) {
            list.add(model.getId());
        }
        return list;
    }

    public List<RecommendItemModel> getSelectedList() {
        // Hands out the live selection list itself, so changes made by the caller affect the
        // adapter's state.
        return items;
    }

    /**
     * 侧滑中且菜单已打开时不允许拖动
     */
    public boolean isSwipeAllowed() {
        // Gives false only while a swipe is in progress and the touched row's menu is open; every
        // other case, including no touched row, gives true.
        if (swiping) {
            if (openSwipeLayout != null) {
                return !openSwipeLayout.isMenuOpen();
            }
        }
        return true;
    }

    @Override
    public int getItemLayout(int position, int itemViewType) {
        return R.layout.item_edit_hot_goods_layout;
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parentView, int itemViewType) {
        return new ViewHolder(convertView);
    }

    /**
     * A disabled state shows a foreground overlay drawable on API 23 and above, where
     * setForeground is available to image views; older devices use half alpha instead. Enabling
     * clears whichever of the two the device uses.
     */
    public final void setImageEnabledState(CornerImageView imageView, boolean enable) {
        if (enable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageView.setForeground(null);
            } else {
                imageView.setAlpha(1f);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageView.setForeground(context.getResources()
                        .getDrawable(R.drawable.fg_goods_list_img_disable));
            } else {
                imageView.setAlpha(0.5f);
            }
        }
    }

    @Override
    public void bindView(Object holderObj, int position, View contentView, ViewGroup parentView, int itemViewType) {
        ViewHolder holder = (ViewHolder) holderObj;
        RecommendItemModel model = (RecommendItemModel) getItem(position);
        holder.item = model;
        holder.imageView.loadResizedUrl(model.getCanonicalImage(),
                300, 300);
        holder.nameView.setText(model.getName());
        holder.saleView.setText("近30日曝光：" + model.getMonthPv());
        // Rows are recycled, so a swipe menu left open by a previous binding is closed here.
        holder.swipeLayout.closeIfCurrent();
        // The divider is hidden only under the last row.
        if (position == getCount() - 1) {
            holder.lineView.setVisibility(View.INVISIBLE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        //单个item圆角
        if (getCount() == 1) {
            holder.contentView.setBackgroundResource(R.drawable.bg_view_card);
        } else if (position == 0) {
            holder.contentView.setBackgroundResource(R.drawable.bg_view_card_top);
        } else if (position == getCount() - 1) {
            holder.contentView.setBackgroundResource(R.drawable.bg_view_card_bottom);
        } else {
            holder.contentView.setBackgroundResource(R.drawable.bg_view_card_normal);
        }

        if (editMode) {
            holder.checkContainer.setVisibility(View.GONE);
            holder.selectImage.setVisibility(View.VISIBLE);
            holder.selectImage.setSelected(model.isSelect());
            holder.sortView.setVisibility(View.GONE);
            holder.swipeLayout.setSwipeEnable(false);
            // When the limit is reached, only selected rows stay enabled, and every select icon is
            // disabled so no new item can be picked. For example, with a maximum of 3 and 3 items
            // selected, an unselected row gets grey text, grey price and a dimmed image, while
            // selected rows keep a black price.
            if (items.size() >= maxSelectCount) {
                holder.nameView.setEnabled(model.isSelect());
                holder.storeView.setEnabled(model.isSelect());
                holder.saleView.setEnabled(model.isSelect());
                holder.contentView.setEnabled(model.isSelect());
                holder.selectImage.setEnabled(false);
                if (model.isSelect()) {
                    holder.priceView.setTextColor(context.getResources()
                            .getColor(com.baidu.poly.R.color.black));
                } else {
                    holder.priceView.setTextColor(context.getResources()
                            .getColor(R.color._FFB8B8B8));
                }
                setImageEnabledState(holder.imageView, model.isSelect());
            } else {
                // Below the limit every row is restored to its normal look, undoing greying that
                // may remain on a recycled view.
                holder.selectImage.setEnabled(true);
                holder.nameView.setEnabled(true);
                holder.contentView.setEnabled(true);
                holder.storeView.setEnabled(true);
                holder.saleView.setEnabled(true);
                holder.priceView.setTextColor(context.getResources()
                        .getColor(com.baidu.poly.R.color.black));
                setImageEnabledState(holder.imageView, true);
            }
        } else {
            holder.swipeLayout.setSwipeEnable(true);
            holder.checkContainer.setVisibility(View.VISIBLE);
            holder.selectImage.setVisibility(View.GONE);
            holder.sortView.setVisibility(View.VISIBLE);
            // Ranks shown to the user are 1-based.
            holder.sortView.setText(String.valueOf(position + 1));
        }
        // The price text comes from the first source present, in this order: string price list,
        // tiered price data, a plain String price, and finally a fallback text drawn without the
        // yuan sign.
        if (!ListUtil.isEmpty(model.getPriceStrData())) {
            StringBuilder stringBuilder = new StringBuilder();
            // Two or more price strings show as a first-to-last range, so ["10", "20", "30"]
            // displays "10 - 30"; entries in between are ignored.
            if (model.getPriceStrData().size() >= 2) {
                stringBuilder.append(model.getPriceStrData().get(0));
                stringBuilder.append(" - ");
                stringBuilder.append(model.getPriceStrData().get(model.getPriceStrData().size() - 1));
            } else {
                stringBuilder.append(model.getPriceStrData().get(0));
            }
            holder.priceView.setShowYuan(true);
            holder.priceView.setText(stringBuilder);
        } else if (!ListUtil.isEmpty(model.getPriceData())) {
            GoodsPriceData goodsPriceData = model.getPriceData().get(0);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(goodsPriceData.getPrice());
            // Only the first price tier is used. A tier with a minimum but no maximum adds a
            // minimum quantity: price "5", minimum 100, maximum 0 and an empty unit code give "5
            // >=100个". A tier with both bounds adds "min-max" and the unit. If the minimum is 0,
            // only the price is shown.
            if (goodsPriceData.getMaxValue() == 0 && goodsPriceData.getMinValue() != 0) {
                stringBuilder.append("  ");
                stringBuilder.append(
                        ">=" + goodsPriceData.getMinValue());
                stringBuilder.append(TextUtils.isEmpty(goodsPriceData.getUnitCode()) ?
                        "个" : goodsPriceData.getUnitCode());
            } else if (goodsPriceData.getMaxValue() != 0 && goodsPriceData.getMinValue() != 0) {
                stringBuilder.append("  ");
                stringBuilder.append(goodsPriceData.getMinValue());
                stringBuilder.append("-");
                stringBuilder.append(goodsPriceData.getMaxValue());
                stringBuilder.append(TextUtils.isEmpty(goodsPriceData.getUnitCode()) ?
                        "个" : goodsPriceData.getUnitCode());
            }
            holder.priceView.setShowYuan(true);
            holder.priceView.setText(stringBuilder);
        } else if (model.getPrice() instanceof String) {
            holder.priceView.setShowYuan(true);
            holder.priceView.setText(model.getPrice().toString());
        } else {
            holder.priceView.setShowYuan(false);
            holder.priceView.setText("面议");
        }
    }

    /**
     * Sets state only and does not refresh the list; bindView and new ViewHolders read editMode on
     * their next use.
     */
    public void setEditMode(boolean editMode, int maxSelectCount) {
        this.editMode = editMode;
        this.maxSelectCount = maxSelectCount;
    }

    public void setSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setSelectedList(List<RecommendItemModel> list) {
        // A null or empty list is ignored, so the current selection stays as it is rather than
        // being cleared.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        this.items.clear();
        this.items.addAll(list);
    }

    public class ViewHolder {
        public RecommendItemModel item;
        public TextView sortView;
        public TextView nameView;
        public TextView storeView;
        public TextView saleView;
        public YuanTextView priceView;
        public CornerImageView imageView;
        public View lineView;
        public SwipeMenuLayout swipeLayout;
        public TextView deleteView;
        public View contentView;
        public View checkContainer;
        public ImageView selectImage;

        /**
         * Looks up the row's views once, when the row view is created, and sets up its click
         * handling.
         */
        public ViewHolder(View view) {
            sortView = view.findViewById(R.id.sort);
            nameView = view.findViewById(R.id.name);
            storeView = view.findViewById(R.id.store);
            saleView = view.findViewById(R.id.sale);
            priceView = view.findViewById(R.id.price);
            imageView = view.findViewById(R.id.image);
            lineView = view.findViewById(R.id.line);
            swipeLayout = view.findViewById(R.id.swipeLayout);
            swipeLayout.setBreakTouch(false);
            deleteView = view.findViewById(R.id.delete);
            contentView = view.findViewById(R.id.content);
            checkContainer = view.findViewById(R.id.image1);
            selectImage = view.findViewById(R.id.select);
            // Deleting needs a confirmation; only the positive button calls the server.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomAlertDialog dialog = new CustomAlertDialog(context);
                    dialog.setTitle("确认移出");
                    dialog.setMessage("确认将当前商品移出出主推商品？");
                    dialog.setNegativeButton("取消", null);
                    dialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    removeItemFromServer();
                                }
                            });
                    dialog.show();
                }
            });
            // The row click that toggles selection is attached only if edit mode is already on
            // when this holder is created.
            if (editMode) {
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSelect();
                    }
                });
            }
            imageView.setCorner(ScreenUtil.dp2px(3.0f));
            imageView.setDefaultImg(R.drawable.default_img);
        }

        /**
         * Flips the selection flag on the bound model. Deselecting removes the first selected
         * entry whose id matches, so a different instance with the same id also counts. Selecting
         * appends the model without checking for a duplicate.
         */
        public final void toggleSelect() {
            item.setSelect(!item.isSelect());
            if (!item.isSelect()) {
                for (int i = 0; i < items.size(); i++) {
                    RecommendItemModel model = items.get(i);
                    if (StringUtil.isEqual(model.getId(), item.getId())) {
                        items.remove(model);
                        break;
                    }
                }
            } else {
                items.add(item);
            }
            // A full refresh is needed because reaching or leaving the selection limit changes how
            // every row is drawn, not just this one.
            notifyDataSetChanged();
            if (selectListener != null) {
                selectListener.onItemSelect(item, items);
            }
        }

        public final void removeItemFromServer() {
            // The submitted list is the manager's current id list minus this item's id. Nothing is
            // sent if that list is null or empty.
            List<String> list = GoodsListManger.getInstance().getIds();
            if (ListUtil.isEmpty(list)) {
                return;
            }
            list.remove(item.getId());
            ((RecommendGoodsActivity) context).showDialog(null);
            new RecommendRequest(context).submitList(list,
                    new NetworkRequestCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            ((RecommendGoodsActivity) context).dismissDialog();
                            // Local data changes only after the server accepts the shortened list;
                            // on failure the dialog is dismissed and the row stays.
                            getOuterAdapter().removeItem(item);
                            items.remove(item);
                        }

                        @Override
                        public void onFail(int errorNo, String errorMsg) {
                            ((RecommendGoodsActivity) context).dismissDialog();
                        }
                    });
        }

        /**
         * Gives the anonymous callback a way to reach the adapter, since RecommendAdapter.this
         * cannot be written inside it.
         */
        final RecommendAdapter getOuterAdapter() {
            return RecommendAdapter.this;
        }
    }
}
