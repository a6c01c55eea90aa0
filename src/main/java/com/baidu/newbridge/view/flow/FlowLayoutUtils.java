/*
 * Splits tags into rows greedily. Each tag joins the current row, with spacing before all but the
 * first tag, until the running width would pass the available width; that tag then starts a new
 * row. getRow only groups tags, estimating widths from their text, while getTagRects also writes
 * each tag's rect and calls back per tag so FlowLayout can measure that child. Both return a
 * SparseArray keyed by row index.
 */
package com.baidu.newbridge.view.flow;

import android.graphics.Rect;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;

import com.baidu.newbridge.utils.function.ViewUtils;
import com.baidu.newbridge.view.flow.listener.OnGetTagListener;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutUtils {

    public static SparseArray<ArrayList<TagInfo>> getRow(List<TagInfo> tagInfos,
                                                         int width,
                                                         int layoutType,
                                                         int horizontalSpacing,
                                                         int brandWidth
                                                        ) {
        SparseArray<ArrayList<TagInfo>> tagRows = new SparseArray<>();
        int row = 0;
        int rowWidth = 0;
        TextPaint paint = new TextPaint();
        // The layoutType argument is used as the paint's text size, so the text is measured at
        // that size.
        paint.setTextSize(layoutType);
        for (int i = 0; i < tagInfos.size(); i++) {
            TagInfo tagInfo = tagInfos.get(i);
            //初始大小，方便得到每一行数量时使用
            float tagWidth = paint.measureText(tagInfo.tagName);
            // The estimated width is the measured text width plus brandWidth, truncated to an int.
            int tagWidthFrame = (int) (tagWidth + brandWidth);
            int offset = rowWidth == 0 ? 0 : horizontalSpacing;
            rowWidth += (tagWidthFrame + offset);
            // When the row overflows, the tag starts the next row and the running width restarts
            // at its own width.
            if (rowWidth > width) {
                row++;
                rowWidth = tagWidthFrame;
            }
            ArrayList<TagInfo> tagInfoList = tagRows.get(row);
            if (tagInfoList == null) {
                tagInfoList = new ArrayList<>();
                tagRows.put(row, tagInfoList);
            }
            tagInfoList.add(tagInfos.get(i));

        }
        return tagRows;
    }


    public static SparseArray<ArrayList<TagInfo>> getTagRects(List<TagInfo> tagInfos,
                                                              int row,
                                                              int width,
                                                              int offsetX,
                                                              int tagHeight,
                                                              int horizontalSpacing,
                                                              int verticalSpacing,
                                                              int brandWidth, OnGetTagListener onGetTagListener) {
        SparseArray<ArrayList<TagInfo>> tagRows = new SparseArray<>();
        int currentRow = 0;
        int rowWidth = 0;
        for (int i = 0; i < tagInfos.size(); i++) {
            TagInfo tagInfo = tagInfos.get(i);
            // The width comes from the preset width if nonzero, else from the tag view's measured
            // width, else it falls back to 200.
            int tagItemWidth = tagInfo.width != 0 ? tagInfo.width : (tagInfo.view != null ? ViewUtils.measureWidth(tagInfo.view) : 200);

            int offset = rowWidth == 0 ? 0 : horizontalSpacing;
            rowWidth += (tagItemWidth + offset);
            // Example: width 500, spacing 20, tag widths 200, 200 and 150. The running width goes
            // 200, then 420, then 590, which passes 500, so the third tag starts row 1 with
            // running width 150.
            if (rowWidth > width) {
                currentRow++;
                rowWidth = tagItemWidth;
            }
            // Writes into the TagInfo's own rect, so positions persist for layout, hit tests and
            // dragging.
            Rect layoutRect = tagInfo.rect;
            // In the example above, the third tag gets left 150 minus 150, which is 0, and right
            // 150.
            layoutRect.left = rowWidth - tagItemWidth;
            // Rows are tagHeight plus verticalSpacing apart: with 100 and 30, row 1 has top 130
            // and bottom 230.
            layoutRect.top = currentRow * (tagHeight + verticalSpacing);
            layoutRect.right = rowWidth;
            layoutRect.bottom = layoutRect.top + tagHeight;
            ArrayList<TagInfo> tagInfoList = tagRows.get(currentRow);
            if (tagInfoList == null) {
                tagInfoList = new ArrayList<>();
                tagRows.put(currentRow, tagInfoList);
            }
            tagInfoList.add(tagInfos.get(i));
            // Called after the rect is set, so the listener can size the child at index i from it.
            if (onGetTagListener != null) {
                onGetTagListener.onGetTag(i, tagInfo);
            }
        }
        return tagRows;
    }

}
