/*
 * Maps each data model class to a storage strategy and an optional key strategy, and routes load,
 * save and remove through that mapping. The constructor registers the known models with a
 * BaseSaveType subclass: in-memory, preferences, both, or a model-specific saver. Per-account data
 * is also registered with AccountKey. getSaveType creates the saver by reflection on first use and
 * caches it in the model's SaveDataModel, so later calls reuse it. Classes that were never
 * registered give null from load, and save or remove on them do nothing.
 */
package com.baidu.newbridge.utils.data.manger;

import com.baidu.newbridge.baidupush.model.QueryPushSwitchStatusModel;
import com.baidu.newbridge.baidupush.model.QueryPushSwitchStatusSave;
import com.baidu.newbridge.communication.model.SafeModel;
import com.baidu.newbridge.communication.model.SessionModel;
import com.baidu.newbridge.communication.utils.DraftCacheModel;
import com.baidu.newbridge.debug.domain.DebugDomainListModel;
import com.baidu.newbridge.mine.feedback.model.QuestionCacheModel;
import com.baidu.newbridge.debug.workdomain.DebugWorkDomainListModel;
import com.baidu.newbridge.home.model.DataDailyModel;
import com.baidu.newbridge.home.model.ServiceModel;
import com.baidu.newbridge.home.model.TradeDirectionModel;
import com.baidu.newbridge.login.entity.AccountTypeModel;
import com.baidu.newbridge.mine.config.model.DialogOpenModel;
import com.baidu.newbridge.mine.config.model.OpenScreenList;
import com.baidu.newbridge.mine.config.model.ScreenConfig;
import com.baidu.newbridge.mine.config.model.ScreenOpenModel;
import com.baidu.newbridge.mine.set.model.ConfigModel;
import com.baidu.newbridge.mine.subaccount.model.PermissionListModel;
import com.baidu.newbridge.mine.subaccount.model.ProfessionListModel;
import com.baidu.newbridge.sail.model.SailModel;
import com.baidu.newbridge.shop.model.ShopMainInfoModel;
import com.baidu.newbridge.shop.model.ShopMainInfoModelSave;
import com.baidu.newbridge.utils.data.model.SaveDataModel;
import com.baidu.newbridge.utils.data.model.TestModel;
import com.baidu.newbridge.utils.data.save.AccountKey;
import com.baidu.newbridge.utils.data.save.BaseSaveType;
import com.baidu.newbridge.utils.data.save.MemorySave;
import com.baidu.newbridge.utils.data.save.SPAndMemorySave;
import com.baidu.newbridge.utils.data.save.SPCacheSave;
import com.baidu.newbridge.utils.data.save.SaveKey;
import com.baidu.newbridge.utils.user.PassAccountInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据管理
 *
 */
public class DataManger {

    /**
     * Filled lazily by getInstance; the constructor itself does not assign it.
     */
    public static DataManger instance = null;
    /**
     * Keyed by the exact model class; registering the same class again replaces its earlier entry.
     */
    public Map<Class, SaveDataModel> saveModels = new HashMap<>();

    public DataManger() {
        //内存保存方式
        register(ProfessionListModel.class, MemorySave.class);
        //文件和内存保存方式
        register(PermissionListModel.class, SPAndMemorySave.class);
        // Entries registered with AccountKey get storage keys that include the current account
        // name, so each logged-in account keeps its own copy.
        registerWithKey(DataDailyModel.class, SPCacheSave.class, AccountKey.class);
        registerWithKey(ServiceModel.class, SPCacheSave.class, AccountKey.class);
        register(ScreenConfig.class, SPCacheSave.class);
        register(OpenScreenList.class, SPCacheSave.class);
        register(DialogOpenModel.class, SPCacheSave.class);
        register(ScreenOpenModel.class, SPCacheSave.class);
        registerWithKey(AccountTypeModel.class, SPCacheSave.class, AccountKey.class);
        register(DebugDomainListModel.class, SPAndMemorySave.class);
        register(DebugWorkDomainListModel.class, SPAndMemorySave.class);
        registerWithKey(SessionModel.class, SPCacheSave.class, AccountKey.class);
        // These models use their own dedicated saver classes instead of a generic strategy.
        register(QueryPushSwitchStatusModel.class, QueryPushSwitchStatusSave.class);
        register(ShopMainInfoModel.class, ShopMainInfoModelSave.class);
        registerWithKey(DraftCacheModel.class, SPAndMemorySave.class, AccountKey.class);
        registerWithKey(ConfigModel.class, SPAndMemorySave.class, AccountKey.class);
        registerWithKey(SailModel.class, SPCacheSave.class, AccountKey.class);
        registerWithKey(TradeDirectionModel.class, SPCacheSave.class, AccountKey.class);
        registerWithKey(PassAccountInfo.class, SPCacheSave.class, AccountKey.class);
        register(SafeModel.class, SPCacheSave.class);
        register(QuestionCacheModel.class, SPCacheSave.class);
        register(TestModel.class, SPAndMemorySave.class);
    }

