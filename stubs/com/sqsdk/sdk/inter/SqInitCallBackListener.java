// Stand-in for SqSdk (a sign-in and billing service, not rebuilt here).
package com.sqsdk.sdk.inter;

public interface SqInitCallBackListener {
    void onInitSuccess();

    void onInitFail(String reason);
}
