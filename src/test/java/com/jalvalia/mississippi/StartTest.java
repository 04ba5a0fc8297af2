/*
 * Checks what starting the game activity sets up. After start() and idle(), it expects the
 * following: the activity is the task root and the game object's context; the keep-screen-on flag
 * is set; one Cocos2dx GL view is both the first content child and JniBridge's stored view; that
 * view's EGL config chooser asks for particular channel sizes; the channel, the TalkingData
 * context and the billing game id are set; and the phone permission was requested. Private fields
 * are read by reflection through the base class's field and staticField helpers.
 */
package com.jalvalia.mississippi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jalvalia.utilities.JniBridge;
import com.jalvalia.utilities.UtilitiesTalkingData;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class StartTest extends GameTestBase {
	@Test
	public void startsAsTaskRootWithTheGlViewAndTheChannelsSdk() throws Exception {
		start();
		idle();
		assertTrue(activity.isTaskRoot());
		assertSame(activity, mississippi.getContext());
		// The bit test is nonzero only when FLAG_KEEP_SCREEN_ON (0x80) is set among the window
		// flags.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		assertSame(view, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertSame(view, staticField(JniBridge.class, "mGLSurfaceView"));
		// The chooser's fields are looked up on its runtime class, so the six names must exist on
		// whatever chooser the view was given.
		Object chooser = field(GLSurfaceView.class, "mEGLConfigChooser").get(view);
		StringBuilder sizes = new StringBuilder();
		for (String size : new String[] {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"}) {
			sizes.append(field(chooser.getClass(), size).get(chooser)).append(' ');
		}
		// The values are appended in loop order, red, green, blue, alpha, depth, stencil, each
		// followed by a space, which explains the trailing space: 5-6-5 colour, no alpha, 16-bit
		// depth, 8-bit stencil.
		assertEquals("5 6 5 0 16 8 ", sizes.toString());
		// With no game.channel system property, the expected channel is "dny".
		assertTrue(logged("libgame", "getChannelID: " + System.getProperty("game.channel", "dny")));
		// This only logs the bridge's class; nothing is asserted, though a null mBridge would
		// throw here.
		Log.d("StartTest", "bridge " + staticField(JniBridge.class, "mBridge").getClass().getSimpleName());
		assertSame(activity, staticField(UtilitiesTalkingData.class, "mContext"));
		// The billing stub's setGameId logs "game id " followed by its argument, so this shows it
		// was called with YOUR_GAME_ID.
		assertTrue(logged("BillingService", "game id YOUR_GAME_ID"));
		assertEquals("android.permission.READ_PHONE_STATE",
				shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
	}
}
