/*
 * Holds a single int type, set by the constructor or directly through the public field.
 */
package com.quanotix.entity;

public class BusBid {

	
	public int type;
	
	public BusBid(){}
	
	public BusBid(int type){
		this.type = type;
	}

	public int getType() {
		return type;
	}
	
}
