/*
 * Collects the level entries of a result element into a list of LevelInfo.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("result")
public class LevelResult implements Serializable {

    /**
     * Implicit: repeated level elements sit directly under result with no wrapper; the list stays
     * null until set or filled, so getLevelInfos can return null.
     */
    @XStreamImplicit(itemFieldName = "level")
    List<LevelInfo> level = null;

    public LevelResult() {
    }

    public LevelResult(List<LevelInfo> mList) {
        this.level = mList;
    }

    public List<LevelInfo> getLevelInfos() {
        return this.level;
    }

    public void setLevelInfos(List<LevelInfo> level) {
        this.level = level;
    }

    private static final long serialVersionUID = -3183848219791472733L;
}
