/*
 * Turns one parsed health bank record into the lines and sub-record list of a dialog. The caller's
 * map carries a type code under "type" and the matching API_MyHealthBank_Myhealthbank_BData record
 * under "object". A three-step Handler chain does the work: message 0 copies type and object out,
 * message 1 rebuilds objectMap as "type", "stringList" and an optional "object" list, both on
 * worker threads, and message 2 runs loadPageView to fill the two RecyclerViews. initData starts
 * the chain only after initView has built both adapters. Each step queues the next only after its
 * own writes, and an exception in a worker step ends the chain there.
 */
package com.zalvoza.showintelligenthealthapp.dialogFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.dialogFragment.CustomBaseDialogFragment;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.HealthBankDialogContentRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.adapter.HealthBankDialogRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r1;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r10;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r11;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r2;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r3;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r4;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r5;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r6;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r7;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r8;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r9;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHealthBankType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A CustomBaseDialogFragment whose root view is inflated from dialogfragment_healthbank;
 * setRootView, getRootView, getCustomProgressDiaLog and getDisplayMetrics are not defined here and
 * come from the base class. Create it through newInstance or the one-argument constructor so the
 * map reaches both the field and the arguments Bundle; the empty constructor alone gives
 * loadPageView an empty map.
 */
public class HealthBankDialogFragment extends CustomBaseDialogFragment {
    /**
     * 物件，生命週期
     */
    private Map objectMap = null;
    /**
     * Parsed record taken from the incoming map's "object" key in step 0 and cast in step 1 to the
     * record class that matches type. Together with objectMap above, whose contents change in step
     * 1 from the caller's {type, object} to {type, stringList, object?}, it is written on worker
     * threads and read later in the chain.
     */
    private Object object = null;
    /**
     * Type code read from the incoming map with toString(); step 1 resolves it through
     * EHealthBankType.getEnum, and loadPageView uses it again for the title and for the r11 height
     * rule. It stays null when the map or its "type" entry is missing, and step 1 then produces an
     * empty map.
     */
    private String type = null;
    /**
     * 控制中心
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // Handler(Callback) binds to the Looper of the thread that constructs the fragment, so
        // this callback runs there; steps 0 and 1 only start threads from it, but step 2 touches
        // views, so that thread has to be the main thread.
        @Override
        public boolean handleMessage(Message message) {
            // message.what selects the step: 0 extracts, 1 builds, 2 renders. Step 0 is queued by
            // initData, and each later step only by sendEmptyMessage from the worker thread of the
            // step before it.
            switch (message.what) {
                // Step 0 copies type and object out of the incoming map on a new thread, then
                // queues step 1.
                case 0: {
                    //解析資訊
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A null objectMap, from newInstance(null) or a fragment made
                                // without arguments, leaves type and object null, so step 1 builds
                                // an empty map.
                                if (objectMap != null) {
                                    // toString() lets the stored type be any object, and the null
                                    // test means a missing key yields null instead of calling
                                    // toString() on null.
                                    type = objectMap.get("type") != null ? objectMap.get("type").toString() : null;
                                    // The stored value is kept as it is; object is left null when
                                    // the key is absent, and step 1 then skips all parsing.
                                    object = objectMap.get("object") != null ? objectMap.get("object") : null;
                                }
                                // Queued only after both fields are assigned, so step 1 reads the
                                // values from this run.
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                // A failure here is only printed; step 1 is not queued and the
                                // dialog stays as initView left it.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                }
                // Step 1 builds the display map on a second thread; the field stops referring to
                // the caller's map as soon as the new HashMap is assigned, before any parsing
                // starts.
                case 1: {
                    //整理資訊
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A new map each run rather than clearing the old one;
                                // loadPageView later passes this instance to both adapters through
                                // setObjectList.
                                objectMap = new HashMap();
                                // All three tests must pass for any key to be stored;
                                // object.toString().length() > 0 also rejects a record whose
                                // toString() yields no characters. When this fails, objectMap
                                // stays empty and loadPageView takes its else branch.
                                if (type != null && object != null && object.toString().length() > 0) {
                                    // type goes in first, so loadPageView's check for "type"
                                    // passes whenever a named case below also stores "stringList".
                                    objectMap.put("type", type);
                                    // LinkedList keeps lines in the order the fields are tested:
                                    // within one case field n is tested before field n+1, and a
                                    // skipped field leaves no gap or placeholder.
                                    List<String> stringList = new LinkedList<String>();
                                    // getEnum maps the code string to the enum constant whose
                                    // getMessageN labels prefix each line; if it returns null,
                                    // switching on it throws NullPointerException, the catch
                                    // prints it, and step 2 is never queued.
                                    EHealthBankType eHealthBankType = EHealthBankType.getEnum(type);
                                    // Each case casts object to the record class of its own type;
                                    // a record of another class throws ClassCastException and,
                                    // like any exception here, stops the chain before step 2.
                                    switch (eHealthBankType) {
                                        // r1: thirteen string fields, 1 to 13, each paired with
                                        // the getMessage of the same number. If getR1_1() is "A",
                                        // getR1_2() is null and getR1_3() is "" with the rest
                                        // null, stringList ends with one entry, getMessage1() then
                                        // "：" then "A"; the separator is the full-width colon, not
                                        // ASCII ':'.
                                        case r1:
                                            API_MyHealthBank_Myhealthbank_BData_r1 api = (API_MyHealthBank_Myhealthbank_BData_r1) object;

                                            // The null test comes first and && short-circuits, so
                                            // length() is never called on null; null and
                                            // zero-length values are both skipped.
                                            if (api.getR1_1() != null && api.getR1_1().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage1(), api.getR1_1()));
                                            }

                                            if (api.getR1_2() != null && api.getR1_2().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage2(), api.getR1_2()));
                                            }

                                            if (api.getR1_3() != null && api.getR1_3().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage3(), api.getR1_3()));
                                            }

                                            if (api.getR1_4() != null && api.getR1_4().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage4(), api.getR1_4()));
                                            }

                                            if (api.getR1_5() != null && api.getR1_5().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage5(), api.getR1_5()));
                                            }

                                            if (api.getR1_6() != null && api.getR1_6().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage6(), api.getR1_6()));
                                            }

                                            if (api.getR1_7() != null && api.getR1_7().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage7(), api.getR1_7()));
                                            }

                                            if (api.getR1_8() != null && api.getR1_8().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage8(), api.getR1_8()));
                                            }

                                            if (api.getR1_9() != null && api.getR1_9().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage9(), api.getR1_9()));
                                            }

                                            if (api.getR1_10() != null && api.getR1_10().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage10(), api.getR1_10()));
                                            }

                                            if (api.getR1_11() != null && api.getR1_11().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage11(), api.getR1_11()));
                                            }

                                            if (api.getR1_12() != null && api.getR1_12().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage12(), api.getR1_12()));
                                            }

                                            if (api.getR1_13() != null && api.getR1_13().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage13(), api.getR1_13()));
                                            }
                                            // stringList is stored even when empty; loadPageView
                                            // only checks that the key exists, so an r1 record
                                            // with all thirteen fields empty still reaches the
                                            // adapter branch with an empty list.
                                            objectMap.put("stringList", stringList);
                                            // The sub-record list goes under "object" only when it
                                            // is non-null and has at least one element; otherwise
                                            // the key stays absent and loadPageView hides
                                            // layout_detail.
                                            if (api.getApi_myHealthBank_myhealthbank_bdata_r1_1List() != null && api.getApi_myHealthBank_myhealthbank_bdata_r1_1List().size() > 0) {
                                                objectMap.put("object", api.getApi_myHealthBank_myhealthbank_bdata_r1_1List());
                                            }
                                            // Without this break, an r1 record would fall into
                                            // r2's cast and throw ClassCastException; every named
                                            // case ends the same way.
                                            break;
                                        // r2: fifteen string fields, 1 to 15, each with the
                                        // same-numbered message, followed by the same optional
                                        // sub-record list handling as r1.
                                        case r2:
                                            API_MyHealthBank_Myhealthbank_BData_r2 api1 = (API_MyHealthBank_Myhealthbank_BData_r2) object;

                                            if (api1.getR2_1() != null && api1.getR2_1().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage1(), api1.getR2_1()));
                                            }

                                            if (api1.getR2_2() != null && api1.getR2_2().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage2(), api1.getR2_2()));
                                            }

                                            if (api1.getR2_3() != null && api1.getR2_3().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage3(), api1.getR2_3()));
                                            }

                                            if (api1.getR2_4() != null && api1.getR2_4().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage4(), api1.getR2_4()));
                                            }

                                            if (api1.getR2_5() != null && api1.getR2_5().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage5(), api1.getR2_5()));
                                            }

                                            if (api1.getR2_6() != null && api1.getR2_6().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage6(), api1.getR2_6()));
                                            }

                                            if (api1.getR2_7() != null && api1.getR2_7().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage7(), api1.getR2_7()));
                                            }

                                            if (api1.getR2_8() != null && api1.getR2_8().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage8(), api1.getR2_8()));
                                            }

                                            if (api1.getR2_9() != null && api1.getR2_9().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage9(), api1.getR2_9()));
                                            }

                                            if (api1.getR2_10() != null && api1.getR2_10().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage10(), api1.getR2_10()));
                                            }

                                            if (api1.getR2_11() != null && api1.getR2_11().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage11(), api1.getR2_11()));
                                            }

                                            if (api1.getR2_12() != null && api1.getR2_12().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage12(), api1.getR2_12()));
                                            }

                                            if (api1.getR2_13() != null && api1.getR2_13().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage13(), api1.getR2_13()));
                                            }

                                            if (api1.getR2_14() != null && api1.getR2_14().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage14(), api1.getR2_14()));
                                            }

                                            if (api1.getR2_15() != null && api1.getR2_15().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage15(), api1.getR2_15()));
                                            }

                                            objectMap.put("stringList", stringList);

                                            // Same non-empty rule as r1: an empty or null r2
                                            // sub-record list leaves "object" unset.
                                            if (api1.getApi_myHealthBank_myhealthbank_bdata_r2_1List() != null && api1.getApi_myHealthBank_myhealthbank_bdata_r2_1List().size() > 0) {
                                                objectMap.put("object", api1.getApi_myHealthBank_myhealthbank_bdata_r2_1List());
                                            }
                                            break;
                                        // r3: twelve fields, 1 to 12, plus the optional sub-record
                                        // list.
                                        case r3:
                                            API_MyHealthBank_Myhealthbank_BData_r3 api2 = (API_MyHealthBank_Myhealthbank_BData_r3) object;

                                            if (api2.getR3_1() != null && api2.getR3_1().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage1(), api2.getR3_1()));
                                            }

                                            if (api2.getR3_2() != null && api2.getR3_2().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage2(), api2.getR3_2()));
                                            }

                                            if (api2.getR3_3() != null && api2.getR3_3().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage3(), api2.getR3_3()));
                                            }

                                            if (api2.getR3_4() != null && api2.getR3_4().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage4(), api2.getR3_4()));
                                            }

                                            if (api2.getR3_5() != null && api2.getR3_5().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage5(), api2.getR3_5()));
                                            }

                                            if (api2.getR3_6() != null && api2.getR3_6().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage6(), api2.getR3_6()));
                                            }

                                            if (api2.getR3_7() != null && api2.getR3_7().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage7(), api2.getR3_7()));
                                            }

                                            if (api2.getR3_8() != null && api2.getR3_8().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage8(), api2.getR3_8()));
                                            }

                                            if (api2.getR3_9() != null && api2.getR3_9().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage9(), api2.getR3_9()));
                                            }

                                            if (api2.getR3_10() != null && api2.getR3_10().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage10(), api2.getR3_10()));
                                            }

                                            if (api2.getR3_11() != null && api2.getR3_11().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage11(), api2.getR3_11()));
                                            }

                                            if (api2.getR3_12() != null && api2.getR3_12().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage12(), api2.getR3_12()));
                                            }

                                            // stringList is stored before the sub-record test, so
                                            // loadPageView receives the lines whether or not the
                                            // list is present.
                                            objectMap.put("stringList", stringList);

                                            if (api2.getApi_myHealthBank_myhealthbank_bdata_r3_1List() != null && api2.getApi_myHealthBank_myhealthbank_bdata_r3_1List().size() > 0) {
                                                objectMap.put("object", api2.getApi_myHealthBank_myhealthbank_bdata_r3_1List());
                                            }
                                            break;
                                        // r4: eight fields, 1 to 8, and no sub-record list, so
                                        // "object" is never set and layout_detail is hidden for
                                        // this type.
                                        case r4:
                                            API_MyHealthBank_Myhealthbank_BData_r4 api3 = (API_MyHealthBank_Myhealthbank_BData_r4) object;

                                            if (api3.getR4_1() != null && api3.getR4_1().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage1(), api3.getR4_1()));
                                            }

                                            if (api3.getR4_2() != null && api3.getR4_2().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage2(), api3.getR4_2()));
                                            }

                                            if (api3.getR4_3() != null && api3.getR4_3().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage3(), api3.getR4_3()));
                                            }

                                            if (api3.getR4_4() != null && api3.getR4_4().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage4(), api3.getR4_4()));
                                            }

                                            if (api3.getR4_5() != null && api3.getR4_5().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage5(), api3.getR4_5()));
                                            }

                                            if (api3.getR4_6() != null && api3.getR4_6().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage6(), api3.getR4_6()));
                                            }

                                            if (api3.getR4_7() != null && api3.getR4_7().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage7(), api3.getR4_7()));
                                            }

                                            if (api3.getR4_8() != null && api3.getR4_8().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage8(), api3.getR4_8()));
                                            }

                                            objectMap.put("stringList", stringList);

                                            break;
                                        // r5: only fields 1 to 3; like r4 it never sets "object".
                                        case r5:
                                            API_MyHealthBank_Myhealthbank_BData_r5 api4 = (API_MyHealthBank_Myhealthbank_BData_r5) object;

                                            if (api4.getR5_1() != null && api4.getR5_1().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage1(), api4.getR5_1()));
                                            }

                                            if (api4.getR5_2() != null && api4.getR5_2().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage2(), api4.getR5_2()));
                                            }

                                            if (api4.getR5_3() != null && api4.getR5_3().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage3(), api4.getR5_3()));
                                            }

                                            objectMap.put("stringList", stringList);

                                            break;
                                        // r6 reads only fields 1, 3 and 5, pairing them with
                                        // getMessage1, getMessage3 and getMessage5, so at most
                                        // three lines result, in that order; no sub-record list is
                                        // stored.
                                        case r6:
                                            API_MyHealthBank_Myhealthbank_BData_r6 api5 = (API_MyHealthBank_Myhealthbank_BData_r6) object;

                                            if (api5.getR6_1() != null && api5.getR6_1().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage1(), api5.getR6_1()));
                                            }

                                            if (api5.getR6_3() != null && api5.getR6_3().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage3(), api5.getR6_3()));
                                            }

                                            if (api5.getR6_5() != null && api5.getR6_5().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage5(), api5.getR6_5()));
                                            }

                                            objectMap.put("stringList", stringList);

                                            break;
                                        // r7: twelve fields, 1 to 12, without a sub-record list.
                                        case r7:
                                            API_MyHealthBank_Myhealthbank_BData_r7 api6 = (API_MyHealthBank_Myhealthbank_BData_r7) object;

                                            if (api6.getR7_1() != null && api6.getR7_1().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage1(), api6.getR7_1()));
                                            }

                                            if (api6.getR7_2() != null && api6.getR7_2().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage2(), api6.getR7_2()));
                                            }

                                            if (api6.getR7_3() != null && api6.getR7_3().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage3(), api6.getR7_3()));
                                            }

                                            if (api6.getR7_4() != null && api6.getR7_4().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage4(), api6.getR7_4()));
                                            }

                                            if (api6.getR7_5() != null && api6.getR7_5().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage5(), api6.getR7_5()));
                                            }

                                            if (api6.getR7_6() != null && api6.getR7_6().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage6(), api6.getR7_6()));
                                            }

                                            if (api6.getR7_7() != null && api6.getR7_7().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage7(), api6.getR7_7()));
                                            }

                                            if (api6.getR7_8() != null && api6.getR7_8().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage8(), api6.getR7_8()));
                                            }

                                            if (api6.getR7_9() != null && api6.getR7_9().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage9(), api6.getR7_9()));
                                            }

                                            if (api6.getR7_10() != null && api6.getR7_10().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage10(), api6.getR7_10()));
                                            }

                                            if (api6.getR7_11() != null && api6.getR7_11().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage11(), api6.getR7_11()));
                                            }

                                            if (api6.getR7_12() != null && api6.getR7_12().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage12(), api6.getR7_12()));
                                            }

                                            objectMap.put("stringList", stringList);

                                            break;
                                        // r8: ten fields, 1 to 10, without a sub-record list.
                                        case r8:
                                            API_MyHealthBank_Myhealthbank_BData_r8 api7 = (API_MyHealthBank_Myhealthbank_BData_r8) object;

                                            if (api7.getR8_1() != null && api7.getR8_1().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage1(), api7.getR8_1()));
                                            }

                                            if (api7.getR8_2() != null && api7.getR8_2().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage2(), api7.getR8_2()));
                                            }

                                            if (api7.getR8_3() != null && api7.getR8_3().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage3(), api7.getR8_3()));
                                            }

                                            if (api7.getR8_4() != null && api7.getR8_4().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage4(), api7.getR8_4()));
                                            }

                                            if (api7.getR8_5() != null && api7.getR8_5().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage5(), api7.getR8_5()));
                                            }

                                            if (api7.getR8_6() != null && api7.getR8_6().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage6(), api7.getR8_6()));
                                            }

                                            if (api7.getR8_7() != null && api7.getR8_7().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage7(), api7.getR8_7()));
                                            }

                                            if (api7.getR8_8() != null && api7.getR8_8().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage8(), api7.getR8_8()));
                                            }

                                            if (api7.getR8_9() != null && api7.getR8_9().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage9(), api7.getR8_9()));
                                            }

                                            if (api7.getR8_10() != null && api7.getR8_10().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage10(), api7.getR8_10()));
                                            }

                                            objectMap.put("stringList", stringList);

                                            break;
                                        // r9: twelve fields, 1 to 12, followed by the optional
                                        // sub-record list.
                                        case r9:
                                            API_MyHealthBank_Myhealthbank_BData_r9 api8 = (API_MyHealthBank_Myhealthbank_BData_r9) object;

                                            if (api8.getR9_1() != null && api8.getR9_1().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage1(), api8.getR9_1()));
                                            }

                                            if (api8.getR9_2() != null && api8.getR9_2().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage2(), api8.getR9_2()));
                                            }

                                            if (api8.getR9_3() != null && api8.getR9_3().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage3(), api8.getR9_3()));
                                            }

                                            if (api8.getR9_4() != null && api8.getR9_4().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage4(), api8.getR9_4()));
                                            }

                                            if (api8.getR9_5() != null && api8.getR9_5().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage5(), api8.getR9_5()));
                                            }

                                            if (api8.getR9_6() != null && api8.getR9_6().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage6(), api8.getR9_6()));
                                            }

                                            if (api8.getR9_7() != null && api8.getR9_7().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage7(), api8.getR9_7()));
                                            }

                                            if (api8.getR9_8() != null && api8.getR9_8().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage8(), api8.getR9_8()));
                                            }

                                            if (api8.getR9_9() != null && api8.getR9_9().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage9(), api8.getR9_9()));
                                            }

                                            if (api8.getR9_10() != null && api8.getR9_10().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage10(), api8.getR9_10()));
                                            }

                                            if (api8.getR9_11() != null && api8.getR9_11().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage11(), api8.getR9_11()));
                                            }

                                            if (api8.getR9_12() != null && api8.getR9_12().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage12(), api8.getR9_12()));
                                            }

                                            objectMap.put("stringList", stringList);

                                            // The r9 sub-record list is stored under "object", the
                                            // same key the caller used for the whole record; after
                                            // step 1 that key holds a list, not a record.
                                            if (api8.getApi_myHealthBank_myhealthbank_bdata_r9_1List() != null && api8.getApi_myHealthBank_myhealthbank_bdata_r9_1List().size() > 0) {
                                                objectMap.put("object", api8.getApi_myHealthBank_myhealthbank_bdata_r9_1List());
                                            }
                                            break;
                                        // r10 is the longest case: forty-two fields, 1 to 42, each
                                        // labelled by its own getMessage up to getMessage42, and
                                        // no sub-record list.
                                        case r10:
                                            API_MyHealthBank_Myhealthbank_BData_r10 api9 = (API_MyHealthBank_Myhealthbank_BData_r10) object;

                                            if (api9.getR10_1() != null && api9.getR10_1().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage1(), api9.getR10_1()));
                                            }

                                            if (api9.getR10_2() != null && api9.getR10_2().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage2(), api9.getR10_2()));
                                            }

                                            if (api9.getR10_3() != null && api9.getR10_3().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage3(), api9.getR10_3()));
                                            }

                                            if (api9.getR10_4() != null && api9.getR10_4().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage4(), api9.getR10_4()));
                                            }

                                            if (api9.getR10_5() != null && api9.getR10_5().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage5(), api9.getR10_5()));
                                            }

                                            if (api9.getR10_6() != null && api9.getR10_6().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage6(), api9.getR10_6()));
                                            }

                                            if (api9.getR10_7() != null && api9.getR10_7().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage7(), api9.getR10_7()));
                                            }

                                            if (api9.getR10_8() != null && api9.getR10_8().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage8(), api9.getR10_8()));
                                            }

                                            if (api9.getR10_9() != null && api9.getR10_9().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage9(), api9.getR10_9()));
                                            }

                                            if (api9.getR10_10() != null && api9.getR10_10().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage10(), api9.getR10_10()));
                                            }

                                            if (api9.getR10_11() != null && api9.getR10_11().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage11(), api9.getR10_11()));
                                            }

                                            if (api9.getR10_12() != null && api9.getR10_12().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage12(), api9.getR10_12()));
                                            }

                                            if (api9.getR10_13() != null && api9.getR10_13().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage13(), api9.getR10_13()));
                                            }

                                            if (api9.getR10_14() != null && api9.getR10_14().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage14(), api9.getR10_14()));
                                            }

                                            if (api9.getR10_15() != null && api9.getR10_15().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage15(), api9.getR10_15()));
                                            }

                                            if (api9.getR10_16() != null && api9.getR10_16().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage16(), api9.getR10_16()));
                                            }

                                            if (api9.getR10_17() != null && api9.getR10_17().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage17(), api9.getR10_17()));
                                            }

                                            if (api9.getR10_18() != null && api9.getR10_18().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage18(), api9.getR10_18()));
                                            }

                                            if (api9.getR10_19() != null && api9.getR10_19().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage19(), api9.getR10_19()));
                                            }

                                            if (api9.getR10_20() != null && api9.getR10_20().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage20(), api9.getR10_20()));
                                            }

                                            if (api9.getR10_21() != null && api9.getR10_21().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage21(), api9.getR10_21()));
                                            }

                                            if (api9.getR10_22() != null && api9.getR10_22().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage22(), api9.getR10_22()));
                                            }

                                            if (api9.getR10_23() != null && api9.getR10_23().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage23(), api9.getR10_23()));
                                            }

                                            if (api9.getR10_24() != null && api9.getR10_24().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage24(), api9.getR10_24()));
                                            }

                                            if (api9.getR10_25() != null && api9.getR10_25().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage25(), api9.getR10_25()));
                                            }

                                            if (api9.getR10_26() != null && api9.getR10_26().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage26(), api9.getR10_26()));
                                            }

                                            if (api9.getR10_27() != null && api9.getR10_27().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage27(), api9.getR10_27()));
                                            }

                                            if (api9.getR10_28() != null && api9.getR10_28().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage28(), api9.getR10_28()));
                                            }

                                            if (api9.getR10_29() != null && api9.getR10_29().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage29(), api9.getR10_29()));
                                            }

                                            if (api9.getR10_30() != null && api9.getR10_30().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage30(), api9.getR10_30()));
                                            }

                                            if (api9.getR10_31() != null && api9.getR10_31().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage31(), api9.getR10_31()));
                                            }

                                            if (api9.getR10_32() != null && api9.getR10_32().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage32(), api9.getR10_32()));
                                            }

                                            if (api9.getR10_33() != null && api9.getR10_33().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage33(), api9.getR10_33()));
                                            }

                                            if (api9.getR10_34() != null && api9.getR10_34().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage34(), api9.getR10_34()));
                                            }

                                            if (api9.getR10_35() != null && api9.getR10_35().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage35(), api9.getR10_35()));
                                            }

                                            if (api9.getR10_36() != null && api9.getR10_36().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage36(), api9.getR10_36()));
                                            }

                                            if (api9.getR10_37() != null && api9.getR10_37().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage37(), api9.getR10_37()));
                                            }

                                            if (api9.getR10_38() != null && api9.getR10_38().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage38(), api9.getR10_38()));
                                            }

                                            if (api9.getR10_39() != null && api9.getR10_39().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage39(), api9.getR10_39()));
                                            }

                                            if (api9.getR10_40() != null && api9.getR10_40().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage40(), api9.getR10_40()));
                                            }

                                            if (api9.getR10_41() != null && api9.getR10_41().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage41(), api9.getR10_41()));
                                            }

                                            if (api9.getR10_42() != null && api9.getR10_42().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage42(), api9.getR10_42()));
                                            }

                                            // Up to forty-two lines land here; if only fields 1,
                                            // 20 and 42 are set, the list holds three lines
                                            // labelled by getMessage1, getMessage20 and
                                            // getMessage42, in that order.
                                            objectMap.put("stringList", stringList);

                                            break;
                                        // r11: two fields, 1 and 2, plus the optional sub-record
                                        // list.
                                        case r11:
                                            API_MyHealthBank_Myhealthbank_BData_r11 api10 = (API_MyHealthBank_Myhealthbank_BData_r11) object;

                                            if (api10.getR11_1() != null && api10.getR11_1().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage1(), api10.getR11_1()));
                                            }

                                            if (api10.getR11_2() != null && api10.getR11_2().length() > 0) {
                                                stringList.add(String.format("%s：%s", eHealthBankType.getMessage2(), api10.getR11_2()));
                                            }

                                            objectMap.put("stringList", stringList);

                                            // When this list is stored, loadPageView also doubles
                                            // the height of layout_detail, because its r11 test
                                            // sits inside the "object" branch.
                                            if (api10.getApi_myHealthBank_myhealthbank_bdata_r11_1List() != null && api10.getApi_myHealthBank_myhealthbank_bdata_r11_1List().size() > 0) {
                                                objectMap.put("object", api10.getApi_myHealthBank_myhealthbank_bdata_r11_1List());
                                            }
                                            break;
                                        // Any other constant leaves only "type" in the map, with
                                        // no "stringList", so loadPageView treats it like missing
                                        // data and takes its else branch.
                                        default:
                                            break;
                                    }
                                }
                                // Queued whether or not the validity test passed, so an empty map
                                // still reaches loadPageView and its progress-dialog dismissal.
                                handler.sendEmptyMessage(2);
                            } catch (Exception e) {
                                // An exception from a cast, getEnum or a getter ends here without
                                // queuing step 2, so loadPageView does not run for this data.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                }
                // Step 2 runs on the Handler's own thread, and it is the only step that touches
                // views.
                case 2: {
                    //refresh pageView
                    loadPageView();
                    break;
                }
            }
            // Returning false lets Handler.dispatchMessage also call the Handler's own
            // handleMessage, which does nothing for a plain Handler instance.
            return false;
        }
    });
    /**
     * 頁面相關
     */
    private TextView title;
    /**
     * Container for the sub-record list; loadPageView shows it only when the built map has an
     * "object" entry and doubles its height for r11.
     */
    private RelativeLayout layout_detail;
    /**
     * First list, paired with healthBankDialogRecyclerViewAdapter; loadPageView passes it the
     * built map once "type" and "stringList" are present.
     */
    private RecyclerView recyclerView;
    /**
     * Created in initView with whatever objectMap holds at that moment, the caller's map or null,
     * before the chain rebuilds it; loadPageView later calls setObjectList with the rebuilt map.
     */
    private HealthBankDialogRecyclerViewAdapter healthBankDialogRecyclerViewAdapter = null;
    /**
     * Second list, inside layout_detail, paired with healthBankDialogContentRecyclerViewAdapter.
     */
    private RecyclerView recyclerView_content;
    /**
     * Gets the rebuilt map through setObjectList only when that map has an "object" entry.
     */
    private HealthBankDialogContentRecyclerViewAdapter healthBankDialogContentRecyclerViewAdapter = null;
    /**
     * Passed together with recyclerView to isViewShow in loadPageView, in one order when data is
     * present and in the reverse order when it is not.
     */
    private ProgressBar loadingProgressBar;

