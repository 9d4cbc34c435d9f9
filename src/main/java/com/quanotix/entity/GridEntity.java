package com.quanotix.entity;

import java.io.Serializable;

/**
 * A shortcut of the hall grid. group_id and cls_id index DataService.classes; the list is kept in
 * the griddata file and passed in Intents, so it is Serializable.
 */
public class GridEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public int group_id;
	public int cls_id;
	public String name;

	public GridEntity(int group_id, int cls_id, String name) {
		this.group_id = group_id;
		this.cls_id = cls_id;
		this.name = name;
	}
}
