/*
 * Round-trips DAO objects through SQLiteManagerUtil against a Robolectric database. setUp fills
 * the BaseGlobalData database settings and the base context before the instance is obtained, so it
 * is built with the test database name, the version and the two DAO classes. tearDown releases the
 * instance so the next test gets a new one. The tests insert, query with selection, grouping and
 * ordering, update, and delete rows.
 */
package com.zalvoza.baseKit.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.zalvoza.baseKit.BaseGlobalData;
import com.zalvoza.showintelligenthealthapp.dao.BMIDAO;
import com.zalvoza.showintelligenthealthapp.dao.GcmMessageDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SQLiteManagerUtilTest {

    private SQLiteManagerUtil db;

    @Before
    public void setUp() {
        BaseGlobalData.DATABASE_NAME = "test.db";
        BaseGlobalData.DATABASE_VERSION = 1;
        BaseGlobalData.DB_SQL_CLASS = Arrays.asList(GcmMessageDAO.class, BMIDAO.class);
        BaseGlobalFunctionUtil.getInstance().setBaseContext(RuntimeEnvironment.getApplication());
        db = SQLiteManagerUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        db.releaseInstance();
    }

    /**
     * Builds one inbox row. The body is derived from the title, so message("newer", ...) has body
     * "newer body", which the query test checks.
     */
    private static GcmMessageDAO message(String title, int notificationId, String crtime, String status) {
        GcmMessageDAO dao = new GcmMessageDAO();
        dao.setTitle(title);
        dao.setBody(title + " body");
        dao.setNotificationId(notificationId);
        dao.setCrtime(crtime);
        dao.setStatus(status);
        return dao;
    }

    /**
     * The push inbox: messages written by the push service are read back by the record screen's
     * query (unread, one per notification, newest first), marked read, and deleted.
     */
    @Test
    public void pushMessagesRoundTripThroughTheInboxQuery() {
        db.insert(message("older", 1, "2024/01/01 08:00:00", "0"));
        db.insert(message("newer", 2, "2024/01/02 08:00:00", "0"));
        db.insert(message("read", 3, "2024/01/03 08:00:00", "1"));

        // The arguments are selection, its values, group by and order by. Of the three rows, two
        // have status 0, and crtime DESC puts newer before older.
        List<GcmMessageDAO> unread = db.findByArgs(GcmMessageDAO.class, "status = ?", new String[]{"0"}, "notificationId", "crtime DESC");
        assertEquals(2, unread.size());
        assertEquals("newer", unread.get(0).getTitle());
        assertEquals("newer body", unread.get(0).getBody());
        assertEquals(2, unread.get(0).getNotificationId());

        GcmMessageDAO opened = unread.get(1);
        opened.setStatus("1");
        // updateById returns the count of rows changed, one here; after it only newer is still
        // unread.
        assertEquals(1, db.updateById(opened, opened.getId()));
        assertEquals(1, db.findByArgs(GcmMessageDAO.class, "status = ?", new String[]{"0"}, null, null).size());

        db.deleteById(GcmMessageDAO.class, opened.getId());
        // One delete by id, of the older row, and one by selection, of the row titled read, leave
        // only newer.
        db.deleteByArgs(GcmMessageDAO.class, "title = ?", new String[]{"read"});
        List<GcmMessageDAO> left = db.findAll(GcmMessageDAO.class);
        assertEquals(1, left.size());
        assertEquals("newer", left.get(0).getTitle());

        db.deleteAll(GcmMessageDAO.class);
        assertEquals(0, db.findAll(GcmMessageDAO.class).size());
    }

    /**
     * Numbers keep their type: a BMI reading's doubles come back as written.
     */
    @Test
    public void doubleColumnsKeepTheirValue() {
        BMIDAO bmi = new BMIDAO();
        bmi.setIdentityCard("A123456789");
        bmi.setHeight(170.5);
        bmi.setWeight(65.25);
        bmi.setBmi(22.4);
        db.insert(bmi);

        List<BMIDAO> rows = db.findByArgs(BMIDAO.class, "identityCard = ?", new String[]{"A123456789"}, null, "date DESC");
        assertEquals(1, rows.size());
        // A delta of 0 demands exactly the stored double, so any rounding on the way in or out
        // fails the test.
        assertEquals(170.5, rows.get(0).getHeight(), 0);
        assertEquals(65.25, rows.get(0).getWeight(), 0);
        assertEquals(22.4, rows.get(0).getBmi(), 0);
    }
}
