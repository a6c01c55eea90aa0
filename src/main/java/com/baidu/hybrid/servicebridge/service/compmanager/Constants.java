package com.baidu.hybrid.servicebridge.service.compmanager;

/**
 * Action codes used by both processes. The Javadoc on each code gives the param bytes a caller
 * must send. Both sides switch on these numbers, so a code must not change on one side alone. Sync
 * events 21 and 22 carry Object[] payloads whose element order is fixed by the sender and the
 * decoder.
 */
public class Constants {
    /**
     * Both MajorCompManager and MinorCompManager build their BasicActionService with this name.
     */
    public static final String SERVICE_NAME = "compmanager";

    /**
     * byte[] ObjectParser.writeValue(String)
     */
    public static final int ACTION_CODE_IS_ACTIVE = 1;
    /**
     * byte[] ObjectParser.writeValue(String)
     */
    public static final int ACTION_CODE_QUERY_ACTIVE_COMP = 2;
    /**
     * byte[] ObjectParser.writeValue(String)
     */
    public static final int ACTION_CODE_ACTIVE_COMP = 3;
    /**
     * byte[] ObjectParser.writeValue(String)
     */
    public static final int ACTION_CODE_IN_ACTIVE_COMP = 4;
    /**
     * byte[] ObjectParser.writeValue(String)
     */
    public static final int ACTION_CODE_EXITS_COMP = 5;
    /**
     * byte[] ObjectParser.writeValue(String)
     */
    public static final int ACTION_CODE_QUERY_COMP = 6;
    /**
     * byte[] with 0 length
     */
    public static final int ACTION_CODE_QUERY_COMPS = 7;
    /**
     * byte[] ObjectParser.writeValue(String)
     */
    public static final int ACTION_CODE_REMOVE_COMP = 8;
    /**
     * byte[] ObjectParser.writeValue(String)
     */
    public static final int ACTION_CODE_QUERY_SERVER_COMP = 9;
    /**
     * byte[] ObjectParser.writeValue(String)
     */
    public static final int ACTION_CODE_IS_SYNCING = 10;
    /**
     * byte[] with 0 length
     */
    public static final int ACTION_CODE_PRESET_COMP = 11;

    /**
     * byte[] with 0 length
     */
    public static final int ACTION_CODE_REFRESH_COMP = 12;

    /**
     * byte[] ObjectParser.writeValue(Component)
     */
    public static final int ACTION_CODE_UPDATE_USEDTIME = 13;

    /**
     * byte[] with 0 length
     */
    public static final int ACTION_CODE_CLEAR_COMP = 14;

    /**
     * byte[] with 0 length
     */
    public static final int ACTION_CODE_IN_ACTIVE_COMPS = 15;
    public static final int ACTION_CODE_GET_SYNCER = 16;
    /**
     * byte[] with 0 length
     */
    public static final int ACTION_CODE_SYNCER_SYNC = 17;
    /**
     * byte[] ObjectParser.writeValue(String)
     */
    public static final int ACTION_CODE_SYNCER_SYNC_WITH_COMP_ID = 18;
    /**
     * byte[] ObjectParser.writeValue(String) or with 0 length
     */
    public static final int ACTION_CODE_SYNCER_IS_SYNCING = 19;
    /**
     * byte[] ObjectParser.writeValue(String)
     */
    public static final int ACTION_CODE_REG_SYNCER = 20;
    /**
     * byte[] ObjectParser.writeValue(Object[]{String, int, long, long})
     */
    public static final int ACTION_CODE_SYNC_LISTEN_PROGRESS = 21;
    /**
     * byte[] ObjectParser.writeValue(Object[]{String, boolean, SyncResult})
     */
    public static final int ACTION_CODE_SYNC_LISTEN_COMPLETE = 22;

    /**
     * byte[] ObjectParser.writeValue(String)
     */
    public static final int ACTION_CODE_GET_DEBUG_COMP = 100;


}
