/*
 * Reads every image row from the external MediaStore images table and groups the rows into
 * ImageBucket objects, one per parent-folder display name, each holding ImageItem records with id,
 * path and size in pixels. getBuckets and getCameraBucket both clear the shared bucketList and
 * bucketMap and then call loadImages, so each call rescans the whole table instead of reusing
 * earlier results. loadImages fills both collections together: bucketList keeps first-seen order,
 * and bucketMap gives lookup by name plus an extra "Camera" key. A bucket found under DCIM/Camera
 * is moved to the front of bucketList.
 */
package com.fenrinor.dcide.business;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.model.ImageBucket;
import com.fenrinor.dcide.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取本地图库图片信息的工具类
 */
public class AlbumHelper {
	final String tag = getClass().getSimpleName();

	final String[] imageProjection = { MediaStore.Images.Media._ID, // 图片id
			MediaStore.Images.ImageColumns.BUCKET_ID, // 文件父目录id
			MediaStore.Images.ImageColumns.PICASA_ID, MediaStore.Images.ImageColumns.DATA, // 文件绝对路径
			MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.TITLE,
			MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME // 文件父目录名字
			, MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT };

	final String[] thumbnailProjection = { MediaStore.Images.Thumbnails._ID,
			MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };

	List<HashMap<String, String>> imageMaps = new ArrayList<HashMap<String, String>>();

	/**
	 * Buckets in the order their first image came from the cursor, except that the camera bucket
	 * is moved to index 0 after each load.
	 */
	private List<ImageBucket> bucketList = new ArrayList<ImageBucket>();
	/**
	 * Buckets keyed by BUCKET_DISPLAY_NAME, plus the key "Camera" for the bucket detected as the
	 * camera folder; it holds the same objects as bucketList.
	 */
	private HashMap<String, ImageBucket> bucketMap = new HashMap<String, ImageBucket>();
	/**
	 * Looked up by image id to fill ImageItem.thumbnailPath; an id with no entry gives null.
	 */
	private HashMap<String, String> thumbnailPaths = new HashMap<String, String>();

	/**
	 * Set to true at the end of each loadImages call and not reset here.
	 */
	public boolean loaded = false;
	/**
	 * Resolved once, when the class is initialised, from the public DCIM directory on external
	 * storage.
	 */
	public static final String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			.toString();
	ContentResolver contentResolver;

	/**
	 * Takes its ContentResolver from the application-wide AppContext, so AppContext must be ready
	 * before the first instance is made.
	 */
	AlbumHelper() {
		contentResolver = AppContext.getInstance().getContentResolver();
	}

	/**
	 * Returns the shared instance held by Holder.
	 */
	public static AlbumHelper getInstance() {
		return Holder.instance;
	}

	/**
	 * Rescans the media store and returns the camera bucket with its image list reversed, or null
	 * when no bucket was marked as the camera folder; the flag is not read.
	 */
	public ImageBucket getCameraBucket(boolean flush) {
		bucketList.clear();
		bucketMap.clear();
		loadImages();

		ImageBucket tmpBucket = bucketMap.get("Camera");
		if (tmpBucket == null) {
			return null;
		}

		List<ImageItem> tmp = new ArrayList<ImageItem>();
		// Walks backwards to build a new list, so [a, b, c] in cursor order becomes [c, b, a].
		for (int i = tmpBucket.imageList.size() - 1; i >= 0; i--) {
			tmp.add(tmpBucket.imageList.get(i));
		}

		// Replaces the bucket's list with the reversed copy; this bucket is the same object held
		// in bucketList and bucketMap.
		tmpBucket.imageList = tmp;

		return tmpBucket;

	}

	/**
	 * 得到图片集
	 */
	public List<ImageBucket> getBuckets(boolean refresh) {

		// Both collections are cleared first because loadImages only adds; without this, every
		// call would append a second copy of each bucket.
		bucketList.clear();
		bucketMap.clear();
		loadImages();
		// Returns a new list so callers can reorder or remove entries without touching bucketList,
		// though the ImageBucket objects themselves are shared.
		return new ArrayList<ImageBucket>(bucketList);
	}

	void loadImages() {

		long start = System.currentTimeMillis();

		final String[] IMAGE_PROJECTION = { MediaStore.Images.Media._ID, // 图片id
				MediaStore.Images.ImageColumns.BUCKET_ID, // 文件父目录id
				MediaStore.Images.ImageColumns.PICASA_ID, MediaStore.Images.ImageColumns.DATA, // 文件绝对路径
				MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.TITLE,
				MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME // 文件父目录名字
				, MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT };

		// No selection or sort order is given, so every external image comes back in the
		// provider's default order.
		Cursor phoneCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null,
				null, null);

		// An empty result skips the loop and leaves both collections empty.
		if (phoneCursor.moveToFirst()) {
			// Column indexes are looked up once before the loop; getColumnIndexOrThrow throws if a
			// projected column is absent.
			int _id = phoneCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
			int fullPath = phoneCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			int displaynameIdx = phoneCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
			int titleIdx = phoneCursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
			int imageSizeInx = phoneCursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);

			int parentDirIdx = phoneCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int parentDirIdx2 = phoneCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
			int picasaIdx = phoneCursor.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);

			int widthIdx = phoneCursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);

			int heightIdx = phoneCursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT);

			int count = phoneCursor.getCount();

			do {
				String dataId = phoneCursor.getString(_id);
				String displayName = phoneCursor.getString(displaynameIdx);

				String imagePath = phoneCursor.getString(fullPath);
				String title = phoneCursor.getString(titleIdx);
				String iSize = phoneCursor.getString(imageSizeInx);
				String parentName = phoneCursor.getString(parentDirIdx);
				String parentId = phoneCursor.getString(parentDirIdx2);
				String picasaId = phoneCursor.getString(picasaIdx);
				String width = phoneCursor.getString(widthIdx);
				String height = phoneCursor.getString(heightIdx);

				// Groups by folder display name, not BUCKET_ID, so two folders with the same name
				// share one bucket.
				ImageBucket tmpBucket = bucketMap.get(parentName);
				if (tmpBucket == null) {

					tmpBucket = new ImageBucket();
					bucketList.add(tmpBucket);

					bucketMap.put(parentName, tmpBucket);
					tmpBucket.imageList = new ArrayList<ImageItem>();
					tmpBucket.bucketName = parentName;

					// The camera check runs only on the first image seen for each bucket; if
					// several buckets match, the last one created keeps the "Camera" key.
					if (imagePath.contains("DCIM/Camera")) {
						bucketMap.put("Camera", tmpBucket);
					}
				}

				// For buckets built here, count stays equal to imageList.size().
				tmpBucket.count++;
				ImageItem item = new ImageItem();

				item.imageId = dataId;
				item.imagePath = imagePath;
				item.width = width;
				item.height = height;
				item.thumbnailPath = thumbnailPaths.get(dataId);

				tmpBucket.imageList.add(item);

			} while (phoneCursor.moveToNext());
		}

		phoneCursor.close();

		// Removing the bucket and then inserting it at index 0 moves the camera bucket to the
		// front without duplicating it.
		ImageBucket tmpBucket = bucketMap.get("Camera");

		if (tmpBucket != null) {
			bucketList.remove(tmpBucket);
			bucketList.add(0, tmpBucket);
			Log.i("AlbumHelper", "tmpBucket.bucketName:" + tmpBucket.bucketName);
		}

		loaded = true;

		long delta = System.currentTimeMillis() - start;
		Log.i("AlbumHelper", "load Bucket using time:" + delta);
	}

}
