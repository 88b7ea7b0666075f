/*
 * Mutable bean for one audio recording and its associated picture. It stores names and paths for
 * both, a picString, a recordTime, an id and a flag, and has no behaviour beyond getters, setters
 * and toString. No field is checked or derived from another.
 */
package com.dorrodor.entity;

/**
 *@function 这个JavaBean类用来存储录音信息：录音名称、录音路径和所需要 的图片信息
 */
public class RecordingHolder {
    private int id;
    /**
     * The boolean getter is isRecord() and the setter is setRecord, so bean tools see a property
     * named record, not isRecord.
     */
    private boolean isRecord;
    private String recordPath;
    /**
     * recordTime is a plain int, and no unit is fixed here.
     */
    private int recordTime;
    private String picString;
    private String recordName;
    private String picName;
    private String picPath;
    
    
    public int getId() {
        return id;
    }
    public String getPicName() {
        return picName;
    }
    public String getPicPath() {
        return picPath;
    }
    public String getPicString() {
        return picString;
    }
    public String getRecordName() {
        return recordName;
    }
    public String getRecordPath() {
        return recordPath;
    }
    public int getRecordTime() {
        return recordTime;
    }
    public boolean isRecord() {
        return isRecord;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setPicName(String picName) {
        this.picName = picName;
    }
    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
    public void setPicString(String picString) {
        this.picString = picString;
    }
    public void setRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }
    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }
    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }
    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }
    
    @Override
    public String toString() {
        return "RecordingHolder [id=" + id + ", isRecord=" + isRecord
                + ", recordPath=" + recordPath + ", recordTime=" + recordTime
                + ", picString=" + picString + ", recordName=" + recordName
                + ", picName=" + picName + "]";
    }
}
