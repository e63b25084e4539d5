/*
 * Loads list images off the main thread on a two-thread daemon pool, trying a soft-reference
 * memory cache, then the file cache if enabled, then the network, and delivers each result on the
 * main thread. While scrolling, lock() parks pending tasks. After the first lock, woken tasks
 * outside the range set by setLoadLimit are dropped without a callback. restore() returns to the
 * first-load state, in which every position loads.
 */
package org.drarivel.xnews_international.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 列表图片的异步加载：内存缓存、文件缓存，滚动时加锁，只加载可见范围内的位置
 */
public class SyncImageLoader {

	public interface OnImageLoadListener {
		void onImageLoad(int position, Bitmap bitmap, ImageView imageView);
	}

	/**
	 * Soft references let the system reclaim bitmaps under memory pressure, and a cleared entry
	 * reads as a miss. Access is guarded by synchronizing on the map.
	 */
	private final HashMap<String, SoftReference<Bitmap>> memoryCache = new HashMap<String, SoftReference<Bitmap>>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final ExecutorService executor = Executors.newFixedThreadPool(2, new java.util.concurrent.ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "SyncImageLoader");
			t.setDaemon(true);
			return t;
		}
	});

	private final Object lock = new Object();

	private final boolean useFileCache;

	private volatile boolean locked = false;

	/**
	 * True until the first lock(); while true, the visible-range filter is not applied.
	 */
	private volatile boolean firstLoad = true;

	private volatile int startLoadLimit = 0;

	private volatile int stopLoadLimit = 0;

	public SyncImageLoader(Context context) {
		this(context, true);
	}

	/**
	 * @param useFileCache 是否同时使用文件缓存
	 */
	public SyncImageLoader(Context context, boolean useFileCache) {
		this.useFileCache = useFileCache;
	}

	public Bitmap getCacheBitmap(String url) {
		synchronized (memoryCache) {
			SoftReference<Bitmap> ref = memoryCache.get(url);
			return ref == null ? null : ref.get();
		}
	}

	public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
		// An inverted range is ignored and the previous limits stay.
		if (startLoadLimit > stopLoadLimit) {
			return;
		}
		this.startLoadLimit = startLoadLimit;
		this.stopLoadLimit = stopLoadLimit;
	}

	/** 滚动时暂停加载 */
	public void lock() {
		locked = true;
		firstLoad = false;
	}

	public void unlock() {
		locked = false;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/** 新数据时回到首次加载状态 */
	public void restore() {
		locked = false;
		firstLoad = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	public void clearCacheBitmap() {
		synchronized (memoryCache) {
			memoryCache.clear();
		}
	}

	public void loadImage(final int position, final String url, final OnImageLoadListener listener,
			final ImageView imageView) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					// Waits until unlock() or restore() notifies; an interrupt ends the task
					// without a callback.
					while (locked) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							return;
						}
					}
				}
				// Checked after waking, so the limits set when scrolling ends apply; for example,
				// with limits 5 to 12 after a scroll, position 3 is skipped.
				if (!firstLoad && (position < startLoadLimit || position > stopLoadLimit)) {
					return;
				}
				final Bitmap bitmap = load(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The bitmap is null when every source fails, so the listener must handle
						// null.
						listener.onImageLoad(position, bitmap, imageView);
					}
				});
			}
		});
	}

	private Bitmap load(String url) {
		Bitmap bitmap = getCacheBitmap(url);
		if (bitmap != null) {
			return bitmap;
		}
		if (useFileCache) {
			bitmap = CacheHelper.createBitmapFromCache(url);
		}
		if (bitmap == null) {
			bitmap = CacheHelper.fetchImageFromRemote(url);
			if (bitmap != null && useFileCache) {
				// Only fresh network downloads are written to the file cache.
				CacheHelper.saveSource2Cache(bitmap, url);
			}
		}
		if (bitmap != null) {
			synchronized (memoryCache) {
				memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}
}
