/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here): logs
 * DataCache's blackDialogAccount in: it gets a user id for its name and a new session, the game
 * hears code 1 on action.login, then BillingActivity finishes.
 */
package com.cyrorel.page.abroad;

import android.os.Bundle;
import android.widget.TextView;

import com.cyrorel.data.BlackDialogAccount;
import com.cyrorel.data.DataCache;
import com.cyrorel.util.Res;

import java.util.UUID;

public class BlackDialogPage extends AbstractDialogPage {
	public int createLayoutId() {
		return Res.getLayoutId("black_dialog_activity");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BlackDialogAccount black = DataCache.getInstance().blackDialogAccount;
		String name = black.account.getAccount();
		((TextView) findViewById(Res.getViewId("black_dialog_text"))).setText(name);
		black.userId = UUID.nameUUIDFromBytes(name.getBytes()).toString();
		black.token = UUID.randomUUID().toString();
		String[] args = new String[] {black.account.getType(), name, black.userId, black.token};
		DataCache.getInstance().importParams.billingCallback.onCallback(1, "action.login", args);
		getActivity().finish();
	}
}
