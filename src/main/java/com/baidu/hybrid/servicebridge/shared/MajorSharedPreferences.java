/*
 * Wraps a process's own SharedPreferences so that edits made here are broadcast to other
 * processes, and so that changes arriving from them are replayed locally. Each editor records its
 * puts, removes and clears in an OperationRecorder. After a successful commit, or any apply, it
 * serializes that recorder and fires it through DataBridge under this file's tag on a ThreadPool
 * thread, but only when remote receivers exist. The registered AsyncDataHooker works in the other
 * direction: getValue serializes the whole map, and setNewProperty decodes a received recorder and
 * applies it to the delegate.
 */
package com.baidu.hybrid.servicebridge.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.baidu.hybrid.servicebridge.data.AsyncDataHooker;
import com.baidu.hybrid.servicebridge.data.DataBridge;
import com.baidu.hybrid.servicebridge.util.ObjectParser;
import com.baidu.hybrid.utils.ThreadPool;
import com.baidu.tuan.core.util.Log;

import java.util.Map;
import java.util.Set;

class MajorSharedPreferences extends SharedPreferencesWrapper {

    public static final String TAG = "MajorSharedPreferences";
    private int mode;
    private String name;
    private String tag;

    public MajorSharedPreferences(Context pContext, String pName, int pMode) {
        // Reads the preferences file for the given name and mode; the wrapper delegates to it.
        super(pContext.getSharedPreferences(pName, pMode));
        name = pName;
        mode = pMode;
        // The tag is the prefix joined directly to the name, with no separator. It keys both
        // outgoing broadcasts and the hooker, so every process must build it the same way for one
        // file.
        tag = Constance.TAG_PREFIX + pName;
        // Field initializers run before this constructor body, so asyncDataHooker, though declared
        // below, is already set when it is registered here.
        DataBridge.getInstance().registerDataHooker(asyncDataHooker);
    }

    public MajorSharedPreferences(Context pContext){
        this(pContext, Constance.getDefaultSharedPreferencesName(pContext), Constance.getDefaultSharedPreferencesMode());
    }

    @Override
    public Editor edit() {
        // Every edit goes through a MajorEditor so the change is recorded for broadcast.
        return new MajorEditor(delegateSharedPreferences.edit());
    }

    public class MajorEditor extends EditorWrapper {

        /**
         * Each editor keeps its own recorder, so a broadcast carries only the operations made
         * through that editor.
         */
        private final OperationRecorder operationRecorder = new OperationRecorder();

        public MajorEditor(SharedPreferences.Editor pDelegateInstance) {
            super(pDelegateInstance);
        }

