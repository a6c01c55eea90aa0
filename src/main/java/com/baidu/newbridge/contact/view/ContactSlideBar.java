/*
 * Draws a vertical index of contact initials and turns touches on it into letter selections.
 * setContactList builds the distinct initials in first-seen order and centres the block of rows,
 * and onSizeChanged fixes the row height and recentres the block for the current size. While the
 * user drags, onTouchEvent maps the finger's y position to a letter through getIndexByY and
 * reports it to the listener, and location moves the highlight when the list itself reaches a
 * letter. The constructor registers the view on the default EventBus, so release must be called to
 * unregister it.
 */
package com.baidu.newbridge.contact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.newbridge.contact.event.LocationEvent;
import com.baidu.newbridge.contact.model.ContactItemModel;
import com.baidu.newbridge.contact.utils.HelperUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactSlideBar extends View {


    public float itemHeight;
    public float viewWidth;
    public int viewHeight;
    public float startY;
    public List<Character> letters = new ArrayList<Character>();
    public Paint textPaint;
    public Paint circlePaint;
    /**
     * Shared across all instances; a touch down clears it, and location only moves the highlight
     * while it is true.
     */
    public static boolean listScrolled = false;

    public ContactSlideBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    public ContactSlideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        EventBus.getDefault().register(this);
    }

    /**
     * Converts the touch y into a row number by offsetting it from startY and dividing by
     * itemHeight, then clamps it to 0..size-1 and stores it in index for the highlight. Example:
     * startY 98, itemHeight 54 and y 250 give (250 - 98) / 54 = 2.8, which truncates to row 2.
     */
    public final int getIndexByY(MotionEvent event) {
        float y = event.getY();
        int i = 0;
        if (y > startY || y < startY * 2) {
            index = (int) ((y - startY) / itemHeight);
            i = index;
        }
        int result;
        if (i < 0) {
            index = 0;
            result = 0;
        } else if (i >= letters.size() - 1) {
            index = letters.size() - 1;
            result = index;
        } else {
            result = i;
        }
        return result;
    }


    public final void initPaints() {
        textPaint = new Paint();
        circlePaint = new Paint();
        textPaint.setColor(Color.BLACK);
        circlePaint.setColor(Color.parseColor("#F5F5F5"));
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 10 dp to pixels, rounded to the nearest whole value; at density 3 this gives
        // 30.5 px.
        float textSize = (10 * scale + 0.5f);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }


    public void setContactList(List<ContactItemModel> letterList) {
        if (null != letterList) {
            // 去重
            LinkedHashSet<Character> set = new LinkedHashSet<>(letterList.size());
            set.addAll(HelperUtils.getFirstLetters(letterList));
            // 从set创建一个去除重复后的List
            letters = new ArrayList<>();
            letters.addAll(set);
            // viewHeight is an int, so its halving truncates: with 54 px rows, 10 letters in a
            // 1001 px view give 500 - 270 = 230.
            startY = viewHeight / 2 - letters.size() * itemHeight / 2;
            //联系人tab点击的是否恢复index
            if (ContactMainContentFragment.tabClicked) {
                index = 0;
                // The shared flag is consumed here, so only the first list update after a tab
                // click resets the selection.
                ContactMainContentFragment.tabClicked = false;
            }
            invalidate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void location(LocationEvent event) {
        for (int i = 0; i < letters.size(); i++) {
            // If several entries equal the letter, the last match wins; when nothing matches,
            // index stays as it was but the view is still redrawn.
            if (letters.get(i) == event.getLetter() && listScrolled) {
                index = i;
            }
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int i;
        super.onDraw(canvas);
        for (i = 0; i < letters.size(); i++) {
            if (index == i) {
                // The highlight circle of radius 23 px is centred 10 px above the text baseline so
                // that it surrounds the selected letter.
                canvas.drawCircle(viewWidth / 2, startY + i * itemHeight - 10, 23, circlePaint);
                textPaint.setColor(Color.BLACK);
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textPaint.setColor(Color.GRAY);
            }
            // 把每个letter写在条目的中间
            Rect targetRect = new Rect();
            textPaint.getTextBounds(letters.get(i).toString(), 0, 1, targetRect);
            float x = targetRect.width();
            float xPos = viewWidth / 2;
            // Each letter's baseline sits at startY plus its row times itemHeight, the same row
            // arithmetic that getIndexByY reverses.
            float yPos = startY + i * itemHeight;

            canvas.drawText(letters.get(i).toString(), xPos, yPos, textPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = getHeight();
        viewWidth = getWidth();
        // Rows are a fixed 54 px, and startY centers the block. Example: 26 letters in a 1600 px
        // view give 1404 px, so startY = 800 - 702 = 98. setContactList also recomputes this for
        // the new letter count.
        itemHeight = 54;
        float itemHeightAll = 0;
        for (int i = 0; i < letters.size(); i++) {
            itemHeightAll = itemHeightAll + itemHeight;
        }
        startY = viewHeight / 2 - itemHeightAll / 2;
    }

    /**
     * 当前选中项的下标
     */
    public int index = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Without letters, the size check keeps the listener from being called and
                // letters.get from being reached with an invalid index.
                if (letters.size() != 0) {
                    touchListener.onTouchDown();
                }
                // Marks that the user, not a list scroll, is now driving the selection, so
                // location ignores incoming events.
                listScrolled = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (letters.size() != 0) {
                    touchListener.onLetterChanged(letters.get(getIndexByY(event)));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (letters.size() != 0) {
                    touchListener.onLetterChanged(letters.get(getIndexByY(event)));
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public OnContractTouchEvent touchListener;

    public void setonContractTouchEvent(OnContractTouchEvent listener) {
        touchListener = listener;
    }

    public interface OnContractTouchEvent {
        void onLetterChanged(Character letter);

        void onTouchDown();
    }


}
