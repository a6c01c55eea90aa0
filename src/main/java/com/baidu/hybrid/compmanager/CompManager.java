/*
 * Coordinates component storage and activation. The first constructor sets the install paths and
 * builds the local, server and preset repositories, adding a debug repository only in debug
 * builds. It also builds an active pool and a server synchronizer that is given this manager.
 * refreshComp drives startup: once common resources are assembled, it runs the preset sync once,
 * then waits on a one-shot latch that the preset sync's completion callback releases before it
 * starts the server sync. Activation changes only the in-memory pool. Removal and cleanup also
 * change the local repository, and cleanup deletes install directories on a background thread.
 */
package com.baidu.hybrid.compmanager;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.commonres.CommonResFileManager;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.compmanager.repository.DebugCompRepo;
import com.baidu.hybrid.compmanager.repository.LocalCompRepo;
import com.baidu.hybrid.compmanager.repository.PresetCompRepo;
import com.baidu.hybrid.compmanager.repository.ServerCompRepo;
import com.baidu.hybrid.compmanager.sync.PresetCompSynchronizer;
import com.baidu.hybrid.compmanager.sync.ServerCompSynchronizer;
import com.baidu.hybrid.config.CompConfigService;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.FileUtils;
import com.baidu.tuan.core.statisticsservice.StatisticsService;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 组件管理器，用于管理组件仓库。
 * 持有本地、内置、服务器仓库，并负责组件的激活与同步。
 */
public class CompManager {
    private CompRepo localRepo;
    private CompRepo serverRepo;
    private CompRepo presetRepo;
    private DebugCompRepo debugRepo;
    private ActiveCompPool activeManager;
    private CompSynchronizer updateSyncSynchronizer;
    private CompConfigService configService;
    private Context context;
    /**
     * Counted down only by the preset sync's completion callback, so refreshComp never starts the
     * server sync before the preset sync reports completion.
     */
    private CountDownLatch presetCompLock = new CountDownLatch(1);
    /**
     * Set before the preset sync starts, so later presetComp calls return at once. It is volatile
     * so that other threads see the change.
     */
    private volatile boolean preseted = false;

    public CompManager(Context context, CompConfigService configService, StatisticsService statisticsService) {
        // Sets the shared install directories from local config before any repository is created.
        Component.initInstallPath(configService.getLocalString("comp_external_install_dir"),
                configService.getLocalString("comp_internal_install_dir"));
        localRepo = new LocalCompRepo(context, configService);
        serverRepo = new ServerCompRepo(configService);
        presetRepo = new PresetCompRepo(context, configService);
        if(DcpsEnv.isDebug()) {
            debugRepo = new DebugCompRepo(context);
        }

        this.configService = configService;
        this.context = context;

        activeManager = new ActiveCompPool();
        updateSyncSynchronizer = new ServerCompSynchronizer(context, localRepo, serverRepo, configService, statisticsService, this);
    }


    /**
     * 激活组件资源。
     * 从本地仓库查询组件后加入激活池。
     *
     * @param compId 要激活的组件ID
     * @return 激活后的组件信息
     */
    public Component activeComp(String compId) {
        if (TextUtils.isEmpty(compId)) {
            return null;
        }
        // getCompSafe returns null when the local repository has no usable entry, and the overload
        // below turns that into a null result without touching the pool.
        Component comp = localRepo.getCompSafe(compId);
        return activeComp(comp);
    }


    /**
     * 激活组件资源。
     * 将组件加入激活池。
     *
     * @param comp 要激活的组件
     * @return 激活后的组件信息
     */
    public Component activeComp(Component comp) {
        if (comp == null) {
            return null;
        }
        activeManager.put(comp);
        return comp;
    }


