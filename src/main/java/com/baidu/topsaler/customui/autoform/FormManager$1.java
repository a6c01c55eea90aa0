package com.baidu.topsaler.customui.autoform;

import java.util.Comparator;

/**
 * 权重比较器
 */
final class FormManager$1 implements Comparator<FormItemEntity> {

    @Override
    public int compare(FormItemEntity e1, FormItemEntity e2) {
        return compareByWeight(e1, e2);
    }

    public int compareByWeight(FormItemEntity e1, FormItemEntity e2) {
        // Sorts ascending by weight. Float.compare puts NaN last and -0.0 before 0.0.
        return Float.compare(e1.weight, e2.weight);
    }
}
