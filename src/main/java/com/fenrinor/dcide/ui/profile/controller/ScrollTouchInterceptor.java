/*
 * Decides whether the outer profile scroll view takes a vertical drag from the current ViewPager
 * page's child list. The last raw touch point is kept across calls, so an ACTION_DOWN must set
 * each drag's origin first. Each move compares its direction with the outer scroll position and
 * the child's queryChildFirstVisible answer. The method returns true to intercept and tells the
 * child whether it may scroll. Pages without a proxy in childProxyMap are never intercepted.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.util.Log;
import android.view.MotionEvent;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.profile.view.TouchEventInterceptor;

class ScrollTouchInterceptor implements TouchEventInterceptor {

    final ProfileOthersInfoFragment fragment;
    /**
     * lastX is set only on ACTION_DOWN; lastY also moves to the current point when the outer view
     * declines a vertical drag.
     */
    float lastX;
    float lastY;

    ScrollTouchInterceptor(ProfileOthersInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean consumeTouchEvent(MotionEvent event) {
        //保存当前child
        ProfileChildProxy currentChild = null;
        //拦截事件状态
        boolean isInterrupt = false;
        //滚动方向
        int orientation = 0;
        float currentY = 0;
        float currentX = 0;

        int currentItem = fragment.viewPagerContent.getCurrentItem();

        //保存当前childProxy
        currentChild = fragment.childProxyMap.get(currentItem);

        if (currentChild != null) {
            // This is the background image height in pixels; upward drags are intercepted until
            // the outer view has scrolled this far.
            int postionOffsetY = AppContext.getInstance().getResources().getDimensionPixelOffset(
                    R.dimen.fragment_profile_imgview_background);
            switch (event.getAction()) {
                //按下
                case MotionEvent.ACTION_DOWN: {
                    lastY = event.getRawY();
                    lastX = event.getRawX();
                    isInterrupt = true;
                }
                break;
                //移动 此时事件尚未固定
                case MotionEvent.ACTION_MOVE: {
                    currentY = event.getRawY();
                    currentX = event.getRawX();
                    // Offsets are measured from the stored origin, not the previous move. Raw
                    // screen coordinates stay steady while the view itself scrolls.
                    int offsetY = (int)(currentY - lastY);
                    int offsetX = (int)(currentX - lastX);
                    int scrollY = fragment.profilescrollview.getScrollY();
                    //横向滑动为主时不拦截
                    if (Math.abs(offsetX) > Math.abs(offsetY)) {
                        isInterrupt = false;
                        Log.e("PreConsumeTouchEventQuery","==================================0" );
                        // This break leaves the whole switch, so the child is not notified for
                        // horizontal or zero moves.
                        break;
                    }
                    //无关事件
                    if(offsetY == 0) {
                        isInterrupt = false;
                        Log.e("PreConsumeTouchEventQuery","==================================1" );
                        break;
                    }
                    //滚动方向
                    orientation =   offsetY>0?0 : 1;
                    // Orientation 1 means the finger moved up. Example: postionOffsetY 300,
                    // scrollY 120 and an upward 40 px drag give offsetY -40, and 120 < 300, so the
                    // move is intercepted.
                    if (orientation == 1) {
                        //尚未滚过背景图时拦截
                        if (scrollY < postionOffsetY) {
                            isInterrupt = true;
                            Log.e("PreConsumeTouchEventQuery","==================================2"+" scrollY:"+scrollY +"  postionOffsetY:"+postionOffsetY);
                        } else {
                            //滑动事件已经固定下来 此时本次滑动无效
                            isInterrupt = false;
                            // Moving the origin here makes the next move measure only new
                            // movement.
                            lastY =currentY;
                            Log.e("PreConsumeTouchEventQuery","==================================3"+" scrollY:"+scrollY +"  postionOffsetY:"+postionOffsetY);
                        }
                    } else if(orientation == 0) {
                        //子列表在顶端且外层未到顶时拦截 否则不拦截
                        if ( currentChild.queryChildFirstVisible()) {
                            // The outer view is already at its top, so a downward drag is left to
                            // the child.
                            if (scrollY == 0 ) {
                                isInterrupt = false;
                                lastY =currentY;
                                Log.e("PreConsumeTouchEventQuery","==================================4"+"  scrollY:"+scrollY +"  postionOffsetY:"+postionOffsetY);
                            } else {
                                isInterrupt = true;
                                Log.e("PreConsumeTouchEventQuery","==================================5"+" scrollY:"+scrollY +"  postionOffsetY:"+postionOffsetY);
                            }
                        } else {
                            Log.e("PreConsumeTouchEventQuery","==================================6"+"  scrollY:"+scrollY +"  postionOffsetY:"+postionOffsetY);
                            isInterrupt = false;
                        }
                    }
                    // The child is told it may scroll exactly when this move is not intercepted.
                    currentChild.notifyChildScrollable(!isInterrupt);
                }
                break;
                // ACTION_UP, ACTION_CANCEL and any other action return false and leave the stored
                // origin unchanged.
                default:
                    break;
            }
        }
        return isInterrupt;
    }
}
