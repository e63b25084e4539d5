/*
 * Shows a Gallery of images, one per URL in a list, with a single progress bar that is visible
 * while an image is missing. getView builds a new ImageView for each position and uses the bitmap
 * stored in caches if there is one. Otherwise loadImage fetches the image on a background thread
 * and posts a message to imagehandler. imagehandler runs on the Looper of the thread that built
 * the adapter, sets the bitmap and scale type, stores a non-null bitmap under its URL and hides
 * the progress bar. destroy recycles the cached bitmaps for URLs still in the list and empties the
 * map.
 */
package org.drarivel.xnews_international.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.drarivel.xnews_international.utils.CacheHelper;
import org.drarivel.xnews_international.utils.DeviceInfoHelper;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.MediaHelper;

/**
 * 图片浏览界面的适配器
 */
public class ImageViewerAdapter extends BaseAdapter {
    
    /**
     * Used only to create the ImageView for each position.
     */
    private Context mContext;

    
    /**
     * Positions index this list, and its entries are also the keys of caches.
     */
    private List<String> mImageUrls;
    private Bitmap defaultLoadingBitmap;
    private Gallery gallery;

    /**
     * One indicator shared by every position: each getView call shows it, and the next cache hit
     * or finished download hides it, whichever position that belongs to.
     */
    private ProgressBar progressBar;
    /**
     * Filled only by imagehandler after a successful download, and emptied only by destroy, so it
     * grows by one bitmap per distinct URL loaded.
     */
    private HashMap<String, Bitmap> caches = null;

    private DeviceInfoHelper deviceHelper;
    
    private int lastIndex = -1;
    
    /**
     * The single message code that imagehandler acts on; any other what value is ignored.
     */
    private final int IMAGE_DOWNLOAD_COMPLETE =0;

    public ImageViewerAdapter(Context context, final Gallery gallery,
            ProgressBar progressBar) {

        mContext = context;
        this.gallery = gallery;
       
        mImageUrls = new ArrayList<String>();

        defaultLoadingBitmap = MediaHelper.getDefaultLoadingBitmap();
        caches = new HashMap<String, Bitmap>();
        this.progressBar = progressBar;
        deviceHelper = new DeviceInfoHelper();
    }
    /**
     * 释放资源
     */
    public void destroy() {
        // Only bitmaps whose URL is in the current list are recycled, so after setItems swaps the
        // list, bitmaps for URLs that were dropped are cleared from the map without being
        // recycled.
        if (caches != null && mImageUrls != null) {
            for (int i = 0; i < mImageUrls.size(); i++) {
                Bitmap bitmap = caches.get(mImageUrls.get(i));
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
        // Emptying the map makes later getView calls download again instead of drawing recycled
        // bitmaps.
        caches.clear();
    }

    /**
     * Keeps the caller's list itself, not a copy, and does not notify, so the caller must call
     * notifyDataSetChanged for the Gallery to refresh.
     */
    public void setItems(List<String> mImageUrls) {
        this.mImageUrls = mImageUrls;
    }

    public int getCount() {
        return mImageUrls.size();
    }

    public String getItem(int position) {
        return mImageUrls.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view every call, with convertView ignored, so the view handed to a pending
        // download is never reused for another position.
        ImageView imageView = new ImageView(mContext);
        // Shown before the lookup, so a cache hit hides it again straight away.
        progressBar.setVisibility(View.VISIBLE);

        String urlString = mImageUrls.get(position);
        Bitmap bitmap = caches.get(urlString);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            
            // A wider than tall image is fitted whole, and a square or portrait one is cropped to
            // fill, e.g. 800x600 gives FIT_CENTER and 600x800 or 600x600 gives CENTER_CROP.
            if(bitmap.getWidth()>bitmap.getHeight())
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            
            else
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new Gallery.LayoutParams(
                    Gallery.LayoutParams.FILL_PARENT,
                    Gallery.LayoutParams.FILL_PARENT));
            progressBar.setVisibility(View.GONE);
        } else {

            // On a miss the view is returned empty and the handler fills it in once the download
            // finishes.
            loadImage(urlString, imageView);
        }

        return imageView;
    }
    /**
     * Starts one thread per cache miss with no de-duplication, so repeated getView calls for one
     * URL download it in parallel. A failure is logged and posted with a null image, which hides the progress bar.
     */
    private void loadImage(final String url,final ImageView imageview) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = CacheHelper.fetchImageFromRemote(url);
                   
                     // Message.obj holds one object, so URL, bitmap and target view travel in a
                     // map whose keys must match those read back in handleMessage.
                     HashMap<String,Object> obj=new HashMap<String,Object>();
                     obj.put("imageurl", url);
                     obj.put("image", bitmap);
                     obj.put("imageview", imageview);
                          
                     // obtainMessage takes a pooled Message already aimed at imagehandler, and
                     // sendToTarget queues it to the handler's thread, where view changes are
                     // allowed.
                     Message msg =imagehandler.obtainMessage(IMAGE_DOWNLOAD_COMPLETE);
                     msg.obj =obj;
                     msg.sendToTarget();
                            
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                    HashMap<String,Object> obj=new HashMap<String,Object>();
                    obj.put("imageurl", url);
                    obj.put("image", null);
                    obj.put("imageview", imageview);
                    Message msg =imagehandler.obtainMessage(IMAGE_DOWNLOAD_COMPLETE);
                    msg.obj =obj;
                    msg.sendToTarget();
                }               
            }
            
        }).start();
      
    }
    
    /**
     * Created while the adapter is constructed, so with the no-argument constructor it binds to
     * that thread's Looper; the adapter must be built on the UI thread.
     */
    protected Handler imagehandler = new Handler(){
        
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case IMAGE_DOWNLOAD_COMPLETE:
                if(msg.obj!=null)
                {
                    HashMap<String, Object> obj = (HashMap<String, Object>)msg.obj;
                    String imageUrl = (String)obj.get("imageurl");
                    Bitmap bitmap = (Bitmap)obj.get("image");
                    ImageView imageView = (ImageView)obj.get("imageview");
                    
                    try
                    {
                        // Set even when the bitmap is null, which leaves the view blank after a
                        // failed download.
                        imageView.setImageBitmap(bitmap);
                        if (bitmap != null) {
                            if(bitmap.getWidth()>bitmap.getHeight())
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            else
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Only successes are cached, so a failed URL is fetched again the next
                            // time its position is shown.
                            caches.put(imageUrl, bitmap);
                           
                        }
                        imageView.setLayoutParams(new Gallery.LayoutParams(
                                Gallery.LayoutParams.FILL_PARENT,
                                Gallery.LayoutParams.FILL_PARENT));
                        // Reached on success and on failure, so the indicator never stays up after
                        // a completed attempt unless an exception is thrown above.
                        progressBar.setVisibility(View.GONE);
                    }catch (Exception e)
                    {
                        Logger.d(e.getMessage());
                    }
                }
                
                break;
                
                
           default:
                break;
            }
        }
    };
}
