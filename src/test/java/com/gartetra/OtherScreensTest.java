package com.gartetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetra.activity.KLPermissonActivity;
import com.gartetra.activity.KLUserinfoActivity;
import com.gartetra.adapter.PayTypeAdapter;
import com.gartetra.config.GlobalConfig;
import com.gartetra.model.PayType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/** The permission launcher, the user-centre page and the pay-type list. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void theLauncherAsksForItsPermissionsThenOpensTheGame() {
        KLPermissonActivity launcher = Robolectric.buildActivity(KLPermissonActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(10230, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_COARSE_LOCATION")));

        launcher.onRequestPermissionsResult(10230, request.requestedPermissions, new int[request.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.gartetra.example.ExampleGameActivity", intent.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void theUserCentrePageLoadsItsUrl() {
        Intent intent = new Intent().putExtra("url", "https://user.gamesdk.example/center?uid=1");
        KLUserinfoActivity page = Robolectric.buildActivity(KLUserinfoActivity.class, intent).setup().get();
        WebView web = page.findViewById(GlobalConfig.getResourceId(page, "webview", "id"));
        assertEquals("https://user.gamesdk.example/center?uid=1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void eachPayTypeRowHasItsNameAndTheIconOfItsChannel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayTypeAdapter adapter = new PayTypeAdapter(activity, Arrays.asList(new PayType("支付宝", "alipayh5"),
                new PayType("微信", "wechat"), new PayType("储值卡", "deposit"), new PayType("信用卡", "credit"),
                new PayType("其它", "other")));
        String[] names = {"支付宝", "微信", "储值卡", "信用卡", "其它"};
        String[] icons = {"lx_type_alipay", "lx_type_wechat", "lx_type_deposit", "lx_type_credit", "lx_float"};
        FrameLayout parent = new FrameLayout(activity);
        for (int i = 0; i < icons.length; i++) {
            View row = adapter.getView(i, null, parent);
            TextView name = row.findViewById(GlobalConfig.getResourceId(activity, "klpayname", "id"));
            ImageView icon = row.findViewById(GlobalConfig.getResourceId(activity, "klpayimage", "id"));
            assertEquals(names[i], name.getText().toString());
            assertEquals(GlobalConfig.getResourceId(activity, icons[i], "drawable"), shadowOf(icon.getBackground()).getCreatedFromResId());
        }
    }
}
