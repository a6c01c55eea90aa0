/*
 * Full-screen video player for one material item passed under INTENT_DATA, with an operate bar for
 * that item and a close button. init reads the model, finishes at once if it is missing, then
 * builds an ExoPlayer that loads the item's address as a progressive stream, hiding a progress bar
 * once playback is ready or fails. onDestroy tears down the operate bar and releases the player,
 * reached through the player view since it is not kept in a field.
 */
package com.baidu.newbridge.material;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.material.model.MaterialItemModel;
import com.baidu.newbridge.material.view.OperateView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class VideoOperateActivity extends BaseFragActivity {

    public PlayerView playerView;

    /**
     * Extra key under which the caller passes the MaterialItemModel.
     */
    public static final String INTENT_DATA = "INTENT_DATA";

    public MaterialItemModel itemModel;

    public OperateView operateView;

    private void onCloseClick(View view) {
        finish();
    }

    @Override
    public Object getUiScreen() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_operate;
    }

    @Override
    public void prepareHeaderView(){
    }

    @Override
    public void prepareContentView(){
    }

    @Override
    public void prepareFooterView(){
    }

    public ProgressBar progressBar;

    @Override
    public void init() {
        // With no model the screen closes and returns before any view is looked up, so the view
        // fields stay null; onDestroy checks them for that case.
        itemModel = (MaterialItemModel) getObjParam(INTENT_DATA, MaterialItemModel.class);
        if (itemModel == null) {
            finish();
            return;
        }
        // 关闭按钮
        findViewById(R.id.imgCloseButton).setOnClickListener(view -> onCloseClick(view));
        // 播放组件
        playerView = (PlayerView) findViewById(R.id.playerView);
        // 操作栏
        operateView = (OperateView) findViewById(R.id.operateView);
        // The operate bar is given this activity before its item model is set below.
        operateView.init(this);
        // 进度条
        progressBar = (ProgressBar) findViewById(com.baidu.live.nps.R.id.progress);

        operateView.setItemModel(itemModel);
        // 播放

        MediaItem mediaItem;
        // The download URL is used whenever it is non-empty; otherwise getUrl() is played, e.g. an
        // empty download URL falls back to the plain URL.
        if (TextUtils.isEmpty(itemModel.getDownloadUrl())) {
            mediaItem = MediaItem.fromUri(itemModel.getUrl());
        } else {
            mediaItem = MediaItem.fromUri(itemModel.getDownloadUrl());
        }
        // Create a SimpleExoPlayer and set it as the player for content playback.
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Only the ready state hides the progress bar; buffering and ended leave it as is.
                if (state == Player.STATE_READY) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                progressBar.setVisibility(View.GONE);
            }
        });

        // Requests carry the device's default WebView user agent.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this,
                WebSettings.getDefaultUserAgent(context))).createMediaSource(mediaItem);
        playerView.setPlayer(player);
        player.setMediaSource(mediaSource);
        // prepare only loads the media; no play call is made here.
        player.prepare();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (operateView != null) {
            operateView.onDestroy();
        }
        // The player is a local in init, so the view is the only handle left to release it.
        if (playerView != null && playerView.getPlayer() != null) {
            playerView.getPlayer().release();
        }
    }

    @Override
    public int getStatusBarColorResId() {
        // Status and navigation bars are black on this screen.
        return com.baidu.poly.R.color.black;
    }

    @Override
    public int getNavigationBarColorResId() {
        return com.baidu.poly.R.color.black;
    }
}
