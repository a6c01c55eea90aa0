/*
 * Copies preset components into the local repository on a background AsyncTask, for one component
 * id or for all presets. sync starts a new PresetTask only when none is running, so requests made
 * during a run are dropped without calling their listener. serialLock also serializes
 * doInBackground bodies. For each preset, doPreset compares it with the local copy and then skips
 * it, just registers it when its files pass validation and integrity checks, or rebuilds it
 * through the Assembler before saving. onPostExecute reports to the listener and clears the
 * running flag.
 */
package com.baidu.hybrid.compmanager.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.hybrid.commonres.SoftLink;
import com.baidu.hybrid.compmanager.CompManager;
import com.baidu.hybrid.compmanager.CompRepo;
import com.baidu.hybrid.compmanager.CompSynchronizer;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.compmanager.repository.PresetComponent;
import com.baidu.hybrid.compmanager.utils.IntegrityChecker;
import com.baidu.hybrid.config.LocalConfigService;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.JsonStrBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * a synchronizer which imports preset web components
 */
public class PresetCompSynchronizer implements CompSynchronizer {
    private CompRepo presetRepo;
    private CompRepo localRepo;
    private Context context;
    private PresetTask presetTask;
    private Assembler assembler;
    /**
     * Held for all of doInBackground, so two tasks never import presets at the same time, even on
     * a parallel executor.
     */
    private Object serialLock = new Object();

    public PresetCompSynchronizer(Context context, CompRepo presetRepo,
                                  CompRepo localRepo, LocalConfigService configService, CompManager compManager) {
        this.context = context;
        this.presetRepo = presetRepo;
        this.localRepo = localRepo;
        assembler = new Assembler(context, configService, compManager);
    }

    @Override
    public boolean isSyncing() {
        return null == presetTask ? false : presetTask.isRunning();
    }

    @Override
    public synchronized void regSyncListener(String compId, SyncListener listener) {
        // it's unnecessary for PresetCompSynchronizer
    }

    @Override
    public void sync(SyncListener listener) {
        if (presetTask == null || !presetTask.isRunning()) {
            presetTask = new PresetTask(null, listener);
            presetTask.execute();
        }
    }

    @Override
    public void sync(String compId, SyncListener listener)
    {
        if (presetTask == null || !presetTask.isRunning()) {
            presetTask = new PresetTask(compId, listener);
            presetTask.execute();
        }
    }

    /**
     * Always false, even during a sync started for this compId.
     */
    @Override
    public boolean isSyncing(String compId) {
        return false;
    }

    public class PresetTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Set in onPreExecute, which runs synchronously inside execute, so a sync call right after
         * the first already sees the task as running.
         */
        private AtomicBoolean running = new AtomicBoolean();
        private SyncListener listener;
        private String compId;
        /**
         * cache the local components map
         */
        private HashMap<String, Component> localCompsMap;

        public PresetTask(String compId, SyncListener listener) {
            this.listener = listener;
            this.compId = compId;
        }
        public boolean isRunning() {
            return running.get();
        }

        @Override
        public void onPreExecute() {
            running.set(true);
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(String... params) {
            synchronized (serialLock) {
                // A null or empty compId imports every preset component; otherwise only the one
                // with that id.
                if (TextUtils.isEmpty(compId)) {
                    List<Component> presetComps = presetRepo.getAllCompsSafe();
                    if (presetComps != null && !presetComps.isEmpty()) {
                        for (Component presetComp : presetComps)
                        {
                            doPreset(presetComp);
                        }
                    }
                }
                else {
                    Component presetComp = presetRepo.getCompSafe(compId);
                    doPreset(presetComp);
                }
            }
            // doPreset results are not collected, so the listener always receives true.
            return true;
        }

        private boolean doPreset(Component presetComp) {
            // isInstance is false for null, so a null from getCompSafe also ends here with false.
            if (!PresetComponent.class.isInstance(presetComp))
            {
                return false;
            }

            boolean overwrite = false;
            // Built on this task's first doPreset from the local repository, keyed by id, and
            // updated after each save so later presets in the same run see the new entry.
            if (localCompsMap == null) {
                localCompsMap = new HashMap<>();
                List<Component> comps = localRepo.getAllCompsSafe();
                if (comps != null) {
                    for (Component comp : comps) {
                        localCompsMap.put(comp.getID(), comp);
                    }
                }
            }

            Component existComp = localCompsMap.get(presetComp.getID());
            // A local copy newer than the preset is kept untouched.
            if (existComp != null && existComp.isNewerThan(presetComp)) {
                return false;
            }

            // not exists or no newer version exists
            if (presetComp.equals(existComp) && existComp.validate()) {
                // already exists and valid, return success
                return true;
            }
            else {
                // When existComp is null, equals returns false by contract, so a first import
                // comes here; files that validate and pass IntegrityChecker are registered without
                // reassembly.
                if (presetComp.validate() && IntegrityChecker.check(presetComp)) {
                    // preset files are intact, only register the component
                    if (null != presetComp.getResources() && presetComp.getResources().length > 0)
                    {
                        // Components with resources log a statistics event carrying comid and
                        // compv and get a soft link before saving; the same block follows assembly
                        // below.
                        Map<String, Object> extraParams = new HashMap<>();
                        JsonStrBuilder.ObjBuilder objBuilder = JsonStrBuilder.object();
                        objBuilder.put("comid", presetComp.getID());
                        objBuilder.put("compv", presetComp.getVersion());
                        extraParams.put("ComExtraParams", objBuilder.end());
                        ServiceManager.instance().statisticsService().onEventNALog("CompComPackageResRefCount",
                                "CompComPackageResRefCountExt", null,
                                extraParams);
                        SoftLink.createSoftLink(context, presetComp);
                    }
                    // The map entry is updated even when saveCompSafe fails; the save outcome is
                    // this method's result.
                    boolean save = localRepo.saveCompSafe(presetComp);
                    localCompsMap.put(presetComp.getID(), presetComp);
                    return save;
                } else {
                    // invalid or corrupted, assemble it again
                    overwrite = true;
                }
            }

            if (overwrite) {
                File runtimeFile = assembler
                        .assemblePresetComponent((PresetComponent)presetComp);
                if (runtimeFile != null && runtimeFile.exists())
                {
                    // A fresh fingerprint is generated for the rebuilt files before the component
                    // is saved.
                    IntegrityChecker.generateFingerprint(presetComp);
                    if (null != presetComp.getResources() && presetComp.getResources().length > 0)
                    {
                        Map<String, Object> extraParams = new HashMap<>();
                        JsonStrBuilder.ObjBuilder objBuilder = JsonStrBuilder.object();
                        objBuilder.put("comid", presetComp.getID());
                        objBuilder.put("compv", presetComp.getVersion());
                        extraParams.put("ComExtraParams", objBuilder.end());
                        ServiceManager.instance().statisticsService().onEventNALog("CompComPackageResRefCount",
                                "CompComPackageResRefCountExt", null,
                                extraParams);
                        SoftLink.createSoftLink(context, presetComp);
                    }
                    boolean save = localRepo.saveCompSafe(presetComp);
                    localCompsMap.put(presetComp.getID(), presetComp);
                    return save;
                }
            }

            // Also reached when assembly yields no file or a missing one; nothing is saved, yet
            // true is returned.
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            // Runs on the main thread; the listener gets compId, null for a full sync.
            if (listener != null) {
                listener.onSyncComplete(compId, aBoolean, null);
            }
            // Cleared after the listener call, so a listener that calls sync again still sees this
            // task running and its request is ignored.
            running.set(false);
        }
    }
}
