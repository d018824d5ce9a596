/*
 * Groups a family element, its creator and a list of users into one familyDetail element.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("familyDetail")
public class FamilyDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	@XStreamAlias("creator")
	private Creator creator;
	@XStreamAlias("family")
	private Family family;
	@XStreamAlias("list")
	private List<User> list;

	
	/**
	 * The field holds a Creator but this returns it as a User; the setter only takes a Creator,
	 * which extends User.
	 */
	public User getCreator() {
		return creator;
	}
	public Family getFamily() {
		return family;
	}
	public List<User> getUsers() {
		return list;
	}
	public void setCreator(Creator creator) {
		this.creator = creator;
	}
	public void setFamily(Family family) {
		this.family = family;
	}
	public void setUsers(List<User> users) {
		this.list = users;
	}
}
