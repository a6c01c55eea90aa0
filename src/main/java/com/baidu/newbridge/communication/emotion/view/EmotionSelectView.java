/*
 * Builds an emotion picker: attachContext inflates the layout, links the ViewPager to the page
 * indicator, and splits every key of EmotionUtils' emotion map into 7-column GridView pages of up
 * to 20. All grids share one ItemClick. On the last position it sends a delete key to the EditText
 * given by setInputTarget; otherwise it inserts the tapped key at the cursor and re-renders the
 * text with emotion spans. Until setInputTarget is called, taps are ignored.
 */
package com.baidu.newbridge.communication.emotion.view;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.communication.emotion.adapter.EmotionGridViewAdapter;
import com.baidu.newbridge.communication.emotion.adapter.EmotionPagerAdapter;
import com.baidu.newbridge.communication.emotion.utils.EmotionUtils;
import com.baidu.newbridge.communication.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.communication.interfaces.KeyboardView;

import java.util.ArrayList;
import java.util.List;

public class EmotionSelectView extends FrameLayout implements KeyboardView {

    /**
     * No constructor inflates the layout; viewPager, indicatorView and pagerAdapter stay null
     * until attachContext runs.
     */
    public EmotionSelectView(@NonNull Context context) {
        super(context);
    }

    public EmotionSelectView(@NonNull Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionSelectView(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewPager viewPager;
    public EmojiIndicatorView indicatorView;
    // 表情的单击事件
    public ItemClick itemClickListener = new ItemClick();
    public EmotionPagerAdapter pagerAdapter;

    @Override
    public void attachContext(Context context) {
        // attachToRoot is true, so the returned view is this layout and both lookups search inside
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_emotion_layout, this, true);
        viewPager = view.findViewById(com.baidu.hybrid.R.id.viewPager);
        indicatorView = view.findViewById(R.id.emojiIndicatorView);
        // The indicator must be found before populatePages, which sizes it to the page count.
        setPageChangeListener();
        populatePages(context);
    }

    @Override
    public View getView() {
        return this;
    }

    public void setInputTarget(Activity activity, EditText editText) {
        itemClickListener.context = activity;
        itemClickListener.editText = editText;
    }

    public final GridView createGridView(List<String> data, int spanCount,
                                         int paddingLR, int itemWidth) {
        GridView view = new GridView(getContext());
        view.setSelector(android.R.color.transparent);
        view.setNumColumns(spanCount);
        view.setPadding(paddingLR, paddingLR, paddingLR, paddingLR);
        view.setHorizontalSpacing(paddingLR);
        // The same padding serves as outer padding and as the column gap, and rows get twice that
        // gap.
        view.setVerticalSpacing(2 * paddingLR);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);

        EmotionGridViewAdapter gridViewAdapter = new EmotionGridViewAdapter(getContext(), data, itemWidth);
        view.setAdapter(gridViewAdapter);
        view.setOnItemClickListener(itemClickListener);
        return view;
    }

    public final void populatePages(Context context) {
        // 每页20个表情
        // 一行显示的数量
        int col = 7;
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int padding = ScreenUtil.dip2px(context, 15);
        // Seven columns leave eight gaps (two sides plus six spacings). Example: a 1080px screen
        // with 15dp = 45px gives (1080 - 360) / 7 = 102px after integer division.
        int itemWidth = (screenWidth - 8 * padding) / col;
        List<GridView> views = new ArrayList<>();
        List<String> textList = new ArrayList<>();
        // Pages follow the keySet's iteration order, and each full page of 20 gets a fresh list.
        // Example: 45 keys give pages of 20, 20 and 5, and an empty map gives none.
        for (String key : EmotionUtils.getEmotionMap().keySet()) {
            textList.add(key);
            if (textList.size() == 20) {
                GridView gridView = createGridView(textList, col, padding, itemWidth);
                views.add(gridView);
                textList = new ArrayList<>();
            }
        }
        if (textList.size() > 0) {
            GridView gridView = createGridView(textList, col, padding, itemWidth);
            views.add(gridView);
        }
        indicatorView.initIndicator(views.size());
        pagerAdapter = new EmotionPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 绑定viewpager切换
     */
    public void setPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public int lastPosition = 0;

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int newPosition) {
                // lastPosition starts at 0 to match the first page and is updated after each
                // switch, so the next switch starts from the page just shown.
                indicatorView.switchIndicator(lastPosition, newPosition);
                lastPosition = newPosition;
            }
        });

    }

    public class ItemClick implements AdapterView.OnItemClickListener {
        public EditText editText;
        public Context context;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps do nothing until setInputTarget has supplied an EditText.
            if (editText == null) {
                return;
            }
            EmotionGridViewAdapter adapter = (EmotionGridViewAdapter) parent.getAdapter();
            // 最后一个位置是删除按钮
            if (position == adapter.getCount() - 1) {
                // A KEYCODE_DEL down event makes the EditText delete as the backspace key would.
                editText.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                String emotion = adapter.getItem(position);
                int index = editText.getSelectionStart();

                // The text is rebuilt from its plain string, so only fresh emotion spans remain.
                // setText resets the selection, hence setSelection. Example: 'ab' with the cursor
                // at 1 and '[x]' tapped gives 'a[x]b' with the cursor at 4.
                StringBuilder sb = new StringBuilder(editText.getText().toString());
                sb.insert(index, emotion);
                SpannableString spanEmotionText = SpanStringUtils.buildEmotionText(context, sb.toString());
                editText.setText(spanEmotionText);
                editText.setSelection(index + emotion.length());
            }
        }
    }
}
