/*
 * Holds integer codes that name operations and results, all as public static final int constants
 * with no instance state. Only the int values matter when code compares against them, so names
 * carry no meaning at run time. Every value in the class is distinct, checked across its hex and
 * decimal forms, and any new code must avoid all existing ones. The codes fall into loose ranges:
 * 0x13A1–0x13A7 for session and account, 0x60xx for room, rank, purchase and family requests,
 * 0x216B–0x2184 for in-room events, 0x21E6–0x21F6 for payment channels, and small decimal numbers
 * for the FMS connection.
 */
package com.client.vshow.vo;

import java.io.Serializable;

/**
 * 各Activity操作之间的传参<br/>
 */
public class OperationType implements Serializable {

	/**
	 * The class has no instance fields, and static constants are not serialized, so a serialized
	 * instance carries no data; the UID only fixes the stream format.
	 */
	private static final long serialVersionUID = 4787215399629355900L;
	
	/**
	 * 0X and 0x mean the same in Java; 0X9001 is 36865, the lowest of the 0x900x codes.
	 */
	public static final int OPR_GET_AUTH_CODE = 0X9001;
	
	public static final int OPR_AVOID_RECONNECTION = 0x9002;
	
	public static final int OPR_RECONNECTION = 0x9003;
	
	public static final int OPR_CAR_ANIMATION = 0x9004;
	
	public static final int OPR_VIP_ANIMATION = 0x9005;
	
	public static final int OPR_FLY_ANIMATION = 0x9006;
	
	/**
	 * The 0x900x codes are not in value order: this one is 0x9009 and the next is 0x9008, so
	 * sorting by value differs from reading order.
	 */
	public static final int OPR_GET_THIRD_GIFT_CARD = 0x9009;
	
	public static final int OPR_MY_THIRD_GIFT = 0x9008;

	/**
	 * Session and account codes run from 0x13A1 to 0x13A7, that is 5025 to 5031.
	 */
	public static final int OPR_CHECK_SESSION = 0x13A1;

	public static final int OPR_FACEBOOK_LOGIN = 0x13A2;
	
	public static final int OPR_LOGIN = 0x13A3;
	
	public static final int OPR_LOGIN_NOTIFICATION = 0x13A4;

	public static final int OPR_TWITTER_LOGIN = 0x13A5;

	public static final int OPR_REGISTER = 0x13A6;

	public static final int OPR_UPDATE_PASSWORD = 0x13A7;
	
	/**
	 * 0x0FA0 is decimal 4000, the smallest hex value in the class; the leading zero changes
	 * nothing.
	 */
	public static final int OPR_REQUEST_FAILED = 0x0FA0;
	
	public static final int OPR_ADD_HEART = 0x6070;
	
	public static final int OPR_ROOM_CLEAR_GIFT = 0x6020;
	
	public static final int OPR_ROOM_RECEIVE_GIFT = 0x6019;
	
	public static final int OPR_ROOM_RECEIVE_LUXURY_GIFT = 0x6071;
	
	public static final int OPR_ROOM_CHECK_FOLLOW = 0x6010;
	
	public static final int OPR_ROOM_ADD_OR_DEL_FOLLOW = 0x6011;
	
	public static final int OPR_ROOM_GIFT_0 = 0x6006;
	
	public static final int OPR_ROOM_SEND_GIFT = 0x6007;
	
	public static final int OPR_ROOM_SEND_GIFT_RESULT = 0x6009;

	public static final int OPR_ROOMLIST_SEND_GIFT = 0x6008;
	
	public static final int OPR_ROOM_TOP_VISIBLE = 0x6005;

	public static final int OPR_ROOM_SPECTATOR_PUBLIC = 0x6017;

	public static final int OPR_ROOM_SPECTATOR_TALK = 0x6018;
	
	public static final int OPR_ROOM_PAYMENT = 0x6023;
	
	public static final int TO_MSG_CHECK = 0x6021;

	public static final int CHECKED_SMS = 0x6022;
	
	public static final int OPR_GET_PAYTOKEN_SUCCESS = 0x6024;
	
	public static final int OPR_GET_PAYTOKEN_FAILED = 0x6025;
	
