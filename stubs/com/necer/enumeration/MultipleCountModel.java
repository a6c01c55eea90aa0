// Stand-in for NCalendar (com.necer, served by no registry reachable here): a small working
// replacement with only the members the tree calls, under the names it calls them.
package com.necer.enumeration;

/** What a tap does when the multiple count is reached: a checked date makes room. */
public enum MultipleCountModel {
    FULL_REMOVE_FIRST
}
