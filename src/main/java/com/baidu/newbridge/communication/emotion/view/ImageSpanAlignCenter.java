/*
 * Draws an image drawable inline in text, centred vertically on the line, with optional left
 * padding, extra width and a copy-highlight layer. The drawable is sized either to the paint's
 * font line spacing or to a fixed width and height. getSize and draw both get the drawable through
 * getSizedDrawable, which sets its bounds once and keeps it only through a weak reference. Bounds
 * are therefore recomputed only if that drawable has been collected. extraWidth only takes effect
 * on bounds computed after it is set.
 */
package com.baidu.newbridge.communication.emotion.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.application.NewBridgeApplication;

import java.lang.ref.WeakReference;

/**
 * @description:这个ImageSpan将图片和文本居中对其
 */
public class ImageSpanAlignCenter extends ImageSpan {
  private int width;
  private int height;
  // 处理文本基线
  private int baselineOffset = 0;
  // 左侧添加空格实现图文宽度
  private int extraWidth = 0;
  private int leftPadding = 0;
  private boolean showBackground = false;
  // 缓存区
  private WeakReference<Drawable> cachedDrawable;

  /**
   * getFontMetricsInt(null) returns the font's line spacing, so with no fixed size the highlight
   * is a square of that side; otherwise it is width by height and ignores extraWidth.
   */
  private Drawable createBackgroundDrawable(Paint paint) {
    ColorDrawable colorDrawable =
        new ColorDrawable(
            NewBridgeApplication.context.getResources().getColor(
                R.color.chat_copy_select_bg));
    if (width == 0 && height == 0) {
      colorDrawable.setBounds(
          new Rect(0, 0, paint.getFontMetricsInt(null),
              paint.getFontMetricsInt(null)));
    } else {
      colorDrawable.setBounds(new Rect(0, 0, width, height));
    }
    return colorDrawable;
  }

  /**
   * 处理下尺寸的变化
   */
  private Drawable getSizedDrawable(Paint paint) {
    Drawable drawable = cachedDrawable != null ? cachedDrawable.get() : null;
    if (drawable == null) {
      drawable = getDrawable();
      // 设置了长宽，修改边界
      if (width == 0 && height == 0) {
        drawable.setBounds(
            new Rect(0, 0, paint.getFontMetricsInt(null) + extraWidth,
                paint.getFontMetricsInt(null)));
      } else {
        drawable.setBounds(new Rect(0, 0, width + extraWidth, height));
      }
      cachedDrawable = new WeakReference<>(drawable);
    }
    return drawable;
  }

  public int getLeftPadding() {
    return leftPadding;
  }

  public boolean isShowBackground() {
    return showBackground;
  }

  public ImageSpanAlignCenter(Drawable d) {
    this(d, 0, 0);
  }

  public ImageSpanAlignCenter(Drawable b, int width, int height) {
    super(b);
    this.width = width;
    this.height = height;
  }

  public ImageSpanAlignCenter(Drawable b, int width, int height,
                              int baselineOffset) {
    super(b);
    this.width = width;
    this.height = height;
    this.baselineOffset = baselineOffset;
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end,
                   float x, int top, int y, int bottom, Paint paint) {
    Drawable drawable = getSizedDrawable(paint);
    canvas.save();
    Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
    paint.getFontMetricsInt(fm);
    Rect curDrawableBounds = drawable.getBounds();
    int transY = 0;
    // Font-sized images start at the ascent line, while fixed-size ones are centred in the text
    // box: y=100, ascent -30, descent 10 and height 20 give 100-30+20-10 = 80.
    if (width == 0 && height == 0) {
      transY = y + fm.ascent;
    } else {
      transY = y + fm.ascent + (fm.descent - fm.ascent) / 2 -
          (curDrawableBounds.bottom - curDrawableBounds.top) / 2;
    }
    // baselineOffset is applied after centring, so it nudges the image from its centred position.
    transY += baselineOffset;
    canvas.translate(x + getLeftPadding(), transY);
    drawable.draw(canvas);
    canvas.restore();
    // The highlight uses the same translation and is drawn after the image, so it covers the image
    // area.
    if (isShowBackground()) {
      canvas.save();
      canvas.translate(x + getLeftPadding(), transY);
      Drawable tmpBgDrawable = createBackgroundDrawable(paint);
      tmpBgDrawable.draw(canvas);
      canvas.restore();
    }
  }

  public void setCopy(boolean show) {
    this.showBackground = show;
  }

  public void setSpacing(int leftPadding) {
    this.leftPadding = leftPadding;
  }

  public void setExtraWidth(int width) {
    extraWidth = width;
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end,
                     Paint.FontMetricsInt fm) {
    Drawable drawable = getSizedDrawable(paint);
    Rect rect = drawable.getBounds();
    // Copying the paint's own metrics keeps the line height from growing to fit the image.
    if (fm != null) {
      Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
      fm.ascent = fmPaint.ascent;
      fm.descent = fmPaint.descent;
      fm.top = fmPaint.top;
      fm.bottom = fmPaint.bottom;
    }
    // The width reported to the layout is the bounds' right edge plus leftPadding, so both
    // extraWidth and setSpacing widen the span.
    return rect.right + getLeftPadding();
  }
}
