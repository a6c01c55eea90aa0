// Stand-in for com.baidu.swan.apps.util.SwanAppUrlUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import java.util.HashMap;
import java.util.Map;

public class SwanAppUrlUtils {

    public static String addParams(String url, HashMap<String,String> params) { return null;
    }

    public static Object toFileUrl(String path) { return null;
    }

    public static String toPageRoute(String page) { return null;
    }

    public static String getQuery(String url) { return null;
    }

    public static Map<String, String> parseQuery(String path) { return null;
    }

    public static String decode(String text) { return null;
    }

    public static String toFileUri(String path) { return null;
    }

    public static String getPathWithoutQuery(Object url) { return null;
    }
}
