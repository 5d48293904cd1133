/*
 * Wraps the Android calendar provider through the context's ContentResolver. It can create, list
 * and delete a local calendar account, and add, list, update and delete events together with their
 * alert reminders. Each method that returns a JSONObject first checks the WRITE_CALENDAR
 * permission, then runs its provider calls and packs ids, counts or rows into a JSONObject with a
 * "message" entry; when the permission is missing or any call throws, it returns null instead.
 * Callers can share one instance through getInstance until releaseInstance clears it, and
 * deleteAll chains queryEvent into deleteEvent.
 */
package com.zalvoza.baseKit.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.zalvoza.baseKit.BaseGlobalData;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarContentUtil {
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    /**
     * Shared by getInstance and releaseInstance; volatile so the unlocked first check in
     * getInstance sees a fully built object.
     */
    private static volatile CalendarContentUtil instance = null;
    /**
     * Every method reads this for its ContentResolver and its permission check, so it must stay
     * valid as long as the instance is used.
     */
    private Context context;

    /**
     * Public, so callers may also build separate instances that bypass the shared one.
     */
    public CalendarContentUtil(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking creates the instance only once. Only the first caller's context is
     * stored: a first call with context A and a later call with context B both return the object
     * holding A.
     */
    public static CalendarContentUtil getInstance(Context context) {
        if (instance == null) {
            synchronized ((CalendarContentUtil.class)) {
                if (instance == null) {
                    instance = new CalendarContentUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * Clears the shared static field, so the next getInstance builds a new object with the context
     * it is given. References callers already hold keep working.
     */
    public void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Lists every calendar row the provider exposes, because no selection is passed. Each row
     * becomes one JSON object, and the list is returned under "result" next to "message".
     */
    public JSONObject queryAccount() {
        try {
            String[] projection = new String[]{
                    CalendarContract.Calendars._ID,
                    CalendarContract.Calendars.ACCOUNT_NAME,
                    CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                    CalendarContract.Calendars.CALENDAR_COLOR,
                    CalendarContract.Calendars.CALENDAR_COLOR_KEY,
                    CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                    CalendarContract.Calendars.VISIBLE,
                    CalendarContract.Calendars.CALENDAR_TIME_ZONE,
                    CalendarContract.Calendars.SYNC_EVENTS,
                    CalendarContract.Calendars.OWNER_ACCOUNT,
                    CalendarContract.Calendars.CAN_ORGANIZER_RESPOND,
                    CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE,
                    CalendarContract.Calendars.MAX_REMINDERS,
                    CalendarContract.Calendars.ALLOWED_REMINDERS,
                    CalendarContract.Calendars.ALLOWED_AVAILABILITY,
                    CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES,
                    CalendarContract.Calendars.IS_PRIMARY,
                    CalendarContract.Calendars.ACCOUNT_TYPE,
                    CalendarContract.Calendars.NAME,
                    CalendarContract.Calendars.DIRTY,
            };
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = CalendarContract.Calendars.CONTENT_URI;
            // The write permission is required even for this read; without it the method skips the
            // query and returns null.
            int call = context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR);
            if (call == PackageManager.PERMISSION_GRANTED) {
                Cursor cursor = contentResolver.query(uri, projection, null, null, null);
                JSONArray result = new JSONArray();
                // The cursor indices are positions in the projection array above, so reordering or
                // inserting projection entries means renumbering these reads.
                while (cursor.moveToNext()) {
                    long calID = cursor.getLong(0);
                    String accountName = cursor.getString(1);
                    String displayName = cursor.getString(2);
                    int calColor = cursor.getInt(3);
                    int calAccessLevel = cursor.getInt(5);
                    int visible = cursor.getInt(6);
                    String calTimeZone = cursor.getString(7);
                    int syncEvents = cursor.getInt(8);
                    String ownerAccount = cursor.getString(9);
                    int canOrganizerRespond = cursor.getInt(10);
                    int maxReminders = cursor.getInt(12);
                    String allowedReminders = cursor.getString(13);
                    String allowedAvailability = cursor.getString(14);
                    String allowedAttendeeTypes = cursor.getString(15);
                    int isPrimary = cursor.getInt(16);
                    String accountType = cursor.getString(17);
                    String name = cursor.getString(18);
                    int dirty = cursor.getInt(19);

                    JSONObject calObj = new JSONObject();
                    calObj.put("calID", calID);
                    calObj.put("accountName", accountName);
                    calObj.put("accountType", accountType);
                    calObj.put("name", name);
                    calObj.put("displayName", displayName);
                    calObj.put("calendarColor", calColor);
                    calObj.put("calendarAccessLevel", calAccessLevel);
                    calObj.put("visible", visible);
                    calObj.put("calendarTimezone", calTimeZone);
                    calObj.put("syncEvents", syncEvents);
                    calObj.put("ownerAccount", ownerAccount);
                    calObj.put("canOrganizerRespond", canOrganizerRespond);
                    calObj.put("maxReminders", maxReminders);
                    calObj.put("allowedReminders", allowedReminders);
                    calObj.put("allowedAvailability", allowedAvailability);
                    calObj.put("allowedAttendeeTypes", allowedAttendeeTypes);
                    calObj.put("isPrimary", isPrimary);
                    calObj.put("dirty", dirty);

                    result.put(calObj);
                }
                cursor.close();
                JSONObject resultJSON = new JSONObject();
                resultJSON.put("message", "查詢日曆賬戶成功！");
                resultJSON.put("result", result);
                return resultJSON;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates a local calendar. The accountName argument only becomes the display name; the
     * account name, calendar name and owner all come from BaseGlobalData.CALENDARACCOUNT_NAME, and
     * the result reports that constant too.
     */
    public JSONObject insertAccount(String accountName) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = CalendarContract.Calendars.CONTENT_URI;
            ContentValues cal = new ContentValues();
            cal.put(CalendarContract.Calendars.ACCOUNT_NAME, BaseGlobalData.CALENDARACCOUNT_NAME);
            cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
            cal.put(CalendarContract.Calendars.NAME, BaseGlobalData.CALENDARACCOUNT_NAME);
            cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, accountName);
            cal.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF5555);
            cal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            cal.put(CalendarContract.Calendars.VISIBLE, 1);
            // The calendar takes the device's current default time zone id at creation time.
            cal.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
            cal.put(CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE, 1);
            cal.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            cal.put(CalendarContract.Calendars.OWNER_ACCOUNT, BaseGlobalData.CALENDARACCOUNT_NAME);
            cal.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 1);
            cal.put(CalendarContract.Calendars.MAX_REMINDERS, 8);
            cal.put(CalendarContract.Calendars.ALLOWED_REMINDERS, "0,1,4");
            cal.put(CalendarContract.Calendars.ALLOWED_AVAILABILITY, "0,1,2");
            cal.put(CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES, "0,1,2,3");
            // The provider accepts inserts into the calendars table only from a caller marked as a
            // sync adapter, which is why the URI carries CALLER_IS_SYNCADAPTER together with an
            // account name and type.
            uri = uri.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "Test")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                    .build();
            int call = context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR);
            if (call == PackageManager.PERMISSION_GRANTED) {
                // The provider returns the new row's URI, and its last path segment is the
                // calendar id. If insert returns null, the resulting exception is caught and the
                // method returns null.
                long calendarID = Long.parseLong(contentResolver.insert(uri, cal).getLastPathSegment());
                JSONObject result = new JSONObject();
                result.put("message", "新增日曆賬戶成功！");
                result.put("calID", calendarID);
                result.put("accountName", BaseGlobalData.CALENDARACCOUNT_NAME);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes every calendar whose account name equals BaseGlobalData.CALENDARACCOUNT_NAME and
     * whose type is local, whatever display name it was given.
     */
    public JSONObject deleteAccount() {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = CalendarContract.Calendars.CONTENT_URI;
            int call = context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR);
            if (call == PackageManager.PERMISSION_GRANTED) {
                String[] arg = new String[]{BaseGlobalData.CALENDARACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL};
                int deletedCount = contentResolver.delete(uri, "((" + CalendarContract.Calendars.ACCOUNT_NAME + " = ?) AND (" + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?))", arg);
                JSONObject result = new JSONObject();
                result.put("message", "刪除日曆賬戶成功！");
                // The count is zero when nothing matched, and the success message is still
                // returned in that case.
                result.put("deletedCount", deletedCount);
                result.put("accountName", BaseGlobalData.CALENDARACCOUNT_NAME);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds one event with fixed start and end times in the default time zone, then one alert
     * reminder remindMinutes before the start. The result echoes the inputs with the new event and
     * reminder ids.
     */
    public JSONObject insertEvent(long calID, String title, String desc, String location, long startMillis, long endMillis, long remindMinutes) {
        try {
            Uri eventUri = CalendarContract.Events.CONTENT_URI;
            ContentResolver eventContentResolver = context.getContentResolver();
            ContentValues event = new ContentValues();

            event.put(CalendarContract.Events.CALENDAR_ID, calID);


            event.put(CalendarContract.Events.DTSTART, startMillis);
            event.put(CalendarContract.Events.DTEND, endMillis);


            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, desc);
            event.put(CalendarContract.Events.EVENT_LOCATION, location);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_DEFAULT);
            event.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.HAS_ATTENDEE_DATA, 1);


            int call = context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR);
            if (call == PackageManager.PERMISSION_GRANTED) {
                // The event must be inserted first, because the reminder row needs the event id
                // parsed from the returned URI. If the reminder insert then fails, the method
                // returns null even though the event row already exists.
                long eventID = Long.parseLong(eventContentResolver.insert(eventUri, event).getLastPathSegment());

                Uri reminderUri = CalendarContract.Reminders.CONTENT_URI;
                ContentValues reminders = new ContentValues();
                reminders.put(CalendarContract.Reminders.EVENT_ID, eventID);
                reminders.put(CalendarContract.Reminders.MINUTES, remindMinutes);
                reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                long reminderID = Long.parseLong(eventContentResolver.insert(reminderUri, reminders).getLastPathSegment());

                JSONObject result = new JSONObject();
                result.put("message", "添加日曆事件成功！");
                result.put("calID", calID);
                result.put("eventID", eventID);
                result.put("reminderID", reminderID);
                result.put("title", title);
                result.put("description", desc);
                result.put("startMillis", startMillis);
                result.put("endMillis", endMillis);
                result.put("remindMinutes", remindMinutes);
                return result;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    //startMillis需小於endMillis
    public JSONObject insertEvent2(long calID, String title, String desc, String location, long remindMillis, long startMillis, long endMillis) {
        try {
            Uri eventUri = CalendarContract.Events.CONTENT_URI;
            ContentResolver eventContentResolver = context.getContentResolver();
            ContentValues event = new ContentValues();

            event.put(CalendarContract.Events.CALENDAR_ID, calID);


            event.put(CalendarContract.Events.DTSTART, startMillis);

            // A repeating event is given a DURATION instead of DTEND; "P11H" is an eleven-hour
            // period.
            event.put(CalendarContract.Events.DURATION, "P11H");

            //每日重複，重複結束時間取 endMillis 往前 11 小時
            Date startDate = new Date(endMillis - 39600000);
            String until = DateTimeUtil.getInstance().getDate(startDate, "yyyyMMdd'T'HHmmss'Z'");
            // DateTimeUtil formats the UNTIL value with the pattern given above, and it is placed
            // into an RRULE of the form FREQ=DAILY;UNTIL=<value>.
            event.put(CalendarContract.Events.RRULE, String.format("FREQ=DAILY;UNTIL=%s", until));

            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, desc);
            event.put(CalendarContract.Events.EVENT_LOCATION, location);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_DEFAULT);
            event.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.HAS_ATTENDEE_DATA, 1);


            int call = context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR);
            if (call == PackageManager.PERMISSION_GRANTED) {
                long eventID = Long.parseLong(eventContentResolver.insert(eventUri, event).getLastPathSegment());

                Uri reminderUri = CalendarContract.Reminders.CONTENT_URI;
                ContentValues reminders = new ContentValues();
                reminders.put(CalendarContract.Reminders.EVENT_ID, eventID);
                reminders.put(CalendarContract.Reminders.MINUTES, 0);
                reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                long reminderID = Long.parseLong(eventContentResolver.insert(reminderUri, reminders).getLastPathSegment());

                JSONObject result = new JSONObject();
                result.put("message", "添加日曆事件成功！");
                result.put("calID", calID);
                result.put("eventID", eventID);
                result.put("reminderID", reminderID);
                result.put("title", title);
                result.put("description", desc);
                result.put("remindMillis", remindMillis);
                result.put("startMillis", startMillis);
                result.put("endMillis", endMillis);
                result.put("remindMinutes", 0);
                return result;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lists the events of one calendar and, for each event, runs a second query for its reminders.
     * The reminder fields are merged into the event's JSON object, and that object is added to the
     * result once per matching reminder row, so an event with no reminder rows does not appear at
     * all.
     */
    public JSONObject queryEvent(long calID) {
        try {
            String[] eventsPR = new String[]
                    {
                            CalendarContract.Events.CALENDAR_ID,
                            CalendarContract.Events.TITLE,
                            CalendarContract.Events.DESCRIPTION,
                            CalendarContract.Events.EVENT_LOCATION,
                            CalendarContract.Events.DISPLAY_COLOR,
                            CalendarContract.Events.STATUS,
                            CalendarContract.Events.DTSTART,
                            CalendarContract.Events.DTEND,
                            CalendarContract.Events.DURATION,
                            CalendarContract.Events.EVENT_TIMEZONE,
                            CalendarContract.Events.EVENT_END_TIMEZONE,
                            CalendarContract.Events.ALL_DAY,
                            CalendarContract.Events.ACCESS_LEVEL,
                            CalendarContract.Events.AVAILABILITY,
                            CalendarContract.Events.HAS_ALARM,
                            CalendarContract.Events.RRULE,
                            CalendarContract.Events.RDATE,
                            CalendarContract.Events.HAS_ATTENDEE_DATA,
                            CalendarContract.Events.LAST_DATE,
                            CalendarContract.Events.ORGANIZER,
                            CalendarContract.Events.IS_ORGANIZER,
                            CalendarContract.Events._ID,
                    };
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = CalendarContract.Events.CONTENT_URI;
            int call = context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR);
            if (call == PackageManager.PERMISSION_GRANTED) {
                // The calendar id is passed as a bound selection argument, not concatenated into
                // the selection text.
                Cursor cursor = contentResolver.query(uri, eventsPR, "(" + CalendarContract.Events.CALENDAR_ID + " = ?)", new String[]{String.valueOf(calID)}, null);
                JSONArray result = new JSONArray();
                while (cursor.moveToNext()) {
                    // _ID is the last entry of eventsPR, so it is read from index 21 even though
                    // it is needed first.
                    long eventID = cursor.getLong(21);
                    long calendarId = cursor.getLong(0);
                    String title = cursor.getString(1);
                    String description = cursor.getString(2);
                    String eventLocation = cursor.getString(3);
                    int displayColor = cursor.getInt(4);
                    int status = cursor.getInt(5);
                    long start = cursor.getLong(6);
                    long end = cursor.getLong(7);
                    String duration = cursor.getString(8);
                    String eventTimeZone = cursor.getString(9);
                    String eventEndTimeZone = cursor.getString(10);
                    int allDay = cursor.getInt(11);
                    int accessLevel = cursor.getInt(12);
                    int availability = cursor.getInt(13);
                    int hasAlarm = cursor.getInt(14);
                    String rrule = cursor.getString(15);
                    String rdate = cursor.getString(16);
                    int hasAttendeeData = cursor.getInt(17);
                    long lastDate = cursor.getLong(18);
                    String organizer = cursor.getString(19);
                    // IS_ORGANIZER is read as a string here, so the JSON carries whatever text
                    // form the provider returns.
                    String isOrganizer = cursor.getString(20);

                    JSONObject eventObj = new JSONObject();
                    eventObj.put("id", eventID);
                    eventObj.put("calID", calendarId);
                    eventObj.put("title", title);
                    eventObj.put("description", description);
                    eventObj.put("eventLocation", eventLocation);
                    eventObj.put("displayColor", displayColor);
                    eventObj.put("status", status);
                    eventObj.put("start", start);
                    eventObj.put("end", end);
                    eventObj.put("duration", duration);
                    eventObj.put("eventTimeZone", eventTimeZone);
                    eventObj.put("eventEndTimeZone", eventEndTimeZone);
                    eventObj.put("allDay", allDay);
                    eventObj.put("accessLevel", accessLevel);
                    eventObj.put("availability", availability);
                    eventObj.put("hasAlarm", hasAlarm);
                    eventObj.put("rrule", rrule);
                    eventObj.put("rdate", rdate);
                    eventObj.put("hasAttendeeData", hasAttendeeData);
                    eventObj.put("lastDate", lastDate);
                    eventObj.put("organizer", organizer);
                    eventObj.put("isOrganizer", isOrganizer);


                    String[] remindersPr = new String[]{
                            CalendarContract.Reminders._ID,
                            CalendarContract.Reminders.EVENT_ID,
                            CalendarContract.Reminders.MINUTES,
                            CalendarContract.Reminders.METHOD,
                    };

                    // This runs one reminder query per event row, keyed by the event's own id.
                    Cursor cursorReminder = contentResolver.query(CalendarContract.Reminders.CONTENT_URI, remindersPr, "(" + CalendarContract.Reminders.EVENT_ID + " = ?)", new String[]{String.valueOf(eventID)}, null);
                    while (cursorReminder.moveToNext()) {
                        long reminderId = cursorReminder.getLong(0);
                        long reminderEventID = cursorReminder.getLong(1);
                        int reminderMinute = cursorReminder.getInt(2);
                        int reminderMethod = cursorReminder.getInt(3);
                        // Each reminder row overwrites these keys on the same eventObj.
                        eventObj.put("reminderId", reminderId);
                        eventObj.put("reminderEventID", reminderEventID);
                        eventObj.put("reminderMinute", reminderMinute);
                        eventObj.put("reminderMethod", reminderMethod);

                        result.put(eventObj);
                    }
                    cursorReminder.close();
                }
                cursor.close();
                JSONObject resultJSON = new JSONObject();
                resultJSON.put("message", "查詢日曆事件成功！");
                resultJSON.put("result", result);
                return resultJSON;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Overwrites the event row whose _ID matches, resetting its times, text, time zone and status,
     * and then sets every reminder of that event to an alert remindMinutes before the start.
     */
    public JSONObject updateEvent(long eventID, String title, String desc, String location, long startMillis, long endMillis, long remindMinutes) {
        try {
            ContentResolver eventContentResolver = context.getContentResolver();
            Uri eventUri = CalendarContract.Events.CONTENT_URI;

            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.DTSTART, startMillis);//開始
            event.put(CalendarContract.Events.DTEND, endMillis);//結束
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, desc);
            event.put(CalendarContract.Events.EVENT_LOCATION, location);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_DEFAULT);
            event.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);

            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.HAS_ATTENDEE_DATA, 1);

            int call = context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR);
            if (call == PackageManager.PERMISSION_GRANTED) {
                // updatedCount is zero when no event has that id, and the success message is still
                // returned.
                int updatedCount = eventContentResolver.update(eventUri, event, "(" + CalendarContract.Events._ID + " = ?)", new String[]{String.valueOf(eventID)});

                //更新Reminder
                Uri reminderUri = CalendarContract.Reminders.CONTENT_URI;
                ContentValues reminders = new ContentValues();
                reminders.put(CalendarContract.Reminders.MINUTES, remindMinutes);//改為remindMinutes分前
                reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                // This update changes only reminder rows that already exist. When the event has
                // none, nothing is created and no error is raised, and the count is not reported.
                eventContentResolver.update(reminderUri, reminders, "(" + CalendarContract.Reminders.EVENT_ID + " = ?)", new String[]{String.valueOf(eventID)});

                JSONObject result = new JSONObject();
                result.put("message", "更新日曆事件成功！");
                result.put("eventID", eventID);
                result.put("updatedCount", updatedCount);
                result.put("title", title);
                result.put("description", desc);
                result.put("startMillis", startMillis);
                result.put("endMillis", endMillis);
                result.put("remindMinutes", remindMinutes);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes the event row and then its reminder rows, and reports both counts. A missing id
     * gives two zero counts, not an error.
     */
    public JSONObject deleteEvent(long eventID) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = CalendarContract.Events.CONTENT_URI;
            int call = context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR);
            if (call == PackageManager.PERMISSION_GRANTED) {
                int deletedCount = contentResolver.delete(uri, "(" + CalendarContract.Events._ID + " = ?)", new String[]{String.valueOf(eventID)});
                int deletedReminderCount = contentResolver.delete(CalendarContract.Reminders.CONTENT_URI, "(" + CalendarContract.Reminders.EVENT_ID + " = ?)", new String[]{String.valueOf(eventID)});
                JSONObject result = new JSONObject();
                result.put("message", "刪除日曆事件成功！");
                result.put("eventID", eventID);
                result.put("deletedCount", deletedCount);
                result.put("deletedReminderCount", deletedReminderCount);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //刪除所有事件與提醒
    public void deleteAll(long calID) {
        try {
            JSONObject queryEvent = queryEvent(calID);
            if (queryEvent != null) {
                JSONArray result = queryEvent.getJSONArray("result");
                if (result != null && result.length() > 0) {
                    for (int iEvent = 0; iEvent < result.length(); iEvent++) {
                        JSONObject event = result.getJSONObject(iEvent);
                        // queryEvent stores reminderEventID from a long, so the stored value is a
                        // Long and the cast succeeds. It equals the entry's event id, because
                        // reminders were selected by that id. An event listed twice is deleted on
                        // its first entry, and the second call then removes nothing.
                        long reminderEventID = (Long) event.get("reminderEventID");
                        deleteEvent(reminderEventID);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
