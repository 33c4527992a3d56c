/*
 * Drives MainActivity through the game bridge. Each test calls a native interface by name with
 * callFromGame, as the game's script would. It then reads what came back through sentToGame and
 * what the shared SqSdk recorded. The SqSdk fields account, paid and channelExit choose which
 * answer the SDK gives. Lifecycle, key and layout tests go through Robolectric's controller and
 * shadows instead of the bridge.
 */
package org.egret.launcher.clientWeiduan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sqsdk.sdk.SqSdk;
import com.sqsdk.sdk.bean.SqPayParams;
import com.sqsdk.sdk.bean.SqUser;

import java.util.Arrays;

import org.egret.launcher.egret_android_launcher.NativeLauncher;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the game's side of the bridge through the runtime stand-in and reads what the game and SqSdk receive.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Role data under the game's field names; the tests check that each one reaches the SDK under
     * its own name, e.g. server_id arrives as zoneId and role_ctime as createTime.
     */
    private static final String ROLE = "{\"role_id\":\"r1\",\"username\":\"Ann\",\"role_level\":\"7\","
            + "\"server_id\":\"s2\",\"server_name\":\"East\",\"balance\":\"30\",\"vip\":\"1\","
            + "\"partyName\":\"Blue\",\"role_ctime\":\"1700000000\"}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private NativeLauncher game;
    private SqSdk sdk;

    @Before
    public void startGame() {
        // Clearing the shared instance before getInstance gives every test an SDK with no account,
        // an empty calls list and a null lastPay. The activity built next gets this same object,
        // because getInstance creates one only when none is held.
        SqSdk.reset();
        sdk = SqSdk.getInstance(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        game = activity.launcher;
        // loadRuntime posts its progress callbacks to the main looper, so idling runs them; the
        // one-child check on rootLayout expects the game view to be there afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameStartsInRootLayoutAndSdkFollowsTheLifecycle() {
        FrameLayout rootLayout = activity.findViewById(R.id.rootLayout);
        // rootLayout must be the content view's first child, and it holds exactly one view: the
        // game.
        assertEquals(rootLayout, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(1, rootLayout.getChildCount());

        // Robolectric's restart runs onRestart and then onStart, which is why onStart appears
        // twice below; setup had already supplied onCreate, onStart and onResume.
        controller.newIntent(new Intent()).saveInstanceState(new Bundle()).pause().stop().restart().destroy();
        // initSDK sits between onCreate and onStart, so the SDK must be initialised after its own
        // onCreate and before the activity starts.
        assertEquals(Arrays.asList("onCreate", "initSDK", "onStart", "onResume", "onNewIntent",
                "onSaveInstanceState", "onPause", "onStop", "onRestart", "onStart", "onDestroy"), sdk.calls);
    }

    @Test
    public void getSystemMsgSendsBuildFacts() throws Exception {
        // ShadowBuild overwrites the Build fields that SystemUtil returns, so the reply can be
        // compared with known values.
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("A1");
        ShadowBuild.setVersionRelease("15");
        game.callFromGame("getSystemMsg", "");
        JSONObject msg = new JSONObject(game.sentToGame.get("onGetSystemMsg"));
        assertEquals("Acme", msg.getString("deviceBrand"));
        assertEquals("A1", msg.getString("systemModel"));
        assertEquals("15", msg.getString("systemVersion"));
    }

    @Test
    public void loginSendsTheAccountOrTheFailure() throws Exception {
        // With no account the SDK reports a failure, and the game then receives a fixed text
        // rather than the SDK's "not signed in" reason.
        game.callFromGame("login", "");
        assertEquals("cp自定义信息:login", game.sentToGame.get("onLoginFailed"));

        sdk.account = new SqUser("u1", 1700000000L, "sig", "c1", "p1");
        game.callFromGame("login", "");
        JSONObject user = new JSONObject(game.sentToGame.get("onLoginSuccess"));
        assertEquals("u1", user.getString("uid"));
        // org.json parses 1700000000 as an Integer because it fits in an int, so reading through
        // Number keeps the check valid whether an Integer or a Long is held.
        assertEquals(1700000000L, ((Number) user.get("tstamp")).longValue());
        assertEquals("sig", user.getString("sign"));
        assertEquals("c1", user.getString("channelUserId"));
        assertEquals("p1", user.getString("packageId"));
    }

    @Test
    public void logoutTellsTheGame() {
        sdk.account = new SqUser("u1", 1L, "sig", "c1", "p1");
        game.callFromGame("logout", "");
        // logout clears the SDK account and the game is told with an empty message.
        assertNull(sdk.account);
        assertEquals("", game.sentToGame.get("onLogout"));
    }

    @Test
    public void doPayAsksSdkAndReportsOnlyFailureToTheGame() {
        // Worked numbers: money2 600 and rate 10 give amount 600, ratio 10 and count 60, which
        // matches count = money2 / rate; order becomes the custom parameter.
        game.callFromGame("doPay", "{\"money\":\"6\",\"money2\":\"600\",\"order\":\"A1\",\"rate\":\"10\"}");
        SqPayParams pay = sdk.lastPay;
        assertEquals(600, pay.getAmount());
        assertEquals("钻石", pay.getItemName());
        assertEquals(10, pay.getRatio());
        assertEquals(60, pay.getCount());
        assertEquals("A1", pay.getCustomParam());
        // remove rather than get, so the assertFalse below proves the second payment sent no
        // payErro instead of seeing this one.
        assertEquals("", game.sentToGame.remove("payErro"));
        // While paid is false the SDK answers onFail("not paid"), and that message is expected as
        // the toast.
        assertEquals("not paid", ShadowToast.getTextOfLatestToast());

        sdk.paid = true;
        game.callFromGame("doPay", "{\"money\":\"1\",\"money2\":\"100\",\"order\":\"A2\",\"rate\":\"10\"}");
        assertEquals("paid", ShadowToast.getTextOfLatestToast());
        assertFalse(game.sentToGame.containsKey("payErro"));
    }

    @Test
    public void doPayAsksNothingForBadInput() {
        // Three rejected inputs: text that is not JSON, no order, and a money2 that is not a whole
        // number; none may reach pay, so lastPay stays null from the reset.
        game.callFromGame("doPay", "not json");
        game.callFromGame("doPay", "{\"money\":\"6\",\"money2\":\"600\",\"rate\":\"10\"}");
        game.callFromGame("doPay", "{\"money\":\"6\",\"money2\":\"6.5\",\"order\":\"A3\",\"rate\":\"10\"}");
        assertNull(sdk.lastPay);
    }

    @Test
    public void roleDataReachesSdkUnderEachEvent() throws Exception {
        String[][] events = {{"exportServerSelected", "enterServer"}, {"exportCreate", "createRole"},
                {"exportLevel", "levelUp"}};
        // Each export event is expected under its own _id; the role fields map the same way for
        // all three, and levelTime is expected as "0" each time.
        for (String[] event : events) {
            game.callFromGame(event[0], ROLE);
            JSONObject info = new JSONObject(sdk.lastUserInfo);
            assertEquals(event[1], info.getString("_id"));
            assertEquals("r1", info.getString("roleId"));
            assertEquals("Ann", info.getString("roleName"));
            assertEquals("7", info.getString("roleLevel"));
            assertEquals("s2", info.getString("zoneId"));
            assertEquals("East", info.getString("zoneName"));
            assertEquals("30", info.getString("balance"));
            assertEquals("1", info.getString("vip"));
            assertEquals("Blue", info.getString("partyName"));
            assertEquals("1700000000", info.getString("createTime"));
            assertEquals("0", info.getString("levelTime"));
        }
    }

    @Test
    public void roleDataNamesAnEmptyPartyAndSkipsAnIncompleteOne() throws Exception {
        // An empty partyName must be replaced by a fixed name before it reaches the SDK.
        game.callFromGame("exportLevel", ROLE.replace("\"Blue\"", "\"\""));
        assertEquals("无帮派", new JSONObject(sdk.lastUserInfo).getString("partyName"));

        // Cleared so that data from the previous call cannot pass for the null check below.
        sdk.lastUserInfo = null;
        // Renaming vip leaves a required key missing, and then setUserInfo must not be called at
        // all.
        game.callFromGame("exportLevel", ROLE.replace("\"vip\"", "\"rank\""));
        assertNull(sdk.lastUserInfo);
    }

    @Test
    public void exitPreAndBackLeaveExitToTheGame() {
        game.callFromGame("exitPre", "");
        // Removed so the get after the back press proves that the key itself sent exitCb.
        assertEquals("", game.sentToGame.remove("exitCb"));
        // The back key must be consumed; with channelExit false the SDK takes onGameExit, the game
        // gets exitCb, and the activity keeps running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("", game.sentToGame.get("exitCb"));
        assertFalse(activity.isFinishing());

        // The onChannelExit path must call applicationDestory and finish the activity.
        sdk.channelExit = true;
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(sdk.destroyed);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitEndsTheApp() {
        game.callFromGame("exit", "");
        assertTrue(sdk.destroyed);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keyboardShrinksTheContentOnlyForLargeLosses() {
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Read before the display shrinks, so it stays the full height the content is compared
        // with.
        int rootHeight = content.getRootView().getHeight();

        // Worked numbers: for a root 800 high, a 400-high display loses half and content is set to
        // 400; a 640-high display loses a fifth and content keeps 800. The cutoff therefore lies
        // between a fifth and a half.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(rootHeight / 2);
        // The listener runs only on a global layout, so one is dispatched after each display
        // change.
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(rootHeight / 2, content.getLayoutParams().height);

        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(rootHeight * 4 / 5);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(rootHeight, content.getLayoutParams().height);
    }
}
