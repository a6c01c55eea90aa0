/*
 * Runs a multi-select image picker: once a cursor loader delivers image rows, onLoadFinished
 * groups their file paths into an all-images category plus one category per parent directory. The
 * grid shows the chosen category behind a fixed camera tile at position 0. Checkbox taps, and
 * AlbumItem updates pushed back from the preview screen through the observer, keep a separate list
 * of checked items and the count badge in step. Finishing compresses each checked image on a
 * background HandlerThread and hands the results to mainHandler, which returns them as parcelable
 * models in the activity result and closes the activity.
 */
package com.baidu.hybrid.provider.page.selectimage;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.loader.content.Loader;

import com.baidu.hybrid.R;
import com.baidu.hybrid.context.BaseFragment;
import com.baidu.hybrid.provider.page.selectimage.memcache.LruMemoryCache;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.MD5Tool;
import com.baidu.tuan.core.util.BDUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * sdcard所有图片
 */

public class AlbumLoadersFragment extends AlbumBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        Observer, View.OnTouchListener {

    /**
     * Format for the image count beside each category name; for example, a directory holding 12
     * images shows "(12)".
     */
    private static final String CATEGORY_DIR_NUM = "(%s)";

    /**
     * Index into everyDirImages of the category the grid shows; 0 is the all-images category built
     * first in onLoadFinished.
     */
    private int currentShowDirPos = 0;
    /**
     * After the grid adapter's getCount runs, this is the same list object as the shown category's
     * images, not a copy, so writes through it change that category.
     */
    private ArrayList<AlbumItem> thisSelectImages = new ArrayList<AlbumItem>();
    /**
     * Category list: index 0 holds every image, and later entries are per-directory categories in
     * the order each directory is first seen.
     */
    private List<AlbumCategoryModel> everyDirImages = new ArrayList<AlbumCategoryModel>();
    private AlbumAdapter adapter;
    private GridView gridPhotos;
    private TextView titleView;
    private TextView finishView;
    private FrameLayout countBg;
    private TextView count;
    private ImageView imgView;
    private ListView listView;
    private LinearLayout finishParent;
    private PopupWindow popupWindow;

    private LinearLayout actionBarParent;

    /**
     * Most images the user may check, read from the launching intent with a default of 1; a value
     * of 0 or less disables the limit check in onTouch.
     */
    private int limit;
    /**
     * Selection list keyed by image path; entries may come from the preview with checked false, so
     * counts go through getCheckedNum rather than size().
     */
    private ArrayList<AlbumItem> items = new ArrayList<>();
    private ObjectAnimator animator;
    private FrameLayout progressbarBg;

