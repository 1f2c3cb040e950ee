/*
 * Builds the SDK's folders on external storage and works with files inside them. Most directory
 * getters follow one pattern: append a fixed name to getAppDirForRoot, create the folder with
 * mkdirs if it is missing, and return the path with a trailing slash. getAppDirForRoot itself is
 * the sdcard root, the new root name and the AppDefine package name. Other helpers copy and delete
 * files, compress an image into a new file in the picture cache, and estimate an AMR recording's
 * length from its frame bytes. One more checks that a list of guide images is present.
 */
package com.lorvovia.sdk.helper;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.sdk.utils.LLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class FileHelper {

	/**
	 * 根目录名
	 */
	private static final String M_STR_APP_DIR_ROOT_NAME = "weme_sdk";
	private static final String M_STR_APP_DIR_ROOT_NEW_NAME = "weGame";

	// 从AppDefine内获取
	private static final String M_STR_APP_DIR_PACKAGE_NAME = AppDefine.DEFINE_APP_GAME_FROM;

	// 缓存图片
	private static final String M_STR_APP_DIR_PIC = ".weme_pic_im";
	// 缓存录音
	private static final String M_STR_APP_DIR_AUDIO = ".audio_x";
	private final static String M_STR_APP_DIR_APK = "apk_x";
	// 缓存日志
	private static final String M_STR_APP_DIR_LOG = "log";

	private static final String M_STR_APP_DIR_DEFAULT_PHOTOGRAPHED_NAME = "weme_pic";
	private static final String M_LOCAL_PIC = "save_pic";

	/**
	 * Returns false without touching anything if the source is missing, is not a regular file or
	 * cannot be read. The target's parent folders are created. With rewrite false, an existing
	 * target is still truncated and overwritten by FileOutputStream. Any I/O error is printed and
	 * reported as false.
	 */
	public static boolean CopySdcardFile(final File fromFile,
			final File toFile, final Boolean rewrite) {

		boolean ret = false;
		if (!fromFile.exists() || !fromFile.isFile() || !fromFile.canRead()) {
			return false;
		}

		if (!toFile.getParentFile().exists()) {
			toFile.getParentFile().mkdirs();
		}
		if (toFile.exists() && rewrite) {
			toFile.delete();
		}

		try (FileInputStream in = new FileInputStream(fromFile);
				FileOutputStream out = new FileOutputStream(toFile)) {

			byte buffer[] = new byte[1024];
			int len;
			// Copies in 1024-byte chunks; try-with-resources closes both streams, so the explicit
			// close calls only close them sooner.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len); // 将内容写到新文件当中
			}
			in.close();
			out.close();
			ret = true;

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return ret;
	}

	public static String compressSrcFileToSdcardFile(final String srcPath,
			final int compressed_width, final int degrees, final Boolean isPng) {
		Bitmap bitmap;
		String location_path = null;

		ArrayList<Integer> size = BitmapHelper.getBitmapSize(srcPath);

		// If either side of the source is smaller than compressed_width, the source width is kept,
		// otherwise compressed_width is used. For example, 800x600 with 1024 keeps 800, and
		// 2000x1500 with 1024 loads at 1024. degrees is passed on unchanged.
		bitmap = BitmapHelper.loadAndAdjustSizeByFileName(
				srcPath,
				(size.get(0) < compressed_width || size.get(1) < compressed_width) ? size.get(0)
						: compressed_width, degrees);
		if (null != bitmap) {

			// The bitmap is saved as PNG or as JPEG at quality 70 into a fresh cache path; null is
			// returned when loading gave no bitmap.
			location_path = FileHelper.cacheCreateCacheFileByFileNameForPic();
			if (isPng) {
				BitmapHelper.saveBitmapToDiskFile(bitmap, location_path);
			} else {
				BitmapHelper.saveBitmapToDiskFileByJpeg(bitmap, location_path,
						70);
			}
			BitmapHelper.free(bitmap);
		}

		return location_path;
	}

	/**
	 * 构造一个随机文件名的图片缓存文件路径
	 */
	public static String cacheCreateCacheFileByFileNameForPic() {

		// The uuid keeps names unique. The returned path is the picture cache folder plus the uuid
		// and ".jpg", and an empty file is created there so the path exists before anything is
		// written.
		String str_uuid_file_name = PhoneHelper.uuidCreate() + ".jpg";

		StringBuilder sb = new StringBuilder();

		String str_left_5 = str_uuid_file_name.substring(0, 5);
		for (int i = 0; i < str_left_5.length(); i++) {

			String str_one = str_left_5.substring(i, i + 1);
			sb.append(str_one);
			sb.append("/");
		}
		sb.delete(0, sb.length());
		String s_dir = getAppDirForPic() + sb.toString();

		File file = new File(s_dir);
		if (!file.exists()) {
			file.mkdirs();
		}

		String str_file_path = s_dir + str_uuid_file_name;

		File file_ex = new File(str_file_path);
		if (!file_ex.exists()) {
			try {
				file_ex.createNewFile();
			} catch (IOException e) {
			}
		}

		return str_file_path;
	}

	public static String getSdcardOldRootDir() {

		return Environment.getExternalStorageDirectory()
				.getAbsolutePath().toString()
				+ "/";
	}

	public static String getSdcardRootDir() {

		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath().toString()
				+ "/";

		LLog.v("getSdcardRootDir", path);

		return path;
	}

	// 外面最大的目录
	public static String getAppDirForRoot() {

		String s_dir = getSdcardRootDir() + M_STR_APP_DIR_ROOT_NEW_NAME + "/"
				+ M_STR_APP_DIR_PACKAGE_NAME + "/";

		File file = new File(s_dir);
		if (!file.exists()) {
			file.mkdirs();
		}

		return s_dir;
	}

	public static String getAppImageLoaderDirForRoot() {

		// Unlike getAppDirForRoot, this path is relative, so mkdirs resolves it against the
		// process working directory, not external storage.
		String s_dir = M_STR_APP_DIR_ROOT_NEW_NAME + "/"
				+ M_STR_APP_DIR_PACKAGE_NAME + "/";

		File file = new File(s_dir);
		if (!file.exists()) {
			file.mkdirs();
		}

		return s_dir;
	}

	public static String getAppDirForOldRoot() {

		// The old root is the sdcard root plus the old root name, and unlike the other getters it
		// is not created here.
		String s_dir = getSdcardOldRootDir()
				+ M_STR_APP_DIR_ROOT_NAME + "/";

		LLog.v("initImageLoader", s_dir);

		return s_dir;
	}

	public static String getAppDirForLog() {

		String s_dir = getAppDirForRoot() + M_STR_APP_DIR_LOG + "/";

		File file = new File(s_dir);
		if (!file.exists()) {
			file.mkdirs();
		}

		return s_dir;
	}

	public static String getAppDirForPic() {

		String s_dir = getAppDirForRoot() + M_STR_APP_DIR_PIC + "/";

		File file = new File(s_dir);
		if (!file.exists()) {
			file.mkdirs();
		}

		return s_dir;
	}

	public static String getAppDirDefaultPic() {
		String s_dir = getAppDirForRoot()
				+ M_STR_APP_DIR_DEFAULT_PHOTOGRAPHED_NAME + "/";

		File file = new File(s_dir);
		if (!file.exists()) {
			file.mkdirs();
		}

		return s_dir;
	}

	public static String getAppDirForSavePic() {

		String s_dir = getAppDirForRoot() + M_LOCAL_PIC + "/";
		File file = new File(s_dir);
		if (!file.exists()) {
			file.mkdirs();
		}

		return s_dir;
	}
	public static String getAppDirForAudio() {

		// The audio folder sits inside the ImageLoader disk cache directory rather than under
		// getAppDirForRoot, so ImageLoader has to be configured before this is called.
		String s_dir = ImageLoader.getInstance().getDiskCache().getDirectory()
				.getAbsolutePath()
				+ "/"
				+ M_STR_APP_DIR_AUDIO
				+ "/";

		LLog.v("getAppDirForAudio", s_dir);

		File file = new File(s_dir);
		if (!file.exists()) {
			file.mkdirs();
		}

		return s_dir;
	}

	public static long getAmrDuration(File file) throws IOException {

		// The scan starts at offset 6. Each step reads one byte, uses bits 3 to 6 as an index into
		// packedSize, and jumps that many bytes plus one. Every counted frame adds 20 to the
		// result. For example, in a 38-byte file whose byte at 6 gives index 7, pos goes from 6 to
		// 38 and the read at 38 fails. duration then becomes (38-6)/650 = 0, and the one frame
		// gives 20. If pos passes the end without a failed read, the starting -1 remains, giving
		// frameCount * 20 - 1.
		long duration = -1;
		// Frame types 0 to 7 are speech, 8 is comfort noise; 9 to 15 (15 is no data) carry no bytes.
		int[] packedSize = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0 };

		RandomAccessFile randomAccessFile = null;
		int frameCount;
		try {
			randomAccessFile = new RandomAccessFile(file, "rw");

			long length = file.length();// 文件的长度
			int pos = 6;// 设置初始位置
			frameCount = 0;// 初始帧数
			int packedPos = -1;

			byte[] datas = new byte[1];// 初始数据值
			while (pos <= length) {

				randomAccessFile.seek(pos);// 定位到初始位置
				if (randomAccessFile.read(datas, 0, 1) != 1) {// 判断数据是否已经读完
					duration = length > 0 ? ((length - 6) / 650) : 0;
					break;
				}

				// Masking with 0x0F after the shift keeps the index in 0..15 even for negative
				// bytes, matching the 16 entries of packedSize.
				packedPos = (datas[0] >> 3) & 0x0F;// 获取该帧的数据大小
				pos += packedSize[packedPos] + 1;// 找到下一帧的开始
				frameCount++;// 帧数加一 循环

			}

		} finally {
			if (randomAccessFile != null) {
				randomAccessFile.close();
			}

		}
		duration += frameCount * 20;// 这样就得到了最后的时间

		return duration;

	}

	public static boolean fileExist(final String file_path) {
		return new File(file_path).exists();
	}

	/**
	 * 迭代删除文件夹下所有文件，包含子目录
	 * 
	 * @param str_folder_path 文件夹路径
	 */
	public static void deleteFolder(String str_folder_path) {
		deleteFolder(new File(str_folder_path));
	}

	/**
	 * Depth-first: a file is deleted directly, and a directory has its children removed before
	 * itself; a path that is neither, such as a missing one, is ignored.
	 */
	public static void deleteFolder(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (int i = 0; i < childFiles.length; i++) {
				deleteFolder(childFiles[i]);
			}
			file.delete();
		}

	}

	/**
	 * Free space on external storage in whole megabytes, from available blocks times block size;
	 * the long-returning StatFs methods are used from API 18 on. Any failure returns 0.
	 */
	private static long getAvailableMemory() {

		try {
			File sdFile = Environment.getExternalStorageDirectory();
			StatFs statfs = new StatFs(sdFile.getPath());

			long size = 0;

			long available = 0;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				size = statfs.getBlockSizeLong();
				available = statfs.getAvailableBlocksLong();
			} else {
				size = statfs.getBlockSize();
				available = statfs.getAvailableBlocks();
			}

			return (available * size / 1024 / 1024);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;

	}

	public static String[] guildResId = { "weme_guild_attention_session_list_bottom.png",
			"weme_guild_attention_session_list_top.png", "weme_session_chat_first_enter_i_see.png",
			"weme_session_chat_first_introduce_content.png", "weme_session_chat_first_introduce_top.png",
			"weme_session_chat_first_introduce_top_landspace.png", "white_weme_about_weme_icon.png",
			"white_weme_contact_guide_tips_arrow_img.png", "white_weme_contact_guide_tips_text_img.png",
			"white_weme_send_topic_tips_img_bg.png", "white_weme_send_topic_circle.png" };

	/**
	 * Returns true as soon as one listed file under base_path is missing or empty. It returns
	 * false only when every name in guildResId exists with a non-zero length.
	 */
	public static boolean guildFileLost(final String base_path) {

		boolean isLost = false;

		for (String fileName : guildResId) {

			File file = new File(base_path + File.separator + fileName);

			if (!file.exists() || (file.exists() && !(file.length() > 0))) {
				isLost = true;
				break;
			}

		}

		return isLost;

	}
}
