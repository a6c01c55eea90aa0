/*
 * Shows a row of small dots, one per emoji group, and marks one as current by swapping its
 * background drawable. The constructor converts the dot size and gap from dp to pixels once.
 * initIndicator then builds the dots with the first one selected, and switchIndicator moves the
 * selection later. switchIndicator reads the dot list, so initIndicator must run before it.
 */
package com.baidu.newbridge.communication.emotion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * @description:表情容器底部表情分组指示器
 */
public class EmojiIndicatorView extends LinearLayout {
  private Context context;
  // 分组指示器 内部的圆点
  private ArrayList<View> tabViews;
  // 原点尺寸
  private int itemSizeDp = 6;
  private int itemSize;
  // 两个原点间的间距
  private int itemMarginDp = 15;
  private int itemMargin;

  /**
   * @description:设置指示器的个数
   */
  public void initIndicator(int count) {
    // A fresh list and removing the old children let this be called again when the group count
    // changes; a count of 0 leaves the row empty.
    tabViews = new ArrayList<>();
    this.removeAllViews();
    for (int i = 0; i < count; i++) {
      View v = new View(context);
      LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(itemSize, itemSize);
      // Only dots after the first get a left margin, so 3 dots of 6dp with 15dp gaps span 6*3+15*2
      // = 48dp.
      if (i != 0) {
        layoutParams.leftMargin = itemMargin;
      }
      v.setLayoutParams(layoutParams);
      if (i == 0) {
        v.setBackgroundResource(R.drawable.emoji_tab_selected);
      } else {
        v.setBackgroundResource(R.drawable.emoji_tab_normal);
      }
      tabViews.add(v);
      this.addView(v);
    }
  }

  /**
   * @description:更新当前选中的指示器, 这里使用了变通的方法,直接修改两个原点的状态
   **/
  public void switchIndicator(int lastPosition, int currentPosition) {
    // Negative or equal positions are both replaced by 0, so the lookups below stay on the first
    // dot; positions past the dot count are not checked, and callers must keep them in range.
    if (lastPosition < 0 || currentPosition < 0 ||
        currentPosition == lastPosition) {
      lastPosition = 0;
      currentPosition = 0;
    }
    View v1 = tabViews.get(lastPosition);
    View v2 = tabViews.get(currentPosition);
    v2.setBackgroundResource(R.drawable.emoji_tab_selected);
    v1.setBackgroundResource(R.drawable.emoji_tab_normal);
  }

  public EmojiIndicatorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EmojiIndicatorView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    // Pixel sizes are computed once here and reused each time initIndicator builds dots.
    itemSize = ScreenUtil.dip2px(context, itemSizeDp);
    itemMargin = ScreenUtil.dip2px(context, itemMarginDp);
  }
}
