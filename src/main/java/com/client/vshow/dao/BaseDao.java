/*
 * Static helpers shared by the DAO subclasses: XML decoding through a restricted XStream, JSON
 * conversion through Gson, and cursor closing. The converters catch and log their own failures and
 * return null instead of throwing, so callers must check for null.
 */
package com.client.vshow.dao;

import android.database.Cursor;
import android.util.Log;

import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.Dom4JDriver;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;

public class BaseDao implements Serializable{
	private static final long serialVersionUID = 5972064599225758531L;


	/**
	 * Builds an XStream with the member-filtering mapper and default security, then for each class
	 * reads its annotations and permits the class and every class in its package. For example,
	 * com.client.vshow.vo.AdResult permits com.client.vshow.vo.*, while a class without a dot
	 * permits only itself. A failed construction returns null; a later failure returns the
	 * instance configured so far.
	 */
	public static XStream createXStream(Class<?>... clazz) {
		XStream xStream = null;
		try {
			xStream = new MemberFilterXStream(new Dom4JDriver());
			XStream.setupDefaultSecurity(xStream);
			for (Class<?> c : clazz) {
				xStream.processAnnotations(c);
				xStream.allowTypes(new Class[] { c });
				String name = c.getName();
				int dot = name.lastIndexOf('.');
				if (dot > 0) {
					xStream.allowTypesByWildcard(new String[] { name.substring(0, dot) + ".*" });
				}
			}
			xStream.autodetectAnnotations(true);
		} catch (Exception e) {
			Logger.error("BaseDao|getXStream","XStream Exception");
			e.printStackTrace();
		}
		return xStream;
	}

	public static Object fromXmlStream(XStream xStream, InputStream stream) {
		Object obj = null;
		// A null stream returns null without touching xStream; a parse failure is logged and also
		// gives null.
		if (stream != null) {
			try {
				obj = xStream.fromXML(stream);
			} catch (Exception e) {
				Logger.error("BaseDao|getResponseObject","ResponseObject Exception");
			}
		}
		return obj;
	}

	public static Object fromXmlString(XStream xStream, String xml) {
		Object obj = null;
		try {
			if (!StringUtils.isEmpty(xml))
				obj = xStream.fromXML(xml);
		} catch (Exception e) {
			Logger.error("BaseDao|getResponseObject","ResponseObject Exception");
		}
		return obj;
	}
	
	protected void closeCursor(Cursor cursor) {
		try {
			if (cursor != null )
				cursor.close();
		} catch (Throwable tr) {
			Log.e("BasePrcs|cursorClose", "cursor close exception");
		}
	}
	
	/**
	 * Blank input returns null without parsing. If parsing by class throws, a second attempt uses
	 * a type token, and its result, or null, is returned.
	 */
	public static <T> T fromJson(String jsonStr, Class<T> c) {
		Gson gson = new Gson();
		T t = null;
		try {
			if (!StringUtils.isBlank(jsonStr)) {
				return gson.fromJson(jsonStr, c);
			}
		} catch (Throwable e) {		
			Logger.error(e);
		}
		// Fall back to a generic type token when parsing by class fails
		try {
			if (!StringUtils.isBlank(jsonStr)) {
				t = gson.fromJson(jsonStr, new TypeToken<T>(){}.getType());
			}
		} catch (Exception e) {		
			Logger.error(e);
		}
		return t;
	}
	
	public static String toJson(Object o) {
		Gson gson = new Gson();
		String jsonStr = null;
		if (o != null) {
			try {
				jsonStr = gson.toJson(o);
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		return jsonStr;
	}
	
	public static <T> Map<String, T> fromJsonToMap(String jsonStr, Class<T> c) {
		Map<String, T> t = null;
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
		try {
			if (!StringUtils.isBlank(jsonStr)) {
				// The target type is built as Map<String, c>, so each JSON object value is parsed
				// as c.
				t = gson.fromJson(jsonStr, TypeToken.getParameterized(Map.class, String.class, c).getType());
			}
		} catch (Exception e) {		
			Logger.error(e);
		}
		return t;
	}
}
