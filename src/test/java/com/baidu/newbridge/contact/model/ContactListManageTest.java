package com.baidu.newbridge.contact.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the customer list and the new-customer list rest on: rows are sorted
 * into the group tabs by status and group, ordered by the index letter of the name (a Chinese
 * name by its pinyin, other starts under '#' at the end), and new rows are labelled by push day.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListManageTest {

    private static ContactItemModel row(long id, String name, int status, int group, long pushTime) {
        ContactItemModel row = new ContactItemModel();
        row.setId(id);
        row.setCustName(name);
        row.setCustStatus(status);
        row.setCustGroup(group);
        row.setPushTime(pushTime);
        return row;
    }

    private static List<String> names(List<ContactItemModel> rows) {
        List<String> names = new ArrayList<>();
        for (ContactItemModel row : rows) {
            names.add(row.getCustName());
        }
        return names;
    }

    @Test
    public void rowsGoToTheirTabsInLetterOrderAndNewRowsAreLabelled() {
        long now = System.currentTimeMillis();
        ContactListManage manage = ContactListManage.getInstance();
        manage.setList(new ArrayList<>(Arrays.asList(
                row(1, "张伟", 0, 1, now),
                row(2, "9shop", 0, 3, now),
                row(3, "bob", 1, 1, now - 2 * 86400000L),
                row(4, "Anna", 0, 2, now),
                row(5, "Chen", 2, 0, now - 10 * 86400000L))));

        assertEquals(Arrays.asList("Anna", "bob", "张伟", "9shop"), names(manage.getAll()));
        assertEquals(Arrays.asList("bob", "张伟"), names(manage.getCore()));
        assertEquals(Arrays.asList("Anna"), names(manage.getImportant()));
        assertEquals(Arrays.asList("9shop"), names(manage.getNormal()));

        List<ContactItemModel> fresh = manage.getIncrement();
        assertEquals(Arrays.asList("bob", "Chen"), names(fresh));
        assertEquals("近三天", fresh.get(0).getCalPushTime());
        assertEquals("三天前", fresh.get(1).getCalPushTime());
    }
}
