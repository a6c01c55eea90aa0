/*
 * Holds the integer action codes that identify each statistics call sent over the bridge, plus a
 * helper that checks a call's packed arguments. checkObjectArray takes the single Object a call
 * arrives with and confirms it is an Object[] of the expected length, with elements matching the
 * expected classes by position. It also accepts a lone unwrapped value when exactly one argument
 * is expected. It returns the arguments as an array or throws IllegalArgumentException.
 */
package com.baidu.hybrid.servicebridge.service.statistics;

import com.baidu.tuan.core.util.Log;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class Constants {

    public static final String SERVICE_NAME = "statistics";

    /**
     * Each call sends only this number to identify the action, so codes must stay distinct.
     * Overloads reuse one code and are told apart by their argument lists.
     */
    public static final int ACTION_CODE_EVENT = 0;
    public static final int ACTION_CODE_EVENT_SYNC = 1;
    public static final int ACTION_CODE_LOAD_FLUSH_SYNC = 2;

    public static final int ACTION_CODE_EVENT_NA_LOG = 3;
    public static final int ACTION_CODE_EVENT_NA_LOG_SYNC = 4;

    public static final int ACTION_CODE_EVENT_ELAPSE = 5;
    public static final int ACTION_CODE_EVENT_ELAPSE_NA_LOG = 6;

    public static final int ACTION_CODE_PAGE_START = 7;
    public static final int ACTION_CODE_PAGE_STOP = 8;

    public static final int ACTION_CODE_MALFORMED_LOG = 9;

    public static final int ACTION_CODE_FLUSH = 10;

    public static final int ACTION_CODE_CTAG_COOKIE = 11;
    public static final int ACTION_CODE_CTAG_B64_COOKIE = 12;
    public static final int ACTION_CODE_REMOVE_CTAG_COOKIE = 13;
    public static final int ACTION_CODE_REMOVE_COPIED_COOKIE = 14;
    public static final int ACTION_CODE_REMOVE_ENTRY_COOKIE = 15;
    public static final int ACTION_CODE_GET_CTAG_COOKIE = 16;
    public static final int ACTION_CODE_GET_ENTRY_COOKIE = 17;

    public static final int ACTION_CODE_PAGE_DROP = 108;

    /**
     * Used as the log tag for the debug messages written before checkObjectArray throws.
     */
    public static final String TAG = "MultiProcessMajorStatisticsService";

    /**
     * 将Object类型参数转换为指定数据类型；
     *
     * @param pInObj          传入待转对象；
     * @param pObjectCount    传入的原始参数个数；
     * @param pCallFuncName   调用该函数的外部接口名；
     * @param pExpectedParams 传入的期望转换类型；
     * @return 转换之后的对象数组；
     * @throws IllegalArgumentException 校验失败时抛的推出；
     */
    public static Object[] checkObjectArray(Object pInObj, final int pObjectCount, final String pCallFuncName, final Class... pExpectedParams) throws IllegalArgumentException {

        // A null class array becomes a null list, which limits the array path to a count check. An
        // empty varargs call becomes an empty list: the array path then checks only the count, but
        // the single-bare-value path throws "Argument unMatch!" because no first class exists.
        List<Class> vExpectedParamList = (pExpectedParams != null) ? Arrays.asList(pExpectedParams) : null;
        return checkObjectArray(pInObj, pObjectCount, pCallFuncName, vExpectedParamList);
    }

    /**
     * 将Object类型参数转换为指定数据类型;
     *
     * @param pInObj          传入待转对象；
     * @param pObjectCount    传入的原始参数个数；
     * @param pCallFuncName   调用该函数的外部接口名；
     * @param pExpectedParams 传入的期望转换类型， 这里将会校验传入参数个数和类型是否匹配，若传null，则只校验传入参数个数；
     * @return 转换之后的对象数组；
     * @throws IllegalArgumentException 校验失败时抛的推出；
     */
    public static Object[] checkObjectArray(Object pInObj, final int pObjectCount, final String pCallFuncName, final Iterable<Class> pExpectedParams) throws IllegalArgumentException {

        // A count of zero or less returns null without inspecting pInObj at all.
        if (pObjectCount <= 0) {
            return null;
        }
        // With exactly one expected argument the value may arrive unwrapped. For example, "abc"
        // with String.class comes back as {"abc"}. Only the first expected class is checked here,
        // and extra classes are ignored. An Object[] input skips this branch and must then have
        // length 1.
        if (pObjectCount == 1 && !Object[].class.isInstance(pInObj)) {
            // 数组只有一个元素，NA框架封装时不用封成数据了
            if (pExpectedParams == null) {
                throw new IllegalArgumentException("Not specify class type!");
            }
            Iterator<Class> iterator = pExpectedParams.iterator();
            if (iterator == null || !iterator.hasNext()) {
                throw new IllegalArgumentException("Argument unMatch!");
            }
            Class nextClass = iterator.next();
            if (nextClass == null) {
                throw new IllegalArgumentException("Not specify class type!");
            }
            if (!nextClass.isInstance(pInObj)) {
                throw new IllegalArgumentException("Argument unMatch!");
            }
            return new Object[]{pInObj};
        }

        // Past this point the input must be an array, so null or a bare value when the count is
        // not 1 is rejected.
        if (pInObj == null || !Object[].class.isInstance(pInObj)) {
            Log.d(TAG, pCallFuncName + " invalid class type " + pInObj);
            throw new IllegalArgumentException("Argument unMatch!");
        }

        Object[] inParams = (Object[]) pInObj;
        // For example, a count of 3 with a two-element array throws here before any type is
        // checked.
        if (inParams.length != pObjectCount) {
            Log.d(TAG, pCallFuncName + " invalid class type " + inParams);
            throw new IllegalArgumentException("Argument unMatch!");
        }

        // A null class list means only the count is checked, and the array is returned as is.
        if (pExpectedParams == null) {
            return inParams;
        }

        // Types are checked by position. A null expected class or a null value skips that
        // position, and fewer expected classes than values leaves the tail unchecked. More
        // expected classes than values throws.
        Iterator<Class> expectClsIter = pExpectedParams.iterator();
        if (expectClsIter == null) {
            return inParams;
        }

        // Example: values {"a", null, 5} with classes (String, Integer, Integer) pass. Position 1
        // is skipped because the value is null, and position 2 matches.
        for (int i = 0; expectClsIter.hasNext(); ++i) {
            if (i >= inParams.length) {
                throw new IllegalArgumentException("Argument unMatch!");
            }
            Class nextClass = expectClsIter.next();
            if (nextClass == null || inParams[i] == null || nextClass.isInstance(inParams[i])) {
                continue;
            } else {
                throw new IllegalArgumentException("Argument unMatch! Want " + nextClass + ", but current is " + inParams[i].getClass());
            }
        }
        return inParams;
    }
}
