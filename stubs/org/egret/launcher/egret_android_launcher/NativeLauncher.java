// Stand-in for the Egret runtime (the game's engine, not rebuilt here): loads and shows "the game" as a plain
// view, keeps the native interfaces the game may call, and records what native code sends to the game.
package org.egret.launcher.egret_android_launcher;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;

public class NativeLauncher {
    public int closeLoadingViewAutomatically;
    public int clearGameCache;
    public int logLevel;
    /** The last value the game received under each name. */
    public final Map<String, String> sentToGame = new HashMap<>();

    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final NativeActivity activity;
    private FrameLayout rootLayout;

    NativeLauncher(NativeActivity activity) {
        this.activity = activity;
    }

    public void initViews(FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String value) {
        sentToGame.put(name, value);
    }

    /** What the game's script does to call a native interface. */
    public void callFromGame(String name, String message) {
        interfaces.get(name).callback(message);
    }

    public void loadRuntime(String token) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.progressCallback.onCallback("loadingRuntime", 100);
                activity.progressCallback.onCallback("loadingGame", 100);
            }
        });
    }

    public void startRuntime(boolean showFPS) {
        View game = new View(activity);
        game.setBackgroundColor(Color.rgb(0x20, 0x60, 0xC0));
        rootLayout.addView(game, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
