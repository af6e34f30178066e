package com.valvaza;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a user would: the backend stand-in comes up, the launcher activity starts in
 * Robolectric with the activities it opens; the screen's texts are printed and saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.startApp();
		System.out.println("=== " + Host.current.getClass().getSimpleName() + "\n" + Host.screen(Host.current));
		// The decor view is the root of the window, so the image holds the whole window and not
		// only the activity's content view.
		Host.savePng(Host.current.getWindow().getDecorView(), new File("target/start.png"));
		System.out.println("=== screen saved as target/start.png");
	}
}
