/*
 * Shows a page for switching between stored accounts. onCreate wires the buttons and preselects
 * the manager's current account when its type is "type.common" or "type.random". Tapping the arrow
 * builds a dropdown PopupWindow listing AccountManager's stored accounts once, then shows it.
 * Choosing a row sets selectAccount, and each row's own button asks whether to delete that
 * account. Logging in makes the selection the manager's account, stores it in a new
 * BlackDialogAccount in DataCache, forwards to BlackDialogPage and clears the page stack. The
 * popup rows, the data list and the manager's account list are all read by the same index, so row
 * positions map to accounts.
 */
package com.cyrorel.login;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cyrorel.data.Account;
import com.cyrorel.data.AccountManager;
import com.cyrorel.data.BlackDialogAccount;
import com.cyrorel.data.DataCache;
import com.cyrorel.page.abroad.AbstractDialogPage;
import com.cyrorel.page.abroad.BlackDialogPage;
import com.cyrorel.page.view.MyAlertDialog;
import com.cyrorel.util.Res;
import com.cyrorel.utils.AlertUtil;
import com.cyrorel.utils.ResUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginChangePage extends AbstractDialogPage implements View.OnClickListener, AdapterView.OnItemClickListener {


	
	public int createLayoutId(){
		 return Res.getLayoutId("login_change_activity");
	}
	

	/**
	 * Set once the popup has been built, so later taps on the arrow reuse the same PopupWindow and
	 * adapter. It stays false while the account list is empty.
	 */
	private boolean isCreate;
	
	private View buttonClose;
	private ImageView buttonVersion;
	/**
	 * Counts taps on the logo. Taps 1 to 3 raise it to 3, and the 4th tap resets it to 0 and shows
	 * the version alert.
	 */
	private int buttonVersionClickCount;
	private View layoutAccount;
	private TextView textAccount;
	private ImageView buttonPopup;
	private View buttonLogin;
	private View buttonLoginOther;
	
	private int pwidth;
	private PopupWindow popupWindow;
	private ListView listView;
	
	
	/**
	 * One map per stored account, in the manager's list order, with the single key "account"
	 * holding the row text. Rows are removed here in step with account deletions.
	 */
	private List<Map<String, String>> data;
	private SimpleAdapter adapter;
	
	/**
	 * Account the login button will activate. It is null until onCreate preselects one or a row is
	 * chosen, and it is reset to null when the shown account is deleted.
	 */
	private Account selectAccount;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		buttonClose = findViewById(Res.getViewId("title_button_close"));
		buttonClose.setOnClickListener(this);
		buttonVersion = (ImageView) findViewById(Res.getViewId("login_button_version"));
		buttonVersion.setImageResource(getDrawableId("logo"));
		buttonVersion.setOnClickListener(this);

		layoutAccount = findViewById(Res.getViewId("login_change_layout_account"));
		textAccount = (TextView) findViewById(Res.getViewId("login_change_text_account"));
		buttonPopup = (ImageView) findViewById(Res.getViewId("login_change_button_popup"));
		buttonPopup.setOnClickListener(this);
		buttonLogin = findViewById(Res.getViewId("login_change_button"));
		buttonLogin.setOnClickListener(this);
		buttonLoginOther = findViewById(Res.getViewId("login_change_button_other"));
		buttonLoginOther.setOnClickListener(this);
		
		// Only a current account of type "type.common" or "type.random" is preselected. Any other
		// type leaves the text empty and selectAccount null, so login does nothing until a row is
		// chosen.
		Account account = AccountManager.getCurrentAccount();
		if(account != null){
			String type = account.getType();
			if(type.equals("type.common")||type.equals("type.random")){
				textAccount.setText(AccountManager.getCurrentAccount().getAccount());
				selectAccount = account;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.equals(buttonClose)) {
			// Finishes the activity and reports code 0 with "action.login" and no arguments
			// through the billing callback held in DataCache.
			getActivity().finish();
			int code = 0;
			String action = "action.login";
			DataCache.getInstance().importParams.billingCallback.onCallback(code, action, null);
		}
		else if (v.equals(buttonVersion)) {
			if (buttonVersionClickCount < 3) {
				buttonVersionClickCount++;
			} else {
				buttonVersionClickCount = 0;
				AlertUtil.show(getContext(), "version: 2017.12.25");	
			}
		}
		else if (v.equals(buttonPopup)) {
			// initPopupWindow builds the popup only on its first call with a non-empty list, and
			// showPopup checks the list again, so with no stored accounts the tap does nothing.
			initPopupWindow();
			showPopup();
		}
		else if (v.equals(buttonLogin)) {
			// A tap with nothing selected is ignored. The selected account is stored in DataCache
			// before the forward, and the stack is cleared after it.
			if(selectAccount != null){
				AccountManager.setAccount(selectAccount);
				DataCache.getInstance().blackDialogAccount = new BlackDialogAccount();
				DataCache.getInstance().blackDialogAccount.account = selectAccount;
				
				getPageManager().forward(BlackDialogPage.class);
				getPageManager().clearAllPageStack();
			}
		} 
		else if (v.equals(buttonLoginOther)) {
			getPageManager().forward(LoginMainPage.class);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismissPopup();
		// position indexes the manager's list directly. This lines up with the popup rows because
		// initDatas builds them in the same order and deletions remove from both.
		Account userInfo = AccountManager.getAccountList().getAll().get(position);
		textAccount.setText(userInfo.getAccount());
		selectAccount = userInfo;
	}

	
	private void showPopup() {
		// Showing the popup swaps the arrow to "popup2". The dismiss listener set in
		// initPopupWindow restores "popup1".
		if (AccountManager.getAccountList().length() != 0) {
			popupWindow.showAsDropDown(layoutAccount);
			buttonPopup.setImageResource(Res.getDrawableId("popup2"));
		}
	}
	
	private void dismissPopup() {
		popupWindow.dismiss();
	}
	
	private void initDatas() {
		data = new ArrayList<Map<String, String>>();
		for (Account account : AccountManager.getAccountList().getAll()) {
			Map<String, String> map = new HashMap<String, String>();
			if (account.getType().equals("type.random")) {
				// Random accounts get the localized random-account label and a space in front; for
				// example, account "abc" shows as that label, a space, then "abc".
				map.put("account", Res.getString("login_text_random_account") +" "+ account.getAccount());
			} else {
				map.put("account", account.getAccount());
			}
			data.add(map);
		}
	}
	
	private void initPopupWindow() {
		// Runs its body once. Later calls keep the first popup, adapter and data as they were.
		if (AccountManager.getAccountList().length() != 0 && !isCreate) {
			isCreate = true;
			
			initDatas();
			
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View view = inflater.inflate(Res.getLayoutId("login_popup_layout"), null);
			listView = (ListView) view.findViewById(Res.getViewId("login_popup_listview"));
			listView.setOnItemClickListener(this);
			
			// Read on the first tap, after the account row has been laid out, so the popup matches
			// the row's width.
			pwidth = layoutAccount.getWidth();
			popupWindow = new PopupWindow(view, pwidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// Outside-touchable plus a background drawable lets a tap outside the popup dismiss
			// it, which triggers the listener below.
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					buttonPopup.setImageResource(Res.getDrawableId("popup1"));
				}
			});

			int resource = Res.getLayoutId("login_popup_item");
			String[] from = new String[] {"account"};
			int[] to = new int[] {Res.getViewId("login_popup_text")};
			// Binds each map's "account" value to the row's text view.
			adapter = new PopupAdapter(getContext(), data, resource, from, to);
			listView.setAdapter(adapter);
		}
	}
	
	private int getDrawableId(String resName){
		String prefix = Res.getPrefix();
		return ResUtil.getDrawableId(prefix + resName);
	}
	
	/**
	 * SimpleAdapter that also gives each row's delete button a confirm-and-remove handler.
	 */
	private class PopupAdapter extends SimpleAdapter {
		public PopupAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
			super(context, data, resource, from, to);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			
			View button = view.findViewById(Res.getViewId("login_popup_button"));
			// A new listener is attached on every getView, so a recycled row's button acts on the
			// position it currently shows.
			button.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					dismissPopup();

					MyAlertDialog dialog = new MyAlertDialog(getContext());
					dialog.setMessage(Res.getString("login_alert_text_message"));
					dialog.setNegativeButton(Res.getString("login_alert_text_cancel"), null);
					
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// On confirm, removes the account at this row's position from the
							// manager, then clears the manager's current account if it has the
							// same account string.
							Account userInfo = AccountManager.getAccountList().getAll().get(position);
							AccountManager.removeAccount(userInfo);
							
							if (AccountManager.getCurrentAccount() != null 
								&& userInfo.getAccount().equals(AccountManager.getCurrentAccount().getAccount())) {
								AccountManager.clearCurrentAccount();
							}
							// Matches on the plain account string that textAccount holds, without
							// the random label. A deleted selection therefore empties the field
							// and disables login.
							if (userInfo.getAccount().equals(textAccount.getText().toString())) {
								textAccount.setText("");
								selectAccount = null;
							}
							
							// Removing the same position from data keeps the rows aligned with the
							// manager's list for later clicks.
							data.remove(position);
							adapter.notifyDataSetChanged();
						}
					};
					dialog.setPositiveButton(Res.getString("login_alert_text_delete"), listener);
					dialog.show();
				}
			});
			
			return view;
		}
	}
}
