/*
 * Robolectric tests for PreLoginSwipeActivity and SignUpSwipeActivity. They check the page each
 * pager starts on, which dot is drawn with the active drawable, and whether the login/sign-up
 * overlay is inflated into the activity's frame. They also check that the pre-login pager wraps
 * past its ends and that every login or sign-up button starts LoginActivity or SignupActivity.
 * nextStarted() pops the recorded start after each click, so consecutive clicks are checked in
 * order. lit() tells an active dot from the others by the resource its background came from.
 */
package com.ralbetra;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralbetra.cognito.LoginActivity;
import com.ralbetra.cognito.SignupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static com.ralbetra.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pre-login swipe and the sign-up swipe: pages, page dots, and the way on to log in or sign up. */
@RunWith(RobolectricTestRunner.class)
public class SwipeScreensTest {
    /**
     * The shadow of this application records every activity the screens start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fails if the click started nothing, and consumes the intent so the next click's start is
     * read fresh.
     */
    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    /**
     * Compares the resource id the dot's background drawable was created from. This only works
     * while the activities set dot backgrounds from resources.
     */
    private static boolean lit(View dot) {
        return shadowOf(dot.getBackground()).getCreatedFromResId() == R.drawable.dot_new_active;
    }

    @Test
    public void preLoginPagesLeadToLogInAndSignUp() {
        PreLoginSwipeActivity swipe = Robolectric.buildActivity(PreLoginSwipeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The pre-login pager opens on index 1. Indexes 0 and 6 are the extra end positions that
        // the wrap-around test sends back to 5 and 1.
        assertEquals(1, swipe.viewPager.getCurrentItem());
        // On page 1 the login and sign-up buttons are part of the activity layout; on later pages
        // they come from the overlay inflated into frame.
        swipe.findViewById(R.id.Login_main).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        swipe.findViewById(R.id.Sign_main).performClick();
        assertEquals(SignupActivity.class.getName(), nextStarted());

        // Idling after the jump lets the page-change listener inflate the overlay before its
        // buttons are looked up.
        swipe.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        swipe.frame.findViewById(R.id.login_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        swipe.frame.findViewById(R.id.signup_button).performClick();
        assertEquals(SignupActivity.class.getName(), nextStarted());
    }

    @Test
    public void preLoginOverlayAndDotsFollowThePageAndTheEndsWrapAround() throws Exception {
        PreLoginSwipeActivity swipe = Robolectric.buildActivity(PreLoginSwipeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 shows no overlay, so the overlay's login button cannot be found in frame.
        assertNull(swipe.frame.findViewById(R.id.login_button));

        // Four dots serve pages 2 to 5. Dot d is lit exactly when d == page - 2; for example, page
        // 4 lights button3 (index 2) and no other.
        int[] dots = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
        for (int page = 2; page <= 5; page++) {
            swipe.viewPager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(swipe.frame.findViewById(R.id.login_button));
            for (int d = 0; d < dots.length; d++) {
                // The dots are looked up inside the view held in the activity's swipe field, not
                // in frame.
                assertEquals("page " + page + " dot " + d, d == page - 2, lit(swipe.swipe.findViewById(dots[d])));
            }
        }

        // Index 6 is past the last real page and is moved back to 1 later, so the test waits for
        // it. The overlay then disappears, as on a first visit to page 1.
        swipe.viewPager.setCurrentItem(6, false);
        waitFor(() -> swipe.viewPager.getCurrentItem() == 1);
        assertNull(swipe.frame.findViewById(R.id.login_button));
        // Index 0 wraps the other way to page 5, which keeps the overlay.
        swipe.viewPager.setCurrentItem(0, false);
        waitFor(() -> swipe.viewPager.getCurrentItem() == 5);
        assertNotNull(swipe.frame.findViewById(R.id.login_button));
    }

    @Test
    public void signUpSwipeLightsThePageDotAndLeadsToLogInAndSignUp() {
        SignUpSwipeActivity swipe = Robolectric.buildActivity(SignUpSwipeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-up pager has four pages and no wrap-around positions.
        assertEquals(4, swipe.viewPager.getAdapter().getCount());
        // The first dot is lit as soon as the screen is set up, before any swipe.
        assertTrue(lit(swipe.findViewById(R.id.button1)));
        swipe.viewPager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lit(swipe.findViewById(R.id.button4)));
        // Moving to the last page also turns the first dot off, so exactly one page's dot changes
        // state per move here.
        assertTrue(!lit(swipe.findViewById(R.id.button1)));

        // The sign-up screen's buttons are in the activity layout itself, not in an inflated
        // overlay.
        swipe.findViewById(R.id.login_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        swipe.findViewById(R.id.signup_button).performClick();
        assertEquals(SignupActivity.class.getName(), nextStarted());
    }
}
