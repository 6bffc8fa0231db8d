/*
 * Abstract base for code dictionary entries; every subclass must supply a short name.
 */
package com.fenrinor.dcide.model;

public abstract class CodeDictionary {
    /**
     * 短名称
     */
    public abstract String getShortName();
}
