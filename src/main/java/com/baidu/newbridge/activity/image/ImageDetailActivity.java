/*
 * Full-screen pager for browsing a set of images, with a page counter and an option to save the
 * current image to the device gallery. jumpImageDetailActivity routes here with an IntentImages
 * list and the url of the image to open first. init closes the activity at once if that list is
 * missing or empty; otherwise it builds the views and the pager. setupViewPager keeps only images
 * that have a url, so imageUrls positions match pager pages. Saving passes from the save button
 * through a storage permission request to a Fresco bitmap load, then a background write into
 * Pictures and a media scan broadcast, with a progress dialog shown until the write ends.
 */
package com.baidu.newbridge.activity.image;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.FrescoUtils;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.clip.ActivityUtils;
import com.baidu.crm.utils.permission.PermissionListener;
import com.baidu.crm.utils.permission.PermissionManager;
import com.baidu.crm.utils.permission.PermissionOptions;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.communication.adapter.ImageDetailViewPageAdapter;
import com.baidu.newbridge.communication.model.ImageData;
import com.baidu.newbridge.communication.model.IntentImages;
import com.baidu.newbridge.view.BridgeViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 群聊图片大图查看
 */
public class ImageDetailActivity extends BaseFragActivity {

    /**
     * Launch parameter carrying the IntentImages to show.
     */
    public static final String INTENT_FILE_DATA = "INTENT_FILE_DATA";
    /**
     * Launch parameter naming the picUrl of the image to open first.
     */
    public static final String INTENT_CURRENT_IMG = "INTENT_CURRENT_IMG";
    /**
     * Boolean parameter; when true both the save button and the counter are hidden.
     */
    public static final String INTENT_ONLY_SHOW_PIC = "INTENT_ONLY_SHOW_PIC";
    /**
     * Boolean parameter; when true only the save button is hidden and the counter stays visible.
     */
    public static final String INTENT_ONLY_SHOW_COUNT = "INTENT_ONLY_SHOW_COUNT";
    public TextView countText;
    public TextView saveButton;
    public BridgeViewPager viewPager;
    public BGATitleBar titleBar;
    /**
     * Non-empty urls in intentImages order; pager positions index into this list, not into
     * intentImages.images.
     */
    public List<String> imageUrls = new ArrayList<>();
    public IntentImages intentImages;
    public ImageDetailViewPageAdapter adapter;

    /**
     * @param context  context
     * @param view     view
     * @param images   传递的图片
     * @param currentI 当前浏览的图片
     */
    public static void jumpImageDetailActivity(Context context, View view, IntentImages images,
                                               String currentI) {
        // The parameters travel with the route model under the same keys that init and
        // setupViewPager read back.
        BARouterModel model = new BARouterModel("bigImage");
        model.addParams(INTENT_FILE_DATA, images);
        model.addParams(INTENT_CURRENT_IMG, currentI);
        BARouter.route(context, model);
    }

    private void saveImageAsync(final Bitmap bitmap) {
        new AsyncTask() {
            @Override
            public Object doInBackground(Object[] objects) {
                // File names use the current time in milliseconds, so repeated saves produce
                // distinct files.
                String imageName = "img" + System.currentTimeMillis() + ".jpeg";
                saveBmp2Gallery(bitmap, imageName);
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                // Closes the dialog opened in saveCurrentImage once the write ends, whatever its
                // outcome.
                dismissDialog();
            }
        }.execute();
    }

    /**
     * Linear search returning the first ImageData whose non-empty picUrl equals the given url, or
     * null when none matches.
     */
    public final ImageData findImageData(String picUrl) {
        for (int i = 0; i < intentImages.images.size(); i++) {
            ImageData imageData = intentImages.images.get(i);
            if (!TextUtils.isEmpty(imageData.picUrl) && imageData.picUrl.equals(picUrl)) {
                return imageData;
            }
        }
        return null;
    }

    @Override
    public void init() {

        setLightStatusBar(false);
        intentImages = (IntentImages) getObjParam(INTENT_FILE_DATA, IntentImages.class);
        // Without at least one image there is nothing to page through, so the activity closes.
        if (intentImages != null && !ListUtil.isEmpty(intentImages.images)) {
            initViews();
            setupViewPager();
        } else {
            finish();
        }
    }

