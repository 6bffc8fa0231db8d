/*
 * Bitmap helpers for loading, shrinking, rotating, JPEG re-encoding and reading GPS coordinates.
 * decodeScaledBitmap reads only the bounds first, decodes with a coarse integer subsample, then
 * applies an exact scale and the EXIF rotation from readExifRotation in one matrix pass. The two
 * compress methods share a loop that lowers JPEG quality in steps of ten until the output is small
 * enough. getImageLocation turns EXIF rational strings into signed decimal degrees.
 */
package com.fenrinor.dcide.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageUtils {
    private static Logger logger = LoggerFactory.getLogger(ImageUtils.class);

    public static Bitmap decodeStream(InputStream i) {
        return BitmapFactory.decodeStream(i);
    }

    public static Bitmap decodeScaledBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);

        float maxWidth, maxHeight;
        int outWidth = opts.outWidth, outHeight = opts.outHeight;
        // Portrait and square images fit a 1080 by 1920 box, and landscape ones fit 1920 by 1080.
        if (outHeight > outWidth) {
            maxWidth = 1080;
            maxHeight = 1920;
        } else if (outWidth > outHeight) {
            maxWidth = 1920;
            maxHeight = 1080;
        } else {
            maxWidth = 1080;
            maxHeight = 1920;
        }

        // Next we calculate the ratio that we need to resize the image by
        // in order to fit the requested dimensions.
        int scale = 1;
        // The integer ratio is a coarse first cut: 4000 by 3000 gives 4000 / 1920 = 2.08,
        // truncated to 2. Square images keep scale 1 because neither branch applies.
        if (outWidth > outHeight && outWidth > maxWidth) {
            scale = (int) (opts.outWidth / maxWidth);
        } else if (outWidth < outHeight && outHeight > maxHeight) {
            scale = (int) (opts.outHeight / maxHeight);
        }

        scale = scale <= 0 ? 1 : scale;

        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        Bitmap unscaledBitmap = BitmapFactory.decodeFile(path, opts);

        Matrix m = new Matrix();
        // The smaller of the two ratios fits the whole image in the box. The 2000 by 1500
        // subsample gets min(0.96, 0.72) = 0.72 and ends at 1440 by 1080. An image smaller than
        // the box is enlarged.
        float scaleFactor = (maxWidth / unscaledBitmap.getWidth()) < (maxHeight / unscaledBitmap.getHeight())
                ? maxWidth / unscaledBitmap.getWidth() : maxHeight / unscaledBitmap.getHeight();
        m.setScale(scaleFactor, scaleFactor);
        // The rotation is added after scaling, so a 90 degree turn swaps the output's width and
        // height.
        int orientation = readExifRotation(path);
        if (orientation != 0) {
            m.postRotate(orientation);
        }

        // Recreate the bitmap with the new transformation matrix.
        // It will have width/height as specified if there is
        // enough data.
        Bitmap scaledBitmap = Bitmap.createBitmap(unscaledBitmap, 0, 0,
                unscaledBitmap.getWidth(), unscaledBitmap.getHeight(), m, true);

        // If the recreated bitmap is different from the original unscaled
        // bitmap, then recycle the original since we are about to throw
        // the reference to it away anyway.
        if (scaledBitmap != unscaledBitmap) {
            unscaledBitmap.recycle();
        }

        return scaledBitmap;
    }

    /**
     * Encodes the whole bitmap as JPEG at quality 90 and returns the bytes held in memory.
     */
    public static byte[] toJpegBytes(Bitmap bmp) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, b);
        return b.toByteArray();
    }

    /**
     * Only the three pure rotation tags map to degrees; any other orientation, a missing tag, or
     * an unreadable file gives 0.
     */
    public static int readExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);

            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                case ExifInterface.ORIENTATION_UNDEFINED:
                default:
                    return 0;
            }
        } catch (IOException ex) {
            logger.error(ex.toString(), ex);
            return 0;
        }
    }

    /**
     * Re-encodes the bitmap as a JPEG with lower quality until the data is at most 100 KB by
     * integer division, that is, under 103424 bytes, or quality 0 has been tried.
     */
    public static ByteArrayInputStream compressToStream(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);

        // Qualities tried are 100 first, then 100 again, 90, 80 and so on down to 0. After the
        // quality-0 pass, options becomes -10 and the loop stops with that pass's output.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }

        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * Runs the same quality loop as compressToStream, then decodes the JPEG bytes back into a new
     * Bitmap, so the pixel dimensions stay the same and only quality drops.
     */
    public static Bitmap compressBitmapSmall(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);

        while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            // 重置baos即让下一次的写入覆盖之前的内容
            baos.reset();
            // 这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }

        // 把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());
        // 把ByteArrayInputStream数据生成图片
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    // 获取路径指定图片的GPS坐标
    public static Map<String, Double> getImageLocation(String imagePath) {

        Map<String, Double> location = new HashMap<>();

        location.put("latitude", Double.parseDouble("1000.0"));
        location.put("longitude", Double.parseDouble("1000.0"));

        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);

            // Both the latitude and longitude tags must be present; otherwise both defaults are
            // returned without error.
            if (exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE) != null
                    && exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) != null) {

                String GPS_TAG_GPS_LATITUDE = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                String GPS_TAG_GPS_LONGITUDE = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);

                // The degrees numerator and the minutes and seconds rationals are read. The
                // reference tags set the sign.
                Double _latInt = Double.parseDouble(GPS_TAG_GPS_LATITUDE.split(",")[0].trim().split("/")[0]);
                Double _latMinuteInt = Double.parseDouble(GPS_TAG_GPS_LATITUDE.split(",")[1].trim().split("/")[0]);
                Double _latMinuteIntBase = Double.parseDouble(GPS_TAG_GPS_LATITUDE.split(",")[1].trim().split("/")[1]);
                Double _lonInt = Double.parseDouble(GPS_TAG_GPS_LONGITUDE.split(",")[0].trim().split("/")[0]);
                Double _lonMinuteInt = Double.parseDouble(GPS_TAG_GPS_LONGITUDE.split(",")[1].trim().split("/")[0]);
                Double _lonMinuteIntBase = Double.parseDouble(GPS_TAG_GPS_LONGITUDE.split(",")[1].trim().split("/")[1]);
                String[] _latParts = GPS_TAG_GPS_LATITUDE.split(",");
                String[] _lonParts = GPS_TAG_GPS_LONGITUDE.split(",");
                double _latSecond = _latParts.length > 2 ? parseSeconds(_latParts[2]) : 0d;
                double _lonSecond = _lonParts.length > 2 ? parseSeconds(_lonParts[2]) : 0d;

                // For example, "31/1,30/1,3600/100" gives 31 + (30/1)/60 + 36/3600 = 31.51.
                double latitude = _latInt + ((_latMinuteInt / _latMinuteIntBase) / 60.0d) + _latSecond / 3600.0d;
                double longitude = _lonInt + ((_lonMinuteInt / _lonMinuteIntBase) / 60.0d) + _lonSecond / 3600.0d;
                if ("S".equalsIgnoreCase(exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))) {
                    latitude = -latitude;
                }
                if ("W".equalsIgnoreCase(exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))) {
                    longitude = -longitude;
                }

                // The values overwrite the default keys, so the returned map always holds exactly
                // latitude and longitude.
                location.put("latitude", latitude);
                location.put("longitude", longitude);
            }
        } catch (Exception e) {
            // Every put happens after all parses. Any failure, such as a value with no comma,
            // therefore leaves both defaults in place.
            Log.e("getImageLocation", e.toString(), e);
        }

        return location;
    }

    /**
     * Reads one EXIF rational, so "3600/100" gives 36; text with no slash uses denominator 1, and
     * a zero denominator gives 0.
     */
    private static double parseSeconds(String value) {
        String[] p = value.trim().split("/");
        double base = p.length > 1 ? Double.parseDouble(p[1]) : 1d;
        return base == 0 ? 0d : Double.parseDouble(p[0]) / base;
    }
}
