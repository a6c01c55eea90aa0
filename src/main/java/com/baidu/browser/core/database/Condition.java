package com.baidu.browser.core.database;

import java.util.Vector;

/**
 * A where clause with ? placeholders and the values that fill them, in order.
 */
public class Condition {

    private final String whereClause;
    private final Vector<String> whereArgs = new Vector<>();

    public Condition(String whereClause, String... args) {
        this.whereClause = whereClause;
        if (args != null) {
            for (String arg : args) {
                whereArgs.add(arg);
            }
        }
    }

    public String getWhereClause() {
        return whereClause;
    }

    public Vector<String> getWhereArgs() {
        return whereArgs;
    }
}
