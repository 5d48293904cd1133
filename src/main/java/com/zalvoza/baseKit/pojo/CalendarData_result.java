/*
 * Describes one calendar as a flat set of fields matching the sample JSON below: identity and
 * account strings, a color, an access level, flags held as ints, and comma-separated lists kept as
 * raw strings. It has getters only, so values arrive either through the Parcel constructor or by
 * reflection after the no-argument constructor. writeToParcel and the Parcel constructor move all
 * eighteen fields in one fixed order, and CREATOR is what CalendarData uses to rebuild list
 * entries.
 */
package com.zalvoza.baseKit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class CalendarData_result
        implements Parcelable
{
    private int calID;
    private String accountName;
    private String accountType;
    private String name;
    private String displayName;

    public String getAccountName()
    {
	return accountName;
    }

    /**
     * Declared long. The sample value -9206951 would also fit an int, but parceling uses writeLong
     * and readLong, so both sides must keep the long type.
     */
    private long calendarColor;

    public String getAccountType()
    {
	return accountType;
    }

    public String getAllowedAttendeeTypes()
    {
	return allowedAttendeeTypes;
    }

    public String getAllowedAvailability()
    {
	return allowedAvailability;
    }

    public String getAllowedReminders()
    {
	return allowedReminders;
    }

    private int calendarAccessLevel;
    private String calendarTimezone;
    private String ownerAccount;
    /**
     * These three stay as raw comma-separated text such as "0,1,2"; no code here splits them.
     */
    private String allowedReminders;
    private String allowedAvailability;
    private String allowedAttendeeTypes;

    public int getCalID()
    {
	return calID;
    }

    public int getCalendarAccessLevel()
    {
	return calendarAccessLevel;
    }

    public long getCalendarColor()
    {
	return calendarColor;
    }

    public String getCalendarTimezone()
    {
	return calendarTimezone;
    }

    public int getCanOrganizerRespond()
    {
	return canOrganizerRespond;
    }

    public int getDirty()
    {
	return dirty;
    }

    public String getDisplayName()
    {
	return displayName;
    }

    public int getIsPrimary()
    {
	return isPrimary;
    }

    public int getMaxReminders()
    {
	return maxReminders;
    }

    public String getName()
    {
	return name;
    }

    public String getOwnerAccount()
    {
	return ownerAccount;
    }

    public int getSyncEvents()
    {
	return syncEvents;
    }

    public int getVisible()
    {
	return visible;
    }

    /**
     * Flags such as visible and syncEvents are stored as ints (1 in the sample) rather than
     * booleans, and they parcel as ints.
     */
    private int visible;
    private int syncEvents;
    private int canOrganizerRespond;
    private int maxReminders;
    private int isPrimary;
    private int dirty;


/*
    {
        "calID":1,
            "accountName":"user@example.com",
            "accountType":"someType1",
            "name":"My Calendar",
            "displayName":"My Calendar",
            "calendarColor":-9206951,
            "calendarAccessLevel":700,
            "visible":1,
            "calendarTimezone":"America/Los_Angeles",
            "syncEvents":1,
            "ownerAccount":"user@example.com",
            "canOrganizerRespond":1,
            "maxReminders":1,
            "allowedReminders":"0,1",
            "allowedAvailability":"0,1,2",
            "allowedAttendeeTypes":"0,1,2",
            "isPrimary":null,
            "dirty":0

    }
*/


    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
	// The write order is the contract with the Parcel constructor. The 18 values go out in this
	// sequence and must be read back in exactly this order with matching types; the only long is
	// calendarColor.
	parcel.writeInt(calID);
	parcel.writeString(accountName);
	parcel.writeString(accountType);
	parcel.writeString(name);
	parcel.writeString(displayName);
	parcel.writeLong(calendarColor);
	parcel.writeInt(calendarAccessLevel);
	parcel.writeInt(visible);
	parcel.writeString(calendarTimezone);
	parcel.writeInt(syncEvents);
	parcel.writeString(ownerAccount);
	parcel.writeInt(canOrganizerRespond);
	parcel.writeInt(maxReminders);
	parcel.writeString(allowedReminders);
	parcel.writeString(allowedAvailability);
	parcel.writeString(allowedAttendeeTypes);
	parcel.writeInt(isPrimary);
	parcel.writeInt(dirty);
    }


    /**
     * Reads the fields in the order writeToParcel wrote them, so a new field has to be added at
     * the same position in both methods.
     */
    public CalendarData_result(Parcel parcel)
    {
	calID = parcel.readInt();
	accountName = parcel.readString();
	accountType = parcel.readString();
	name = parcel.readString();
	displayName = parcel.readString();
	calendarColor = parcel.readLong();
	calendarAccessLevel = parcel.readInt();
	visible = parcel.readInt();
	calendarTimezone = parcel.readString();
	syncEvents = parcel.readInt();
	ownerAccount = parcel.readString();
	canOrganizerRespond = parcel.readInt();
	maxReminders = parcel.readInt();
	allowedReminders = parcel.readString();
	allowedAvailability = parcel.readString();
	allowedAttendeeTypes = parcel.readString();
	isPrimary = parcel.readInt();
	dirty = parcel.readInt();
    }

    public CalendarData_result()
    {
    }

    /**
     * Used by CalendarData's createTypedArrayList to rebuild each list entry.
     */
    public static final Creator<CalendarData_result> CREATOR = new Creator<CalendarData_result>()
    {
	@Override
	public CalendarData_result createFromParcel(Parcel parcel)
	{
	    return new CalendarData_result(parcel);
	}

	@Override
	public CalendarData_result[] newArray(int size)
	{
	    return new CalendarData_result[size];
	}
    };
}
