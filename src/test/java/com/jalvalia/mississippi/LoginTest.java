/*
 * Drives the login flow from end to end. JniBridge.showLogin starts the SDK's BillingActivity,
 * which the tests build from that intent and click through by view names looked up with Res. Each
 * finished login is read back as the last "login" JSON sent to the native game. The tests cover
 * guest login, the stored-account page with its popup list, Google sign-in answered through the
 * picker result, failure with no network, logout, which login types are passed on, and the start
 * and temp Google flows. Accounts are set up in AccountManager before showLogin, because the page
 * shown depends on them.
 */
package com.jalvalia.mississippi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.BillingActivity;
import com.cyrorel.BillingCallback;
import com.cyrorel.BillingCallbackResult;
import com.cyrorel.data.Account;
import com.cyrorel.data.AccountManager;
import com.cyrorel.data.DataCache;
import com.cyrorel.login.LoginGoogle;
import com.cyrorel.util.Res;
import com.jalvalia.utilities.JniBridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends GameTestBase {
	private BillingActivity billing;

	/** The game asks for the login; the SDK's activity starts with its first page. */
	private void showLogin() {
		// Starts the game only once, so a second showLogin in the same test reuses the activity
		// and its state.
		if (activity == null) {
			start();
		}
		JniBridge.showLogin();
		idle();
		// The intent that showLogin started is used to build and set up the BillingActivity by
		// hand.
		billing = Robolectric.buildActivity(BillingActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	private View view(String name) {
		return billing.findViewById(Res.getViewId(name));
	}

	/**
	 * Every successful login must reach the game with cmd "login", channel "dny" and success true;
	 * the object is returned for further checks.
	 */
	private JSONObject lastLogin() throws Exception {
		JSONObject login = lastJsonToCpp();
		assertEquals("login", login.getString("cmd"));
		assertEquals("dny", login.getString("channel"));
		assertTrue(login.getBoolean("success"));
		return login;
	}

	/**
	 * Makes the account current through setAccount, which also adds it to the stored list that the
	 * change page and its popup show.
	 */
	private static Account account(String type, String name) {
		Account account = new Account();
		account.setType(type);
		account.setAccount(name);
		AccountManager.setAccount(account);
		return account;
	}

	/** Signs in with the account picker's answer for the sign-in intent that LoginGoogle started. */
	private void pickGoogleAccount(String name) {
		// Answers the sign-in intent that LoginGoogle started for a result with RESULT_OK and the
		// account name extra, as the picker returns it.
		Intent signIn = shadowOf(billing).getNextStartedActivityForResult().intent;
		shadowOf(billing).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME, name));
	}

	@Test
	public void guestLoginReachesTheGameAsLoginTypeZero() throws Exception {
		showLogin();
		// Guest login finishes the SDK activity and creates a type.random account, whose name
		// becomes the game's userName.
		view("login_main_button_guest").performClick();
		assertTrue(billing.isFinishing());
		Account guest = AccountManager.getCurrentAccount();
		assertEquals("type.random", guest.getType());
		JSONObject login = lastLogin();
		assertEquals(guest.getAccount(), login.getString("userName"));
		// userToken is itself JSON text. For a guest it holds loginType 0 and four agrs, with the
		// type first and then the account.
		JSONObject token = new JSONObject(login.getString("userToken"));
		assertEquals(0, token.getInt("loginType"));
		JSONArray agrs = token.getJSONArray("agrs");
		assertEquals(4, agrs.length());
		assertEquals("type.random", agrs.getString(0));
		assertEquals(guest.getAccount(), agrs.getString(1));
		assertTrue(logged("BillingService", "loginSuccess"));
	}

	@Test
	public void storedAccountsAreSwitchedDeletedAndLoggedIn() throws Exception {
		Account alice = account("type.common", "alice");
		Account guest = account("type.random", "g123");
		showLogin();
		TextView field = (TextView) view("login_change_text_account");
		// With stored accounts, the page opens on the change view, filled with the current
		// account, which is the last one set.
		assertEquals("g123", field.getText().toString());

		ImageView arrow = (ImageView) view("login_change_button_popup");
		// Opening the popup switches the arrow to popup2. Row 1 of the list is the guest, shown as
		// "Guest g123".
		arrow.performClick();
		assertEquals(Res.getDrawableId("popup2"), shadowOf(arrow.getDrawable()).getCreatedFromResId());
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View guestRow = list.getAdapter().getView(1, null, list);
		assertEquals("Guest g123", ((TextView) guestRow.findViewById(Res.getViewId("login_popup_text"))).getText().toString());

		// The row's button asks for confirmation and the arrow goes back to popup1. Confirming
		// deletes the guest, which was current, so the current account becomes null and the field
		// is emptied.
		guestRow.findViewById(Res.getViewId("login_popup_button")).performClick();
		assertEquals(Res.getDrawableId("popup1"), shadowOf(arrow.getDrawable()).getCreatedFromResId());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(AccountManager.getAccountList().getAll().contains(guest));
		assertNull(AccountManager.getCurrentAccount());
		assertEquals("", field.getText().toString());

		// Picking the remaining row fills the field, and the change button then logs in with that
		// same stored account object.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("alice", field.getText().toString());
		view("login_change_button").performClick();
		assertTrue(billing.isFinishing());
		assertSame(alice, AccountManager.getCurrentAccount());
		JSONArray agrs = new JSONObject(lastLogin().getString("userToken")).getJSONArray("agrs");
		assertEquals("type.common", agrs.getString(0));
		assertEquals("alice", agrs.getString(1));
	}

	@Test
	public void accountPageOtherLoginGoesBackAndClosingReportsAFailedLogin() throws Exception {
		// A stored Google account that is not current leaves the field empty. Pressing the change
		// button while it is empty does not finish the activity.
		account("type.google", "g@example.com");
		AccountManager.clearCurrentAccount();
		showLogin();
		TextView field = (TextView) view("login_change_text_account");
		assertEquals("", field.getText().toString());
		view("login_change_button").performClick();
		assertFalse(billing.isFinishing());

		View logo = view("login_button_version");
		// The version dialog appears only on the fourth click of the logo; three clicks are not
		// enough.
		for (int i = 0; i < 3; i++) {
			logo.performClick();
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		logo.performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("version: "));

		// "Other login" opens the main page, and back returns to the same change view object, not
		// a new one.
		view("login_change_button_other").performClick();
		assertNotNull(view("login_main_button_guest"));
		billing.onBackPressed();
		assertNull(view("login_main_button_guest"));
		assertSame(field, view("login_change_text_account"));
		// Closing the page finishes it and logs loginFail in BillingService, and nothing is sent
		// to the game.
		view("title_button_close").performClick();
		assertTrue(billing.isFinishing());
		assertTrue(logged("BillingService", "loginFail"));
		assertNull(lastJsonToCpp());
	}

	@Test
	public void googleLoginReachesTheGameAsLoginTypeOneAndThenLogsInByItself() throws Exception {
		showLogin();
		// Google login gives loginType 1 and a type.google current account. On the second
		// showLogin, the stored Google account signs in with no button click and needs only the
		// picker answer.
		view("login_main_button_google").performClick();
		pickGoogleAccount("player@example.com");
		assertTrue(billing.isFinishing());
		JSONObject login = lastLogin();
		assertEquals("player@example.com", login.getString("userName"));
		JSONObject token = new JSONObject(login.getString("userToken"));
		assertEquals(1, token.getInt("loginType"));
		assertEquals("type.google", token.getJSONArray("agrs").getString(0));
		assertEquals("type.google", AccountManager.getCurrentAccount().getType());

		showLogin();
		pickGoogleAccount("player@example.com");
		assertTrue(billing.isFinishing());
		assertEquals(1, new JSONObject(lastLogin().getString("userToken")).getInt("loginType"));
	}

	@Test
	public void failedGoogleConnectionFallsBackToTheMainPageOrEndsTheStart() throws Exception {
		// With no active network, signing in with the stored Google account fails: there is no
		// current account, and the main page is shown instead.
		account("type.google", "g@example.com");
		ConnectivityManager connectivity =
				(ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		showLogin();
		pickGoogleAccount("g@example.com");
		assertNull(AccountManager.getCurrentAccount());
		assertNotNull(view("login_main_button_guest"));

		// A second attempt from the main page leaves a dialog open, and cancelling that dialog
		// finishes the activity.
		view("login_main_button_google").performClick();
		pickGoogleAccount("g@example.com");
		assertFalse(billing.isFinishing());
		ShadowDialog.getLatestDialog().cancel();
		idle();
		assertTrue(billing.isFinishing());

		// The error's fix comes back under the sign-in's request code, with no sign-in result.
		AccountManager.getAccountList().getAll().clear();
		// With the stored list cleared, the main page opens. Once the network is back, a RESULT_OK
		// under RC_SIGN_IN with no data is enough to complete the login with the name picked
		// before.
		showLogin();
		view("login_main_button_google").performClick();
		pickGoogleAccount("g@example.com");
		shadowOf(connectivity).setActiveNetworkInfo(online);
		LoginGoogle.getInstance().onActivityResult((Integer) staticField(LoginGoogle.class, "RC_SIGN_IN"), Activity.RESULT_OK, null);
		assertEquals("g@example.com", lastLogin().getString("userName"));
	}

	@Test
	public void logoutClearsTheCurrentAccount() throws Exception {
		showLogin();
		view("login_main_button_google").performClick();
		pickGoogleAccount("player@example.com");
		// Logout through JniBridge, once the looper idles, clears the current account and signs
		// out of Google.
		JniBridge.showLogout();
		idle();
		assertNull(AccountManager.getCurrentAccount());
		assertTrue(logged("@CyroRel.LoginGoogle", "google signout"));
	}

	@Test
	public void onlyKnownLoginTypesReachTheGame() throws Exception {
		showLogin();
		// The game's registered callback is called directly. type.facebook maps to loginType 2,
		// with the second entry as userName and the third as nickName.
		BillingCallback game = DataCache.getInstance().importParams.billingCallback;
		game.onCallback(1, "action.login", new String[] {"type.facebook", "nick", "fb-id", "fb-token"});
		JSONObject login = lastLogin();
		assertEquals("nick", login.getString("userName"));
		assertEquals("fb-id", login.getString("nickName"));
		assertEquals(2, new JSONObject(login.getString("userToken")).getInt("loginType"));

		// An unknown type sends nothing, so the last login is still the Facebook one.
		game.onCallback(1, "action.login", new String[] {"type.other", "x", "y", "z"});
		assertEquals("nick", lastLogin().getString("userName"));
	}

	@Test
	public void googleStartAndTempFlowsReportWithoutStoringAnAccount() throws Exception {
		showLogin();
		final List<String> reports = new ArrayList<String>();
		// Replacing the callback with one that records the code, the action and the first two args
		// lets the Google flows be checked without the game.
		BillingCallback callback = new BillingCallback();
		BillingCallbackResult result = new BillingCallbackResult() {
			@Override
			public void onResult(int code, String action, String[] args) {
				reports.add(code + " " + action + (args == null ? "" : " " + args[0] + " " + args[1]));
			}
		};
		callback.addAction("action.start", result);
		callback.addAction("action.login", result);
		DataCache.getInstance().importParams.billingCallback = callback;

		// A temp login reports the account through action.login, but it stores no current account
		// and leaves the activity open.
		LoginGoogle.getInstance().login(LoginGoogle.TYPE_TEMP_LOGIN);
		pickGoogleAccount("temp@example.com");
		assertEquals("1 action.login type.google temp@example.com", reports.get(0));
		assertNull(AccountManager.getCurrentAccount());
		assertFalse(billing.isFinishing());

		LoginGoogle.getInstance().login(LoginGoogle.TYPE_START);
		Intent signIn = shadowOf(billing).getNextStartedActivityForResult().intent;
		// A cancelled start sign-in reports code 0 with no args. A successful one reports code 1,
		// also with no args.
		shadowOf(billing).receiveResult(signIn, Activity.RESULT_CANCELED, null);
		assertEquals("0 action.start", reports.get(1));

		LoginGoogle.getInstance().login(LoginGoogle.TYPE_START);
		pickGoogleAccount("temp@example.com");
		assertEquals("1 action.start", reports.get(2));
	}
}
