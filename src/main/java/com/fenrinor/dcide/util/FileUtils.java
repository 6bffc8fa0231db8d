/*
 * File helpers for a recursive folder size, human-readable size text, opening a file stream, and
 * copying a stream into a fixed folder on external storage. storageDir is computed once at class
 * load and is where saveStream writes.
 */
package com.fenrinor.dcide.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class FileUtils {
    public  static String storageDir = Environment.getExternalStorageDirectory()+"/formats/";
    public  static String  basePath ="";
    /**
     * 获取文件夹大小
     */
    public static long getFolderSize(java.io.File f){
        // Sums file lengths recursively and also adds each subdirectory's own length() value; a
        // null or non-directory argument gives 0.
        long size = 0;
        if (f!=null && f.isDirectory()) {
            java.io.File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isFile()) {
                    size += flist[i].length();
                } else if (flist[i].isDirectory()) {
                    size = size + flist[i].length();
                    size = size + getFolderSize(flist[i]);
                }
            }
        }
        return size;
    }
    /**
     * Prints the stack trace and returns null if the file can't be opened; otherwise the caller
     * owns the stream and must close it.
     */
    public static InputStream openInputStream(String filePath){
        InputStream in = null;
        try {
            File file = new File(filePath);
            in = new FileInputStream(file);
        }catch (Exception e){
            e.printStackTrace();
        }
        return in;
    }
    /**
     * The thresholds are 1024, 1024² and 1024³, and "#.00" always shows two decimals, so 1536
     * gives "1.50KB" and 500 gives "500.00B".
     */
    public  static String formatFileSize(long size){
        DecimalFormat df = new  DecimalFormat( "#.00" );
        String fileSizeString = "" ;
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G" ;
        }
        return fileSizeString;
    }

    /**
     * Creates storageDir if it is missing, copies in 1 KB chunks to storageDir/filename (replacing
     * any existing file), then closes both streams. Errors are printed, not thrown.
     */
    public static void saveStream(InputStream in, String filename){
        try {
            byte[] buffer = new byte[1024];
            int count;
            File dir = new File(storageDir);
            if(!dir.exists()) {
                dir.mkdirs();
            }
            OutputStream output = new FileOutputStream(dir.getPath()+"/"+filename);
            while ((count = in.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            output.close();
            in.close();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