    /**
     * Stores a new checked AlbumItem for the path, replacing an entry with the same path or
     * appending one, so the list never holds a path twice.
     */
    private void addOrSet(String path) {
        AlbumItem item = new AlbumItem();
        item.setImgPath(path);
        item.setChecked(true);
        int pos = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getImgPath().equals(path)) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            items.set(pos, item);
        } else {
            items.add(item);
        }
    }


    /**
     * Builds the custom action bar: a title with an arrow that drops down the category list, and a
     * finish button that stays unclickable until reviseCheckedNum finds at least one checked item.
     */
    private void buildCustomBarView() {
        popupWindow = new PopupWindow();
        actionBarParent = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.component_album_actionbar, null);
        titleView = (TextView) actionBarParent.findViewById(R.id.album_actionbar_name);
        titleView.setText("全部相册");
        finishParent = (LinearLayout) actionBarParent.findViewById(R.id.album_actionbar_right);
        finishParent.setOnClickListener(this);
        finishParent.setClickable(false);
        finishView = (TextView) actionBarParent.findViewById(R.id.album_actionbar_finish);
        countBg = (FrameLayout) actionBarParent.findViewById(R.id.album_actionbar_count_bg);
        count = (TextView) actionBarParent.findViewById(R.id.album_actionbar_count);
        imgView = (ImageView) actionBarParent.findViewById(R.id.album_actionbar_name_img);
        imgView.setVisibility(View.VISIBLE);
        LinearLayout actionbarCenter = (LinearLayout) actionBarParent.findViewById(R.id.album_actionbar_center);
        actionbarCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long current = System.currentTimeMillis();
                // The popup is outside-touchable, so a tap on the title while the list is open
                // dismisses it first; skipping clicks within 100 ms of that dismissal keeps the
                // same tap from reopening the list.
                if (current - dismissTime < 100)
                    return;
                setPopupWindowBgDark();
                imgView.setImageResource(R.drawable.component_album_categoty_up);
                View listView_layout = LayoutInflater.from(getActivity()).inflate(
                        R.layout.component_album_select_list, null);
                listView = (ListView) listView_layout.findViewById(
                        R.id.album_select_listview);
                final CategoryAvatarAdapter categoryAvatarAdapter = new CategoryAvatarAdapter();
                listView.setAdapter(categoryAvatarAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        popupWindow.dismiss();
                        // Switching category only changes the index; the grid adapter's getCount
                        // reads the new category on the notify below.
                        currentShowDirPos = i;
                        imgView.setImageResource(R.drawable.component_album_categoty_down);
                        AlbumCategoryModel albumCategoryModel = (AlbumCategoryModel) categoryAvatarAdapter.getItem(i);
                        titleView.setText(albumCategoryModel.categoryName);
                        adapter.notifyDataSetChanged();
                    }
                });
                popupWindow.setContentView(listView_layout);
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                // The list spans the full screen width and a fixed 404dp height, converted with
                // dip2px.
                popupWindow.setWidth(wm.getDefaultDisplay().getWidth());
                popupWindow.setHeight(dip2px(getActivity(), 404));
                // A background drawable is set together with outside-touchable and focusable so
                // that touches outside the popup and the back key dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Recording the time is what the 100 ms guard in the click handler above
                        // compares against.
                        dismissTime = System.currentTimeMillis();
                        imgView.setImageResource(R.drawable.component_album_categoty_down);
                        setPopupWindowBgLight();
                    }
                });
                popupWindow.setAnimationStyle(R.style.AlbumCategoryGrowFromTop);
                popupWindow.showAsDropDown(actionBarParent);
            }
        });
    }

    /**
     * Rounds to the nearest pixel; for example, at density 3.0, 404dp gives 404 * 3 + 0.5 =
     * 1212.5, which truncates to 1212.
     */
    private int dip2px(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dipValue * metrics.density + 0.5f);
    }


    /**
     * Counts only entries whose flag is set, since items can also hold unchecked entries taken
     * from the preview through update.
     */
    private int getCheckedNum() {
        int num = 0;
        for (AlbumItem item : items) {
            if (item.isChecked()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Shows a spinning overlay, then compresses every checked image on a new HandlerThread so the
     * main thread stays responsive; the results go to mainHandler as one message.
     */
    private void getCheckedResult() {
        progressbarBg.setVisibility(View.VISIBLE);
        animator = AnimationUtil.rotateAnimation(progressbarBg.getChildAt(0));
        HandlerThread handlerThread = new HandlerThread("handler_image_thread");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<SelectReturnModel> models = new ArrayList<>();
                for (AlbumItem item : items) {
                    if (item.isChecked()) {
                        SelectReturnModel returnModel = new SelectReturnModel();
                        // Each result holds the compressed file's path and that file's MD5, while
                        // the size pair comes from the original path.
                        returnModel.picPath = ImageCompressHelper.getCompressImage(item.getImgPath());
                        Pair<Integer, Integer> pair = ImageCompressHelper.getImageSize(item.getImgPath());
                        // The pair's first value is stored as height and its second as width.
                        returnModel.height = pair.first;
                        returnModel.width = pair.second;
                        File file = new File(returnModel.picPath);
                        returnModel.picMd5 = MD5Tool.md5(file);
                        models.add(returnModel);
                    }
                }
                Message message = Message.obtain();
                message.obj = models;
                mainHandler.sendMessage(message);
                // The thread exists for this one job, so its looper quits as soon as the result is
                // posted.
                handlerThread.quit();
            }
        });
    }

    /**
     * Drops the entry with this path if there is one; nothing happens when the path is absent.
     */
    private void remove(String path) {
        int pos = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getImgPath().equals(path)) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            items.remove(pos);
        }
    }


    /**
     * Drives the badge and finish button from the checked count: at zero it hides the badge with a
     * scale-out, greys the finish text and disables it; otherwise it scales the badge in only on a
     * hidden-to-visible change, so the animation does not replay on every tap.
     */
    private void reviseCheckedNum() {
        int num = getCheckedNum();
        if (num <= 0) {
            countBg.setVisibility(View.INVISIBLE);
            if (BaseFragment.checkLifecycle(getActivity())) {
                countBg.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.component_album_count_scale_out));
            }
            finishView.setTextColor(Color.parseColor("#aaaaaa"));
            finishParent.setClickable(false);
        } else {
            if (countBg.getVisibility() == View.INVISIBLE) {
                countBg.setVisibility(View.VISIBLE);
                if (BaseFragment.checkLifecycle(getActivity())) {
                    countBg.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.component_album_count_scale_in));
                }
            }
            count.setText(num + "");
            finishView.setTextColor(Color.parseColor("#ff2244"));
            finishParent.setClickable(true);
        }
    }

    /**
     * Dims the whole content area with a semi-transparent black foreground while the category list
     * is open; setPopupWindowBgLight clears it with a fully transparent one.
     */
    private void setPopupWindowBgDark() {
        FrameLayout parent = ((FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
        parent.setForeground(new ColorDrawable(0x88000000));
    }

    private void setPopupWindowBgLight() {
        FrameLayout parent = ((FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
        parent.setForeground(new ColorDrawable(0x00000000));
    }

    private FrameLayout mCameraView;

    /**
     * Time the category popup was last dismissed, used by the 100 ms click guard in
     * buildCustomBarView.
     */
    public long dismissTime = 0;

    // Receives the compressed results from the worker thread and returns them to the caller
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // The animator is cancelled only on API levels from Honeycomb up.
            if (animator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                animator.cancel();
            }
            progressbarBg.setVisibility(View.GONE);
            // The result is delivered only if the activity passes the lifecycle check; the overlay
            // is hidden either way.
            if (BaseFragment.checkLifecycle(getActivity())) {
                ArrayList<SelectReturnModel> models = (ArrayList<SelectReturnModel>) message.obj;
                Intent data = new Intent();
                data.putParcelableArrayListExtra("result", models);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
    };

    @Override
    public void createRootView(Context context, LayoutInflater inflater, @Nullable ViewGroup container,
                               @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.component_album_fragment_grid, null);
        this.rootView = (ViewGroup) rootView;
        gridPhotos = (GridView) rootView.findViewById(R.id.grid_photos);
        gridPhotos.setOnItemClickListener(this);
        progressbarBg = (FrameLayout) rootView.findViewById(R.id.comp_album_frame);
        // Consuming every touch on the progress overlay blocks the grid and its checkboxes while
        // compression runs.
        progressbarBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        limit = getActivity().getIntent().getIntExtra("limit", 1);
    }

    private TakePhotoUtil takePhoto;

    /**
     * Request code 100 is the preview screen confirming the selection, which starts the same
     * compression as the finish button; request code 1000 is handled as a camera capture.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            getCheckedResult();
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (takePhoto != null) {
                String path = takePhoto.getTakePhotoPath();
                // The media scanner broadcast adds the new photo to the device's image library.
                Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); //在发送时指定Action
                intentBc.setData(Uri.fromFile(new File(path))); //指定文件URI
                getActivity().sendBroadcast(intentBc);
                // A captured photo is returned alone and compressed on the main thread; its height
                // and width stay at the default 0.
                ArrayList<SelectReturnModel> models = new ArrayList<>();
                SelectReturnModel returnModel = new SelectReturnModel();
                returnModel.picPath = ImageCompressHelper.getCompressImage(path);
                returnModel.picMd5 = MD5Tool.md5(new File(returnModel.picPath));
                models.add(returnModel);
                Intent data = new Intent();
                data.putParcelableArrayListExtra("result", models);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.album_actionbar_right:
                getCheckedResult();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared thumbnail memory cache and unregisters from the preview observable so
        // no updates reach this fragment after it is gone.
        LruMemoryCache.getInstance().clear();
        AlbumObverable.instance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the camera tile; it releases the in-grid preview before starting capture.
        if (i == 0) {
            if (cameraPreview != null) {
                cameraPreview.destory();
            }
            takePhoto = new TakePhotoUtil(this);
            takePhoto.take();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(ServiceManager.instance().configService().getLocalString("scheme") + "://"
                            + "albumspre"));
            intent.putExtra("title", "选择图片");
            intent.putExtra("curpage", i - 1);
            intent.putExtra("limit", limit);
            intent.putExtra("count", getCheckedNum());
            intent.putParcelableArrayListExtra("albumitems", thisSelectImages);
            // java.util.Observable skips an observer already registered, so opening the preview
            // again does not add duplicates.
            AlbumObverable.instance().addObserver(this);
            startActivityForResult(intent, 100);
        }
    }


    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        cursorLoader.abandon();
    }

    /**
     * Consumes every touch on the checkboxes so they never toggle themselves; on ACTION_UP the new
     * state is set by hand, so the limit check can run first.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && view instanceof CompoundButton) {
            CompoundButton checkbox = (CompoundButton) view;
            boolean isChecked = !checkbox.isChecked();
            final AlbumItem item = (AlbumItem) checkbox.getTag();
            // Refuses a new check once the limit is reached; for example, with limit 3 and three
            // items checked, a fourth tap keeps the box clear and shows a toast.
            if (isChecked && limit > 0 && getCheckedNum() >= limit) {
                checkbox.setChecked(false);
                Toast.makeText(getActivity(), "您最多只能选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
                return true;
            }
            // The tag is the same AlbumItem object held by the all-images list and its directory
            // list, so the flag shows in both categories.
            item.setChecked(isChecked);
            checkbox.setChecked(isChecked);
            if (isChecked) {
                AnimationUtil.scaleAnimation(checkbox);
            }
            for (int i = 0; i < thisSelectImages.size(); i++) {
                if (thisSelectImages.get(i).getImgPath().equals(item.getImgPath())) {
                    thisSelectImages.set(i, item);
                    break;
                }
            }
            // Checking adds a copy to items and unchecking removes the path, which keeps the badge
            // count equal to the checked boxes.
            if (isChecked) {
                addOrSet(item.getImgPath());
            } else {
                remove(item.getImgPath());
            }
            reviseCheckedNum();
            return true;
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setTitle();
    }

    public void setTitle() {
        buildCustomBarView();
        titleDefaultTitleView.setContentView(actionBarParent);
    }

    /**
     * Receives an AlbumItem from the preview screen and puts it in place of the same path in the
     * shown category and in items, appending to items when the path is new; checked and unchecked
     * entries are stored alike, and getCheckedNum filters them.
     */
    @Override
    public void update(Observable observable, Object o) {
        AlbumItem imagePreItem = (AlbumItem) o;
        boolean exist = false;
        for (int i = 0; i < thisSelectImages.size(); i++) {
            if (thisSelectImages.get(i).getImgPath().equals(imagePreItem.getImgPath())) {
                thisSelectImages.set(i, imagePreItem);
                break;
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getImgPath().equals(imagePreItem.getImgPath())) {
                exist = true;
                items.set(i, imagePreItem);
                break;
            }
        }
        if (!exist) {
            items.add(imagePreItem);
        }
        reviseCheckedNum();
        adapter.notifyDataSetChanged();
    }

    /**
     * Grid over the shown category with one extra leading cell for the camera tile, so grid
     * position i maps to image i - 1.
     */
    public class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reading the category here, on every count, is what makes a change to
            // currentShowDirPos take effect on the next notifyDataSetChanged.
            thisSelectImages = everyDirImages.get(currentShowDirPos).categoryImages;
            return thisSelectImages.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            // Position 0 is the camera tile and has no image item.
            return thisSelectImages.get(i - 1);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            AbsListView.LayoutParams params;
            // Cell height for three columns with four 3dp gaps; for example, a 1080px grid at
            // density 3 gives (1080 - 4 * 9) / 3 = 348px.
            int size = (gridPhotos.getWidth() - BDUtils.dip2px(getActivity(), 3) * 4) / 3;
            if (i == 0) {
                // The camera tile and its preview are created once and then reused for every later
                // call at position 0.
                if (mCameraView == null) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    mCameraView = (FrameLayout) inflater.inflate(R.layout.component_album_main_camera, null);
                    // Create the camera preview and put it at the bottom of the camera item.
                    cameraPreview = new AlbumCameraPreview(getActivity());
                    mCameraView.addView(cameraPreview, 0);
                }
                convertView = mCameraView;
            } else {
                // A recycled view that is a FrameLayout is replaced by a fresh inflation, so the
                // shared camera tile is never rebound as a photo cell.
                if (convertView == null || convertView instanceof FrameLayout) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.component_album_grid_item, null);
                    holder = new ViewHolder();
                    holder.thumbleImageView = (SimpleThumbleImageView) ((FrameLayout) convertView).getChildAt(0);
                    holder.checkThumbnail = (CheckBox) convertView.findViewById(R.id.check_thumbnail);
                    convertView.setTag(holder);
                }
                holder = (ViewHolder) convertView.getTag();
                AlbumItem photoDataModel = thisSelectImages.get(i - 1);
                holder.thumbleImageView.setImage(photoDataModel.getImgPath(), true, null);
                // The fragment's onTouch handles the checkbox, and the AlbumItem travels in the
                // tag so onTouch can find and update it.
                holder.checkThumbnail.setOnTouchListener(AlbumLoadersFragment.this);
                holder.checkThumbnail.setTag(photoDataModel);
                holder.checkThumbnail.setChecked(photoDataModel.isChecked());
            }
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size);
            convertView.setLayoutParams(params);
            return convertView;
        }

        public class ViewHolder {
            public SimpleThumbleImageView thumbleImageView;
            public CheckBox checkThumbnail;
        }
    }

    private AlbumCameraPreview cameraPreview;


    /**
     * Supplies the rows of the category drop-down straight from everyDirImages, so row i is
     * category i and selecting it sets currentShowDirPos to i.
     */
    public class CategoryAvatarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return everyDirImages.size();
        }

        @Override
        public Object getItem(int i) {
            return everyDirImages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.component_album_select_list_item, null);
                holder = new ViewHolder();
                holder.categoryImg = (SimpleThumbleImageView) ((LinearLayout) view).getChildAt(0);
                holder.categoryName = (TextView) view.findViewById(R.id.album_select_list_name);
                holder.categoryNum = (TextView) view.findViewById(R.id.album_select_list_num);
                view.setTag(holder);
            }

            holder = (ViewHolder) view.getTag();
            AlbumCategoryModel albumCategoryModel = (AlbumCategoryModel) getItem(i);
            // An empty category sets no thumbnail, so a recycled row can keep the image from its
            // previous category.
            if (!albumCategoryModel.categoryImages.isEmpty()) {
                holder.categoryImg.setImage(albumCategoryModel.categoryImages.get(0).getImgPath(), true, null);
            }
            holder.categoryName.setText(albumCategoryModel.categoryName);
            holder.categoryNum.setText(String.format(CATEGORY_DIR_NUM, albumCategoryModel.categoryImages.size()));

            return view;
        }

        public class ViewHolder {
            public SimpleThumbleImageView categoryImg;
            public TextView categoryName;
            public TextView categoryNum;
        }
    }

    /**
     * Rebuilds the categories from the cursor's DATA column, with every item starting unchecked,
     * then sets a new grid adapter; a null cursor skips grouping but the adapter is still set.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        if (null != cursor) {
            ArrayList<AlbumItem> albumItemArrayList = new ArrayList<>();
            everyDirImages.clear();
            // Starts at 1 because index 0 is kept for the all-images category; since each new
            // directory takes the next index, categories end up in order of first appearance.
            AtomicInteger allIndex = new AtomicInteger(1);
            while (cursor.moveToNext()) {
                AlbumItem imgItem = new AlbumItem();
                imgItem.setImgPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                imgItem.setChecked(false);
                albumItemArrayList.add(imgItem);
            }
            AlbumCategoryModel allImages = new AlbumCategoryModel();
            allImages.categoryPath = "";
            allImages.categoryName = "全部相册";
            allImages.categoryImages = albumItemArrayList;
            everyDirImages.add(0, allImages);
            for (AlbumItem item : albumItemArrayList) {
                boolean getDir = false;
                // The directory is the path up to its last slash; for example,
                // "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera" and the name "Camera".
                String itemPath = item.getImgPath().substring(0, item.getImgPath().lastIndexOf("/"));
                for (int i = 0; i < everyDirImages.size(); i++) {
                    AlbumCategoryModel albumCategoryModel = everyDirImages.get(i);
                    // Directories match case-insensitively, and the all-images entry, whose path
                    // is empty, is scanned in the same loop.
                    if (albumCategoryModel.categoryPath.equalsIgnoreCase(itemPath)) {
                        albumCategoryModel.categoryImages.add(item);
                        getDir = true;
                        break;
                    }
                }
                if (!getDir) {
                    int index = allIndex.getAndIncrement();
                    AlbumCategoryModel albumCategoryModel = new AlbumCategoryModel();
                    albumCategoryModel.categoryPath = itemPath;
                    albumCategoryModel.categoryName = itemPath.substring(itemPath.lastIndexOf("/") + 1);
                    albumCategoryModel.categoryImages.add(item);
                    everyDirImages.add(index, albumCategoryModel);
                }
            }
        }
        adapter = new AlbumAdapter();
        gridPhotos.setAdapter(adapter);
    }

    /**
     * Parcelable result for each returned image; writeToParcel and the Parcel constructor must
     * keep the same field order: path, MD5, height, width.
     */
    public static class SelectReturnModel implements Parcelable {
        public String picPath;
        public String picMd5;
        public int height;
        public int width;

        public SelectReturnModel() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Creator that the platform uses to rebuild models from the "result" extra on the
         * receiving side.
         */
        public static final Creator<SelectReturnModel> CREATOR = new Creator<SelectReturnModel>() {
            @Override
            public SelectReturnModel createFromParcel(Parcel source) {
                return new SelectReturnModel(source);
            }

            @Override
            public SelectReturnModel[] newArray(int size) {
                return new SelectReturnModel[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(picPath);
            dest.writeString(picMd5);
            dest.writeInt(height);
            dest.writeInt(width);
        }

        public SelectReturnModel(Parcel source) {
            picPath = source.readString();
            picMd5 = source.readString();
            height = source.readInt();
            width = source.readInt();
        }
    }
}
