/*
 * Decides for each touch whether the outer profile scroll view or the current ViewPager page takes
 * the gesture. The page is found through childProxyMap by the pager's current item. ACTION_DOWN
 * stores the start point and claims the gesture. On ACTION_MOVE, vertical drags are claimed while
 * the header is not fully scrolled away, or while reopening it from a list already at its top;
 * otherwise they go to the page. The page is then told whether it may scroll.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.util.Log;
import android.view.MotionEvent;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.profile.view.TouchEventInterceptor;

class ProfileScrollTouchListener implements TouchEventInterceptor{
	
	ProfileScrollTouchListener(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	};
	
	/**
	 * Raw Y of the last ACTION_DOWN, or of the last move handed to the child; move offsets are
	 * measured from it.
	 */
	float lastRawY;
	/**
	 * X of the last down or up event, used to tell horizontal drags from vertical ones.
	 */
	float lastX;
	
	final ProfileContainerFragment fragment;
	
	@Override
	public boolean consumeTouchEvent(MotionEvent ev) {
		boolean logicToInterceptEvent = false;
		
		int currentItem = fragment.viewPagerContent.getCurrentItem();
		ProfileChildProxy childProxy = fragment.childProxyMap.get(currentItem);
		// With no proxy for the current page there is nothing to coordinate, so the event is not
		// intercepted.
		if( childProxy == null ){
			return false;
		}
		
		// Header height in pixels. Upward drags are intercepted until the outer view has scrolled
		// this far.
		int postionOffsetY = AppContext.getInstance().getResources().getDimensionPixelOffset(
				R.dimen.fragment_profile_imgview_background);
		
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			lastRawY = ev.getRawY();
			lastX = ev.getX();
			logicToInterceptEvent = true;
			Log.e("PreConsumeTouchEventQuery", "==================================0");
			break;
		case MotionEvent.ACTION_UP:
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			Float xOffset = ev.getX() - lastX;
			float rawY = ev.getRawY();  
            int offsetY = (int)(rawY - lastRawY);
           
            // A mostly horizontal drag is left to the ViewPager. This break and the zero-offset
            // break below both leave the switch before notifyChildScrollable, so the child keeps
            // its previous scroll state.
            if( Math.abs(xOffset) > Math.abs(offsetY) ){
            	logicToInterceptEvent = false;
            	Log.e("PreConsumeTouchEventQuery", "==================================0");
            	break;
            }
            
            int scrollY = fragment.profileScrollview.getScrollY();// 当前滚动条的偏移值  
            if( offsetY == 0 ){
            	logicToInterceptEvent = false;
            	Log.e("PreConsumeTouchEventQuery", "==================================1");
            	break;
            } 
            else{
            	// dir 1 means the finger moves up and dir 0 means it moves down. Example: lastRawY
            	// 500 and rawY 480 give offsetY -20, so dir is 1.
            	int dir = offsetY > 0 ? 0 : 1;
        		
        		
        		if( dir == 1 ){//前进，会进行滑动
        			// While part of the header still shows, the outer view takes the drag. Once
        			// scrollY reaches postionOffsetY the list scrolls, and lastRawY is reset to
        			// the current point.
        			if( scrollY < postionOffsetY ){
        				logicToInterceptEvent = true;
        				Log.e("PreConsumeTouchEventQuery", "==================================2");
        			}
        			else{
        				logicToInterceptEvent = false;
        				lastRawY = rawY;
        				Log.e("PreConsumeTouchEventQuery", "==================================3");
        			}
        		}
        		else if( dir == 0 ){//返回
        			// For a downward drag with the child list at its top: at scrollY 0 the outer
        			// view cannot go back further, so the event passes on; otherwise the outer
        			// view intercepts to bring the header back.
        			if( childProxy.queryChildFirstVisible() ){//是顶部，如果scrollY==0， 表示无法继续返回，所以可以继续接受事件。否则，应该拦截
        				if( scrollY == 0 ){
        					logicToInterceptEvent = false;
        					lastRawY = rawY;
        					Log.e("PreConsumeTouchEventQuery", "==================================4  scrollY:"+scrollY+"  postionOffsetY:"+postionOffsetY);
        				}
        				else{
        					logicToInterceptEvent = true;
        					Log.e("PreConsumeTouchEventQuery", "==================================5 scrollY:"+scrollY+"  postionOffsetY:"+postionOffsetY);
        				}
        			}
        			else{
        				logicToInterceptEvent = false;//不是顶部，则恢复列表事件，让列表滚动
        				Log.e("PreConsumeTouchEventQuery", "==================================6  scrollY:"+scrollY+"  postionOffsetY:"+postionOffsetY);
        			}
        		}
            }
            
            //通知Child是否可以滚动
            childProxy.notifyChildScrollable(!logicToInterceptEvent);
		}
		
		// True asks the caller to intercept. ACTION_DOWN always yields true, while ACTION_UP and
		// other unhandled actions yield false.
		return logicToInterceptEvent;
	}

}