    /**
     * Creates the manager, and with it every registration, on the first call, then returns the
     * same instance.
     */
    public static DataManger getInstance() {
        if (instance == null) {
            instance = new DataManger();
        }
        return instance;
    }

    /**
     * Passes a null key class, so createSaveType never calls setKey and the saver keeps its
     * default key.
     */
    public final void register(Class dataModel, Class<? extends BaseSaveType> saveClass) {
        registerWithKey(dataModel, saveClass, null);
    }

    /**
     * 注册数据保存
     *
     * @param dataModel
     * @param saveClass
     */
    public final void registerWithKey(Class dataModel, Class<? extends BaseSaveType> saveClass,
                                 Class<? extends SaveKey> saveKeyClass) {
        // The saver instance is left unset here; it is built on the first getSaveType call.
        SaveDataModel saveDataModel = new SaveDataModel();
        saveDataModel.keyClass = saveKeyClass;
        saveDataModel.typeClass = saveClass;
        saveModels.put(dataModel, saveDataModel);
    }

    /**
     * 删除保存
     *
     * @param dataModelClass
     */
    public void remove(Class dataModelClass) {
        // Goes through getSaveType, so a remove can be the call that first instantiates the saver.
        BaseSaveType saveType = getSaveType(dataModelClass);
        if (saveType == null) {
            return;
        }
        saveType.remove(dataModelClass);
    }

    /**
     * 创建存储类型实体
     *
     * @param saveDataModel
     */
    public final void createSaveType(SaveDataModel saveDataModel) {
        // Requires public no-argument constructors on both classes. If the saver cannot be built,
        // saveType stays null: getSaveType then returns null and the next call tries again.
        try {
            saveDataModel.saveType = saveDataModel.typeClass.newInstance();
            Class<? extends SaveKey> saveKeyClass = saveDataModel.keyClass;
            if (saveKeyClass != null) {
                // If only the key class fails, the saver is kept without a key.
                saveDataModel.saveType.setKey(saveKeyClass.newInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载数据
     *
     * @param dataModelClass
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> T load(Class<T> dataModelClass) {
        BaseSaveType saveType = getSaveType(dataModelClass);
        if (saveType == null) {
            return null;
        }
        // The saver returns Object, so the cast to T is unchecked.
        return (T) saveType.get(dataModelClass);
    }

    /**
     * 获取存储方式实例
     *
     * @param dataModel
     */
    public final BaseSaveType getSaveType(Class dataModel) {
        // Lookup is by exact class, so a subclass of a registered model finds no entry.
        SaveDataModel saveDataModel = saveModels.get(dataModel);
        if (saveDataModel == null) {
            return null;
        }
        // Lazy creation keeps registration cheap: no saver is built for a model that is never
        // used.
        if (saveDataModel.saveType == null) {
            createSaveType(saveDataModel);
        }
        return saveDataModel.saveType;
    }

    /**
     * 保存数据
     *
     * @param dataModelClass
     * @param data
     */
    public void save(Class dataModelClass, Object data) {
        BaseSaveType saveType = getSaveType(dataModelClass);
        if (saveType == null) {
            return;
        }
        saveType.put(dataModelClass, data);
    }

    /**
     * 保存数据，不能保存泛型
     *
     * @param data
     */
    public void saveObject(Object data) {
        // The lookup uses the object's runtime class. A generic container such as a list resolves
        // to its collection class rather than a registered model, which is why generics cannot be
        // saved this way.
        if (data == null) {
            return;
        }
        BaseSaveType saveType = getSaveType(data.getClass());
        if (saveType == null) {
            return;
        }
        saveType.put(data.getClass(), data);
    }
}
