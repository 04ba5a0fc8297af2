/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here):
 * login opens the SDK's pages, logout signs a Google account out, orders get a new id, payments
 * answer unpaid (only test code sets the private flag paid), and the settings are kept and logged.
 */
package com.cyrorel;

import android.content.Context;
import android.content.Intent;

import com.cyrorel.data.Account;
import com.cyrorel.data.AccountManager;
import com.cyrorel.data.DataCache;
import com.cyrorel.login.LoginGoogle;
import com.cyrorel.utils.LogUtil;

import java.util.UUID;

public class BillingService {
	private static final String TAG = "BillingService";
	private static boolean paid = false;
	private static BillingVersion version;
	private static BillingLanguage language;
	private static String gameId;
	private static String serverId;
	private static String accountId;

	public static void setSandBox(boolean sandbox) {
		DataCache.getInstance().isSandbox = sandbox;
		LogUtil.d(TAG, "sandbox " + sandbox);
	}

	public static void setVersion(BillingVersion billingVersion) {
		version = billingVersion;
		LogUtil.d(TAG, "version " + version);
	}

	public static void setLanguage(BillingLanguage billingLanguage) {
		language = billingLanguage;
		LogUtil.d(TAG, "language " + language);
	}

	public static void setGameId(String id) {
		gameId = id;
		LogUtil.d(TAG, "game id " + gameId);
	}

	public static void setServerId(String id) {
		serverId = id;
		LogUtil.d(TAG, "server id " + serverId);
	}

	public static void setAccountId(Context context, String id) {
		accountId = id;
		LogUtil.d(TAG, "account id " + accountId);
	}

	public static void login(Context context, String uid, BillingCallback callback) {
		DataCache.getInstance().importParams = new DataCache.ImportParams();
		DataCache.getInstance().importParams.billingCallback = callback;
		context.startActivity(new Intent(context, BillingActivity.class));
	}

	public static void logout(Context context) {
		Account account = AccountManager.getCurrentAccount();
		if (account != null && account.getType().equals("type.google")) {
			LoginGoogle.getInstance().logout();
		}
		AccountManager.clearCurrentAccount();
		LogUtil.d(TAG, "logout");
	}

	public static void loginSuccess(Context context) {
		LogUtil.d(TAG, "loginSuccess");
	}

	public static void loginFail(Context context) {
		LogUtil.d(TAG, "loginFail");
	}

	public static void createOrderAbroad(Context context, String platform, String productId, String price,
			String productName, String productType, String extra, String notifyUrl, BillingCallback callback) {
		String orderId = platform + "-" + UUID.randomUUID();
		LogUtil.d(TAG, "order " + orderId + " game " + gameId + " server " + serverId + " account " + accountId
				+ " product " + productId + " " + productName + " " + productType + " " + price);
		callback.onCallback(1, "action.create.order", new String[] {orderId});
	}

	public static void paymentAbroad(Context context, String orderId, BillingCallback callback) {
		LogUtil.d(TAG, "payment " + orderId + (paid ? " paid" : " unpaid"));
		callback.onCallback(paid ? 1 : 0, "action.payment", new String[] {orderId});
	}

	public static void imprestSnailCoin(Context context, BillingCallback callback) {
		LogUtil.d(TAG, "imprestSnailCoin");
	}

	public static void userCenterFloatViewDestory(Context context) {
		LogUtil.d(TAG, "userCenterFloatViewDestory");
	}
}
