/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here): a
 * page of BillingActivity: its layout, its views and the page manager.
 */
package com.cyrorel.page.abroad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyrorel.BillingActivity;

public abstract class AbstractDialogPage {
	private BillingActivity activity;
	private View view;

	public abstract int createLayoutId();

	public void attach(BillingActivity billingActivity) {
		activity = billingActivity;
	}

	public void onCreate(Bundle savedInstanceState) {
		view = LayoutInflater.from(activity).inflate(createLayoutId(), null);
		activity.setContentView(view);
	}

	public View getView() {
		return view;
	}

	public View findViewById(int id) {
		return view.findViewById(id);
	}

	public Activity getActivity() {
		return activity;
	}

	public Context getContext() {
		return activity;
	}

	public BillingActivity getPageManager() {
		return activity;
	}
}
