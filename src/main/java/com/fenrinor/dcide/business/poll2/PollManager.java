/*
 * Prepares polls for publishing. toLocalMedia turns picked images into LocalMedia records, using
 * the location read from each file. layoutFrames sizes each image's frame inside the poll view
 * according to the number of images. createPoll assembles a PubPoll from the user data, the device
 * location and the chosen categories. Every location lookup goes through getJsonLocation, which
 * runs LocationCallable on a shared two-thread pool and waits at most one second. The static
 * jsonLocation carries the last image's location into createPoll, so calling toLocalMedia before
 * createPoll lets a poll without a device position still get a location.
 */
package com.fenrinor.dcide.business.poll2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.location.LocationHelper;
import com.fenrinor.dcide.model.ExpirationTimeCategory;
import com.fenrinor.dcide.model.ImageItem;
import com.fenrinor.dcide.model.LocalMedia;
import com.fenrinor.dcide.model.ProductCategory;
import com.fenrinor.dcide.model.PubPoll;
import com.fenrinor.dcide.model.SceneCategory;
import com.fenrinor.dcide.util.ImageUtils;
import com.fenrinor.dcide.util.RectUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds PubPoll and LocalMedia instances from the picked images
 * and computes the frame of each image in the poll view.
 *
 */

public class PollManager {

    private static Logger logger = LoggerFactory.getLogger(PollManager.class);
    /**
     * Shared by all instances. Timing out in getJsonLocation does not cancel the task, so a slow
     * lookup keeps its thread busy until it finishes.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * The location JSON most recently built by toLocalMedia. createPoll falls back to it when the
     * device has no position. Shared, because the composer and the preview use different instances.
     */
    private static String jsonLocation;

    /**
     * Returns the image's pixel bounds placed at the origin. Without cached bytes, it decodes a
     * scaled bitmap from the file path and stores it on the media as JPEG bytes, which
     * PollTaskManager.saveMediaFiles later writes out. With cached bytes, it reads only the image
     * header.
     */
    private Rect computeFrameRect(LocalMedia media) {
        byte[] bytes = media.getImgageBytes();
        Rect destRect = null;
        if (bytes == null) {
            Bitmap bmp = ImageUtils.decodeScaledBitmap(media.getFilePath());
            media.setImgageBytes(ImageUtils.toJpegBytes(bmp));
            destRect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            // Width and height are read before recycle, because the bitmap cannot be used
            // afterwards.
            bmp.recycle();
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeByteArray allocates no pixels and fills only
            // outWidth and outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            destRect = new Rect(0, 0, imageWidth, imageHeight);
        }
        return destRect;

    }


    /**
     * The full poll area from resources; a poll with a single image uses all of it.
     */
    public Rect defaultPollRect() {
        Resources res = AppContext.getInstance().getResources();
        int pollRectWidth = res.getDimensionPixelOffset(R.dimen.pollview_width);
        int pollRectHeight = res.getDimensionPixelOffset(R.dimen.pollview_height);

        return new Rect(0, 0, pollRectWidth, pollRectHeight);
    }

