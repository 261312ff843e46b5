package com.lannomex.owner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host would: the launcher activity named by the manifest, then the screen it
 * opens, printing that screen's class and visible texts. Its name keeps it out of the default test
 * run; the README gives the command that runs it.
 */
public class StartApp extends AppTestSupport {

    @Test
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app, launcher.activityInfo.name);
        Activity first = startIntent(main);
        System.out.println("Started " + first.getClass().getName());
        waitUntil("the next screen", () -> shadowOf(first).peekNextStartedActivity() != null);
        Activity screen = next(first);
        long end = System.currentTimeMillis() + 2000;
        waitUntil("its data", () -> System.currentTimeMillis() > end);
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println(texts(screen.getWindow().getDecorView()));
    }
}
