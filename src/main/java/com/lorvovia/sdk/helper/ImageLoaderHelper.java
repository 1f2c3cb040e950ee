/*
 * Builds one set of Universal Image Loader display options per image type and keeps them in a
 * lazily created process-wide singleton. init must run before getOptions, because until then every
 * options field is null. init looks up each placeholder resource by name and hands it to one of
 * three private builders. The builders differ mainly in the displayer: a fixed 800 px rounding
 * radius, no rounding, or a radius in dp converted to pixels.
 */
package com.lorvovia.sdk.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorvovia.sdk.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * @description 为ImageLoader提供统一管理
 */
public class ImageLoaderHelper {
	/**
	 * These are the type codes getOptions accepts; 2 and 4 have no case, so they return null like
	 * any other unknown code.
	 */
	public static final int TYPE_GROUP = 0;
	public static final int TYPE_USER_MALE = 1;
	public static final int TYPE_USER_NEW = 3;
	public static final int TYPE_SUBSCRIPT = 5;
	public static final int TYPE_ROUNDRECT = 6;
	private static ImageLoaderHelper instance = null;
	/**
	 * Converted to pixels for the current screen in initOptionsByRoundRect.
	 */
	public static final int ROUNDRECT_RIDIUS = 4; // dp
	
	/**
	 * Only init assigns these fields; calling getOptions before init returns null for every type.
	 */
	private DisplayImageOptions groupOptions;
	private DisplayImageOptions userMaleOptions;
	private DisplayImageOptions userNewOptions;
	private DisplayImageOptions subscriptOptions;
	private DisplayImageOptions roundRectOptions;
	
	/**
	 * 初始化
	 * @param context
	 */
	public void init(Context context) {
		// 初始化群组头像
		int resId = ResourceUtils.getResId(context, "drawable", "weme_comm_default_head_big");
		groupOptions = initOptions(resId);
		// 初始化名片头像
		resId = ResourceUtils.getResId(context, "drawable", "weme_comm_default_head_big");
		// This resolves the same drawable as the group options, so both types show the same
		// placeholder but use separate option objects.
		userMaleOptions = initOptions(resId);
		// 初始化名片头像
		resId = ResourceUtils.getResId(context, "drawable", "weme_fans");
		userNewOptions = initOptions(resId);
		
		resId = ResourceUtils.getResId(context, "color", "weme_transparent");
		// This style uses a colour resource as the placeholder and has no rounding displayer, so
		// images keep square corners.
		subscriptOptions = initOptionsByRect(resId);
		
		// 初始化好友圈子头像
		resId = ResourceUtils.getResId(context, "drawable", "usericon01");
		roundRectOptions = initOptionsByRoundRect(context, resId);
	}
	
	/**
	 * 获取统一配置好的options
	 * @return 对应类型的options，未知类型返回null
	 */
	public DisplayImageOptions getOptions(int type) {
		DisplayImageOptions options = null;
		switch (type) {
		case TYPE_GROUP:
			options = groupOptions;
			break;
		case TYPE_USER_MALE:
			options = userMaleOptions;
			break;
		case TYPE_USER_NEW:
			options = userNewOptions;
			break;
		case TYPE_SUBSCRIPT:
			options = subscriptOptions;
			break;
		case TYPE_ROUNDRECT:
			options = roundRectOptions;
			break;
		}
		return options;
	}
	
	/**
	 * 初始化ImageLoader的显示Options
	 * @param defalutDrawable 默认图片资源
	 * @return DisplayImageOptions
	 */
	private DisplayImageOptions initOptions(int defalutDrawable) {
		return new DisplayImageOptions.Builder()  
			.showImageOnLoading(defalutDrawable) // 正在读取图片时显示的图片 
			.showImageForEmptyUri(defalutDrawable) // URI为空时显示的图片
			.showImageOnFail(defalutDrawable) // 加载失败显示的图片  
			.displayer(new RoundedBitmapDisplayer(800)) //是否圆角，弧度为多少
			.cacheInMemory(true)            // 加载图片时会在内存中加载缓存
			.cacheOnDisk(true)              // 加载图片时会在磁盘中加载缓存
			.bitmapConfig(Bitmap.Config.RGB_565)	// ARGB_4444，ARGB_8888，RGB_565
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)	// EXACTLY_STRETCHED，EXACTLY
			.build();
	}
	/**
	 * 初始化ImageLoader的显示Options
	 * @param defalutDrawable 默认图片资源
	 * @return DisplayImageOptions
	 */
	private DisplayImageOptions initOptionsByRect(int defalutDrawable) {
		return new DisplayImageOptions.Builder()  
			.showImageOnLoading(defalutDrawable) // 正在读取图片时显示的图片 
			.showImageForEmptyUri(defalutDrawable) // URI为空时显示的图片
			.showImageOnFail(defalutDrawable) // 加载失败显示的图片  
			.cacheInMemory(true)            // 加载图片时会在内存中加载缓存
			.cacheOnDisk(true)              // 加载图片时会在磁盘中加载缓存
			.bitmapConfig(Bitmap.Config.RGB_565)	// ARGB_4444，ARGB_8888，RGB_565
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)	// EXACTLY_STRETCHED，EXACTLY
			.build();
	}
	
	/**
	 * 初始化ImageLoader的显示Options
	 * @param context
	 * @param defalutDrawable 默认图片资源
	 * @return DisplayImageOptions
	 */
	private DisplayImageOptions initOptionsByRoundRect(Context context, int defalutDrawable) {
		// The pixel radius is computed once from the context given to init and then stays fixed in
		// the built options.
		int radiusPix = PhoneHelper.screenDpToPx(context, ROUNDRECT_RIDIUS);
		return new DisplayImageOptions.Builder()
			.showImageOnLoading(defalutDrawable) // 正在读取图片时显示的图片 
			.showImageForEmptyUri(defalutDrawable) // URI为空时显示的图片
			.showImageOnFail(defalutDrawable) // 加载失败显示的图片
			// 是否圆角，弧度为多少
			.displayer(new RoundedBitmapDisplayer(radiusPix))
			.cacheInMemory(true) // 加载图片时会在内存中加载缓存
			.cacheOnDisk(true) // 加载图片时会在磁盘中加载缓存
			.bitmapConfig(Bitmap.Config.RGB_565)	// ARGB_4444，ARGB_8888，RGB_565
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)	// EXACTLY_STRETCHED，EXACTLY
			.build();
	}
	
	/**
	 * 单实例模式
	 * @return
	 */
	public static synchronized ImageLoaderHelper getInstance() {
		// Because the method is synchronized, the null check and the creation are atomic, so
		// concurrent first calls share one instance; the caller still has to run init on it.
		if (instance == null) {
			instance = new ImageLoaderHelper();
		}
		return instance;
	}
}
