/*
 * Holds one version-check reply as text. The version number is not parsed here, so comparing it
 * with the installed version, and reading isForce, are left to the caller.
 */
package com.dorrodor.beans.updata;

/**
 * 版本信息：versions版本号，name说明，appUrl安装包路径，isForce "0"为非强制升级
 */
public class ResultData {
	private String versions;
	private String name;
	private String appUrl;
	private String isForce;

	public String getVersions() {
		return versions;
	}

	public void setVersions(String versions) {
		this.versions = versions;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getIsForce() {
		return isForce;
	}

	public void setIsForce(String isForce) {
		this.isForce = isForce;
	}
}
