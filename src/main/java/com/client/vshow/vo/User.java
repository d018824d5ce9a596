package com.client.vshow.vo;

import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 *用户表对象
 *
 */
@XStreamAlias("user")
public class User implements Serializable{
	private static final long serialVersionUID = 1L;
	
	@XStreamAlias("userID")
	public String userID;
	
	/**
	 * Only the constructors and setUid write this field. getUid never reads it and returns userID
	 * instead.
	 */
	public String uid;
	
	@XStreamAlias("name")
	public String name;
	
	@XStreamAlias("nickName")
    public String nickName;//在前台显示名
	
	@XStreamAlias("avatar")
	public String avatar;
	
	@XStreamAlias("vlevel")
	public String vlevel;
	@XStreamAlias("vgroupicon")
	public String vgroupicon;
	
	@XStreamAlias("zlevel")
	public String zlevel;
	
	@XStreamAlias("zgroupicon")
	public String zgroupicon;
	
	@XStreamAlias("credit")
	public String credit;
	
	@XStreamAlias("sex")
	public String sex;
	
	@XStreamAlias("isadmin")
	public String isadmin;
	
	@XStreamAlias("complete")
	public String complete;
	
	@XStreamAlias("carId")
	public String carId;
	
	@XStreamAlias("carName")
	public String carName;
	
	@XStreamAlias("carImg")
	public String carImg;
	
	@XStreamAlias("carLogo")
	public String carLogo;
	
	@XStreamAlias("familyId")
	public String familyId;
	
	@XStreamAlias("familyName")
	public String familyName;
	
	@XStreamAlias("familyLogo")
	public String familyLogo;
	
	@XStreamAlias("familyLevelBackground")
	public String familyLevelBackground;
	
	public String carType;
	
	public String sign;
	
	public String isBind;
	
	@XStreamAlias("loginDate")
    public String loginDate;    // 登录时间
	
	@XStreamAlias("loginIp")
    public String loginIp;    // 登录IP
	
	//注册时间
	@XStreamAlias("registerTime")
	public String registerTime;
	
	@XStreamAlias("status")
    public String status; //状态
	
	@XStreamAlias("email")
    public String email;//邮箱
	
	@XStreamAlias("expirydate")
    public String expirydate;//vip到期时间;
	
	@XStreamAlias("vipLevel")
	public String vipLevel;//VIP等级;
	
	    @XStreamAlias("vip")
		public Vip vip;
		
		@XStreamAlias("savatar")
	    public String savatar;//大头像
		
		@XStreamAlias("roomId")
	    public String roomId;//房间ID
			
		@XStreamAlias("heartHave")
	    public String heartHave; //拥有魅力值
		
		@XStreamAlias("totalCoin")
	    public String totalCoin;	
		
		@XStreamAlias("aroomids")
	    public String aroomids;//关注的房间Id
		
		@XStreamAlias("isdn")
		public String isdn;//手机号
		
		@XStreamAlias("isdnbinding")
		public String isdnbinding;//通讯录手机绑定
		
		@XStreamAlias("carFlash")
		public String carFlash;//座驾显示次数
		
		@XStreamAlias("carPaycoin")
		public String carPaycoin;//座驾费用
		
		@XStreamAlias("carExpireTime")
		public String carExpireTime;//座驾过期时间
		
		/**
		 * Only the 22-argument constructor and setUserType set this. The other constructors leave
		 * it null.
		 */
		private String userType;
		
	public User() {
		super();
	}
	
	/**
	 * 根据userID、uid、name、vlevel、zlevel、credit、sex、complete、isBind构建用户
	 * 
	 * @param userID
	 * @param uid
	 * @param name
	 * @param vlevel
	 * @param zlevel
	 * @param credit
	 * @param sex
	 * @param complete
	 * @param isBind
	 */
	public User(String userID, String uid, String name, String vlevel,
			String zlevel, String credit, String sex, String complete,
			String isBind) {
		// Every field outside the argument list stays null, including avatar, nickName and
		// userType.
		this.userID = userID;
		this.uid = uid;
		this.name = name;
		this.vlevel = vlevel;
		this.zlevel = zlevel;
		this.credit = credit;
		this.sex = sex;
		this.complete = complete;
		this.isBind = isBind;
	}

