// Stand-in for the Egret runtime (the game's engine, not rebuilt here): the activity that owns the launcher.
package org.egret.launcher.egret_android_launcher;

import android.app.Activity;

public class NativeActivity extends Activity {
    public final NativeLauncher launcher = new NativeLauncher(this);
    public NativeCallback progressCallback;
}
