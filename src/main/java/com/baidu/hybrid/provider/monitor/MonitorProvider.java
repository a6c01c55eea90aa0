/*
 * Empty ActionProvider subclass that adds no members of its own.
 */
package com.baidu.hybrid.provider.monitor;

import com.baidu.hybrid.provider.ActionProvider;

public class MonitorProvider extends ActionProvider{
}
