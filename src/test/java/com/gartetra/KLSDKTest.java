/*
 * Exercises the game-facing KLSDK calls from a bare Activity, with MiCommplatform on the channel
 * side and the server from SdkTestSupport behind the network calls. Many tests keep the order
 * startGame, init, login, and wait with await for each result the SDK appends to the shared
 * results list. Server behaviour is switched per test through server.settings. Static state such
 * as GlobalConfig.minuteTime and the channel's pay result is put back in finally blocks, so later
 * tests see the usual values.
 */
package com.gartetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.gartetra.activity.KLRealnameActivity;
import com.gartetra.common.KLSDK;
import com.gartetra.config.GlobalConfig;
import com.gartetra.model.LoginMessageinfo;
import com.gartetra.model.PaymentInfo;
import com.gartetra.model.ResCertificate;
import com.gartetra.network.http.HttpRequestTask;
import com.gartetra.network.netcore.OnlineTimeTracker;
import com.gartetra.network.netcore.PayRequestManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.valnonix.json.JsonEncoder;
import com.xiaomi.gamecenter.sdk.RoleData;

import org.json.JSONArray;
import org.junit.Test;
import sdkserver.SdkServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The KLSDK calls a game makes, through the channel stand-in and the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KLSDKTest extends SdkTestSupport {
    /**
     * Every listener result lands here in arrival order. Tests clear it before a call whose result
     * they then wait for.
     */
    private final List<Object> results = new ArrayList<>();
    private Activity game;

    private Activity startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the activity with KLSDK the way a game's own onCreate would, before any other
        // SDK call.
        KLSDK.onCreate(game);
        return game;
    }

    private void init() {
        KLSDK.initInterface(game, APP_ID, APP_KEY, results::add);
        // Init answers asynchronously. The string success appearing in results marks it done.
        await(() -> results.contains("success"));
    }

    private LoginMessageinfo login() {
        // Cleared first so loginResult finds this login's result and not an older one.
        results.clear();
        KLSDK.login(game, APP_ID, APP_KEY, results::add);
        return loginResult(results);
    }

    @Test
    public void initSucceedsAndKeepsTheServerTimes() {
        startGame();
        init();
        // Init keeps server-provided values in GlobalConfig statics: a non-empty createTime and a
        // cacheMap entry under qq.
        assertFalse(GlobalConfig.createTime.isEmpty());
        assertEquals("800012345", GlobalConfig.cacheMap.get("qq"));
    }

    @Test
    public void initWithAWrongKeyShowsTheErrorAndNeverSucceeds() {
        startGame();
        KLSDK.initInterface(game, APP_ID, "wrong-key", results::add);
        await(() -> "签名错误".equals(ShadowToast.getTextOfLatestToast()));
        // A bad key must show the signature-error toast and leave the listener uncalled.
        assertTrue(results.isEmpty());
    }

    @Test
    public void loginGivesTheGameTheServersAccount() {
        startGame();
        init();
        LoginMessageinfo info = login();
        assertEquals("success", info.getResult());
        SdkServer.Account account = server.account(GlobalConfig.loginAccount);
        // On this path the uid handed to the game is the account's token and the game token is its
        // sessionId. GlobalConfig keeps the token and the userId separately.
        assertEquals(account.token, info.getUid());
        assertEquals(account.token, GlobalConfig.token);
        assertEquals(account.userId, GlobalConfig.userId);
        assertEquals(account.sessionId, info.getGametoken());
    }

    @Test
    public void theLoginJsonKeepsQuotesBackslashesAndNewlinesAndAllowsAnEmptyMap() throws Exception {
        HashMap<String, Object> session = new HashMap<>();
        session.put("session", "a\"b\\c\nd");
        String json = new JsonEncoder().toJsonArray(session);
        // The escaped quote, backslash and newline must come back unchanged after encoding and
        // parsing with org.json.
        assertEquals("a\"b\\c\nd", new JSONArray(json).getJSONObject(0).getString("session"));
        // An empty map encodes as an empty JSON object.
        assertEquals("{}", JsonEncoder.toJsonObject(new HashMap<>()));
    }

    @Test
    public void theUpdateCheckAfterLoginShowsTheNormalOrTheForcedDialog() {
        // With this server, update code 2 leads to the dialog with the second button visible and
        // code 1 to the forced one. The url is where the download intent points.
        server.settings.setProperty("update.code", "2");
        server.settings.setProperty("update.url", "https://download.gamesdk.example/game.apk");
        server.settings.setProperty("update.message", "有新版本");
        startGame();
        init();
        login();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog normal = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, normal.findViewById(GlobalConfig.getResourceId(game, "next_button_updata", "id")).getVisibility());
        normal.findViewById(GlobalConfig.getResourceId(game, "button_updata", "id")).performClick();
        // The update button closes the dialog and starts an ACTION_VIEW activity from the
        // application context.
        assertFalse(normal.isShowing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(game.getApplication()).getNextStartedActivity().getAction());

        server.settings.setProperty("update.code", "1");
        // The second login call is expected to go through only with this flag cleared.
        GlobalConfig.loggingIn = false;
        login();
        // Waits for a different dialog object rather than for a showing one, since the first
        // dialog is already closed.
        await(() -> ShadowDialog.getLatestDialog() != normal);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(GlobalConfig.getResourceId(game, "next_button_updata", "id")).getVisibility());
        // The forced path also reports update through the listener.
        assertTrue(results.contains("update"));
    }

    /**
     * A fixed order of amount 6. The channel must later receive that amount as the int 6.
     */
    private PaymentInfo order() {
        PaymentInfo info = new PaymentInfo();
        info.setAppid(APP_ID);
        info.setAppKey(APP_KEY);
        info.setBillno("B1");
        info.setAmount("6");
        info.setSubject("60钻石");
        info.setServerid("s1");
        info.setIstest("0");
        info.setRoleid("r1");
        info.setRolename("hero");
        info.setRolelevel("10");
        return info;
    }

    @Test
    public void paymentIsUnpaidUnlessTheChannelSaysPaid() {
        startGame();
        init();
        login();
        results.clear();
        KLSDK.payment(game, order(), results::add);
        // With the channel's usual test result the SDK reports fail, yet the order still reached
        // the channel with its amount.
        await(() -> results.contains("fail"));
        assertEquals(6, MiCommplatform.getInstance().getLastBuyInfo().getAmount());

        // With pay result 0 the SDK reports close. The finally block sets back the value the other
        // payment tests rely on, even if the wait fails.
        MiCommplatform.setPayResultForTest(0);
        try {
            KLSDK.payment(game, order(), results::add);
            await(() -> results.contains("close"));
        } finally {
            MiCommplatform.setPayResultForTest(-18003);
        }
    }

    @Test
    public void paymentOpensThePayPageInUrlMode() {
        // In url mode the payment opens an ACTION_VIEW page whose address starts with the server's
        // order url.
        server.settings.setProperty("pay.mode", "url");
        startGame();
        init();
        login();
        KLSDK.payment(game, order(), results::add);
        // peek waits without consuming the intent; get then takes it for the checks.
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://pay.gamesdk.example/order?order="));
    }

    @Test
    public void roleDataIsSentOnlyAfterLogin() {
        startGame();
        init();
        RoleData before = MiCommplatform.getInstance().getLastRoleData();
        KLSDK.setExtData(game, "enterServer", "r1", "hero", "10", "s1", "一服", "100", "1", "", "", "");
        // Before login setExtData must not reach the channel: the last role data is still the very
        // same object.
        assertSame(before, MiCommplatform.getInstance().getLastRoleData());

        login();
        KLSDK.setExtData(game, "enterServer", "r1", "hero", "10", "s1", "一服", "100", "1", "", "", "");
        SdkServer.Account account = server.account(GlobalConfig.loginAccount);
        // The server receives the role asynchronously, so the account's role map is awaited before
        // both checks.
        await(() -> account.role != null);
        assertEquals("hero", account.role.get("rolename"));
        assertEquals("s1", MiCommplatform.getInstance().getLastRoleData().getZoneId());
    }

    @Test
    public void certificateSwitchAccountAndExit() {
        startGame();
        init();
        login();
        results.clear();
        KLSDK.getCertificateData(game, results::add);
        await(() -> !results.isEmpty());
        ResCertificate certificate = (ResCertificate) results.get(0);
        // A fresh account is not verified, so the certificate result is false with the
        // not-verified message.
        assertFalse(certificate.isResult());
        assertEquals("未实名", certificate.getMsg());

        List<Object> logouts = new ArrayList<>();
        KLSDK.setUserListener(logouts::add);
        String oldToken = GlobalConfig.token;
        results.clear();
        // switchAccount tells the user listener synchronously, then a new login arrives with a
        // different token.
        KLSDK.switchAccount();
        assertEquals("switchAccount", logouts.get(0));
        loginResult(results);
        assertNotEquals(oldToken, GlobalConfig.token);

        List<String> exits = new ArrayList<>();
        // exit must call ExitSuccess with the text exit before returning, since the check follows
        // at once.
        KLSDK.exit(game, new com.gartetra.common.ExitListener() {
            @Override
            public void ExitSuccess(String msg) {
                exits.add(msg);
            }

            @Override
            public void fail(String msg) {
                exits.add("fail");
            }
        });
        assertEquals("exit", exits.get(0));
    }

    /**
     * Sets the server's online limit to 0 and the chosen forced-logout type, then tracks online
     * time with GlobalConfig.minuteTime at 0. minuteTime is set back to 2 whether or not the wait
     * succeeds.
     */
    private void playPastTheLimit(String forceLogoutType) {
        server.settings.setProperty("online.limit", "0");
        server.settings.setProperty("online.forceLogoutType", forceLogoutType);
        startGame();
        init();
        login();
        GlobalConfig.minuteTime = 0;
        try {
            OnlineTimeTracker.getInstance().startTracking(game);
            // Either outcome ends the wait: a notice dialog showing, or an activity being started.
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    || shadowOf(game).peekNextStartedActivity() != null);
        } finally {
            GlobalConfig.minuteTime = 2;
        }
    }

    @Test
    public void theOnlineLimitLogsOutAfterTheNotice() {
        List<Object> logouts = new ArrayList<>();
        KLSDK.setUserListener(logouts::add);
        // Type 1 shows a notice with the force_msg view that DialogHelper fills. The test expects
        // that notice to close by itself and log the account out through the user listener.
        playPastTheLimit("1");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) notice.findViewById(GlobalConfig.getResourceId(game, "force_msg", "id")))
                .getText().toString().contains("上限"));
        await(() -> logouts.contains("logoutAccount"));
        assertFalse(notice.isShowing());
    }

    @Test
    public void theOnlineLimitAsksForRealNameOtherwise() {
        playPastTheLimit("0");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(KLRealnameActivity.class.getName(), intent.getComponent().getClassName());
        // Type 0 opens the real-name screen instead, with forceautonym 4. The default 1 means a
        // missing extra fails the check.
        assertEquals(4, intent.getIntExtra("forceautonym", 1));
    }

    @Test
    public void aFailedOnlineTimeReportIsSentAgain() {
        // fail.onlinetime 1 makes the server fail an online-time report. The setting reading 0
        // afterwards, together with the real-name screen opening, shows the report was sent again.
        server.settings.setProperty("fail.onlinetime", "1");
        playPastTheLimit("0");
        assertEquals("0", server.settings.getProperty("fail.onlinetime"));
        assertEquals(KLRealnameActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payRequestManagerChecksThenPays() {
        startGame();
        List<Integer> codes = new ArrayList<>();
        // The Handler records each message's what code. The test waits for 6 after the check, 8
        // after the first pay and 18 after paying again.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> codes.add(msg.what));
        PayRequestManager pay = PayRequestManager.getInstance();
        pay.init(game, APP_ID, APP_KEY, "r1", "60钻石", "u1", "6", "5", "", "p1", "B1", "钻石", "", "", "", "一服", "s1", "", handler);
        pay.checkConnection(null);
        await(() -> codes.contains(6));
        pay.requestPay(null);
        await(() -> codes.contains(8));
        // The second init changes only the eighth argument, from 5 to 1, and that alone must turn
        // the pay result into code 18.
        pay.init(game, APP_ID, APP_KEY, "r1", "60钻石", "u1", "6", "1", "", "p1", "B1", "钻石", "", "", "", "一服", "s1", "", handler);
        pay.requestPay(null);
        await(() -> codes.contains(18));
    }

    @Test
    public void aServerThatNeverAnswersEndsTheRequestWithAnErrorAfter30Seconds() throws Exception {
        // A loopback socket with backlog 1 that is never accepted. The connection is queued but no
        // reply ever comes, so the request must end through its own timeout.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            List<Object> answers = new ArrayList<>();
            HttpRequestTask request = new HttpRequestTask("http://localhost:" + silent.getLocalPort() + "/Api/Member/onlinetime",
                    into(answers), new HashMap<>(), APP_KEY);
            // Daemon so a hung request thread cannot keep the JVM alive. join allows 45 seconds,
            // leaving room beyond the 30-second limit in the test name.
            request.setDaemon(true);
            request.start();
            request.join(45000);
            // Exactly one answer, the integer 0, must arrive: a single error callback and no
            // success.
            assertEquals(Collections.singletonList(0), answers);
        }
    }
}
