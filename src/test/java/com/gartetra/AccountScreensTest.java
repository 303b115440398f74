/*
 * Drives the register and password-reset activities under Robolectric. The tests find views by
 * resource name, type into them and click them, then wait with await for the toasts and finishes
 * that the server calls produce. The server field inherited from SdkTestSupport supplies the
 * verification codes it sent and the accounts it stored, so each test can check what actually
 * reached it. The phone-register test also checks that the login screen, resumed after
 * registration, reports the new account through KLSDK.apiListenerInfo.
 */
package com.gartetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.gartetra.activity.KLForgetpwdActivity;
import com.gartetra.activity.KLLoginActivity;
import com.gartetra.activity.KLRegisterActivity;
import com.gartetra.activity.KLUserinfoActivity;
import com.gartetra.common.KLSDK;
import com.gartetra.config.GlobalConfig;
import com.gartetra.model.LoginMessageinfo;
import com.gartetra.model.LoginResponse;
import com.gartetra.network.netcore.ApiClient;
import com.gartetra.othersdk.AdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The register and reset-password screens as a player uses them. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends SdkTestSupport {

    /**
     * Finds a view by its resource name, the same way the SDK screens look up their own views. The
     * result is cast to whatever view type the caller assigns it to.
     */
    private static <T extends View> T view(Activity screen, String id) {
        return screen.findViewById(GlobalConfig.getResourceId(screen, id, "id"));
    }

    private static void type(Activity screen, String id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    @Test
    public void phoneRegisterClosesAndTheLoginScreenLogsInWithThatAccount() {
        List<Object> results = new ArrayList<>();
        // Every result the screens report is collected here. loginResult later takes the login
        // message from this list.
        KLSDK.apiListenerInfo = results::add;
        ActivityController<KLLoginActivity> login = Robolectric.buildActivity(KLLoginActivity.class).setup();
        view(login.get(), "userreg_tv").performClick();
        // The click only records the intent, so the register screen is built from that intent by
        // hand below.
        Intent intent = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(KLRegisterActivity.class.getName(), intent.getComponent().getClassName());

        KLRegisterActivity register = Robolectric.buildActivity(KLRegisterActivity.class, intent).setup().get();
        type(register, "phone_edit", "1380000");
        view(register, "code_btn").performClick();
        // A seven-digit number is refused on the screen itself, so its toast is checked without
        // waiting.
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(register, "phone_edit", "13900000001");
        view(register, "code_btn").performClick();
        // The code request finishes asynchronously, hence await instead of a direct assert.
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Uses the code the server recorded for this number, so the test never depends on how
        // codes are generated.
        type(register, "code_edit", server.lastCode("13900000001"));
        type(register, "pwd_edit2", "newpass");
        view(register, "phonereg_btn").performClick();
        // Registration both finishes the screen and records the register type in AdUtils. Both are
        // awaited because either may happen last.
        await(() -> register.isFinishing() && AdUtils.getInstance().getUserRegisterType() != null);
        assertEquals("phoneReg", AdUtils.getInstance().getUserRegisterType());

        // The test expects the pause and resume alone to log the new account in, with that
        // account's userId as the uid.
        login.pause().resume();
        LoginMessageinfo info = loginResult(results);
        assertEquals("success", info.getResult());
        assertEquals(server.account("13900000001").userId, info.getUid());
    }

    @Test
    public void theAccountFormRefusesTwoPasswordsAndATakenName() {
        // A phone account is created first so that using this number as a user name later collides
        // with it.
        registerByPhone(RuntimeEnvironment.getApplication(), "13900000002", "pw");
        KLRegisterActivity register = Robolectric.buildActivity(KLRegisterActivity.class).setup().get();
        // Switches the form to name-and-password registration, whose panel must then be visible.
        view(register, "userreg_text").performClick();
        assertEquals(View.VISIBLE, view(register, "userreg_linear").getVisibility());
        type(register, "user_edit", "newplayer");
        type(register, "pwd_edit", "one");
        type(register, "pwd_edit3", "two");
        view(register, "userreg_btn").performClick();
        // Mismatched passwords are caught on the screen before any request is made.
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());

        type(register, "user_edit", "13900000002");
        type(register, "pwd_edit3", "one");
        // With matching passwords, the taken name goes to the server and is refused there. The
        // screen must stay open for another try.
        view(register, "userreg_btn").performClick();
        await(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        type(register, "user_edit", "newplayer");
        view(register, "userreg_btn").performClick();
        await(() -> register.isFinishing() && AdUtils.getInstance().getUserRegisterType() != null);
        assertEquals("userReg", AdUtils.getInstance().getUserRegisterType());
        // The server stored exactly the password typed in the form.
        assertEquals("one", server.account("newplayer").password);
    }

    @Test
    public void theProtocolLinkOpensTheWebPage() {
        KLRegisterActivity register = Robolectric.buildActivity(KLRegisterActivity.class).setup().get();
        // The protocol link opens the web screen with a url extra. Only its presence is checked,
        // not its value.
        view(register, "reg_protocol_text").performClick();
        Intent intent = shadowOf(register).getNextStartedActivity();
        assertEquals(KLUserinfoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("url"));
    }

    @Test
    public void resetPasswordLetsTheNewPasswordInAndNotTheOld() {
        registerByPhone(RuntimeEnvironment.getApplication(), "13900000003", "oldpass");
        KLForgetpwdActivity reset = Robolectric.buildActivity(KLForgetpwdActivity.class).setup().get();
        // Submitting with an empty phone field is refused with a toast before any request.
        view(reset, "submit_btn").performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(reset, "phone_edit", "13900000003");
        view(reset, "code_btn").performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code that surely differs from the real one: 111111 if the server's code is
        // 000000, otherwise 000000.
        type(reset, "code_edit", "000000".equals(server.lastCode("13900000003")) ? "111111" : "000000");
        type(reset, "pwd_edit", "newpass");
        view(reset, "submit_btn").performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, "code_edit", server.lastCode("13900000003"));
        view(reset, "submit_btn").performClick();
        // A successful reset closes the screen and shows the success toast.
        await(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // Logging in directly through ApiClient checks the password the server now holds, not the
        // screen's state. The old password must fail and the new one must succeed.
        LoginResponse old = (LoginResponse) call(cb -> ApiClient.getInstance().requestLogin(reset, APP_ID, APP_KEY, "demo01", "13900000003", "oldpass", cb));
        assertFalse(old.isSuccess());
        LoginResponse fresh = (LoginResponse) call(cb -> ApiClient.getInstance().requestLogin(reset, APP_ID, APP_KEY, "demo01", "13900000003", "newpass", cb));
        assertTrue(fresh.isSuccess());
    }
}
