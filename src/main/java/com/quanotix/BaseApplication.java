package com.quanotix;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quanotix.entity.User;

/**
 * The application: keeps the current user and sets up the image loader.
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	/**
	 * The current user, never null: a User without an id stands for a logged-out user.
	 */
	private User user = new User();

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
	}

	public User getUser_2() {
		return user;
	}

	/**
	 * 登录成功后保存用户
	 */
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * 退出登录：换成未登录的用户
	 */
	public void clearUserInfo() {
		user = new User();
	}
}
