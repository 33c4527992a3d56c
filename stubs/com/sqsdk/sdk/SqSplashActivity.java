// Stand-in for SqSdk (a sign-in and billing service, not rebuilt here): the SDK's splash screen.
package com.sqsdk.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class SqSplashActivity extends Activity {
    private static final long SPLASH_MILLIS = 2000;

    public abstract void onSqSplashStop();

    public abstract int getSqBackgroundColor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getSqBackgroundColor());
        setContentView(splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onSqSplashStop();
            }
        }, SPLASH_MILLIS);
    }
}
