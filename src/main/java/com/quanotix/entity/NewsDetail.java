/*
 * Holds one news row. NewsPageFragment fills it with fastjson's parseArray, which matches keys to
 * setters, so setter names have to follow the keys of the server's "list" items. It is not
 * Parcelable, so it stays inside the adapter's list.
 */
package com.quanotix.entity;

/**
 * A news item (NewsAdapter).
 */
public class NewsDetail {
	private long id;
	private String title;
	private String content; // html
	private long millTime;
	private int read_count;
	private String image_filename;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getMillTime() {
		return millTime;
	}

	public void setMillTime(long millTime) {
		this.millTime = millTime;
	}

	public int getRead_count() {
		return read_count;
	}

	public void setRead_count(int read_count) {
		this.read_count = read_count;
	}

	public String getImage_filename() {
		return image_filename;
	}

	public void setImage_filename(String image_filename) {
		this.image_filename = image_filename;
	}
}
