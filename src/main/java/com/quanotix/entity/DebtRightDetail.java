/*
 * Pairs an audit subject name with a list of untyped items. Callers must cast each entry, since
 * the list is List<Object>.
 */
package com.quanotix.entity;

import java.util.List;

/**
 * The details of a debt right shown by DebtDetailAdapter.
 */
public class DebtRightDetail {
	private String auditSubjectName;
	private List<Object> list;

	public String getAuditSubjectName() {
		return auditSubjectName;
	}

	public void setAuditSubjectName(String auditSubjectName) {
		this.auditSubjectName = auditSubjectName;
	}

	public List<Object> getList() {
		return list;
	}

	public void setList(List<Object> list) {
		this.list = list;
	}
}
