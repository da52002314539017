/*
 * Starts SplashActivity through its full Robolectric lifecycle and checks in one pass that the
 * splash image has a drawable, that Login is the next activity started, and that the splash is
 * finishing.
 */
package com.lb.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lb.sdk.utils.MResource;
import com.telnovo.warrior.mxtc.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void splashShowsItsImageThenOpensTheGamesLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The image view id is looked up by resource type and name through MResource.
        View image = splash.findViewById(MResource.getIdByName(splash, "id", "lb_splash_img"));
        assertNotNull(((android.widget.ImageView) image).getDrawable());
        assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