	/**
	 * 根据userID、uid、name、avatar、vlevel、vgroupicon、zlevel、zgroupicon、credit、sex、
	 * isadmin、complete、carId、carName、carImg、carLogo、familyId、familyName、
	 * familyLogo、familyLevelBackground、isBind、userType构建用户
	 * 
	 * @param userID
	 * @param uid
	 * @param name
	 * @param avatar
	 * @param vlevel
	 * @param vgroupicon
	 * @param zlevel
	 * @param zgroupicon
	 * @param credit
	 * @param sex
	 * @param isadmin
	 * @param complete
	 * @param carId
	 * @param carName
	 * @param carImg
	 * @param carLogo
	 * @param familyId
	 * @param familyName
	 * @param familyLogo
	 * @param familyLevelBackground
	 * @param isBind
	 * @param userType
	 */
	public User(String userID,String uid,String name,String avatar,
			String vlevel,String vgroupicon,String zlevel,String zgroupicon,
			String credit,String sex,String isadmin,String complete,String carId,
			String carName,String carImg,String carLogo,String familyId,
			String familyName,String familyLogo,String familyLevelBackground,String isBind,String userType){
		// The argument order differs from the field declaration order. All 22 arguments are
		// strings passed by position, so a swapped pair still compiles.
		this.userID = userID;
		this.uid = uid;
		this.name = name;
		this.avatar = avatar;
		this.vlevel = vlevel;
		this.vgroupicon = vgroupicon;
		this.zlevel = zlevel;
		this.zgroupicon = zgroupicon;
		this.credit = credit;
		this.sex = sex;
		this.isadmin = isadmin;
		this.complete = complete;
		this.carId = carId;
		this.carName = carName;
		this.carImg = carImg;
		this.carLogo = carLogo;
		this.familyId = familyId;
		this.familyName = familyName;
		this.familyLogo = familyLogo;
		this.familyLevelBackground = familyLevelBackground;
		this.isBind = isBind;
		this.userType = userType;
	}

	/**
	 * 获取游客用户对象
	 * @return 游客对象
	 */
	public static User getVisitUser(String visitorPrefix){
		//游客：随机ID取80000到89999之间
		double offset = Math.floor(Math.random() * 10000);
		// Math.random() is in [0,1), so offset runs from 0 to 9999. A draw of 0.4567 gives offset
		// 4567 and the id "84567".
		String randomId = String.valueOf((int)(80000 + offset)); 
		// The prefix is joined directly to the digits. A null prefix yields the text "null84567".
		String visitName = visitorPrefix + randomId;
		// The same random string fills both userID and uid. The remaining arguments are fixed
		// visitor values passed by position: vlevel "-1", zlevel "-1", credit "0", sex "0",
		// complete "8", isBind "1".
		return new User(randomId, randomId, visitName, "-1", "-1", "0", "0", "8", "1");
	}
	
	/**
	 * 判断对象是否相等
	 */
	@Override
	public boolean equals(Object o) {
		// Two Users are equal when their userID strings are equal. No other field is compared.
		try{
			if(o instanceof User){
				User user = (User)o;
				// If this.userID is null, the NullPointerException is caught and logged, and the
				// call falls through to identity comparison.
				return this.userID.equals(user.getUserID());
			}
		}catch(Exception e){
			Logger.error(e);
		}
		
		// This line is reached for non-User arguments (null included) and after a caught
		// exception. In those cases only the same instance counts as equal.
		return super.equals(o);
	}

	/** Follows equals: the userID's hash, or the identity hash when there is no userID. */
	@Override
	public int hashCode() {
		return userID == null ? super.hashCode() : userID.hashCode();
	}
	
	/**
	 * @return the aroomids
	 */
	public String getAroomids() {
		return aroomids;
	}

	/**
	 * @return the avatar
	 */
	public String getAvatar() {
		return avatar;
	}

	/**
	 * @return the carCharge
	 */
	public String getCarCharge() {
		// getCarCharge and getCarPaycoin read the same field, and setCarCharge and setCarPaycoin
		// both write it. carCharge has no field of its own.
		return carPaycoin;
	}
	
	/**
	 * @return the carExpireTime
	 */
	public String getCarExpireTime() {
		return carExpireTime;
	}

