/*
 * Maps a room-list reply: result code, error text, paging info, an optional single room and a list
 * of rooms.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间列表
 * 
 */
@XStreamAlias("result")
public class RoomResult implements Serializable {

    private static final long serialVersionUID = -5193755614907904632L;

    @XStreamAlias("errorDescription")
    private String errorDescription;

    @XStreamAlias("page")
    PageInfo page;

    @XStreamAlias("resultCode")
    private String resultCode;

    /**
     * room holds a single room element and rooms holds a list; the two are read independently, so
     * either may be null or empty.
     */
    @XStreamAlias("room")
    RoomInfo room;

    /**
     * Without XStreamImplicit, the list is read from one wrapping rooms element that holds the
     * entries.
     */
    @XStreamAlias("rooms")
    List<RoomInfo> rooms;

    public String getErrorDescription() {
        return errorDescription;
    }

    public PageInfo getPage() {
        return page;
    }

    public String getResultCode() {
        return resultCode;
    }

    public RoomInfo getRoom() {
        return room;
    }

    public List<RoomInfo> getRooms() {

        // Unlike RankList.getRankList, the empty list is stored in the field, so later calls
        // return the same list and items added to it persist.
        if (rooms == null) {

            rooms = new ArrayList<RoomInfo>();

        }

        return rooms;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setRoom(RoomInfo room) {
        this.room = room;
    }

    public void setRooms(List<RoomInfo> rooms) {
        this.rooms = rooms;
    }

}
