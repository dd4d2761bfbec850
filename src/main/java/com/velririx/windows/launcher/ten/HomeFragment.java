/*
 * Shows one of two home-screen pages of app tiles and lets the user launch, re-assign, recolour,
 * inspect or uninstall the app behind each tile. onCreateView binds each tile ImageView to an
 * AppDetail, either the default one from the activity's AppAttributes or a user override from the
 * static HomeActivity.packagesCustomMap, which is keyed by the tile's view id as a string. A tap
 * or long press first stores the tile in selectedView. The app picker's result, the colour dialog
 * and the popup actions all then act on that tile. Each change is written into packagesCustomMap
 * and saved to SharedPreferences as JSON by saveData.
 */
package com.velririx.windows.launcher.ten;

import static com.velririx.windows.launcher.ten.HomeActivity.packagesCustomMap;
import static com.velririx.windows.launcher.ten.Utils.convertColorIntoBitmap;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.graphics.ColorUtils;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import com.neon.studio.wp.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    public static final String ARG_PAGE = "page";
    public static final String ACCOUNT = "page";
    public static String LOGIN_HEADING = "Name";

    String ApplicationName;

    int currentAppIndex = 0;

    private int mPageNumber;
    public ViewGroup rootView ;
    private ViewGroup rootView2;
    private ViewGroup rootView3;
    private ListView list;
    private List<AppDetail> applications;
    ArrayAdapter<AppDetail> adapter;
    EditText searchBar;
    Dialog dialog;
    private ImageView selectedView;
    private int ActRequestCode = 5478;
    private PackageManager manager;

    String appinfo;
    SharedPreferences sharedpreferences;

    /**
     * Instances are meant to come from this factory, because onCreate reads the page number back
     * from the arguments bundle and would fail on a fragment built without one.
     */
    public static HomeFragment create(int pageNumber) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page 0 binds the appsA tiles and page 1 binds the appsB tiles. Any other value inflates
        // nothing in onCreateView.
        mPageNumber = getArguments().getInt(ARG_PAGE);
    }

    /**
     * Switching the field to TYPE_NULL keeps it from raising the keyboard on later focus, as well
     * as hiding the keyboard now.
     */
    protected void hideSoftKeyboard(EditText input) {
        input.setInputType(InputType.TYPE_NULL);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both pages follow the same steps: inflate the page layout, get the tile list from the
        // activity's AppAttributes (created here on first use and then shared by both pages), and
        // bind each tile by its resId. A page number other than 0 or 1 returns rootView as it
        // stands.
        List<AppDetail> apps = null;
        if (mPageNumber == 0) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_1, container, false);
            // Building AppAttributes on the activity when it is missing means the second page
            // reuses the first page's lists instead of loading them again.
            if (((HomeActivity) getActivity()).appAttribs != null) {
                apps = ((HomeActivity) getActivity()).appAttribs.appsA;
            } else {
                ((HomeActivity) getActivity()).appAttribs = new AppAttributes(getActivity());
                apps = ((HomeActivity) getActivity()).appAttribs.appsA;
            }

            // Each AppDetail's resId must be the id of an ImageView in the inflated layout, since
            // findViewById is cast and used without a null check.
            for (int i = 0; i < apps.size(); i++) {
                // A user override for this tile takes precedence. Its colour becomes a bitmap
                // background, and its icon is used directly only when it is a BitmapDrawable,
                // otherwise the appIcon resource is used.
                if (packagesCustomMap.get("" + apps.get(i).resId) != null) {
                    ((ImageView) rootView.findViewById(apps.get(i).resId)).setBackgroundDrawable(convertColorIntoBitmap(packagesCustomMap.get("" + apps.get(i).resId).bGColor));
                    if (packagesCustomMap.get("" + apps.get(i).resId).icon instanceof BitmapDrawable)
                        ((ImageView) rootView.findViewById(apps.get(i).resId)).setImageDrawable(packagesCustomMap.get("" + apps.get(i).resId).icon);
                    else
                        ((ImageView) rootView.findViewById(apps.get(i).resId)).setImageResource(packagesCustomMap.get("" + apps.get(i).resId).appIcon);
                    // The tag is what onClick, showPopup and MyDialogListener read back, so it
                    // must point at the entry that is actually displayed.
                    rootView.findViewById(apps.get(i).resId).setTag(packagesCustomMap.get("" + apps.get(i).resId));
                    // Links the override to the default tile it replaced. The page 1 branch does
                    // not do this.
                    packagesCustomMap.get("" + apps.get(i).resId).oldAppDetail = apps.get(i);
                } else {
                    ((ImageView) rootView.findViewById(apps.get(i).resId)).setBackgroundDrawable(apps.get(i).icon);
                    rootView.findViewById(apps.get(i).resId).setTag(apps.get(i));
                }
                rootView.findViewById(apps.get(i).resId).setOnClickListener(this);
                rootView.findViewById(apps.get(i).resId).setOnLongClickListener(this);
            }

        }
        if (mPageNumber == 1) {
            rootView2 = (ViewGroup) inflater.inflate(R.layout.fragment_screen_2, container, false);
            if (((HomeActivity) getActivity()).appAttribs != null) {
                apps = ((HomeActivity) getActivity()).appAttribs.appsB;
            } else {
                ((HomeActivity) getActivity()).appAttribs = new AppAttributes(getActivity());
                apps = ((HomeActivity) getActivity()).appAttribs.appsB;
            }

            for (int i = 0; i < apps.size(); i++) {
                if (packagesCustomMap.get("" + apps.get(i).resId) != null) {
                    ((ImageView) rootView2.findViewById(apps.get(i).resId)).setBackgroundDrawable(convertColorIntoBitmap(packagesCustomMap.get("" + apps.get(i).resId).bGColor));
                    if (packagesCustomMap.get("" + apps.get(i).resId).icon instanceof BitmapDrawable)
                        ((ImageView) rootView2.findViewById(apps.get(i).resId)).setImageDrawable(packagesCustomMap.get("" + apps.get(i).resId).icon);
                    else
                        ((ImageView) rootView2.findViewById(apps.get(i).resId)).setImageResource(packagesCustomMap.get("" + apps.get(i).resId).appIcon);

                    rootView2.findViewById(apps.get(i).resId).setTag(packagesCustomMap.get("" + apps.get(i).resId));

                } else {
                    ((ImageView) rootView2.findViewById(apps.get(i).resId)).setBackgroundDrawable(apps.get(i).icon);
                    rootView2.findViewById(apps.get(i).resId).setTag(apps.get(i));

                }
                rootView2.findViewById(apps.get(i).resId).setOnClickListener(this);
                rootView2.findViewById(apps.get(i).resId).setOnLongClickListener(this);
            }
            // Mirrors rootView2 into rootView, so that loadAppIcons, which only searches rootView,
            // also finds tiles on page 1.
            rootView = rootView2;
        }

        return rootView;
    }

    public void onViewClick(View v){
        Toast.makeText(getContext(),"",Toast.LENGTH_SHORT).show();
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline here.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Matches by label prefix after lowercasing only the label, so s must already be lowercase.
     * For example, "ca" matches a "Camera" label but "Ca" matches nothing.
     */
    private void getFilteredList(String s) {
        List<AppDetail> tempList = new ArrayList<AppDetail>();
        applications = new ArrayList<AppDetail>();
        for(int i=0;i<HomeActivity.apps.size();i++){
            if(HomeActivity.apps.get(i).label.toString().toLowerCase().startsWith(s)){
                tempList.add(HomeActivity.apps.get(i));
            }
        }
        applications=tempList;
        adapter.notifyDataSetChanged();

    }
    @Override
    public void onClick(View v) {
        // A customized tile starts its explicit intent, else launches by its stored name, or by its
        // packageName when it has no name. A null launch intent makes startActivity throw, which
        // leads to the missing-app dialog. Uncustomized tiles prefer their explicit intent, then
        // the package's launch intent. An intent that no activity takes also shows the dialog. The
        // tile is selected first, so Change app in the dialog changes this tile.
        selectedView = (ImageView) v;
        // The override map is checked before the tag, so a tile that has an override uses it even
        // if its tag still holds the default entry.
        if (packagesCustomMap.get("" + v.getId()) != null) {
            AppDetail appDetail = packagesCustomMap.get("" + v.getId());

            try {
                Intent i = appDetail.intent != null ? appDetail.intent : this.getActivity().getPackageManager()
                        .getLaunchIntentForPackage(appDetail.name == null ? appDetail.packageName : appDetail.name.toString());
                this.getActivity().startActivity(i);
            } catch (Exception e) {
                AlertDialogbox(appDetail);

            }
        } else if (v.getTag() != null) {
            // The tag is always an AppDetail here, set by onCreateView, onActivityResult or
            // MyDialogListener.
            AppDetail app = (AppDetail) v.getTag();
            if (app.intent != null) {
                try {
                    this.startActivity(app.intent);
                } catch (ActivityNotFoundException e) {
                    AlertDialogbox(app);
                }
            } else {
                Intent i = this.getActivity().getPackageManager()
                        .getLaunchIntentForPackage(app.packageName);
                if (i == null) {
                    AlertDialogbox(app);
                } else {
                    this.startActivity(i);
                }
            }
        }
    }
    @Override
    public boolean onLongClick(View v) {
        // The popup reads the tile from selectedView rather than from its own argument, so the
        // field must be set first.
        selectedView = (ImageView) v;
        showPopup(selectedView);
        // Returning true keeps the click listener from also running after the long press.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only the picker started with ActRequestCode is handled here. Within it, only result
            // code 5588 changes the tile, and any other result leaves the tile unchanged.
            if (requestCode == ActRequestCode) {
                if (resultCode == 5588) {
                    // A missing "index" extra defaults to 0 and so picks the first app in
                    // HomeActivity.apps. A null data intent throws and is caught below, leaving
                    // the tile unchanged.
                    int index = data.getIntExtra("index", 0);
                    Drawable d = HomeActivity.apps.get(index).icon;
                    selectedView.setImageDrawable(d);
                    // A new AppDetail becomes the custom entry for this tile, filled below from the
                    // picked app, so two tiles with the same app keep their own color and resId.
                    HomeActivity.packagesCustomMap.put("" + selectedView.getId(), new AppDetail());
                    // The tile keeps its current colour through an app change. A tile with no tag
                    // gets the fixed value instead.
                    if (selectedView.getTag() != null) {
                        packagesCustomMap.get("" + selectedView.getId()).bGColor = ((AppDetail) selectedView.getTag()).bGColor;
                    } else {
                        packagesCustomMap.get("" + selectedView.getId()).bGColor = 859256631;
                    }
                    packagesCustomMap.get("" + selectedView.getId()).resId = selectedView.getId();
                    packagesCustomMap.get("" + selectedView.getId()).icon = d;
                    packagesCustomMap.get("" + selectedView.getId()).name = HomeActivity.apps.get(index).name;
                    packagesCustomMap.get("" + selectedView.getId()).packageName = HomeActivity.apps.get(index).packageName;
                    packagesCustomMap.get("" + selectedView.getId()).label = HomeActivity.apps.get(index).label;
                    // Tags the tile with its custom entry, as onCreateView does for a restored
                    // tile, so a later colour change stores the picked app and not the old one.
                    selectedView.setTag(packagesCustomMap.get("" + selectedView.getId()));
                    // Redraws every overridden tile on this page, then persists the whole map.
                    // Keeping this order means the saved JSON matches what is on screen.
                    loadAppIcons();
                    saveData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The superclass is called in every case, including when the handling above threw.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the whole map as one JSON object under "AppsList", shaped like {"<tile id>": {"name":
     * ..., "bgColor": <int>}}. For example, a single override on a tile with id 7 gives
     * {"7":{"name":"…","bgColor":…}}. An empty map writes "{}".
     */
    private void saveData() {
        try {
            Set<String> keys = packagesCustomMap.keySet();
            JSONObject object = new JSONObject();
            for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
                JSONObject obj = new JSONObject();
                String element = iter.next();

                // An entry with no name is saved under its packageName, so a launch by name after
                // a reload still has a value to use.
                if (packagesCustomMap.get(element).name == null) {
                    obj.put("name", packagesCustomMap.get(element).packageName);
                } else {
                    obj.put("name", packagesCustomMap.get(element).name);
                }
                obj.put("bgColor", packagesCustomMap.get(element).bGColor);
                object.put(element, obj);
            }
            sharedpreferences = getActivity().getSharedPreferences(HomeActivity.MyPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("AppsList", object.toString());
            // commit writes synchronously. Any exception along the way is printed and the stored
            // value is left as it was.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Overrides for tiles on the other page are not in this fragment's rootView, so findViewById
     * returns null and they are skipped.
     */
    private void loadAppIcons() {
        Set<String> keys = packagesCustomMap.keySet();
        Iterator<String> keyIter = keys.iterator();
        ImageView image;
        // The counter bounds the loop by the key count, and the iterator supplies the keys, so
        // each key is visited exactly once.
        for (int i = 0; i < keys.size(); i++) {
            String key = keyIter.next();

            image = (ImageView) rootView.findViewById(packagesCustomMap.get(key).resId);
            if (image != null) {
                image.setBackgroundDrawable(convertColorIntoBitmap(packagesCustomMap.get(key).bGColor));
                // Sets the entry's icon as given. Unlike onCreateView, this step does not fall
                // back to the appIcon resource.
                image.setImageDrawable(packagesCustomMap.get(key).icon);
            }
        }
    }
    /**
     * Example: min 1 and max 6 give nextInt(6), which returns 0 to 5, plus 1, so the result is 1
     * to 6. When max is below min the bound is not positive and nextInt throws.
     */
    public int randInt(int min, int max) {

        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    /**
     * Shown when a tile's app cannot be launched. The local dialog shadows the dialog field, so
     * the colour picker stored in that field is not touched.
     */
    public void AlertDialogbox(final AppDetail app1) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_box);
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
        Button changApp = (Button) dialog.findViewById(R.id.change_app);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Opens the picker for the tile saved in selectedView by onClick. Its result arrives in
        // onActivityResult under ActRequestCode.
        changApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AppsListActivity.class);
                startActivityForResult(i, ActRequestCode);
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: URI is tried first. If no activity handles it, the store's web page
                // for the same package is opened instead. When offline, only a toast is shown, and
                // the dialog closes either way.
                if (isOnline()) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + app1.packageName)));
                    } catch (ActivityNotFoundException e) {
                        try {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                            + app1.packageName)));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * The first 20 ids line up by index with the 20 entries in colors. The loops use length - 3,
     * so the last three ids never get a colour listener.
     */
    int[] colorIds = new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
            R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12,
            R.id.btn13, R.id.btn14, R.id.btn15, R.id.btn16, R.id.btn17, R.id.btn18,
            R.id.btn19, R.id.btn20, R.id.wallPapper1, R.id.wallPapper2, R.id.transparentColor};

    /**
     * Each colour string is #AARRGGBB with transP as its alpha. MyDialogListener replaces that
     * alpha with transValue before use.
     */
    private String transP = "c8";
    private String[] colors = new String[]{
            "#" + transP + "efa209",
            "#" + transP + "825a2c",
            "#" + transP + "0050ef",
            "#" + transP + "a20025",
            "#" + transP + "1aa1e1",
            "#" + transP + "d80073",
            "#" + transP + "a4c400",
            "#" + transP + "6900fe",
            "#" + transP + "60a917",
            "#" + transP + "008900",
            "#" + transP + "76608a",
            "#" + transP + "6c8764",
            "#" + transP + "f96700",
            "#" + transP + "f472d0",
            "#" + transP + "e51400",
            "#" + transP + "7a3b3e",
            "#" + transP + "637586",
            "#" + transP + "00aba9",
            "#" + transP + "aa00ff",
            "#" + transP + "d7c000"};

    /**
     * The entry comes from the override map first, then from the tile's tag. With neither, the app
     * info and uninstall items are hidden, leaving only change app and change colour.
     */
    public void showPopup(final View view) {
        AppDetail app;
        app = packagesCustomMap.get("" + selectedView.getId());
        if (app == null && selectedView.getTag() != null) {
            app = (AppDetail) selectedView.getTag();
        }

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        View popUpView = inflater.inflate(R.layout.contex_popup,
                null, false);
        // The popup is 200dp wide and focusable, which is the fourth constructor argument, so it
        // takes focus while open.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                200, this.getResources().getDisplayMetrics());

        final PopupWindow pw = new PopupWindow
                (popUpView,width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);



        pw.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_up_bg_drawable));

        (popUpView.findViewById(R.id.changeApp)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent i = new Intent(getActivity(), AppsListActivity.class);
                startActivityForResult(i, ActRequestCode);
                pw.dismiss();
            }
        });

        (popUpView.findViewById(R.id.changeColor)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showCustomDialog();
                pw.dismiss();
            }
        });
        if (app != null) {
            final AppDetail appDetail = app;
            // Fills a missing packageName from name on the shared entry itself, so the change is
            // also seen by later clicks and saves.
            if (appDetail.packageName == null)
                appDetail.packageName = appDetail.name.toString();
            // The item is hidden if the package is missing when the popup opens. The click handler
            // checks again, because the app can be removed while the popup is open.
            boolean isInstalled = isPackageExisted(appDetail.packageName);
            if (!isInstalled) {
                popUpView.findViewById(R.id.appInfo).setVisibility(View.GONE);
            }
            popUpView.findViewById(R.id.appInfo).setOnClickListener(new
                                                                              View.OnClickListener() {
                                                                                  @Override public void onClick(View v) {
                                                                                      if (isPackageExisted(appDetail.packageName)) {
                                                                                          AppInfo(appDetail.packageName);
                                                                                      } else {
                                                                                          Toast.makeText(getActivity(), "App Not Installed", Toast.LENGTH_LONG).show();
                                                                                      }
                                                                                      pw.dismiss();
                                                                                  }
                                                                              });
        } else {
            popUpView.findViewById(R.id.appInfo).setVisibility(View.GONE);
        }
        if (app != null) {
            final AppDetail appDetail = app;
            if (appDetail.packageName == null)
                appDetail.packageName = appDetail.name.toString();
            boolean isInstalled = isPackageExisted(appDetail.packageName);
            if (!isInstalled) {
                popUpView.findViewById(R.id.uninstallApp).setVisibility(View.GONE);
            }
            popUpView.findViewById(R.id.uninstallApp).setOnClickListener(new
                                                                                   View.OnClickListener() {
                                                                                       @Override public void onClick(View v) {
                                                                                           if (appDetail != null) {
                                                                                               if (isPackageExisted(appDetail.packageName)) {
                                                                                                   // EXTRA_RETURN_RESULT asks the system uninstaller to
                                                                                                   // return a result, which comes back to this fragment
                                                                                                   // under HomeActivity.UNINSTALL_REQUEST_CODE.
                                                                                                   Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                                                                                                   intent.setData(Uri.parse("package:" + appDetail.packageName));
                                                                                                   intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                                                                                                   startActivityForResult(intent, HomeActivity.UNINSTALL_REQUEST_CODE);
                                                                                               } else {
                                                                                                   Toast.makeText(getActivity(), "App Not Installed", Toast.LENGTH_LONG)
                                                                                                           .show();
                                                                                               }
                                                                                           } else {
                                                                                               Toast.makeText(getActivity(), "Application not installed", Toast.LENGTH_LONG).show();
                                                                                           }
                                                                                           pw.dismiss();
                                                                                       }
                                                                                   });
        } else {
            popUpView.findViewById(R.id.uninstallApp).setVisibility(View.GONE);
        }

        // showAsDropDown places the popup under the anchor, so a negative 100dp offset moves it
        // up. For example, at density 2.0 that is -200 pixels.
        int yOffset = getPixelFromDp(getActivity(),100);
        // Show the popup above the tile
        pw.showAsDropDown(view, 0, -yOffset);
    }

    /**
     * Converts using the display density and truncates. For example, 100dp at density 1.5 gives
     * 150 pixels.
     */
    public int getPixelFromDp(Context context,int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The alpha applied to a picked colour. It is reset to 200 each time the colour dialog opens
     * and then follows the seek bar.
     */
    int transValue = 200;

    /**
     * Looks up the clicked button's index in colorIds, takes the colour at the same index in
     * colors, and replaces its alpha with transValue.
     */
    public class MyDialogListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            for (int i = 0; i < colorIds.length - 3; i++) {
                if (v.getId() != colorIds[i]) {
                    continue;
                } else {
                    int color = Color.parseColor(colors[i]);
                    color = ColorUtils.setAlphaComponent(color, transValue);
                    selectedView.setBackgroundDrawable(convertColorIntoBitmap(color));

                    // A tagged tile stores its tag object as the override and writes the colour
                    // into that same object. If the tag is the default AppDetail, that shared
                    // object is what gets recoloured.
                    if (selectedView.getTag() != null) {
                        HomeActivity.packagesCustomMap.put("" + selectedView.getId(), (AppDetail)selectedView.getTag());
                        packagesCustomMap.get("" + selectedView.getId()).bGColor = color;
                    } else if (packagesCustomMap.get("" + selectedView.getId()) != null) {
                        AppDetail appDetail = packagesCustomMap.get("" + selectedView.getId());
                        HomeActivity.packagesCustomMap.put("" + selectedView.getId(), appDetail);
                        packagesCustomMap.get("" + selectedView.getId()).bGColor = color;
                    }
                    saveData();
                    break;
                }
            }
            // Dismisses the dialog field, which showCustomDialog set, whether or not a matching
            // button was found.
            dialog.dismiss();
        }
    }

    /**
     * Stores the dialog in the field so that MyDialogListener can close it. Each colour button
     * gets its own listener.
     */
    private void showCustomDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.color_picker_two);
        for (int i = 0; i < colorIds.length - 3; i++) {
            dialog.findViewById(colorIds[i]).setOnClickListener(new MyDialogListener());
        }
        transValue = 200;
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The raw progress is used directly as the alpha for the next colour picked.
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                transValue = progress;
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        dialog.show();

    }

    /**
     * Opens the settings page for this one package. If no activity handles that page, it falls
     * back to the general list of installed apps.
     */
    private void AppInfo(String pkgName) {
        try {
            //Open the specific App Info page:
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + pkgName));
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            //Open the generic Apps page:
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
     * the only case mapped to false.
     */
    public boolean isPackageExisted(String targetPackage) {
        boolean isInstalled = false;
        PackageManager pm = this.getActivity().getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }
}