    /**
     * Builds an unsaved PubPoll with no task id, which leads PollTaskManager.uploadPoll to store
     * it as a new task before uploading.
     */
    public PubPoll createPoll(List<LocalMedia> mediaList, String brand,
                              String currencyCode, String price, ProductCategory category, SceneCategory sceneCategory
            , ExpirationTimeCategory expirationTimeCategory, String description) {
        PubPoll newPoll = null;
        AppContext appContext = AppContext.getInstance();
        String userId = appContext.getUserInfo().getUserId();
        String gender = appContext.getUserInfo().getGender();

        newPoll = new PubPoll();
        newPoll.setDescriptionStr(description);
        newPoll.setUploadMeias(mediaList);
        newPoll.setUserId(userId);

        // brand
        newPoll.setBrand(brand);

        // currencyCode
        newPoll.setCurrencyCode(currencyCode);

        // gender
        newPoll.setGender(gender);
        newPoll.setImage_items("");
        LocationHelper locationHelper = LocationHelper.getInstance();
        newPoll.setLatitude("" + locationHelper.getLatitude());
        newPoll.setLongitude("" + locationHelper.getLongitude());

        newPoll.setLocation_code(appContext.getUserInfo().getLocationCode());
        // When either device coordinate equals 1000, the location from the last toLocalMedia call
        // is reused; if there is none, or it is "{}", the poll gets "{}".
        if(locationHelper.getLatitude() == 1000 || locationHelper.getLongitude()==1000){
        	if(jsonLocation != null && !jsonLocation.equals("{}")){
        		newPoll.setJsonLocation(jsonLocation);
        	}else{
        		newPoll.setJsonLocation("{}");
        	}
        }else{
        	// With a device position, the location is looked up now, which blocks this call for up
        	// to one second.
        	newPoll.setJsonLocation(getJsonLocation(locationHelper.getLatitude(), locationHelper.getLongitude()));
        }

        newPoll.setPrice(price);
        // A null category or scene becomes an empty string instead of null.
        newPoll.setProductCategoryCode(null == category ? "" : category.getProductCategoryCode());
        newPoll.setSceneCode(null == sceneCategory ? "" : sceneCategory.getCode());
        // Without an expiration category, the valid period defaults to 10080 minutes, which is
        // seven days.
        newPoll.setValidPeriod(null == expirationTimeCategory ? "10080" : expirationTimeCategory.getMinute());

        return newPoll;
    }

    /**
     * 1.00秒获取不了位置信息时,设置为异常
     */
    public String getJsonLocation(double lat, double log) {
        String jsonStr;

        // Every failure (timeout, interruption or an exception inside the lookup) and every null
        // result yields "{}", so callers always get a JSON object string.
        try {
            Future<JSONObject> locationFuture = executor.submit(new LocationCallable(this, lat, log));
            JSONObject locJson = locationFuture.get(1000, TimeUnit.MILLISECONDS);
            jsonStr = locJson != null ? locJson.toString() : "{}";
        } catch (Exception e) {
            jsonStr = "{}";
            Log.e("PollManager.getJsonLocation", e.toString(), e);
        }
        return jsonStr;
    }

    /**
     * These four values feed the FrameX, FrameY, FrameWidth and FrameHeight columns and the
     * frame_* upload fields.
     */
    public void applyFrame(LocalMedia media, Rect frameRect) {
        media.setFrame_height(frameRect.height());
        media.setFrame_width(frameRect.width());
        media.setFrame_x(frameRect.left);
        media.setFrame_y(frameRect.top);
    }

    /**
     * Chooses a target box by image count. One image gets the whole poll view, two images each get
     * half its width, and with three the first gets the style-3 left box and the other two the
     * right box. Any other count, including zero, leaves the frames unset. Each box goes with the
     * image bounds to RectUtil.fitRect. computeFrameRect also fills in the image bytes that
     * saveMediaFiles needs.
     */
    public void layoutFrames(List<LocalMedia> mediaList) {
        if (mediaList.size() == 1) {
            Rect imageRect = computeFrameRect(mediaList.get(0));
            Rect pollRect = defaultPollRect();
            Rect destFrame = RectUtil.fitRect(pollRect, imageRect);
            applyFrame(mediaList.get(0), destFrame);

        } else if (mediaList.size() == 2) {
            Rect imageRect = computeFrameRect(mediaList.get(0));
            Rect pollRect = halfPollRect();
            Rect destFrame = RectUtil.fitRect(pollRect, imageRect);
            applyFrame(mediaList.get(0), destFrame);

            imageRect = computeFrameRect(mediaList.get(1));
            // Both halves start at the origin, since only the size matters to fitRect; a view 720
            // pixels wide gives each image a 360-pixel-wide box.
            pollRect = halfPollRect();
            destFrame = RectUtil.fitRect(pollRect, imageRect);
            applyFrame(mediaList.get(1), destFrame);

        } else if (mediaList.size() == 3) {
            Rect imageRect = computeFrameRect(mediaList.get(0));
            Rect pollRect = style3LeftRect();
            Rect destFrame = RectUtil.fitRect(pollRect, imageRect);
            applyFrame(mediaList.get(0), destFrame);

            imageRect = computeFrameRect(mediaList.get(1));
            pollRect = style3RightRect();
            destFrame = RectUtil.fitRect(pollRect, imageRect);
            applyFrame(mediaList.get(1), destFrame);

            imageRect = computeFrameRect(mediaList.get(2));
            // The second and third images share the same right-hand box size.
            pollRect = style3RightRect();
            destFrame = RectUtil.fitRect(pollRect, imageRect);
            applyFrame(mediaList.get(2), destFrame);

        }
    }

