// Stand-in for the Egret runtime (the game's engine, not rebuilt here): the runtime's progress callback.
package org.egret.launcher.egret_android_launcher;

public interface NativeCallback {
    void onCallback(String callbackName, int value);
}
