package com.albelix.utils;

/**
 * Where a screen or event was opened from: the source type (1 natural, 2 push, 3 migration, 4
 * conversation, 6 code scan, 8 link ...), the source id, and optional extra values and club id.
 */
public class SourceInfo {

    public static final String PARCEL_KEY = "SourceInfo_PARCEL_KEY";

    public Integer sourceType;
    public String sourceId;
    public String meta1;
    public String meta2;
    public Integer clubId;

    public SourceInfo() {
    }

    public SourceInfo(Integer sourceType, String sourceId) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getMeta1() {
        return meta1;
    }

    public void setMeta1(String meta1) {
        this.meta1 = meta1;
    }

    public String getMeta2() {
        return meta2;
    }

    public void setMeta2(String meta2) {
        this.meta2 = meta2;
    }

    public Integer getClubId() {
        return clubId;
    }

    public void setClubId(Integer clubId) {
        this.clubId = clubId;
    }
}
