/*
 * Holds one gift entry as XStream reads it from an item element, each field filled from an XML
 * attribute of the same name and kept as the raw string, with plain getters and setters and Java
 * serialization support.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.Serializable;

/**
 * 礼物实体
 */
@XStreamAlias("item")
public class GiftItem implements Serializable {

    /**
     * Every field is read from an attribute rather than a child element, and a missing attribute
     * leaves its field null, so callers must check before use.
     */
    @XStreamAsAttribute
    String id;

    @XStreamAsAttribute
    String name;

    @XStreamAsAttribute
    String pic;

    @XStreamAsAttribute
    String picAct;

    @XStreamAsAttribute
    String picPhone;

    /**
     * Price and the other amounts stay strings; nothing is parsed here, so a non-numeric value
     * only fails where a caller converts it.
     */
    @XStreamAsAttribute
    String price;

    @XStreamAsAttribute
    String receiver_gold;

    @XStreamAsAttribute
    String reward;

    @XStreamAsAttribute
    String richgifturl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPicAct() {
        return picAct;
    }

    public String getPicPhone() {
        return picPhone;
    }

    public String getPrice() {
        return price;
    }

    public String getReceiver_gold() {
        return receiver_gold;
    }

    public String getReward() {
        return reward;
    }

    public String getRichgifturl() {
        return richgifturl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPicAct(String picAct) {
        this.picAct = picAct;
    }

    public void setPicPhone(String picPhone) {
        this.picPhone = picPhone;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReceiver_gold(String receiver_gold) {
        this.receiver_gold = receiver_gold;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setRichgifturl(String richgifturl) {
        this.richgifturl = richgifturl;
    }

    /**
     * Java serialization checks this value when reading a stored instance; changing it makes
     * earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = -3224647155561061916L;
}
