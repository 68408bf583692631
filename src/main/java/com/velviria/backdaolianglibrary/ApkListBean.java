package com.velviria.backdaolianglibrary;

import java.util.List;

/**
 * Wrapper for the ApkBean list; the list stays null until setList is called.
 */
public class ApkListBean {
	private List<ApkListBean$ApkBean> list;

	public List<ApkListBean$ApkBean> getList() {
		return list;
	}

	public void setList(List<ApkListBean$ApkBean> list) {
		this.list = list;
	}

}
