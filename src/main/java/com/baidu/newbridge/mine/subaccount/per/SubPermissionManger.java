/*
 * Decides whether the current user may use a feature, identified by its English name. Main
 * accounts always may. Sub accounts are checked against a permission list cached in DataManger.
 * requestPermissions reloads that list from the server, caches it along with the main account id,
 * and passes the outcome to an optional callback.
 */
package com.baidu.newbridge.mine.subaccount.per;

import com.baidu.newbridge.mine.subaccount.model.PermissionItemData;
import com.baidu.newbridge.mine.subaccount.model.PermissionListModel;
import com.baidu.newbridge.mine.subaccount.request.SubAccountRequest;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

public class SubPermissionManger {

    public static PermissionListModel getCachedPermissionList() {
        return (PermissionListModel) DataManger.getInstance().load(PermissionListModel.class);
    }

    public static boolean hasPermission(String enName) {
        if (AccountUtils.getInstance().isMainAccount()) {
            return true;
        }
        // Before the first successful fetch there is no cached list, so any sub-account check
        // returns false.
        return isAllowed(enName, getCachedPermissionList());
    }

    public static void refreshPermissions() {
        // With no callback, the only effect is refreshing the cache and the main id.
        requestPermissions(null);
    }

    public static void requestPermissions(final NetworkRequestCallBack<PermissionListModel> callBack) {
        SubAccountRequest request = new SubAccountRequest(null);
        request.getPermissionList(new NetworkRequestCallBack<PermissionListModel>() {

            @Override
            public void onSuccess(PermissionListModel permissionListModel) {
                AccountUtils.getInstance().setMainId(permissionListModel.getMainId());
                // The list is saved before the callback runs, so a hasPermission call inside the
                // callback already sees the new list.
                DataManger.getInstance().saveObject(permissionListModel);
                if (callBack != null) {
                    callBack.onSuccess(permissionListModel);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorMsg);
                }
            }

            @Override
            public void onFail(int errorNo, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorNo, errorMsg);
                }
            }
        });
    }

    /**
     * Scans funcList for an exact, case-sensitive name match. Example: for names "a" and "b", "b"
     * returns true and "B" returns false. A null model or null funcList returns false.
     */
    public static boolean isAllowed(String enName, PermissionListModel cachedPermissionList) {
        if (cachedPermissionList == null || cachedPermissionList.getFuncList() == null) {
            return false;
        }
        for (PermissionItemData item : cachedPermissionList.getFuncList()) {
            if (item.getEnName().equals(enName)) {
                return true;
            }
        }
        return false;
    }
}
