package com.iglobalview.app.mlc;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.selrebex.abdoor.util.SystemUtil;
import com.teltevik.download.EasyDownloadManager;
import com.torrabex.app.mlc.util.CrashHandler;
import com.torrabex.app.mlc.util.LanguageUtils;

/**
 * The application: keeps the app-wide context and does the set-up that no screen does
 * (crash reports, the image loader, the embedded panel, the audio download store).
 */
public class MyApplication extends Application {

	private static MyApplication instance;
	private static Context context;

	public static MyApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return context;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		instance = this;
		context = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
		// The language chosen on the language screen holds from the start of every run.
		LanguageUtils.updateResources(this);

		CrashHandler.getInstance().init(this);
		initImageLoader(this);
		SystemUtil.getInstance().setApplication(this);
		EasyDownloadManager.getInstance().init(this);
	}

	private static void initImageLoader(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options)
				.build();
		ImageLoader.getInstance().init(config);
	}
}