        @Override
        public void apply() {
            // apply returns no success flag, so the broadcast is sent whenever remote receivers
            // exist. commit, below, sends it only when the local write succeeded.
            super.apply();
            if (DataBridge.getInstance().hasRemoteDataReceiver()) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        long startTick = SystemClock.elapsedRealtime();
                        // The recorder is serialized on the pool thread, after apply has returned,
                        // not at the moment apply is called.
                        DataBridge.getInstance().firePropertyChange(tag, "commit", ObjectParser.writeValue(operationRecorder));
                        if (Log.isLoggable(3)) {
                            Log.d(TAG, "Apply elapsed:" + (SystemClock.elapsedRealtime() - startTick) + " value:" + operationRecorder.toString());
                        }
                    }
                });
            }
        }

        @Override
        public Editor clear() {
            // Like every other edit, the clear is mirrored into the recorder so it reaches other
            // processes.
            super.clear();
            operationRecorder.clear();
            return this;
        }

        @Override
        public boolean commit() {
            boolean result = super.commit();
            // A failed local commit is not broadcast, and the result is returned to the caller
            // either way.
            if (result && DataBridge.getInstance().hasRemoteDataReceiver()) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        long startTick = SystemClock.elapsedRealtime();
                        DataBridge.getInstance().firePropertyChange(tag, "commit", ObjectParser.writeValue(operationRecorder));
                        if (Log.isLoggable(3)) {
                            Log.d(TAG, "Commit elapsed:" + (SystemClock.elapsedRealtime() - startTick) + " value:" + operationRecorder.toString());
                        }
                    }
                });
            }
            return result;
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            super.putBoolean(key, value);
            operationRecorder.put(key, value);
            return this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            super.putFloat(key, value);
            operationRecorder.put(key, value);
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            super.putInt(key, value);
            operationRecorder.put(key, value);
            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            super.putLong(key, value);
            operationRecorder.put(key, value);
            return this;
        }

        @Override
        public Editor putString(String key, String value) {
            super.putString(key, value);
            operationRecorder.put(key, value);
            return this;
        }

        @Override
        public Editor putStringSet(String key, Set<String> values) {
            super.putStringSet(key, values);
            operationRecorder.put(key, values);
            return this;
        }

        @Override
        public Editor remove(String key) {
            super.remove(key);
            operationRecorder.remove(key);
            return this;
        }
    }

    private AsyncDataHooker asyncDataHooker = new AsyncDataHooker() {
        @Override
        public String getTag() {
            return tag;
        }

        // Supplies the full current contents, serialized, for a process that asks for this file's
        // value.
        @Override
        public byte[] getValue() {
            return ObjectParser.writeValue(MajorSharedPreferences.this.getAll());
        }

        @Override
        public void setNewValue(byte[] pValue) {
        }

        @Override
        public void setNewProperty(String pKey, byte[] pValue) {
            if (pValue == null || pValue.length <= 0) {
                return;
            }
            
            Object resultObject = ObjectParser.readValue(pValue);
            if (resultObject == null) {
                return;
            }

            if (!OperationRecorder.class.isInstance(resultObject)) {
                return;
            }

            OperationRecorder operationRecorder = (OperationRecorder) resultObject;
            Log.d("AsyncDataHooker", "setNewProperty " + operationRecorder.toString());
            // Changes are replayed through the delegate's plain editor rather than a MajorEditor,
            // so replayed operations are written locally without being recorded and broadcast
            // again.
            SharedPreferences.Editor deleEditor = delegateSharedPreferences.edit();
            for (Map.Entry<String, Object> info : operationRecorder.operationList.entrySet()) {
                String action = info.getKey();
                // Each entry's key names the action, matched case-insensitively: "put" carries a
                // Tuple of key and value, "remove" carries the key string, and "clear" needs no
                // value.
                if ("put".equalsIgnoreCase(action)) {
                    Object content = info.getValue();
                    if (content == null || !OperationRecorder.Tuple.class.isInstance(content)) {
                        continue;
                    }
                    OperationRecorder.Tuple tuple = (OperationRecorder.Tuple) content;
                    String prefKey = (String) tuple.value1;
                    Object prefValue = tuple.value2;
                    // The value's runtime type picks the put method, with Integer checked before
                    // Long. A value of any type not listed, such as a Double, is skipped.
                    if (Integer.class.isInstance(prefValue)) {
                        deleEditor = deleEditor.putInt(prefKey, (Integer) prefValue);
                    } else if (Long.class.isInstance(prefValue)) {
                        deleEditor = deleEditor.putLong(prefKey, (Long) prefValue);
                    } else if (Float.class.isInstance(prefValue)) {
                        deleEditor = deleEditor.putFloat(prefKey, (Float) prefValue);
                    } else if (Boolean.class.isInstance(prefValue)) {
                        deleEditor = deleEditor.putBoolean(prefKey, (Boolean) prefValue);
                    } else if (String.class.isInstance(prefValue)) {
                        deleEditor = deleEditor.putString(prefKey, (String) prefValue);
                    } else if (String.class.isInstance(prefValue)) {
                        deleEditor = deleEditor.putString(prefKey, (String) prefValue);
                    } else if (Set.class.isInstance(prefValue)) {
                        deleEditor = deleEditor.putStringSet(prefKey, (Set<String>) prefValue);
                    }
                } else if ("remove".equalsIgnoreCase(action)) {
                    if (String.class.isInstance(info.getValue())) {
                        deleEditor = deleEditor.remove((String) info.getValue());
                    }
                } else if ("clear".equalsIgnoreCase(action)) {
                    deleEditor = deleEditor.clear();
                }
            }

            // All replayed operations are written together in one synchronous commit, and the
            // commit's result is not checked.
            deleEditor.commit();
        }
    };

    public AsyncDataHooker getAsyncDataHooker() {
        return asyncDataHooker;
    }
}
