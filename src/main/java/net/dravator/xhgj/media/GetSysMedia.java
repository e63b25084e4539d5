/*
 * Starts system picker, camera and crop activities for images and videos, and turns their results
 * into a MediaEntity. Each get* method launches an activity with one of the request-code
 * constants. The hosting Activity must forward its onActivityResult arguments to onActivityResult
 * here, which branches on the same codes. The camera-photo path keeps state between the two calls:
 * getPhotoFromCamera stores the target file in curCacheImage and the result handler reads it back,
 * so both must run on the same instance. Image results are decoded at the lastBitmapWidth by
 * lastBitmapHeight size that scaleBitmap uses.
 */
package net.dravator.xhgj.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;

import java.io.File;

import net.dravator.xhgj.view.ToastView;

import org.drarivel.xnews_international.R;

public class GetSysMedia {
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult; they
	 * must stay distinct from any other request codes the hosting Activity uses.
	 */
	public static final int GET_IMAGE_FROM_CAMERA = 10000;
	public static final int GET_IMAGE_FROM_SDCARD = 20000;
	public static final int GET_VIDEO_FROM_CAMERA = 30000;
	public static final int GET_VIDEO_FROM_SDCARD = 40000;
	
	public static final int GET_CLIP_PHOTO = 50000;
	
	private Activity activity;
	/**
	 * Path of the file the camera was told to write to; it is null until getPhotoFromCamera runs
	 * on this instance, and the camera branch then shows the error toast.
	 */
	private String curCacheImage;
	/**
	 * Built in the constructor, with the choose entry at index 0 and the take entry at index 1.
	 */
	private CharSequence[] dialogItems = null;
	private CharSequence[] videoDialogItems = null;
	
	/**
	 * Target decode size. scaleBitmap replaces both values with the display size only when either
	 * one is 0, for example after setLastBitmapWidth(0).
	 */
	int lastBitmapWidth = 480;
	int lastBitmapHeight = 540;
 
	
	public GetSysMedia(Activity activity){
		this.activity = activity;
		
		String take = activity.getString(R.string.media_take);
		String choicePhoto = activity.getString(R.string.media_choose_photo);
		String choiceVideo = activity.getString(R.string.media_choose_video);
		dialogItems = new CharSequence[]{choicePhoto, take};
		videoDialogItems = new CharSequence[]{choiceVideo, take};
	}
	
	/**
	 * Returns null unless resultCode is RESULT_OK. On RESULT_OK an entity is always returned, even
	 * when no branch matched (GET_CLIP_PHOTO, or a picker code with null data) or the path lookup
	 * failed. In those cases the flag stays -1 and the path and uri stay empty, so callers should
	 * check getMediaFlag.
	 */
	public MediaEntity onActivityResult(int requestCode, int resultCode, Intent data){
		int mediaType = -1;
		String mediaPath = "";
		String medisUri = "";
		Bitmap bitmap = null;
 
		MediaEntity entity = null;
		if(resultCode == Activity.RESULT_OK){
			// The camera wrote to the EXTRA_OUTPUT file, so this branch takes the path from
			// curCacheImage and does not read data, which may be null here.
			if(GET_IMAGE_FROM_CAMERA == requestCode){
				mediaPath = curCacheImage;
				if(!TextUtils.isEmpty(mediaPath)){
					bitmap = scaleBitmap(mediaPath);
					// scaleBitmap can return null, and the two follow-up passes need a bitmap, so
					// they run only when decoding succeeded.
					if(bitmap!=null){
						bitmap = BitmapRotateUtil.checkBitmapAngleToAdjust(mediaPath, bitmap);//调整拍出来照片的角度  
					    bitmap = BitmapScaleUtil.resetBitmapQuality(bitmap,mediaPath);//按照原照片的质量设置
					}
					mediaType = MediaEntity.MEDIA_FLAG_IMAGE;
					medisUri = Uri.fromFile(new File(mediaPath)).toString();
				}else{
					String errorMsg = activity.getResources().getString(R.string.media_take_photo_error);
					showGetMediaError(errorMsg);
				}
				
			}else if(null != data && GET_IMAGE_FROM_SDCARD == requestCode){
				Uri uri = data.getData();
				// The last argument is false for images and true in the video branch below.
				mediaPath = GetMediaUrlHelper.getMediaPathFromMediaUri(uri, activity, false);
				if(!TextUtils.isEmpty(mediaPath)){
					medisUri = uri.toString();
					
					bitmap = BitmapScaleUtil.resetBitmapQuality(scaleBitmap(mediaPath),mediaPath);//按照原照片的质量设置
					mediaType = MediaEntity.MEDIA_FLAG_IMAGE;
				}else{
					String errorMsg = activity.getResources().getString(R.string.media_take_photo_error);
					showGetMediaError(errorMsg);
				}
				
			}else if(null != data && GET_VIDEO_FROM_SDCARD == requestCode){
				
				Uri uri = data.getData();
				mediaPath = GetMediaUrlHelper.getMediaPathFromMediaUri(uri, activity, true);
				if(!TextUtils.isEmpty(mediaPath)){
					medisUri = uri.toString();
					
					bitmap = GetVideoBitmap.getVideoBitmap(mediaPath);
				}else{
					String errorMsg = activity.getResources().getString(R.string.media_take_video_error);
					showGetMediaError(errorMsg);
				}
			
				// Set after the if/else, so the flag is video even when the path lookup came back
				// empty and the error toast was shown.
				mediaType = MediaEntity.MEDIA_FLAG_VIDEO;
			}else if (GET_VIDEO_FROM_CAMERA == requestCode){
				mediaPath = GetMediaUrlHelper.getLatestVedioUrl(activity);
				if(!TextUtils.isEmpty(mediaPath)){
					bitmap = GetVideoBitmap.getVideoBitmap(mediaPath);
					mediaType = MediaEntity.MEDIA_FLAG_VIDEO;
				}else{
					String errorMsg = activity.getResources().getString(R.string.media_take_video_error);
					showGetMediaError(errorMsg);
				}
			}
			
			entity = new MediaEntity();
			 
			entity.setBitmap(bitmap);
			 
			entity.setMediaFlag(mediaType);
			entity.setMediaPath(mediaPath);
			entity.setUri(medisUri);
		}
		
		return entity;
	}
	
