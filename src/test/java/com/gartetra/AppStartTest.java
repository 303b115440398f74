/*
 * Checks three things. The running application is KLApplication and has registered itself with
 * AppHelper. AppConfig returns the expected app id and key for it. The login screen's layout
 * contains every view id the screen looks up by name.
 */
package com.gartetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gartetra.activity.KLLoginActivity;
import com.gartetra.common.KLApplication;
import com.gartetra.config.GlobalConfig;
import com.gartetra.utils.AppHelper;
import com.valnonix.sdk.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndLoginScreenFindsItsViews() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof KLApplication);
        // AppHelper must hold the very same Application object, not another instance.
        assertSame(app, AppHelper.getInstance().getApplication());
        // These must equal what the test application is configured with; a change there means
        // changing these expectations.
        assertEquals("2882303761517000001", AppConfig.getAppId(app));
        assertEquals("5551700000001", AppConfig.getAppKey(app));

        KLLoginActivity login = Robolectric.buildActivity(KLLoginActivity.class).setup().get();
        for (String id : new String[]{"linear", "user_relative", "user_edit", "edit_pwd", "login_btn", "quickreg_tv",
                "userreg_tv", "forgetpwd_tv", "userlist_img", "pwdshow_img"}) {
            // A missing id fails with that id as the assertion message, so the first absent view
            // is named directly.
            assertNotNull(id, login.findViewById(GlobalConfig.getResourceId(login, id, "id")));
        }
    }
}
