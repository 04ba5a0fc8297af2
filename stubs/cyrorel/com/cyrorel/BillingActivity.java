/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here):
 * hosts the login pages and keeps their stack. The first page is the Google auto-login for a
 * current Google account, the account switch page when accounts are stored, else the main login
 * page. Each activity gets a Google client of its own, not yet connected.
 */
package com.cyrorel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrorel.data.Account;
import com.cyrorel.data.AccountManager;
import com.cyrorel.google.GoogleApiService;
import com.cyrorel.login.LoginChangePage;
import com.cyrorel.login.LoginGoogle;
import com.cyrorel.login.LoginMainPage;
import com.cyrorel.page.abroad.AbstractDialogPage;
import com.cyrorel.util.Res;

import java.util.LinkedList;

public class BillingActivity extends Activity {
	private final LinkedList<AbstractDialogPage> pages = new LinkedList<AbstractDialogPage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Res.init(this);
		GoogleApiService.init(this);
		LoginGoogle.getInstance().init(this);
		Account account = AccountManager.getCurrentAccount();
		if (account != null && account.getType().equals("type.google")) {
			LoginGoogle.getInstance().login(LoginGoogle.TYPE_AUTO_LOGIN);
		} else if (AccountManager.getAccountList().length() != 0) {
			forward(LoginChangePage.class);
		} else {
			forward(LoginMainPage.class);
		}
	}

	public void forward(Class<? extends AbstractDialogPage> pageClass) {
		AbstractDialogPage page;
		try {
			page = pageClass.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		pages.push(page);
		page.attach(this);
		page.onCreate(null);
	}

	/** Drops every page under the current one, so Back has nothing to return to. */
	public void clearAllPageStack() {
		while (pages.size() > 1) {
			pages.removeLast();
		}
	}

	@Override
	public void onBackPressed() {
		pages.poll();
		if (pages.isEmpty()) {
			finish();
		} else {
			setContentView(pages.peek().getView());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LoginGoogle.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
