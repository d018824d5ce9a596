/*
 * Maps the result element of a reward claim: vip and car grants given as day counts and names,
 * plus an optional user and error text. getRewardMsg builds display text from these fields and
 * stores it in rewardMsg, so that field reflects the last call. carId, vipLevel and rewardMsg have
 * no alias and are bound under their own field names.
 */
package com.client.vshow.vo;

import com.client.vshow.util.StringUtils;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 领取奖励结果
 * 
 */
@XStreamAlias("result")
public class RewardResult implements Serializable {

    private static final long serialVersionUID = -730184335748035673L;

    @XStreamAlias("carDays")
    private String carDays;

    private String carId;

    @XStreamAlias("carName")
    private String carName;

    @XStreamAlias("errorDescription")
    private String errorDescription;

    @XStreamAlias("isReward")
    private String isReward;

    @XStreamAlias("resultCode")
    private String resultCode;

    private String rewardMsg;

    @XStreamAlias("user")
    private User user;

    @XStreamAlias("vipDays")
    private String vipDays;

    private String vipLevel;
    @XStreamAlias("vipName")
    private String vipName;

    public String getCarDays() {
        return carDays;
    }

    public String getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getIsReward() {
        return isReward;
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * Builds the reward text as days + daysText + name for the vip part and the car part, with
     * separator between them when both are present. Example: vipDays "30", carDays "7" gives
     * "30"+daysText+vipName+separator+"7"+daysText+carName.
     */
    public String getRewardMsg(String daysText, String separator) {

        // This is reset on every call, so any value set through setRewardMsg is overwritten here.
        rewardMsg = "";

        // parseInt throws NumberFormatException when vipDays is null or not an integer, so both
        // day counts must be present and numeric before calling. Zero or negative days skip that
        // part.
        if (Integer.parseInt(vipDays) > 0) {

            // String concatenation writes a null vipName as the text null.
            rewardMsg = vipDays + daysText + vipName;
        }

        if (Integer.parseInt(carDays) > 0) {

            // The separator goes in only when the vip part was added; with vipDays "0" and carDays
            // "7", the result is "7"+daysText+carName with no leading separator.
            if (!StringUtils.isEmpty(rewardMsg)) {

                rewardMsg = rewardMsg + separator;
            }

            rewardMsg = rewardMsg + carDays + daysText + carName;

        }

        // Returns the empty string when neither count is positive.
        return rewardMsg;

    }

    public User getUser() {
        return user;
    }

    public String getVipDays() {
        return vipDays;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getVipName() {
        return vipName;
    }

    public void setCarDays(String carDays) {
        this.carDays = carDays;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setIsReward(String isReward) {
        this.isReward = isReward;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setRewardMsg(String rewardMsg) {
        this.rewardMsg = rewardMsg;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVipDays(String vipDays) {
        this.vipDays = vipDays;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

}