	/**
	 * Posts the toast through runOnUiThread, so this can be called from any thread.
	 */
	public void showGetMediaError(final String errorMsg){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastView.showToast(errorMsg);
			}
		});
	}
	
	/**
	 * 按屏幕大小 缩放bitmap
	 * @param mediaPath
	 */
	public Bitmap scaleBitmap(String mediaPath){
		if(lastBitmapWidth == 0 || lastBitmapHeight == 0){
			Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
			lastBitmapHeight = display.getHeight();
			lastBitmapWidth = display.getWidth();
		}
		
		return BitmapScaleUtil.scaleBitmap(mediaPath, lastBitmapWidth, lastBitmapHeight);
	}

	
	/**
	 * The picker needs no stored state, because the chosen content uri comes back in
	 * data.getData().
	 */
	public void getPhotoFromSdCard(){
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, GET_IMAGE_FROM_SDCARD);
	}
	
	public void getPhotoFromCamera(){
		// The file path is fixed before the camera starts and kept in curCacheImage, where the
		// result handler looks for it.
		curCacheImage =  FileCache.getIns().createCacheFilePath() + ".jpg";
		
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
		intent.putExtra("orientation", 0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(curCacheImage)));
                        
		activity.startActivityForResult(intent, GET_IMAGE_FROM_CAMERA);
	}
	
	public void getVideoFromSdCard(){
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("video/*");
		activity.startActivityForResult(intent, GET_VIDEO_FROM_SDCARD);
	}
	
	public void getVideoFromCamera(){
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// Quality 1 asks the recorder for high quality.
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,20000);
		activity.startActivityForResult(intent, GET_VIDEO_FROM_CAMERA);
	}
	  
    /**
        * @Function:剪裁图片 裁剪后保存到outUri
        * @param context 触发方法的Activity的的Context
        * @param inUri 需要剪裁的Uri
        * @param outUri 输出Uri
    */
    public void findCutPic(Activity context,String inUri,Uri outUri){ 
    	// With "return-data" false and "output" set, the crop activity writes the image to outUri
    	// instead of returning it in the intent. onActivityResult here has no GET_CLIP_PHOTO
    	// branch, so the cropped image must be read from outUri.
    	Intent localIntent = new Intent("com.android.camera.action.CROP");          
    	localIntent.setDataAndType(Uri.parse(inUri), "image/*");  
    	
    	localIntent.putExtra("crop", "true");  
    	localIntent.putExtra("aspectX", 1);  
    	localIntent.putExtra("aspectY", 1);//x:y=1:1
    	localIntent.putExtra("scale", true);  
    	localIntent.putExtra("return-data", false);
    	
    	localIntent.putExtra("output",outUri);  
    	localIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); 
    	localIntent.putExtra("noFaceDetection", true); // no face detection  
    	
    	context.startActivityForResult(localIntent, GET_CLIP_PHOTO);  
    } 

	public int getLastBitmapWidth() {
		return lastBitmapWidth;
	}

	public void setLastBitmapWidth(int lastBitmapWidth) {
		this.lastBitmapWidth = lastBitmapWidth;
	}

	public int getLastBitmapHeight() {
		return lastBitmapHeight;
	}

	public void setLastBitmapHeight(int lastBitmapHeight) {
		this.lastBitmapHeight = lastBitmapHeight;
	}   
	
	 
}
