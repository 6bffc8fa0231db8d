/*
 * Keeps the other-user profile's toolbar and tab bar in the right form while profilescrollview
 * scrolls. onTouch never consumes events; on move and up it posts a delayed message that
 * ScrollCheckHandler turns into an updateToolbarVisibility call. That method acts only when
 * scrollY has changed since the last check. It chooses between the fixed and moving copy of each
 * bar by comparing their on-screen Y positions.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 监听ProfileOthersInfo界面的滚动，切换固定/浮动的工具栏和Tab栏
 */
class ToolbarScrollTouchListener implements View.OnTouchListener {
		
		ToolbarScrollTouchListener(ProfileOthersInfoFragment _fragment){
			this.fragment = _fragment;
			
			// These arrays are reused as getLocationOnScreen buffers for every check; index 1
			// holds the Y position.
			this.dimension1 = new int[2];
			this.dimension2 = new int[2];
			this.movingToolLocation = new int[2];
			this.fixedToolLocation = new int[2];
			this.lastScrollY = 0;
			// Any what value works, as long as ScrollCheckHandler compares against this same
			// field.
			this.scrollMessageWhat = -9983761;
			this.handler = new ScrollCheckHandler(this);
		}

		final ProfileOthersInfoFragment fragment ;
		
		private int[]  dimension1;
		private int[]  dimension2;
		private int[] movingToolLocation;
		private int[] fixedToolLocation;

		/**
		 * scrollY at the last check; starting at 0 means a check with the view still at the top
		 * does nothing.
		 */
		private int lastScrollY;
		
		int scrollMessageWhat;
		Handler handler;
		
		final void updateToolbarVisibility(){
			// Repeated messages while the view stands still are skipped, since scrollY has not
			// changed.
			if(lastScrollY != fragment.profilescrollview.getScrollY() ) {
				lastScrollY = fragment.profilescrollview.getScrollY();
				//切换 FIXED FLOATING TOOLBAR
				{
					// 知道固定的TOOLBAR的位置
					fragment.fixedToolNavigationLayout.getLocationOnScreen(fixedToolLocation);
					fragment.movingToolNavigationLayout.getLocationOnScreen(movingToolLocation);
					
					// If the moving toolbar is above the fixed one, the moving one shows.
					// Otherwise, if the moving toolbar is above the screen top, both are hidden;
					// in every other case the fixed one shows.
					if(movingToolLocation[1] < fixedToolLocation[1]){
						fragment.fixedToolNavigationLayout.setVisibility(View.INVISIBLE);
						fragment.movingToolNavigationLayout.setVisibility(View.VISIBLE);
	    			}
					else if (movingToolLocation[1] < 0){
	    				fragment.fixedToolNavigationLayout.setVisibility(View.INVISIBLE);
	    				fragment.movingToolNavigationLayout.setVisibility(View.INVISIBLE);
	    			}else {
	    				fragment.fixedToolNavigationLayout.setVisibility(View.VISIBLE);
	    				fragment.movingToolNavigationLayout.setVisibility(View.INVISIBLE);
	    			}
				}  

				//切换 FIXED FLOATING TAB
				{//处理Tab栏的摆放
					fragment.movingTabNavigationLayout.getLocationOnScreen(dimension1);
					fragment.fixedTabNavigationLayout.getLocationOnScreen(dimension2);
					// The fixed tab bar shows once the moving copy reaches or passes its Y.
					// Example: moving at 120 and fixed at 150 shows the fixed bar, while moving at
					// 200 shows the moving copy.
					if(dimension1[1] <= dimension2[1]){
						   fragment.fixedTabNavigationLayout.setVisibility(View.VISIBLE);
						   fragment.movingTabNavigationLayout.setVisibility(View.INVISIBLE);
					   }else{
						   fragment.fixedTabNavigationLayout.setVisibility(View.INVISIBLE);
						   fragment.movingTabNavigationLayout.setVisibility(View.VISIBLE);
					   }  
				}
			}
		}
		
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_MOVE){
				// Drags post a check after 5 ms, and release posts one after 100 ms, so a check
				// runs after the finger lifts.
				handler.sendMessageDelayed(handler.obtainMessage(scrollMessageWhat, v), 5);
			}
			if(event.getAction() == MotionEvent.ACTION_UP){
				handler.sendMessageDelayed(handler.obtainMessage(scrollMessageWhat, v), 100);
			}
			// Returning false leaves every event to the scroll view itself.
			return false;
		}
		
	}
