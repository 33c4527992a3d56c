/*
 * A splash screen built on the SDK's splash activity, using a white background, that opens
 * MainActivity when the splash stops and then finishes itself.
 */
package org.egret.launcher.clientWeiduan;

import android.content.Intent;
import android.graphics.Color;

import com.sqsdk.sdk.SqSplashActivity;

public class ShanPingActivity extends SqSplashActivity {
    @Override
    public void onSqSplashStop() {
        //闪屏结束后进入游戏主界面
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public int getSqBackgroundColor() {
        //闪屏背景色
        return Color.WHITE;
    }


}