    /**
     * @param object 需要顯示的資料集
     * @return HealthBankDialogFragment
     */
    public static HealthBankDialogFragment newInstance(Object object) {
        // Stays null if construction throws, so callers get null rather than an exception; an
        // argument that is not a HashMap fails the constructor's cast this way.
        HealthBankDialogFragment fragment = null;
        try {
            fragment = new HealthBankDialogFragment(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Android calls this constructor when it recreates the fragment, for example after a
     * configuration change. objectMap is then taken back from the arguments in initData.
     */
    public HealthBankDialogFragment() {

    }

    /**
     * The argument is kept in a field and in the fragment arguments Bundle, so it is restored when
     * the fragment is recreated. The lint check against non-default fragment constructors is
     * turned off for this constructor.
     */
    @SuppressLint("ValidFragment")
    public HealthBankDialogFragment(Object object) {
        // The HashMap cast accepts null and any HashMap subclass; any other object throws
        // ClassCastException, which newInstance catches.
        this.objectMap = (HashMap) object;
        // A fresh Bundle replaces any arguments; setArguments is allowed here because a fragment
        // under construction is not yet attached.
        Bundle arguments = new Bundle();
        // The map is stored as Serializable, so when the arguments are written to a Parcel, for
        // example while the host saves state, Java serialization applies to the map and everything
        // in it.
        arguments.putSerializable("objectMap", (HashMap) object);
        setArguments(arguments);
    }

    /**
     * Called only from initView, after both adapters exist, because step 2 calls methods on them.
     */
    private void initData() {
        try {
            // A dialog rebuilt through the empty constructor (rotation, process restore) takes the map
            // from its arguments.
            if (getArguments() != null) {
                // Both construction paths end up reading the map from the same place; a missing
                // "objectMap" key yields null, and the chain then builds an empty map.
                objectMap = (Map) getArguments().getSerializable("objectMap");
            }
            // Queues step 0; handleMessage runs later on the Handler's thread, not inside this
            // call.
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The content adapter is built with this.objectMap as it is now, because initData runs only
     * after both adapters are built; the layout manager is vertical and not reversed.
     */
    private void initHealthBankDialogContentRecyclerViewAdapter() {
        try {
            recyclerView_content.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            healthBankDialogContentRecyclerViewAdapter = new HealthBankDialogContentRecyclerViewAdapter(getContext(), this.objectMap);
            recyclerView_content.setAdapter(healthBankDialogContentRecyclerViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same setup for the first list; both adapters are given the same objectMap argument at
     * construction.
     */
    private void initHealthBankDialogRecyclerViewAdapter() {
        try {
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            healthBankDialogRecyclerViewAdapter = new HealthBankDialogRecyclerViewAdapter(getContext(), this.objectMap);
            recyclerView.setAdapter(healthBankDialogRecyclerViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views in the inflated root, wires the close button, builds both adapters and then
     * starts the data chain; initData comes last so every field loadPageView uses is set before
     * step 0 is queued.
     */
    private void initView() {
        try {
            title = (TextView) getRootView().findViewById(R.id.title);
            layout_detail = (RelativeLayout) getRootView().findViewById(R.id.layout_detail);
            // The close button goes through dismissSelf, which passes no event and dismisses only
            // while the fragment is visible.
            getRootView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSelf(null);
                }
            });
            // Each list's adapter is set up right after its view is found, since the init method
            // calls setLayoutManager on that view.
            recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);
            initHealthBankDialogRecyclerViewAdapter();

            recyclerView_content = (RecyclerView) getRootView().findViewById(R.id.recyclerView_content);
            initHealthBankDialogContentRecyclerViewAdapter();

            // Found before initData so it is set when step 2 passes it to isViewShow.
            loadingProgressBar = (ProgressBar) getRootView().findViewById(R.id.loadingProgressBar);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the map built by step 1. The title depends only on type; "type" plus "stringList"
     * show recyclerView and feed the first adapter, and "object" also shows layout_detail and
     * feeds the second. The custom progress dialog is dismissed in finally on every path through
     * this method.
     */
    private void loadPageView() {
        try {
            //title
            if (type != null) {
                // getEnum is called again here; if it returns null, getTitle() throws and control
                // goes to the catch, with the finally still dismissing the progress dialog.
                title.setText(EHealthBankType.getEnum(type).getTitle());
            }
            // Both keys are present only when step 1 passed its validity test and matched one of
            // the eleven named cases; an empty map, a default-case map or a null objectMap goes to
            // the else branch. stringList may be present yet empty.
            if (objectMap != null && objectMap.get("type") != null && objectMap.get("stringList") != null) {

                // Here recyclerView is the first argument and loadingProgressBar the second; the
                // else branch swaps them.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(recyclerView, loadingProgressBar);
                // From here the first adapter is handed the rebuilt map, not the one it was
                // constructed with in initView.
                healthBankDialogRecyclerViewAdapter.setObjectList(objectMap);
                // Redraws every row after the new map is set.
                healthBankDialogRecyclerViewAdapter.notifyDataSetChanged();

                // Only r1, r2, r3, r9 and r11 can store "object", and only when their sub-record
                // list has at least one element.
                if (objectMap.get("object") != null) {
                    layout_detail.setVisibility(View.VISIBLE);
                    healthBankDialogContentRecyclerViewAdapter.setObjectList(objectMap);
                    healthBankDialogContentRecyclerViewAdapter.notifyDataSetChanged();
                    // type cannot be null here: this branch needs "type" in the map, and step 1
                    // stores it only from a non-null type.
                    if (type.equals(EHealthBankType.r11.getCode())) {
                        RelativeLayout.LayoutParams layout_detail_Params = (RelativeLayout.LayoutParams) layout_detail.getLayoutParams();
                        // Doubles the height taken from the current layout params; the arithmetic
                        // assumes a pixel height, e.g. 300 px becomes 600 px. Each inflated view
                        // starts from the layout's own value and one chain runs per onCreateView,
                        // so the doubling happens once per view.
                        layout_detail_Params.height = 2 * layout_detail_Params.height;
                        // setLayoutParams is needed so the view lays out again with the changed
                        // height.
                        layout_detail.setLayoutParams(layout_detail_Params);
                    }
                } else {
                    // GONE rather than INVISIBLE, so the hidden detail area takes no space.
                    layout_detail.setVisibility(View.GONE);
                }
            } else {
                // Reached for an empty map, a default-case map or a null objectMap; the loading
                // indicator and the list are passed in the reverse order of the data branch.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(loadingProgressBar, recyclerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Dismisses the base class's progress dialog whichever branch ran, but a chain stopped
            // by an exception in step 0 or 1 never reaches this method.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * Takes a GeneralEvent to match the base-class signature but does not read it; the close
     * button passes null.
     */
    @Override
    public void dismissSelf(GeneralEvent generalEvent) {
        try {
            // isVisible() is false before the fragment is shown or while it is hidden, and
            // dismiss() is then skipped.
            if (isVisible()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super runs first and its return value is dropped; this method returns its own inflated
        // root instead.
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // attachToRoot is false because the dialog attaches the returned view itself;
            // setRootView must run before initView, which reads every view through getRootView().
            setRootView(inflater.inflate(R.layout.dialogfragment_healthbank, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning null leaves the dialog without a content view; the failure is only
            // printed.
            return null;
        }
    }

    /**
     * Sizes the window after super.onStart has shown the dialog: 90% of the display width and 85%
     * of its height, truncated to int, so a 1080 x 2340 display gives 972 x 1989 px. getDialog()
     * is null when the fragment is not shown as a dialog, and the NullPointerException then lands
     * in the catch.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            getDialog().getWindow()
                    .setLayout((int) (getDisplayMetrics().widthPixels * 0.90),
                            (int) (getDisplayMetrics().heightPixels * 0.85));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
