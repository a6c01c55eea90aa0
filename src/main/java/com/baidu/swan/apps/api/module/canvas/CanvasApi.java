/*
 * Exposes canvas operations as bound API calls: inserting, updating and removing canvas
 * components, drawing, reading and writing pixel data, measuring text and saving a canvas to a
 * temporary file. Each entry point parses its JSON string, builds a model and validates it through
 * checkCommonParams or checkCanvasParams, returning the first error result immediately. Most calls
 * then return at once and report the real outcome later through invokeCallback with the "cb"
 * value. That happens after a hop to the UI thread to find the component or view and, for pixel
 * extraction, validation or file writes, a hop to a background executor. measureText is the
 * exception: it computes synchronously and returns its width directly.
 */
package com.baidu.swan.apps.api.module.canvas;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.canvas.model.CanvasBasicModel;
import com.baidu.swan.apps.canvas.model.CanvasDrawModel;
import com.baidu.swan.apps.canvas.model.CanvasGetImageDataModel;
import com.baidu.swan.apps.canvas.model.CanvasMeasureTextModel;
import com.baidu.swan.apps.canvas.model.CanvasPutImageDataModel;
import com.baidu.swan.apps.canvas.model.CanvasToTempFileModel;
import com.baidu.swan.apps.canvas.view.CanvasView;
import com.baidu.swan.apps.component.base.SwanAppBaseComponent;
import com.baidu.swan.apps.component.base.SwanAppComponentResult;
import com.baidu.swan.apps.component.components.canvas.SwanAppCanvasComponent;
import com.baidu.swan.apps.component.components.canvas.utils.SwanAppCanvasComponentUtils;
import com.baidu.swan.apps.component.container.SwanAppComponentFinder;
import com.baidu.swan.apps.component.utils.SwanAppComponentUtils;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.storage.StorageUtil;
import com.baidu.swan.apps.util.SwanAppExecutorUtils;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apt.common.api.annotations.BindApi;

