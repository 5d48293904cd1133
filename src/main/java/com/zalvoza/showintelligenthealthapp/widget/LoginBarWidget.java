/*
 * Shows a login bar that switches between a signed-out panel and a signed-in panel with a greeting
 * and a family-member spinner. A caller drives it through switchLayout, which copies the global
 * member list from GlobalFunctionUtil into the spinner's backing list and posts a LoginEvent
 * tagged "sentLoginEvent". Picking a spinner entry writes the chosen index back to
 * GlobalFunctionUtil, clears its check-in data and posts the same event. Tapping the signed-out
 * panel starts an auth request, and the logout button asks for confirmation before signing out
 * through CheckExpires. Each of these user actions also logs a Firebase Analytics LOGIN event.
 */
package com.zalvoza.showintelligenthealthapp.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.IDialogCallback;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.FamilySpinnerItemAdapter;
import com.zalvoza.showintelligenthealthapp.adapter.UserIdNoSelectedAdapter;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class LoginBarWidget extends LinearLayout {

    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    /**
     * Kept from the constructor and used by the listeners below for strings, colors, keyboard
     * hiding and dialogs.
     */
    private Context context;

    private LinearLayout alreadyLoginLayout,notLoginLayout;
    private TextView userName;//讓使用者名子顯示的
    private TextView logoutBtn;//登出

    private CheckExpires checkExpires;

    private FamilySpinnerItemAdapter familySpinnerItemAdapter;
    /**
     * This is the same list instance handed to FamilySpinnerItemAdapter, so switchLayout must
     * clear and refill it in place and then notify the adapter; assigning a new list here would
     * leave the adapter showing the old one.
     */
    private List<MemberInfoDAO> memberInfoDAOList;
    private Spinner spinner;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Every constructor inflates widget_login_bar into this layout, registers with the default
     * EventBus and then runs initView. initView must come after inflation because it looks up
     * child views by id. Any exception is printed and swallowed, which can leave the widget partly
     * built.
     */
    public LoginBarWidget(Context context) {
        super(context);
        try{
            this.context = context;

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.widget_login_bar,this);

            EventBus.getDefault().register(this);

            initView();
        }
        catch(Exception e){e.printStackTrace();}
    }

    public LoginBarWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        try{
            this.context = context;

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.widget_login_bar,this);

            EventBus.getDefault().register(this);

            initView();
        }
        catch(Exception e){e.printStackTrace();}
    }

    public LoginBarWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try{
            this.context = context;

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.widget_login_bar,this);

            EventBus.getDefault().register(this);

            initView();
        }
        catch(Exception e){e.printStackTrace();}
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * Pairs with the register call in the constructors and in onAttachedToWindow.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private void initView(){
        try{
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

            // The CheckExpires singleton serves both the auth request from the signed-out panel
            // and the sign-out from the logout dialog.
            checkExpires = CheckExpires.getInstance();

            userName = findViewById(R.id.userName);//讓使用者名子顯示的
            logoutBtn = findViewById(R.id.logout);//登出

            spinner = findViewById(R.id.spinner);
            // Tints the spinner's background drawable white; SRC_ATOP keeps the drawable's shape
            // and replaces its color.
            spinner.getBackground().setColorFilter(context.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            memberInfoDAOList = new LinkedList<>();
            familySpinnerItemAdapter  = new FamilySpinnerItemAdapter(getContext(), memberInfoDAOList, true);
            // The family adapter is wrapped in UserIdNoSelectedAdapter with the
            // spinner_item_not_selected layout, and the selection listener below treats position 0
            // as no choice.
            spinner.setAdapter(new UserIdNoSelectedAdapter(familySpinnerItemAdapter, R.layout.spinner_item_not_selected, getContext()));

            // 透過反射將下拉選單高度設為 WRAP_CONTENT
            try{
                Field mPopupField = Spinner.class.getDeclaredField("mPopup");
                // mPopup is private in Spinner, so setAccessible is needed to read it. The cast
                // expects a ListPopupWindow. If the field lookup or the cast throws, the height
                // is left as is and the listeners below are still set.
                mPopupField.setAccessible(true);
                ListPopupWindow mPopup = (ListPopupWindow) mPopupField.get(spinner);
                mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            catch(Exception e){e.printStackTrace();}

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try{
                        // 隱藏鍵盤
                        IBaseUtilManager.HIDE_UTIL.hideSoftInput(context, getRootView());

                        // 因為一開始就是預設會進來，所以只要不是select object，就是on touch時要進來做
                        if(position > 0){
                            // Spinner position n maps to index n - 1 of the global member list;
                            // for example, position 2 selects index 1. The greeting then reads
                            // that entry back from GlobalFunctionUtil rather than from the local
                            // list, and the two agree only after switchLayout has copied it.
                            GlobalFunctionUtil.getInstance().setMEMBERINFO_FAMILIES_SELECT(position - 1);
                            // Gender is upper-cased and compared with "FEMALE", so any other value
                            // picks the gentlemen string. A null gender throws here, and the catch
                            // then skips the check-in reset, the event and the analytics log.
                            userName.setText(String.format(context.getString(R.string.res_hello_custom),
                                    GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_name(),
                                    GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_gender().toUpperCase().equals("FEMALE") ? context.getString(R.string.res_ladies) : context.getString(R.string.res_gentlemen)));

                            // 從使用者選單中選到其他家人時，需要將報到資料給清空
                            if(GlobalFunctionUtil.getInstance().getCHECKINDATA() != null)
                                GlobalFunctionUtil.getInstance().setCHECKINDATA(null);

                            // Posted after the new index is stored and the check-in data is
                            // cleared, so handlers of "sentLoginEvent" see the updated state.
                            EventBus.getDefault().post(new LoginEvent(true), "sentLoginEvent");

                            // Analytics Record Start !!
                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-010");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Login");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "On Click Switch");
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
                            // Analytics Record Over !!
                        }
                    }
                    catch (Exception e){e.printStackTrace();}
                }

                // Left empty, so losing the selection keeps the previously stored member index.
                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            notLoginLayout = findViewById(R.id.layout_not_login);//未登入
            notLoginLayout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    try{
                        // If this call throws, the catch skips the analytics log below.
                        checkExpires.getAuthRequest(context);

                        // Analytics Record Start !!
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-008");
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Login");
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "On Click Login");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
                        // Analytics Record Over !!
                    }
                    catch (Exception e){e.printStackTrace();}
                }
            });

            alreadyLoginLayout = findViewById(R.id.layout_already_login);//已登入

            logoutBtn.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    try{
                        // 隱藏鍵盤
                        IBaseUtilManager.HIDE_UTIL.hideSoftInput(context, getRootView());

                            // The analytics entry below is logged right after this call, whatever
                            // the user answers. Sign-out happens only inside the callback.
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(
                                    context, null, context.getString(R.string.sign_out_membership), context.getString(R.string.msg_logout_confirm), DialogInterface.BUTTON_NEUTRAL,
                                    context.getString(R.string.msg_mistaken_no_change),
                                    new IDialogCallback() {
                                        @Override
                                        public void onCallback(Object arg0, Object dialogResult) {
                                            // Only a true result signs out; false leaves the
                                            // session as it is.
                                            if((Boolean) dialogResult)
                                                checkExpires.getSiginOut(context);
                                        }
                                    });

                            // Analytics Record Start !!
                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-009");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Login");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "On Click Logout");
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
                            // Analytics Record Over !!
                    }
                    catch (Exception e){e.printStackTrace();}
                }
            });
        }
        catch(Exception e){e.printStackTrace();}
    }

    /**
     * When isLogin is true, memberInfoDAO supplies the greeting and must be non-null. A null
     * throws inside the try and skips setSelection and both event posts. Both branches otherwise
     * end by posting a GeneralEvent tagged "welcomeFragmentCheckExpires".
     */
    public void switchLayout(final boolean isLogin, final MemberInfoDAO memberInfoDAO){
        try{
            if(isLogin){
                alreadyLoginLayout.setVisibility(VISIBLE);//登入
                notLoginLayout.setVisibility(GONE);

                // 每次換spinner都要清家人
                memberInfoDAOList.clear();
                // Refilled before setSelection(0) so the spinner's entries match
                // GlobalFunctionUtil when it resets.
                memberInfoDAOList.addAll(GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST());
                familySpinnerItemAdapter.notifyDataSetChanged();
                userName.setText(String.format(context.getString(R.string.res_hello_custom), memberInfoDAO.getFamilies_name(),
                        memberInfoDAO.getFamilies_gender().toUpperCase().equals("FEMALE") ? context.getString(R.string.res_ladies) : context.getString(R.string.res_gentlemen)));
                // Position 0 is ignored by the listener apart from hiding the keyboard, so the
                // stored member index is not changed here; the greeting comes from the
                // memberInfoDAO argument instead.
                spinner.setSelection(0);

                EventBus.getDefault().post(new LoginEvent(true), "sentLoginEvent");
            }
            else{
                alreadyLoginLayout.setVisibility(GONE);
                notLoginLayout.setVisibility(VISIBLE);//未登入

                // The logged-out branch leaves the spinner's list as it was; it is refreshed only
                // on the next login.
                EventBus.getDefault().post(new LoginEvent(false), "sentLoginEvent");
            }

            // 歡迎訊息
            EventBus.getDefault().post(new GeneralEvent(), "welcomeFragmentCheckExpires");
        }
        catch(Exception e){e.printStackTrace();}
    }

}
