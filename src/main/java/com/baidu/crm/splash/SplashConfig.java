/*
 * Decides whether a stored splash-screen config can be shown, shows it, and fetches its media in
 * the background. init saves the new config, resets the stored OpenScreenList when the show
 * version changes, and calls downloadScreen when findOpenedScreen finds no finished entry. The
 * download callbacks append an entry with state 1 and save the list again. loadScreenConfig later
 * reads both objects back from SplashSPUtils, checks them with isModelValid and findOpenedScreen,
 * and binds the image, GIF or video to the given views.
 */
package com.baidu.crm.splash;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.baidu.crm.marketdialog.utils.VersionUtils;
import com.baidu.crm.splash.model.OpenScreenList;
import com.baidu.crm.splash.model.ScreenConfigModel;
import com.baidu.crm.splash.model.ScreenOpenModel;
import com.baidu.crm.splash.utils.OnSplashResLoadListener;
import com.baidu.crm.splash.utils.SplashFileDownload;
import com.baidu.crm.splash.utils.SplashImgDownloader;
import com.baidu.crm.splash.utils.SplashSPUtils;
import com.facebook.animated.giflite.GifDecoder;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class SplashConfig {

    /**
     * Downloader for video (type 2) resources; while it is null, video configs are never
     * downloaded, so setFileDownload has to run before init.
     */
    public SplashFileDownload fileDownload;

    /**
     *  判断srceenModel是否有效
     * @param context c
     * @param model m
     * @return boolean
     */
    public final boolean isModelValid(Context context, ScreenConfigModel model){
        if(model == null){
            return false;
        }
        // A positive comparison result rejects the model; zero or negative lets it through.
        if(VersionUtils.compareVersion(context, model.getVersion()) > 0){
//            android版本小于设定的版本
            return false;
        }
        //        不存在启动图片，不展示
        if(TextUtils.isEmpty(model.getAndroidScreenShowUrl())){
            return false;
        }
        //        开屏图片为展示，不展示
        if(model.getScreenShowOn() == 0){
            return false;
        }
        return true;
    }

    /**
     * Returns the list entry whose url equals the config's show url, but only if the versions
     * match, the entry is marked downloaded, and the resource is really present. For types 1 and 3
     * it must be in Fresco's main disk cache; for type 2 it must be an existing local file. Any
     * other show type yields null.
     */
    public final ScreenOpenModel findOpenedScreen(ScreenConfigModel screenConfigModel, OpenScreenList list){
        if(screenConfigModel == null || list == null){
            return null;
        }
//        开屏图片版本号不一致，不展示
        if(screenConfigModel.getScreenShowVersionNo() != list.getScreenShowVersionNo()){
            return null;
        }
        ScreenOpenModel screenModel = null;
        if(list.getScreenOpenModels() == null || list.getScreenOpenModels().size() == 0){
            return screenModel;
        }
        // The first entry with an equal url is taken; later entries with the same url are never
        // looked at.
        for(ScreenOpenModel model : list.getScreenOpenModels()){
            if(model.getUrl() != null && model.getUrl().equals(screenConfigModel.getAndroidScreenShowUrl())){
                screenModel = model;
                break;
            }
        }
        if(screenModel == null || TextUtils.isEmpty(screenModel.getUrl())){
            return null;
        }
//        下载尚未完成，不展示（1 表示下载完成）
        if(screenModel.getDownloadState() != 1){
            return null;
        }

        // 1 图片，3 GIF，2 视频
        if(screenConfigModel.getScreenShowType() == 1
        || screenConfigModel.getScreenShowType() == 3){
            // Only the disk cache is checked. If the file has been evicted, the entry counts as
            // not opened, and init downloads it again.
            SimpleCacheKey cacheKey = new SimpleCacheKey(screenConfigModel.getAndroidScreenShowUrl());
            boolean isInCache = Fresco.getImagePipelineFactory().getMainFileCache().hasKey(cacheKey);
            if(isInCache){
//                在fresco的缓存中有此图片，才展示
                return screenModel;
            }
        }else if(screenConfigModel.getScreenShowType() == 2){
            if(TextUtils.isEmpty(screenModel.getFileUrl())){
                return null;
            }
            File file = new File(screenModel.getFileUrl());
            if(!file.exists()){
                return null;
            }
            return screenModel;
        }
        return null;
    }


    /**
     * 下载启动屏资源，并在成功后更新本地缓存区
     */
    public final void downloadScreen(final Context context, final OpenScreenList list, final ScreenConfigModel model){
        if(list == null || model == null){
            return;
        }
        // Nothing is recorded unless onLoadSuccess runs, so a load that never succeeds leaves the
        // list unchanged and the next init tries again.
        final ScreenOpenModel openModel = new ScreenOpenModel();
        // 1 图片，3 GIF，2 视频
        if(model.getScreenShowType() == 1
        || model.getScreenShowType() == 3){
            SplashImgDownloader imgDownloader = new SplashImgDownloader();
            boolean isGif = model.getScreenShowType() == 3;
            // Java-only decoding is asked for only when the config is a GIF and
            // isUseJavaOnlyFresco is set, matching the GifDecoder path in loadScreenConfig.
            imgDownloader.loadImage(context, model.getAndroidScreenShowUrl(),isGif && model.isUseJavaOnlyFresco(), new OnSplashResLoadListener() {
                @Override
                public void onLoadSuccess(Object result) {
                    openModel.setUrl(model.getAndroidScreenShowUrl());
                    openModel.setDownloadState(1);
                    list.addScreenOpenModel(openModel);
                    // The same list object that init already saved is changed and saved again
                    // here, from the callback.
                    SplashSPUtils.saveObject(list);
                }
            });
        }else if(model.getScreenShowType() == 2){
            SplashFileDownload fileDownload = getFileDownload();
            if(fileDownload == null){
                return;
            }
            fileDownload.download(model.getAndroidScreenShowUrl(), new OnSplashResLoadListener() {
                @Override
                public void onLoadSuccess(Object result) {
                    // Without a result there is no local path for findOpenedScreen's file check,
                    // so nothing is recorded.
                    if(result == null){
                        return;
                    }
                    openModel.setUrl(model.getAndroidScreenShowUrl());
                    openModel.setDownloadState(1);
                    // This string is the path that findOpenedScreen checks and that
                    // loadScreenConfig opens with new File.
                    openModel.setFileUrl(result.toString());
                    list.addScreenOpenModel(openModel);
                    SplashSPUtils.saveObject(list);
                }
            });
        }
    }

    public SplashFileDownload getFileDownload() {
        return fileDownload;
    }

    /**
     * 在启动页尝试显示开屏图片
     */
    public ScreenConfigModel loadScreenConfig(SimpleDraweeView imageView, VideoView videoView){
        // Both objects come from SplashSPUtils, so what is shown is what an earlier init stored
        // and downloaded.
        ScreenConfigModel model = SplashSPUtils.getObject(ScreenConfigModel.class);
        // imageView must be non-null even for video configs, because its context is used for the
        // version check.
        if(!isModelValid(imageView.getContext(), model)){
            return null;
        }
        OpenScreenList list = SplashSPUtils.getObject(OpenScreenList.class);
        ScreenOpenModel openModel = findOpenedScreen(model, list);
        if(openModel == null){
            return null;
        }
        switch (model.getScreenShowType()){
            case 1:
                imageView.setImageURI(model.getAndroidScreenShowUrl());
                imageView.setVisibility(View.VISIBLE);
                break;
            case 3:

                // With isUseJavaOnlyFresco set, the request carries a GifDecoder as a custom image
                // decoder. Auto-play starts the animation once it has loaded.
                if(model.isUseJavaOnlyFresco()){
                    Uri uri = Uri.parse(model.getAndroidScreenShowUrl());
// 初始化 GifDecoder
                    ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder()
                            .setCustomImageDecoder(new GifDecoder())
                            .build();

// 构建 ImageRequest
                    ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
                    imageRequestBuilder.setImageDecodeOptions(imageDecodeOptions);
                    ImageRequest request = imageRequestBuilder.build();

// 初始化控制器
                    AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                    controllerBuilder.setImageRequest(request);
                    controllerBuilder.setAutoPlayAnimations(true);

    //                设置 Controller
                    imageView.setController(controllerBuilder.build());
                    imageView.setVisibility(View.VISIBLE);

                }else {
                    Uri uri = Uri.parse(model.getAndroidScreenShowUrl());
                    DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setAutoPlayAnimations(true)
                            .build();
                    imageView.setController(draweeController);
                    imageView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // findOpenedScreen has already confirmed that this file exists for type 2.
                final File file = new File(openModel.getFileUrl());
                Object tagView = videoView.getTag();
                // When the VideoView's tag is a View, that view is made visible along with the
                // playback.
                if(tagView instanceof View){
                    ((View) tagView).setVisibility(View.VISIBLE);
                }
                videoView.setVideoURI(Uri.fromFile(file));
                videoView.start();
                break;
            // findOpenedScreen returns null for any other type, so this branch is reached only if
            // the two type checks ever differ.
            default:return null;
        }
        return model;
    }

    /**
     * 更新配置，下载启动屏资源
     */
    public void init(Context context, ScreenConfigModel model){
        if(model == null){
            return;
        }
        // The model is saved before it is checked, so an invalid config such as ScreenShowOn 0
        // still replaces the old one, and loadScreenConfig then shows nothing.
        SplashSPUtils.saveObject(model);

        if(!isModelValid(context, model)){
            return;
        }
        OpenScreenList list = SplashSPUtils.getObject(OpenScreenList.class);
        if(list == null){
            list = new OpenScreenList();
        }

        // A version change discards all entries. For example, with the list at version 3 and the
        // model at 4, the entries are cleared and the version is set to 4. findOpenedScreen then
        // finds nothing, and a fresh download follows.
        if(list.getScreenShowVersionNo() != model.getScreenShowVersionNo()){
            list.setScreenOpenModels(null);
            list.setScreenShowVersionNo(model.getScreenShowVersionNo());
        }

        // A finished, present resource for this url already exists, so no download is started.
        if(findOpenedScreen(model, list) != null){
            return;
        }

        // The possibly reset list is saved before the asynchronous download, so a version change
        // is kept even if the download never succeeds.
        SplashSPUtils.saveObject(list);

        downloadScreen(context, list, model);
    }

    public void setFileDownload(SplashFileDownload fileDownload) {
        this.fileDownload = fileDownload;
    }
}
