package com.dorrodor.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *@function 商品属性
 */
public class GoodsProp implements Parcelable{
    private String addTime;
    private String code;
    private String cover;
    private String images;
    /**
     * originalPrice is a String while currentPrice is an int. The two are written to the parcel
     * with different calls and cannot be compared without parsing.
     */
    private String originalPrice;
    private String special1;
    private String special2;
    private String special3;
    private int count;//余量
    private int currentPrice;//当前价格
    private int gid;
    private int id;
    /**
     * @return the addTime
     */
    public String getAddTime() {
        return addTime;
    }
    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }
    /**
     * @return the cover
     */
    public String getCover() {
        return cover;
    }
    /**
     * @return the images
     */
    public String getImages() {
        return images;
    }
    /**
     * @return the originalPrice
     */
    public String getOriginalPrice() {
        return originalPrice;
    }
    /**
     * @return the special1
     */
    public String getSpecial1() {
        return special1;
    }
    /**
     * @return the special2
     */
    public String getSpecial2() {
        return special2;
    }
    /**
     * @return the special3
     */
    public String getSpecial3() {
        return special3;
    }
    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }
    /**
     * @return the currentPrice
     */
    public int getCurrentPrice() {
        return currentPrice;
    }
    /**
     * @return the gid
     */
    public int getGid() {
        return gid;
    }
    /**
     * @return the id
     */
    public int getId() {
        return id;
    }
    /**
     * @param addTime the addTime to set
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }
    /**
     * @param cover the cover to set
     */
    public void setCover(String cover) {
        this.cover = cover;
    }
    /**
     * @param images the images to set
     */
    public void setImages(String images) {
        this.images = images;
    }
    /**
     * @param originalPrice the originalPrice to set
     */
    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }
    /**
     * @param special1 the special1 to set
     */
    public void setSpecial1(String special1) {
        this.special1 = special1;
    }
    /**
     * @param special2 the special2 to set
     */
    public void setSpecial2(String special2) {
        this.special2 = special2;
    }
    /**
     * @param special3 the special3 to set
     */
    public void setSpecial3(String special3) {
        this.special3 = special3;
    }
    /**
     * @param count the count to set
     */
    public void setCount(int count) {
        this.count = count;
    }
    /**
     * @param currentPrice the currentPrice to set
     */
    public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
    }
    /**
     * @param gid the gid to set
     */
    public void setGid(int gid) {
        this.gid = gid;
    }
    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The field order in this string differs from both the declaration order and the parcel
        // order. It affects only the printed text.
        return "GoodsProp [addTime=" + addTime + ", code=" + code + ", count="
                + count + ", cover=" + cover + ", currentPrice="
                + currentPrice + ", gid=" + gid + ", id=" + id + ", images="
                + images + ", originalPrice=" + originalPrice + ", special1="
                + special1 + ", special2=" + special2 + ", special3="
                + special3 + "]";
    }
    /**
     * 0 means there are no file descriptors among the written contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
        // The eight Strings go first, then the four ints, and createFromParcel reads them back in
        // the same order. The two lists must stay in step, or every later value lands in the wrong
        // field.
        dest.writeString(addTime);
        dest.writeString(code);
        dest.writeString(cover);
        dest.writeString(images);
        dest.writeString(originalPrice);
        dest.writeString(special1);
        dest.writeString(special2);
        dest.writeString(special3);
        
        dest.writeInt(count);
        dest.writeInt(currentPrice);
        dest.writeInt(gid);
        dest.writeInt(id);
    }
    
    /**
     * Android looks this up by the exact name CREATOR, so it must stay public, static and final.
     */
    public static final Parcelable.Creator<GoodsProp> CREATOR = new Parcelable.Creator<GoodsProp>() {
    
        @Override
        public GoodsProp[] newArray(int size) {
            
            return null;
        }
    
        @Override
        public GoodsProp createFromParcel(Parcel source) {
            GoodsProp goodsProp = new GoodsProp();
            goodsProp.addTime = source.readString();
            goodsProp.code = source.readString();
            goodsProp.cover = source.readString();
            goodsProp.images = source.readString();
            goodsProp.originalPrice = source.readString();
            goodsProp.special1 = source.readString();
            goodsProp.special2 = source.readString();
            goodsProp.special3 = source.readString();
            
            // count is read after all the Strings because it was written after them, not next to
            // where it is declared.
            goodsProp.count = source.readInt();
            goodsProp.currentPrice = source.readInt();
            goodsProp.gid = source.readInt();
            goodsProp.id = source.readInt();
            return goodsProp;
        }
    };
}
