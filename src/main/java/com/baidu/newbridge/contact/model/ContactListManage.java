/*
 * Keeps the contact rows of the last list in a process-wide singleton and hands them out by
 * category. setList, also reached through saveIncrement, clears five lists and refills them based
 * on custStatus and custGroup. The getters sort the stored lists in place and return them, so each
 * result is the live internal list until the next setList. getIncrement labels each row by how
 * many calendar days ago it was pushed and orders the rows newest first.
 */
package com.baidu.newbridge.contact.model;

import android.text.TextUtils;

import com.baidu.newbridge.contact.utils.HelperUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ContactListManage {

    public static final int COUNT = 4000;

    private static ContactListManage sContactListManage;
    /**
     * These lists are owned here and reused: setList clears them rather than replacing them, so a
     * list returned earlier is emptied and refilled too.
     */
    private ArrayList<ContactItemModel> all = new ArrayList<>();
    private ArrayList<ContactItemModel> core = new ArrayList<>();
    private ArrayList<ContactItemModel> important = new ArrayList<>();
    private ArrayList<ContactItemModel> normal = new ArrayList<>();
    private ArrayList<ContactItemModel> increment = new ArrayList<>();

    private ContactListModel mContactListModel;

    private ContactListModel contactListModel;

    /**
     * Creates the single instance lazily on the first call; the constructor is private, so this is
     * the only way to get one.
     */
    public static ContactListManage getInstance() {
        if (sContactListManage == null) {
            sContactListManage = new ContactListManage();
        }
        return sContactListManage;
    }

    private ContactListManage() {
    }


    /**
     * Empties all five lists together, so no row from a previous setList survives.
     */
    private void clearList() {
        all.clear();
        core.clear();
        important.clear();
        normal.clear();
        increment.clear();
    }

    /**
     * Sorts the given list in place by the first letter from HelperUtils and returns that same
     * list. A first letter of '@' moves to the front and '#' to the end. A null entry or empty
     * name compares as less than any named entry and equal to another such entry.
     */
    private List<ContactItemModel> getContactItemModels(List<ContactItemModel> list) {
        Collections.sort(list, new Comparator<ContactItemModel>() {
            @Override
            public int compare(ContactItemModel o1, ContactItemModel o2) {
                if (o1 != null && !TextUtils.isEmpty(o1.getCustName()) && o2 != null && !TextUtils.isEmpty(o2.getCustName())) {
                    if (HelperUtils.getFirstLetter(o1.getCustName()).equals(HelperUtils.getFirstLetter(o2.getCustName()))) {
                        return 0;
                    }
                    if (HelperUtils.getFirstLetter(o1.getCustName()).equals('@') || HelperUtils.getFirstLetter(o2.getCustName()).equals('#')) {
                        return -1;
                    }
                    if (HelperUtils.getFirstLetter(o1.getCustName()).equals('#') || HelperUtils.getFirstLetter(o2.getCustName()).equals('@')) {
                        return 1;
                    } else {
                        return HelperUtils.getFirstLetter(o1.getCustName()).compareTo(HelperUtils.getFirstLetter(o2.getCustName()));
                    }
                } else {
                    boolean empty1 = o1 == null || TextUtils.isEmpty(o1.getCustName());
                    boolean empty2 = o2 == null || TextUtils.isEmpty(o2.getCustName());
                    return empty1 == empty2 ? 0 : (empty1 ? -1 : 1);
                }

            }
        });
        return list;
    }

    public enum ContactTag {
        ALL, CORE, KEYNOTE, GENERAL
    }

    /**
     * Maps 1, 2 and 3 to CORE, KEYNOTE and GENERAL. Any other code, 0 included, gives ALL, which
     * setList files only in the full list.
     */
    private ContactTag getCustGroup(int custGroup) {
        ContactTag contactTag = ContactTag.ALL;
        if (1 == custGroup) {
            contactTag = ContactTag.CORE;
        } else if (2 == custGroup) {
            contactTag = ContactTag.KEYNOTE;
        } else if (3 == custGroup) {
            contactTag = ContactTag.GENERAL;
        }
        return contactTag;
    }

    private List<ContactItemModel> getNewContactItemModels() {
        for (ContactItemModel contactItemModel : increment) {

            // Compares the local start of both days, so the same day gives a difference of 0 and the
            // next day gives 1.
            Date nowDate = new Date(System.currentTimeMillis());
            // pushTime is taken as epoch milliseconds.
            Date calDate = new Date(contactItemModel.getPushTime());

            long nowDateLong = startOfDay(nowDate.getTime());
            long calDateLong = startOfDay(calDate.getTime());
            // Rounding absorbs days of 23 or 25 hours across a daylight saving change: 23 hours
            // gives 0.958, which rounds to 1. Example: a push yesterday gives 1, three days back
            // gives 3 and four days back gives 4.
            long cha = Math.round((nowDateLong - calDateLong) / (double) (24L * 60 * 60 * 1000));

            // cha 0 gives the today label, 1 to 3 the recent three days label and 4 or more the
            // older label. A pushTime later than now yields a negative cha and counts as today.
            if (cha < 1) {
                contactItemModel.setCalPushTime("今天");
            } else if (cha < 4) {
                contactItemModel.setCalPushTime("近三天");
            } else {
                contactItemModel.setCalPushTime("三天前");
            }
        }


        // Sorts descending by pushTime, so the newest push comes first; Long.compare avoids the
        // overflow that subtracting two longs could cause.
        Collections.sort(increment, new Comparator<ContactItemModel>() {
            @Override
            public int compare(ContactItemModel o1, ContactItemModel o2) {
                return Long.compare(o2.getPushTime(), o1.getPushTime());
            }
        });

        return increment;
    }

    /**
     * Truncates to local midnight in the default time zone used by Calendar.getInstance.
     */
    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Each call re-sorts the shared list in place; getCore, getImportant and getNormal do the same
     * on their own lists.
     */
    public List<ContactItemModel> getAll() {
        return getContactItemModels(all);
    }

    public List<ContactItemModel> getCore() {
        return getContactItemModels(core);
    }

    public List<ContactItemModel> getImportant() {
        return getContactItemModels(important);

    }

    public List<ContactItemModel> getNormal() {
        return getContactItemModels(normal);
    }

    /**
     * Recomputes the day labels against the current time on each call, so the same row can move
     * from today to the recent label after midnight.
     */
    public List<ContactItemModel> getIncrement() {
        return getNewContactItemModels();
    }


    public ContactListModel getContactListModel() {
        return contactListModel;
    }

    /**
     * A null list leaves every list empty. Rows are shared between lists, not copied: a status 1
     * row in group 1 lands in increment, all and core.
     */
    public void setList(List<ContactItemModel> list) {
        clearList();
        if (null != list) {
            for (ContactItemModel contactItemModel : list) {

                // Status 1 or 2 counts as incremental.
                if (contactItemModel.getCustStatus() == 1 || contactItemModel.getCustStatus() == 2) {
                    increment.add(contactItemModel);
                }
                // Status 1 or 0 counts for the full and group lists; a row with any other status
                // that is not 2 is dropped entirely.
                if (contactItemModel.getCustStatus() == 1 || contactItemModel.getCustStatus() == 0) {
                    all.add(contactItemModel);
                    // The switch has no case for ALL, so ungrouped rows stay only in all.
                    switch (getCustGroup(contactItemModel.getCustGroup())) {
                        case CORE:
                            core.add(contactItemModel);
                            break;
                        case KEYNOTE:
                            important.add(contactItemModel);
                            break;
                        case GENERAL:
                            normal.add(contactItemModel);
                            break;

                    }
                }
            }
        }
    }

    /**
     * This is not an append: it calls setList, which clears the lists and keeps only the rows
     * passed in this call.
     */
    public void saveIncrement(List<ContactItemModel> list) {
        setList(list);
    }
}
