// Stand-in for the plugin package service's (PMS) answer (outside SDK): new packages (a) and updated ones (b),
// under the field names the app reads.
package com.baidu.searchbox.pms.bean;

import java.util.ArrayList;
import java.util.List;

public class ResultData {
    public List<PackageInfo> a = new ArrayList<>();
    public List<PackageInfo> b = new ArrayList<>();
}
