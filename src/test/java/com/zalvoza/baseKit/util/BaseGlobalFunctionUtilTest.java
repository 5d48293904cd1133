/*
 * Exercises BaseGlobalFunctionUtil and two neighbours under Robolectric. It covers token-time
 * comparison, unwrapping of escaped SOAP replies, paging counters kept in BaseGlobalData statics,
 * an alert dialog's button callback, moving a plain preferences file into
 * SecuritySharedPreferenceUtil, adapter click positions after a removal, and reading a large
 * process output. The paging and preference tests reset shared state first, through
 * initAsyncTaskSkip and releaseInstance, because statics and instances fetched by getInstance can
 * outlive a single test.
 */
package com.zalvoza.baseKit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.BaseGlobalData;
import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.interfacePackage.IDialogCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseGlobalFunctionUtilTest {

    private final BaseGlobalFunctionUtil util = BaseGlobalFunctionUtil.getInstance();

    /**
     * The token check of the start: still valid, expired (refresh), unreadable (sign out).
     */
    @Test
    public void dateCompareTellsValidExpiredAndUnreadableTokens() {
        // Worked case: 09:30:00 to 10:00:00 is 1800 seconds, under the 3600 given as the third
        // argument, so the token is expected to be fine. The next line is 3601 seconds apart and
        // is expected to be expired.
        assertEquals(BaseGlobalData.STRING_FINETOKE, util.dateCompare("2024/05/01 10:00:00", "2024/05/01 09:30:00", "3600"));
        assertEquals(BaseGlobalData.STRING_EXTOKE, util.dateCompare("2024/05/01 10:30:01", "2024/05/01 09:30:00", "3600"));
        // take_time as epoch seconds: 2024-05-01T01:30:00Z
        assertEquals(BaseGlobalData.STRING_EXTOKE, util.dateCompare("2030/01/01 00:00:00", "1714527000", "35010"));
        // An empty take_time gives an empty result rather than either token constant.
        assertEquals("", util.dateCompare("2024/05/01 10:00:00", "", "3600"));
    }

    /**
     * A SOAP 1.2 reply holds the escaped &lt;root&gt; document in its Result element; the tasks
     * split what processHtmlTag returns on "&lt;root&gt;".
     */
    @Test
    public void processHtmlTagUnwrapsTheSoapReply() {
        String reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\">"
                + "<soap:Body><getDeptListResponse xmlns=\"http://tempuri.org/\"><getDeptListResult>"
                + "&lt;root&gt;&lt;dept&gt;&lt;DEP_DNAM&gt;內科 &amp;amp; 外科&lt;/DEP_DNAM&gt;&lt;/dept&gt;&lt;/root&gt;"
                + "</getDeptListResult></getDeptListResponse></soap:Body></soap:Envelope>";
        String root = util.processHtmlTag(reply);
        // The entities are unescaped once: &lt; becomes <, and the doubly escaped &amp;amp; comes
        // back as &amp;, so text inside the root document stays escaped one level.
        assertEquals("<root><dept><DEP_DNAM>內科 &amp; 外科</DEP_DNAM></dept></root>", root);
        assertEquals("<dept><DEP_DNAM>內科 &amp; 外科</DEP_DNAM></dept></root>", root.split("<root>")[1]);

        // With the dept element cut out, the part after <root> is only </root>, which is how an
        // empty list looks to callers that split on it.
        String empty = util.processHtmlTag(reply.replaceAll("&lt;dept&gt;.*&lt;/dept&gt;", ""));
        assertEquals("</root>", empty.split("<root>")[1]);

        String checked = "<soap:Envelope><soap:Body><CheckRegedResponse><CheckRegedResult>false</CheckRegedResult></CheckRegedResponse></soap:Body></soap:Envelope>";
        // The three-argument form returns the span from the given start tag to the end tag, with
        // both tags included.
        assertEquals("<CheckRegedResult>false</CheckRegedResult>", util.processHtmlTag(checked, "<CheckRegedResult>", "</CheckRegedResult>"));
    }

    /**
     * Paging: 25 rows taken 10 at a time; after the batch at 20 there is no more.
     */
    @Test
    public void pagingStopsAfterTheLastBatch() {
        // Reset first, since the counters are static in BaseGlobalData and another test may have
        // left them set; after a reset no more data is reported.
        util.initAsyncTaskSkip();
        assertFalse(util.isMoreRecyclerViewData());
        BaseGlobalData.ASYNCTASK_TOTAL = 25;
        BaseGlobalData.ASYNCTASK_SKIP = 20;
        assertTrue(util.isMoreRecyclerViewData());
        // Worked case: 20 + 10 = 30 is past the 25 rows, and the test expects no further page once
        // that batch is counted.
        util.checkAsyncTaskSkip(10);
        assertFalse(util.isMoreRecyclerViewData());
    }

    /**
     * The confirm button answers true, the second button (here the neutral one) false.
     */
    @Test
    public void alertDialogButtonsAnswerTheCallback() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<Object> answers = new ArrayList<>();
        IDialogCallback callback = new IDialogCallback() {
            @Override
            public void onCallback(Object dialog, Object answer) {
                answers.add(answer);
            }
        };

        // The null after the activity is left unset by this test. After the message come the
        // confirm text, the slot the second button takes (neutral here), its text and the
        // callback.
        AlertDialog dialog = util.showAlertDialogWithCallBack(activity, null, "登出?", "確定", DialogInterface.BUTTON_NEUTRAL, "取消", callback);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        util.showAlertDialogWithCallBack(activity, null, "登出?", "確定", DialogInterface.BUTTON_NEUTRAL, "取消", callback)
                .getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, answers.size());
        assertEquals(true, answers.get(0));
        assertEquals(false, answers.get(1));
        // The first dialog is closed once its positive button has been clicked.
        assertFalse(dialog.isShowing());
    }

    /**
     * The move of a plain "AuthServer" file to encrypted entries keeps a stored string set a set.
     */
    @Test
    public void handleTransitionKeepsAStoredStringSet() {
        Application app = RuntimeEnvironment.getApplication();
        Set<String> branches = new HashSet<>(Arrays.asList("CA", "KH"));
        app.getSharedPreferences("AuthServer", Context.MODE_PRIVATE).edit()
                .putString("localized", "zh_rTW").putStringSet("branches", branches).commit();
        // Released before getInstance so a fresh instance is built after the plain file has been
        // written.
        SecuritySharedPreferenceUtil.getInstance(app).releaseInstance();
        SecuritySharedPreferenceUtil preferences = SecuritySharedPreferenceUtil.getInstance(app);

        preferences.handleTransition();

        assertEquals("zh_rTW", preferences.getString("localized", null));
        // The string set must survive the move as a set; equals compares it without regard to
        // order.
        assertEquals(branches, preferences.getStringSet("branches", null));
    }

    /**
     * A row above is removed as a swipe removes it (its item and notifyItemRemoved alone): a click
     * on a row below it reports where that row is now.
     */
    @Test
    public void aClickedRowReportsItsPositionAfterARowAboveIsRemoved() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> rows = new ArrayList<>(Arrays.asList("A", "B", "C"));
        List<Integer> clicked = new ArrayList<>();
        CustomBaseRecyclerViewAdapter adapter = new CustomBaseRecyclerViewAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                super.onCreateViewHolder(parent, viewType);
                return new ViewHolder(new TextView(parent.getContext()));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ((TextView) holder.itemView).setText(rows.get(position));
            }
        };
        adapter.setObjectList(rows);
        adapter.setOnItemClickListener(new CustomBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked.add(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // Only the item list and notifyItemRemoved change, as a swipe does, so the holders below
        // are not rebound. C moves from position 2 to 1, and the click must report 1.
        rows.remove(0);
        adapter.notifyItemRemoved(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the row by its text, since child order alone does not say which child holds C.
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i)).getText().toString().equals("C")) list.getChildAt(i).performClick();

        assertEquals(Arrays.asList(1), clicked);
    }

    /** A command whose output is far more than a pipe holds ends, and all of its output is read. */
    @Test
    public void aCommandWithMoreOutputThanThePipeHoldsEndsWithItsOutput() throws Exception {
        // Needs a seq command on the machine that runs the test.
        Process process = RuntimeProcessUtil.getInstance().executeProcess(10000, new String[]{"seq", "1", "200000"});
        // The \A delimiter matches only at the start of input, so next() returns the whole stream.
        // The output ends in a newline, and split drops the trailing empty string, leaving 200000
        // parts.
        String output = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
        assertEquals(200000, output.split("\n").length);
        assertTrue(output.endsWith("\n200000\n"));
    }
}
