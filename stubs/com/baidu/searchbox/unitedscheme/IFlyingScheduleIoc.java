// Stand-in for com.baidu.searchbox.unitedscheme.IFlyingScheduleIoc (the searchbox united-scheme runtime, not in the
// tree): the host's switch for the runtime's "flying schedule" of scheme calls (a(): whether it is on).
package com.baidu.searchbox.unitedscheme;

public interface IFlyingScheduleIoc {
    boolean a();
}
