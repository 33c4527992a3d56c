/*
 * Hosts the Egret game runtime and bridges it to the Sq SDK for login, logout, payment, role
 * reporting and exit. onCreate builds the view, registers named JavaScript-callable handlers,
 * loads the runtime and then sets up the SDK with its init and user listeners. JavaScript requests
 * reach the handlers, which pass through the static instance to private methods that call the SDK,
 * and SDK results return to JavaScript through launcher.callExternalInterface. Every lifecycle
 * callback is forwarded to the SDK before the superclass runs.
 */
package org.egret.launcher.clientWeiduan;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.sqsdk.sdk.SqSdk;
import com.sqsdk.sdk.bean.SqPayParams;
import com.sqsdk.sdk.bean.SqUser;
import com.sqsdk.sdk.inter.SqExitCallBackListener;
import com.sqsdk.sdk.inter.SqInitCallBackListener;
import com.sqsdk.sdk.inter.SqPayCallBackListener;
import com.sqsdk.sdk.inter.SqUserCallBackListener;

import java.util.HashMap;
import java.util.Map;

import org.egret.launcher.egret_android_launcher.NativeActivity;
import org.egret.launcher.egret_android_launcher.NativeCallback;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends NativeActivity {


	/**
	 * Static reference to the running activity, assigned in onCreate; the login, logout, pay and
	 * role bridge handlers call through it rather than through the enclosing instance.
	 */
	public static MainActivity instance;

	/**
	 * Same object as this, kept for the SDK calls; it is null until onCreate assigns it, and the
	 * lifecycle forwarders use it.
	 */
	private Activity activity;

    private final String token = "YOUR_EGRET_APP_TOKEN";
    private final boolean showFPS = false;
    private FrameLayout rootLayout = null;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the resize helper runs, because the helper takes the
        // first child of the content frame and would get null without it.
        setContentView(R.layout.activity_main);

        AndroidBug5497Workaround.assistActivity(this);

        rootLayout = findViewById(R.id.rootLayout);

        launcher.initViews(rootLayout);
        setExternalInterfaces();

        launcher.closeLoadingViewAutomatically = 1;

        launcher.clearGameCache = 0;

        launcher.logLevel = 2;

        // Only "loadingGame" is acted on, by starting the runtime; "loadingRuntime" progress and
        // any other callback name are ignored.
        progressCallback = new NativeCallback()
        {
            @Override
            public void onCallback(String callbackName,int i)
            {
                switch (callbackName)
                {
                    case "loadingRuntime":
                    {
                        break;
                    }
                    case "loadingGame":
                    {
                        launcher.startRuntime(false);
                        break;
                    }
                }
            }

        };

        // Starts loading the runtime with the app token; the progress callback above must already
        // be in place to receive its events.
        launcher.loadRuntime(token);

		instance = this;


		activity = this;
		SqSdk.getInstance(activity).onCreate(activity);


		// Init results are only logged; nothing is sent to JavaScript either way.
		SqSdk.getInstance(activity).initSDK(activity, new SqInitCallBackListener() {
			@Override
			public void onInitSuccess() {
				Log.i("onInitSuccess: ", "ssss");
			}

			@Override
			public void onInitFail(String s) {
				Log.i("onInitFail: ", "ssss");
			}
		});

		SqSdk.getInstance(activity).setUserListener(activity, new SqUserCallBackListener() {
			@Override
			public void onLoginSuccess(SqUser user, Object o) {
				// If a put throws, the exception is printed and whatever fields were already added
				// are still sent to JavaScript.
				JSONObject  jsonObject = new JSONObject();
				try {
					jsonObject.put("uid",user.getUid());
					jsonObject.put("tstamp",user.getTstamp());
					jsonObject.put("sign",user.getSign());
					jsonObject.put("channelUserId",user.getChannelUserId());
					jsonObject.put("packageId",user.getPackageId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				launcher.callExternalInterface("onLoginSuccess", jsonObject.toString());
			}

			@Override
			public void onLogout(Object o) {
				launcher.callExternalInterface("onLogout", "");
			}

			@Override
			public void onLoginFailed(String s, Object o) {
				Log.d("reason",s);
				// The reason string is only logged; JavaScript receives the second argument
				// converted with toString.
				launcher.callExternalInterface("onLoginFailed", o.toString());
			}
		});
    }

    private void setExternalInterfaces() {

		// Replies to JavaScript through "onGetSystemMsg" with brand, model and OS version read
		// from SystemUtil; the incoming message is ignored.
		launcher.setExternalInterface("getSystemMsg", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message)
			{
				JSONObject  jsonObject = new JSONObject();
				try {
					jsonObject.put("deviceBrand",SystemUtil.getDeviceBrand());
					jsonObject.put("systemModel",SystemUtil.getSystemModel());
					jsonObject.put("systemVersion",SystemUtil.getSystemVersion());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				launcher.callExternalInterface("onGetSystemMsg", jsonObject.toString());
			}
		});

        launcher.setExternalInterface("callNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("Egret Launcher", message);
                // Echo test: logs whatever JavaScript sent and answers on "callJS" with a fixed
                // string.
                launcher.callExternalInterface("callJS", "message from native2");
            }
        });

        //登录
		launcher.setExternalInterface("login", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				instance.doLogin(message);
			}
		});

		//登出
		launcher.setExternalInterface("logout", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				instance.doLogout(message);
			}
		});

		//支付
		launcher.setExternalInterface("doPay", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				instance.doPay(message);
			}
		});

		// 角色选择服务器
		launcher.setExternalInterface("exportServerSelected", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				instance.exportServerSelected(message);
			}
		});

		// 角色名字确定并创建角色
		launcher.setExternalInterface("exportCreate", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				instance.exportCreate(message);
			}
		});

		// 角色登陆/升级
		launcher.setExternalInterface("exportLevel", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				instance.exportLevel(message);
			}
		});

		// "exitPre" goes through the SDK exit flow, which may hand the decision back to
		// JavaScript, while "exit" below tears the app down at once.
		launcher.setExternalInterface("exitPre", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				doExit();
			}
		});

		launcher.setExternalInterface("exit", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				exitImp();
			}
		});
    }

    //////////////////////////////////Activity生命周期  所需要加的方法

	@Override
	protected void onResume() {
		// Each lifecycle method forwards to the SDK first and then to the superclass, so the SDK
		// sees every event before the launcher does.
		SqSdk.getInstance(activity).onResume(activity);
		super.onResume();
	}

	@Override
	protected void onPause() {
		SqSdk.getInstance(activity).onPause(activity);
		super.onPause();
	}

	@Override
	protected void onStop() {
		SqSdk.getInstance(activity).onStop(activity);
		super.onStop();
	}

	@Override
	protected void onStart() {
		SqSdk.getInstance(activity).onStart(activity);
		super.onStart();
	}

	@Override
	protected void onRestart() {
		SqSdk.getInstance(activity).onRestart(activity);
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		SqSdk.getInstance(activity).onDestroy(activity);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		SqSdk.getInstance(activity).onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		SqSdk.getInstance(activity).onActivityResult(activity, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		SqSdk.getInstance(activity).onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		SqSdk.getInstance(activity).onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		SqSdk.getInstance(activity).onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		SqSdk.getInstance(activity).onBackPressed();
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and routed to the SDK exit flow; returning true keeps the
		// default back handling from running for this key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			doExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Any Throwable from the SDK is caught and printed so the superclass still receives the
		// permission result.
		try {
			SqSdk.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	//////////////////////////////////////////////////

	/**
	 * 登录
	 */
	protected void doLogin(String message) {
		// The message from JavaScript is not used; the result arrives later through the user
		// listener set in onCreate.
		SqSdk.getInstance(activity).login(activity, "cp自定义信息:login");
	}

	/**
	 * 登出
	 */
	protected void doLogout(String message) {
		SqSdk.getInstance(activity).logout(activity, "cp自定义信息:login");
	}

	/**
	 * 	支付接口,前端需要传入的数据：
	 * 	{"money", "money2", "order", "rate"}
	 */
	private void doPay(String message) {
		try {
			JSONObject jsonObject = new JSONObject(message);
			SqPayParams sqPayParams = new SqPayParams();
			// Each field is read as a string and parsed; a missing key or non-numeric text lands
			// in the catch below and no payment starts.
			sqPayParams.setAmount(Integer.parseInt(jsonObject.getString("money2")));
			sqPayParams.setItemName("钻石");
			sqPayParams.setRatio(Integer.parseInt(jsonObject.getString("rate")));
			// The item count is money multiplied by rate, e.g. money "6" and rate "10" give 60,
			// while the amount comes from money2.
			sqPayParams.setCount(Integer.parseInt(jsonObject.getString("money")) * (Integer.parseInt(jsonObject.getString("rate"))));
			sqPayParams.setCustomParam(jsonObject.getString("order"));
			SqSdk.getInstance(this).pay(this, sqPayParams, new SqPayCallBackListener() {
				@Override
				public void onSuccess(String s) {
					showToast(s);
				}

				@Override
				public void onFail(String s) {
					// JavaScript hears only about failures, through "payErro"; success just shows
					// a toast with the SDK's text.
					launcher.callExternalInterface("payErro", "");
					showToast(s);
				}
			});
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择服务器
	 */
	private void exportServerSelected(String message) {
		// The numeric ids 1, 2 and 3 used by these three methods select the event name in
		// setUserData.
		setUserData(1, message);
	}

	/**
	 * 创建角色
	 */
	private void exportCreate(String message) {
		setUserData(2, message);
	}

	/***
	 * 角色登入/升级
	 */
	private void exportLevel(String message) {
		setUserData(3, message);
	}

	private void setUserData(int id, String str) {
		// Any id other than 1, 2 or 3 leaves the event name empty.
		String sid = "";
		if (id == 1) { // 选择服务器
			sid = "enterServer";
		} else if (id == 2) { // 角色名字确定并创建角色
			sid = "createRole";
		} else if (id == 3) { // 角色登陆/升级
			sid = "levelUp";
		}

		try {
			// Every listed key must be present in the JSON: getString on a missing key throws, and
			// the catch drops the whole report.
			JSONObject jsonObject = new JSONObject(str);

			Map<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("_id", sid);
			mapData.put("roleId", jsonObject.getString("role_id"));
			mapData.put("roleName", jsonObject.getString("username"));
			mapData.put("roleLevel", jsonObject.getString("role_level"));
			mapData.put("zoneId", jsonObject.getString("server_id"));
			mapData.put("zoneName", jsonObject.getString("server_name"));
			mapData.put("balance", jsonObject.getString("balance"));
			mapData.put("vip", jsonObject.getString("vip"));
			String partyName = jsonObject.getString("partyName");
			// An empty party name is replaced with a fixed placeholder before reporting.
			if(partyName.length() == 0){
				partyName = "无帮派";
			}
			mapData.put("partyName", partyName);
			mapData.put("createTime", jsonObject.getString("role_ctime"));
			// The level time is always sent as "0", whatever JavaScript supplied.
			mapData.put("levelTime", "0");

			JSONObject userData = new JSONObject(mapData);
			SqSdk.getInstance(this).setUserInfo(this, userData.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void doExit() {
		SqSdk.getInstance(this).exit(this, new SqExitCallBackListener() {
			@Override
			public void onGameExit() {
				// When the SDK leaves exiting to the game, JavaScript is told through "exitCb" and
				// can later call "exit".
				launcher.callExternalInterface("exitCb", "");
			}

			@Override
			public void onChannelExit() {
				exitImp();
			}
		});
	}

	private void exitImp() {
		// The SDK is notified, the activity finishes, and the process is killed, so nothing after
		// this call runs.
		SqSdk.getInstance(activity).applicationDestory(activity);
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}







    /**
     * Keeps the first child of the content frame sized to the visible window height, shrinking it
     * when the on-screen area drops by more than a quarter of the root height.
     */
    public static class AndroidBug5497Workaround {

        // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

        public static void assistActivity(Activity activity) {
            new AndroidBug5497Workaround(activity);
        }

        private View mChildOfContent;
        private int usableHeightPrevious;
        private FrameLayout.LayoutParams frameLayoutParams;

        private AndroidBug5497Workaround(Activity activity) {
            FrameLayout content = activity.findViewById(android.R.id.content);
            // Relies on the content frame already holding the activity layout as its first child.
            mChildOfContent = content.getChildAt(0);
            // Every global layout pass rechecks the visible height.
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
            frameLayoutParams = (FrameLayout.LayoutParams)mChildOfContent.getLayoutParams();
        }

        private void possiblyResizeChildOfContent() {
            int usableHeightNow = computeUsableHeight();
            // Work happens only when the visible height changes; usableHeightPrevious starts at 0,
            // so the first layout pass always resizes.
            if (usableHeightNow != usableHeightPrevious) {
                int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
                int heightDifference = usableHeightSansKeyboard - usableHeightNow;
                // With a 1920 root and 1100 visible, the difference 820 exceeds 480, so the child
                // becomes 1100 high; with 1800 visible, the difference 120 does not, so it is
                // reset to 1920.
                if (heightDifference > (usableHeightSansKeyboard/4)) {
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                } else {
                    frameLayoutParams.height = usableHeightSansKeyboard;
                }
                mChildOfContent.requestLayout();
                usableHeightPrevious = usableHeightNow;
            }
        }

        private int computeUsableHeight() {
            Rect r = new Rect();
            mChildOfContent.getWindowVisibleDisplayFrame(r);
            // Height of the part of the window not covered by system decorations or the keyboard.
            return (r.bottom - r.top);
        }

    }
}
