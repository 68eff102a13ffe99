/*
 * Activity for the upgrade screen that can also start an in-app purchase of the premium SKU.
 * onCreate reads the direct_purchase extra. Without it, the buttons are styled from one of two
 * color schemes chosen by AppInfo.isFullVersion and wired to click listeners. With it, the layout
 * is skipped. Next, on the market store with a lite package, it creates billingHelper, shows the
 * progress dialog and starts setup with a SetupListener. onActivityResult lets billingHelper see
 * results first, and onDestroy calls its b() and drops it.
 */
package com.jaldeno.dictionary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.util.Calendar;

public class UpdateApp extends Activity
{
  /**
   * Request code passed to billingHelper when the purchase flow is launched.
   */
  static final int PURCHASE_REQUEST_CODE = 10001;
  static final String PREMIUM_SKU = "premium_version";
  public static final String DIRECT_PURCHASE_KEY = "direct_purchase";

  /**
   * Runs once at class load, before any instance exists, passing the SKU name and a store
   * identifier to a static method of b.a.a.l.
   */
  static
  {
    b.a.a.l.a(PREMIUM_SKU, "com.google.play", PREMIUM_SKU);
  }

  /**
   * Two schemes, indexed 0 and 1; setupViews computes the index csi and reads colors and the start
   * label from the chosen entry.
   */
  private static final ColorScheme[] COLOR_SCHEMES = new ColorScheme[2];

  static
  {
    // Used while the full version is not unlocked
    COLOR_SCHEMES[0] = new ColorScheme(
      R.color.secondaryTop,
      R.color.secondaryBottom,
      R.color.secondaryText,
      R.color.accentTop,
      R.color.accentBottom,
      R.color.accentText,
      R.string.StartMLVoice);

    // Used for the full version
    COLOR_SCHEMES[1] = new ColorScheme(
      R.color.primaryTop,
      R.color.primaryBottom,
      R.color.primaryText,
      R.color.secondaryTop,
      R.color.secondaryBottom,
      R.color.secondaryText,
      R.string.StartMLLite);
  }

  public static final String NEXT_SHOW_DATE_KEY = "NEXT_SHOW_DATE";
  public static final int DAYS_UNTIL_NEXT_SHOW = 45;

  /**
   * Returns the current time plus DAYS_UNTIL_NEXT_SHOW calendar days, in epoch milliseconds;
   * Calendar.add carries over month and year ends.
   */
  public static long getNextShowDate()
  {
    Calendar c = Calendar.getInstance();
    c.add(Calendar.DATE, DAYS_UNTIL_NEXT_SHOW);
    return c.getTime().getTime();
  }

  /**
   * Key under which savePreference writes and loadPreference reads the full-version flag in the
   * "preferences" file.
   */
  private final String prefKey = "pref_x";

  // The helper object
  b.a.a.l billingHelper = null;
  /**
   * True only when the intent asked for a direct purchase on a .lite package; it then skips the
   * layout here and in onConfigurationChanged.
   */
  boolean directPurchase = false;

  /**
   * purchaseListener is handed to billingHelper by launchPurchaseFlow; both listeners are built
   * with a reference to this activity.
   */
  lib.store.billing.helper.util.OnPurchaseFinishedListener purchaseListener = new PurchaseListener(this);
  lib.store.billing.helper.util.QueryInventoryFinishedListener inventoryListener = new InventoryListener(this);
  
  static final String TAG = UpdateApp.class.getSimpleName();
  
  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    Bundle params = getIntent().getExtras();
    // Extras are null when the activity is started without any, so the direct-purchase check is
    // guarded.
    if (params != null)
    {
      // Any exception while reading the flag is printed and leaves directPurchase false.
      try
      {
        if (params.containsKey(DIRECT_PURCHASE_KEY))
          // Only a ".lite" build sets up billing; elsewhere the start screen is shown instead.
          directPurchase = params.getBoolean(DIRECT_PURCHASE_KEY, false) && getApplicationContext().getPackageName().endsWith(".lite");
      } catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    // Direct purchase skips the title bar, layout and buttons and goes straight to billing setup.
    if (!directPurchase)
    {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.update_app);

      // Without the full-version flag, the screen is built and onCreate returns, so the billing
      // setup below is not reached in that case.
      if (!AppInfo.isFullVersion)
      {
        setupViews();
        return;
      } else
      {
        // loadPreference runs before setupViews so the color scheme follows the stored flag; a key
        // never written reads as true.
        loadPreference();
        setupViews();
      }
    }

