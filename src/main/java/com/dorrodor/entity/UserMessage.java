/*
 * Holds one user record in nineteen mutable fields, nine ints and ten strings, each with a plain
 * getter and setter. No setter validates or converts its input, so unset strings read as null and
 * unset ints as 0.
 */
package com.dorrodor.entity;

public class UserMessage {
	@Override
	public String toString() {
		// toString writes out every field in full, including cellPhone and email, so anything that
		// logs this object logs those values too.
		return "UserMessage [accountStatus=" + accountStatus + ", birthday="
				+ birthday + ", cellPhone=" + cellPhone + ", city=" + city
				+ ", country=" + country + ", email=" + email + ", fans="
				+ fans + ", follow=" + follow + ", headimg=" + headimg
				+ ", id=" + id + ", integral=" + integral + ", level=" + level
				+ ", loginTime=" + loginTime + ", money=" + money
				+ ", nickname=" + nickname + ", registTime=" + registTime
				+ ", sex=" + sex + ", username=" + username + ", vipLevel="
				+ vipLevel + "]";
	}

	private int accountStatus;
	/**
	 * birthday, loginTime and registTime are raw Strings; nothing here parses or checks their
	 * format, so comparing two of them as times needs parsing first.
	 */
	private String birthday;
	private String cellPhone;
	private String city;
	private String country;
	private String email;
	/**
	 * fans and follow are plain ints with no range check; their setters accept negatives as given.
	 */
	private int fans;
	private int follow;
	private String headimg;
	private int id;
	private int integral;
	/**
	 * level and vipLevel are separate ints with no link between them; setting one never changes
	 * the other.
	 */
	private int level;
	private String loginTime;
	/**
	 * money and integral are ints, so they cannot hold fractions and their setters take any value,
	 * negatives included.
	 */
	private int money;
	private String nickname;
	private String registTime;
	/**
	 * sex is an int with no range check; this class does not fix which numbers are valid.
	 */
	private int sex;
	private String username;
	private int vipLevel;

	public int getAccountStatus() {
		return accountStatus;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getEmail() {
		return email;
	}

	public int getFans() {
		return fans;
	}

	public int getFollow() {
		return follow;
	}

	public String getHeadimg() {
		return headimg;
	}

	public int getId() {
		return id;
	}

	public int getIntegral() {
		return integral;
	}

	public int getLevel() {
		return level;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public int getMoney() {
		return money;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRegistTime() {
		return registTime;
	}

	public int getSex() {
		return sex;
	}

	public String getUsername() {
		return username;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setAccountStatus(int accountStatus) {
		this.accountStatus = accountStatus;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
}
