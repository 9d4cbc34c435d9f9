package com.quanotix.entity;

import java.io.Serializable;

/**
 * Serializable article record. Serialising it also requires the OptTime field's type to be
 * serializable.
 */
public class KnowledgeEntity implements Serializable {

	public String id;
	public String title;
	public String author;
	public OptTime start_show_time;
	public int read_count;
	public String content;
}
