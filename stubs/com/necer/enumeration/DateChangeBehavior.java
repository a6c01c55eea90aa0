// Stand-in for NCalendar (com.necer, served by no registry reachable here): a small working
// replacement with only the members the tree calls, under the names it calls them.
package com.necer.enumeration;

/** What changed the checked dates or the page. */
public enum DateChangeBehavior {
    CLICK, PAGE, API
}
