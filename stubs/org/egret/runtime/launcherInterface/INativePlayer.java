// Stand-in for the Egret runtime (the game's engine, not rebuilt here): the interface the game calls native code through.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
