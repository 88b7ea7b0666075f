/*
 * Holds one program of a media outlet, with its name, start time, disabled and deleted flags and
 * timestamps, all as text set and read through plain accessors.
 */
package com.dorrodor.beans.media;

/**
 * MeTVProgram(节目)
 */
public class MeTVProgram {
	        private   String id; //编号
			private   String  maMediaId  ;	 //媒体编号
			private   String name  ; //节目名称
			/**
			 * startTime is a string, so ordering programs by it depends on the caller parsing it
			 * or on the text format sorting correctly.
			 */
			private   String startTime;   //开播时间
			/**
			 * isDisable and isDelete are separate flags; setting one leaves the other and
			 * deleteTime unchanged.
			 */
			private   String isDisable;  //是否禁用
			private   String addTime; //添加时间
			private   String   isDelete;   //是否删除
			private   String	deleteTime;	//删除时间
			
			public String getId() {
				return id;
			}
			public String getMaMediaId() {
				return maMediaId;
			}
			public String getName() {
				return name;
			}
			public String getStartTime() {
				return startTime;
			}
			public String getIsDisable() {
				return isDisable;
			}
			public String getAddTime() {
				return addTime;
			}
			public String getIsDelete() {
				return isDelete;
			}
			public String getDeleteTime() {
				return deleteTime;
			}
			public void setId(String id) {
				this.id = id;
			}
			public void setMaMediaId(String maMediaId) {
				this.maMediaId = maMediaId;
			}
			public void setName(String name) {
				this.name = name;
			}
			public void setStartTime(String startTime) {
				this.startTime = startTime;
			}
			public void setIsDisable(String isDisable) {
				this.isDisable = isDisable;
			}
			public void setAddTime(String addTime) {
				this.addTime = addTime;
			}
			public void setIsDelete(String isDelete) {
				this.isDelete = isDelete;
			}
			public void setDeleteTime(String deleteTime) {
				this.deleteTime = deleteTime;
			}
			@Override
			public String toString() {
				// Every field appears in the output, and unset ones print as "null".
				return "MeTVProgram [id=" + id + ", maMediaId=" + maMediaId
						+ ", name=" + name + ", startTime=" + startTime
						+ ", isDisable=" + isDisable + ", addTime=" + addTime
						+ ", isDelete=" + isDelete + ", deleteTime="
						+ deleteTime + "]";
			}
			
		
}
