/*
 * Drives Google sign-in through one lazily created shared instance. init takes an Activity context
 * and the GoogleApiClient from GoogleApiService, and registers the connection callback. login
 * records the login type and launches the sign-in intent, signing out first when the client is
 * already connected for TYPE_LOGIN or TYPE_TEMP_LOGIN. The hosting activity must pass results to
 * onActivityResult, which keeps a sign-in result and connects the client. The callback then runs
 * connectOk, or on failure opens a resolution or error dialog under the same request code.
 * connectOk and getProfileInformation branch on loginType and report through the DataCache billing
 * callback.
 */
package com.cyrorel.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.cyrorel.BillingActivity;
import com.cyrorel.data.Account;
import com.cyrorel.data.AccountManager;
import com.cyrorel.data.BlackDialogAccount;
import com.cyrorel.data.DataCache;
import com.cyrorel.google.GoogleApiService;
import com.cyrorel.utils.LogUtil;

public class LoginGoogle {
	private static final String TAG = "@CyroRel."+LoginGoogle.class.getSimpleName();
	/**
	 * Values for loginType, read at every later step. Only TYPE_START, TYPE_TEMP_LOGIN and
	 * TYPE_AUTO_LOGIN get their own branches; TYPE_LOGIN and any other value take the defaults.
	 */
	public static final byte TYPE_START = 0;
	public static final byte TYPE_LOGIN = 1;
	public static final byte TYPE_AUTO_LOGIN = 2;
	public static final byte TYPE_TEMP_LOGIN = 3;
	
	/**
	 * Shared by the sign-in intent, the resolution and the error dialog, so all their results come
	 * back through the same branch of onActivityResult.
	 */
	private static final int RC_SIGN_IN = 9001;
	
	private static LoginGoogle instance;
	/**
	 * Created lazily on the first call, without synchronization.
	 */
	public static LoginGoogle getInstance() {
		if (instance == null) {
			instance = new LoginGoogle();
		}
		return instance;
	}
	private LoginGoogle() {}
	
	private int loginType;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Must be an Activity: getActivity casts it, and every intent launch and finish goes through
	 * that cast.
	 */
	private Context context;
	private Intent resultIntent;
	
	private Activity getActivity(){
		return (Activity)context;
	}
	
	public void init(Context context) {
		this.context = context;

		// With no client, the callback is not registered and login returns early, so no sign-in
		// ever starts.
		mGoogleApiClient = GoogleApiService.getGoogleApiClient();
		if(mGoogleApiClient == null){
			Log.d(TAG, "GoogleApiClient is null");
		}else{
			GoogleApiService.setCallback(callback);
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(requestCode="+requestCode+",resultCode="+resultCode+");");
		if(DataCache.getInstance().isSandbox){
			Log.d(TAG, "intent:"+data);
		}
		if (requestCode == RC_SIGN_IN) {
			if (resultCode == Activity.RESULT_OK) {
				// Kept so getProfileInformation can read the sign-in result after the client
				// connects; a resolution's or error dialog's result holds none and keeps the last.
				if (Auth.GoogleSignInApi.getSignInResultFromIntent(data) != null) {
					resultIntent = data;
				}
				connect();
			}else
			{
				// A cancelled or failed result ends the flow only for TYPE_START, which finishes
				// the activity and reports code 0 with "action.start". Other types do nothing
				// here.
				if(loginType == TYPE_START){
					getActivity().finish();
					int code = 0;
					String action = "action.start";
					DataCache.getInstance().importParams.billingCallback.onCallback(code, action, null);
				}
			}
		}
	}
	
	public void login(int type) {
		this.loginType = type;
		if(mGoogleApiClient == null){
			LogUtil.d(TAG, "GoogleApiClient is null,check your log,maybe server_client_id is null");
			return;
		}
		if(type == TYPE_LOGIN || type == TYPE_TEMP_LOGIN)
		{
			// For an explicit or temporary login on a connected client, the client signs out first
			// so the sign-in screen appears again. The intent is then launched from the sign-out
			// result.
			if(mGoogleApiClient.isConnected())
			{
				signOut();
			}
			else
			{
				Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
				getActivity().startActivityForResult(signInIntent, RC_SIGN_IN);
			}
		}
		else
		{
			Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
			getActivity().startActivityForResult(signInIntent, RC_SIGN_IN);
		}
	}
	
	private void signOut()
	{
		Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>(){

			@Override
			public void onResult(Status status) {
				Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
				getActivity().startActivityForResult(signInIntent, RC_SIGN_IN);
			}
		});
	}
	