	/**
	 * Five hex digits: 0x60014 is 393236, not 0x6014 (24596), so it sits far above the 0x60xx room
	 * codes; 0x60015, 0x60016, 0x60012 and 0x60013 below follow the same pattern.
	 */
	public static final int OPR_ROOM_SEND_REDPAPER = 0x60014;

	public static final int OPR_ROOM_SEND_HEART_SUCCESS = 0x60015;

	public static final int OPR_ROOM_SEND_HEART_FAILED = 0x60016;

	/**
	 * Leading zeros in hex are ignored: 0x05FFF is 0x5FFF (24575), one below OPR_QUERY_ROOM_LIST
	 * at 0x6000, and 0x06001–0x06004 equal 0x6001–0x6004.
	 */
	public static final int OPR_QUERY_COMMEND_ROOM_LIST = 0x05FFF;
	
	public static final int OPR_QUERY_ROOM_LIST = 0x06000;
	
	public static final int OPR_QUERY_HISTORY_ROOM_LIST = 0x06001;

	public static final int OPR_QUERY_FOLLOW_ROOM_LIST = 0x06002;
	
	public static final int OPR_QUERY_LEVEL_LIST = 0x06003;
	
	public static final int OPR_QUERY_GIFT_LIST = 0x06004;
	
	/**
	 * 0x7000–0x7007 hold the gift-card, server and notice codes; OPR_QUERY_PROPERTY on the next
	 * line belongs to the 0x60xx range though it is declared among them.
	 */
	public static final int OPR_QUERY_GIFT_CARD = 0x7000;
	
	public static final int OPR_QUERY_PROPERTY = 0x6079;

	public static final int OPR_ACTIVATE_GIFT_CARD = 0x7001;

	public static final int OPR_SERVER_EXP = 0x7002;
	
	public static final int OPR_SERVER_DATA = 0x7003;
	
	public static final int OPR_NOTIFY = 0x7006;

	public static final int OPR_NOTICE = 0x7007;
	
	public static final int OPR_SERVER_STATUS = 0x7004;
	
	public static final int OPR_START_SHAREOBJECT = 0x7005;
	
	/**
	 * 查询比较热门的搜索结果
	 */
	public static final int OPR_CLEAR_SINGLE_HOT = 0x08001;
	/**
	 * 0x08001–0x08005 equal 0x8001–0x8005 (32769–32773); CLEAR_ALL is declared second but holds
	 * the highest value.
	 */
	public static final int OPR_CLEAR_ALL_HOT = 0x08005;
	public static final int OPR_QUERY_ALL_HOT = 0x08002;
	public static final int OPR_QUERY_NUM_HOT = 0x08003;
	public static final int OPR_UPDATE_STATU_HOT = 0x08004;
	
	/**
	 * 房间历史记录
	 */
	public static final int OPR_CLEAR_SINGLE_HISTORY = 0x60013;
	public static final int OPR_CLEAR_HISTORY_LIST = 0x60012;
	
	/**
	 * FMS连接相关消息
	 */
	public static final int OPR_FMS_CONNECTION_SUCCESS = 1001;
	/**
	 * The decimal literals 1001–1011 lie below every hex code in the class, whose smallest is
	 * 4000, so they cannot collide with them.
	 */
	public static final int OPR_FMS_CONNECTION_FAILED = 1002;
	public static final int OPR_FMS_CHATTING = 1003;
	/**
	 * 图片上传
	 */
	public static final int OPR_PIC_UPLOAD = 1004;
	public static final int OPR_FMS_INITDATA = 1005;
	public static final int OPR_FMS_GMESSAGE = 1006;
	public static final int OPR_FMS_SMESSAGE = 1007;
	public static final int OPR_FMS_SEVERCALLBACK = 1009;
	/**
	 * 10002 differs from OPR_FMS_CONNECTION_FAILED (1002) though the names differ only in their
	 * ending; a receiver testing one will not match the other.
	 */
	public static final int OPR_FMS_CONNECTION_FAIL = 10002;
	/**
	 * 10011 and 10012 are decimal, not hex, like the rest of this group.
	 */
	public static final int OPR_FMS_UPDATE_SEAT_DATA =10011;
	public static final int OPR_FMS_UPDATE_PARK_DATA =10012;  
	/**
	 * 修改用户资料/头像资料
	 */
	public static final int OPR_UPDATE_INFO = 1010;
	
