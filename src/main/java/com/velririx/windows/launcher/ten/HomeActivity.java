/*
 * Runs a launcher home screen with a two-page pager, a taskbar, a slide-in app drawer with prefix
 * search, one hosted app widget, background colour picking, optional Google+ sign-in and
 * interstitial ads. onCreate only prepares the widget host and the layout. The real setup runs
 * once, 100 ms after the first onStart, and a null mPager marks that it has not run yet. The
 * installed-app list lives in the static apps list; loadApps refills it in place, so the drawer
 * adapter sees changes after notifyDataSetChanged, because it reads the applications field.
 * Package broadcasts are turned into the activity's own actions by receiveBroadCast and handled by
 * br, while sign-in, uninstall and widget screens all report back through onActivityResult.
 */
package com.velririx.windows.launcher.ten;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.neon.studio.wp.launcher.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;


/**
 * Acts as its own Play Services connection listener and as the click listener for the taskbar, the
 * login icon, the colour picker icon, the widget area and the empty area beside the drawer;
 * onClick tells them apart by view id.
 */
public class HomeActivity extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks,
	GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    /**
     * Name of the private SharedPreferences file from which loadSavedApps reads the "AppsList"
     * JSON.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * The pager widget, which handles animation and allows swiping horizontally between pages.
     */
    private ViewPager mPager;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private ScreenSlidePagerAdapter mPagerAdapter;
    	   
    /**
     * Request code for the sign-in resolution screen started in onConnectionFailed;
     * onActivityResult clears mIntentInProgress when that screen returns.
     */
    private static final int RC_SIGN_IN = 0;
    private static final String TAG = "Main Activity";
    private GoogleApiClient mGoogleApiClient;
    /**
     * True while a resolution screen is open, so that another connection failure does not start a
     * second one.
     */
    private boolean mIntentInProgress;
    /**
     * Replaced with a new ad that starts loading on every onPause; onResume shows it only once it
     * has loaded.
     */
    private InterstitialAd mInterstitialAd;
    
 // Layout whose background color can be changed
 	private LinearLayout backgroundLayout;
 	// Dialogue For Background Picking
 	Dialog dialog;

    /**
     * appListWindow is the slide-in drawer used by showHideMenu and hideMenu; both views are found
     * in Buttons, so those methods must not run before it.
     */
    private LinearLayout empty_linear_layout,appListWindow;
    /**
     * Request code for the uninstall screen started by a long click on a drawer row.
     */
    public static int UNINSTALL_REQUEST_CODE = 23123;
    
    /**
     * Actions that receiveBroadCast sends and br listens for; they are names chosen by the
     * activity, not system actions.
     */
    public static String APP_INTSTALL = "com.wp.app.install.receiver";
    public static String APP_UNINTSTALL = "com.wp.app.uninstall.receiver";
    
    public AppAttributes appAttribs;
    /**
     * Static map from package name to its AppDetail, filled by loadApps and read by loadSavedApps;
     * loadApps adds and replaces entries but removes none.
     */
    public static HashMap<String,AppDetail> packagesNameMap=new HashMap<String,AppDetail>(); 
    /**
     * Filled by loadSavedApps with the same AppDetail objects that packagesNameMap holds, so a
     * colour set through one map is seen through the other.
     */
    public static HashMap<String,AppDetail> packagesCustomMap=new HashMap<String,AppDetail>(); 
    /**
     * Static list of launchable apps; loadApps clears and refills this same object instead of
     * replacing it, so the adapter and applications keep pointing at current data.
     */
    public static ArrayList<AppDetail> apps;
    
    /**
     * Package of the last launcher entry labelled Browser or Internet, ignoring case; stays null
     * when there is none.
     */
    public static String browserPackage;
  
    //Variables For Search And Apps Drawer
    private ListView list;
    private EditText searchBar;
    /**
     * Built in loadListView; its overrides read rows from applications, not from the list given to
     * its constructor.
     */
    ArrayAdapter<AppDetail> adapter;
    /**
     * The rows the drawer shows: the same object as apps while the search text is empty, otherwise
     * a new list built by getFilteredList.
     */
    private List<AppDetail> applications;
    public Context context;
    /**
     * The row that was long-clicked last; onActivityResult removes it after a successful
     * uninstall.
     */
    AppDetail currentApp;
    
    /**
     * Set by label in loadApps for the Contacts taskbar button; stays null when no entry has that
     * label.
     */
    private String contactsPackage;
    String phonePackageName;
    
   

	  
	/**
	 * Registered in appInstallReceiver during first-start setup and unregistered in onDestroy.
	 */
	BroadcastReceiver br = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both actions refill apps here; the uninstall branch then refills it again through
			// reLoadApps, which also notifies the adapter.
			loadApps();
			
			if (intent.getAction().equals(APP_INTSTALL)) {
			adapter.notifyDataSetChanged();
			}
			if (intent.getAction().equals(APP_UNINTSTALL)) {
				reLoadApps();
			}
		}

	};	
    
    /**
     * Page count for ScreenSlidePagerAdapter; with setOffscreenPageLimit(1), both pages stay
     * alive.
     */
    private static final int NUM_PAGES = 2;

	/**
	 * resumeCount counts onResume calls since the last shown ad; showCount is the threshold, 5
	 * before the first ad and 7 after each ad shown.
	 */
	int resumeCount=0,showCount=5;
	/**
	 * Set when sign-in starts from the login icon, so further taps are ignored; cleared on
	 * connection failure, on a connect exception, or when the profile picture task finishes.
	 */
	boolean isSigningIn=false;
	private TextView userName;
	private ImageView UserImage;
	
	/**
	 * Profile image of the signed-in person, set in onConnected and downloaded by MyAsyncTask.
	 */
	private com.google.android.gms.plus.model.people.Person.Image userDP;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);   
	
	// The widget host must exist before onStart, which calls startListening on it without a null
	// check.
	initAppWidget();
	
	    // Kept so that the delayed first-start Runnable in onStart can build AppAttributes with
	    // this activity.
	    context = this;
	   
	    setContentView(R.layout.main_fragment);
	    backgroundLayout = (LinearLayout) findViewById(R.id.mainLayout);
	    // Shown at once because the app list, the pager and the buttons are only set up after the
	    // delay in onStart.
	    final Toast t = Toast.makeText(this, "Loading...", Toast.LENGTH_LONG);
	    t.setGravity(Gravity.CENTER, 0, 0);
	    t.show();
	    
    }

   
    
    /**
     * Reads a JSON object of the form {key: {"name": package, "bgColor": int}}. For each key whose
     * package is in packagesNameMap, it stores that app's AppDetail in packagesCustomMap under the
     * key, with the saved colour. Example: {"4":{"name":"a.b","bgColor":5}} sets bGColor of the
     * "a.b" entry to 5 and maps "4" to it. Must run after loadApps, which fills packagesNameMap.
     */
    public void loadSavedApps(){
    	
    	
	String appList = this.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString("AppsList", "");
	    	
    	
    	// Any parse or cast failure is caught below; entries handled before the failure stay
    	// applied.
    	try {
		JSONObject object = new JSONObject(appList);
		Iterator<String> keys = object.keys();
	    while( keys.hasNext() ) {
	        String key = keys.next();
	    	String pack = "";
	    	// Kept only when the entry has no "name"; when a name is present, optInt replaces it
	    	// and gives 0 if "bgColor" is missing.
	    	int bgColor=0xee373737;
	    	
	    	if(((JSONObject)object.get(key)).has("name")){
	    		pack =  ((JSONObject)object.get(key)).optString("name");
		    	bgColor = ((JSONObject)object.get(key)).optInt("bgColor");
	    	}
	    	
	    	// An unknown or uninstalled package only shows the toast, and its key is left out of
	    	// packagesCustomMap.
	    	if(packagesNameMap.get(pack)!=null){
	    	
		    	// Changes the shared AppDetail in place, so the colour also shows through
		    	// packagesNameMap and, for scanned apps, through apps.
		    	packagesNameMap.get(pack).bGColor = bgColor;
		    	packagesCustomMap.put(key,packagesNameMap.get(pack));
		    	
	    	
	    	}else{
	    		Toast.makeText(HomeActivity.this, "pack == null", Toast.LENGTH_SHORT).show();
	    	}
		    
	    }
	} catch (Exception e) {
		e.printStackTrace();
	}
    }
    
    /**
     * Listens only for the two actions sent by receiveBroadCast; it is called once from
     * first-start setup, which is why onDestroy unregisters only when mPager is set.
     */
    public void appInstallReceiver() {
	IntentFilter filter = new IntentFilter();
	filter.addAction(APP_INTSTALL);
	filter.addAction(APP_UNINTSTALL);

	this.registerReceiver(br, filter);
    }

    /**
     * Maps package broadcasts to the activity's own actions. ACTION_PACKAGE_ADDED or
     * ACTION_PACKAGE_INSTALL becomes APP_INTSTALL, and any other action, not only removals,
     * becomes APP_UNINTSTALL.
     */
    public static void receiveBroadCast(Context c, Intent i) {
	if (i.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
		|| i.getAction().equals(Intent.ACTION_PACKAGE_INSTALL)) {
	    c.sendBroadcast(new Intent(APP_INTSTALL));
	} else {
	    c.sendBroadcast(new Intent(APP_UNINTSTALL));
	}
    }

  
	AppWidgetManager mAppWidgetManager; 
	AppWidgetHost mAppWidgetHost;
	
	static final int APPWIDGET_HOST_ID = 2037;

	/**
	 * Request codes for the widget picker and for the widget's configuration screen, told apart in
	 * onActivityResult.
	 */
	static final int REQUEST_PICK_APPWIDGET = 2038;
	static final int REQUEST_CREATE_APPWIDGET = 2039;
	
	public void initAppWidget(){
	    mAppWidgetManager = AppWidgetManager.getInstance(this);
	    mAppWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
	}
	
	/**
	 * Starts the widget flow. It allocates an id, lets the system picker bind a provider to it,
	 * and continues in onActivityResult with REQUEST_PICK_APPWIDGET; a cancelled pick deletes the
	 * id there.
	 */
	void selectWidget() {
	    int appWidgetId = this.mAppWidgetHost.allocateAppWidgetId();
	    Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
	    pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
	    addEmptyData(pickIntent);
	    startActivityForResult(pickIntent, REQUEST_PICK_APPWIDGET);
	}

	/**
	 * Empty custom-info and custom-extras lists add no custom entries to the picker, which then
	 * lists only installed providers.
	 */
	void addEmptyData(Intent pickIntent) {
	    ArrayList customInfo = new ArrayList();
	    pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, customInfo);
	    ArrayList customExtras = new ArrayList();
	    pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS, customExtras);
	}

	AppWidgetHostView hostView;
	LinearLayout parent;
	
	/**
	 * Only one widget is shown at a time. removeAllViews replaces whatever was in first_layer, and
	 * the id of the replaced widget is deleted here.
	 */
	public void createWidget(Intent data) {
	    if (hostView != null)
	        mAppWidgetHost.deleteAppWidgetId(hostView.getAppWidgetId());
	    Bundle extras = data.getExtras();
	    int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
	    AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
	    hostView = mAppWidgetHost.createView(this, appWidgetId, appWidgetInfo);
	    hostView.setAppWidget(appWidgetId, appWidgetInfo);
	    parent = (LinearLayout)findViewById(R.id.first_layer);
        parent.removeAllViews();
	    parent.addView(hostView);
	}
		
	
    @Override
    protected void onDestroy() {
    	// The receiver is registered in the same first-start block that sets mPager.
    	if(mPager != null )
        unregisterReceiver(br);
    	// Deleting the id releases the hosted widget, so it does not outlive the activity.
    	if (hostView != null) {
    	mAppWidgetHost.deleteAppWidgetId(hostView.getAppWidgetId());
	    parent.removeView(hostView);
    	}
    	super.onDestroy();
    }
    
    /**
     * Sends one screen-view hit with the given name through the tracker held by the application
     * object, which must be a MyApplication.
     */
    private void googleAnalytical(String screen) {

	// Get tracker.
	Tracker t = ((MyApplication) this.getApplication()).getDefaultTracker();

	// Set screen name.
	// Where path is a String representing the screen name.

	t.setScreenName(screen);

	Log.i(TAG, "Setting screen name: " + screen);

	// Send a screen view.
	t.send(new HitBuilders.ScreenViewBuilder().build());

    }
    
    
 
	/**
	 * Builds a Play Services client with the Plus API and the login scope, then starts connecting;
	 * the outcome arrives in onConnected or onConnectionFailed. An exception while connecting
	 * clears isSigningIn, so the login icon can be tapped again.
	 */
	private void googlePlus(){
		 
		 try{ 
		 
		 mGoogleApiClient = new GoogleApiClient.Builder(this)
         .addConnectionCallbacks(this)
         .addOnConnectionFailedListener(this)
         .addApi(Plus.API)
         .addScope(Plus.SCOPE_PLUS_LOGIN).build();
		 
		 }catch(Exception e){
		 e.printStackTrace();	 
		 }
		 
		 try{
		
		// A failed build leaves mGoogleApiClient as it was, possibly null, so the connect call is
		// guarded.
		if(mGoogleApiClient!=null)	
		mGoogleApiClient.connect();
		
	}catch(Exception e){
		e.printStackTrace();
		isSigningIn=false;
	}  
	
		 
	}
		 
 
	
	
    /**
     * On click listeners for buttons
     * 
     */
    private void Buttons() {

	// Must run before showHideMenu, hideMenu or onConnected, which use appListWindow and userName
	// found here.
	final Button button1 = (Button) findViewById(R.id.taskbar_1);
	button1.setOnClickListener(this);

	final Button button2 = (Button) findViewById(R.id.taskbar_2);
	button2.setOnClickListener(this);

	final Button button3 = (Button) findViewById(R.id.taskbar_3);
	button3.setOnClickListener(this);

	final Button button4 = (Button) findViewById(R.id.taskbar_4);
	button4.setOnClickListener(this);

	final Button button5 = (Button) findViewById(R.id.taskbar_5);
	
	appListWindow = (LinearLayout) findViewById(R.id.mainLinear_layout);
	empty_linear_layout = (LinearLayout) findViewById(R.id.empty_linear_layout);
	
	empty_linear_layout.setOnClickListener(this);
	// A tap on the widget area opens the widget picker through onClick.
	findViewById(R.id.first_layer).setOnClickListener(this);
	button5.setOnClickListener(this);

	final View button6 = findViewById(R.id.colorpicker);
	button6.setOnClickListener(this);

	  final View userLoginButton = findViewById(R.id.loginIcon);
	  userLoginButton.setOnClickListener(this);

	  // The name label uses the framework text1 id, and UserImage is the same view as the login
	  // icon, so the downloaded picture replaces the icon.
	  userName = ((TextView) findViewById(android.R.id.text1));
	  UserImage = ((ImageView) findViewById(R.id.loginIcon));

	// personName stays empty until onConnected sets it, so the label starts blank.
	userName.setText("" + personName);

    }

    /**
     * Refills apps and redraws the drawer; adapter is created in loadListView, so this is meant
     * for use after first-start setup.
     */
    private void reLoadApps(){
    	loadApps();
    	adapter.notifyDataSetChanged();
    	
    }
    
    /**
     * Rebuilds apps from every activity that answers MAIN with LAUNCHER and records the Phone,
     * Contacts and browser packages by label. It then adds entries from appAttribs.appsA and appsB
     * for package names the scan did not find, so appAttribs must be set first, as onStart does.
     */
    private void loadApps(){
    	final PackageManager manager = getPackageManager();
    	
   	    // Clearing in place keeps the adapter, and applications when it holds this same list, in
   	    // step with the new data.
   	    if(apps != null){
    		apps.clear();
    	}else{
    		apps = new ArrayList<AppDetail>();
    	}
    	
		
		final Intent i = new Intent(Intent.ACTION_MAIN, null);
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		
		final List<ResolveInfo> availableActivities = manager.queryIntentActivities(i, 0);
		for (ResolveInfo ri : availableActivities) {
			final AppDetail app = new AppDetail();
			app.label = ri.loadLabel(manager);
			app.name = ri.activityInfo.packageName;
			app.icon = ri.activityInfo.loadIcon(manager);
			apps.add(app);
			
			// Compares the label exactly as written, unlike the case-insensitive checks below; a
			// later match overwrites an earlier one.
			if(app.label.equals("Phone")){
				phonePackageName =  app.name.toString();
			}
			
			// ""+app.name turns the CharSequence into a String key; an app with several launcher
			// activities keeps the entry of the last one.
			packagesNameMap.put(""+app.name, app);
			
			if(app.label.toString().equalsIgnoreCase("Contacts")){
				contactsPackage = (String)app.name;
			}else if(app.label.toString().equalsIgnoreCase("Browser") || app.label.toString().equalsIgnoreCase("Internet")){
				browserPackage = (String)app.name;
			}
			
		}
	
	for (int j = 0; j < appAttribs.appsA.size(); j++) {
	    AppDetail app = new AppDetail();
	    app.name = appAttribs.appsA.get(j).packageName;
	    app.bGColor = appAttribs.appsA.get(j).bGColor;
	    app.icon = appAttribs.appsA.get(j).icon;
	    app.resId = appAttribs.appsA.get(j).resId;
	    app.intent = appAttribs.appsA.get(j).intent;
	    // Scanned entries take precedence, and appsA is processed before appsB, so for a name in
	    // both lists the appsA entry is kept. These entries go only into packagesNameMap, never
	    // into apps, so they do not appear in the drawer.
	    if(packagesNameMap.get(app.name)==null){
	    	packagesNameMap.put(""+app.name, app);
	    }
	}
	for (int k = 0; k < appAttribs.appsB.size(); k++) {
	    AppDetail app = new AppDetail();
	    app.name = appAttribs.appsB.get(k).packageName;
	    app.bGColor = appAttribs.appsB.get(k).bGColor;
	    app.icon = appAttribs.appsB.get(k).icon;
	    app.resId = appAttribs.appsB.get(k).resId;
	    app.intent = appAttribs.appsB.get(k).intent;
			
	    if(packagesNameMap.get(app.name)==null){
	    	packagesNameMap.put(""+app.name, app);
	    }
		
	}
	
    }
    
    
    
    /**
     * Crops a bitmap to a circle. A black disc is drawn on a transparent square whose side is the
     * bitmap's width, then SRC_IN keeps the bitmap's pixels only where the disc is. The whole
     * source is scaled into the square, so a 100x150 image is squeezed to 100x100; for a width of
     * 96, the disc is centred at (48, 48) with radius 48.
     */
    public static Bitmap getBlackBoundaryCircleBitmap(final Bitmap bitmap) {
		final int scale =bitmap.getWidth();
		final Bitmap output = Bitmap.createBitmap(scale, scale,
				Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);
 		final Paint paint = new Paint();
		Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		Rect dst = new Rect(0, 0, scale, scale);
		paint.setAntiAlias(true);
		// Starts from fully transparent, so everything outside the disc stays clear.
		canvas.drawARGB(0, 0, 0, 0);

		paint.setColor(Color.BLACK);
		canvas.drawCircle(scale / 2, scale / 2, scale / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4f);
		paint.setARGB(0, 0, 0, 0);

		return output;

	}

	

    /**
     * The count is checked before it is incremented. The first ad can therefore show on the sixth
     * resume (count 5); showing sets the count to 0 and the threshold to 7, so the next ad can
     * show seven resumes later. An ad that has not loaded is skipped without resetting the count.
     */
    @Override
    protected void onResume() {
	//You may call isLoaded() to check if the ad is ready
	if (mInterstitialAd != null && mInterstitialAd.isLoaded()&&(resumeCount>=showCount)) {

	    resumeCount = 0;
	    showCount = 7;
	    mInterstitialAd.show();
	}

	resumeCount += 1;

	super.onResume();
    }

    /**
     * Back only closes the drawer; super is not called, so Back never leaves the home screen.
     */
    @Override
    public void onBackPressed() {
	
    	hideMenu();

    }

  

	/**
	 * Opens one resolution screen at a time, and its result returns as RC_SIGN_IN in
	 * onActivityResult. isSigningIn is cleared on every failure, even while that screen is open.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (!mIntentInProgress && result.hasResolution()) {
	        try {
	            mIntentInProgress = true;
	            startIntentSenderForResult(result.getResolution().getIntentSender(),
	                    RC_SIGN_IN, null, 0, 0, 0);
	        } catch (IntentSender.SendIntentException e) {
	            // The intent was canceled before it was sent.  Return to the default
	            // state and attempt to connect to get an updated ConnectionResult.
	            mIntentInProgress = false;
	            if(mGoogleApiClient!=null)
	            mGoogleApiClient.connect();
	        }
	    }
		isSigningIn=false;
	}
	
	
	private String personName = "";

	 
	/**
	 * Fills the name label and starts the profile picture download; nothing happens when Plus
	 * reports no current person.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		 
		
		if(mGoogleApiClient!=null){
		if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
	    	final Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
	    			
	    			
	    			personName = currentPerson.getDisplayName();

	    					
	    					 userName.setText("" + personName);
	    					 
	    					  userDP = currentPerson.getImage();

	    					  GetGooglePlusProfile();
	    			
	    		}
	    } 
	}
	
	
	
	
	/**
	 * Runs MyAsyncTask with the profile image URL; an exception here, for example when userDP is
	 * null, is only logged.
	 */
	private void GetGooglePlusProfile(){
		
  	  try{
  		userName.setVisibility(View.VISIBLE);
  		new MyAsyncTask().execute(userDP.getUrl());
 	  }catch(Exception e){
 		 e.printStackTrace();  
 	  }
	}
    
    
    /**
     * The Runnable runs 100 ms after every start. AppAttributes is rebuilt each time, but the rest
     * runs only while mPager is still null, that is, on the first start.
     */
    @Override
	protected void onStart() {
	
  	super.onStart();
  	
  	// Widget callbacks are received only between startListening and stopListening, so the host
  	// listens on every start as onStop stops it on every stop.
  	mAppWidgetHost.startListening();
  	
  	backgroundLayout.postDelayed(new Runnable() {
		
		@Override
		public void run() {
			
			appAttribs = new AppAttributes(context);
			

			// Order matters: loadApps needs appAttribs, and loadSavedApps needs the map entries
			// from loadApps. Buttons must find the drawer before anything hides it, and
			// addClickListener needs the list view that loadListView finds.
			if(mPager==null){
		mInterstitialAd = newInterstitialAd();
	    loadInterstitial();
	    
		Buttons();
		loadApps();
		loadSavedApps();
		
		googleAnalytical("Main Screen Opened");
		
		mPager = (ViewPager) findViewById(R.id.pagerView);
		// The framework FragmentManager matches the support-v13 FragmentStatePagerAdapter, which
		// works with android.app fragments.
		mPagerAdapter = new ScreenSlidePagerAdapter(getFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		mPager.setOffscreenPageLimit(1);
		 
		
	    appInstallReceiver();
	    
		loadListView();
    	addClickListener();
    	
			}}
	}, 100);
  	
	 
	}
    
    
	/**
	 * Disconnects the Play Services client and stops widget updates until the next onStart.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(mGoogleApiClient!=null)
		if(mGoogleApiClient.isConnected()){
		mGoogleApiClient.disconnect();	
		}
		

		if (mAppWidgetHost != null) {
		    mAppWidgetHost.stopListening();
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		 
		
	}
	
    
	/**
	 * Handles three flows: sign-in resolution, uninstall, and the widget pick and configure steps.
	 * The widget part at the end is checked for every request code.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (requestCode == RC_SIGN_IN) {
	        mIntentInProgress = false;
	         
	        // After the user resolves the problem, connects again unless a connection attempt is
	        // already running.
	        if (resultCode == RESULT_OK) {
	            if(mGoogleApiClient!=null)
	            if (!mGoogleApiClient.isConnecting()) {
	            	mGoogleApiClient.connect();
	            }
	        }
	    }
		
		
		if(requestCode == UNINSTALL_REQUEST_CODE){
			if (resultCode == RESULT_OK) {
				
				// This removes the row that was saved at long-click time. If the uninstall
				// broadcast has already reloaded the list, that row is gone and nothing is removed.
				// applications can also be the same object as apps, so this may remove from apps as
				// well.
				applications.remove(currentApp);
				adapter.notifyDataSetChanged();
		          
		        } else if (resultCode== RESULT_CANCELED) {
		            Log.d("LauncherX", "0");
		       
		        } else if (resultCode == RESULT_FIRST_USER) {
		            Log.d("LauncherX", "1");
		        }
		}

		
		
		
	    if (resultCode == RESULT_OK) {
	        // A pick leads to configureWidget, which may start the provider's configuration
	        // screen; a successful configuration leads to createWidget.
	        if (requestCode == REQUEST_PICK_APPWIDGET) {
	            configureWidget(data);
	        }
	        else if (requestCode == REQUEST_CREATE_APPWIDGET) {
	            createWidget(data);
	        }
	    }
	    else if (resultCode == RESULT_CANCELED && data != null) {
	        // A cancelled pick or configuration returns the allocated id, which is deleted so the
	        // host keeps no unused id.
	        int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
	        if (appWidgetId != -1) {
	            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
	        }
	    }
	}

	
	/**
	 * A provider that declares a configuration activity gets it run with the id before the widget
	 * is shown; otherwise the widget is created at once from the same result data.
	 */
	private void configureWidget(Intent data) {
	    Bundle extras = data.getExtras();
	    int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
	    AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
	    if (appWidgetInfo.configure != null) {
	        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
	        intent.setComponent(appWidgetInfo.configure);
	        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
	        startActivityForResult(intent, REQUEST_CREATE_APPWIDGET);
	    } else {
	        createWidget(data);
	    }
	}

	
	
	private void showHideMenu() {

	    // Shows the drawer with the translate_out animation, or hides it through hideMenu when it
	    // is already visible.
	    if (appListWindow.getVisibility() != View.VISIBLE) {
	    
	    	appListWindow.setVisibility(View.VISIBLE);
	    	final Animation animationOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_out);
		appListWindow.startAnimation(animationOut);
	    } else {
			
	    	hideMenu();
			
	    }

	}

	private void hideMenu() {
		// Plays translate_in, then sets the drawer GONE after 400 ms. It stays VISIBLE during that
		// time, so a second call within the 400 ms restarts the animation and posts another hide.
		if (appListWindow.getVisibility() == View.VISIBLE) {
			final Animation animationOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_in);
			appListWindow.startAnimation(animationOut);

		    appListWindow.postDelayed(new Runnable() {
			public void run() {
				appListWindow.setVisibility(View.GONE);
				appListWindow.clearAnimation();
			}
		    }, 400);
		}
	   
	}
	


    @Override
    public void onClick(final View v) {

    	// Every click first sends a screen-view hit named with the view id; ids not listed below
    	// do nothing more.
    	googleAnalytical("Main Screen menue Clicked" + v.getId());

	switch (v.getId()) {

	
	case R.id.loginIcon:

  
      hideMenu();
      // Sign-in starts only with a connected network and when none is already running.
      if(isOnline()){
	      if(!isSigningIn){
	    	  isSigningIn=true;
	    	  Toast.makeText(getApplicationContext(), "Please wait...", Toast.LENGTH_LONG).show();
	    	  googlePlus();		    	  
	      }    
      }else{
    	  Toast.makeText(getApplicationContext(), "Internet Problem, Please check your internet connection ", Toast.LENGTH_LONG).show();  
          
      }
      
  		
	    break;
	case R.id.colorpicker:

	 	hideMenu();
	    settingShowPopup(v);

	    break;

	case R.id.first_layer:

	    selectWidget();

	    break;
	case R.id.empty_linear_layout:

        showHideMenu();

        break;
	case R.id.taskbar_1:
    
        showHideMenu();
        

        break;
	case R.id.taskbar_2:// PhoneBook
	
	    try {
	    	
	    	// Prefers the app found under the Contacts label; without it, or if launching throws,
	    	// opens the contacts list through its content URI.
	    	if(contactsPackage!=null){
		    	Intent i = getApplicationContext().getPackageManager()
		    		    .getLaunchIntentForPackage(contactsPackage);
		    		    startActivity(i);
	    	}else{	
		    	
		    	Intent i = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
		    	startActivity(i);   
	   	}
	    	
	    } catch (Exception e) {
	    	
	    	Intent i = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
	    	startActivity(i);   
	    	
	    	
	    } 
	
	hideMenu();
	break;

		
	case R.id.taskbar_3:// tiles

	    	mPager.setCurrentItem(0);
	    	
	    hideMenu();

	    break;
	case R.id.taskbar_4:// Phone, falling back to the call log
	
		try{
			
			// Launches the app found under the Phone label; if that throws, the call log opens
			// instead.
			Intent i = getApplicationContext().getPackageManager().getLaunchIntentForPackage(phonePackageName);
			
			startActivity(i);
			}catch(Exception e){
				Intent i = new Intent(Intent.ACTION_VIEW, CallLog.Calls.CONTENT_URI);
			    startActivity(i);
			}
		
		hideMenu();	
	    break;
	
	  case R.id.taskbar_5:// search
	    
		  try {
	            // If no activity handles web search, the exception is only logged.
	            Intent search = new Intent(Intent.ACTION_WEB_SEARCH);
	            search.putExtra("word", "seaarch");
	            startActivity(search);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    
	  hideMenu();
	    
	    break;    
	default:
	    break;
	}

    }
    
    
    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isOnline() {
    	
    	ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
            	
                return true;
            }
            return false;
        }


    /**
     * Twenty colours, matched by index to the first twenty entries of colorIds: colors[i] is used
     * for colorIds[i].
     */
    private final String[] colors = {"#efa209","#825a2c","#0050ef","#a20025","#1aa1e1","#d80073",
			  "#a4c400","#6900fe","#60a917","#008900","#76608a","#6c8764",
			  "#f96700","#f472d0","#e51400","#7a3b3e","#000000","#00aba9",
			  "#aa00ff","#d7c000"
	  };
    
		  /**
		   * Views in the color_picker layout; all twenty-three get a MyDialogListener in
		   * showCustomDialog.
		   */
		  int[] colorIds = { R.id.btn1, R.id.btn2,
					  R.id.btn3, R.id.btn4,
					  R.id.btn5, R.id.btn6,
					  R.id.btn7, R.id.btn8,
					  R.id.btn9, R.id.btn10,
					  R.id.btn11, R.id.btn12,
					  R.id.btn13, R.id.btn14,
					  R.id.btn15, R.id.btn16,
					  R.id.btn17, R.id.btn18,
					  R.id.btn19, R.id.btn20,
					  R.id.wallPapper1, R.id.wallPapper2,
					  R.id.transparentColor};
  
 		/**
 		 * Applies the chosen background to backgroundLayout and closes the dialog. Example: a tap
 		 * on btn3 stops the loop at i = 2 and parses colors[2], "#0050ef".
 		 */
 		public class MyDialogListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		
			googleAnalytical("Background Color Changed" + v.getId());
			
			// the last three ids are the wallpapers and the transparent option
			for (int i = 0; i < colorIds.length - 3; i++) {
				if (v.getId() == colorIds[i]) {
					int color = Color.parseColor(colors[i]);
					backgroundLayout.setBackgroundColor(color);
					break;
					
				}
				
			}
			if(v.getId() == R.id.wallPapper1){
				backgroundLayout.setBackgroundResource(R.drawable.wallapaer);
			}
			if(v.getId() == R.id.wallPapper2){
				backgroundLayout.setBackgroundResource(R.drawable.wallpaper_2);
			}
			if(v.getId() == R.id.transparentColor){
				backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
			}
			
			// Dismisses whichever dialog showCustomDialog stored last in the dialog field.
			dialog.dismiss();
			
		}

	}
   
 		/**
 		 * Creates a new untitled dialog on each call and gives every choice view its own listener;
 		 * the dialog field then points at this dialog.
 		 */
 		void showCustomDialog() {

 			

			dialog = new Dialog(this);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.color_picker);

			for (int i = 0; i < colorIds.length; i++) {
				View choiceButton = dialog.findViewById(colorIds[i]);
				choiceButton.setOnClickListener(new MyDialogListener());
			}

			dialog.show();

		}

    
    /**
     * Starts loading the current ad with a request that carries a request agent and a test device
     * id; mInterstitialAd must already be set.
     */
    private void loadInterstitial() {

	    AdRequest adRequest = new AdRequest.Builder()
	    .setRequestAgent("android_studio:ad_template")
	    .addTestDevice("FA1E47C126323E85C753564A1A12BE49")
	    .build();
	 
	    mInterstitialAd.loadAd(adRequest);

	}

   
    
	/**
	 * Called from every onPause, so an ad that loaded before the pause is replaced by a new one
	 * that has to load again.
	 */
	private void loadNextAd() {

	    mInterstitialAd = newInterstitialAd();
	    
	    loadInterstitial();
	}

  
	
	
	

	
	
	/**
	 * Serves NUM_PAGES pages, each made by HomeFragment.create with its position.
	 */
	public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			return HomeFragment.create(position);
		}

		@Override
		public int getCount() {
			return NUM_PAGES;
		}
	}
	
	
	
	
	 @Override
	    protected void onPause() {
		
	         loadNextAd();
	         
			super.onPause();
		}
	 
		 
	 
	 
 /**
  * Creates an interstitial for the ad unit id in resources; its listener callbacks are empty, so
  * loading, failing and closing trigger nothing here.
  */
 private InterstitialAd newInterstitialAd() {
	 InterstitialAd interstitialAd = new InterstitialAd(this);
	 interstitialAd.setAdUnitId(getString(R.string.admob_publisher_id_intesitial));
	interstitialAd.setAdListener(new AdListener() {
	    @Override
	    public void onAdLoaded() {
	    }

	    @Override
	    public void onAdFailedToLoad(int errorCode) {
	    }

	    @Override
	    public void onAdClosed() {
	    }
	});

	return interstitialAd;

}
 
	 
	 
	/**
	 * Shows a focusable popup, 220 dp wide, below the given view, with four actions; each action
	 * dismisses the popup when it is done.
	 */
	public void settingShowPopup(View view) {

	    LayoutInflater inflater = (LayoutInflater) getApplicationContext()
		    .getSystemService(LAYOUT_INFLATER_SERVICE);
	    View popUpView = inflater.inflate(R.layout.setting_popup, null, false); // inflating
		    
			// Converts 220 dp to pixels for this screen; at a density of 2.0, that is 440 px.
			int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				    220, getResources().getDisplayMetrics());
	    final PopupWindow pw = new PopupWindow(popUpView, pxValue,
		    ViewGroup.LayoutParams.WRAP_CONTENT, true);
	    pw.setOutsideTouchable(true);
	    pw.setTouchable(true);
	    pw.setBackgroundDrawable(getResources().getDrawable(
		    R.drawable.pop_up_bg_drawable));

	    View rateApp = popUpView.findViewById(R.id.rate_us);
	    rateApp.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			  try {
			    	// If no app handles the store link, the web page for the same listing opens
			    	// instead.
			    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nokia.theme.windows.launcher")));
			    } catch (ActivityNotFoundException anfe){
			    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.nokia.theme.windows.launcher")));
			    }
			  pw.dismiss();
		}
	    });
	    
	    RelativeLayout removeAds = (RelativeLayout) popUpView.findViewById(R.id.remove_ads);
	    removeAds.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  try {
				    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.real.launcher.wp.ten.pro")));
				    } catch (ActivityNotFoundException anfe){
				    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.real.launcher.wp.ten.pro")));
				    }
				  pw.dismiss();
			}
		    });

	    
	    RelativeLayout changeBackground = (RelativeLayout) popUpView.findViewById(R.id.bg);
	    changeBackground.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens the colour dialog and then dismisses the popup.
				showCustomDialog();
				 pw.dismiss();
				
			}
		    });
	    
	    
	    RelativeLayout loadApp = (RelativeLayout) popUpView.findViewById(R.id.reoload_apps);
	    loadApp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reLoadApps();
				 pw.dismiss();
				
			}
		    });
	    
	    pw.showAsDropDown(view);
	}
	
	
	
	/**
	 * Wires the drawer: the search field listeners, the adapter over applications, and the
	 * long-click uninstall. Must run after loadApps, because applications is set from apps here.
	 */
	public void loadListView() {

	    searchBar = (EditText) findViewById(R.id.search_field);

	    searchBar.addTextChangedListener(new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence cs, int arg1, int arg2,
			int arg3) {
			
			
		    
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1,
			int arg2, int arg3) {
			
			

		}

		@Override
		public void afterTextChanged(Editable arg0) {
			
			
			// Non-empty text filters by label prefix; cleared text points applications back at
			// apps, which shows every app.
			if(!arg0.toString().equals("")){
		    getFilteredList(arg0.toString());
			}else{
		    
		    applications = apps;
		    adapter.notifyDataSetChanged();
			}
			
		}
	    });


	    searchBar.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				
				// Enter hides the keyboard. Focus is cleared on every key event, and returning
				// false lets the field still handle the key.
				if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					
					hideSoftKeyboard(searchBar);
		        	
				    }
				searchBar.clearFocus();
					return false;
					
				}
			
		    });
	    
	    
	    

	    // A tap refocuses the field and asks the input method to show the keyboard.
	    searchBar.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			searchBar.requestFocus();
			
			InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.showSoftInput(searchBar, InputMethodManager.SHOW_IMPLICIT);
		}
	    });
	    
	    
	    

	    list = (ListView) findViewById(R.id.apps_list_window);

	    applications = apps;

	    // getView and getCount read the applications field, so assigning a new list to it and
	    // calling notifyDataSetChanged changes the rows without a new adapter.
	    adapter = new ArrayAdapter<AppDetail>(getApplicationContext(),
		    R.layout.list_item, applications) {
		@Override
		public View getView(int position, View convertView,
			ViewGroup parent) {
		    // Reuses a recycled row when the list passes one and inflates a new row only
		    // otherwise.
		    if (convertView == null) {
			convertView = getLayoutInflater().inflate(
				R.layout.list_item, null);
		    }

		    ImageView appIcon = (ImageView) convertView
			    .findViewById(R.id.item_app_icon);
		    appIcon.setImageDrawable(applications.get(position).icon);

		    TextView appLabel = (TextView) convertView
			    .findViewById(R.id.item_app_label);
		    appLabel.setText(applications.get(position).label);

		    TextView appName = (TextView) convertView
			    .findViewById(R.id.item_app_name);
		    appName.setText(applications.get(position).name);

		    return convertView;
		}

		@Override
		public int getCount() {
		    return applications.size();
		}
	    };

	    list.setAdapter(adapter);

	    list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long id) {

		    Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
		    intent.setData(Uri.parse("package:"
			    + applications.get(position).name));
		    // EXTRA_RETURN_RESULT makes the uninstaller report its result code back to
		    // onActivityResult.
		    intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
		    HomeActivity.this.startActivityForResult(intent,
			    UNINSTALL_REQUEST_CODE);
		    
		    // The row is saved so onActivityResult can remove it if the uninstall succeeds.
		    currentApp=applications.get(position);
		    
		    searchBar.clearFocus();
		    
		    
			
		    // Consuming the long click keeps the item click listener from also launching the app.
		    return true;
		}
	    });

    }

    /**
     * Builds a new list of the apps whose label starts with s, ignoring case, and shows it.
     * Example: "ca" keeps "Calculator" and "Camera" but not "Pocket Cal".
     */
    private void getFilteredList(String s) {
		final List<AppDetail> tempList = new ArrayList<AppDetail>();
		applications = new ArrayList<AppDetail>();
		
		for (int i = 0; i < apps.size(); i++) {
		    
		    if (apps.get(i).label.toString().toLowerCase().startsWith(s.toLowerCase())) {
			
		    	tempList.add(apps.get(i));
		    }
		}
		applications = tempList;
		
		adapter.notifyDataSetChanged();
    }
    
    protected void hideSoftKeyboard(EditText input) {
	// Setting TYPE_NULL keeps the keyboard from reopening while it is hidden. The text input type
	// comes back right after, so the tap that next focuses the field shows the keyboard again.
	input.setInputType(InputType.TYPE_NULL);
	InputMethodManager imm = (InputMethodManager) getApplicationContext()
		.getSystemService(Context.INPUT_METHOD_SERVICE);
	imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	input.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    
    
    public void addClickListener() {


	// Launches the app in the tapped row of applications, so a tap while filtered opens the
	// filtered app. Clearing the search text afterwards makes afterTextChanged restore the full
	// list.
	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> av, View v, int pos,
		    long id) {
		
		
						
		// A failed launch is only logged, and the drawer and the search text stay as they were.
		try{
		    Intent i = getApplicationContext().getPackageManager()
			    .getLaunchIntentForPackage(applications.get(pos).name.toString());
		    startActivity(i);
		    
		    hideMenu();
		    searchBar.setText("");
		    
		}catch(Exception e){
			e.printStackTrace();
		}

	    }
	});

    }
   

    
    /**
     * Downloads the profile picture off the main thread and shows it in UserImage, cropped to a
     * circle; the sign-in flag is cleared when it finishes, whether or not an image arrived.
     */
    class MyAsyncTask extends AsyncTask<String, Void, Bitmap>{

    	
    	@Override
    	protected Bitmap doInBackground(String... params) {

    		Bitmap bmp = null;
    		// With no parameter, or on any download or decode error, the result is null and the
    		// current image is left unchanged.
    		if (params.length > 0) {
    			try {
    				URL url = new URL(userDP.getUrl());
    				// try-with-resources closes the stream after decoding, even when an exception
    				// is thrown.
    				try (InputStream in = url.openConnection().getInputStream()) {
    					bmp = BitmapFactory.decodeStream(in);
    				}
    			} catch (  Exception ex) {
    				ex.printStackTrace();

    			}
    		}
    		return bmp ;
    	}

    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		Toast.makeText(getApplicationContext(), "Profile Opening, Please wait.....",
				        Toast.LENGTH_LONG).show();
    	}
    	
    	@Override
    	protected void onPostExecute(Bitmap bmp) {
    		super.onPostExecute(bmp);
    		if(bmp!=null){
    			try{
    			UserImage.setImageBitmap(getBlackBoundaryCircleBitmap(bmp));
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    		}
    		
    		
    		isSigningIn=false;
    		
    	}

    }
 
}
