package com.gartetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.gartetra.activity.KLRealnameActivity;
import com.gartetra.config.GlobalConfig;
import com.gartetra.model.LoginResponse;
import com.gartetra.network.netcore.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The real-name screen: checks the ID number, verifies with the server and shows the buttons of its mode. */
@RunWith(RobolectricTestRunner.class)
public class RealnameActivityTest extends SdkTestSupport {
    private final List<Object> results = new ArrayList<>();

    private KLRealnameActivity open(int mode, Object loginData) {
        KLRealnameActivity.startRealNameActivity(Robolectric.buildActivity(android.app.Activity.class).setup().get(),
                mode, results::add, loginData);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KLRealnameActivity.class).putExtra("forceautonym", mode);
        return Robolectric.buildActivity(KLRealnameActivity.class, intent).setup().get();
    }

    private static View view(KLRealnameActivity screen, String id) {
        return screen.findViewById(GlobalConfig.getResourceId(screen, id, "id"));
    }

    @Test
    public void aGoodIdNumberVerifiesTheLoggedInPlayer() {
        registerByPhone(RuntimeEnvironment.getApplication(), "13700000001", "pw");
        LoginResponse login = (LoginResponse) call(cb -> ApiClient.getInstance().requestLogin(RuntimeEnvironment.getApplication(),
                APP_ID, APP_KEY, "demo01", "13700000001", "pw", cb));
        GlobalConfig.userId = login.getUserId();
        KLRealnameActivity screen = open(1, login);
        ((EditText) view(screen, "name_edit")).setText("张三");
        ((EditText) view(screen, "id_edit")).setText("1101051949123100");
        view(screen, "verify_btn").performClick();
        assertEquals("请输入正确的身份证号！", ShadowToast.getTextOfLatestToast());

        ((EditText) view(screen, "id_edit")).setText("110105201501010033");
        view(screen, "verify_btn").performClick();
        await(() -> !results.isEmpty());
        assertEquals(login, results.get(0));
        assertEquals(1, GlobalConfig.forceLogoutType);
        assertEquals(1, GlobalConfig.payType);
        assertTrue(screen.isFinishing());
        assertTrue(server.account("13700000001").verified);
    }

    @Test
    public void eachModeShowsItsButton() {
        String[] buttons = {"next_btn", "backgame_btn", "exit_btn"};
        for (int mode = 1; mode <= 4; mode++) {
            KLRealnameActivity screen = open(mode, "data");
            for (int b = 0; b < buttons.length; b++) {
                assertEquals(buttons[b] + " in mode " + mode, b + 2 == mode ? View.VISIBLE : View.GONE,
                        view(screen, buttons[b]).getVisibility());
            }
        }
        KLRealnameActivity back = open(3, "data");
        view(back, "backgame_btn").performClick();
        assertEquals("backgame", results.get(0));
        assertTrue(back.isFinishing());
    }
}
