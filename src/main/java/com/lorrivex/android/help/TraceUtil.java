/*
 * Static helpers: names of per-package SharedPreferences files for agent state, header and cache,
 * a best-guess IPv4 address, a timestamp string, and a permission check. Session persists to the
 * file from getAgentStatePrefer and splits getNowDateTime's output on its single space.
 */
package com.lorrivex.android.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public class TraceUtil {

    private static final String TAG = "TraceUtil";

    /**
     * Returns only the file name, not the opened preferences as the two methods below do.
     */
    public static String getAgentCachedPrefer(Context context) {
        return "mobclick_agent_cached_" + context.getPackageName();
    }

    public static SharedPreferences getAgentHeaderPrefer(Context context) {
        return context.getSharedPreferences("mobclick_agent_header_" + context.getPackageName(),
                Context.MODE_PRIVATE);
    }

    public static SharedPreferences getAgentStatePrefer(Context context) {
        return context.getSharedPreferences("mobclick_agent_state_" + context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getIp() {
        String local = null;
        String net = null;  
        try {  
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();  
            boolean finded = false;// 是否找到外网IP  
            while (en.hasMoreElements() && !finded) {  
                NetworkInterface intf = en.nextElement();  
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();  
                while (enumIpAddr.hasMoreElements()) {  
                    InetAddress mInetAddress = enumIpAddr.nextElement();  
                    if (!mInetAddress.isSiteLocalAddress()  
                            && !mInetAddress.isLoopbackAddress()  
                            && mInetAddress.getHostAddress().indexOf(":") == -1) {  
                        finded = true;  
                        net = mInetAddress.getHostAddress();  
                        // break leaves only the inner loop, and finded stops the outer one.
                        break;  
                    } else if (mInetAddress.isSiteLocalAddress()  
                            && !mInetAddress.isLoopbackAddress()  
                            && mInetAddress.getHostAddress().indexOf(":") == -1) {  
                        local = mInetAddress.getHostAddress();  
                    }  
                }  
            }  
        } catch (SocketException e) {  
            e.printStackTrace();  
        }
        
        Log.d(TAG, "net:" + net);
        Log.d(TAG, "local:" + local);
        
        if (TextUtils.isEmpty(net)) {  
            if (!TextUtils.isEmpty(local)) {  
                net = local;  
            } else {  
                net = "127.0.0.1";  
            }  
        }
        return net;
    } 

    @SuppressLint("SimpleDateFormat") public static String getNowDateTime() {
        // A new formatter is made per call in the default time zone; the pattern yields 15
        // characters: 8 digits, a space and 6 digits.
        SimpleDateFormat dF = new SimpleDateFormat("yyyyMMdd HHmmss");
        Date nowDate = new Date();
        return dF.format(nowDate);

    }

    /**
     * True only when the permission is granted to this app's own package.
     */
    public static boolean isOwnPermission(Context context, String permission) {
        return context.getPackageManager()
                .checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
}
