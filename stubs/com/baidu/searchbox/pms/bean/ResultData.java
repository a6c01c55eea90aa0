// Stand-in for com.baidu.searchbox.pms.bean.ResultData (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.pms.bean;

public class ResultData {
}
