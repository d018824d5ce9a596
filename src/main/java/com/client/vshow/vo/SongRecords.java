/*
 * Gathers the songRecord elements of a list element into one SongRecord list.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("list")
public class SongRecords implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Implicit, so each songRecord element sits directly under list with no extra wrapper. The
	 * field has no initializer, so getList returns null until a list is set.
	 */
	@XStreamImplicit(itemFieldName = "songRecord")
	private List<SongRecord> songRecord;

	public List<SongRecord> getList() {
		return songRecord;
	}

	public void setList(List<SongRecord> songRecord) {
		this.songRecord = songRecord;
	}
}
