/*
 * Wraps small lookups: the installed package's version code and name from PackageManager, two
 * strings stored in the private "DATA" preferences, and a two-way mapping between stored repeat
 * keys and their Chinese display labels. Version lookups catch any exception and fall back to "未知"
 * or -1, and preference reads return an empty string when the key is absent. getRepeatValue and
 * getRepeatString invert each other for day, week, month and year, while any other non-null input
 * collapses to "no" or "不重复".
 */
package com.fm618.dev.starringcheckon.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class MyHelper {

    public static String getVersion(Activity activity){
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            // Joins code and name with full-width parentheses, e.g. code 3 and name "1.2" give "3
            // （1.2）".
            return info.versionCode + " （" + info.versionName + "）" ;
        }catch (Exception e){
            return "未知";
        }
    }

    public static int getVersionCode(Activity activity){
        int versionCode = -1;
        try{
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            versionCode = info.versionCode;
        }catch (Exception e){
            versionCode = -1;
        }
        return versionCode;
    }

    public static String getVersionName(Activity activity){
        String versionName = "";
        try{
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            versionName = info.versionName;
        }catch (Exception e){
            versionName = "未知";
        }
        return versionName;
    }

    /**
     * 获取设备唯一标识
     */
    public static String getDeviceUniqueID(Context context){
        String uuid = "";
        SharedPreferences prefs = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        // Returns "" until a value has been stored under "UUID".
        uuid = prefs.getString("UUID","");
        return uuid;
    }

    /**
     * 取用户账号
     */
    public static String getUserAccount(Context context){
        String ua;
        SharedPreferences prefs = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        ua = prefs.getString("ACCOUNT","");
        return ua;
    }

    public static String getRepeatString(String value){
        String res;
        // A null value makes the string switch throw NullPointerException rather than reach the
        // default.
        switch (value){
            case "day":
                res = "每天";
                break;
            case "week":
                res = "每周";
                break;
            case "month":
                res = "每月";
                break;
            case "year":
                res = "每年";
                break;
            default:
                res = "不重复";
                break;
        }
        return res;
    }

    public static String getRepeatValue(String txt){
        String res;
        // Labels must match exactly, so text with extra spaces maps to "no".
        switch (txt){
            case "每天":
                res = "day";
                break;
            case "每周":
                res = "week";
                break;
            case "每月":
                res = "month";
                break;
            case "每年":
                res = "year";
                break;
            default:
                res = "no";
                break;
        }
        return res;
    }

}
