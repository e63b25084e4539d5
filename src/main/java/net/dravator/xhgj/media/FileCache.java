/*
 * Hands out unique file paths in a camera-photo cache directory and writes bitmaps there. getIns
 * creates one shared instance on its first call. createCacheFilePath makes the directory, records
 * it in lastCachePath and returns the directory plus a random name; bitmapSaveToCache then adds
 * the source extension before compressing into that path. The directory moves under the app's
 * internal files dir when external storage is not mounted.
 */
package net.dravator.xhgj.media;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.utils.FilePathUtil;

public class FileCache {

	private static FileCache instance;
	private String lastCachePath = "?*/";
	
	private FileCache(){
		
	}
	
	public  static FileCache getIns(){
		if(instance==null){
			instance = new FileCache();
		}
		return instance;
	}
	public String getLastCachePath(){
		return lastCachePath;
	}
	
	private String  createRandomFileName(){
		String str = "" + System.currentTimeMillis();
		for (int i = 0; i < 6; i++) {
			// The value runs from 97 to 122 after truncation, so each of the six characters added
			// after the milliseconds is a lowercase letter from a to z.
			int intVal = (int)(Math.random() * 26 + 97);
			str += (char)intVal;
		}
		return str;
	}
	
	public String createCacheFilePath(){
		lastCachePath = createCachePath();
		new File(lastCachePath).mkdirs();
		// The random name is appended directly, with no separator inserted here.
		return createCachePath()+ createRandomFileName();
	}
	
	private String createCachePath(){
		
		String F = FilePathUtil.CAMERAPHOTO;
		if ( !Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) ) {
			F =  UIApplication.application.getFilesDir().toString() + File.separator + F;
		}

		return F;
	}
	
	public String bitmapSaveToCache(Bitmap b,String fname){
		String fpath = "";
		try {
			// The suffix keeps its dot, as in ".png". A name without a dot makes substring(-1)
			// throw StringIndexOutOfBoundsException, which the IOException catch does not stop.
			String suf = fname.substring(fname.lastIndexOf("."));
			fpath = createCacheFilePath() + suf;
			File file = new File( fpath);
			// If the file already exists, nothing is written, yet its path is still returned.
			if ( !file.exists() ) {
				file.createNewFile();

				FileOutputStream outStream = new FileOutputStream( file );
				try {

				CompressFormat conifg = CompressFormat.PNG;

				// Only a name ending in jpg gets JPEG; every other case ends as PNG, since PNG is
				// already the default.
				if ( fname.endsWith("png") ) {
					conifg = CompressFormat.PNG;
				}else if(fname.endsWith("jpg") ){
					conifg = CompressFormat.JPEG;
				}else{
					Config c = b.getConfig();
					if ( c != Config.RGB_565 ) {
						conifg = CompressFormat.PNG;
					}
				}

				if ( b.compress( conifg, 90, outStream ) ) {
					outStream.flush();
				}
				} finally {
					outStream.close();
				}
			}
		} catch ( IOException e ) {
		}
		
		return fpath;
	}
	
	
	/**
	 * Empty paths and missing files are ignored, and any exception from the delete is swallowed.
	 */
	public void delCacheFile(String fpath){

		if ( !TextUtils.isEmpty( fpath ) ) {
			try {
				File file = new File( fpath );
				if ( file.exists() ) {
					file.delete();
				}
			} catch ( Exception e ) {
			}
		}
	
	}
	
}
