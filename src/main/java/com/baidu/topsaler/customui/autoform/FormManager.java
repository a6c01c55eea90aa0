/*
 * Holds two form helpers: a comparator that orders FormItemEntity objects by ascending weight, and
 * a ResultWatcher that stores each reported result in its item's value.
 */
package com.baidu.topsaler.customui.autoform;

import java.util.Comparator;

/**
 * Form helper whose item ordering and result callbacks are WeightComparator and ItemValueWatcher.
 */
public class FormManager<T> {

    /**
     * 权重比较器
     */
    static final class WeightComparator implements Comparator<FormItemEntity> {

        @Override
        public int compare(FormItemEntity e1, FormItemEntity e2) {
            return compareByWeight(e1, e2);
        }

        public int compareByWeight(FormItemEntity e1, FormItemEntity e2) {
            // Float.compare puts weight 1.0 before 2.5.
            return Float.compare(e1.weight, e2.weight);
        }
    }

    static class ItemValueWatcher implements ResultWatcher {

        /**
         * Must be set before onResult is called.
         */
        FormItemEntity item;

        @Override
        public void onResult(Object result) {
            item.value = result;
        }
    }
}
