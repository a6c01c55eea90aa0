/*
 * Filters the locally held contacts by name. search stores the keyword, takes every contact from
 * ContactListManage and runs a SearchTask over them in the background; the task reads the
 * presenter's keyword field and reports to the presenter's view on the main thread. start does
 * nothing, so no search runs until search is called.
 */
package com.baidu.newbridge.contact.presenter;

import android.os.AsyncTask;

import com.baidu.newbridge.contact.contract.ContactMainContract;
import com.baidu.newbridge.contact.model.ContactItemModel;
import com.baidu.newbridge.contact.model.ContactListManage;

import java.util.LinkedList;
import java.util.List;

public class ContactMainSearchPresenter implements ContactMainContract.MainPresenter {

    public ContactMainContract.MainView view;
    public String keyword = "";

    public ContactMainSearchPresenter(ContactMainContract.MainView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void search(String keyword) {
        // Stored on the presenter rather than handed to the task; doInBackground reads this field
        // when it runs.
        this.keyword = keyword;
        List<ContactItemModel> contactItemModels = ContactListManage.getInstance().getAll();
        SearchTask searchTask = new SearchTask();
        searchTask.execute(contactItemModels);
    }

    public class SearchTask extends AsyncTask<List<ContactItemModel>, Void, List<ContactItemModel>> {

        /**
         * Each task instance collects its own matches, and onPostExecute reads this same list.
         */
        public List<ContactItemModel> results = new LinkedList<>();

        @Override
        public List<ContactItemModel> doInBackground(List<ContactItemModel>... params) {
            if (isCancelled()) {
                cancel(true);
                return results;
            }
            List<ContactItemModel> contactItemModels = params[0];
            for (ContactItemModel item : contactItemModels) {
                // Plain case-sensitive substring match: e.g. keyword "ab" matches "abc" and "cab"
                // but not "Abc", and an empty keyword matches every contact.
                if (item.getCustName().contains(keyword)) {
                    results.add(item);
                }
            }
            return results;
        }

        @Override
        public void onPostExecute(List<ContactItemModel> contactItemModels) {
            super.onPostExecute(contactItemModels);
            // With no matches the view only stops refreshing and keeps whatever list it showed
            // before.
            if (results != null && results.size() > 0) {
                view.showContacts(results);
            } else {
                view.stopRefresh();
            }
        }
    }

}
