/*
 * Static helpers shared by the settings screens for three jobs: fragment transactions into a
 * container view, launching other activities with their extras, and finishing activities with an
 * exit animation. Every add or replace helper pushes its transaction onto the back stack, and
 * handleBackKey depends on that: with more than one entry it pops, with one it finishes. The
 * settings activities add their root fragment first with addFragmentNoAnim, so the count starts at
 * one.
 */
package com.fenrinor.dcide.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.ui.home.controller.CommentActivity;
import com.fenrinor.dcide.ui.profile.ProfileActivity;
import com.fenrinor.dcide.ui.profile.controller.PollInfoActivity;
import com.fenrinor.dcide.ui.profile.controller.ProfileOthersActivity;

public class SettingsNavigator {
    /**
     * Created on first request and then handed to every caller, so all callers share one instance.
     */
    private static View.OnTouchListener consumeTouchListener;

    public static View.OnTouchListener getConsumeTouchListener(){
        if(consumeTouchListener == null){
            consumeTouchListener = new ConsumeTouchListener();
        }

        return consumeTouchListener;
    }

    public static void finishWithBottomOut(Activity activity) {
        try {
            activity.finish();

            // Must follow finish(); enter 0 keeps the activity underneath still while this one
            // pushes down out of view.
            activity.overridePendingTransition(0, R.anim.push_bottom_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startLoginActivity(Context context) {
        // An implicit intent resolved by its action string; SINGLE_TOP reuses the target instead
        // of stacking a copy when it is already on top.
        context.startActivity(new Intent("goLogin").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public static void openPollInfo(Context parentActivity, String pollId) {
        Intent intent = new Intent(parentActivity, PollInfoActivity.class).
                setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("poll_id", pollId);

        parentActivity.startActivity(intent);
    }

    public static void openComment(Context parentActivity, String pollId, long reqNumber,
                                   String pollOwnerId, String whoEntry) {
        Intent intent = new Intent(parentActivity, CommentActivity.class).
                setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // All four values go in as extras under these snake_case keys, with reqNumber stored as a
        // long.
        intent.putExtra("poll_id", pollId);
        intent.putExtra("req_number", reqNumber);
        intent.putExtra("poll_owner_id", pollOwnerId);
        intent.putExtra("who_entry", whoEntry);

        parentActivity.startActivity(intent);
    }

    public static void openUserProfile(Context parentActivity, String userId, String userName, String profilePicId, int gender) {

        // With nobody logged in, user is null and the other-user screen always opens; when someone
        // is logged in, userId must be non-null since equals is called on it.
        UserInfo user = AppContext.getInstance().getUserInfo();

        //判断打开profile还是profileOther
        if (user != null && userId.equals(user.getUserId())) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("OthersToProfile", true);
            Intent it = new Intent(parentActivity, ProfileActivity.class);
            it.putExtras(bundle);
            parentActivity.startActivity(it);
        } else {
            // Someone else's screen gets a serializable snapshot built from the arguments, with an
            // empty location code and drection 0.
            UserSimpleInfo currentUser = new UserSimpleInfo();

            currentUser.setUserId(userId);
            currentUser.setUserName(userName);
            currentUser.setProfilePicId(profilePicId);
            currentUser.setLocationCode("");
            currentUser.setGender(gender);
            currentUser.setDrection(0);

            Bundle bundle = new Bundle();
            bundle.putSerializable("Current_User", currentUser);
            Intent it = new Intent(parentActivity, ProfileOthersActivity.class);
            it.putExtras(bundle);
            parentActivity.startActivity(it);
        }
    }

    public static void slideInFromRight(FragmentActivity parentActivity) {
        try {
            // Called from an activity's onCreate, it animates that activity's opening from the
            // right while the previous one gets no exit animation.
            parentActivity.overridePendingTransition(R.anim.slide_in_from_right, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void replaceFragment(FragmentActivity parentActivity, Fragment frag, int container) {
        replaceFragmentWithSlide(parentActivity, frag, null, container);
    }

    public static void addFragmentWithArguments(FragmentActivity parentActivity, Fragment newFrag, Bundle args,
                                                String tag, int container) {
        // Adding an instance that is already added would make the fragment manager throw, so such
        // calls are ignored instead.
        if (!newFrag.isAdded()) {
            // Null or empty bundles leave any existing arguments in place.
            if((args != null) && !args.isEmpty()){
                newFrag.setArguments(args);
            }
            // A null or empty tag falls back to the fragment's own tag.
            String fragTag = (tag != null && !tag.isEmpty()) ? tag : newFrag.getTag();

            // The added fragment slides in from the right over the current one, which stays
            // underneath; popping slides it back out to the right.
            parentActivity.getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_right,
                            R.anim.slide_in_from_right, R.anim.slide_out_to_right).
                    add(container, newFrag, fragTag).
                    addToBackStack(null).
                    commit();
        }
    }

    public static void addFragmentNoAnim(FragmentActivity parentActivity, Fragment newFrag, String tag, int container) {
        // No animation, but the fragment still becomes a back-stack entry, and that first entry is
        // what handleBackKey and PersonalInfoActivity count against.
        if (!newFrag.isAdded()) {
            parentActivity.getSupportFragmentManager().beginTransaction().
                    add(container, newFrag, tag).
                    addToBackStack(null).
                    commit();
        }
    }

    // On the back key, pops the back stack or, with a single entry left,
    // finishes the activity; returns whether the key was handled
    public static boolean handleBackKey(FragmentActivity parentActivity, int keyCode, KeyEvent event) {
        boolean backProcessed = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // Example: with two entries the top fragment is popped, leaving one; the next back
                // press then finishes the activity instead of emptying the container.
                if (parentActivity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    parentActivity.getSupportFragmentManager().popBackStackImmediate();
                } else {
                    parentActivity.finish();

                    parentActivity.overridePendingTransition(0, R.anim.slide_out_to_right);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the activity is still finished, only without the slide animation.
                parentActivity.finish();
            }

            // Every back key counts as handled, even after a failure, so callers never also run
            // the default back handling.
            backProcessed = true;
        }

        return backProcessed;
    }

    public static void finishWithSlideOut(FragmentActivity parentActivity) {
        try {
            parentActivity.finish();
            parentActivity.overridePendingTransition(0, R.anim.slide_out_to_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addFragment(FragmentActivity parentActivity, Fragment newFrag, int container) {
        // No arguments and no tag, so the fragment keeps whatever tag it already has; the add
        // animations and the already-added check still apply.
        addFragmentWithArguments(parentActivity, newFrag, null, null, container);
    }

    public static void replaceFragmentWithTag(FragmentActivity parentActivity, Fragment newFrag,
                                              String tag, int container) {
        // Unlike the add helpers, this has no animation and no already-added check.
        parentActivity.getSupportFragmentManager().beginTransaction().
                replace(container, newFrag, tag).
                addToBackStack(null).
                commit();
    }

    public static void replaceFragmentWithSlide(FragmentActivity parentActivity, Fragment newFrag,
                                                String tag, int container) {
        // Going forward, the new fragment enters from the right while the old one exits to the
        // left; on back the old one returns from the left and the new one leaves to the right.
        parentActivity.getSupportFragmentManager().beginTransaction().
                setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                        R.anim.slide_in_from_left, R.anim.slide_out_to_right).
                replace(container, newFrag, tag).
                addToBackStack(null).
                commit();
    }

    public static void addFragmentWithTag(FragmentActivity parentActivity, Fragment newFrag,
                                           String tag, int container) {
        addFragmentWithArguments(parentActivity, newFrag, null, tag, container);
    }

    public static void addFragmentBottomAnim(FragmentActivity parentActivity, Fragment newFrag,
                                             String messages, int container) {
        // The messages argument is used as the fragment tag; both entering and popping animate
        // from the bottom.
        if(!newFrag.isAdded()) {
            parentActivity.getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out,
                            R.anim.push_bottom_in, R.anim.push_bottom_out).
                    add(container, newFrag, messages).
                    addToBackStack(null).
                    commit();
        }
    }
}
