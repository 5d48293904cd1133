package start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device's calendar provider (CalendarContract), which Robolectric lacks: its calendars, events
 * and reminders tables in an in-memory SQLite database, with only the columns the app writes or reads. Registered,
 * with the calendar permission granted as a user would, by the start and by the tests that book.
 */
public class DeviceCalendar extends ContentProvider {
    private static final String[][] TABLES = {
            {"calendars", Calendars.ACCOUNT_NAME, Calendars.ACCOUNT_TYPE, Calendars.NAME, Calendars.CALENDAR_DISPLAY_NAME, Calendars.CALENDAR_COLOR,
                    Calendars.CALENDAR_COLOR_KEY, Calendars.CALENDAR_ACCESS_LEVEL, Calendars.VISIBLE, Calendars.CALENDAR_TIME_ZONE, Calendars.SYNC_EVENTS,
                    Calendars.OWNER_ACCOUNT, Calendars.CAN_ORGANIZER_RESPOND, Calendars.CAN_MODIFY_TIME_ZONE, Calendars.MAX_REMINDERS,
                    Calendars.ALLOWED_REMINDERS, Calendars.ALLOWED_AVAILABILITY, Calendars.ALLOWED_ATTENDEE_TYPES, Calendars.IS_PRIMARY, Calendars.DIRTY},
            {"events", Events.CALENDAR_ID, Events.TITLE, Events.DESCRIPTION, Events.EVENT_LOCATION, Events.DISPLAY_COLOR, Events.STATUS, Events.DTSTART,
                    Events.DTEND, Events.DURATION, Events.EVENT_TIMEZONE, Events.EVENT_END_TIMEZONE, Events.ALL_DAY, Events.ACCESS_LEVEL, Events.AVAILABILITY,
                    Events.HAS_ALARM, Events.RRULE, Events.RDATE, Events.HAS_ATTENDEE_DATA, Events.LAST_DATE, Events.ORGANIZER, Events.IS_ORGANIZER},
            {"reminders", Reminders.EVENT_ID, Reminders.MINUTES, Reminders.METHOD}};

    private SQLiteDatabase db;

    /** Registers a new, empty calendar under the calendar authority and grants the app the calendar permissions. */
    public static DeviceCalendar install() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        return Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String[] table : TABLES) {
            StringBuilder columns = new StringBuilder("_id INTEGER PRIMARY KEY AUTOINCREMENT");
            // the ids the app selects by, given as text, compare as numbers
            for (int i = 1; i < table.length; i++) columns.append(", ").append(table[i]).append(table[i].endsWith("_id") ? " INTEGER" : "");
            db.execSQL("CREATE TABLE " + table[0] + " (" + columns + ")");
        }
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query(table(uri), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
