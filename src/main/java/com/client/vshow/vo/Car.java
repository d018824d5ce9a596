/*
 * Describes one car with its logo, id, charge, flash, image, type, name, status, price list,
 * section and tag name. XStream maps the eight annotated fields from child elements of <car>;
 * carPriceList, section and tagName have no alias and match by field name. Most accessors are
 * named getCarX and setCarX while the fields are not, so the XML element names follow the fields
 * and aliases, never the accessor names.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("car")
public class Car  implements Serializable {
    private static final long serialVersionUID = -5653998223319373912L;
    
    @XStreamAlias("carLogo")
    private String carLogo;
    
    /**
     * Aliased to the capitalised element name Id; setCarId writes this field without a this prefix
     * because no parameter shadows it.
     */
    @XStreamAlias("Id")
    private String  Id;
    
    @XStreamAlias("charge")
    private String  charge;
    
    @XStreamAlias("flash")
    private String  flash;
    
    @XStreamAlias("image")
    private String  image;
    
    @XStreamAlias("carType")
    private String carType;
    
    @XStreamAlias("name")
    private String name;
    
    @XStreamAlias("status")
    private String status;
    
    /**
     * Each CarPrice in this list carries its own carId, type, period and price.
     */
    private List<CarPrice> carPriceList;
    
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int section;
    
    private String tagName;
    
    public String getCarCharge() {
        return charge;
    }

    public String getCarFlash() {
        return flash;
    }

    
    /**
     * 坐骑Id号
     * @return
     */
    public String getCarId() {
        return Id;
    }
    
    public String getCarImage() {
        return image;
    }
    

    /**
     * 坐驾品牌图片
     * @return
     */
    public String getCarLogo() {
        return carLogo;
    }

    
    public String getCarName() {
        return name;
    }
    
    public List<CarPrice> getCarPriceList() {
        return carPriceList;
    }
    
    public String getCarType() {
        return carType;
    }

    public int getSection() {
    	return section;
    }

	public String getStatus() {
		return status;
	}

    public String getTagName() {
    	return tagName;
    }

	public void setCarCharge(String charge) {
	        this.charge = charge;
	    }

    public void setCarFlash(String flash) {
        this.flash = flash;
    }

	public void setCarId(String carId) {
        Id = carId;
    }
    
    public void setCarImage(String image) {
        this.image = image;
    }
    
    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }
    
    public void setCarName(String carName) {
        this.name = carName;
    }
    
    public void setCarPriceList(List<CarPrice> carPriceList) {
        this.carPriceList = carPriceList;
    }

	public void setCarType(String carType) {
        this.carType = carType;
    }
    
    public void setSection(int section) {
    	this.section = section;
    }
    
    public void setStatus(String status) {
		this.status = status;
	}

    public void setTagName(String tagName) {
    	this.tagName = tagName;
    }

}
