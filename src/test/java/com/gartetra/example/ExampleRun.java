package com.gartetra.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.gartetra.SdkTestSupport;
import com.gartetra.config.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.Arrays;

import sdkserver.SdkServer;

/**
 * Not a test: starts the app under Robolectric as Android would and lets ExampleGameActivity print its results.
 * mvn -B -q test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        SdkServer server = SdkServer.start();
        // Robolectric has created KLApplication from the manifest; start the launcher activity as Android does
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // the permission dialog: the player allows what the launcher asked for
        ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        launcher.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]); // all PERMISSION_GRANTED
        System.out.println("launcher: " + launch.getComponent().getClassName() + " granted " + Arrays.toString(asked.requestedPermissions));

        // the launcher opens its mainAct after 2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent game = shadowOf(launcher).getNextStartedActivity();
        System.out.println("launcher: opened " + game.getComponent().getClassName());
        Robolectric.buildActivity(Class.forName(game.getComponent().getClassName()).asSubclass(Activity.class), game).setup();

        // run the main looper while the SDK's HTTP threads answer, until the SDK's exit kills the process
        SdkTestSupport.await(() -> ShadowProcess.wasKilled(Process.myPid()));

        // the role report has no answer to the game: show what the SDK server stand-in kept
        SdkServer.Account player = server.account(GlobalConfig.loginAccount);
        SdkTestSupport.await(() -> player.role != null);
        System.out.println("server: role of " + player.name + " kept " + player.role);
    }
}
