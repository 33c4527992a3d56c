// Stand-in for SqSdk (a sign-in and billing service, not rebuilt here).
package com.sqsdk.sdk.inter;

import com.sqsdk.sdk.bean.SqUser;

public interface SqUserCallBackListener {
    void onLoginSuccess(SqUser user, Object ext);

    void onLogout(Object ext);

    void onLoginFailed(String reason, Object ext);
}
