/*
 * Groups five empty nested classes under one holder; none of them declares members.
 */
package com.baidu.crm.scan.decoding;

public final class Intents {

    public static final class Scan {
    }

    public static final class SearchBookContents {
    }

    public static final class WifiConnect {
    }

    public static final class Share {
    }

    public static final class Encode {
    }
}
