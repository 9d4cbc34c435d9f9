/*
 * Public-field record for one child entry held in a CommunityEntity's childList.
 */
package com.quanotix.entity;

public class CommunityDetailEntity {

	public String content;
	public String photo;
	public OptTime time;
	public String user_name;
}