	/**
	 * Decimal 1011, the next value after OPR_UPDATE_INFO's 1010.
	 */
	public static final int OPR_UPDATE_SIGN = 1011;
	/**
	 * 定向消息修改
	 */
	public static final int OPR_NOTIFYCHANGED = 0x216B;
	/**
	 * 不在房间里面
	 */
	public static final int OPR_NOT_IN_ROOM =0x216C;
	/**
	 * 禁言成功
	 */
	public static final int OPR_JINYAN_SUCCESS =0x216E;
	/**
	 * 踢人成功
	 */
	public static final int OPR_TIREN_SUCCESS =0x216D;
	/**
	 * 取消禁言
	 */
	public static final int OPR_CANCEL_JINYAN_SUCCESS =0x216F;
	/**
	 * 确认本次操作的对象
	 */
	public static final int OPR_PLEASE_CHOOSE_PERSON =0x2170;
	/**
	 * 加为管理员
	 */
	public static final int OPR_ADD_ADMIN =0x2171;
	/**
	 * 删除管理员
	 */
	public static final int OPR_DEL_ADMIN =0x2172;

	/**
	 * 禁止发言
	 */
    public static final int OPR_JINZHI_FAYAN =0x2173;
    
    /**
     * 取消此号禁言
     */
    public static final int OPR_QUXIAO_FAYAN =0x2174;
    
    /**
     * 查找无结果
     */
    public static final int OPR_NO_SEARCH_RESULT =0x2177;
    
    /**
     * 更新查找列表
     */
    public static final int OPR_UPDATE_SEARCH_ROOM_LIST =0x2176;
    /**
     * 查找列表
     */
    public static final int OPR_QUERY_SEARCH_ROOM_LIST =0x2175;
    /**
     * 私聊消息
     */
    public static final int OPR_PRIVATE_ISSUE =0x2178;
    /**
     * 公聊消息
     */
    public static final int OPR_PUBLIC_ISSUE =0x2179;
    /**
     * 公开礼物消息
     */
    public static final int OPR_PUBLIC_GIFT =0x217A;
    /**
     * 公布
     */
    public static final int OPR_PUBLIC =0x217B;
    /**
     * 接收共享对象消息
     */
    public static final int OPR_FMS_SHAREDOBJECT =0x217C;
    /**
     * 接收送礼
     */
    public static final int OPR_FMS_SEND_GIFT =0x217D;
    /**
     * 接收禁言失败
     */
    public static final int OPR_FMS_JINYAN_FAIL =0x2180;
    /**
     * 接收发送红包
     */
    public static final int OPR_FMS_SEND_REDPAPER =0x217F;
    /**
     * 接收踢人
     */
    public static final int OPR_FMS_TIREN =0x217E;
    /**
     * FMS连接关闭
     */
    public static final int OPR_FMS_CLOSED =0x2181;
    /**
     * 接收歌曲点唱开关
     */
    public static final int OPR_FMS_GET_SONG_SWITCH =0x2182;
    /**
     * 接收歌曲列表
     */
    public static final int OPR_FMS_GET_SONG_LIST =0x2183;
    /**
     * 接收升级
     */
    public static final int OPR_FMS_RECEIVE_UPGRADE =0x2184;
    
    /**
     * Despite its FMS prefix this is 0x6081, in the 0x60xx request range, not the 0x216B–0x2184
     * range of the FMS receive codes above.
     */
    public static final int OPR_FMS_SEND_UPGRADE =0x6081;
    
    /**
     * 查询车型列表
     */
    public static final int OPR_SEARCH_CARLIST =0x6031;
    
    /**
     * Rank codes span 0x6050–0x6054 but are declared out of value order; OPR_GET_DAY_RANK holds
     * the lowest.
     */
    public static final int OPR_GET_FANS_RANKING =0x6054;
    
    public static final int OPR_GET_WEEK_RANK =0x6051;
    
    public static final int OPR_GET_MONTH_RANK =0X6052;
    
