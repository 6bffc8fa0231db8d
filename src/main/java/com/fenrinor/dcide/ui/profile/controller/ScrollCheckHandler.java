/*
 * Handler owned by ToolbarScrollTouchListener. For a message whose what equals the owner's
 * scrollMessageWhat, it calls updateToolbarVisibility after the posted delay on the handler's
 * thread.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Handler;
import android.os.Message;

class ScrollCheckHandler extends Handler {
		ScrollCheckHandler(ToolbarScrollTouchListener _support) {
			this.owner = _support;
		}
		
		final ToolbarScrollTouchListener owner;
		
	    @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == owner.scrollMessageWhat){
            	owner.updateToolbarVisibility();
            }
        }
	};
