/*
 * Public-field record of a community entry. Its childList holds CommunityDetailEntity items and is
 * null until set.
 */
package com.quanotix.entity;

import java.util.List;

public class CommunityEntity {

	public String parent_id;
	public String id;
	public String content;
	public String photo;
	public OptTime time;
	public String user_name;
	public List<CommunityDetailEntity> childList;
}
