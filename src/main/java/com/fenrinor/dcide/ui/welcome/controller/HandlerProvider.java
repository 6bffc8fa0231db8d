/*
 * Lets the welcome activity get a fragment's Handler without knowing which fragment type it holds.
 */
package com.fenrinor.dcide.ui.welcome.controller;

import android.os.Handler;

public interface HandlerProvider {
	Handler getHandler();
}
