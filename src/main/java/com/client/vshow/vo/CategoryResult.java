/*
 * Wraps the category list of a reply, read by XStream from a <result> element.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("result")
public class CategoryResult implements Serializable {

  private static final long serialVersionUID = -8623524370855492420L;

  /**
   * Implicit, so each <category> child of <result> becomes one CategoryInfo; the field is
   * package-private and read through getCategoryInfos.
   */
  @XStreamImplicit(itemFieldName="category")
  List<CategoryInfo> category;

  public List<CategoryInfo> getCategoryInfos() {
    return category;
  }

  public void setCategoryInfos(List<CategoryInfo> category) {
    this.category = category;
  }
}
