/*
 * Maps a ranking result element: its resultCode text and its nested list element, which RankList
 * turns into entries.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 排行列表结果
 * 
 */
@XStreamAlias("result")
public class RankResult implements Serializable {

    private static final long serialVersionUID = -2665957669506635691L;

    @XStreamAlias("list")
    private RankList list;

    @XStreamAlias("resultCode")
    private String resultCode;

    /**
     * Returns null when the response had no list element; unlike RankList.getRankList, there is no
     * empty fallback.
     */
    public RankList getRankList() {
        return list;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setRankList(RankList list) {
        this.list = list;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

}