    // Billing setup needs both the market store and a package name ending in .lite.
    if (AppInfo.store == StoreType.MARKET)
    {
      if (getApplicationContext().getPackageName().endsWith(".lite"))
      {
        try
        {
          billingHelper = new b.a.a.l(this, LicenseKeys.packageKeys);
          Log.d(TAG, "Starting setup.");
          // The dialog shown here stays up until a later showProgress(false).
          showProgress(true);
          billingHelper.a(new SetupListener(this));
        } catch (IllegalStateException e)
        {
          showProgress(false);
          if (directPurchase)
            finish();
        }
      }
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();

    // billingHelper stays null unless onCreate reached billing setup, hence the check; the
    // reference is dropped after b().
    if (billingHelper != null)
    {
      billingHelper.b();
      billingHelper = null;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);

    // Rebuilding reapplies colors, texts and listeners to the current views; skipped in
    // direct-purchase mode, where no layout was set.
    if (!directPurchase)
    {
      setupViews();
    }
  }

  // Handles the return of the purchase transaction
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only when billingHelper exists and its a() returns false does the result reach the
    // superclass.
    if (billingHelper != null && !billingHelper.a(requestCode, resultCode, data))
      super.onActivityResult(requestCode, resultCode, data);
  }

  void logError(String msg)
  {
    Log.e(TAG, "Error: " + msg);
  }

  /**
   * Shows the progress dialog, then calls billingHelper.a with this activity, the premium SKU, the
   * request code and purchaseListener. If that throws, including a null billingHelper, the error
   * is logged and the dialog hidden.
   */
  final void launchPurchaseFlow()
  {
    showProgress(true);

    try
    {
      // Launch the purchase UI flow; completion is reported to purchaseListener.
      Log.d(TAG, "Launching purchase flow.");

      billingHelper.a(this, PREMIUM_SKU, PURCHASE_REQUEST_CODE, purchaseListener, "");
    } catch (Exception e)
    {
      Log.e(TAG, "Failed to launch purchase flow because: " + e.getMessage());
      showProgress(false);
    }
  }

  @SuppressLint("CutPasteId")
  private void setupViews()
  {
    Resources resources = getResources();
    // csi selects the color scheme: 1 for the full version, 0 otherwise.
    int csi = (AppInfo.isFullVersion) ? 1 : 0;

    eLang lang = eLang.fromInt(9);
    String version = Integer.toString(39);

    {
      // The screen background runs from backgroundTop down to backgroundBottom; the buttons below
      // use the reversed pair with 32 px rounded corners.
      GradientDrawable background = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{resources.getColor(COLOR_SCHEMES[csi].backgroundTop), resources.getColor(COLOR_SCHEMES[csi].backgroundBottom)});
      background.setCornerRadius(0);
      findViewById(R.id.updateLayout).setBackgroundDrawable(background);
    }
    {
      GradientDrawable background = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{resources.getColor(COLOR_SCHEMES[csi].backgroundBottom), resources.getColor(COLOR_SCHEMES[csi].backgroundTop)});
      background.setCornerRadius(32);
      Button b = (Button)findViewById(R.id.versionButton);
      b.setBackgroundDrawable(background);
      b.setTextColor(resources.getColor(COLOR_SCHEMES[csi].textColor));
      // Shows the language's abbr3 and the version string joined by a hyphen.
      b.setText(String.format("%s-%s", lang.abbr3, version));
    }
    {
      GradientDrawable background = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{resources.getColor(COLOR_SCHEMES[csi].backgroundBottom), resources.getColor(COLOR_SCHEMES[csi].backgroundTop)});
      background.setCornerRadius(32);
      Button b = (Button)findViewById(R.id.startButton);
      b.setBackgroundDrawable(background);
      b.setTextColor(resources.getColor(COLOR_SCHEMES[csi].textColor));
      // The chosen scheme's start label is a format string, filled with the same number used for
      // the version string.
      b.setText(String.format(resources.getString(COLOR_SCHEMES[csi].startLabelId), 39));
      b.setOnClickListener(new FinishClickListener(this));
    }

    {
      Button b = (Button)findViewById(R.id.fullVersionButton);
      // The full-version button is styled and wired only when the full-version flag is set;
      // otherwise GONE removes it from the layout.
      if (AppInfo.isFullVersion)
      {
        GradientDrawable background = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{resources.getColor(COLOR_SCHEMES[csi].purchaseTop), resources.getColor(COLOR_SCHEMES[csi].purchaseBottom)});
        background.setCornerRadius(32);

        b.setBackgroundDrawable(background);
        b.setTextColor(resources.getColor(COLOR_SCHEMES[csi].purchaseTextColor));
        b.setText(resources.getString(R.string.GetFullVersion));

        b.setOnClickListener(new PurchaseClickListener(this));
      } else {
        b.setVisibility(View.GONE);
      }
    }
    {
      GradientDrawable background = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{resources.getColor(COLOR_SCHEMES[csi].purchaseTop), resources.getColor(COLOR_SCHEMES[csi].purchaseBottom)});
      background.setCornerRadius(32);
      Button b = (Button)findViewById(R.id.paidVersionButton);
      b.setBackgroundDrawable(background);
      b.setTextColor(resources.getColor(COLOR_SCHEMES[csi].purchaseTextColor));
      // The paid-version label is a format string given a fixed integer; clicks go to
      // StoreClickListener.
      b.setText(resources.getString(R.string.GetFullPaidVersion, 188));
      b.setOnClickListener(new StoreClickListener(this));
    }
  }

  // Shows or hides the loading dialog.
  void showProgress(boolean show)
  {
    // Hiding with no dialog held does nothing; the field is cleared only after a successful
    // dismiss.
    if (show)
    {
      progressDialog = ProgressDialog.show(this, null, "Loading...", true);
    } else
    {
      if (progressDialog != null)
        try
        {
          progressDialog.dismiss();
          progressDialog = null;
        } catch (Exception e)
        {

        }
    }
  }

  /**
   * Logs the message, then shows a dialog with it whose OK button just closes it.
   */
  void showAlert(String message)
  {
    AlertDialog.Builder bld = new AlertDialog.Builder(this);
    bld.setMessage(message);
    bld.setNeutralButton("OK", null);
    Log.d(TAG, "Showing alert dialog: " + message);
    bld.create().show();
  }

  private ProgressDialog progressDialog = null;

  /**
   * Writes the flag synchronously with commit(), then copies it into AppInfo.isFullVersion so the
   * rest of the app sees it at once.
   */
  public void savePreference(boolean premium)
  {
    SharedPreferences pref = this.getSharedPreferences("preferences", Activity.MODE_PRIVATE);
    SharedPreferences.Editor ed = pref.edit();
    ed.putBoolean(prefKey, premium);
    ed.commit();

    AppInfo.isFullVersion = premium;
  }

  /**
   * Reads the flag into AppInfo.isFullVersion, yielding true when the key has never been written.
   */
  public void loadPreference()
  {
    SharedPreferences pref = this.getSharedPreferences("preferences", Activity.MODE_PRIVATE);
    boolean b = pref.getBoolean(prefKey, true);

    AppInfo.isFullVersion = b;
  }

  /**
   * Back moves the whole task to the background instead of finishing this activity.
   */
  @Override
  public void onBackPressed()
  {
    this.moveTaskToBack(true);
  }
}
