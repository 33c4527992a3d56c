// Stand-in for SqSdk (a sign-in and billing service, not rebuilt here). It signs in the account a test puts
// in `account`, answers every payment unpaid unless a test sets `paid`, and records what the app hands it.
package com.sqsdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sqsdk.sdk.bean.SqPayParams;
import com.sqsdk.sdk.bean.SqUser;
import com.sqsdk.sdk.inter.SqExitCallBackListener;
import com.sqsdk.sdk.inter.SqInitCallBackListener;
import com.sqsdk.sdk.inter.SqPayCallBackListener;
import com.sqsdk.sdk.inter.SqUserCallBackListener;

import java.util.ArrayList;
import java.util.List;

public class SqSdk {
    private static SqSdk instance;

    public SqUser account;
    public boolean paid;
    public boolean channelExit;
    public boolean destroyed;
    public SqPayParams lastPay;
    public String lastUserInfo;
    /** The names of the lifecycle and set-up calls received, in order. */
    public final List<String> calls = new ArrayList<>();

    private SqUserCallBackListener userListener;

    public static SqSdk getInstance(Context context) {
        if (instance == null) {
            instance = new SqSdk();
        }
        return instance;
    }

    /** Forgets the shared instance, as a new process would. */
    public static void reset() {
        instance = null;
    }

    public void initSDK(Activity activity, SqInitCallBackListener listener) {
        calls.add("initSDK");
        listener.onInitSuccess();
    }

    public void setUserListener(Activity activity, SqUserCallBackListener listener) {
        userListener = listener;
    }

    public void login(Activity activity, Object ext) {
        if (account == null) {
            userListener.onLoginFailed("not signed in", ext);
        } else {
            userListener.onLoginSuccess(account, ext);
        }
    }

    public void logout(Activity activity, Object ext) {
        account = null;
        userListener.onLogout(ext);
    }

    public void pay(Activity activity, SqPayParams params, SqPayCallBackListener listener) {
        lastPay = params;
        if (paid) {
            listener.onSuccess("paid");
        } else {
            listener.onFail("not paid");
        }
    }

    public void setUserInfo(Activity activity, String userInfo) {
        lastUserInfo = userInfo;
    }

    public void exit(Activity activity, SqExitCallBackListener listener) {
        if (channelExit) {
            listener.onChannelExit();
        } else {
            listener.onGameExit();
        }
    }

    public void applicationDestory(Activity activity) {
        destroyed = true;
    }

    public void onCreate(Activity activity) {
        calls.add("onCreate");
    }

    public void onStart(Activity activity) {
        calls.add("onStart");
    }

    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    public void onPause(Activity activity) {
        calls.add("onPause");
    }

    public void onStop(Activity activity) {
        calls.add("onStop");
    }

    public void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        calls.add("onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        calls.add("onConfigurationChanged");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        calls.add("onRestoreInstanceState");
    }

    public void onSaveInstanceState(Bundle outState) {
        calls.add("onSaveInstanceState");
    }

    public void onBackPressed() {
        calls.add("onBackPressed");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult");
    }
}
