/*
 * Share data as XML gives it. The class has no setters, so content, url and picture can only be
 * filled by XStream, which sets fields directly from the shareObj element's children.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * What a share posts: caption text, link and picture.
 */
@XStreamAlias("shareObj")
public class ShareObj implements Serializable {
	private static final long serialVersionUID = 7674918311415852851L;

	@XStreamAlias("content")
	private String content;
	@XStreamAlias("url")
	private String url;
	@XStreamAlias("picture")
	private String picture;

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getPicture() {
		return picture;
	}
}
