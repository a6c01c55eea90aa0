// Stand-in for com.baidu.swan.apps.util.SwanAppUrlUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import java.util.HashMap;
import java.util.Map;

public class SwanAppUrlUtils {

    public static String addParams(String p0, HashMap<String,String> p1) { return null;
    }

    public static Object toFileUrl(String p0) { return null;
    }

    public static String toPageRoute(String p0) { return null;
    }

    public static String getQuery(String p0) { return null;
    }

    public static Map<String, String> parseQuery(String p0) { return null;
    }

    public static String decode(String p0) { return null;
    }

    public static String toFileUri(String p0) { return null;
    }

    public static String getPathWithoutQuery(Object p0) { return null;
    }
}
