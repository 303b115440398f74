/*
 * Drives KLLoginActivity under Robolectric against the test server. Tests register or save
 * accounts where needed, open the screen through an ActivityController, type and click, then read
 * what the screen reported to KLSDK.apiListenerInfo, which the @Before hook points at results.
 * Besides login itself, the tests cover the floating user-centre icon, the saved-account popup,
 * the password eye and quick registration writing its credentials to external storage. They also
 * cover the real-name step and accounts read back from, or deleted from, lx/data/account.dat in
 * the app's files directory.
 */
package com.gartetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gartetra.activity.KLLoginActivity;
import com.gartetra.activity.KLRealnameActivity;
import com.gartetra.activity.KLUserinfoActivity;
import com.gartetra.common.KLSDK;
import com.gartetra.config.GlobalConfig;
import com.gartetra.model.LoginMessageinfo;
import com.gartetra.othersdk.AdUtils;
import com.gartetra.utils.AccountStore;
import com.gartetra.utils.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

/** The login screen as a player uses it, against the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends SdkTestSupport {
    private final List<Object> results = new ArrayList<>();
    private ActivityController<KLLoginActivity> controller;
    private KLLoginActivity screen;

    @Before
    public void listen() {
        // Runs before each test so every screen result is collected. The listener is static, so
        // this also replaces whatever an earlier test set.
        KLSDK.apiListenerInfo = results::add;
    }

    private void open() {
        controller = Robolectric.buildActivity(KLLoginActivity.class).setup();
        screen = controller.get();
    }

    private <T extends View> T view(String id) {
        return screen.findViewById(GlobalConfig.getResourceId(screen, id, "id"));
    }

    private void type(String account, String password) {
        ((EditText) view("user_edit")).setText(account);
        ((EditText) view("edit_pwd")).setText(password);
    }

    /**
     * Advances the main looper's clock by two seconds. Tests call it between clicks that must each
     * take effect on their own.
     */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void loginWithTheRightPasswordLogsTheGameInAndCloses() {
        registerByPhone(RuntimeEnvironment.getApplication(), "13800000001", "secret1");
        open();
        type("13800000001", "secret1");
        view("login_btn").performClick();
        // On the login-screen path the uid is the account's userId and the game token is its
        // token.
        LoginMessageinfo info = loginResult(results);
        assertEquals("success", info.getResult());
        SdkServer.Account account = server.account("13800000001");
        assertEquals(account.userId, info.getUid());
        assertEquals(account.token, info.getGametoken());
        assertTrue(screen.isFinishing());
        // A successful login saves the account name as account_1 in the lx_account_file_name
        // store.
        assertEquals("13800000001", new AccountStore(screen).getString("lx_account_file_name", "account_1"));

        // floatView is a private static of DeviceInfo, read by reflection. After login it is
        // attached to a window, and its click opens the web screen with GlobalConfig.userCenterUrl
        // as the url.
        ImageView floatView = ReflectionHelpers.getStaticField(DeviceInfo.class, "floatView");
        assertTrue(floatView.isAttachedToWindow());
        floatView.performClick();
        Intent userCenter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KLUserinfoActivity.class.getName(), userCenter.getComponent().getClassName());
        assertEquals(GlobalConfig.userCenterUrl, userCenter.getStringExtra("url"));
        assertTrue(userCenter.getStringExtra("url").startsWith("https://user.gamesdk.example/center"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        registerByPhone(RuntimeEnvironment.getApplication(), "13800000002", "secret2");
        open();
        type("", "x");
        view("login_btn").performClick();
        // An empty account is refused with a toast before any request is made.
        assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
        later();
        type("13800000002", "");
        view("login_btn").performClick();
        assertEquals("密码不为空！", ShadowToast.getTextOfLatestToast());
        later();
        type("13800000002", "wrong");
        view("login_btn").performClick();
        // A wrong password still reports a fail result to the game, then shows the server's error
        // toast. The button is enabled again and the screen stays open.
        assertEquals("fail", loginResult(results).getResult());
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(view("login_btn").isEnabled());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void savedAccountsFillTheFieldsAndTheListPicksOne() {
        AccountStore store = new AccountStore(RuntimeEnvironment.getApplication());
        store.saveAccount("alice", "pa", "1");
        store.saveAccount("bob", "pb", "2");
        // Saving alice again replaces her password rather than adding an entry: the list holds 2
        // items, alice at 0 and bob at 1, and the fields show pa2.
        store.saveAccount("alice", "pa2", "1");
        open();
        assertEquals("alice", ((EditText) view("user_edit")).getText().toString());
        assertEquals("pa2", ((EditText) view("edit_pwd")).getText().toString());

        view("userlist_img").performClick();
        await(() -> popup() != null && popup().isShowing());
        ListView list = popup().getContentView().findViewById(GlobalConfig.getResourceId(screen, "poplist", "id"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("bob", list.getAdapter().getItem(1));
        // Picking position 1 fills in bob's name and password and closes the popup.
        list.performItemClick(null, 1, 1);
        assertEquals("bob", ((EditText) view("user_edit")).getText().toString());
        assertEquals("pb", ((EditText) view("edit_pwd")).getText().toString());
        assertFalse(popup().isShowing());
    }

    private PopupWindow popup() {
        // userListPopup is a private field of the activity, read by reflection. The test waits for
        // it to exist and show after the list icon is clicked.
        return ReflectionHelpers.getField(screen, "userListPopup");
    }

    @Test
    public void theEyeShowsAndHidesThePassword() {
        open();
        EditText pwd = view("edit_pwd");
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        view("pwdshow_img").performClick();
        // The eye swaps the masking transformation for a plain one and back. later sits between
        // the two clicks.
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        later();
        view("pwdshow_img").performClick();
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void quickRegisterLogsInANewAccountAndKeepsItsCredentials() throws Exception {
        open();
        view("quickreg_tv").performClick();
        // Quick register needs no typing: it creates a server account and reports a successful
        // login at once.
        assertEquals("success", loginResult(results).getResult());
        SdkServer.Account account = server.account(GlobalConfig.loginAccount);
        // The new name and password are written as plain text to lx/<name>.txt on external
        // storage; the test checks that both appear in it.
        File saved = new File(Environment.getExternalStorageDirectory(), "lx/" + account.name + ".txt");
        String text = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
        assertTrue(text.contains(account.name) && text.contains(account.password));
        await(() -> AdUtils.getInstance().getUserRegisterType() != null);
        assertEquals("fastReg", AdUtils.getInstance().getUserRegisterType());
    }

    @Test
    public void aPlayerWhoMustVerifyIsLoggedInAfterTheRealNameScreen() {
        // realname.mode 2 makes login open the real-name screen with forceautonym 2 and report no
        // login result yet.
        server.settings.setProperty("realname.mode", "2");
        registerByPhone(RuntimeEnvironment.getApplication(), "13800000003", "secret3");
        open();
        type("13800000003", "secret3");
        view("login_btn").performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(KLRealnameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("forceautonym", 1));
        assertFalse(results.stream().anyMatch(r -> r instanceof LoginMessageinfo));

        // Submitting a name and ID number on the real-name screen completes the login and marks
        // the account verified on the server.
        KLRealnameActivity realname = Robolectric.buildActivity(KLRealnameActivity.class, intent).setup().get();
        ((EditText) realname.findViewById(GlobalConfig.getResourceId(realname, "name_edit", "id"))).setText("张三");
        ((EditText) realname.findViewById(GlobalConfig.getResourceId(realname, "id_edit", "id"))).setText("11010519491231002X");
        realname.findViewById(GlobalConfig.getResourceId(realname, "verify_btn", "id")).performClick();
        assertEquals("success", loginResult(results).getResult());
        assertTrue(server.account("13800000003").verified);
    }

    @Test
    public void accountsSavedToStorageAreReadBackWhenTheScreensOwnStoreIsEmpty() {
        AccountStore store = new AccountStore(RuntimeEnvironment.getApplication());
        store.saveAccount("carol", "pc", "3");
        store.saveAccount("dave", "pd", "4");
        // saveUserToSd writes lx/data/account.dat in the app's files directory and nothing on
        // external storage.
        KLSDK.saveUserToSd(RuntimeEnvironment.getApplication());
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "lx/data/account.dat").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "lx/data/account.dat").exists());
        // Clearing the screen's preferences leaves the file as the only copy. Opening the screen
        // must fill in dave and restore both accounts into the store, dave as account_1 and carol
        // as account_2.
        RuntimeEnvironment.getApplication().getSharedPreferences("lx_account_file_name", 0).edit().clear().commit();
        open();
        assertEquals("dave", ((EditText) view("user_edit")).getText().toString());
        assertEquals("pd", ((EditText) view("edit_pwd")).getText().toString());
        assertEquals("dave", store.getString("lx_account_file_name", "account_1"));
        assertEquals("carol", store.getString("lx_account_file_name", "account_2"));
    }

    @Test
    public void anAccountFileThatDoesNotDecodeIsDeletedWhenTheScreenOpens() throws Exception {
        File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lx/data/account.dat");
        data.getParentFile().mkdirs();
        // Opening the screen must delete a file that fails to decode and leave the account field
        // empty.
        Files.write(data.toPath(), "1000001 ".getBytes("UTF-8")); // the text "A", which is not Base64
        open();
        assertFalse(data.exists());
        assertEquals("", ((EditText) view("user_edit")).getText().toString());
    }
}