	public void logout()
	{
		// Signs out without relaunching sign-in; the result is only logged.
		Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>(){
			@Override
			public void onResult(Status status) {
				LogUtil.e(TAG, "google signout");
			}
		});
	}
	
	private void connect()
	{
		// An already connected client is handled at once. Otherwise the outcome of the connect
		// arrives through the callback below.
		if(mGoogleApiClient.isConnected()){
			connectOk();
		}
		else
		{
			mGoogleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
		}
	}
	
	private GoogleApiService.Callback callback =  new GoogleApiService.Callback() {
		@Override
		public void onConnected(Bundle connectionHint) {
			connectOk();
		}
		@Override
		public void onConnectionFailed(ConnectionResult result) {
			// An automatic login that cannot connect drops the stored current account and forwards
			// to LoginMainPage without showing a dialog. This cast requires the context to be a
			// BillingActivity.
			if(loginType == TYPE_AUTO_LOGIN){
				AccountManager.clearCurrentAccount();
				((BillingActivity)getActivity()).forward(LoginMainPage.class);
			}
			else if(!result.hasResolution()){
				Log.d(TAG, "GooglePlayServices Error");
				Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(getActivity(),result.getErrorCode(),RC_SIGN_IN,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							if(getActivity().getClass().getName().equals(BillingActivity.class.getName()))
							{
								getActivity().finish();
							}
							int code = 0;
							String action = "action.start";
							DataCache.getInstance().importParams.billingCallback.onCallback(code, action, null);
						}
					});
				if(!getActivity().isFinishing())
				{
					dialog.show();
				}
			}else{
				try {
					Log.d(TAG, "open Google Login UI");
					// The resolution result returns to onActivityResult as RC_SIGN_IN, where
					// RESULT_OK connects again.
					result.startResolutionForResult(getActivity(), RC_SIGN_IN);
				} catch (IntentSender.SendIntentException e) {
					Log.e(TAG, "", e);
				}
			}
		}
	};
	
	private void connectOk()
	{
		// TYPE_START reports code 1 with "action.start", and TYPE_TEMP_LOGIN keeps the activity
		// open. The class-name checks match BillingActivity itself only, not a subclass.
		if(loginType == TYPE_START){
			if(getActivity().getClass().getName().equals(BillingActivity.class.getName()))
			{
				getActivity().finish();
			}
			int code = 1;
			String action = "action.start";
			DataCache.getInstance().importParams.billingCallback.onCallback(code, action, null);
		}
		else if(loginType == TYPE_TEMP_LOGIN){
			getProfileInformation();
		}
		else
		{
			if(getActivity().getClass().getName().equals(BillingActivity.class.getName()))
			{
				getActivity().finish();
			}
			getProfileInformation();
		}
	}

    private void getProfileInformation()
    {
    	// Reads the sign-in result kept in onActivityResult. An unsuccessful result reports
    	// nothing.
    	GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(resultIntent);
		if(googleSignInResult.isSuccess()) {
			GoogleSignInAccount acct = googleSignInResult.getSignInAccount(); // Получаем данные аккаунта
			String name = acct.getAccount().name;
			String email = acct.getEmail();
			String id = acct.getId();
			String idToken = acct.getIdToken();
			String log = "" +
					"AccountName:" + acct.getAccount().name + "\n" +
					"Email:" + email + "\n" +
					"Id:" + acct.getId() + "\n"
			;
			Log.d(TAG, log);
			// TYPE_TEMP_LOGIN passes "type.google", account name, id and ID token straight to the
			// callback without touching AccountManager or DataCache.
			if(loginType == TYPE_TEMP_LOGIN)
			{
				int code = 1;
				String action = "action.login";
				String[] args = new String[]{
						"type.google",
						name,
						id,
						idToken
					};
				DataCache.getInstance().importParams.billingCallback.onCallback(code, action, args);
			}
			else{
				// Other types make a new "type.google" Account current and keep the name, id and
				// token in a new BlackDialogAccount in DataCache. The callback arguments are then
				// read back from it, in the same order as the temporary branch.
				Account account = new Account();
				account.setType("type.google");
				AccountManager.setCurrentAccount(account);
				
				BlackDialogAccount accountBlack = new BlackDialogAccount();
				accountBlack.account = account;
				accountBlack.userName = name;
				accountBlack.userId = id;
				accountBlack.token = idToken;
				DataCache.getInstance().blackDialogAccount = accountBlack;
			
				Log.d(TAG,"login google success_onPostExecute,account_type:"+account.getType());
				int code = 1;
				String action = "action.login";
				String[] args = new String[]{
						DataCache.getInstance().blackDialogAccount.account.getType(),
						DataCache.getInstance().blackDialogAccount.userName,
						DataCache.getInstance().blackDialogAccount.userId,
						DataCache.getInstance().blackDialogAccount.token
					};
				// Reporting is skipped with a log line when importParams or its billingCallback is
				// null.
				if(DataCache.getInstance().importParams != null && DataCache.getInstance().importParams.billingCallback != null){
					DataCache.getInstance().importParams.billingCallback.onCallback(code, action, args);
				}else
				{
					Log.d(TAG,"importParams or billingCallback is null");
				}
			}
		}
    }
}
