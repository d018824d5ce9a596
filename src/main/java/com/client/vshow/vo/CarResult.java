/*
 * Wraps a result code and a list of cars, read by XStream from a <result> element.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("result")
public class CarResult implements Serializable {

    private static final long serialVersionUID = 3241138083370452250L;

    @XStreamAlias("resultCode")
    private String resultCode;

    /**
     * Not implicit, so the cars sit inside one <list> element, each written under Car's own <car>
     * alias.
     */
    @XStreamAlias("list")
    private List<Car> list;

    public List<Car> getList() {
        return list;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setList(List<Car> list) {
        this.list = list;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

}
