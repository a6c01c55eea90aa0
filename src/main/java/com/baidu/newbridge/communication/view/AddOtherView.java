/*
 * Builds the chat "more" panel: camera, photo picker and, unless hidden, phone and enquiry
 * entries. attachContext inflates the layout and wires every click. The camera and picker results
 * are turned into a single file path and handed to the OnSendPicListener. The phone and enquiry
 * taps go to the same listener's onSendStart and onSendFinish.
 */
package com.baidu.newbridge.communication.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.function.PhotoUtils;
import com.baidu.newbridge.communication.interfaces.KeyboardView;
import com.baidu.newbridge.communication.interfaces.OnSendPicListener;

import java.io.File;

public class AddOtherView extends FrameLayout implements KeyboardView {


    /**
     * Every use is null-checked, so taps and picked images do nothing when it is unset.
     */
    public OnSendPicListener sendPicListener;

    /**
     * Read only inside attachContext, so hideContact must be called before it to take effect.
     */
    public boolean contactHidden;

    public AddOtherView(@NonNull Context context) {
        super(context);
    }

    public AddOtherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddOtherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attachContext(final Context context) {
        // Inflates into this view with attach set to true, so the later findViewById calls search
        // that layout.
        LayoutInflater.from(context).inflate(R.layout.native_chat_add_view, this, true);
        findViewById(R.id.photo_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BARouterModel model = new BARouterModel("camera");
                BARouter.routeForResult(context, model, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        // A success with data sends the photo. Any other result that still carries
                        // data deletes the photo file named in the INTENT_IMAGE_URL extra.
                        if (data != null && resultCode == Activity.RESULT_OK) {
                            sendCameraImage(data);
                        } else if (data != null) {
                            // 未发送时删除拍摄的图片
                            String imageUrl = data.getStringExtra("INTENT_IMAGE_URL");
                            File file = new File(imageUrl);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                });
            }
        });
        findViewById(R.id.pic_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BARouter.routeForResult(context, "picture", new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        // Only a successful pick with data is sent. Cancelling does nothing here.
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            sendPickedImage(data);
                        }
                    }
                });
            }
        });
        // Hides the phone and enquiry entries and swaps which spacer views are visible, so the
        // remaining items lay out without them.
        if (contactHidden) {
            // This id comes from a different package's R class than the rest of the layout ids.
            findViewById(com.baidu.swan.bdprivate.R.id.phone_layout).setVisibility(GONE);
            findViewById(R.id.enquiry_layout).setVisibility(GONE);
            findViewById(R.id.view1).setVisibility(VISIBLE);
            findViewById(R.id.view5).setVisibility(VISIBLE);
            findViewById(R.id.view3).setVisibility(GONE);
            findViewById(R.id.view4).setVisibility(GONE);
        } else {
            findViewById(com.baidu.swan.bdprivate.R.id.phone_layout).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sendPicListener != null) {
                        // The phone entry calls onSendStart and the enquiry entry calls
                        // onSendFinish. No image path is involved in either.
                        sendPicListener.onSendStart();
                    }
                }
            });
            findViewById(R.id.enquiry_layout).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sendPicListener != null) {
                        sendPicListener.onSendFinish();
                    }
                }
            });
        }

    }

    public void hideContact() {
        this.contactHidden = true;
    }

    public final void sendCameraImage(Intent intent) {
        // The camera result reports the photo's path in the INTENT_IMAGE_URL extra.
        String url = intent.getStringExtra("INTENT_IMAGE_URL");
        sendPicPaths(url);
    }

    public final void sendPickedImage(Intent intent) {
        // PhotoUtils resolves the picked content to a path, and an empty result is dropped by
        // sendPicPaths.
        String pickedPath = PhotoUtils.getPathFromIntent(getContext(), intent);
        sendPicPaths(pickedPath);
    }

    @Override
    public View getView() {
        return this;
    }

    public OnSendPicListener getSendPicListener() {
        return sendPicListener;
    }

    public final void sendPicPaths(String pickedPath) {
        // Null or empty paths are dropped, so the listener only ever gets a non-empty path.
        if (TextUtils.isEmpty(pickedPath)) {
            return;
        }
        if (sendPicListener != null && !TextUtils.isEmpty(pickedPath)) {
            // Wraps the single path in a one-element array, the form onPicsSelected takes.
            sendPicListener.onPicsSelected(new String[] {pickedPath});
        }
    }

    public void setSendPicListener(OnSendPicListener sendPicListener) {
        this.sendPicListener = sendPicListener;
    }
}
