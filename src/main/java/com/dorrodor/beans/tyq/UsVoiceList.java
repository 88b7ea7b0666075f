/*
 * One post record holding a title, content, four counters, several timestamps and status strings,
 * the owner's id and owner object, and a list of InnerUsImageList entries. Despite the name it
 * describes a single post; the list lives inside it. Counters and flags are Strings, so no
 * arithmetic or comparison happens here and callers must parse them. The getter and setter for
 * innerUsImageList hand over the same list reference, so changes made through either side show up
 * in this object.
 */
package com.dorrodor.beans.tyq;

import com.dorrodor.beans.usUser;

import java.util.List;

public class UsVoiceList {
    private String addTime;
    private String content;
    /**
     * The counters countBrowse through countShare are text. Parse them before doing arithmetic,
     * and expect null when they were never set.
     */
    private String countBrowse;
    private String countComment;
    private String countPraise;
    private String countShare;
    private String deleteTime;
    private String disableTime;
    private String id;
    /**
     * Stays null until setInnerUsImageList is called. The setter stores the given list itself
     * rather than a copy.
     */
    private List<InnerUsImageList> innerUsImageList;
    private String isDelete;
    private String local;
    private String reportTime;
    private String status;
    private String title;
    /**
     * Nothing keeps usUserId in step with usUser.getId-style data on the usUser object; each is
     * set on its own.
     */
    private String usUserId;
    /**
     * Written with the fully qualified name, but it is the same type as the imported usUser used
     * by the setter.
     */
    private com.dorrodor.beans.usUser usUser;

    public UsVoiceList() {
        super();
    }

    public String getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content;
    }

    public String getCountBrowse() {
        return countBrowse;
    }

    public String getCountComment() {
        return countComment;
    }

    public String getCountPraise() {
        return countPraise;
    }

    public String getCountShare() {
        return countShare;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public String getDisableTime() {
        return disableTime;
    }

    public String getId() {
        return id;
    }

    public List<InnerUsImageList> getInnerUsImageList() {
        return innerUsImageList;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getLocal() {
        return local;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public com.dorrodor.beans.usUser getUsUser() {
        return usUser;
    }

    public String getUsUserId() {
        return usUserId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountBrowse(String countBrowse) {
        this.countBrowse = countBrowse;
    }

    public void setCountComment(String countComment) {
        this.countComment = countComment;
    }

    public void setCountPraise(String countPraise) {
        this.countPraise = countPraise;
    }

    public void setCountShare(String countShare) {
        this.countShare = countShare;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setDisableTime(String disableTime) {
        this.disableTime = disableTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInnerUsImageList(List<InnerUsImageList> innerUsImageList) {
        this.innerUsImageList = innerUsImageList;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The parameter type is the imported usUser, which is the same class as the field's fully
     * qualified type.
     */
    public void setUsUser(usUser usUser) {
        this.usUser = usUser;
    }

    public void setUsUserId(String usUserId) {
        this.usUserId = usUserId;
    }

    @Override
    public String toString() {
        // usUser is not part of the output, so printing never calls its toString. innerUsImageList
        // prints through List.toString, which calls each InnerUsImageList.toString.
        return "UsVoiceList [addTime=" + addTime + ", content=" + content + ", countBrowse=" + countBrowse + ", countComment=" + countComment + ", countPraise=" + countPraise + ", countShare=" + countShare + ", deleteTime=" + deleteTime + ", disableTime=" + disableTime + ", id=" + id + ", innerUsImageList=" + innerUsImageList + ", isDelete=" + isDelete + ", local=" + local + ", reportTime=" + reportTime + ", status=" + status + ", title=" + title + ", usUserId=" + usUserId + "]";
    }
}
