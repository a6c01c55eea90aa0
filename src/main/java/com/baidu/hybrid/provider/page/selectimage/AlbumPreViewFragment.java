/*
 * Shows the album items passed in the launching activity's intent as a swipeable, zoomable
 * full-screen preview, with a checkbox on each page for selecting that image. createRootView reads
 * the items, start page, selection limit and current count from the intent and binds the pager.
 * onViewCreated then builds the custom action bar, and it must do so before updateView, which
 * writes to the bar's badge and finish views. Checkbox touches come back to this fragment, which
 * enforces the limit, keeps selectCount in step with each item's checked flag, refreshes the bar
 * and broadcasts the change through AlbumObverable. Tapping the finish area ends the activity with
 * RESULT_OK.
 */
package com.baidu.hybrid.provider.page.selectimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.hybrid.R;
import com.baidu.hybrid.widget.imgzoom.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class AlbumPreViewFragment extends AlbumBaseFragment implements View.OnClickListener,
        View.OnTouchListener {

    /**
     * Action bar root inflated by buildCustomBarView; it and the bar views below are assigned only
     * when setTitle runs.
     */
    private LinearLayout actionBarParent;

    private LinearLayout finishParent;

    private TextView finishView;

    private FrameLayout countBg;

    private TextView count;

    private ViewPager pager;

    /**
     * Replaced in createRootView by the intent's list, which is null when the extra is absent; the
     * adapter treats null as zero pages.
     */
    private List<AlbumItem> items = new ArrayList<AlbumItem>();

    private int curpage;

    /**
     * Maximum number of selected images; in onTouch, zero or below means no cap. It defaults to 1
     * when the intent does not give one.
     */
    private int limit;

    private ViewPagerAdapter adapter;

    /**
     * Running count of checked items, seeded from the intent's count extra and moved by one on
     * every accepted toggle.
     */
    private int selectCount;

    /**
     * Caches the finish area, its label, the count badge and the count text; the finish area
     * starts unclickable until updateView sees a positive count.
     */
    private void buildCustomBarView() {
        this.actionBarParent = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.component_album_actionbar, null);
        this.finishParent = (LinearLayout) this.actionBarParent.findViewById(R.id.album_actionbar_right);
        this.finishParent.setOnClickListener(this);
        this.finishParent.setClickable(false);
        this.finishView = (TextView) this.actionBarParent.findViewById(R.id.album_actionbar_finish);
        this.countBg = (FrameLayout) this.actionBarParent.findViewById(R.id.album_actionbar_count_bg);
        this.count = (TextView) this.actionBarParent.findViewById(R.id.album_actionbar_count);
    }

    /**
     * At a count of zero or below it hides the badge, greys the finish label and disables it.
     * Above zero it shows the badge, scaling it in only on the change from invisible to visible,
     * writes the count and enables finishing. The scale-out plays only when animated is false, the
     * value passed after a touch; the first call from onViewCreated passes true, so nothing
     * animates on open.
     */
    private void updateView(boolean animated) {
        if (selectCount <= 0) {
            countBg.setVisibility(View.INVISIBLE);
            if (!animated) {
                countBg.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.component_album_count_scale_out));
            }
            finishView.setTextColor(Color.parseColor("#aaaaaa"));
            finishParent.setClickable(false);
        } else {
            if (countBg.getVisibility() == View.INVISIBLE) {
                countBg.setVisibility(View.VISIBLE);
                countBg.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.component_album_count_scale_in));
            }
            count.setText("" + selectCount);
            finishView.setTextColor(Color.parseColor("#ff2244"));
            finishParent.setClickable(true);
        }
    }

    @Override
    public void createRootView(Context context, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.component_album_bigview, null);
        this.rootView = (ViewGroup) root;
        this.pager = (ViewPager) root.findViewById(R.id.pager);
        Intent intent = getActivity().getIntent();
        this.items = intent.getParcelableArrayListExtra("albumitems");
        // Defaults apply when the extras are missing: start page 0, limit 1, count 0.
        this.curpage = intent.getIntExtra("curpage", 0);
        this.limit = intent.getIntExtra("limit", 1);
        this.selectCount = intent.getIntExtra("count", 0);
        adapter = new ViewPagerAdapter();
        this.pager.setAdapter(adapter);
        // Must follow setAdapter so the pager knows how many pages exist before jumping to
        // curpage.
        this.pager.setCurrentItem(this.curpage);
    }

    public void onClick(View view) {
        // Only the finish area is registered for clicks, and it is clickable only while at least
        // one image is selected.
        if (view.getId() == R.id.album_actionbar_right) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Acts only on ACTION_UP for a CompoundButton but returns true for every event, so the
     * checkbox never toggles itself and its state changes only through setChecked here. The new
     * state is the inverse of the current one. Example: with limit 3 and selectCount 3, checking a
     * fourth image shows a toast and leaves it unchecked; unchecking is never blocked.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && v instanceof CompoundButton) {
            CompoundButton cb = (CompoundButton) v;
            boolean ischeck = !cb.isChecked();
            // The tag is the AlbumItem set in instantiateItem, so the model and the widget are
            // updated together.
            AlbumItem albumView = (AlbumItem) cb.getTag();
            if (ischeck && limit > 0 && selectCount >= limit) {
                cb.setChecked(false);
                Toast.makeText(getActivity(), "您最多只能选择" + this.limit + "张图片",
                        Toast.LENGTH_SHORT).show();
                return true;
            }

            if (ischeck) {
                selectCount++;
            } else {
                selectCount--;
            }
            albumView.setChecked(ischeck);
            cb.setChecked(ischeck);
            if (ischeck)
                AnimationUtil.scaleAnimation(cb);
            updateView(false);
            // Observers hear of the toggled item only after the local count and the bar are
            // updated.
            AlbumObverable.instance().changedNotify(albumView);
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // setTitle has to come first because updateView reads the action bar views it creates.
        setTitle();
        updateView(true);
    }

    public void setTitle() {
        buildCustomBarView();
        this.titleDefaultTitleView.setContentView(this.actionBarParent);
    }

    /**
     * Builds one page per AlbumItem on demand and removes it when the pager drops it; the page
     * view itself is the key object, which isViewFromObject checks by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return null == items ? 0 : items.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            // Each page is a FrameLayout holding a progress bar and a checkbox; the PhotoView is
            // inserted at index 0 so it is drawn beneath both.
            View itemView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.component_album_page_item, null);
            final PhotoView photoZoom = new PhotoView(getActivity());
            photoZoom.enable();
            photoZoom.disrotate();
            photoZoom.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ((FrameLayout) itemView).addView(photoZoom, 0);
            final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.album_page_check);
            checkBox.setOnTouchListener(AlbumPreViewFragment.this);
            AlbumItem view = items.get(position);
            // The listener hides the spinner whether or not loading worked, and swaps in a
            // placeholder background when it failed.
            photoZoom.setImage(view.getImgPath(), false, new SimpleLoadImageView.ILoadedListener() {
                @Override
                public void loaded(boolean loaded) {
                    progressBar.setVisibility(View.GONE);
                    if(!loaded) {
                        photoZoom.setBackgroundResource(R.drawable.component_album_bg_icon_default);
                    }
                }
            });
            photoZoom.setBackgroundColor(container.getContext().getResources().getColor(android.R.color.black));
            // The tag lets onTouch find the model, and restoring isChecked keeps the box right
            // when a page is rebuilt after scrolling away.
            checkBox.setTag(view);
            checkBox.setChecked(view.isChecked());

            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
