/*
 * The server's version record: version, download address, an IsMust flag and release text. IsMust
 * is a String, not a boolean, so it holds whatever text is set; the field VersionInfo shares the
 * class's name, which Java allows.
 */
package com.example.androidproject51rc.bean;

//服务器上的版本信息
public class VersionInfo {
	private String Version;
	private String DownUrl;
	private String IsMust;
	private String VersionInfo;

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		this.Version = version;
	}

	public String getDownUrl() {
		return DownUrl;
	}

	public void setDownUrl(String downUrl) {
		this.DownUrl = downUrl;
	}

	public String getIsMust() {
		return IsMust;
	}

	public void setIsMust(String isMust) {
		this.IsMust = isMust;
	}

	public String getVersionInfo() {
		return VersionInfo;
	}

	public void setVersionInfo(String versionInfo) {
		this.VersionInfo = versionInfo;
	}
}