	/**
	 * @return the carFlash
	 */
	public String getCarFlash() {
		return carFlash;
	}
	
	/**
	 * @return the carId
	 */
	public String getCarId() {
		return carId;
	}

	
	/**
	 * @return the carImg
	 */
	public String getCarImg() {
		return carImg;
	}

	
	/**
	 * @return the carLogo
	 */
	public String getCarLogo() {
		return carLogo;
	}
	
	public String getCarName() {
		return carName;
	}
	
	/**
	 * @return the carPaycoin
	 */
	public String getCarPaycoin() {
		return carPaycoin;
	}

	/**
	 * @return the carType
	 */
	public String getCarType() {
		return carType;
	}

	/**
	 * @return the complete
	 */
	public String getComplete() {
		return complete;
	}

	/**
	 * @return the credit
	 */
	public String getCredit() {
		return credit;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}
	
	/**
	 * @return the expirydate
	 */
	public String getExpirydate() {
		return expirydate;
	}

	/**
	 * 获取familyId
	 * @return
	 */
	public String getFamilyId() {
		return familyId;
	}

	/**
	 * @return the familyLevelBackground
	 */
	public String getFamilyLevelBackground() {
		return familyLevelBackground;
	}

	/**
	 * @return the familyLogo
	 */
	public String getFamilyLogo() {
		return familyLogo;
	}

	public String getFamilyName() {
		return familyName;
	}

	/**
	 * @return the heartHave
	 */
	public int getHeartHave() {
		// Returns 0 when heartHave is null or is not a whole number in int range. For example,
		// "120" gives 120 but "12.5" gives 0.
		int res = 0;
		try{
			res = Integer.parseInt(heartHave);
		}catch(Exception e){
			
		}
		return res;
	}
	
	/**
	 * @return the isBind
	 */
	public String getIsBind() {
		return isBind;
	}

	/**
	 * @return the isadmin
	 */
	public String getIsadmin() {
		return isadmin;
	}

	/**
	 * @return the isdn
	 */
	public String getIsdn() {
		return isdn;
	}
	
	/**
	 * @return the isdnbinding
	 */
	public String getIsdnbinding() {
		return isdnbinding;
	}

