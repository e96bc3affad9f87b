/*
 * Stores the signed-in user's id, name and login and visitor flags in a private SharedPreferences
 * file and reads them back as an SdkUser. When nothing is stored, getUser falls back to id 0, an
 * empty name, not logged in, and visitor. Saving a user with id 0 also clears the static session
 * fields in UserInfo and, if an SDK instance exists, removes its floating service.
 */
package com.pelvevo.sdk.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvevo.sdk.Sdk;
import com.pelvevo.sdk.UserInfo;

public class UserConfig {
    public static final String NAME = "com.pelvevo.sdk.user_token";

    private Context mContext;

    public UserConfig(Context context) {
        mContext = context;
    }

    public SdkUser getUser() {
        SharedPreferences preferences = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SdkUser user = new SdkUser();
        user._id = preferences.getInt("id", 0);
        user.name = preferences.getString("name", "");
        user.isLogin = preferences.getBoolean("isLogin", false);
        user.isVisitor = preferences.getBoolean("isVisitor", true);
        return user;
    }

    public void putUser(SdkUser user) {
        SharedPreferences preferences = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("id", user._id);
        edit.putString("name", user.name);
        edit.putBoolean("isLogin", user.isLogin);
        edit.putBoolean("isVisitor", user.isVisitor);
        // commit writes at once, so a getUser call right after sees the new values.
        edit.commit();

        // Id 0 is also what getUser returns for an empty store, so it marks a logged-out user.
        if (user._id == 0) {
            UserInfo.USERID = "";
            UserInfo.TOKEN = "";

            UserInfo.UID = "";
            UserInfo.USER = "";
            UserInfo.RST = false;

            if (Sdk.getSdk() != null)
                Sdk.getSdk().removeFloatServer();
        }
    }
}
