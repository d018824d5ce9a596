/*
 * Client calls about a host: follow status, following or unfollowing, song lists, song history and
 * host profile. Requests carry the host id under vuid, except getHostInfo, which uses uid. Replies
 * are parsed with fromJson, and exceptions are logged with their message and stack trace and turn
 * into a null result.
 */
package com.client.vshow.dao;

import com.client.vshow.util.Logger;
import com.client.vshow.util.http.HttpClient;
import com.client.vshow.vo.CheckFollowResult;
import com.client.vshow.vo.FollowResult;
import com.client.vshow.vo.HostInfomation;
import com.client.vshow.vo.Song;
import com.client.vshow.vo.SongRecord;
import com.client.vshow.vo.SongRecordResult;
import com.client.vshow.vo.SongResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostDao extends BaseDao {

	private static final long serialVersionUID = 8419300683363505281L;

	/**
	 * Returns the whole parsed CheckFollowResult; the caller reads the follow state from it.
	 */
	public static CheckFollowResult checkFollow(String token, String hostId){
		CheckFollowResult result=null;
		Map<String,String> params=new HashMap<String,String>();
		params.put("token", token);
		params.put("vuid", hostId);
		String retStr = HttpClient.httpPost("interface/checkFollow.php", params);
		try{
			result = fromJson(retStr,CheckFollowResult.class); 
		}catch(Exception e){
			// Appending "" turns a null exception message into the text "null", so the logged text
			// is never null.
			Logger.error("HostDao|checkFollow",e.getMessage()+"");
			e.printStackTrace();
		}
		return result;
	}
	
	public static FollowResult addOrDelFollow(String token, String hostId, boolean isAdd){
		FollowResult result=null;
		Map<String,String> params=new HashMap<String,String>();
		params.put("token", token);
		params.put("vuid", hostId);
		// isAdd picks the op value: true sends "add", false sends "del".
		if(isAdd){
			params.put("op", "add");
		}else{
			params.put("op", "del");
		}
		String retStr = HttpClient.httpPost("interface/follow.php", params);
		try{
			result = fromJson(retStr, FollowResult.class);
		}catch(Exception e){
			Logger.error("HostDao|addOrDelFollow",e.getMessage()+"");
			e.printStackTrace();
		}
		return result;
	}
	
	public static List<Song> getSongList(String hostId){
		Map<String,String> params=new HashMap<String,String>();
		params.put("vuid", hostId);
		String retStr = HttpClient.httpGetWithParams("interface/getSongList.php", params);
		try{
			SongResult songResult=fromJson(retStr, SongResult.class);
			// Only result code "0" yields the songs. Other codes are logged at debug level with
			// the server's description and, like a null parse, fall through to return null.
			if(songResult!=null){
				if("0".equals(songResult.getResultCode())){
					return songResult.getSongs();
				}else{
					Logger.debug(songResult.getErrorDescription());
				}
			}
		}catch(Exception e){
			Logger.error("HostDao|getSongList",e.getMessage()+"");
			e.printStackTrace();
		}
		return null;
	}
	
	public static HostInfomation getHostInfo(String token,String hostId){
		HostInfomation result=null;
		Map<String,String> params=new HashMap<String,String>();
		params.put("uid", hostId);
		params.put("token", token);
		// src is fixed to "1" on every call, and token goes alongside the host id sent as uid.
		params.put("src", "1");
		String retStr = HttpClient.httpGetWithParams("interface/hostressinfo.php", params);
		try{
			result = fromJson(retStr, HostInfomation.class);
		}catch(Exception e){
			Logger.error("HostDao|getHostInfo",e.getMessage()+"");
			e.printStackTrace();
		}
		return result;
	}
	
	public static List<SongRecord> getSongRecordList(String vuid) {
		Map<String,String> params=new HashMap<String,String>();
		params.put("vuid", vuid);
		String retStr = HttpClient.httpGetWithParams("interface/getSongHistory.php", params);
		try{
			// A null parse skips the code check and falls through to return null.
			SongRecordResult songRecordResult=fromJson(retStr, SongRecordResult.class);
			if(songRecordResult!=null){
				// Same contract as getSongList, but errors are logged through Logger.info instead.
				if("0".equals(songRecordResult.getResultCode())){
					return songRecordResult.getSongRecords();
				}else{
					Logger.info(songRecordResult.getErrorDescription());
				}
			}
		}catch(Exception e){
			Logger.error("HostDao|getSongRecordList",e.getMessage()+"");
			e.printStackTrace();
		}
		return null;
	}
}
