/*
 * Holds one timed span of a trace: an id, a type string from ApmSegType, and start and end times
 * in epoch milliseconds. Gson serializes it under the keys sid, styp, st and et.
 */
package com.baidu.crm.apm;

import com.google.gson.annotations.SerializedName;

public class Segment {
    @SerializedName("sid")
    public String segmentId;
    @SerializedName("styp")
    public String segmentType;
    @SerializedName("st")
    public long startTime;
    /**
     * Stays 0 until the segment is closed, so a segment that is never closed is reported with 0
     * here.
     */
    @SerializedName("et")
    public long endTime;

    public long getEndTime() {
        return endTime;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public String getSegmentType() {
        return segmentType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    public void setSegmentType(String segmentType) {
        this.segmentType = segmentType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
