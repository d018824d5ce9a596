/*
 * Carries paging data for the XStream page element. Each value is stored as the String read from
 * XML and converted to int only in the getters, while setters and the int constructor convert back
 * with String.valueOf.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 分页的帮助实体<br/>
 */
@XStreamAlias("page")
public class PageInfo implements Serializable {

	private static final long serialVersionUID = 7658196237041273033L;

	@XStreamAlias("curPage")
	String curPage;
	
	/**
	 * Defaults to "10" with the no-argument constructor; curPage and pageCount start null.
	 */
	@XStreamAlias("pageSize")
	String pageSize = "10";
	
	@XStreamAlias("pageCount")
	String pageCount;

	public PageInfo() {
		super();
	}
	
	public PageInfo(int curPage, int pageSize, int pageCount) {
		super();
		
		this.curPage = String.valueOf(curPage);
		this.pageSize = String.valueOf(pageSize);
		this.pageCount = String.valueOf(pageCount);
	}

	/**
	 * @return the curPage
	 */
	public int getCurPage() {
		// A null or unparsable value falls into the empty catch and yields 0, so a freshly built
		// instance reports page 0 and count 0.
		int curPageInt = 0;
		try {
			curPageInt = Integer.parseInt(curPage);
		} catch (Exception e) {
		}
		return curPageInt;
	}

	/**
	 * @return the pageCount
	 */
	public int getPageCount() {
		int pageCountInt = 0;
		try {
			pageCountInt = Integer.parseInt(pageCount);
		} catch (Exception e) {
		}
		return pageCountInt;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		int pageSizeInt = 0;
		try {
			pageSizeInt = Integer.parseInt(pageSize);
		} catch (Exception e) {
		}
		return pageSizeInt;
	}

	/**
	 * @param curPage the curPage to set
	 */
	public void setCurPage(int curPage) {
		this.curPage = String.valueOf(curPage);
	}

	/**
	 * @param pageCount the pageCount to set
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = String.valueOf(pageCount);
	}

	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = String.valueOf(pageSize);
	}
	
	@Override
	public String toString() {
		// Values are appended without separators, e.g. page 2, size 10, count 5 gives "PageInfo:
		// [curPage:2pageSize:10pageCount:5]".
		StringBuffer buffer = new StringBuffer();
		buffer.append("PageInfo: [");
		buffer.append("curPage:").append(curPage);
		buffer.append("pageSize:").append(pageSize);
		buffer.append("pageCount:").append(pageCount);
		buffer.append("]");
		return buffer.toString();
	}
}
