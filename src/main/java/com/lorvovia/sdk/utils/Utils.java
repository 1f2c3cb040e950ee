/*
 * Copies local files under names built from a url by HashCodeFileNameGenerator, and resolves theme
 * attributes to resource ids and state-specific drawables. Both copy methods stream 1024-byte
 * chunks, close both streams after the loop and let IOException reach the caller.
 */
package com.lorvovia.sdk.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
* @description： 一些工具类
*/
public class Utils {
    
    public static String copyToDiskCache(String sourcePath, String url) throws IOException {
    	
        // The copy goes into ImageLoader's disk cache directory, so ImageLoader must already be
        // set up with a disk cache.
        com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator fileNameGenerator = new HashCodeFileNameGenerator();
        //1.计算出文件路径(在imageloader中存储的文件名)
        String newFileName = fileNameGenerator.generate(url);
        
        InputStream inputStream = new FileInputStream(sourcePath);
        File file = new File(ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath() + File.separator + newFileName);
        
        if(!file.exists()) {
        	file.createNewFile();
        }
        
        // FileOutputStream truncates an existing file, so an earlier copy for the same url is
        // overwritten.
        OutputStream outputStream = new FileOutputStream(file);
        byte buffer[] = new byte[1024];
        int len = 0;
        while((len = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, len);
        }
        inputStream.close();
        outputStream.close();
        
        return file.getAbsolutePath();
    }
    
    public static void copyFileToDiskCacheAndDelete(String basePath, String filePath, String url, String filaNameSuffix) throws IOException {
    	com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator fileNameGenerator = new HashCodeFileNameGenerator();
    	//1.计算出文件路径(在imageloader中存储的文件名)
    	String newFileName = fileNameGenerator.generate(url);
    	
    	File oldFile = new File(filePath);
    	InputStream inputStream = new FileInputStream(oldFile);
    	// The suffix is appended as given, so the caller supplies any dot, e.g. ".jpg".
    	File file = new File(basePath + File.separator + newFileName + filaNameSuffix);
    	
    	if(!file.exists()) {
    		file.createNewFile();
    	}
    	
    	OutputStream outputStream = new FileOutputStream(file);
    	byte buffer[] = new byte[1024];
    	int len = 0;
    	while((len = inputStream.read(buffer)) > 0) {
    		outputStream.write(buffer, 0, len);
    	}
    	inputStream.close();
    	outputStream.close();
    	
    	// The source is deleted only after both streams are closed, which turns the copy into a
    	// move.
    	if(oldFile.exists()) {
    		oldFile.delete();
    	}
    }
    
    private static final int MAX_DECODE_PICTURE_SIZE = 1920 * 1440;
    
    public static int getAttributeResourceId(Context ctx, int attr) {
        // The style is found by the name "wemeTheme" through ResourceUtils.getResId, which throws
        // IllegalArgumentException if that style is missing; an unset attribute yields -1.
        TypedArray ta = ctx.getTheme().obtainStyledAttributes(ResourceUtils.getResId(ctx, "style", "wemeTheme"), new int[]{attr});
        return ta.getResourceId(0, -1);
    }
    
    public static Drawable getDrawableWithState(Context ctx, int attr, int[] stateSet) {
        int resId = getAttributeResourceId(ctx, attr);
        // A resId of 0 or -1 returns null. Otherwise getCurrent gives the drawable chosen for
        // stateSet, such as the pressed child of a StateListDrawable.
        if (resId > 0) {
            Drawable drawable = ctx.getResources().getDrawable(resId);
            if (drawable != null) {
                drawable.setState(stateSet);
                return drawable.getCurrent();
            }
        }

        return null;
    }
}
