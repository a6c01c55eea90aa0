// Stand-in for NCalendar (com.necer, served by no registry reachable here): a small working
// replacement with only the members the tree calls, under the names it calls them.
package com.necer.enumeration;

/** SINGLE_DEFAULT_CHECKED: one checked date; MULTIPLE: up to the multiple count. */
public enum CheckModel {
    SINGLE_DEFAULT_CHECKED, MULTIPLE
}
