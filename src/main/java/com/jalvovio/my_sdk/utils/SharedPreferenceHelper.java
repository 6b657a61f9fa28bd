/*
 * Stores small values in two private preference files: the set of read announcement IDs in
 * "my_ann_ids" and two IMEI strings in "my_sp". Every write uses commit(), so the value is written
 * before the method returns.
 */
package com.jalvovio.my_sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SharedPreferenceHelper {

    public static void addReadedAnnouncementsId(Context context, int id){
        // Copies into a new HashSet because the set returned by getStringSet must not be changed
        // in place; IDs are stored as strings, so adding 7 twice keeps a single "7".
        Set<String> idSet = new HashSet<>(SharedPreferenceHelper.getReadedAnnouncementsId(context));
        SharedPreferences sp = context.getSharedPreferences("my_ann_ids", Context.MODE_PRIVATE);
        idSet.add("" + id);
        sp.edit().putStringSet("ids", idSet).commit();
    }

    public static Set<String> getReadedAnnouncementsId(Context context){
        SharedPreferences sp = context.getSharedPreferences("my_ann_ids", Context.MODE_PRIVATE);
        Set<String> defaultSet = new HashSet<>();
        return sp.getStringSet("ids", defaultSet);
    }

    public static SharedPreferences getSp(Context context){
        return context.getSharedPreferences("my_sp", Context.MODE_PRIVATE);
    }

    public static String getImei1(Context context){
        return getSp(context).getString("imei1", "");
    }

    public static void saveImei1(Context context, String value){
        SharedPreferences sp = getSp(context);
        sp.edit().putString("imei1", value).commit();
    }

    public static String getImei2(Context context){
        return getSp(context).getString("imei2", "");
    }

    public static void saveImei2(Context context, String value){
        SharedPreferences sp = getSp(context);
        sp.edit().putString("imei2", value).commit();
    }
}
