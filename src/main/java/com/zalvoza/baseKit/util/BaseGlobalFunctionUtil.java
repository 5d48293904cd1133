/*
 * Bundles UI and data helpers behind one lazily built shared instance. Many methods read or write
 * static fields of BaseGlobalData, so context, activity, locale, paging counters and the
 * full-screen layout are shared across the app. The other helpers build dialogs and date pickers,
 * check input, work out token expiry and number formats, clean web replies, download over HTTP,
 * post notifications and set up a calendar. Many helpers catch exceptions, print the stack trace
 * and return null, false or "" instead of throwing. The only instance field that changes is the
 * back-press time used by doubleClickFinish.
 */
package com.zalvoza.baseKit.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalvoza.baseKit.BaseGlobalData;
import com.zalvoza.baseKit.interfacePackage.IDialogCallback;
import com.zalvoza.baseKit.widget.CustomProgressDiaLog;
import com.zalvoza.baseKit.widget.VideoEnabledWebChromeClient;
import com.zalvoza.baseKit.widget.VideoEnabledWebView;
import com.zalvoza.baseKit.widget.logreport.LogReport;
import com.zalvoza.basekit.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 共用方法: 對話框、進度視窗、日期、網頁回應處理、通知、語系、計時器與全域變數的存取
 */
public class BaseGlobalFunctionUtil {

    /**
     * It is written once under the class lock in getInstance, and it is volatile so other threads
     * see the fully built object.
     */
    private static volatile BaseGlobalFunctionUtil instance;
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    /**
     * It is seeded with the current time modulo 100000, so it starts between 0 and 99999; for
     * example, a seed of 42345 makes the first id 42346. getUniqueIdForNotification increments it
     * atomically, so concurrent callers get different ids.
     */
    private static final AtomicInteger NOTIFICATION_ID = new AtomicInteger((int) (System.currentTimeMillis() % 100000));
    /**
     * This is the window in milliseconds within which a second back press in doubleClickFinish
     * finishes the activity.
     */
    private static final long DOUBLE_CLICK_TIME = 2000;
    /**
     * This holds the time of the last back press that showed the hint. A value of 0 means there is
     * none, so the next press only shows the hint.
     */
    private long lastBackPressedTime = 0;

    /**
     * The unlocked check avoids synchronizing once the instance exists, and the locked check stops
     * two first callers from each building one.
     */
    public static BaseGlobalFunctionUtil getInstance() {
        if (instance == null) {
            synchronized (BaseGlobalFunctionUtil.class) {
                if (instance == null) {
                    instance = new BaseGlobalFunctionUtil();
                }
            }
        }
        return instance;
    }

    // ****************************************************************************************Global data

    /**
     * The stored context, else the first activity's, else null.
     */
    public Context getBaseContext() {
        // An explicitly stored context wins and the activity reference is only a fallback; its
        // get() can itself return null once the activity has been collected.
        if (BaseGlobalData.CONTEXT != null) return BaseGlobalData.CONTEXT;
        return BaseGlobalData.ACTIVITY != null ? BaseGlobalData.ACTIVITY.get() : null;
    }

    /**
     * While this context is non-null, getBaseContext returns it instead of the activity.
     */
    public void setBaseContext(Context context) {
        BaseGlobalData.CONTEXT = context;
    }

    public WeakReference<Activity> getBaseActivity() {
        return BaseGlobalData.ACTIVITY;
    }

    public void setBaseActivity(WeakReference<Activity> activity) {
        BaseGlobalData.ACTIVITY = activity;
    }

    public Locale getSYSTEM_LOCALE() {
        return BaseGlobalData.SYSTEM_LOCALE;
    }

    public void setSYSTEM_LOCALE(Locale locale) {
        BaseGlobalData.SYSTEM_LOCALE = locale;
    }

