package com.lansabex.intervaltimer;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the app as the Android host would, prints the texts on
 * screen and saves target/screenshot.png. Kept out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        Activity activity = host.launch();
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + activity.getComponentName().getClassName());
        System.out.println(AppHost.visibleTexts(root));
        System.out.println("Screenshot: " + AppHost.screenshot(root, "screenshot").getAbsolutePath());
    }
}