    /**
     * 清空所有的组件列表以及组件资源
     */
    public void clearAllComponents() {
        try {
            if (null == localRepo) {
                return;
            }

            // clearUpAll returns the IDs of the entries it removed, and the cast requires
            // localRepo to be a LocalCompRepo. Their directories are deleted on a new thread, so
            // this method returns before the file work ends.
            final ArrayList<String> clearList = ((LocalCompRepo) localRepo).clearUpAll();
            if (null == clearList || clearList.size() <= 0) {
                return;
            }

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String str : clearList) {
                        // Each ID names a subdirectory of the internal install dir, e.g. ID abc
                        // gives <internal dir>/abc.
                        String path = configService.getLocalString("comp_internal_install_dir") + File.separator + str;
                        FileUtils.deleteFile(new File(path));
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理长期不使用的组件
     */
    public void clearComponent() {
        try {
            // The rule is read from the global config service rather than the injected one, and
            // its time field is in seconds.
            JsonObject tempJsonObject = ServiceManager.instance().configService().getJsonObject("clearrule");

            if (null == tempJsonObject) {
                return;
            }

            if (!tempJsonObject.has("time")) {
                return;
            }

            // Seconds become milliseconds, e.g. a time of 86400 gives 86400000 for clearUp. The
            // IDs it returns are then deleted the same way as in clearAllComponents.
            long clearTime = tempJsonObject.get("time").getAsInt() * 1000L;

            if (null == localRepo) {
                return;
            }

            final ArrayList<String> clearList = ((LocalCompRepo) localRepo).clearUp(clearTime);
            if (null == clearList || clearList.size() <= 0) {
                return;
            }

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String str : clearList) {
                        String path = configService.getLocalString("comp_internal_install_dir") + File.separator + str;
                        FileUtils.deleteFile(new File(path));
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean existComps(String compId) {
        // Checks the local repository, not the active pool, so a stored but inactive component
        // still counts.
        return localRepo.getCompSafe(compId) != null;
    }


    public CompSynchronizer getSynchronizer() {
        return updateSyncSynchronizer;
    }


    /**
     * 取消激活组件资源。
     * 将组件从激活池中移除。
     */
    public Component inactiveComp(String compId) {
        // Returns the removed component, or null for an empty ID or one that was never active.
        return activeManager.remove(compId);
    }


    /**
     * 取消激活所有组件资源。
     */
    public void inactiveComps() {
        activeManager.removeAll();
    }

    public boolean isActive(String compId) {
        return activeManager.exist(compId);
    }


    public boolean isSyncing(String compId) {
        return updateSyncSynchronizer.isSyncing(compId);
    }

    /**
     * The listener ignores the result and progress and only releases presetCompLock, so a failed
     * preset sync still lets the server sync go ahead.
     */
    public void presetComp() {
        if (preseted) {
            return;
        }
        preseted = true;
        PresetCompSynchronizer presetCompSync = new PresetCompSynchronizer(context, presetRepo, localRepo, configService, this);  // 预设组件同步
        presetCompSync.sync(new CompSynchronizer.SyncListener() {

            @Override
            public void onSyncComplete(String recId, boolean result, ServerCompSynchronizer.SyncResult syncResult) {
                presetCompLock.countDown();
            }


            @Override
            public void onSyncProgressChanged(String reqId, int mode, long currentCount, long totalCount) {
            }
        });

    }


    public Component queryActiveComp(String compId) {
        return activeManager.get(compId);
    }

    /**
     * 查询本地仓库的组件信息
     *
     * @param compId 组件ID
     * @return 本地仓库中的组件信息
     */
    public Component queryComp(String compId) {
        return localRepo.getCompSafe(compId);
    }


    public List<Component> queryComps() {
        return localRepo.getAllCompsSafe();
    }


    public Component queryDebugComp(String compId) {
        if (debugRepo == null) {
            return null;
        }

        return debugRepo.getCompSafe(compId);
    }


    /**
     * 查询服务器仓库的组件信息
     *
     * @param compId 组件ID
     * @return 服务器仓库中组件信息
     */
    public Component queryServerComp(String compId) {
        return serverRepo.getCompSafe(compId);
    }

    //组装内置资源，内置资源组装完之后请求服务端
    public void refreshComp() {
        // The callback goes on after assembly whatever allSuccess says, since the flag is never
        // read.
        CommonResFileManager.instance().assembleCommonRes(context, new CommonResFileManager.CommonResComplete() {
            @Override
            public void result(boolean allSuccess) {
                presetComp();

                // If the latch is already open, the server sync starts on the callback's thread.
                // Otherwise a new thread blocks on the latch so the callback thread is not held
                // up. The latch stays open once released, so later refreshes skip the wait.
                if (presetCompLock.getCount() == 0) {
                    updateSyncSynchronizer.sync(null);
                } else {
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                presetCompLock.await();
                                updateSyncSynchronizer.sync(null);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    thread.start();
                }
            }
        });
    }

    /**
     * 移除组件。先取消组件的激活状态，再移除本地库中的组件信息。
     *
     * @param compId 待移除组件的ID
     * @return 是否移除成功
     */
    public boolean removeComp(String compId) {
        if (TextUtils.isEmpty(compId)) {
            return false;
        }
        // Deactivating first keeps the pool from holding a component the local repository has
        // dropped. Only the repository's result is returned.
        inactiveComp(compId);
        return localRepo.removeComp(compId);
    }


    /**
     * 重置组件的激活状态
     */
    public void reset() {
        inactiveComps();
    }


    /**
     * 更新应用使用时间
     *
     * @param comp 需要更新的应用
     */
    public void updateUsedTime(Component comp) {
        if (comp == null || localRepo == null) {
            return;
        }

        ((LocalCompRepo) localRepo).updateUsedTime(comp);
    }


    /**
     * Constructor for an injected server repository. Only the install paths, config, server
     * repository and active pool are set, while the local, preset and debug repositories, the
     * context and the synchronizer stay null.
     */
    public CompManager(CompRepo serverRepo, CompConfigService configService) {
        Component.initInstallPath(configService.getLocalString("comp_external_install_dir"),
                configService.getLocalString("comp_internal_install_dir"));
        this.configService = configService;
        this.serverRepo = serverRepo;
        activeManager = new ActiveCompPool();
    }
}