    /**
     * The device's own locale, whatever the app shows.
     */
    public Locale getLocale() {
        // It reads the system resources, not the app's, so a locale the app applies to its own
        // configuration does not change the answer.
        Configuration configuration = Resources.getSystem().getConfiguration();
        // Before Android N the configuration holds a single locale field. From N it holds a list
        // whose first entry is the preferred locale, and Locale.getDefault() is used when the list
        // is empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return configuration.locale;
        }
        return configuration.getLocales().isEmpty() ? Locale.getDefault() : configuration.getLocales().get(0);
    }

    public boolean ISVIEWPAGEDONE() {
        return BaseGlobalData.ISVIEWPAGEDONE;
    }

    public void setISVIEWPAGEDONE(boolean value) {
        BaseGlobalData.ISVIEWPAGEDONE = value;
    }

    public void setVIEWPAGEPOSITION(int position) {
        BaseGlobalData.VIEWPAGEPOSITION = position;
    }

    public RelativeLayout getWEBVIEWFULLSCREENLAYOUT() {
        return BaseGlobalData.WEBVIEWFULLSCREENLAYOUT;
    }

    public int getNotificationIcon() {
        return BaseGlobalData.APP_ICON;
    }

    /**
     * Puts the view-paging fields back to their start values: the flag to false, the position to 0
     * and the count to null.
     */
    public void releaseViewPageStaticVariable() {
        BaseGlobalData.ISVIEWPAGEDONE = false;
        BaseGlobalData.VIEWPAGEPOSITION = 0;
        BaseGlobalData.VIEWPAGECOUNT = null;
    }

    /**
     * Drops the static references that hold views or activities.
     */
    public void releaseStaticVariable() {
        // Resets the view-paging fields first, then drops the full-screen layout and the activity
        // reference so they can be collected. CONTEXT is left as it is.
        releaseViewPageStaticVariable();
        BaseGlobalData.WEBVIEWFULLSCREENLAYOUT = null;
        BaseGlobalData.ACTIVITY = null;
    }

    // ****************************************************************************************Paging

    public void initAsyncTaskSkip() {
        // Call this before loading the first page so that both the skip and the total start from
        // zero.
        BaseGlobalData.ASYNCTASK_SKIP = 0;
        BaseGlobalData.ASYNCTASK_TOTAL = 0;
    }

    /**
     * Moves the paging start past the batch just read.
     */
    public void checkAsyncTaskSkip(int take) {
        // The start only grows here; for example, a skip of 20 followed by a take of 20 gives 40.
        BaseGlobalData.ASYNCTASK_SKIP = BaseGlobalData.ASYNCTASK_SKIP + take;
    }

    public boolean isMoreRecyclerViewData() {
        // This is true while the rows skipped so far are fewer than the total. Right after
        // initAsyncTaskSkip both are zero, so it returns false until a total is set.
        return BaseGlobalData.ASYNCTASK_SKIP < BaseGlobalData.ASYNCTASK_TOTAL;
    }

    /**
     * Cancels a task that has not finished yet.
     */
    public void checkAsyncTask(AsyncTask asyncTask) {
        try {
            // Only a task that is neither cancelled nor finished gets cancelled. Passing true lets
            // a running task's thread be interrupted.
            if (asyncTask != null && !asyncTask.isCancelled() && asyncTask.getStatus() != AsyncTask.Status.FINISHED)
                asyncTask.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ****************************************************************************************Timers

    public void cancelCountDownTimer(CountDownTimer countDownTimer) {
        if (countDownTimer != null) countDownTimer.cancel();
    }

    public void cancelTimerTask(TimerTask timerTask) {
        if (timerTask != null) timerTask.cancel();
    }

    public void cancelScheduledExecutorService(ScheduledExecutorService scheduledExecutorService) {
        // shutdownNow drops queued work and interrupts running tasks. An executor that is already
        // shut down is left alone.
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown())
            scheduledExecutorService.shutdownNow();
    }

    public void releaseBitmap(Bitmap bitmap) {
        // The isRecycled check means each bitmap is recycled at most once through this helper.
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }

    // ****************************************************************************************Log

    /**
     * type 1: start, 2: success, 3: failure, 4: data.
     */
    public void writeLog(int type, String tag, String message) {
        try {
            // String.valueOf turns a null message into the text "null" instead of throwing.
            String text = String.valueOf(message);
            // Types 1 to 3 add a prefix and log at info or warning level. Type 4, and any other
            // value, logs the text unchanged at debug level.
            switch (type) {
                case 1: Log.i(tag, "start " + text); break;
                case 2: Log.i(tag, "success " + text); break;
                case 3: Log.w(tag, "failure " + text); break;
                default: Log.d(tag, text); break;
            }
            // The same text, without the prefix, is also passed to LogReport when LogReport says
            // log writing is on.
            if (LogReport.getInstance().isWriteLog()) LogReport.getInstance().writeLog(tag, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ****************************************************************************************Screen

    public DisplayMetrics displayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills the metrics from the activity's default display, so the activity must be non-null.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public boolean isOverSW600dp(Context context) {
        // This is true when the screen's shorter side is at least 600dp.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public CustomProgressDiaLog initPbView(Context context, CustomProgressDiaLog customProgressDiaLog) {
        // It reuses the passed dialog when there is one, so repeated calls keep one dialog per
        // caller; a new one is built only for null.
        if (customProgressDiaLog != null) return customProgressDiaLog;
        return new CustomProgressDiaLog(context);
    }

    public void showProgressDiaLog(final CustomProgressDiaLog customProgressDiaLog) {
        runOnUi(customProgressDiaLog, new Runnable() {
            @Override
            public void run() {
                // isShowing is checked inside the posted runnable, on the UI thread, so a dialog
                // already on screen is not shown twice.
                if (!customProgressDiaLog.isShowing()) customProgressDiaLog.show();
            }
        });
    }

    public void dismissProgressDiaLog(final CustomProgressDiaLog customProgressDiaLog) {
        runOnUi(customProgressDiaLog, new Runnable() {
            @Override
            public void run() {
                // The check runs when the runnable executes, so a dialog that was never shown, or
                // was already closed, is left alone.
                if (customProgressDiaLog.isShowing()) customProgressDiaLog.dismiss();
            }
        });
    }

    /**
     * Both show and dismiss go through here, and a null dialog makes them do nothing. It finds the
     * activity behind the dialog's context by unwrapping ContextWrapper layers. For a finishing
     * activity it does nothing, so no window is shown on it or dismissed from it. When no activity
     * is found, it posts to the main looper instead.
     */
    private void runOnUi(CustomProgressDiaLog dialog, Runnable runnable) {
        try {
            if (dialog == null) return;
            Context context = dialog.getContext();
            // For example, a ContextThemeWrapper around an activity is unwrapped once and the loop
            // stops at the activity; an application context ends the loop with no activity.
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity))
                context = ((android.content.ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) return;
                ((Activity) context).runOnUiThread(runnable);
            } else {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AlphaAnimation getAlphaAnimation() {
        // The alpha fades from full to 20% over 800 ms and then back, with no end, until the
        // caller stops the animation.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        return alphaAnimation;
    }

    /**
     * Shows the first view and hides (GONE) the second; both are views.
     */
    public <T> void isViewShow(T visibleView, T goneView) {
        // Each argument is cast to View, so an argument that is not a View throws
        // ClassCastException. A null argument is skipped.
        if (visibleView != null) ((View) visibleView).setVisibility(View.VISIBLE);
        if (goneView != null) ((View) goneView).setVisibility(View.GONE);
    }

    /**
     * Turns the arrow to the layout's state; the callers open or close the layout themselves.
     */
    public void expand_icon_show(ExpandableLayout expandableLayout, ImageView expandIcon) {
        // A rotation of 180 points the arrow the other way while the layout is open. The layout
        // must be non-null, but the icon may be null.
        if (expandIcon != null) expandIcon.setRotation(expandableLayout.isExpanded() ? 180f : 0f);
    }

    /**
     * Shows the arrow only while the layout is closed; the callers open or close it themselves.
     */
    public void expand_icon_show_INVISIBLE(ExpandableLayout expandableLayout, ImageView expandIcon) {
        // INVISIBLE rather than GONE keeps the arrow's space, so nearby views do not shift when
        // the layout opens.
        if (expandIcon != null) expandIcon.setVisibility(expandableLayout.isExpanded() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * When the buttons together are narrower than the screen, they share its width equally;
     * otherwise they keep their width and the bar scrolls.
     */
    public void checkRadioGroupWidth(Context context, LinearLayout linearLayout, ArrayList<View> viewList, HorizontalScrollView horizontalScrollView, RadioGroup radioGroup, int width) {
        try {
            // With no buttons there is nothing to share out, so the layout is left untouched.
            if (viewList == null || viewList.size() == 0) return;
            int total = 0;
            for (View view : viewList) {
                // Measuring with UNSPECIFIED lets each button report the width its content wants,
                // whatever its current layout params are.
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                total += view.getMeasuredWidth();
            }
            // For example, with a width of 1080 and three buttons wanting 200 each (total 600),
            // each button gets 360 and full height. If they wanted 400 each (total 1200), their
            // widths stay and the bar scrolls.
            if (total < width) {
                // Integer division drops the remainder, so 1000 shared by 3 buttons gives 333 each
                // and leaves 1 pixel unused.
                int each = width / viewList.size();
                for (View view : viewList) {
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(each, RadioGroup.LayoutParams.MATCH_PARENT);
                    view.setLayoutParams(params);
                }
                // The scroll bar is hidden only when the buttons share the width; this method does
                // not turn it back on when they overflow.
                horizontalScrollView.setHorizontalScrollBarEnabled(false);
            }
            // Both containers lay out again so that any new params take effect.
            radioGroup.requestLayout();
            linearLayout.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ****************************************************************************************Dialogs

    /**
     * Shows a message with one confirm button, the text placed by gravity.
     */
    public AlertDialog editTextAlertDialog(Context context, String message, int gravity) {
        try {
            TextView textView = new TextView(context);
            // This is 20dp in pixels, so a density of 3.0 gives 60px. There is no bottom padding
            // because the button row follows.
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, 0);
            textView.setGravity(gravity);
            textView.setTextSize(18);
            textView.setText(message);
            // The positive button has no listener, so it only closes the dialog. Because the
            // dialog is not cancelable, back and touches outside do not close it.
            return new AlertDialog.Builder(context)
                    .setView(textView)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false)
                    .show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog leaves the caller with null.
            e.printStackTrace();
        }
        return null;
    }

    public AlertDialog showAlertDialog(Context context, String title, String message, String buttonText) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                    .setPositiveButton(buttonText != null ? buttonText : context.getString(android.R.string.ok), null);
            // The title is set only when given, so a null title leaves the dialog without a title
            // row.
            if (title != null) builder.setTitle(title);
            return builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The positive button answers true, the second button false. The second button sits at
     * whichButton (DialogInterface.BUTTON_NEUTRAL or BUTTON_NEGATIVE) and shows only with text.
     * The callback gets the dialog and the answer.
     */
    public AlertDialog showAlertDialogWithCallBack(Context context, String title, String message, String positiveText, int whichButton, String secondText, final IDialogCallback dialogCallback) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                    .setPositiveButton(positiveText != null ? positiveText : context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The callback is optional; without one, the buttons just close the
                            // dialog.
                            if (dialogCallback != null) dialogCallback.onCallback(dialog, true);
                        }
                    });
            if (title != null) builder.setTitle(title);
            if (secondText != null) {
                DialogInterface.OnClickListener no = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogCallback != null) dialogCallback.onCallback(dialog, false);
                    }
                };
                // Any whichButton other than BUTTON_NEUTRAL, including BUTTON_POSITIVE, puts the
                // second button in the negative slot.
                if (whichButton == DialogInterface.BUTTON_NEUTRAL) builder.setNeutralButton(secondText, no);
                else builder.setNegativeButton(secondText, no);
            }
            AlertDialog alertDialog = builder.show();
            // This runs after show because getButton only returns buttons once the dialog has been
            // created. A null colour and a size of 0 keep both as they are, so the call only turns
            // off all-caps.
            setAlertDialogButton(context, alertDialog, null, 0);
            return alertDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A message with a "don't show again" box. Confirming with the box ticked stores the current
     * time under preferenceKey, which the callers read to skip the tip next time.
     */
    public AlertDialog showAlertDialogWithCheckBox(final Context context, String title, String message, String buttonText, final String preferenceKey) {
        try {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, 0);
            TextView textView = new TextView(context);
            textView.setText(message);
            textView.setTextSize(16);
            final CheckBox checkBox = new CheckBox(context);
            checkBox.setText(R.string.msg_do_not_show_again);
            layout.addView(textView);
            layout.addView(checkBox);
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(layout).setCancelable(false)
                    .setPositiveButton(buttonText != null ? buttonText : context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The box is read when the user confirms. If it is unticked nothing is
                            // stored, so the tip can show again. The stored text uses the pattern
                            // yyyy-MM-dd HH:mm:ss in the default locale.
                            if (checkBox.isChecked())
                                SecuritySharedPreferenceUtil.getInstance(context).edit()
                                        .putString(preferenceKey, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())).commit();
                        }
                    });
            if (title != null) builder.setTitle(title);
            return builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets the shown dialog's buttons to the given colour (null keeps it) and text size in sp
     * (0 or less keeps it).
     */
    public void setAlertDialogButton(Context context, AlertDialog alertDialog, Integer textColor, float textSize) {
        try {
            if (alertDialog == null) return;
            // It loops over the three standard button slots. A slot with no button returns null
            // and is skipped.
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                Button button = alertDialog.getButton(which);
                if (button == null) continue;
                if (textColor != null) button.setTextColor(textColor);
                if (textSize > 0) button.setTextSize(textSize);
                // All-caps is turned off on every button present, whatever colour and size were
                // asked for.
                button.setAllCaps(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog fragment over its caller. cancelable says whether back or a touch outside
     * closes it.
     */
    public void initDialogFragment(DialogFragment dialogFragment, Fragment fragment, FragmentManager fragmentManager, boolean cancelable) {
        try {
            // Without a dialog or a manager there is nothing to show, so the call returns quietly.
            if (dialogFragment == null || fragmentManager == null) return;
            dialogFragment.setCancelable(cancelable);
            // A target fragment is set only when the caller lives in the same manager, because the
            // target must belong to the manager that shows the dialog.
            if (fragment != null && fragment.getFragmentManager() == fragmentManager)
                dialogFragment.setTargetFragment(fragment, 0);
            // The class's simple name is used as the tag, so dialogs of the same class share a
            // tag.
            dialogFragment.show(fragmentManager, dialogFragment.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First press shows a hint; a second press within two seconds closes the activity.
     */
    public void doubleClickFinish(Context context) {
        long now = System.currentTimeMillis();
        // For example, presses at 10000 and 11500 ms are 1500 ms apart, under 2000, so the second
        // one finishes. Presses at 10000 and 12500 ms are 2500 ms apart, so the second one only
        // shows the hint again.
        if (now - lastBackPressedTime < DOUBLE_CLICK_TIME) {
            // The time is reset so that the next press starts a new pair instead of counting as a
            // third quick press.
            lastBackPressedTime = 0;
            // With a context that is not an activity, the second press neither finishes anything
            // nor shows the hint.
            if (context instanceof Activity) ((Activity) context).finish();
        } else {
            lastBackPressedTime = now;
            Toast.makeText(context, R.string.msg_double_click_finish, Toast.LENGTH_SHORT).show();
        }
    }

    // ****************************************************************************************Input

    /**
     * False, with the message shown, when the field is empty. trim: blank text counts as empty.
     */
    public boolean isEditEntered(Context context, EditText editText, String message, boolean trim) {
        // A null text is read as empty, so the check does not throw on it; the EditText itself
        // must be non-null.
        String text = editText.getText() == null ? "" : editText.getText().toString();
        // For example, "  " passes when trim is false and fails when trim is true.
        if ((trim ? text.trim() : text).length() > 0) return true;
        // Shows the message centred and moves focus to the field, so the user lands on the input
        // that needs text.
        editTextAlertDialog(context, message, Gravity.CENTER);
        editText.requestFocus();
        return false;
    }

    /**
     * type 0: ID card number (a letter and nine digits, the first digit 1 or 2, or A-D/8/9 for
     * residents), 2: a real date as yyyy/MM/dd, yyyy-MM-dd or yyyyMMdd. Any other type only
     * needs text.
     */
    public boolean isEditEnteredAndValid(Context context, EditText editText, int type, String message) {
        String text = editText.getText() == null ? "" : editText.getText().toString().trim();
        boolean valid;
        switch (type) {
            case 0:
                // The first character is a letter of either case, the second is 1, 2, A to D in
                // either case, 8 or 9, and eight digits follow, ten characters in all.
                valid = text.matches("[A-Za-z][12ABCDabcd89]\\d{8}");
                break;
            case 2:
                // Dashes become slashes, and an eight-digit string is split into 4, 2 and 2
                // digits, so both yyyy-MM-dd and yyyyMMdd reach isValidDate as yyyy/MM/dd.
                valid = isValidDate(text.replace("-", "/").replaceFirst("^(\\d{4})(\\d{2})(\\d{2})$", "$1/$2/$3"));
                break;
            default:
                // Type 1, and every type other than 0 and 2, only needs the trimmed text to be
                // non-empty.
                valid = text.length() > 0;
        }
        if (valid) return true;
        editTextAlertDialog(context, message, Gravity.CENTER);
        editText.requestFocus();
        return false;
    }

    /**
     * True for an existing calendar day written as yyyy/MM/dd.
     */
    public boolean isValidDate(String date) {
        // The regex is needed because parse(String) ignores trailing characters, so without it
        // "yyyy/MM/dd junk" would pass. A month or day may have one or two digits.
        if (date == null || !date.matches("\\d{4}/\\d{1,2}/\\d{1,2}")) return false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Non-lenient parsing rejects days that do not exist, such as month 13 or February 30,
        // instead of rolling them into the next month.
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void setDatePickerDialog(final Context context, final EditText editText, String date) {
        // The date is parsed once, when the field is wired up. The same calendar then holds each
        // picked date, so reopening the picker starts at the last choice.
        final Calendar calendar = parseCalendar(date);
        // Making the field not focusable stops typing into it, so a tap goes to the click
        // listener.
        editText.setFocusable(false);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(year, month, dayOfMonth);
                        // DatePicker months start at 0, hence month + 1 in the text; for example,
                        // month 0 is written as 01.
                        editText.setText(String.format(Locale.getDefault(), "%d/%02d/%02d", year, month + 1, dayOfMonth));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    public void setDatePickerDialogAndTimePickerDialog(final Context context, final EditText editText, String date) {
        // The same shared calendar keeps the last picked date and time for the next time the
        // pickers open.
        final Calendar calendar = parseCalendar(date);
        editText.setFocusable(false);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(android.widget.DatePicker view, final int year, final int month, final int dayOfMonth) {
                        // The time picker opens only after a date is chosen and starts at the
                        // calendar's current hour and minute. Passing true selects the 24-hour
                        // view.
                        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                                // Seconds are set to zero, so the text always ends in :00.
                                calendar.set(year, month, dayOfMonth, hourOfDay, minute, 0);
                                editText.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(calendar.getTime()));
                            }
                        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * yyyy/MM/dd with an optional HH:mm[:ss]; today when null or unreadable.
     */
    private Calendar parseCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        if (date == null) return calendar;
        // The longest patterns come first because parse ignores trailing text. If yyyy/MM/dd were
        // tried first, it would accept a string with a time and drop the time.
        for (String pattern : new String[]{"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                format.setLenient(false);
                // A failed parse throws before setTime, so the calendar is untouched and the loop
                // moves on. If no pattern fits, the calendar stays at the current time.
                calendar.setTime(format.parse(date.trim()));
                return calendar;
            } catch (Exception ignored) {
            }
        }
        return calendar;
    }

    // ****************************************************************************************Dates and numbers

    /**
     * Whether the token that was taken at takeTime (epoch milliseconds or seconds, or
     * yyyy/MM/dd HH:mm:ss) and lives expiresIn seconds is still good at now
     * (yyyy/MM/dd HH:mm:ss): BaseGlobalData.STRING_FINETOKE while it is, STRING_EXTOKE once it
     * has expired, "" when a value cannot be read.
     */
    public String dateCompare(String now, String takeTime, String expiresIn) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            // now must be in yyyy/MM/dd HH:mm:ss. Any parse failure or null input lands in the
            // catch and yields "".
            long nowMillis = format.parse(now).getTime();
            long takeMillis;
            // An all-digit takeTime is treated as an epoch value; any other text is parsed with
            // the same pattern as now.
            if (takeTime.trim().matches("\\d+")) {
                takeMillis = Long.parseLong(takeTime.trim());
                // Values below 100000000000 are taken as seconds and scaled to milliseconds, so
                // 1000 becomes 1000000. Larger values are already in milliseconds.
                if (takeMillis < 100000000000L) takeMillis *= 1000;
            } else {
                takeMillis = format.parse(takeTime).getTime();
            }
            // For example, a take time of 1000 s is 1000000 ms; with expiresIn "3600", expiry is
            // 4600000 ms. At 4599999 ms the token is still good, and at 4600000 ms it has expired.
            long expireMillis = takeMillis + Long.parseLong(expiresIn.trim()) * 1000;
            // The comparison is strictly less than, so the token counts as expired at exactly
            // takeTime plus expiresIn.
            return nowMillis < expireMillis ? BaseGlobalData.STRING_FINETOKE : BaseGlobalData.STRING_EXTOKE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Whether a tip may show: true when nothing is stored, or the stored time (in pattern) is
     * unreadable or already past.
     */
    public boolean DateCompareForTipsOnStatus(String storedDate, String pattern) {
        // An empty or blank stored value means the box was never ticked, so the tip may show.
        if (storedDate == null || storedDate.trim().length() == 0) return true;
        try {
            // A stored time equal to now counts as past, so the tip shows; a future stored time
            // keeps it hidden.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(storedDate).getTime() <= System.currentTimeMillis();
        } catch (Exception e) {
            // An unreadable value lets the tip show rather than hiding it.
            return true;
        }
    }

    /**
     * "05" → "5"; text that is not a number with leading zeros comes back unchanged.
     */
    public String removeZeroAtFirstPos(String text) {
        if (text == null) return null;
        // The lookahead keeps one digit, so "000" becomes "0", not "". Only zeros before a digit
        // are removed, so "0012" becomes "12" and "0x" stays as it is.
        return text.replaceFirst("^0+(?=\\d)", "");
    }

    /**
     * A number rounded half up to one decimal place, e.g. "120.46" → "120.5".
     */
    public String numberformat(String number) {
        try {
            // BigDecimal works on the decimal text exactly, so "0.05" rounds to "0.1" as written,
            // with no binary rounding on the way. toPlainString avoids exponent notation, and "12"
            // becomes "12.0".
            return new BigDecimal(number.trim()).setScale(1, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            // Text that is not a number comes back as given, and so does null, because trim on it
            // throws into this catch.
            return number;
        }
    }

    /**
     * weight (kg) / height (m)², height given in cm, to one decimal; "" when either is missing or
     * not positive.
     */
    public String calculateBMI(String weight, String height) {
        try {
            double w = Double.parseDouble(weight.trim());
            // Height is converted from cm to m, so 170 becomes 1.7.
            double h = Double.parseDouble(height.trim()) / 100d;
            if (w <= 0 || h <= 0) return "";
            // For example, 65 kg and 170 cm give 65 / 2.89 = 22.49…, which numberformat rounds to
            // "22.5".
            return numberformat(String.valueOf(w / (h * h)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The list without repeats, first occurrences in order.
     */
    public List<String> getUnRepeatedList(List<String> list) {
        if (list == null) return null;
        // LinkedHashSet drops repeats while keeping insertion order, so ["b","a","b"] gives
        // ["b","a"]. The result is a new list and the input is not changed.
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    public int getUniqueIdForNotification() {
        // Each call returns the next number, so two calls never get the same id.
        return NOTIFICATION_ID.incrementAndGet();
    }

    // ****************************************************************************************Web

    /**
     * The web service reply with its escaped XML restored, cut to the first &lt;root&gt;…&lt;/root&gt;
     * (tags kept). A reply without them comes back whole.
     */
    public String processHtmlTag(String html) {
        return processHtmlTag(html, "<root>", "</root>");
    }

    /**
     * The reply with its escaped XML restored, cut from the first start tag to the last end tag,
     * both kept. A reply without them comes back whole, restored.
     */
    public String processHtmlTag(String html, String startTag, String endTag) {
        if (html == null) return null;
        // &amp; is restored last so that an escaped entity such as &amp;lt; becomes the text &lt;
        // and not <.
        String text = html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&#xD;", "\r").replace("&#xA;", "\n").replace("&amp;", "&");
        int start = text.indexOf(startTag);
        int end = text.lastIndexOf(endTag);
        // If either tag is missing, or the last end tag comes before the first start tag, the
        // whole restored text is returned.
        if (start < 0 || end < start) return text;
        // Adding endTag.length() keeps the closing tag; for example, "x<root>a</root>y" gives
        // "<root>a</root>".
        return text.substring(start, end + endTag.length());
    }

    public String html2Text(String html) {
        if (html == null) return null;
        // FROM_HTML_MODE_LEGACY separates block elements with blank lines, and trim removes the
        // whitespace left at either end.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /**
     * The body of a GET on url read in charset, or null on failure.
     */
    public String getWebFileData(String url, String charset) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts come from BaseGlobalData, so a stalled server ends in the catch, which
            // returns null.
            connection.setConnectTimeout(BaseGlobalData.TIMEOUT);
            connection.setReadTimeout(BaseGlobalData.READ_TIMEOUT);
            // Any status other than 200 returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            copy(inputStream, outputStream);
            // The whole body is buffered in memory before decoding. A null charset falls back to
            // BaseGlobalData.STRING_UTF_8.
            return outputStream.toString(charset != null ? charset : BaseGlobalData.STRING_UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnecting in finally runs on every path, including the early return.
            if (connection != null) connection.disconnect();
        }
        return null;
    }

    /**
     * Downloads url into file; true when it was saved whole.
     */
    public boolean getWebFileData(String url, String charset, File file) {
        HttpURLConnection connection = null;
        // Data goes to a .part file next to the target first, so the target is replaced only after
        // a complete copy.
        File part = new File(file.getPath() + ".part");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(BaseGlobalData.TIMEOUT);
            connection.setReadTimeout(BaseGlobalData.READ_TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            // Missing parent folders are created before the file is opened.
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            // Try-with-resources closes both streams before the rename, so the bytes are in the
            // file when it moves.
            try (InputStream inputStream = connection.getInputStream(); OutputStream outputStream = new FileOutputStream(part)) {
                copy(inputStream, outputStream);
            }
            // If the first rename fails, the existing target is deleted and the rename is tried
            // once more. The result says whether the file ended up in place.
            return part.renameTo(file) || (file.delete() && part.renameTo(file));
        } catch (Exception e) {
            e.printStackTrace();
            // A failed download removes the partial file so that nothing half-written is left
            // beside the target.
            part.delete();
        } finally {
            if (connection != null) connection.disconnect();
        }
        return false;
    }

    private void copy(InputStream inputStream, OutputStream outputStream) throws java.io.IOException {
        // It copies in 8 KB chunks until read returns -1 at the end of the stream. Writing exactly
        // read bytes keeps a short last chunk intact. Neither stream is closed here.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = inputStream.read(buffer)) != -1) outputStream.write(buffer, 0, read);
    }

    /**
     * The app's own folder named packName under its files directory.
     */
    public String getStoragePath(Context context, String packName) {
        File dir = new File(context.getFilesDir(), packName != null ? packName : "");
        // mkdirs also makes missing parent folders, and an existing folder is left as it is.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public boolean isOnline(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the active network is checked, so connected means there is a link, not that any
            // given server can be reached.
            android.net.NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Whether an app with this package is installed.
     */
    public boolean checkPackInfo(Context context, String packageName) {
        try {
            // Flag 0 asks only for basic package info. Whether the lookup succeeds is the answer;
            // the info itself is not used.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setVideoEnabledWebChromeClientsetOnToggledFullscreen(VideoEnabledWebChromeClient videoEnabledWebChromeClient, final Context context) {
        if (videoEnabledWebChromeClient == null) return;
        videoEnabledWebChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // The full-screen flag needs an activity's window, so any other context makes the
                // toggle do nothing.
                if (!(context instanceof Activity)) return;
                android.view.Window window = ((Activity) context).getWindow();
                // Adding or clearing FLAG_FULLSCREEN hides or shows the status bar while video
                // plays full screen.
                if (fullscreen) window.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
                else window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
    }

    /**
     * Back leaves full screen video first, then goes back in the page's history.
     */
    public void setVideoEnabledWebViewsetOnKeyListener(final VideoEnabledWebView videoEnabledWebView) {
        if (videoEnabledWebView == null) return;
        videoEnabledWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled, so the matching key-down does not trigger a
                // second step.
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) return false;
                // If the chrome client's onBackPressed returns true, it has taken the press, for
                // example by leaving full-screen video.
                if (videoEnabledWebView.getVideoEnabledWebChromeClient() != null && videoEnabledWebView.getVideoEnabledWebChromeClient().onBackPressed())
                    return true;
                // With page history, the press steps back one page and is marked as handled.
                if (videoEnabledWebView.canGoBack()) {
                    videoEnabledWebView.goBack();
                    return true;
                }
                // Returning false lets the back press go on to the activity when there is no video
                // and no page history.
                return false;
            }
        });
    }

    public void releaseWebChromeClient(VideoEnabledWebChromeClient videoEnabledWebChromeClient) {
        if (videoEnabledWebChromeClient != null) videoEnabledWebChromeClient.release();
    }

    // ****************************************************************************************Notification and calendar

    public void setNotification(Context context, int id, PendingIntent pendingIntent, String title, String content) {
        try {
            // The package name, from BaseGlobalData.PACK_NAME or else the context's, is the
            // channel id, and the app name is the channel's visible name.
            String channelId = BaseGlobalData.PACK_NAME != null ? BaseGlobalData.PACK_NAME : context.getPackageName();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId, BaseGlobalData.APP_NAME != null ? BaseGlobalData.APP_NAME : channelId, NotificationManager.IMPORTANCE_HIGH);
            // The channel is created on each notification. Creating a channel that already exists
            // updates its name instead of adding a new one.
            notificationManager.createNotificationChannel(channel);
            // If getNotificationIcon returns 0, no app icon is set, so the platform's info icon is
            // used. BigTextStyle lets long content expand past one line.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(getNotificationIcon() != 0 ? getNotificationIcon() : android.R.drawable.ic_dialog_info)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            // Reusing an id replaces the notification shown under it; getUniqueIdForNotification
            // gives fresh ids.
            notificationManager.notify(id, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds or makes the app's local calendar shown under name (e.g. the patient's ID number)
     * and stores its id under "calID".
     */
    public void setCalendarAccount(Context context, String name) {
        try {
            CalendarContentUtil calendarContentUtil = CalendarContentUtil.getInstance(context);
            // The answer is read as an object whose "result" array holds entries with accountName,
            // displayName and calID.
            JSONObject accounts = calendarContentUtil.queryAccount();
            long calID = -1;
            if (accounts != null) {
                JSONArray result = accounts.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject account = result.getJSONObject(i);
                    // An entry matches when its account name equals
                    // BaseGlobalData.CALENDARACCOUNT_NAME and its display name equals name.
                    // String.valueOf makes a null value compare as "null", and when several
                    // entries match, the last one wins.
                    if (String.valueOf(BaseGlobalData.CALENDARACCOUNT_NAME).equals(account.optString("accountName")) && String.valueOf(name).equals(account.optString("displayName")))
                        calID = account.getLong("calID");
                }
            }
            // If calID is still -1 here, no entry matched, so a new calendar is inserted under
            // name.
            if (calID < 0) {
                JSONObject inserted = calendarContentUtil.insertAccount(name);
                if (inserted != null) calID = inserted.getLong("calID");
            }
            // The id is stored only when a calendar was found or made, so a failed insert leaves
            // any earlier stored id in place.
            if (calID >= 0)
                SecuritySharedPreferenceUtil.getInstance(context).edit().putString(BaseGlobalData.PRF_CALID, String.valueOf(calID)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