import java.io.File;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class CanvasApi extends AbsCanvasApi {
    /**
     * Gates the verbose parameter logging at the start of every entry point below.
     */
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    public CanvasApi(@NonNull ISwanApiContext context) {
        super(context);
    }

    @Override
    public String getLogTag() {
        return "CanvasApi";
    }

    /**
     * Runs the common checks first and returns their failure unchanged, then requires both slaveId
     * and canvasId to be non-empty. On failure it returns 201 with a message naming the calling
     * method and both ids, e.g. "insert: slave id = ; canvas id = c1".
     */
    public SwanApiResult checkCanvasParams(JSONObject joParams, CanvasBasicModel model, boolean isNeedCB, final String method) {
        final SwanApiResult resultModel = checkCommonParams(joParams, isNeedCB);
        if (!resultModel.equals(SwanApiResult.ok())) {
            return resultModel;
        }

        if (TextUtils.isEmpty(model.slaveId) || TextUtils.isEmpty(model.canvasId)) {
            String msg = method + ": slave id = " + model.slaveId + "; canvas id = " + model.canvasId;
            SwanAppLog.error("CanvasApi", msg);
            return new SwanApiResult(201, msg);
        }
        return SwanApiResult.ok();
    }

    /**
     * Checks run in a fixed order, so the first failure wins. A missing app gives 1001, null
     * params give 201, and a missing "cb" key gives 201 only when isNeedCB is true. For example,
     * null params with no running app yields 1001, not 201.
     */
    public SwanApiResult checkCommonParams(JSONObject joParams, boolean isNeedCB) {
        if (SwanApp.get() == null) {
            SwanAppLog.error("CanvasApi", "swan app is null");
            return new SwanApiResult(1001, "swan app is null");
        }

        if (joParams == null) {
            SwanAppLog.error("CanvasApi", "json str is empty");
            return new SwanApiResult(201, "json str is empty");
        }

        // Only the key's presence is tested, so an empty "cb" string passes.
        if (isNeedCB && !joParams.has("cb")) {
            SwanAppLog.error("CanvasApi", "cb is empty");
            return new SwanApiResult(201, "cb is empty");
        }
        return SwanApiResult.ok();
    }

    /**
     * Validates ids, cb and position synchronously, then builds and inserts a new canvas component
     * on the UI thread. The returned ok only means the request was accepted; the component's own
     * code and message arrive through the callback.
     */
    @BindApi
    public SwanApiResult insert(String params) {
        logInfo("#insert", false);
        if (DEBUG) {
            Log.d("CanvasApi", "#insert params=" + params);
        }
        final JSONObject joParams = parseParams(params);
        final CanvasBasicModel model = new CanvasBasicModel(params);
        final SwanApiResult resultModel = checkCanvasParams(joParams, model, true, "insert");
        if (!resultModel.equals(SwanApiResult.ok())) {
            return resultModel;
        }


        // The check above already required "cb", so this is the callback name used once the UI
        // work finishes.
        final String cb = joParams.optString("cb");

        // Layout is rejected before any UI work, with code 202 rather than the 201 used for
        // missing fields.
        if (model.position == null || !model.position.isValid()) {
            SwanAppLog.error("CanvasApi", "#insert - position is empty or invalid");
            return new SwanApiResult(202, "#insert - position is empty or invalid");
        }

        SwanAppUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SwanAppCanvasComponent component = new SwanAppCanvasComponent(getContext(), model);

                SwanAppComponentResult result = component.insert();
                invokeCallback(cb, new SwanApiResult(result.code, result.message));
            }
        });


        return SwanApiResult.ok();
    }

    /**
     * Uses the same validation as insert, but looks up an existing component keyed by the model
     * instead of creating one. A lookup miss is reported as 1001 through the callback, not as the
     * synchronous result.
     */
    @BindApi
    public SwanApiResult update(String params) {
        logInfo("#update", false);
        if (DEBUG) {
            Log.d("CanvasApi", "#update params=" + params);
        }
        final JSONObject joParams = parseParams(params);
        final CanvasBasicModel model = new CanvasBasicModel(params);
        final SwanApiResult resultModel = checkCanvasParams(joParams, model, true, "update");
        if (!resultModel.equals(SwanApiResult.ok())) {
            return resultModel;
        }

        final String cb = joParams.optString("cb");

        if (model.position == null || !model.position.isValid()) {
            SwanAppLog.error("CanvasApi", "#update - position is empty or invalid");
            return new SwanApiResult(202, "#update - position is empty or invalid");
        }

        SwanAppUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SwanAppCanvasComponent component = (SwanAppCanvasComponent) SwanAppComponentFinder.findComponent(model);

                if (component == null) {
                    SwanAppLog.error("CanvasApi", "#update - cannot find component");
                    invokeCallback(cb, new SwanApiResult(1001, "#update - cannot find component"));
                } else {
                    // Touch interception turns on only when the canvas is visible and gestures are
                    // enabled. For example, hidden=true with gesture=true gives false. It is set
                    // before update(model) runs.
                    component.canvasView.setInterceptTouchEvent(!model.hidden && model.gesture);
                    SwanAppComponentResult result = component.update(model);
                    invokeCallback(cb, new SwanApiResult(result.code, result.message));
                }
            }
        });

        return SwanApiResult.ok();
    }

    /**
     * Only the common checks run here, not checkCanvasParams, so a model with empty slaveId or
     * canvasId still reaches the component lookup.
     */
    @BindApi
    public SwanApiResult remove(String params) {
        logInfo("#remove", false);
        if (DEBUG) {
            Log.d("CanvasApi", "#removeCanvas params=" + params);
        }
        final JSONObject joParams = parseParams(params);
        final CanvasBasicModel model = new CanvasBasicModel(params);
        final SwanApiResult resultModel = checkCommonParams(joParams, true);

        if (!resultModel.equals(SwanApiResult.ok())) {
            return resultModel;
        }

        final String cb = joParams.optString("cb");

        SwanAppUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The lookup happens on the UI thread; a miss is reported as 1001 through the
                // callback.
                SwanAppBaseComponent component = (SwanAppCanvasComponent) SwanAppComponentFinder.findComponent(model);

                if (component == null) {
                    SwanAppLog.error("CanvasApi", "#remove - cannot find component");
                    invokeCallback(cb, new SwanApiResult(1001, "#remove - cannot find component"));
                } else {
                    SwanAppComponentResult result = component.remove();
                    invokeCallback(cb, new SwanApiResult(result.code, result.message));
                }
            }
        });

        return SwanApiResult.ok();
    }

    /**
     * Unlike insert and update, a missing slaveId is filled from the current fragment before
     * validation. If there is no current fragment, the id stays empty and checkCanvasParams fails
     * with 201.
     */
    @BindApi
    public SwanApiResult drawCanvas(String params) {
        logInfo("#drawCanvas", false);
        if (DEBUG) {
            Log.d("CanvasApi", "#drawCanvas params=" + params);
        }
        final JSONObject joParams = parseParams(params);

        final CanvasDrawModel model = new CanvasDrawModel(params);
        if (TextUtils.isEmpty(model.slaveId)) {
            SwanAppComponentUtils.log("CanvasApi", "canvasId is empty ");
            // fall back to the slave id of the current fragment
            SwanAppFragment currentFragment = SwanAppController.getInstance().getCurrentFragment();
            if (currentFragment != null) {
                model.slaveId = currentFragment.getSlaveId();
            }
        }
        final SwanApiResult slaveIdModel = checkCanvasParams(joParams, model, true, "drawCanvas");
        if (!slaveIdModel.equals(SwanApiResult.ok())) {
            return slaveIdModel;
        }

        final String cb = joParams.optString("cb");

        SwanAppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the component is found, the callback is not sent here; it waits for the
                // draw-complete listener.
                SwanAppCanvasComponent component = (SwanAppCanvasComponent) SwanAppComponentFinder.findComponent(model);

                if (component == null) {
                    SwanAppLog.error("CanvasApi", "#draw - cannot find component");
                    invokeCallback(cb, new SwanApiResult(1001, "#draw - cannot find component"));
                } else {
                    // The listener's errorCode is passed through as the result code: 0 becomes
                    // "draw completed", and any other value becomes "draw failed" with that same
                    // code.
                    component.draw(model, new CanvasView.OnDrawCompleteListener() {
                        @Override
                        public void onDrawComplete(int errorCode) {
                            String msg = errorCode == 0 ? "draw completed" : "draw failed";
                            invokeCallback(cb, new SwanApiResult(errorCode, msg));
                        }
                    });
                }
            }
        });

        // Code 0 is returned synchronously, before drawing has finished.
        return new SwanApiResult(0);
    }

    /**
     * Uses the same slaveId fallback as drawCanvas. The canvas view is found on the UI thread, and
     * the pixels are then read on a background thread named "getImageData", so the result always
     * arrives through the callback.
     */
    @BindApi
    public SwanApiResult getImageData(String params) {
        logInfo("#getImageData", false);
        if (DEBUG) {
            Log.d("CanvasApi", "#getImageData params=" + params);
        }
        final JSONObject joParams = parseParams(params);

        final CanvasGetImageDataModel model = new CanvasGetImageDataModel(params);
        if (TextUtils.isEmpty(model.slaveId)) {
            // fall back to the slave id of the current fragment
            SwanAppFragment currentFragment = SwanAppController.getInstance().getCurrentFragment();
            if (currentFragment != null) {
                model.slaveId = currentFragment.getSlaveId();
            }
        }
        final SwanApiResult slaveIdModel = checkCanvasParams(joParams, model, true, "getImageData");
        if (!slaveIdModel.equals(SwanApiResult.ok())) {
            return slaveIdModel;
        }

        final String cb = joParams.optString("cb");

        SwanAppUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final CanvasView view = SwanAppCanvasComponentUtils.findCanvasView(model);
                // A missing view is reported as 201 here, while update, remove and drawCanvas use
                // 1001 for a missing component.
                if (view == null) {
                    SwanAppLog.error("CanvasApi", "#getImageDatacanvas view is null");
                    invokeCallback(cb, new SwanApiResult(201, "#getImageDatacanvas view is null"));
                } else {
                    // Reading the pixels is moved off the UI thread. The view reference captured
                    // above is used from the background thread.
                    SwanAppExecutorUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonObject = model.getImageData(view);
                            invokeCallback(cb, new SwanApiResult(0, jsonObject));
                        }
                    }, "getImageData");

                }
            }
        });

        return SwanApiResult.ok();
    }

    /**
     * Runs fully synchronously. It needs no "cb" and no canvas lookup, only a running app and
     * non-null params.
     */
    @BindApi
    public SwanApiResult measureText(String params) {
        logInfo("#measureText", false);
        if (DEBUG) {
            Log.d("CanvasApi", "#measureText params=" + params);
        }
        final JSONObject joParams = parseParams(params);

        final SwanApiResult checkModel = checkCommonParams(joParams, false);
        if (!checkModel.equals(SwanApiResult.ok())) {
            return checkModel;
        }

        final CanvasMeasureTextModel model = new CanvasMeasureTextModel(params);
        int width;
        // Null or empty text yields width 0 without creating a paint.
        if (model.text != null && model.text.length() > 0) {
            // The two flags map to one style: both set gives BOLD_ITALIC, only bold gives BOLD,
            // only italic gives ITALIC, and neither gives NORMAL.
            int fontStyle = Typeface.NORMAL;
            if (model.bold && model.italic) {
                fontStyle = Typeface.BOLD_ITALIC;
            } else if (model.bold) {
                fontStyle = Typeface.BOLD;
            } else if (model.italic) {
                fontStyle = Typeface.ITALIC;
            }

            TextPaint tp = new TextPaint();
            Typeface textFont = Typeface.create(model.fontFamily, fontStyle);
            tp.setTypeface(textFont);
            tp.setTextSize(model.fontSize);

            Rect bounds = new Rect();
            // getTextBounds returns the smallest rectangle enclosing the drawn glyphs, so the
            // width covers the ink extent of the text, not its advance.
            tp.getTextBounds(model.text, 0, model.text.length(), bounds);

            // The pixel width is converted to dp before it is returned. For example, 30 px at
            // density 3 gives 10.
            width = SwanAppUIUtils.pxToDp(bounds.width());
        } else {
            width = 0;
        }

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.putOpt("width", width);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The width is returned directly in the synchronous result; no callback is involved.
        return new SwanApiResult(0, jsonobject);
    }

    /**
     * The order is reversed from getImageData: the data is validated first on a background thread
     * named "putImageData", and only a valid model moves to the UI thread to find the view and
     * draw.
     */
    @BindApi
    public SwanApiResult putImageData(String params) {
        logInfo("#putImageData", false);
        if (DEBUG) {
            Log.d("CanvasApi", "#putImageData params=" + params);
        }
        final JSONObject joParams = parseParams(params);

        final CanvasPutImageDataModel model = new CanvasPutImageDataModel(params);
        if (TextUtils.isEmpty(model.slaveId)) {
            // fall back to the slave id of the current fragment
            SwanAppFragment currentFragment = SwanAppController.getInstance().getCurrentFragment();
            if (currentFragment != null) {
                model.slaveId = currentFragment.getSlaveId();
            }
        }
        final SwanApiResult slaveIdModel = checkCanvasParams(joParams, model, true, "putImageData");
        if (!slaveIdModel.equals(SwanApiResult.ok())) {
            return slaveIdModel;
        }

        final String cb = joParams.optString("cb");

        SwanAppExecutorUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // A non-zero validation code is passed through unchanged as the result code, with
                // its text from buildErrorMessage.
                int result = model.validate();
                if (result != 0) {
                    invokeCallback(cb, new SwanApiResult(result, buildErrorMessage(result)));
                } else {
                    SwanAppUtils.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            final CanvasView view = SwanAppCanvasComponentUtils.findCanvasView(model);

                            if (view == null) {
                                SwanAppLog.error("CanvasApi", "#putImageDatacanvas view is null");
                                invokeCallback(cb, new SwanApiResult(201, "#putImageDatacanvas view is null"));
                            } else {
                                // Draws the model's bitmap into its rect, then requests a redraw
                                // so the change becomes visible.
                                view.putImageData(model.getBitmap(), model.getRect());
                                view.postInvalidate();
                                invokeCallback(cb, new SwanApiResult(0, "putImageData success"));
                            }
                        }
                    });
                }
            }
        }, "putImageData");

        return SwanApiResult.ok();
    }

    /**
     * Maps validation codes to messages: 2001 gives "data length invalid" and 2002 gives "width /
     * height must > 0". Any other code, including ones with no specific meaning, falls to "error
     * draw on canvas".
     */
    public final String buildErrorMessage(int errorCode) {
        String errMsg;
        switch (errorCode) {
            case 2001:
                errMsg = "data length invalid";
                break;
            case 2002:
                errMsg = "width / height must > 0";
                break;
            default:
                errMsg = "error draw on canvas";
                break;
        }
        return errMsg;
    }

    /**
     * Builds the output path synchronously, finds the view on the UI thread, then writes the file
     * on a background thread. The callback carries the scheme form of the path along with a
     * success or failure code.
     */
    @BindApi
    public SwanApiResult toTempFilePath(String params) {
        logInfo("#toTempFilePath", false);
        if (DEBUG) {
            Log.d("CanvasApi", "#toTempFilePath params=" + params);
        }
        final JSONObject joParams = parseParams(params);

        final CanvasToTempFileModel model = new CanvasToTempFileModel(params);
        if (TextUtils.isEmpty(model.slaveId)) {
            // fall back to the slave id of the current fragment
            SwanAppFragment currentFragment = SwanAppController.getInstance().getCurrentFragment();
            if (currentFragment != null) {
                model.slaveId = currentFragment.getSlaveId();
            }
        }
        final SwanApiResult slaveIdModel = checkCanvasParams(joParams, model, true, "toTempFilePath");
        if (!slaveIdModel.equals(SwanApiResult.ok())) {
            return slaveIdModel;
        }

        // The app's appId is used both to pick the temp directory and to convert the final path to
        // its scheme form.
        final SwanApp app = Swan.get().getApp();

        final String cb = joParams.optString("cb");

        final String swanTmpPath = StorageUtil.getTempPath(app.appId);
        // An empty temp directory fails synchronously with 201, before any view lookup.
        if (TextUtils.isEmpty(swanTmpPath)) {
            SwanAppLog.error("CanvasApi", "toTempFilePath - path is null");
            return new SwanApiResult(201, "toTempFilePath - path is null");
        }
        // The file name is the current time in milliseconds, with ".jpg" when the model asks for
        // JPEG and ".png" otherwise. Two calls within the same millisecond would build the same
        // path.
        String fileName = String.valueOf(Calendar.getInstance().getTimeInMillis());
        String tmpPath = swanTmpPath + File.separator + fileName;
        final String filePath;
        if (model.isJpeg()) {
            filePath = tmpPath + ".jpg";
        } else {
            filePath = tmpPath + ".png";
        }

        SwanAppUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final CanvasView view = SwanAppCanvasComponentUtils.findCanvasView(model);

                if (view == null) {
                    SwanAppLog.error("CanvasApi", "#toTempFilePathcanvas view is null");
                    invokeCallback(cb, new SwanApiResult(201, "#toTempFilePathcanvas view is null"));
                } else {
                    SwanAppExecutorUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            // The save runs off the UI thread using the view found above.
                            boolean results = model.saveToFile(view, filePath);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // tempFilePath is filled in even when saveToFile reports failure.
                                jsonObject.putOpt("tempFilePath", StorageUtil.toSchemePath(filePath, app.appId));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A failed save turns into 1001; success is 0. Both carry the same
                            // JSON body.
                            int errorCode = results ? 0 : 1001;
                            invokeCallback(cb, new SwanApiResult(errorCode, jsonObject));
                        }
                    }, "toTempFilePath");
                }
            }
        });

        return SwanApiResult.ok();
    }
}
