/*
 * Dictionary entry for an expiration time option. It extends CodeDictionary by returning its own
 * shortName field and also holds a code, a minute count kept as a string and a description.
 */
package com.fenrinor.dcide.model;

public class ExpirationTimeCategory extends CodeDictionary {

    private String expirationTimeCode;
    private String Minute;
    private String Description;
    private String shortName;

    public String getDescription() {
        return Description;
    }

    public String getExpirationTimeCode() {
        return expirationTimeCode;
    }

    /**
     * The minutes value is a string, so any numeric use needs parsing first.
     */
    public String getMinute() {
        return Minute;
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setExpirationTimeCode(String expirationTimeCode) {
        this.expirationTimeCode = expirationTimeCode;
    }

    public void setMinute(String minute) {
        Minute = minute;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
