// Stand-in for com.baidu.searchbox.pms.bean.DegradeData (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.pms.bean;

public class DegradeData {
}
