/*
 * Holds the data read from a scanned QR code as a serializable bean: a content string, an icon, a
 * group ID and a QRType, whose only value is GROUP. The fields are public and are also exposed
 * through plain getters and setters.
 */
package com.dratetec.app.qr_codescan;

import java.io.Serializable;

public class QRConstant implements Serializable {


	/**
	 * A fixed version ID keeps the serialized form stable while the field layout stays the same.
	 */
	private static final long serialVersionUID = 1L;
	
	public static enum QRType{
		GROUP;
	}
	
	public static final String GROUPID="http://www.qrgroup.example/im/group=";
   
    public String icon;
    public String content;
    public QRType type;
    public String groupID;
    
    public String getContent() {
        return content;
    }

    
    public String getGroupID() {
    	return groupID; 
    }
    
    public String getIcon() {
        return icon;
    }

   
    public QRType getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupID(String groupID) {
    	this.groupID = groupID;
    }
    
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(QRType type) {
        this.type = type;
    }
}
