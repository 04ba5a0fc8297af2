/*
 * Tests how the game activity asks for the READ_PHONE_STATE permission and handles the answer.
 * answer() starts the activity, checks that the request was made, then hands the result back
 * itself, as the system would. A permission already granted is not requested. A granted answer
 * shows a toast and no dialog. A denied answer shows a toast and a WARNING dialog: its negative
 * button opens the app's settings and then exits, and its positive button exits without starting
 * anything. clickToExit turns each exit into a caught exception so it can be asserted.
 */
package com.jalvalia.mississippi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PermissionTest extends GameTestBase {
	/**
	 * Serves both as the expected request and as the permissions list handed back with the answer.
	 */
	private static final String[] PHONE = {"android.permission.READ_PHONE_STATE"};

	private void answer(int result) {
		start();
		assertEquals(PHONE[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		// The answer goes straight to the activity with request code 100 and a single result that
		// matches PHONE's single entry.
		activity.onRequestPermissionsResult(100, PHONE, new int[] {result});
	}

	/** Clicks a button of the WARNING dialog, which ends the process: here the exit is stopped and seen. */
	@SuppressWarnings("removal")
	private static void clickToExit(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The empty checkPermission lets every other check pass, including removing this manager
		// again in the finally block; only checkExit throws.
		SecurityManager noExit = new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		};
		System.setSecurityManager(noExit);
		try {
			dialog.getButton(button).performClick();
			idle();
			// Reached only if the click and idle() return normally, that is, if nothing tried to
			// exit; fail's AssertionError is not a SecurityException, so the catch lets it
			// through.
			fail("the process did not end");
		} catch (SecurityException e) {
			// Status 0 is required: an exit with any other status fails here.
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Runs even when an assertion fails, so later tests do not inherit a manager that
			// blocks exits.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void aGrantedPermissionIsNotAskedFor() {
		// Granted before start(), so the activity's check finds the permission already held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
		start();
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void aGrantedAnswerIsThanked() {
		answer(PackageManager.PERMISSION_GRANTED);
		assertEquals("Request authorization successful", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aDeniedAnswerWarnsAndOpensTheSettingsOrExits() {
		answer(PackageManager.PERMISSION_DENIED);
		assertEquals("Failed to request authorization", ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("WARNING", shadowOf(dialog).getTitle().toString());
		// Not cancelable, so only the two buttons can leave the dialog.
		assertFalse(shadowOf(dialog).isCancelable());

		// Empties the queue of started activities so that the next read shows only what the
		// negative button starts.
		shadowOf(activity).getNextStartedActivity();
		clickToExit(DialogInterface.BUTTON_NEGATIVE);
		// The settings intent is recorded even though the exit was stopped, so it is started
		// before the exit call.
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		assertEquals("package:com.jalvalia.mississippi", settings.getDataString());

		clickToExit(DialogInterface.BUTTON_POSITIVE);
		// Nothing new is queued after the earlier read, so the positive button exits without
		// opening the settings.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