    public final void setupViewPager() {
        viewPager.setPageMargin(80);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Pages are zero-based, so page i is shown as i+1 over the total.
                countText.setText(i + 1 + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Stays 0 when no url matches the requested image, so the first page opens.
        int currentPosition = 0;
        String currentImg = getStringParam(INTENT_CURRENT_IMG);
        for (int i = 0; i < intentImages.images.size(); i++) {
            ImageData imageData = intentImages.images.get(i);
            if (TextUtils.isEmpty(imageData.picUrl)) {
                continue;
            }
            // With duplicate urls the last match wins, because each later match overwrites
            // currentPosition.
            if (imageData.picUrl.equals(currentImg)) {
                // position within imageUrls, which skips images without a url
                currentPosition = imageUrls.size();
            }
            imageUrls.add(imageData.picUrl);
        }
        adapter = new ImageDetailViewPageAdapter(this, imageUrls);
        viewPager.setAdapter(adapter);
        // Example: urls a, empty, b, c with current image c give imageUrls a, b, c and
        // currentPosition 2, so the counter reads 3/3.
        countText.setText(currentPosition + 1 + "/" + imageUrls.size());
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * The save runs only after WRITE_EXTERNAL_STORAGE is granted; a denial just shows a toast.
     */
    public final void requestStoragePermission() {
        PermissionOptions.Builder builder = new PermissionOptions.Builder();
        builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        builder.setPermissionTitle("文件存储权限使用说明");
        builder.setPermissionMessage("用于保存、上传或下载图片、文件等服务");
        builder.setGuideOpenPermissionTitle("爱采购申请使用文件存储权限");
        builder.setGuideOpenPermissionMessage("爱采购需要向您申请文件存储权限以便为您提供保存、上传或下载图片、文件等服务，点击去打开可以在系统设置里设置允许，拒绝或取消授权不影响您使用其他服务");
        PermissionManager.getInstance(context).request(builder.build(), new PermissionListener() {
            @Override
            public void onGranted(boolean all) {
                saveCurrentImage();
            }

            @Override
            public void onDenied(List<String> permissions) {
                ToastUtil.showToast("需要开启存储权限");
            }
        });
    }

    @Override
    public void onPreSetContentView() {
        super.onPreSetContentView();
        ActivityUtils.initWindowAttributes(this);
    }

    public final void saveCurrentImage() {
        // The pager position indexes imageUrls, so setupViewPager must already have filled it when
        // a save starts.
        String picUrl = imageUrls.get(viewPager.getCurrentItem());
        ImageData imageData = findImageData(picUrl);
        // Returns before the dialog is shown, so no dialog is left open when nothing matches.
        if (imageData == null) {
            return;
        }
        final String url = imageData.picUrl;
        showDialog("正在保存");
        // The loaded bitmap is handed to a background task, so the file write runs off the main
        // thread.
        FrescoUtils.loadBitmap(this, url, bitmap -> saveImageAsync(bitmap));

    }

    public final void initViews() {
        countText = (TextView) findViewById(R.id.count);
        saveButton = (TextView) findViewById(R.id.save);
        viewPager = (BridgeViewPager) findViewById(R.id.pager);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }

            @Override
            public void onClickTitleCtv() {

            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestStoragePermission();
            }
        });
        // Checked before INTENT_ONLY_SHOW_COUNT, so the picture-only mode takes precedence when
        // both are set.
        if (getBooleanParam(INTENT_ONLY_SHOW_PIC, false)) {
            saveButton.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            return;
        }
        if (getBooleanParam(INTENT_ONLY_SHOW_COUNT, false)) {
            saveButton.setVisibility(View.GONE);
            countText.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * Called from the background task, so toasts are posted with runOnUiThread; it writes a JPEG
     * at quality 100 into the shared Pictures folder.
     */
    public void saveBmp2Gallery(final Bitmap bmp, String fileName) {
        String folderPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        FileOutputStream fos = null;
        File file = null;
        boolean isSuccess = false;
        try {
            File dirFile = new File(folderPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();//mkdirs创建多级目录
            }
            file = new File(folderPath, fileName);
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // Set only after compress and flush finish without an exception; it decides which
            // toast is shown and whether a scan is broadcast.
            isSuccess = true;
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!isSuccess) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("图片保存失败请重试");
                }
            });
            return;
        }
        //通知相册更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The media scan broadcast makes the new file show up in gallery apps.
        intent.setData(Uri.fromFile(file));
        this.sendBroadcast(intent);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast("图片保存成功");
            }
        });

    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_detail;
    }

    @Override
    public Object getUiScreen() {
        return null;
    }

    @Override
    public int getStatusBarColorResId() {
        // A black status bar matches the dark viewer; init also turns off light status bar icons.
        return com.baidu.poly.R.color.black;
    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareFooterView() {

    }
}