    public Rect halfPollRect() {
        Resources res = AppContext.getInstance().getResources();
        int pollRectWidth = res.getDimensionPixelOffset(R.dimen.pollview_width);
        int pollRectHeight = res.getDimensionPixelOffset(R.dimen.pollview_height);

        // Integer division drops an odd pixel: a view 721 pixels wide gives a half 360 pixels
        // wide.
        return new Rect(0, 0, pollRectWidth / 2, pollRectHeight);
    }

    /**
     * Creates one LocalMedia per image. All of them share one timestamp, and each gets a random
     * UUID file name, a style equal to the image count and a 1-based index. Each image waits up to
     * one second for its location, so three images can block for about three seconds.
     */
    public List<LocalMedia> toLocalMedia(List<ImageItem> imageItems) {
        List<LocalMedia> ret = new ArrayList<LocalMedia>();
        AppContext appContext = AppContext.getInstance();
        String uploader = appContext.getUserInfo().getUserName();
        String user_id = appContext.getUserInfo().getUserId();
        String gender = appContext.getUserInfo().getGender();//fetch gender data from userInfo

        // "HH" is a 24-hour clock, the same as the one used for task times.
        String currentDateTimeString = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss").format(new Date());

        for (int i = 0; i < imageItems.size(); i++) {
            try {
                ImageItem item = imageItems.get(i);
                String filePath = item.imagePath;

                LocalMedia localMedia = new LocalMedia();
                // The media is added before its fields are set, so an exception later in this
                // iteration leaves a partly filled entry in the list instead of dropping it.
                ret.add(localMedia);
                localMedia.setMime_type("image/jpeg");
                localMedia.setObject_time(currentDateTimeString);
                localMedia.setUploader(uploader);
                localMedia.setUser_id(user_id);
                localMedia.setFile_name(UUID.randomUUID().toString());
                localMedia.setFilePath(item.imagePath);

                Map<String, Double> location = ImageUtils.getImageLocation(filePath);// location read from the image file
                // If the location map lacks either key, unboxing the null throws and the catch
                // logs it.
                double latitude = location.get("latitude");
                double longitude = location.get("longitude");
                localMedia.setLatitude("" + latitude);
                localMedia.setLongitude("" + longitude);
                // The shared field is overwritten for each image, so after the loop it holds the
                // last image's location for createPoll.
                jsonLocation = getJsonLocation(latitude,longitude);
                localMedia.setJsonLocation(jsonLocation);
                // For a three-image poll, every media gets style "3", and the indices run from "1"
                // to "3".
                localMedia.setStyle(String.valueOf(imageItems.size()));
                localMedia.setStyle_image_ind(String.valueOf(i + 1));

                localMedia.setSize("0");
            } catch (Exception e) {
                logger.error(e.toString(), e);
            }

        }
        return ret;
    }

    /**
     * The first image of a three-image poll gets the left width and the full poll height.
     */
    public Rect style3LeftRect() {
        Resources res = AppContext.getInstance().getResources();
        int pollRectWidth = res.getDimensionPixelOffset(R.dimen.pollview_style3_left_width);
        int pollRectHeight = res.getDimensionPixelOffset(R.dimen.pollview_height);

        return new Rect(0, 0, pollRectWidth, pollRectHeight);
    }

    /**
     * Both right-hand images use this box: the right width and the right-image height.
     */
    public Rect style3RightRect() {
        Resources res = AppContext.getInstance().getResources();
        int pollRectWidth = res.getDimensionPixelOffset(R.dimen.pollview_style3_right_width);
        int pollRectHeight = res.getDimensionPixelOffset(R.dimen.pollview_style3_right_image_height);

        return new Rect(0, 0, pollRectWidth, pollRectHeight);
    }

}
