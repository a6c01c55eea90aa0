/*
 * Orders items by ascending priority, lower values comparing first.
 */
package com.baidu.crm.library;

public class ProcedureData implements Comparable<ProcedureData> {

    public int priority;


    @Override
    public int compareTo(ProcedureData other) {
        return this.priority - other.priority;
    }


}
