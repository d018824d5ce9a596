/*
 * Describes one advertisement that XStream maps from an <ad> element, with id, title, image, link,
 * content and start time all kept as plain strings; AdResult holds a list of these.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("ad")
public class AdInfo implements Serializable {

  private static final long serialVersionUID = -6834276415377907848L;

  @XStreamAlias("id")
  private String id;

  @XStreamAlias("title")
  private String title;

  @XStreamAlias("image")
  private String image;

  @XStreamAlias("href")
  private String href;

  @XStreamAlias("content")
  private String content;
  
  /**
   * Kept as text exactly as received; nothing here parses it into a time.
   */
  @XStreamAlias("starttime")
  private String starttime;

  /**
   * Creates an empty instance whose fields all stay null until the setters fill them.
   */
  public AdInfo() {
  }

  /**
   * Sets all six fields in one call, in the order they are declared; no value is checked or
   * trimmed.
   */
  public AdInfo(String id, String title, String image, String href, String content, String starttime) {
    this.id = id;
    this.title = title;
    this.image = image;
    this.href = href;
    this.content = content;
    this.starttime = starttime;
  }

  public String getContent() {
    return content;
  }

  public String getHref() {
    return href;
  }

  public String getId() {
    return id;
  }

  public String getImage() {
    return image;
  }

  public String getStarttime() {
    return starttime;
  }

  public String getTitle() {
    return title;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setHref(String href) {
    this.href = href;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setStarttime(String starttime) {
    this.starttime = starttime;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
