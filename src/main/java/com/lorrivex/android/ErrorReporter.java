/*
 * Gathers crash text and sends it to the trace server as an "error" notify message through
 * MessageManager. report reads the AndroidRuntime error lines that logcat holds and sends them,
 * cut to 3000 characters. reportMyException builds the text from a Throwable's stack trace and its
 * cause's. Both paths end in sendError, which stamps the message with the current date and time
 * taken from TraceUtil.
 */
package com.lorrivex.android;

import android.content.Context;
import android.util.Log;

import com.lorrivex.android.help.TraceUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorReporter {
	private final static String TAG = "ErrorReporter";

	/**
	 * Dumps logcat once (-d) in raw form with only AndroidRuntime error lines. The output is kept
	 * only if some line mentions "exception" in any case and some line contains the package name.
	 * Otherwise, or when the command fails, the empty string comes back.
	 */
	private String readLogs(Context pContext) {
		try {

			String appid = pContext.getPackageName();

			ArrayList<String> commandLine = new ArrayList<String>();
			
			commandLine.add("logcat");
			commandLine.add("-d");
			commandLine.add("-v");
			commandLine.add("raw");
			commandLine.add("-s");
			commandLine.add("AndroidRuntime:E");
			commandLine.add("-p");
			commandLine.add(appid);
			
			Process process = Runtime.getRuntime().exec(
					commandLine.toArray(new String[commandLine.size()]));
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()), 1024);
			String line = bufferedReader.readLine();
			boolean exception = false;
			boolean appStatic = false;
			String content = ""; 
			while (line != null) {
				// Lines holding "thread attach failed" are left out of the text but still count
				// toward the two checks below.
				if(line.indexOf("thread attach failed") < 0) {
					content += line + '\n';
				}
				
				if (!exception && line.toLowerCase().indexOf("exception") >= 0)
					exception = true;
				if (!appStatic && line.indexOf(appid) >= 0)
					appStatic = true;

				line = bufferedReader.readLine();
			}

			
			if (content.length() > 0 && exception && appStatic) {
				return content;
			}
		} catch (Exception e) {
			Log.e(TAG, "Failed to catch error log");
		}

		return "";
	}
	
	/**
	 * Splits the TraceUtil timestamp at spaces and takes the first two parts as date and time, so
	 * the string needs at least one space. A JSON failure drops the report without sending.
	 */
	private void sendError(Context context, String string) {
		String dateTime = TraceUtil.getNowDateTime();
		String date = dateTime.split(" ")[0];
		String time = dateTime.split(" ")[1];
		
		JSONObject body = new JSONObject();
		try {
			body.put("content", string);
			body.put("date", date);
			body.put("time", time);
		} catch (JSONException e) {
			Log.e(TAG, "failed to parse json");
			return;
		}

		RequestMessage msg = new RequestMessage(context, body, RequestMessage.MessageType.NOTIFY, "error");
		MessageManager.getInstance().sendMessage(context, msg);
	}

	public void report(Context context) {
		String logs = this.readLogs(context);
		if (logs != "") {
			// Longer logs keep their first 3000 characters plus "...", 3003 in all.
			if(logs.length() > 3000) {
				logs = logs.substring(0, 3000) + "...";
			}
			this.sendError(context, logs);
		}
	}

	/**
	 * Each cap is checked before an append, so the text can run one frame past it. Cause frames
	 * are added while the cause buffer holds at most 1000 characters. The exception's own frames
	 * are added up to 2000, or up to 1000 when there is a cause. The result is the exception line,
	 * its frames, a blank line, the cause line and the cause frames. A null Throwable sends
	 * nothing.
	 */
	public void reportMyException(Context pmContext, Throwable e) {
		if(null != e) {
			String split = "\n ";
			StringBuffer exbf = new StringBuffer();
			exbf.append(e.toString()).append(split);
			StringBuffer causebf = new StringBuffer();
			if(null!= e.getCause()) {
				StackTraceElement[] elementsc = e.getCause().getStackTrace();
				for(int i = 0 ; i < elementsc.length &&causebf.length()<=1000; i++) {
					causebf.append(elementsc[i].toString()).append(split);
				}
			}
			
			int length = 2000;
			if(null!= e.getCause()) length = 1000;
			
			StackTraceElement[] elements = e.getStackTrace();
			for(int i = 0 ; i < elements.length &&exbf.length()<=length; i++) {
				exbf.append(elements[i].toString()).append(split);
			}

			String append = "";
			if(null!= e.getCause()) append = e.getCause().toString()+"\n";
			exbf.append("\n").append(append).append(causebf);
			
			this.sendError(pmContext, exbf.toString());
		}
	}
}
