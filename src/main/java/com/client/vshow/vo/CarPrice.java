/*
 * Holds one price option for a car as four strings: the car id, a type, a period and a price. It
 * is aliased to <result>, and with no field aliases XStream matches its elements by field name;
 * Car keeps a list of these.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("result")
public class CarPrice implements Serializable {

    private static final long serialVersionUID = -8157203327826460769L;

    private String carId;

    private String type;

    private String period;

    private String price;

    public String getCarId() {
        return carId;
    }

    public String getPeriod() {
        return period;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(String type) {
        this.type = type;
    }

}
