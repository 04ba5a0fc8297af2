/*
 * Android game activity that hosts the Cocos2d-x GL view, loads the native libraries and acts as
 * the NativeBridge through which native game code asks for login, payment and analytics work.
 * Native requests arrive through initSDK, showLogin, showLogout, showPay, setGameInfo and
 * jsonFromCpp. Many of them hand a Runnable to JniBridge.runOnMainThread, where the BillingService
 * and AppsFlyerLib calls are made. Callbacks build a ResultData that is returned through
 * JniBridge.jsonToCpp or onJsonToCpp. Instance fields carry state between paths: the login
 * callback sets mLoginChannel, which account_snail later reads, and the recharge_snail order
 * callback sets mOrderInfo, which showPay later reads. An order must therefore be created before
 * payment starts.
 */
package com.jalvalia.mississippi;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.jalvalia.utilities.JniBridge;
import com.jalvalia.utilities.NativeBridge;
import com.jalvalia.utilities.ResultData;
import com.jalvalia.utilities.UtilitiesTalkingData;
import com.cyrorel.BillingCallback;
import com.cyrorel.BillingCallbackResult;
import com.cyrorel.BillingLanguage;
import com.cyrorel.BillingService;
import com.cyrorel.BillingVersion;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mississippi extends Cocos2dxActivity implements NativeBridge {
	
	static {
		// Runs once when the class is initialized, before any instance exists, so both libraries
		// are loaded before onCreate or any native-facing method can run.
		System.loadLibrary("fmodex");
		System.loadLibrary("game");
	}
	
	/**
	 * Holds the task-root instance of this activity and is set only in onCreate when isTaskRoot is
	 * true. getContext returns it, and every BillingService call in this class goes through it, so
	 * it is null until a task-root onCreate has run.
	 */
	public static Context STATIC_REF = null;
	
	private String mUin;
	private boolean mIsInitSDK = false;
	/**
	 * Channel tag copied into every login and pay ResultData sent to native code.
	 */
	private String mChannelID = "dny";
	/**
	 * Order id from the latest successful action.create.order callback, which showPay hands to
	 * paymentAbroad; it stays empty until such a callback has run.
	 */
	private String mOrderInfo = "";
	/**
	 * Set to Snail, Facebook or Google by a successful login. It is still empty if account_snail
	 * arrives first, and the registration value then starts with the bare separator.
	 */
	private String mLoginChannel = "";
	/**
	 * Last account id received through the account_snail command, stored on the calling thread
	 * before the runnable is queued.
	 */
	private String mSnailAccount = "";
	private TextView resultText;
	
	/**
	 * Only the task-root instance stores itself in STATIC_REF, keeps the screen on and registers
	 * with JniBridge; any other instance skips all of that but still runs the permission check.
	 * super.onCreate runs first so the base activity has built its view before
	 * Cocos2dxGLSurfaceView.getInstance is read.
	 */
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTaskRoot()) {
            STATIC_REF = this;
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // lib layer
            JniBridge.init(this);
            JniBridge.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
        }
        checkPermission();
    }

    /**
     * Builds the GL surface with an RGB565 colour buffer, no alpha, a 16-bit depth buffer and an
     * 8-bit stencil buffer. The six arguments are the red, green, blue, alpha, depth and stencil
     * sizes in bits.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    /**
     * Returns the static task-root instance, which is not necessarily the instance this is called
     * on. Callbacks use it so they always reach the registered activity.
     */
    public static Context getContext(){
        return STATIC_REF;
    }

    /**
     * Requests READ_PHONE_STATE under request code 100 only when it is not already granted. The
     * answer comes back through onRequestPermissionsResult, which PermissionGen routes to the
     * methods annotated with code 100. If the permission is already held, neither handler runs.
     */
    public void checkPermission(){
        if(ContextCompat.checkSelfPermission(this,"android.permission.READ_PHONE_STATE")!= PackageManager.PERMISSION_GRANTED){
            PermissionGen.needPermission(this,100, "android.permission.READ_PHONE_STATE" );
        }
    }

    /**
     * Starts AppsFlyer tracking with the conversion listener, then applies the BillingService
     * settings through static setters: sandbox off, Google billing version, default language and
     * the game id. In the shown code it is reached only through the runnable queued by initSDK.
     */
    public void initSnailSDK(){
        AppsFlyerLib.getInstance().setImeiData("");
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", getConversionListener(),getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this.getApplication());

        BillingService service = new BillingService();
        BillingService.setSandBox(false);
        BillingService.setVersion(BillingVersion.GOOGLE);
        BillingService.setLanguage(BillingLanguage.DEFAULT);
        BillingService.setGameId("YOUR_GAME_ID");
    }

    /**
     * Called by PermissionGen when request 100 is granted, and only shows a toast.
     */
    @PermissionSuccess(requestCode = 100)
    private void doCallPhoneSuccess(){
        Toast.makeText(this, "Request authorization successful", Toast.LENGTH_LONG).show();
    }

    /**
     * Called by PermissionGen when request 100 is refused. setCancelable(false) keeps the dialog
     * from being dismissed, so the user must pick Exit, which ends the process, or Add Permission,
     * which opens the app's settings and then also ends the process. Either way the game stops,
     * and checkPermission asks again on the next launch.
     */
    @PermissionFail(requestCode = 100)
    private void doCallPhoneError(){
        Toast.makeText(this,"Failed to request authorization",Toast.LENGTH_LONG).show();

        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setTitle("WARNING");
        builder.setMessage("No game can be played without this permission！");

        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                System.exit(0);
            }});

        builder.setNegativeButton("Add Permission", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                Intent intent = new Intent();

                // The settings screen starts in a new task, apart from the game's task, which
                // System.exit ends right after startActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // API 9 and up have the standard application-details settings action, addressed by
                // a package: URI for this app. On API 8 and below, the older InstalledAppDetails
                // activity is named by class, and the package is passed as an extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

                    intent.setData(Uri.fromParts("package", getPackageName(), null));

                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {

                    intent.setAction(Intent.ACTION_VIEW);

                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");

                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());

                }

                startActivity(intent);
                System.exit(0);
            }

        });

        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    /**
     * All four callbacks have empty bodies, so conversion and attribution data passed to them
     * reaches no other code.
     */
    private AppsFlyerConversionListener getConversionListener () {
        return new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map) {

            }
            @Override
            public void onInstallConversionFailure(String s) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {

            }
        };
    }

	/**
	 * Called by native code through NativeBridge. UtilitiesTalkingData.init runs directly on the
	 * calling thread, while the AppsFlyer and billing setup is handed to JniBridge.runOnMainThread
	 * instead.
	 */
	@Override
	public void initSDK() {
		UtilitiesTalkingData.init(this);
		JniBridge.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                initSnailSDK();
            }
        });
	}

	/**
	 * Opens the BillingService login with a callback registered for action.login. On code 1,
	 * result[0] selects the branch, and every branch reads result[1] to result[3], so a successful
	 * result needs at least four entries. A successful result with any other type sends nothing to
	 * native code. A non-1 code reports loginFail and also sends nothing to native code.
	 */
	@Override
	public void showLogin() {
        JniBridge.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                BillingCallback callback = new BillingCallback();
                callback.addAction("action.login",new BillingCallbackResult() {
                    @Override
                    public void onResult(int code, String action, String[] result) {

                        if ("action.login".equals(action)) {
                            if(code == 1){
                                String type = result[0];
                                // Account-style logins (common, random, random.old, mobile) share
                                // this branch and send loginType 0. Facebook sends 2 and Google
                                // sends 1.
                                if(type.equals("type.common")||type.equals("type.random")||
                                        type.equals("type.random.old")||type.equals("type.mobile")){
                                    String account = result[1];
                                    String uuid = result[2];
                                    String session = result[3];
                                    // mLoginChannel is later joined with the account id to build the
                                    // one-time registration event in the account_snail handler.
                                    mLoginChannel = "Snail";
                                    // For account logins, the account string fills both the user
                                    // name and the nick name.
                                    ResultData data = new ResultData();
                                    data.setUserName(account);
                                    data.setNickName(account);
                                    // userToken carries a JSON string: loginType plus every result
                                    // entry, in order, under the key agrs. A four-entry result
                                    // therefore gives loginType 0 and agrs holding type.common,
                                    // the account, the uuid and the session. The two puts are in
                                    // separate try blocks, so a failure while building agrs still
                                    // leaves loginType in place.
                                    JSONObject serviceData = new JSONObject();
                                    try {
                                        serviceData.put("loginType", 0);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        JSONArray agrs = new JSONArray();
                                        for (String str : result) {
                                            agrs.put(str);
                                        }
                                        serviceData.put("agrs", agrs);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    data.setUserToken(serviceData.toString());
                                    data.setResultCommand("login");
                                    data.setChannelID(mChannelID);
                                    data.setSuccess(true);
                                    JniBridge.jsonToCpp(data.toString());
                                    BillingService.loginSuccess(getContext());
                                }else if(type.equals("type.facebook")){
                                    String nickName = result[1];
                                    String userId = result[2];
                                    String accessToken = result[3];
                                    mLoginChannel = "Facebook";
                                    // The ResultData user name gets result[1], the nick name, and
                                    // its nick name field gets result[2], the user id.
                                    ResultData data = new ResultData();
                                    data.setUserName(nickName);
                                    data.setNickName(userId);
                                    JSONObject serviceData = new JSONObject();
                                    try {
                                        serviceData.put("loginType", 2);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        JSONArray agrs = new JSONArray();
                                        for (String str : result) {
                                            agrs.put(str);
                                        }
                                        serviceData.put("agrs", agrs);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    data.setUserToken(serviceData.toString());
                                    data.setResultCommand("login");
                                    data.setChannelID(mChannelID);
                                    data.setSuccess(true);
                                    JniBridge.jsonToCpp(data.toString());
                                    BillingService.loginSuccess(getContext());
                                }else if(type.equals("type.google")){
                                    String nickName = result[1];
                                    String userId = result[2];
                                    String accessToken = result[3];
                                    mLoginChannel = "Google";
                                    ResultData data = new ResultData();
                                    // Same field placement as the Facebook branch: result[1] goes
                                    // to the user name and result[2] goes to the nick name.
                                    data.setUserName(nickName);
                                    data.setNickName(userId);
                                    JSONObject serviceData = new JSONObject();
                                    try {
                                        serviceData.put("loginType", 1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        JSONArray agrs = new JSONArray();
                                        for (String str : result) {
                                            agrs.put(str);
                                        }
                                        serviceData.put("agrs", agrs);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    data.setUserToken(serviceData.toString());
                                    data.setResultCommand("login");
                                    data.setChannelID(mChannelID);
                                    data.setSuccess(true);
                                    JniBridge.jsonToCpp(data.toString());
                                    BillingService.loginSuccess(getContext());
                                }

                            }else {
                                BillingService.loginFail(getContext());
                            }
                        }

                    }
                });
                // Passes null as the second argument, with the callback holding the single
                // action.login handler.
                BillingService.login(getContext(), null, callback);
            }
        });
	}

	@Override
	public void showLogout() {
        // Only asks BillingService to log out. No ResultData goes back to native code, and
        // mLoginChannel keeps its last value.
        JniBridge.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BillingService.logout(getContext());
            }
        });
	}

	/**
	 * Parses the request on the calling thread before anything is queued. If a listed key is
	 * missing, getString throws JSONException, which is printed, and nothing is queued. If count
	 * or price is not a number, parseInt or parseFloat throws NumberFormatException, which this
	 * method does not catch. The payment itself starts with mOrderInfo, so recharge_snail must
	 * have produced an order beforehand.
	 */
	@Override
	public void showPay(String data) {
        JSONObject object;
        try {
            object = new JSONObject(data);
            final String serverId = object.getString("rid");
            final String receipt = object.getString("ext");
            String itemName = object.getString("goodsName");
            String itemNum = object.getString("count");
            final String price = object.getString("price");
            final String id = object.getString("id");
            final Integer num = Integer.parseInt(itemNum);
            final Float money = Float.parseFloat(price);

            JniBridge.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    BillingCallback callback = new BillingCallback();
                    callback.addAction("action.payment",new BillingCallbackResult() {
                        @Override
                        public void onResult(int code, String action, String[] result) {
                            // On code 1, two AppsFlyer events go out before native code is told.
                            // af_purchase carries the price string as af_revenue, and purchase
                            // carries sales_ plus the request id, so id 12 gives sales_12. Any
                            // other code sends a pay ResultData with success false.
                            if ("action.payment".equals(action)) {
                                if(code == 1){
                                    Map<String, Object> eventValue = new HashMap<String, Object>();
                                    eventValue.put("af_revenue", price);
                                    AppsFlyerLib.getInstance().trackEvent(getContext(), "af_purchase", eventValue);

                                    Map<String, Object> eventValue2 =new HashMap<String, Object>();
                                    eventValue2.put("purchase", "sales_" + id);
                                    AppsFlyerLib.getInstance().trackEvent(getContext(), "purchase", eventValue2);

                                    ResultData data = new ResultData();
                                    data.setResultCommand("pay");
                                    data.setChannelID(mChannelID);
                                    data.setSuccess(true);
                                    JniBridge.onJsonToCpp(data.toString());
                                }else {
                                    ResultData data = new ResultData();
                                    data.setResultCommand("pay");
                                    data.setChannelID(mChannelID);
                                    data.setSuccess(false);
                                    JniBridge.onJsonToCpp(data.toString());
                                }
                            }
                        }
                    });
                    BillingService.paymentAbroad(getContext(), mOrderInfo, callback);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

	@Override
	public void setGameInfo(String data) {
        // Reads role fields from the JSON. getBoolean and getString throw if any listed key is
        // missing, which ends the method at the catch with a printed trace. roleCreateTime is
        // optional and is read only when present.
        JSONObject object;
        try {
            object = new JSONObject(data);
            Boolean isCreatePlayer = object.getBoolean("isCreatePlayer");
            String serverID = object.getString("serverID");
            String serverName = object.getString("serverName");
            String playerName = object.getString("playerName");
            String playerId  = object.getString("accountID");
            String coinAmount  = object.getString("gold");
            String vipLevel = object.getString("vipLv");
            String playerLevel  = object.getString("lv");
            String legionName  = object.getString("legionName");
            String legionId  = object.getString("legionID");
            String gender  = object.getString("gender");
            String combatValue  = object.getString("combat");
            String legionRoleId = object.getString("legionRoleID");
            String legionRoleName  = object.getString("legionRoleName");
            String professionId  = object.getString("professionID");
            String profession  = object.getString("profession");
            String friendList  = object.getString("friendList");
            if (object.has("roleCreateTime")) {
                String roleCreateTime  = object.getString("roleCreateTime");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

	@Override
	public void getToken() {

	}

	@Override
	public void gameNotify(String data) {

	}

	/**
	 * Entry point for native commands sent as JSON with a cmd key. For cmd Dot, the func key
	 * selects a branch, and unmatched names fall through to dispatchDotCommand, so a new func must
	 * be added before the final else to be handled here. For cmd setGameInfo, the param object is
	 * turned back into a string and parsed again by setGameInfo. Any other cmd is ignored. A
	 * missing key throws JSONException, and the whole command is dropped.
	 */
	@Override
	public void jsonFromCpp(String data) {
		JSONObject jsonData;
		
		try {
			jsonData = new JSONObject(data);
			String cmd = jsonData.getString("cmd");
            if (cmd.equals("Dot")) {
                final String func = jsonData.getString("func");
                if (func.equals("quick_showExit")) {
                    JniBridge.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                } else if (func.equals("antaddiction")) {
                    // Parameters are read before the runnable is queued, so a missing params or p1
                    // key drops the command on the calling thread.
                    JSONObject params = jsonData.getJSONObject("params");
                    String content = params.getString("p1");
                    JniBridge.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                } else if (func.equals("recharge_snail")) {
                    // All five product fields are read before queuing, so a missing one drops the
                    // request on this thread. The order callback stores result[0] in mOrderInfo
                    // for the next showPay and also sends it to native code as a snail_recharge
                    // message. A failed order result sends nothing.
                    JSONObject params = jsonData.getJSONObject("params");
                    JSONObject p1 = params.getJSONObject("p1");
                    final String price = p1.getString("productPrice");
					final String productId = p1.getString("productId");
                    final String productName = p1.getString("productName");
                    final String productType = p1.getString("productType");
                    final String payType = p1.getString("payType");
                    JniBridge.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            BillingCallback callback = new BillingCallback();
                            callback.addAction("action.create.order",new BillingCallbackResult() {
                                @Override
                                public void onResult(int code, String action, String[] result) {
                                    if ("action.create.order".equals(action)) {
                                        if(code == 1){
                                            String orderID = result[0];
                                            mOrderInfo = orderID;
                                            ResultData data = new ResultData();
                                            data.setResultCommand("snail_recharge");
                                            data.setMessage(orderID);
                                            JniBridge.onJsonToCpp(data.toString());
                                        }
                                    }
                                }
                            });
                            // payType snail creates the order with 300, and any other payType uses
                            // 100. Both paths set the Google billing version again just before
                            // creating the order.
                            if(payType.equals("snail")){
                                BillingService.setVersion(BillingVersion.GOOGLE);
										BillingService.createOrderAbroad(getContext(), "300", productId,
												price,productName, productType, null, null, callback);
                            }else {
                                BillingService.setVersion(BillingVersion.GOOGLE);
										BillingService.createOrderAbroad(getContext(), "100", productId,
												price,productName, productType, null, null, callback);
                            }
                        }
                    });

                } else if (func.equals("loading_res_end")) {
                    JniBridge.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                } else if (func.equals("update_end")) {
                    JniBridge.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else if (func.equals("create_role")) {
                    JSONObject params = jsonData.getJSONObject("params");
                    String message = params.getString("p1");
                    JniBridge.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else if (func.equals("sid_snail")) {
                    // Passes p1 through to BillingService as the server id.
                    JSONObject params = jsonData.getJSONObject("params");
                    final String sid = params.getString("p1");
                    JniBridge.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            BillingService.setServerId(sid);
                        }
                    });
                } else if (func.equals("account_snail")) {
                    // The SNAIL_MARKET flag isRegistration makes af_complete_registration fire at
                    // most once for as long as the stored preferences last. Its method value is
                    // mLoginChannel, a bar, then the account, so a Google login with account 12345
                    // gives Google|12345. commit writes the flag before the event is sent. Login
                    // is tracked on every call.
                    JSONObject params = jsonData.getJSONObject("params");
                    final String account = params.getString("p1");
                    mSnailAccount = account;
                    JniBridge.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            BillingService.setAccountId(getContext(), account);
                            SharedPreferences preferences = getSharedPreferences("SNAIL_MARKET", Context.MODE_PRIVATE);
                            Boolean isRegistration = preferences.getBoolean("isRegistration",false);
                            if(isRegistration == false){
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("isRegistration", true);
                                editor.commit();

                                Map<String, Object> eventValue = new HashMap<String, Object>();
                                eventValue.put("af_registration_method",mLoginChannel + "|" +account);
                                AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "af_complete_registration", eventValue);

                            }
                            AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "Login", null);
                        }
                    });
                } else if (func.equals("snail_third_pay")) {
                    // Unlike its neighbours, this branch calls BillingService directly on the
                    // calling thread, with null as the second argument.
                    BillingService.imprestSnailCoin(getContext(),null);
                } else if (func.equals("vgp_levelup")) {
                    // Only levels 4, 10, 15 and 21 produce events, and level 4 is reported as
                    // tutorialcompletion. Other levels do nothing. No flag is stored, so the same
                    // level sent twice is tracked twice.
                    JSONObject params = jsonData.getJSONObject("params");
                    final int level = params.getInt("p1");
                    JniBridge.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (level == 4) {
                                AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "tutorialcompletion", null);
                            } else if (level == 10) {
                                AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "level10", null);
                            } else if (level == 15) {
                                AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "level15", null);
                            } else if (level == 21) {
                                AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "level21", null);
                            }
                        }
                    });
                } else if (func.equals("vipUp")) {
                    // Keeps the highest VIP level seen in SNAIL_MARKET under isVip, starting from
                    // 0. A higher level is saved and sent as VIP with af_level; an equal or lower
                    // one sends VIP with no values. For example, with 2 stored, receiving 3 saves
                    // 3 and sends af_level 3, and receiving 3 again sends VIP with no values.
                    JSONObject params = jsonData.getJSONObject("params");
                    final int viplevel = params.getInt("p1");
                    JniBridge.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences preferences = getSharedPreferences("SNAIL_MARKET", Context.MODE_PRIVATE);
                            int isVip = preferences.getInt("isVip",0);
                            if(viplevel > isVip){
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt("isVip", viplevel);
                                editor.commit();

                                Map<String, Object> eventValue = new HashMap<String, Object>();
                                eventValue.put("af_level",viplevel);
                                AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "VIP", eventValue);
                            }else{
                                AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "VIP", null);
                            }
                        }
                    });
                } else {
                    dispatchDotCommand(jsonData);
                }
            } else if (cmd.equals("setGameInfo")) {
                JSONObject param = jsonData.getJSONObject("param");
                setGameInfo(param.toString());
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hands the whole Dot command, including cmd and func, to UtilitiesTalkingData.dispatchCommand
	 * inside a queued runnable. The parameter is final so the anonymous Runnable can capture it.
	 */
	private void dispatchDotCommand(final JSONObject json) {
		JniBridge.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UtilitiesTalkingData.dispatchCommand(json);
			}
		});
	}
	
	@Override
	public String getNativeVariable(String varName) {
		return "";
	}
	
	/**
	 * Android requires each of these lifecycle overrides to call its super method and throws
	 * SuperNotCalledException otherwise. Each override makes that call first and then queues a
	 * runnable through JniBridge.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		JniBridge.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		JniBridge.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		JniBridge.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		JniBridge.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		JniBridge.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * After the base teardown, asks BillingService to remove its floating user-center view through
	 * the STATIC_REF context. For an instance that is not the task root, that context is another
	 * activity or null.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		JniBridge.runOnMainThread(new Runnable() {
			@Override
			public void run() {
                BillingService.userCenterFloatViewDestory(getContext());
			}
		});
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		JniBridge.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		JniBridge.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		JniBridge.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		JniBridge.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

}
