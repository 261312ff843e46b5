/*
 * Checks where the splash screen sends the user: to the landing page when nobody is logged in, and
 * to Home after a login.
 */
package com.lannomex.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lannomex.owner.Activity.Home;
import com.lannomex.owner.Activity.LandingPage;

import org.junit.Test;

public class SplashTest extends AppTestSupport {

    /**
     * Waits for the splash screen to start its next activity and requires that the splash itself
     * is finishing. It then takes the started intent off the queue.
     */
    private Intent waitForNext(Splash splash) {
        waitUntil("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensLandingPageWhenNobodyIsLoggedIn() {
        Intent next = waitForNext(start(Splash.class));
        assertEquals(LandingPage.class.getName(), next.getComponent().getClassName());
        // The landing page intent carries the extra "exit" set to "2".
        assertEquals("2", next.getStringExtra("exit"));
    }

    @Test
    public void opensHomeWhenLoggedIn() {
        logIn("1", "1");
        Intent next = waitForNext(start(Splash.class));
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
    }
}
