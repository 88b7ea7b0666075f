/*
 * One saved item belonging to a user, identified by a type string and a resource id, with add and
 * delete times. innerObject is declared as a String, so whatever it carries stays as text for
 * callers to interpret. All eight fields start null and change only through plain setters.
 */
package com.dorrodor.beans.user;

public class UsCollect {
	private String addTime;
	private String deleteTime;
	private String id;
	private String innerObject;
	private String isDelete;
	private String resourceId;
	/**
	 * type and resourceId are set independently. Nothing here checks that they belong together.
	 */
	private String type;
	private String usUserId;

	public UsCollect() {
		super();
	}

	public String getAddTime() {
		return addTime;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public String getId() {
		return id;
	}

	public String getInnerObject() {
		return innerObject;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getType() {
		return type;
	}

	public String getUsUserId() {
		return usUserId;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInnerObject(String innerObject) {
		this.innerObject = innerObject;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUsUserId(String usUserId) {
		this.usUserId = usUserId;
	}

	@Override
	public String toString() {
		// Prints ids first and innerObject last. Null fields show as "null".
		return "UsCollect [id=" + id + ", usUserId=" + usUserId + ", type="
				+ type + ", resourceId=" + resourceId + ", addTime=" + addTime
				+ ", isDelete=" + isDelete + ", deleteTime=" + deleteTime
				+ ", innerObject=" + innerObject + "]";
	}

}
