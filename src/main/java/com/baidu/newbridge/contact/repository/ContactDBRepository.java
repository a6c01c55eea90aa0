/*
 * Keeps the local greenDAO contact table in step with the app, using the session from
 * MainActivity.getDaoSession(). Single-row delete, load and update run synchronously on the
 * caller's thread. Bulk insert, full replace and full query run on AsyncTask background threads.
 * Each path skips database work when the session is null. The insert and query tasks report back
 * through the one static AsyncResponse, shared by every caller, and the query task also hands its
 * list to ContactListManage before the listener is called.
 */
package com.baidu.newbridge.contact.repository;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.baidu.newbridge.activity.MainActivity;
import com.baidu.newbridge.contact.model.ContactItemModel;
import com.baidu.newbridge.contact.model.ContactListManage;
import com.baidu.newbridge.db.greendao.DaoSession;

import java.util.List;

public class ContactDBRepository {
    /**
     * Static, so one listener serves every caller and setting a new one replaces the previous one;
     * only ContactInsertAsyncTask and ContactQueryAsyncTask read it, and the replace-all task
     * reports nothing.
     */
    public static AsyncResponse asyncResponse;
    public static ContactDBRepository instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the class keeps
     * no per-instance state.
     */
    public static ContactDBRepository getInstance() {
        if (instance == null) {
            instance = new ContactDBRepository();
        }
        return instance;
    }

    public static void setAsyncResponse(AsyncResponse response) {
        asyncResponse = response;
    }

    public static AsyncResponse getAsyncResponse() {
        return asyncResponse;
    }

    /**
     * 联系人数据库插入同步需要使用的接口回调
     */
    public interface AsyncResponse {
        void onInsertFinished(Boolean success);

        void onQueryFinished(List<ContactItemModel> list);

        void onError();
    }

    /**
     * 根据ID删除好友
     *
     * @param model
     */
    public void deleteContact(ContactItemModel model) {
        // DAO exceptions are printed and swallowed, so callers get no signal of failure, and a
        // null session makes this a silent no-op. greenDAO deletes by the entity's key, which is
        // why DeleteUtils can pass a model holding only its id.
        try {
            //获取到DaoSession
            DaoSession daoSession = MainActivity.getDaoSession();
            if (daoSession != null) {
                //调用删除方法
                daoSession.getContactItemModelDao().delete(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载联系人
     *
     * @param id Id
     * @return 通过Id（PrimaryKey）去获取联系人，返回联系人信息
     * @throws Exception 负载信息异常抛出错误
     */
    public ContactItemModel loadContact(long id) throws Exception {
        // Unlike the other methods, exceptions here reach the caller.
        DaoSession daoSession = MainActivity.getDaoSession();
        if (daoSession != null) {
            ContactItemModel loaded = daoSession.getContactItemModelDao().load(id);
            if (loaded != null) {
                return loaded;
            }
        }
        // With no session or no row for that id, an empty new model is returned instead of null,
        // so callers cannot test for null to detect a missing contact.
        return new ContactItemModel();
    }

    /**
     * 查询全部联系人
     */
    public void queryAllContacts() {
        try {
            // Returns at once; the list arrives later through ContactQueryAsyncTask.onPostExecute
            // on the main thread.
            new ContactQueryAsyncTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除回调
     */
    public void clearAsyncResponse() {
        asyncResponse = null;
    }

    /**
     * 更新插入整个联系人消息
     *
     * @param contactItemList List<ContactItemModel>
     */
    public void replaceAllContacts(List<ContactItemModel> contactItemList) {
        try {
            // Runs in the background and sends no completion callback; the stored table is emptied
            // and then filled with exactly this list.
            new ContactInsertAllAsyncTask().execute(contactItemList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入或是更新数据库数据，此处直接使用greenDAO的方法
     *
     * @param contactItemList List<ContactItemModel>
     */
    public void insertContacts(List<ContactItemModel> contactItemList) {
        try {
            // insertOrReplaceInTx overwrites rows whose key already exists and adds new ones in
            // one transaction, leaving other stored rows untouched.
            new ContactInsertAsyncTask().execute(contactItemList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新单个用户
     *
     * @param itemModel ContactItemModel
     */
    public void updateContact(ContactItemModel itemModel) {
        try {
            DaoSession daoSession = MainActivity.getDaoSession();
            if (daoSession != null) {
                daoSession.getContactItemModelDao().update(itemModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ContactInsertAsyncTask extends AsyncTask<List<ContactItemModel>, Void, Boolean> {

        @SafeVarargs
        @Override
        public final Boolean doInBackground(List<ContactItemModel>... lists) {
            // If the task was cancelled before starting, it cancels again and returns false, so no
            // listener is called.
            if (!isCancelled()) {
                List<ContactItemModel> contactItemList = lists[0];
                DaoSession daoSession = MainActivity.getDaoSession();
                if (daoSession != null) {
                    daoSession.getContactItemModelDao().insertOrReplaceInTx(contactItemList);
                }
                // True is returned even when the session is null and nothing was written, so the
                // listener still receives onInsertFinished(true).
                return true;
            } else {
                cancel(true);
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // Only success is forwarded; a false result does not call onError.
            if (success && asyncResponse != null) {
                asyncResponse.onInsertFinished(true);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public static class ContactInsertAllAsyncTask extends AsyncTask<List<ContactItemModel>, Void, Void> {

        @Override
        public Void doInBackground(List<ContactItemModel>... lists) {
            // 直接删除已经存储的联系人列表
            if (!isCancelled()) {
                DaoSession daoSession = MainActivity.getDaoSession();
                if (daoSession != null) {
                    // deleteAll runs outside the insert transaction, so if insertInTx throws, the
                    // table is left empty.
                    daoSession.getContactItemModelDao().deleteAll();
                    List<ContactItemModel> listTemp = lists[0];
                    daoSession.getContactItemModelDao().insertInTx(listTemp);
                }
            } else {
                cancel(true);
            }
            // There is no onPostExecute, so nothing is told when the replace finishes.
            return null;
        }
    }

    public static class ContactQueryAsyncTask extends AsyncTask<Void, Void, List<ContactItemModel>> {

        @Override
        public List<ContactItemModel> doInBackground(Void... voids) {
            if (!isCancelled()) {
                DaoSession daoSession = MainActivity.getDaoSession();
                if (daoSession != null) {
                    return daoSession.getContactItemModelDao().loadAll();
                }
            } else {
                cancel(true);
            }
            // Null here means either a cancelled task or no session. On cancellation AsyncTask
            // skips onPostExecute, so only the no-session case reaches onError.
            return null;
        }

        @Override
        public void onPostExecute(List<ContactItemModel> contactItemModels) {
            super.onPostExecute(contactItemModels);
            // Runs before the listener check, so ContactListManage receives the result even when
            // no listener is set.
            ContactListManage.getInstance().saveIncrement(contactItemModels);
            if (asyncResponse != null) {
                if (contactItemModels != null) {
                    asyncResponse.onQueryFinished(contactItemModels);
                } else {
                    asyncResponse.onError();
                }
            }
        }
    }
}
