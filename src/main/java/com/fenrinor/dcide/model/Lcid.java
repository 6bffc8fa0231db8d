/*
 * Holds an Lcid string together with its location and language codes. The field named Lcid shares
 * the class name, so setLcid can assign it without using this.
 */
package com.fenrinor.dcide.model;

public class Lcid {
  
    private String Lcid;
    public String getLcid() {
		return Lcid;
	}

	public void setLcid(String lcid) {
		Lcid = lcid;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	private String locationCode;
    private String languageCode;

}
