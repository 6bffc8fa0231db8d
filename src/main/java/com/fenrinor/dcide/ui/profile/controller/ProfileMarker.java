package com.fenrinor.dcide.ui.profile.controller;

/**
 * 该接口无内容
 */
public interface ProfileMarker {

}
