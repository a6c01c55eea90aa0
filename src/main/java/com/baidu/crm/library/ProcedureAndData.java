/*
 * Mutable pair holding a Procedure together with the data passed to it.
 */
package com.baidu.crm.library;

public class ProcedureAndData {
    public Object data;
    public Procedure procedure;
}
