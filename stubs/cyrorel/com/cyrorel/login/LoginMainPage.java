/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here): the
 * main login page, here with two buttons: Google sign-in, and Guest, which stores a new random
 * account and logs it in.
 */
package com.cyrorel.login;

import android.os.Bundle;
import android.view.View;

import com.cyrorel.data.Account;
import com.cyrorel.data.AccountManager;
import com.cyrorel.data.BlackDialogAccount;
import com.cyrorel.data.DataCache;
import com.cyrorel.page.abroad.AbstractDialogPage;
import com.cyrorel.page.abroad.BlackDialogPage;
import com.cyrorel.util.Res;

import java.util.UUID;

public class LoginMainPage extends AbstractDialogPage implements View.OnClickListener {
	private View buttonGoogle;

	public int createLayoutId() {
		return Res.getLayoutId("login_main_activity");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buttonGoogle = findViewById(Res.getViewId("login_main_button_google"));
		buttonGoogle.setOnClickListener(this);
		findViewById(Res.getViewId("login_main_button_guest")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(buttonGoogle)) {
			LoginGoogle.getInstance().login(LoginGoogle.TYPE_LOGIN);
		} else {
			Account account = new Account();
			account.setType("type.random");
			account.setAccount(UUID.randomUUID().toString().substring(0, 8));
			AccountManager.setAccount(account);
			DataCache.getInstance().blackDialogAccount = new BlackDialogAccount();
			DataCache.getInstance().blackDialogAccount.account = account;
			getPageManager().forward(BlackDialogPage.class);
		}
	}
}
