/*
 * Holds a scene code and short name, plus a public isSelected flag that starts false. Its
 * getShortName overrides CodeDictionary's version and returns this class's own ShortName field.
 */
package com.fenrinor.dcide.model;

import java.io.Serializable;

/**
 * 情景模型类
 *
 */
public class Scene extends CodeDictionary implements Serializable  {
	
	public boolean isSelected = false;
    private String Code;
    private String ShortName;
    
	public String getCode() {
		return Code;
	}
	@Override
	public String getShortName() {
		return ShortName;
	}
	public void setCode(String code) {
		Code = code;
	}
	public void setShortName(String shortName) {
		ShortName = shortName;
	}
    
}
