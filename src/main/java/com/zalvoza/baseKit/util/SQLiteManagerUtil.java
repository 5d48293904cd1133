/*
 * Maps plain objects to SQLite rows by reflection. columns picks the stored fields, createTableSql
 * turns them into a CREATE TABLE statement, toContentValues reads them out for writes, and toList
 * fills fresh instances from a cursor. getDatabase lazily builds one SQLiteOpenHelper. Its
 * onCreate makes the tables, and its onUpgrade and onDowngrade drop them and build them again,
 * losing their rows. The data methods are synchronized on the instance and catch and print every
 * failure, returning -1, 0 or an empty list instead. releaseInstance closes the helper and clears
 * the shared instance, so the next getInstance builds a new one.
 */
package com.zalvoza.baseKit.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvoza.baseKit.BaseGlobalData;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The app's SQLite database: one table per class in BaseGlobalData.DB_SQL_CLASS, named after the
 * class, with a column for each of its instance fields (the names the app's ETableColumns lists)
 * and "id" as the auto-increment key. Rows are read back into new instances of the class.
 * Values always go in as parameters; selection, groupBy and orderBy are SQL the callers give.
 */
public class SQLiteManagerUtil {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile SQLiteManagerUtil instance;
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;
    /**
     * A field named id is left out of the created columns and of written values, but its value is
     * read back from the table.
     */
    private static final String ID = "id";
    private final Context context;
    /**
     * Built on the first getDatabase call and closed only by releaseInstance.
     */
    private SQLiteOpenHelper helper;

    public SQLiteManagerUtil(Context context) {
        this.context = context;
    }

    /**
     * The context is used only when the instance is first built; without one the base context is
     * taken when the database is first opened.
     */
    public static SQLiteManagerUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SQLiteManagerUtil.class) {
                if (instance == null) {
                    instance = new SQLiteManagerUtil(context);
                }
            }
        }
        return instance;
    }

    public void releaseInstance() {
        if (instance != null) {
            // Closing the helper closes its open database; clearing instance makes the next
            // getInstance build a new object with a new helper.
            if (instance.helper != null) instance.helper.close();
            instance = null;
        }
    }

    private synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            // The application context is passed to the long-lived helper below, so it does not
            // hold on to an Activity context.
            Context base = context != null ? context : BaseGlobalFunctionUtil.getInstance().getBaseContext();
            helper = new SQLiteOpenHelper(base.getApplicationContext(), BaseGlobalData.DATABASE_NAME, null, BaseGlobalData.DATABASE_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // With no listed classes the database is created with no tables.
                    if (BaseGlobalData.DB_SQL_CLASS == null) return;
                    for (Class<?> cls : BaseGlobalData.DB_SQL_CLASS) db.execSQL(createTableSql(cls));
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    if (BaseGlobalData.DB_SQL_CLASS == null) return;
                    // Dropping every listed table loses all stored rows; onCreate then builds the
                    // tables again from the classes' current fields.
                    for (Class<?> cls : BaseGlobalData.DB_SQL_CLASS) db.execSQL("DROP TABLE IF EXISTS " + cls.getSimpleName());
                    onCreate(db);
                }

                @Override
                public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // A downgrade follows the same drop-and-recreate path; without this override
                    // SQLiteOpenHelper throws on a lower version.
                    onUpgrade(db, oldVersion, newVersion);
                }
            };
        }
        // The first call opens or creates the file, running onCreate or onUpgrade then; later
        // calls return the already open database.
        return helper.getWritableDatabase();
    }

    /**
     * Example: a class Note with fields long id, String title and boolean done gives CREATE TABLE
     * IF NOT EXISTS Note (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, done INTEGER).
     */
    static String createTableSql(Class<?> cls) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(cls.getSimpleName())
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(cls)) {
            if (field.getName().equals(ID)) continue;
            Class<?> type = field.getType();
            // long, int and boolean all map to INTEGER, and booleans are stored as 1 or 0.
            String sqlType = type == String.class ? "TEXT" : (type == double.class || type == float.class) ? "REAL" : "INTEGER";
            sql.append(", ").append(field.getName()).append(' ').append(sqlType);
        }
        return sql.append(')').toString();
    }

    /**
     * The stored fields: instance fields of a string, number or boolean type.
     */
    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Static, transient and synthetic fields, such as an inner class's reference to its
            // outer object, are not columns.
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
            Class<?> type = field.getType();
            // Boxed types such as Integer or Long are not in this list, so such fields are neither
            // stored nor read.
            if (type == String.class || type == long.class || type == int.class || type == double.class || type == float.class || type == boolean.class) {
                // This lets private fields be read and written.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static ContentValues toContentValues(Object object) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(object.getClass())) {
            if (field.getName().equals(ID)) continue;
            Object value = field.get(object);
            // Only a String field can be null here, because every other column type is primitive;
            // a null is written as SQL NULL.
            if (value == null) values.putNull(field.getName());
            else if (value instanceof String) values.put(field.getName(), (String) value);
            else if (value instanceof Boolean) values.put(field.getName(), (Boolean) value ? 1 : 0);
            else if (value instanceof Double || value instanceof Float) values.put(field.getName(), ((Number) value).doubleValue());
            else values.put(field.getName(), ((Number) value).longValue());
        }
        return values;
    }

    private static <T> List<T> toList(Class<T> cls, Cursor cursor) throws Exception {
        List<T> list = new LinkedList<>();
        List<Field> fields = columns(cls);
        while (cursor.moveToNext()) {
            // Each row needs a no-argument constructor that can be called; if there is none, the
            // exception ends the read and findByArgs returns an empty list.
            T object = cls.getDeclaredConstructor().newInstance();
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getName());
                // A missing column or an SQL NULL leaves the field at the value the constructor
                // gave it.
                if (index < 0 || cursor.isNull(index)) continue;
                Class<?> type = field.getType();
                if (type == String.class) field.set(object, cursor.getString(index));
                else if (type == long.class) field.setLong(object, cursor.getLong(index));
                else if (type == int.class) field.setInt(object, cursor.getInt(index));
                else if (type == double.class) field.setDouble(object, cursor.getDouble(index));
                else if (type == float.class) field.setFloat(object, cursor.getFloat(index));
                else if (type == boolean.class) field.setBoolean(object, cursor.getInt(index) != 0);
            }
            list.add(object);
        }
        return list;
    }

    /**
     * Adds the object as a new row (its id is assigned by the table); the row id, or -1.
     */
    public synchronized long insert(Object object) {
        try {
            // The table name is the object's simple class name; insertOrThrow turns a failed
            // insert into an exception, which is caught so that -1 comes back.
            return getDatabase().insertOrThrow(object.getClass().getSimpleName(), null, toContentValues(object));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Writes the object's fields over the row with this id; the number of rows changed.
     */
    public synchronized int updateById(Object object, long id) {
        try {
            // The id is bound as a ? argument, and the object's own id field is not written; an id
            // with no row changes nothing and returns 0.
            return getDatabase().update(object.getClass().getSimpleName(), toContentValues(object), ID + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public synchronized int deleteById(Class<?> cls, long id) {
        return deleteByArgs(cls, ID + " = ?", new String[]{String.valueOf(id)});
    }

    public synchronized int deleteByArgs(Class<?> cls, String whereClause, String[] whereArgs) {
        try {
            // A null whereClause deletes every row, which deleteAll relies on.
            return getDatabase().delete(cls.getSimpleName(), whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public synchronized int deleteAll(Class<?> cls) {
        return deleteByArgs(cls, null, null);
    }

    /**
     * Every row, in id order.
     */
    public synchronized List findAll(Class<?> cls) {
        return findByArgs(cls, null, null, null, ID);
    }

    /**
     * Rows matching selection (with ? filled from selectionArgs), grouped and ordered as given;
     * an empty list when none match or the query fails.
     */
    public synchronized List findByArgs(Class<?> cls, String selection, String[] selectionArgs, String groupBy, String orderBy) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(cls.getSimpleName(), null, selection, selectionArgs,
                    groupBy == null || groupBy.isEmpty() ? null : groupBy, null, orderBy == null || orderBy.isEmpty() ? null : orderBy);
            return toList(cls, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The return expression has already run toList and copied the rows into objects before
            // the cursor is closed here.
            if (cursor != null) cursor.close();
        }
        return new LinkedList();
    }
}
