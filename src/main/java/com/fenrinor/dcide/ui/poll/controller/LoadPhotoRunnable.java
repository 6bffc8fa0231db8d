/*
 * Runnable that calls the album fragment's asyncLoadPhoto when it is scheduled and run.
 */
package com.fenrinor.dcide.ui.poll.controller;

class LoadPhotoRunnable implements Runnable {

    final AlbumFragment fragment;

    LoadPhotoRunnable(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    // 启动子线程读取数据
    @Override
    public void run() {
        fragment.asyncLoadPhoto();
    }

}
