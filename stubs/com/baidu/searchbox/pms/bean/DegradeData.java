// Stand-in for the plugin package service's (PMS) downgrade notice (outside SDK); the app ignores it.
package com.baidu.searchbox.pms.bean;

public class DegradeData {
}
