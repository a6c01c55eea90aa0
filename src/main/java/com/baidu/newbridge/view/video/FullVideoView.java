package com.baidu.newbridge.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * @describe 满屏自动视频播放器
 */
public class FullVideoView extends VideoView {

    public FullVideoView(Context context) {
        super(context);
        init();
    }

    public FullVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * After prepare, this waits for the video size report, sizes the view to its own width at the
     * video's aspect ratio, and only then starts playback.
     */
    private void init(){
        setOnPreparedListener(player -> {
            player.setOnVideoSizeChangedListener((mp, width, height) -> {
                int vWidth = mp.getVideoWidth();
                int vHeight = mp.getVideoHeight();
                //视频大小(如果大于0才重设size)
                if (vHeight > 0 && vWidth > 0){
                    //根据比例换算高度
                    float proportion = (float) vWidth / (float) vHeight;
                    // The height follows the view's width. For example, 1920x1080 in a 720 px
                    // wide view gives a proportion of 1.777… and a height of 405.
                    int viewWidth = getWidth();
                    int resultHeight = (int) (viewWidth / proportion);
                    getHolder().setFixedSize(vWidth, vHeight);
                    setMeasure(viewWidth, resultHeight);
                    requestLayout();
                }
                mp.start();
            });
        });
    }

    private int width;
    private int height;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Until a video size is recorded, the view is a square of the offered width. For example,
        // a 720 px width gives 720x720.
        int h = w;
        if (width > 0 && height > 0){
            w = width;
            h = height;
        }
        setMeasuredDimension(w, h);
    }

    private void setMeasure(int vWidth, int vHeight) {
        width = vWidth;
        height = vHeight;
    }
}