    public static final int OPR_GET_SUPER_RANK =0X6053;
    
    public static final int OPR_GET_DAY_RANK =0X6050;
    
    public static final int OPR_GET_VIP_CHARGE_LIST =0X6028;
    
    public static final int OPR_GET_SUPERME_VIP_CHARGE_LIST =0X6029;
    
    public static final int OPR_BUY_VIP =0X6030;
    
    public static final int OPR_BUY_CAR =0X6032;
    
    public static final int OPR_GET_SONG_LIST =0X6033;

    public static final int OPR_REQUEST_SONG =0X6034;
    
    public static final int OPR_PAY_SUCCESS =0X6035;
    
    public static final int OPR_SHOW_TOAST =0X6043;
    
    public static final int OPR_ORDER_SONG_SUCCESSFUL =0X6044;
    
    public static final int OPR_PERSONAL_MENU =0X6045;
    
    public static final int OPR_PRIVATE_NOTIFY_DATA_SET_CHANGED =0X6048;
    
    public static final int OPR_PUBLIC_NOTIFY_DATA_SET_CHANGED =0X6047;
    
    public static final int OPR_CHANGE_AGAIN =0X6046;
    
    public static final int OPR_AD_QUERY =0X6039;
    
    public static final int OPR_AD_QUERY_FINISH =0X6040;
    
    public static final int OPR_SEAT_PARK =0X6041;
    
    public static final int OPR_SEAT_PARK__FINISH =0X6042;
    
    public static final int OPR_GET_SONG_RECORD =0X6049;
    
    public static final int OPR_GET_REWARD =0X6074;
    
    public static final int OPR_GET_INVITE_CODE =0X6073;
    
    public static final int OPR_BIND_EMAIL =0X6075;
    
    public static final int OPR_FORGET_PASSWORD =0X6076;
    
    public static final int OPR_REQUEST_SONG_SUCCESS =0X6077;
    
    public static final int OPR_EXTEND_CAR =0X6078;
    
    /**
     * Family codes span 0x6060–0x6065, with the two family rank codes declared before the list and
     * detail codes.
     */
    public static final int OPR_GET_FAMILY_STAR_RANK =0X6064;
    
    public static final int OPR_GET_FAMILY_RICH_RANK =0X6065;
    
    public static final int OPR_GET_FAMILY_LIST =0X6060;
    
    public static final int OPR_GET_FAMILY_DETAIL =0X6061;
    
    public static final int OPR_GET_FAMILY_STAR_LIST =0X6062;
    
    public static final int OPR_JOIN_FAMILY =0X6063;

	/**各支付渠道**/
	public static final int OPR_PAY_PAYPAL=0X21E9;

	/**
	 * Payment channel codes occupy 0x21E6–0x21F6 (8678–8694), above the 0x2184 event code, and are
	 * declared out of value order.
	 */
	public static final int OPR_PAY_PAYSBUY=0X21E8;

	public static final int OPR_PAY_TRUE=0X21E7;

	public static final int OPR_PAY_EASY2PAY=0X21E6;

	public static final int OPR_PAY_AISPAY=0X21EA;

	public static final int OPR_PAY_AISPAYCARD=0X21EB;

	public static final int OPR_PAY_MOL=0X21EC;

	public static final int OPR_PAY_UPOINT=0X21EF;

	public static final int OPR_PAY_CODA=0X21EE;

	public static final int OPR_PAY_GUDONG=0X21F0;

	public static final int OPR_PAY_INDOMOG=0X21F1;

	public static final int OPR_PAY_GAMEON=0X21F2;

	public static final int OPR_PAY_CARD_1PAY=0X21F4;

	public static final int OPR_PAY_SMS_1PAY=0X21F3;

	public static final int OPR_PAY_CARD_EPAY=0X21F6;

	public static final int OPR_PAY_SMS_EPAY=0X21F5;

	/**
	 * 0X15375 is 86901, far outside the 0x21xx payment range yet still distinct from every other
	 * code.
	 */
	public static final int OPR_PAY_SPEEDY=0X15375;

	public static final int OPR_PAY_TELKOMSEL=0X15376;
}
