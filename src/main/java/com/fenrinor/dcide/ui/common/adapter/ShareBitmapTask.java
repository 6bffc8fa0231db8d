/*
 * Turns a poll card into a post on the platform chosen by shareType. onPreExecute sets the
 * handler's pronoun, and doInBackground passes the view array through unchanged. onPostExecute,
 * back on the main thread, draws the view into a bitmap and hands it to shareWithBitmap. The share
 * text reads productDescription and pronoun from PollActionHandler, so bindPollWithContext must
 * have set the description first.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.auth.QqHelper;
import com.fenrinor.dcide.business.auth.WeChatShare;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.ui.common.dialog.ShareDialogFragment;

/**
 * Renders a view into a bitmap in onPostExecute. It then builds the share text and link and
 * dispatches on shareType: 1 and 2 show ShareDialogFragment, 3 WeChat session, 4 QQ, 5 Qzone, 6
 * WeChat timeline. Any other value builds everything and shares nothing.
 */
class ShareBitmapTask extends AsyncTask {
    final PollActionHandler handler;
    final Poll poll;
    /**
     * True when shareWithView found the expiration past or unparseable. It selects the shorter
     * text without the pronoun.
     */
    final boolean expired;
    final int shareType;
    final DataCallback callback;

    ShareBitmapTask(PollActionHandler handler, Poll poll, boolean expired, int shareType, DataCallback callback){
        super();
        this.handler = handler;
        this.poll = poll;
        this.expired = expired;
        this.shareType = shareType;
        this.callback = callback;
    }

    /**
     * Draws the first view into a full-size ARGB_8888 bitmap. Zero width or height makes
     * createBitmap throw, and the catch then returns null, which is passed on as the image.
     */
    protected Bitmap captureView(View... view) {
        Bitmap sharebitmap;
        try {
            sharebitmap = Bitmap.createBitmap(view[0].getWidth(), view[0].getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(sharebitmap);
            view[0].draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            sharebitmap = null;
        }
        return sharebitmap;
    }

    protected void shareWithBitmap(Bitmap sharebitmap) {
        super.onPostExecute(sharebitmap);
        try {
            AppContext appContext = AppContext.getInstance();
            String imageUrl = appContext.getImageUrl(poll.items.get(0).image1_crop_id);
            String text;
            // The open-poll text joins the creator name, the category and the pronoun twice with
            // string resources.
            if (!expired) {
                text = poll.creator.user_name + appContext.getString(R.string.share_text_pre)
                    + handler.productDescription + appContext.getString(R.string.share_text_middle_not_expired)
                    + handler.pronoun + appContext.getString(R.string.share_text_middle2)
                    + handler.pronoun + appContext.getString(R.string.share_text_suffix);
            } else {
                // The expired text drops the pronoun and uses a different middle resource.
                text = poll.creator.user_name + appContext.getString(R.string.share_text_pre) + handler.productDescription
                    + appContext.getString(R.string.share_text_middle_expired);
            }
            appContext = AppContext.getInstance();
            FragmentActivity activity = appContext.getCurrentActivity();
            String currencyCode = appContext.getCurrencyCode();
            // The link carries the poll id and the app currency code. It becomes the dialog suffix
            // and is passed to every platform helper.
            String link = AppContext.getInstance().getServiceUrl("dcide-webapp") + "/pollshare/get?poll_id="
                    + poll.poll_id + "&currency_code=" + currencyCode + "&source=";
            ShareDialogFragment shareFragment = new ShareDialogFragment();
            shareFragment.setContent(text);
            shareFragment.setSuffix(link);
            shareFragment.setImage(sharebitmap);
            shareFragment.setUrl(imageUrl);
            shareFragment.setShareType(shareType);
            shareFragment.setFlag(expired);
            // The fragment is filled for every type, though only types 1 and 2 show it.
            shareFragment.setCallback(callback);

            switch (shareType) {
                case 1:
                    shareFragment.show(activity.getSupportFragmentManager().beginTransaction(), null);
                    break;
                case 2:
                    shareFragment.show(activity.getSupportFragmentManager().beginTransaction(), null);
                    break;
                case 3:
                    WeChatShare weChatShare = new WeChatShare();
                    weChatShare.shareToSession(activity, text, sharebitmap, imageUrl, link, callback);
                    break;
                case 4:
                    QqHelper qqHelper = new QqHelper();
                    qqHelper.share(activity, text, imageUrl, link, callback);
                    break;
                case 5:
                    QqHelper qqHelper1 = new QqHelper();
                    qqHelper1.shareToQzone(activity, text, imageUrl, sharebitmap, link, callback);
                    break;
                case 6:
                    WeChatShare weChatShare2 = new WeChatShare();
                    weChatShare2.shareToTimeline(activity, text, imageUrl, sharebitmap, link, callback);
                    break;
            }
        } catch (Exception e) {
            // Any exception while building or dispatching is printed, and nothing is shared; the
            // callback is not called from here.
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Returns the argument array unchanged. Because shareWithView passes a View[],
        // onPostExecute can cast it back.
        return objects;
    }

    @Override
    protected void onPostExecute(Object o) {
        // Drawing happens here so the view is rendered on the main thread.
        shareWithBitmap(captureView((View[]) o));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // A gender of "1" picks the he string and anything else the she string. A failure is
            // printed and leaves the previous pronoun.
            if (poll.gender.equals("1")) {
                handler.pronoun = AppContext.getInstance().getString(R.string.he);
            } else {
                handler.pronoun = AppContext.getInstance().getString(R.string.she);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
