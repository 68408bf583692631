/*
 * Holds a list of app entries, each with display text, a download link, colour strings for a
 * dialog, a sort value and a use flag. Values arrive only through the setters. Nothing here
 * parses, orders or checks them. Each entry keeps a final reference to the list object passed to
 * its constructor, and there is no no-argument constructor.
 */
package com.velviria.backdaolianglibrary;

import java.util.List;

public class ApkListBean {
	/**
	 * Null until setList is called; getList returns this same list object, not a copy.
	 */
	private List<ApkBean> list;

	public List<ApkBean> getList() {
		return list;
	}

	public void setList(List<ApkBean> list) {
		this.list = list;
	}

	/**
	 * Being static, it has no implicit outer instance; the owner is passed in explicitly and kept
	 * in apkListBean.
	 */
	public static class ApkBean {
		private String packageName;// 包名

		private String apkName;// 应用名称

		private String downloadLink;// 下载地址

		private String introduction;// 下载说明

		/**
		 * The colour values are plain strings; their format is not checked in this class.
		 */
		private String colorBackDaoliangTitle;// 回到倒量对话框标题颜色

		private String colorBackDaoliangMessage;// 回到倒量对话框消息标题颜色

		private String colorBackDaoliangSubmit;// 下载按钮颜色

		private String colorBackDaoliangCancel;// 取消按钮颜色

		/**
		 * Stored as given; no ordering is applied anywhere in this class.
		 */
		private int sort;// 排序

		/**
		 * Read through isUse() and written through setUse(), so bean tools that derive names from
		 * accessors see a property called "use".
		 */
		private boolean isUse;// 是否使用

		final ApkListBean apkListBean;

		public ApkBean(ApkListBean apkListBean) {
			super();
			this.apkListBean = apkListBean;
		}

		public String getApkName() {
			return apkName;
		}


		public String getColorBackDaoliangCancel() {
			return colorBackDaoliangCancel;
		}

		public String getColorBackDaoliangMessage() {
			return colorBackDaoliangMessage;
		}


		public String getColorBackDaoliangSubmit() {
			return colorBackDaoliangSubmit;
		}


		public String getColorBackDaoliangTitle() {
			return colorBackDaoliangTitle;
		}

		public String getDownloadLink() {
			return downloadLink;
		}

		public String getIntroduction() {
			return introduction;
		}

		public String getPackageName() {
			return packageName;
		}

		public int getSort() {
			return sort;
		}

		public boolean isUse() {
			return isUse;
		}
		public void setApkName(String apkName) {
			this.apkName = apkName;
		}

		public void setColorBackDaoliangCancel(String colorBackDaoliangCancel) {
			this.colorBackDaoliangCancel = colorBackDaoliangCancel;
		}

		public void setColorBackDaoliangMessage(String colorBackDaoliangMessage) {
			this.colorBackDaoliangMessage = colorBackDaoliangMessage;
		}

		public void setColorBackDaoliangSubmit(String colorBackDaoliangSubmit) {
			this.colorBackDaoliangSubmit = colorBackDaoliangSubmit;
		}

		public void setColorBackDaoliangTitle(String colorBackDaoliangTitle) {
			this.colorBackDaoliangTitle = colorBackDaoliangTitle;
		}

		public void setDownloadLink(String downloadLink) {
			this.downloadLink = downloadLink;
		}

		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public void setSort(int sort) {
			this.sort = sort;
		}

		public void setUse(boolean isUse) {
			this.isUse = isUse;
		}
	}
}
