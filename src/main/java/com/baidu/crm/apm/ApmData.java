/*
 * Holds one trace for a page: its URL and its segments, with lookup by segment id or by type
 * string. The segments live in a transient list that Gson skips. toJsonObject turns each segment
 * into its own JSON string in segmentJsons, so the output carries only pu and segs.
 */
package com.baidu.crm.apm;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApmData {

    @SerializedName("pu")
    public String pageUrl;

    @SerializedName("segs")
    public List<String> segmentJsons;

    public transient List<Segment> segments;

    public String getPageUrl() {
        return pageUrl;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public Segment findSegment(String segmentId) {
        // Returns null, not an empty list, when the id is empty or there are no segments;
        // otherwise it returns the first segment with that id.
        if (TextUtils.isEmpty(segmentId) || segments == null || segments.size() == 0) {
            return null;
        }
        for (Segment segment : segments) {
            if (segmentId.equals(segment.getSegmentId())) {
                return segment;
            }
        }
        return null;
    }

    public List<Segment> findSegmentsByType(String type) {
        // Returns null for an empty type or for no segments, but an empty list when segments exist
        // and none match, so callers check both cases.
        if (TextUtils.isEmpty(type) || segments == null || segments.size() == 0) {
            return null;
        }
        List<Segment> list = new ArrayList<>();
        for (Segment segment : segments) {
            if (type.equals(segment.getSegmentType())) {
                list.add(segment);
            }
        }
        return list;
    }

    public void setSampleRate(int sampleRate) {

    }

    public void setType(int type) {

    }

    public void setId(String id) {

    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setTag(String tag) {

    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    public void setAppKey(String appKey) {

    }

    public JSONObject toJsonObject() {
        try {
            Gson gson = new Gson();
            // segmentJsons is filled only while it is null, so segments added after the first call
            // are not included in later output.
            if (segmentJsons == null && segments != null && segments.size() != 0) {
                segmentJsons = new ArrayList<>();
                for (Segment segment : segments) {
                    segmentJsons.add(gson.toJson(segment));
                }
            }
            JSONObject object = new JSONObject(gson.toJson(this));
            return object;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
