/*
 * Holds one address record as a mutable bean: every field starts at its Java default (null for
 * strings, 0 for ints) and changes only through its paired setter, with no checks on any value.
 * JsonAddressInfo wraps a single instance as its payload and JsonAddressList wraps a list of them,
 * and toString prints every field for logging.
 */
package com.dorrodor.entity;

public class AddressMessage {
    
    private String aliases;
    private String cellPhone;
    /**
     * city, country and town are held as ints while district is a String, so these look-alike
     * setters take different types and a caller must pass numbers for three of them and text for
     * the fourth.
     */
    private int city;
    private int country;
    /**
     * Named with a trailing underscore because default is a Java keyword; the getter and setter
     * carry the same underscore, so bean-style property lookups see the name default_ rather than
     * default.
     */
    private int default_;
    private String details;
    private String district;
    private String email;
    private int id;
    private String name;
    private String telphone;
    private int town;
    private int uid;
    private String zipCode;
    
    public String getAliases(){
        return aliases;
    }
    public String getCellPhone(){
        return cellPhone;
    }
    public int getCity(){
        return city;
    }
    public int getCountry(){
        return country;
    }
    public int getDefault_(){
        return default_;
    }
    public String getDetails(){
        return details;
    }
    public String getDistrict(){
        return district;
    }
    public String getEmail(){
        return email;
    }
    public int getId(){
        return id;
    }
    public String getName(){
        return name;
    }
    public String getTelphone(){
        return telphone;
    }
    public int getTown(){
        return town;
    }
    public int getUid(){
        return uid;
    }
    public String getZipCode(){
        return zipCode;
    }
    public void setAliases(String aliases){
        this.aliases = aliases;
    }
    public void setCellPhone(String cellPhone){
        this.cellPhone = cellPhone;
    }
    public void setCity(int city){
        this.city = city;
    }
    public void setCountry(int country){
        this.country  = country;
    }
    public void setDefault_(int default_){
        this.default_ = default_;
    }
    public void setDetails(String details){
        this.details = details;
    }
    public void setDistrict(String district){
        this.district = district;
    }
    public void setEmail(String email){
        this.email = email;
    }
    public void setId(int id){
        this.id = id;
    }
    public void setName(String name){
        this.name = name;
    }
    public void setTelphone(String telphone){
        this.telphone = telphone;
    }
    public void setTown(int town){
        this.town = town;
    }
    public void setUid(int uid){
        this.uid = uid;
    }
    public void setZipCode(String zipCode){
        this.zipCode = zipCode;
    }
    @Override
    public String toString() {
        // Lists all fourteen fields in declaration order, and a null String shows as the text
        // null.
        return "AddressMessage [aliases=" + aliases + ", cellPhone="
                + cellPhone + ", city=" + city + ", country=" + country
                + ", default_=" + default_ + ", details=" + details
                + ", district=" + district + ", email=" + email + ", id=" + id
                + ", name=" + name + ", telphone=" + telphone + ", town="
                + town + ", uid=" + uid + ", zipCode=" + zipCode + "]";
    };
}
