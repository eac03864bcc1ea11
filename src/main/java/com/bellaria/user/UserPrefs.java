/*
 * Stores a user profile bean as JSON text and a shop visibility flag in the app's default
 * SharedPreferences. saveUserInfo and getUserInfo share the key "userInfoBean", converting with
 * Gson on write and JsonParser2 on read, while the flag uses "showShop".
 */
package com.bellaria.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.bellaria.bean.UserInfoBean;
import com.util.json.JsonParser2;

public class UserPrefs {

    public static void saveUserInfoJson(Context context, String jsonStr) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit() writes synchronously on the calling thread before returning.
        mPrefs.edit().putString("userInfoBean", jsonStr).commit();
    }

    public static UserInfoBean getUserInfo(Context context) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // When nothing was saved, the empty default string goes to the parser as is.
        String json = mPrefs.getString("userInfoBean", "");
        return JsonParser2.parseObject(json, UserInfoBean.class);
    }

    public static void saveUserInfo(Context context, UserInfoBean userInfoBean) {
        // A null bean is ignored, leaving any profile saved earlier in place.
        if (userInfoBean != null) {
            final String json = new Gson().toJson(userInfoBean);
            UserPrefs.saveUserInfoJson(context, json);
        }
    }

    public static void setShowShop(Context context, boolean showShop) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mPrefs.edit().putBoolean("showShop", showShop).commit();
    }
    public static boolean isShowShop(Context context){
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads false until setShowShop has stored a value.
        return mPrefs.getBoolean("showShop", false);
    }
}