	/**
	 * @return the loginDate
	 */
	public String getLoginDate() {
		return loginDate;
	}

	
	/**
	 * @return the loginIp
	 */
	public String getLoginIp() {
		return loginIp;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	
	/**
	 * @return the nickName
	 */
	public String getNickName() {
		// Falls back to name whenever StringUtils.isEmpty reports nickName as empty.
		return StringUtils.isEmpty(nickName)?name:nickName;
	}

	/**
	 * @return the registerTime
	 */
	public String getRegisterTime() {
		return registerTime;
	}

	
	/**
	 * @return the roomId
	 */
	public String getRoomId() {
		return roomId;
	}

	/**
	 * @return the savatar
	 */
	public String getSavatar() {
		return savatar;
	}

	/**
	 * @return the sex
	 */
	public String getSex() {
		// Never returns null: an unset sex reads as "".
		return sex==null?"":sex;
	}
	
	/**
	 * @return the sign
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the totalCoin
	 */
	public String getTotalCoin() {
		return totalCoin;
	}
	/**获取用户ID
	 * @return
	 */
	public String getUid() {
		// Returns userID, not the uid field. setUid does not change what this returns; setUserID
		// does.
		return userID;
	}

	/**
	 * @return the userID
	 */
	public String getUserID() {
		return userID;
	}
	
	
	public String getUserType() {
		return userType;
	}

	/**
	 * @return the vgroupicon
	 */
	public String getVgroupicon() {
		return vgroupicon;
	}

	/**
	 * @return the vip
	 */
    public Vip getVip() {
		return vip;
	}
	/**
	 * @return the vipLevel
	 */
	public String getVipLevel() {
		return vipLevel;
	}
	/**
	 * @return the vlevel
	 */
	public String getVlevel() {
		// An unset vlevel reads as "0", while getZlevel passes null through unchanged.
		return vlevel==null?"0":vlevel;
	}
	
	/**
	 * @return the zgroupicon
	 */
	public String getZgroupicon() {
		return zgroupicon;
	}
	
	/**
	 * @return the zlevel
	 */
	public String getZlevel() {
		return zlevel;
	}

	/**
	 * @param aroomids the aroomids to set
	 */
	public void setAroomids(String aroomids) {
		this.aroomids = aroomids;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCarCharge(String carCharge) {
		this.carPaycoin = carCharge;
	}
	
	/**
	 * @param carExpireTime the carExpireTime to set
	 */
	public void setCarExpireTime(String carExpireTime) {
		this.carExpireTime = carExpireTime;
	}

	/**
	 * @param carFlash the carFlash to set
	 */
	public void setCarFlash(String carFlash) {
		this.carFlash = carFlash;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	/**
	 * @param carImg the carImg to set
	 */
	public void setCarImg(String carImg) {
		this.carImg = carImg;
	}

	/**
	 * @param carLogo the carLogo to set
	 */
	public void setCarLogo(String carLogo) {
		this.carLogo = carLogo;
	}

	/**
	 * @param carName the carName to set
	 */
	public void setCarName(String carName) {
		this.carName = carName;
	}

	/**
	 * @param carPaycoin the carPaycoin to set
	 */
	public void setCarPaycoin(String carPaycoin) {
		this.carPaycoin = carPaycoin;
	}

	/**
	 * @param carType the carType to set
	 */
	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setComplete(String complete) {
		this.complete = complete;
	}
	
	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param expirydate the expirydate to set
	 */
	public void setExpirydate(String expirydate) {
		this.expirydate = expirydate;
	}

	/**设置FamilyId
	 * @param familyId
	 */
	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	/**
	 * @param familyLevelBackground the familyLevelBackground to set
	 */
	public void setFamilyLevelBackground(String familyLevelBackground) {
		this.familyLevelBackground = familyLevelBackground;
	}

	/**
	 * @param familyLogo the familyLogo to set
	 */
	public void setFamilyLogo(String familyLogo) {
		this.familyLogo = familyLogo;
	}

	/**
	 * @param familyName the familyName to set
	 */
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public void setHeartHave(int heartHave) {
		// The int is stored back as decimal text, so 120 becomes "120" and getHeartHave returns it
		// unchanged.
		this.heartHave = String.valueOf(heartHave);
	}

	/**
	 * @param isBind the isBind to set
	 */
	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}

	public void setIsadmin(String isadmin) {
		this.isadmin = isadmin;
	}

	public void setIsdn(String isdn) {
		this.isdn = isdn;
	}

	/**
	 * @param isdnbinding the isdnbinding to set
	 */
	public void setIsdnbinding(String isdnbinding) {
		this.isdnbinding = isdnbinding;
	}

	/**
	 * @param loginDate the loginDate to set
	 */
	public void setLoginDate(String loginDate) {
		this.loginDate = loginDate;
	}

	
	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param nickName the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * @param registerTime the registerTime to set
	 */
	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setSavatar(String savatar) {
		this.savatar = savatar;
	}

	/**
	 * @param sex the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @param totalCoin the totalCoin to set
	 */
	public void setTotalCoin(String totalCoin) {
		this.totalCoin = totalCoin;
	}

	/**
	 * 设置用户Id
	 * @param uid
	 */
	public void setUid(String uid) {
		// Writes the uid field only; getUid keeps returning userID.
		this.uid = uid;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
	
	public void setUserType(String userType) {
		this.userType = userType;
	}
	
	/**
	 * @param vgroupicon the vgroupicon to set
	 */
	public void setVgroupicon(String vgroupicon) {
		this.vgroupicon = vgroupicon;
	}

	/**
	 * @param vip the vip to set
	 */
    public void setVip(Vip vip) {
		this.vip = vip;
	}
	/**
	 * @param vipLevel the vipLevel to set
	 */
	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}
	
	/**
	 * @param vlevel the vlevel to set
	 */
	public void setVlevel(String vlevel) {
		this.vlevel = vlevel;
	}
	
	/**
	 * @param zgroupicon the zgroupicon to set
	 */
	public void setZgroupicon(String zgroupicon) {
		this.zgroupicon = zgroupicon;
	}
	
	/**
	 * @param zlevel the zlevel to set
	 */
	public void setZlevel(String zlevel) {
		this.zlevel = zlevel;
	}
}
