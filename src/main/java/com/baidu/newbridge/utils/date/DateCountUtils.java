/*
 * Limits how often something is shown, using a ShowCountModel that holds a period length in days,
 * a maximum count for that period, and per-date ShowTimes records. canShowDialog decides from
 * those records and may clear or trim the model's list in place. recordShow adds one to today's
 * record.
 */
package com.baidu.newbridge.utils.date;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.newbridge.mine.config.model.ShowCountModel;
import com.baidu.newbridge.mine.config.model.ShowTimes;

import java.util.ArrayList;

/**
 * 次数判断工具类
 *
 */
public class DateCountUtils {

    public static int getTotalCount(ArrayList<ShowTimes> list) {
        if (ListUtil.isEmpty(list)) {
            return 0;
        }
        int total = 0;
        for (ShowTimes showTimes : list) {
            total += showTimes.getCount();
        }
        return total;
    }

    /**
     * Returns the last record whose date equals date, or null if none does.
     */
    public static ShowTimes findShowTimes(String date, ArrayList<ShowTimes> list) {
        ShowTimes findShowTimes = null;
        for (ShowTimes showTimes : list) {
            if (date.equals(showTimes.getDate())) {
                findShowTimes = showTimes;
            }
        }
        return findShowTimes;
    }

    /**
     * 是否显示广告活动
     *
     * @param old
     * @return
     */
    public static boolean canShowDialog(ShowCountModel old) {
        if (old == null) {
            return true;
        }
        // A zero in either limit turns limiting off completely.
        if (old.getB2bScreenShowDays() == 0 || old.getB2bScreenShowTimesInDays() == 0) {
            return true;
        }
        ArrayList<ShowTimes> saveDateCount = old.getDates();
        // Today's record is looked up before any clearing, so it can be re-added after a reset.
        ShowTimes findShowTimes = findShowTimes(DateUtil.getCurrentDate(), saveDateCount);
        if (!ListUtil.isEmpty(saveDateCount)) {
            long time = DateUtil.parseToMillis(saveDateCount.get(0).getDate(), "yyyy-MM-dd");
            // The period counts from the first record's date; e.g. with 3 days configured, once
            // 3×86400000 ms have passed since that date, the records are dropped and a new period
            // starts.
            long diff = System.currentTimeMillis() - time - (old.getB2bScreenShowDays() * 86400000L);
            if (diff >= 0) {
                saveDateCount.clear();
            }
        }
        int totalCount = getTotalCount(saveDateCount);
        // Example: 3 days and 2 shows allowed, records [d1:1, d2:1]. Size 2 < 3 and total 2 >= 2,
        // so the answer is false.
        if (saveDateCount.size() < old.getB2bScreenShowDays()) {
            if (totalCount >= old.getB2bScreenShowTimesInDays()) {
                //周期内未显示天/未达到指定天数 但周期内已显示次数达到限制次数
                return false;
            }
        } else if (saveDateCount.size() == old.getB2bScreenShowDays()) {
            //周期内显示天数达到  但周期内显示次数达到上限 且今日已显示 不允许显示
            if (totalCount >= old.getB2bScreenShowTimesInDays() && findShowTimes != null) {
                return false;
            }
            if (findShowTimes == null) {
                //周期内显示天数达到  但是今日未显示 则重置显示记录 进入下一轮
                saveDateCount.clear();
            }
        } else {
            //周期内显示天数>显示上限 则复位 进入下一轮
            saveDateCount.clear();
            // Only today's record is kept, so its count still applies in the new period.
            if (findShowTimes != null) {
                saveDateCount.add(findShowTimes);
            }
        }
        return true;
    }

    /**
     * 记录次数
     */
    public static void recordShow(ShowCountModel old) {
        // Uses the same early returns as canShowDialog, so nothing is recorded when limits are
        // off.
        if (old == null) {
            return;
        }
        if (old.getB2bScreenShowDays() == 0 || old.getB2bScreenShowTimesInDays() == 0) {
            return;
        }
        ArrayList<ShowTimes> saveDateCount = old.getDates();
        String key = DateUtil.getCurrentDate();
        // The model's own list is changed in place.
        ShowTimes showTimes = findShowTimes(key, saveDateCount);
        if (showTimes == null) {
            showTimes = new ShowTimes();
            showTimes.setCount(1);
            showTimes.setDate(key);
            saveDateCount.add(showTimes);
        } else {
            showTimes.setCount(showTimes.getCount() + 1);
        }
    }

}
