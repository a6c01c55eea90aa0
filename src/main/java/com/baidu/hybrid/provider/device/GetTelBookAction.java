/*
 * Lets a page pick a contact and returns its name and phone numbers. It first puts in a result
 * listener, then starts the system contact picker. When the result for its request code arrives,
 * it reads the contact and answers through the callback. The "isNewStyle" argument switches the
 * picker to phone entries, and then only the chosen number is returned instead of all of the
 * contact's numbers.
 */
package com.baidu.hybrid.provider.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.context.OnActivityResultListener;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.utils.JsonStrBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取电话簿方式
 */
public class GetTelBookAction extends BaseAction {

    /**
     * Request code used to recognize this action's picker result.
     */
    private static final int requestCode = 5001;

    @SuppressWarnings("deprecation")
    @Override
    public void doAction(final HybridContainer hybridContainer, final JSONObject args,
            final AsyncCallback callback, Component component, String rootPath) {
        // Null args or a missing flag give the old style.
        final boolean isNewStyle = (args != null && args.optBoolean("isNewStyle"));
        // The listener has to be in place before the picker starts so the result reaches it; it
        // replaces the container's current listener.
        hybridContainer.replaceOnActivityResultListener(new OnActivityResultListener() {

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Results for other request codes are ignored by this listener.
                if (requestCode == GetTelBookAction.requestCode) {
                    Context context = hybridContainer.getActivityContext();
                    if (context == null) {
                        callback.callback(NativeResponse.fail(50012L, "context is null"));
                    } else {
                        Cursor phone = null;
                        Cursor cursor = null;
                        try {
                            if (resultCode == Activity.RESULT_OK) {
                                JsonStrBuilder.ObjBuilder builder = new JsonStrBuilder.ObjBuilder();
                                JSONArray phoneArray = new JSONArray();
                                Uri contactData = data.getData();
                                cursor = context.getContentResolver().query(contactData, null,
                                        null, null, null);
                                // A null cursor ends the handler with no callback.
                                if (cursor == null) {
                                    return;
                                }
                                // The picked URI names a single row, so only the first row is
                                // read.
                                cursor.moveToFirst();
                                // 获得联系人的名字
                                String name = cursor
                                        .getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                                String selection = "";
                                // In new style the picked row is itself a phone entry, so
                                // "_id=<id>" selects that one number; otherwise CONTACT_ID selects
                                // every number of the contact.
                                if (isNewStyle) {
                                    selection = "_id="
                                            + cursor.getString(cursor
                                                    .getColumnIndex(ContactsContract.Contacts._ID));
                                } else {
                                    selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + " = "
                                            + cursor.getString(cursor
                                                    .getColumnIndex(ContactsContract.Contacts._ID));
                                }
                                phone = context.getContentResolver().query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        selection, null, null);
                                if (phone != null) {
                                    // A contact with no numbers gives an empty "phone" array.
                                    while (phone.moveToNext()) {
                                        // 取得电话号码(可能存在多个号码)
                                        phoneArray
                                                .put(phone
                                                        .getString(phone
                                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                                    }
                                }
                                // Produces JSON like {"name":"…","phone":["123","456"]}.
                                builder.put("name", name);
                                builder.put("phone", phoneArray);
                                String json = builder.end();
                                callback.callback(NativeResponse.success(json));
                                return;
                            } else if (resultCode == Activity.RESULT_CANCELED) {
                                callback.callback(NativeResponse.fail(50017L,
                                        "user canceled this action"));
                                return;
                            }
                        } catch (Exception e) {
                            callback.callback(NativeResponse.fail(20013L,
                                    "contract permisson is disable"));
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                            if (phone != null) {
                                phone.close();
                            }
                        }
                    }
                }
            }
        });
        Intent intent = new Intent("android.intent.action.PICK",
                ContactsContract.Contacts.CONTENT_URI);
        // Setting the phone content type makes the picker list phone entries, which the new-style
        // selection depends on.
        if (isNewStyle) {
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        }
        hybridContainer.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
