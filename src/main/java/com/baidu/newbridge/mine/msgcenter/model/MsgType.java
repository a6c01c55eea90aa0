/*
 * Maps each message category to a wire type string and a numeric id. The two static lookups scan
 * values() in declaration order and return the first match, or null if nothing matches.
 */
package com.baidu.newbridge.mine.msgcenter.model;

public enum MsgType {
    BLKMessageType_NewConversation("BLKMessageType_NewConversation", 0),
    BLKMessageType_NewPotential("BLKMessageType_NewPotential", 1),
    BLKMessageType_FollowRemind("BLKMessageType_FollowRemind", 2),
    BLKMessageType_PotentialMining("BLKMessageType_PotentialMining", 3),
    BLKMessageType_NewAppointment("BLKMessageType_NewAppointment", 4),
    BLKMessageType_NewTrends("BLKMessageType_NewTrends", 5),
    /**
     * Ids are not contiguous: no constant uses 6, 11, 13 to 17, 19 or 21, so getByTypeId returns
     * null for those.
     */
    BLKMessageType_MissCalls("BLKMessageType_MissCalls", 7),
    BLKMessageType_IntelligenceMatch("BLKMessageType_IntelligenceMatch", 8),
    BLKMessageType_DirectEnquiry("BLKMessageType_DirectEnquiry", 9),
    BLKMessageType_DataDaily("BLKMessageType_DataDaily", 12),
    BLKMessageType_Card("BLKMessageType_Card", 20),
    BLKMessageType_b2bWxCard("BLKMessageType_Db2bWxCard", 18),
    /**
     * This constant is declared after ids 20 and 18, so declaration order is not id order, and
     * ordinal() differs from getId().
     */
    BLKMessageType_Communication("BLKMessageType_Communication", 10),
    BLKMessageType_Customer("BLKMessageType_Customer", 22),
    STORE_MESSAGE("b2bStoreMsg", 90),
    RULE_MESSAGE(
            "b2bViolationMsg", 91);
    private String type;
    private int id;

    MsgType(String type, int id) {
        this.type = type;
        this.id = id;
    }

    public static MsgType getByTypeId(int id) {
        for (MsgType msgType : MsgType.values()) {
            if (msgType.getId() == id) {
                return msgType;
            }
        }
        return null;
    }

    /**
     * The match is exact and case-sensitive. A null type never equals a stored string, so the
     * method returns null instead of throwing.
     */
    public static MsgType getByTypeName(String type) {
        for (MsgType msgType : MsgType.values()) {
            if (msgType.getType().equals(type)) {
                return msgType;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
