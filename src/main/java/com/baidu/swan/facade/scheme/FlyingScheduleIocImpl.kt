/*
 * Registered service implementation of IFlyingScheduleIoc whose only method, a, always returns
 * false.
 */
package com.baidu.swan.facade.scheme

import com.baidu.pyramid.annotation.Service
import com.baidu.searchbox.unitedscheme.IFlyingScheduleIoc

@Service
class FlyingScheduleIocImpl : IFlyingScheduleIoc {

    override fun a(): Boolean = false

}
