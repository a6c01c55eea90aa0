/*
 * Lays out image-upload tiles in two horizontal rows of up to maxColumn each and keeps an empty
 * add tile at the end until the grid is full. initView must run first because it creates both
 * rows. createItem builds each tile and hooks its change and removal events, which repack the
 * rows, call ensureAddItem and then forward to the outer listener. getData and getImgCount read
 * the tiles back, and setDefaultImg rebuilds both rows from a URL list.
 */
package com.baidu.newbridge.order.refund.view.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class RefundUploadImgView extends BaseLinearView {

    /**
     * Static and shared by every instance. ensureAddItem caps the second row at maxColumn tiles, so
     * these values allow at most 4 + 4 = 8 tiles.
     */
    public static int maxRows = 2;
    public static int maxColumn = 4;
    /**
     * Both rows are created in initView, and every method here casts their children to
     * UploadImgItem, so nothing else may be added to them.
     */
    public LinearLayout firstRow;
    public LinearLayout secondRow;
    /**
     * Optional outer callback, null-checked before use, and invoked only after a tile's own
     * handler has already repacked the rows.
     */
    public OnUploadImgListener listener;

    public RefundUploadImgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefundUploadImgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return 0;
    }

    @Override
    public void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        firstRow = new LinearLayout(context);
        firstRow.setPadding(ScreenUtil.dp2px(15), 0, ScreenUtil.dp2px(15), 0);
        secondRow = new LinearLayout(context);
        secondRow.setPadding(ScreenUtil.dp2px(15), 0, ScreenUtil.dp2px(15), 0);
        addView(firstRow);
        addView(secondRow);
        // Starts with one empty tile in the first row, and hides the still-empty second row.
        ensureAddItem();
    }

    /**
     * Joins the first-row URLs before the second-row ones and skips a null row result, so the
     * returned list is never null.
     */
    public List<String> getData() {
        List<String> datas = new ArrayList<>();
        List<String> urls1 = getUrls(firstRow);
        List<String> urls2 = getUrls(secondRow);
        if (!ListUtil.isEmpty(urls1)) {
            datas.addAll(urls1);
        }
        if (!ListUtil.isEmpty(urls2)) {
            datas.addAll(urls2);
        }
        return datas;
    }

    /**
     * Counts only tiles that hold an image, so the trailing empty add tile is not included.
     */
    public int getImgCount() {
        return countImages(firstRow) + countImages(secondRow);
    }

    /**
     * 确保有一个方块可选
     */
    public final void ensureAddItem() {
        // Once the second row holds maxColumn tiles, no further tile fits, so no empty tile is
        // offered at the cap.
        if (secondRow.getChildCount() >= maxColumn) {
            return;
        }
        // An empty last tile in the second row already serves as the add tile.
        if (secondRow.getChildCount() > 0) {
            if (((UploadImgItem) secondRow.getChildAt(secondRow.getChildCount() - 1)).isEmpty()) {
                return;
            }
        } else {
            // With no second-row tiles, the row is hidden and the first row's last tile is checked
            // instead. For example, four filled first-row tiles fall through to addItem, which
            // starts the second row.
            secondRow.setVisibility(GONE);
            if (firstRow.getChildCount() > 0 && ((UploadImgItem) firstRow.getChildAt(firstRow.getChildCount() - 1)).isEmpty()) {
                return;
            }
        }
        addItem();
    }

    /**
     * 首行已满时追加到第二行
     */
    public final UploadImgItem addItem() {
        // A tile goes to the second row only when the first row holds maxColumn tiles and its last
        // one has an image.
        LinearLayout targetLay = firstRow;
        if (targetLay.getChildCount() == maxColumn && !((UploadImgItem) firstRow.getChildAt(maxColumn - 1)).isEmpty()) {
            targetLay = secondRow;
            secondRow.setVisibility(VISIBLE);
        }
        return createItem(targetLay);
    }

    public final UploadImgItem createItem(final LinearLayout targetLay) {
        String[] formats = new String[]{"jpg", "gif", "jpeg", "png"};
        final UploadImgItem item = new UploadImgItem(getContext());
        // Splits the row width after padding into maxColumn square tiles. For example, a 1080 px
        // screen with 45 px padding on each side gives (1080 - 90) / 4 = 247 px, because integer
        // division drops the .5.
        int itemSize = (ScreenUtil.getScreenWidth(getContext()) - targetLay.getPaddingLeft() - targetLay.getPaddingRight()) / maxColumn;
        item.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        item.setShowHint(false);
        item.setImageFormat(formats);
        item.setMaxSize(10 * 1024);
        item.setOnUploadImgListener(new OnUploadImgListener() {
            @Override
            public void onImgChanged() {
                // The former add tile now holds an image, so a new empty tile is appended if there
                // is room.
                ensureAddItem();
                if (listener != null) {
                    listener.onImgChanged();
                }
            }

            @Override
            public void onImgRemoved() {
                ((ViewGroup) item.getParent()).removeView(item);
                // Keeps the rows packed. When the first row drops below maxColumn, the second
                // row's first tile moves to its end; with no second-row tiles, that row is hidden.
                // For example, removing one of eight images from the first row leaves 4 + 3.
                if (firstRow.getChildCount() < maxColumn) {
                    if (secondRow.getChildCount() > 0) {
                        View child = secondRow.getChildAt(0);
                        secondRow.removeViewAt(0);
                        firstRow.addView(child);
                    } else {
                        secondRow.setVisibility(GONE);
                    }
                }
                // Restores the add tile; after the 4 + 3 example, the second row gets an empty
                // fourth tile.
                ensureAddItem();
                if (listener != null) {
                    listener.onImgRemoved();
                }
            }
        });
        targetLay.addView(item);
        return item;
    }

    public final int countImages(LinearLayout targetLay) {
        int count = 0;
        for (int i = 0; i < targetLay.getChildCount(); i++) {
            if (!((UploadImgItem) targetLay.getChildAt(i)).isEmpty()) {
                count++;
            }
        }
        return count;
    }

    public List<String> getUrls(LinearLayout targetLay) {
        // A row with exactly one tile returns null instead of a list; otherwise each tile with a
        // non-empty URL is collected in row order.
        if (targetLay.getChildCount() == 1) {
            return null;
        }
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < targetLay.getChildCount(); i++) {
            UploadImgItem child = (UploadImgItem) targetLay.getChildAt(i);
            if (!TextUtils.isEmpty(child.getImgUrl())) {
                urls.add(child.getImgUrl());
            }
        }
        return urls;
    }

    public void setDefaultImg(List<String> imgUrls) {
        // Clears both rows so the given URLs replace every existing tile; null or empty input
        // leaves a single empty tile.
        firstRow.removeAllViews();
        secondRow.removeAllViews();
        if (ListUtil.isEmpty(imgUrls)) {
            ensureAddItem();
            return;
        }
        for (String url : imgUrls) {
            // addItem fills the first row before starting the second, so the URLs keep their order
            // across the rows.
            UploadImgItem item = addItem();
            UploadImgModel model = new UploadImgModel();
            model.setUrl(url);
            item.setUploadImgModel(model);
        }
        ensureAddItem();
    }

    public void setOnUploadImgListener(OnUploadImgListener listener) {
        this.listener = listener;
    }
}
