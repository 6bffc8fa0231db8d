/*
 * Runnable that, when run, calls asyncLoadPhoto on the given ProfilePictureFragment, on whichever
 * thread executes it.
 */
package com.fenrinor.dcide.ui.profile.controller;

class AsyncLoadPhotoRunnable implements Runnable {

    final ProfilePictureFragment fragment;

    AsyncLoadPhotoRunnable(ProfilePictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.asyncLoadPhoto();
    }
}
