package com.quanotix.manager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quanotix.tsay.R;

/**
 * 图片加载 (Universal Image Loader, set up by BaseApplication).
 */
public class ImageManager {

	private static DisplayImageOptions newsHeadOptions;
	private static DisplayImageOptions viewsHeadOptions;

	public static ImageLoader getInstance() {
		return ImageLoader.getInstance();
	}

	/**
	 * Heads and pictures: a placeholder while loading and when the image is missing or fails.
	 */
	public static DisplayImageOptions getNewsHeadOptions() {
		if (newsHeadOptions == null) {
			newsHeadOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.core_img_default)
					.showImageForEmptyUri(R.drawable.core_img_default)
					.showImageOnFail(R.drawable.core_img_default)
					.cacheInMemory(true).cacheOnDisk(true).build();
		}
		return newsHeadOptions;
	}

	/**
	 * Small marks (type, credit level): the view is emptied first and stays empty without an
	 * image.
	 */
	public static DisplayImageOptions getViewsHeadOptions() {
		if (viewsHeadOptions == null) {
			viewsHeadOptions = new DisplayImageOptions.Builder()
					.resetViewBeforeLoading(true)
					.cacheInMemory(true).cacheOnDisk(true).build();
		}
		return viewsHeadOptions;
	}
}
