/*
 * Binds a ranking response's repeated room elements, which have no wrapping element, into one list
 * of RankInfo entries.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 排行列表
 * 
 */
@XStreamAlias("list")
public class RankList implements Serializable {

    private static final long serialVersionUID = 7546946992793764466L;

    @XStreamImplicit(itemFieldName = "room")
    private List<RankInfo> room;

    public List<RankInfo> getRankList() {
        // When no room element was read, this returns a new empty list that is not kept, so
        // anything added to it is lost.
        if (room == null) {
            return new ArrayList<RankInfo>();
        }
        return room;
    }

    public void setRankList(List<RankInfo> room) {
        this.room = room;
    }

}
