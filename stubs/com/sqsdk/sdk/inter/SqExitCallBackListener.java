// Stand-in for SqSdk (a sign-in and billing service, not rebuilt here).
package com.sqsdk.sdk.inter;

public interface SqExitCallBackListener {
    void onGameExit();

    void onChannelExit();
}
