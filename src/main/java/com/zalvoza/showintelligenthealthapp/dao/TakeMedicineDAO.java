/*
 * Holds one record of seventy independent values (sixty-six strings, two ints and two longs)
 * behind plain getters and setters, and implements Android's Parcelable so the record can be
 * flattened into a Parcel and rebuilt from one. An instance is built in one of two ways: with the
 * empty constructor and then the setters, or through CREATOR, which passes a Parcel to the Parcel
 * constructor. writeToParcel and the Parcel constructor form a single contract. Because a Parcel
 * stores bare values with no field names, both must visit the fields in the same order and with
 * matching read and write types. No method validates, parses or combines values.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fields fall into prefix groups: the unprefixed identity block, the remind block, the
 * takeMedicineList_ block, the longMedicineList_ block and a trailing block. The same grouping is
 * repeated, in the same order, in writeToParcel and in the Parcel constructor. When you add a
 * field, put it into all three places at the same relative position. Otherwise every value read
 * after it lands in the wrong field.
 */
public class TakeMedicineDAO implements Parcelable  {


    /**
     * Only field of type long apart from lastTriggerAtMillis. It is the first value written to and
     * read from a Parcel, so its position anchors everything after it.
     */
    private long id;
    /**
     * IDNO through device are ten plain strings. They stay null after the empty constructor until
     * their setters run. Nothing in this class checks their content or format.
     */
    private String IDNO;
    private String CHART;
    private String NAME;
    private String GENDER;
    private String BIRTH;
    private String Ordt;
    private String Seqn;
    private String LongNo;
    private String XfeCode;
    private String device;

    /**
     * remindID and remindIntv are the only int fields. The explicit 0 matches Java's default, so
     * an instance built with the empty constructor and never given these values writes 0 for both
     * into a Parcel.
     */
    private int remindID = 0;
    private int remindIntv = 0;
    /**
     * The start and end values are kept as text. Nothing in this class parses, orders or compares
     * them, so an end before a start, or a malformed string, passes through unchanged.
     */
    private String remindStartDate;
    private String remindEndDate;
    /**
     * Kept as a long starting at 0. It is written and read with writeLong and readLong right after
     * remindEndDate, and that type must stay the same on both sides.
     */
    private long lastTriggerAtMillis = 0;

    /**
     * The nineteen takeMedicineList_ strings, from xfeName to freTime_first, are written and read
     * in exactly this declaration order.
     */
    private String takeMedicineList_xfeName;
    private String takeMedicineList_xfeSnam;
    private String takeMedicineList_oddOqty;
    private String takeMedicineList_xfeDunt;
    private String takeMedicineList_icrChar;
    private String takeMedicineList_oddFreq;
    private String takeMedicineList_freCexp;
    private String takeMedicineList_rouCxep;
    private String takeMedicineList_oddOday;
    private String takeMedicineList_dsuCexp;
    private String takeMedicineList_dsuAnou;
    private String takeMedicineList_dsuChtDesc;
    private String takeMedicineList_dsuChtName;
    private String takeMedicineList_freCycl;
    private String takeMedicineList_freCont;
    private String takeMedicineList_freIntv;
    private String takeMedicineList_freNote;
    private String takeMedicineList_dsuAdv;
    private String takeMedicineList_freTime_first;

    /**
     * The thirty longMedicineList_ strings are also written and read in declaration order. Several
     * suffixes repeat ones from the takeMedicineList_ group, but the two groups are separate
     * fields and never copy into each other.
     */
    private String longMedicineList_xfeName;
    private String longMedicineList_xfeSnam;
    private String longMedicineList_dsuChtName;
    private String longMedicineList_dsuCexp;
    private String longMedicineList_lonDate;
    private String longMedicineList_lonLday;
    private String longMedicineList_depDnam;
    private String longMedicineList_depDtnm;
    private String longMedicineList_lonLsdt;
    private String longMedicineList_oddOqty;
    private String longMedicineList_oddFreq;
    private String longMedicineList_freCexp;
    private String longMedicineList_xfeDunt;
    private String longMedicineList_icrChar;
    private String longMedicineList_dsuAnou;
    private String longMedicineList_dsuChtDesc;
    private String longMedicineList_dsuAdv;
    private String longMedicineList_freIntv;
    private String longMedicineList_freCont;
    private String longMedicineList_freCycl;
    private String longMedicineList_freNote;
    private String longMedicineList_xfeMainATC;
    private String longMedicineList_lonDocnt;
    private String longMedicineList_lonCount;
    private String longMedicineList_lonDodt;
    private String longMedicineList_lonLong;
    /**
     * Spelled rouCexp here but rouCxep in the takeMedicineList_ group. Each getter and setter
     * follows its own field's spelling, so code touching both groups must use both names.
     */
    private String longMedicineList_rouCexp;
    private String longMedicineList_depDept;
    private String longMedicineList_docDtno;
    private String longMedicineList_freTime_first;


    /**
     * These five trailing strings are the last values in the Parcel layout. A field appended at
     * the end of the class can safely follow upload in both writeToParcel and the Parcel
     * constructor.
     */
    private String description;
    private String crtime;
    private String mftime;
    private String status;
    private String upload;


    /**
     * Leaves every string null and every number 0. Instances built this way are filled through
     * setters before writeToParcel is called. A null string is accepted there, because
     * Parcel.writeString and readString carry null through as null.
     */
    public TakeMedicineDAO() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIDNO() {
        return IDNO;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is needed here. Without
     * it the assignment would only overwrite the parameter and leave the field null.
     */
    public void setIDNO(String IDNO) {
        this.IDNO = IDNO;
    }

    public String getCHART() {
        return CHART;
    }

    public void setCHART(String CHART) {
        this.CHART = CHART;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getGENDER() {
        return GENDER;
    }

    public void setGENDER(String GENDER) {
        this.GENDER = GENDER;
    }

    public String getBIRTH() {
        return BIRTH;
    }

    public void setBIRTH(String BIRTH) {
        this.BIRTH = BIRTH;
    }

    public String getOrdt() {
        return Ordt;
    }

    /**
     * No this. qualifier is needed because Java names are case-sensitive: the field Ordt and the
     * parameter ordt are different names. The setters for Seqn, LongNo and XfeCode rely on the
     * same difference.
     */
    public void setOrdt(String ordt) {
        Ordt = ordt;
    }

    public String getSeqn() {
        return Seqn;
    }

    public void setSeqn(String seqn) {
        Seqn = seqn;
    }

    public String getLongNo() {
        return LongNo;
    }

    public void setLongNo(String longNo) {
        LongNo = longNo;
    }

    public String getXfeCode() {
        return XfeCode;
    }

    public void setXfeCode(String xfeCode) {
        XfeCode = xfeCode;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getRemindID() {
        return remindID;
    }

    /**
     * Stores any int, including negative values, with no range check. Whatever is set here is what
     * writeToParcel writes with writeInt.
     */
    public void setRemindID(int remindID) {
        this.remindID = remindID;
    }

    public int getRemindIntv() {
        return remindIntv;
    }

    /**
     * Accepts any int, with no check for zero or negative values. The default of 0 is
     * indistinguishable from an explicit 0.
     */
    public void setRemindIntv(int remindIntv) {
        this.remindIntv = remindIntv;
    }

    public String getRemindStartDate() {
        return remindStartDate;
    }

    public void setRemindStartDate(String remindStartDate) {
        this.remindStartDate = remindStartDate;
    }

    public String getRemindEndDate() {
        return remindEndDate;
    }

    public void setRemindEndDate(String remindEndDate) {
        this.remindEndDate = remindEndDate;
    }

    public long getLastTriggerAtMillis() {
        return lastTriggerAtMillis;
    }

    /**
     * Stores the long as given. A value of 0 cannot be told apart from the initial value, because
     * the field also starts at 0.
     */
    public void setLastTriggerAtMillis(long lastTriggerAtMillis) {
        this.lastTriggerAtMillis = lastTriggerAtMillis;
    }

    public String getTakeMedicineList_xfeName() {
        return takeMedicineList_xfeName;
    }

    /**
     * Like every setter in this class, this stores the reference without copying or checking it.
     * Since String is immutable, later reassignment of the caller's variable does not change the
     * field.
     */
    public void setTakeMedicineList_xfeName(String takeMedicineList_xfeName) {
        this.takeMedicineList_xfeName = takeMedicineList_xfeName;
    }

    public String getTakeMedicineList_xfeSnam() {
        return takeMedicineList_xfeSnam;
    }

    public void setTakeMedicineList_xfeSnam(String takeMedicineList_xfeSnam) {
        this.takeMedicineList_xfeSnam = takeMedicineList_xfeSnam;
    }

    public String getTakeMedicineList_oddOqty() {
        return takeMedicineList_oddOqty;
    }

    public void setTakeMedicineList_oddOqty(String takeMedicineList_oddOqty) {
        this.takeMedicineList_oddOqty = takeMedicineList_oddOqty;
    }

    public String getTakeMedicineList_xfeDunt() {
        return takeMedicineList_xfeDunt;
    }

    public void setTakeMedicineList_xfeDunt(String takeMedicineList_xfeDunt) {
        this.takeMedicineList_xfeDunt = takeMedicineList_xfeDunt;
    }

    public String getTakeMedicineList_icrChar() {
        return takeMedicineList_icrChar;
    }

    public void setTakeMedicineList_icrChar(String takeMedicineList_icrChar) {
        this.takeMedicineList_icrChar = takeMedicineList_icrChar;
    }

    public String getTakeMedicineList_oddFreq() {
        return takeMedicineList_oddFreq;
    }

    public void setTakeMedicineList_oddFreq(String takeMedicineList_oddFreq) {
        this.takeMedicineList_oddFreq = takeMedicineList_oddFreq;
    }

    public String getTakeMedicineList_freCexp() {
        return takeMedicineList_freCexp;
    }

    public void setTakeMedicineList_freCexp(String takeMedicineList_freCexp) {
        this.takeMedicineList_freCexp = takeMedicineList_freCexp;
    }

    public String getTakeMedicineList_rouCxep() {
        return takeMedicineList_rouCxep;
    }

    public void setTakeMedicineList_rouCxep(String takeMedicineList_rouCxep) {
        this.takeMedicineList_rouCxep = takeMedicineList_rouCxep;
    }

    public String getTakeMedicineList_oddOday() {
        return takeMedicineList_oddOday;
    }

    public void setTakeMedicineList_oddOday(String takeMedicineList_oddOday) {
        this.takeMedicineList_oddOday = takeMedicineList_oddOday;
    }

    public String getTakeMedicineList_dsuCexp() {
        return takeMedicineList_dsuCexp;
    }

    public void setTakeMedicineList_dsuCexp(String takeMedicineList_dsuCexp) {
        this.takeMedicineList_dsuCexp = takeMedicineList_dsuCexp;
    }

    public String getTakeMedicineList_dsuAnou() {
        return takeMedicineList_dsuAnou;
    }

    public void setTakeMedicineList_dsuAnou(String takeMedicineList_dsuAnou) {
        this.takeMedicineList_dsuAnou = takeMedicineList_dsuAnou;
    }

    public String getTakeMedicineList_dsuChtDesc() {
        return takeMedicineList_dsuChtDesc;
    }

    public void setTakeMedicineList_dsuChtDesc(String takeMedicineList_dsuChtDesc) {
        this.takeMedicineList_dsuChtDesc = takeMedicineList_dsuChtDesc;
    }

    public String getTakeMedicineList_dsuChtName() {
        return takeMedicineList_dsuChtName;
    }

    public void setTakeMedicineList_dsuChtName(String takeMedicineList_dsuChtName) {
        this.takeMedicineList_dsuChtName = takeMedicineList_dsuChtName;
    }

    public String getTakeMedicineList_freCycl() {
        return takeMedicineList_freCycl;
    }

    public void setTakeMedicineList_freCycl(String takeMedicineList_freCycl) {
        this.takeMedicineList_freCycl = takeMedicineList_freCycl;
    }

    public String getTakeMedicineList_freCont() {
        return takeMedicineList_freCont;
    }

    public void setTakeMedicineList_freCont(String takeMedicineList_freCont) {
        this.takeMedicineList_freCont = takeMedicineList_freCont;
    }

    public String getTakeMedicineList_freIntv() {
        return takeMedicineList_freIntv;
    }

    public void setTakeMedicineList_freIntv(String takeMedicineList_freIntv) {
        this.takeMedicineList_freIntv = takeMedicineList_freIntv;
    }

    public String getTakeMedicineList_freNote() {
        return takeMedicineList_freNote;
    }

    public void setTakeMedicineList_freNote(String takeMedicineList_freNote) {
        this.takeMedicineList_freNote = takeMedicineList_freNote;
    }

    public String getTakeMedicineList_dsuAdv() {
        return takeMedicineList_dsuAdv;
    }

    public void setTakeMedicineList_dsuAdv(String takeMedicineList_dsuAdv) {
        this.takeMedicineList_dsuAdv = takeMedicineList_dsuAdv;
    }

    public String getTakeMedicineList_freTime_first() {
        return takeMedicineList_freTime_first;
    }

    public void setTakeMedicineList_freTime_first(String takeMedicineList_freTime_first) {
        this.takeMedicineList_freTime_first = takeMedicineList_freTime_first;
    }

    public String getLongMedicineList_xfeName() {
        return longMedicineList_xfeName;
    }

    /**
     * The longMedicineList_ accessors mirror the takeMedicineList_ ones. Setting a value in one
     * group leaves the same-named suffix in the other group untouched.
     */
    public void setLongMedicineList_xfeName(String longMedicineList_xfeName) {
        this.longMedicineList_xfeName = longMedicineList_xfeName;
    }

    public String getLongMedicineList_xfeSnam() {
        return longMedicineList_xfeSnam;
    }

    public void setLongMedicineList_xfeSnam(String longMedicineList_xfeSnam) {
        this.longMedicineList_xfeSnam = longMedicineList_xfeSnam;
    }

    public String getLongMedicineList_dsuChtName() {
        return longMedicineList_dsuChtName;
    }

    public void setLongMedicineList_dsuChtName(String longMedicineList_dsuChtName) {
        this.longMedicineList_dsuChtName = longMedicineList_dsuChtName;
    }

    public String getLongMedicineList_dsuCexp() {
        return longMedicineList_dsuCexp;
    }

    public void setLongMedicineList_dsuCexp(String longMedicineList_dsuCexp) {
        this.longMedicineList_dsuCexp = longMedicineList_dsuCexp;
    }

    public String getLongMedicineList_lonDate() {
        return longMedicineList_lonDate;
    }

    public void setLongMedicineList_lonDate(String longMedicineList_lonDate) {
        this.longMedicineList_lonDate = longMedicineList_lonDate;
    }

    public String getLongMedicineList_lonLday() {
        return longMedicineList_lonLday;
    }

    public void setLongMedicineList_lonLday(String longMedicineList_lonLday) {
        this.longMedicineList_lonLday = longMedicineList_lonLday;
    }

    public String getLongMedicineList_depDnam() {
        return longMedicineList_depDnam;
    }

    public void setLongMedicineList_depDnam(String longMedicineList_depDnam) {
        this.longMedicineList_depDnam = longMedicineList_depDnam;
    }

    public String getLongMedicineList_depDtnm() {
        return longMedicineList_depDtnm;
    }

    public void setLongMedicineList_depDtnm(String longMedicineList_depDtnm) {
        this.longMedicineList_depDtnm = longMedicineList_depDtnm;
    }

    public String getLongMedicineList_lonLsdt() {
        return longMedicineList_lonLsdt;
    }

    public void setLongMedicineList_lonLsdt(String longMedicineList_lonLsdt) {
        this.longMedicineList_lonLsdt = longMedicineList_lonLsdt;
    }

    public String getLongMedicineList_oddOqty() {
        return longMedicineList_oddOqty;
    }

    public void setLongMedicineList_oddOqty(String longMedicineList_oddOqty) {
        this.longMedicineList_oddOqty = longMedicineList_oddOqty;
    }

    public String getLongMedicineList_oddFreq() {
        return longMedicineList_oddFreq;
    }

    public void setLongMedicineList_oddFreq(String longMedicineList_oddFreq) {
        this.longMedicineList_oddFreq = longMedicineList_oddFreq;
    }

    public String getLongMedicineList_freCexp() {
        return longMedicineList_freCexp;
    }

    public void setLongMedicineList_freCexp(String longMedicineList_freCexp) {
        this.longMedicineList_freCexp = longMedicineList_freCexp;
    }

    public String getLongMedicineList_xfeDunt() {
        return longMedicineList_xfeDunt;
    }

    public void setLongMedicineList_xfeDunt(String longMedicineList_xfeDunt) {
        this.longMedicineList_xfeDunt = longMedicineList_xfeDunt;
    }

    public String getLongMedicineList_icrChar() {
        return longMedicineList_icrChar;
    }

    public void setLongMedicineList_icrChar(String longMedicineList_icrChar) {
        this.longMedicineList_icrChar = longMedicineList_icrChar;
    }

    public String getLongMedicineList_dsuAnou() {
        return longMedicineList_dsuAnou;
    }

    public void setLongMedicineList_dsuAnou(String longMedicineList_dsuAnou) {
        this.longMedicineList_dsuAnou = longMedicineList_dsuAnou;
    }

    public String getLongMedicineList_dsuChtDesc() {
        return longMedicineList_dsuChtDesc;
    }

    public void setLongMedicineList_dsuChtDesc(String longMedicineList_dsuChtDesc) {
        this.longMedicineList_dsuChtDesc = longMedicineList_dsuChtDesc;
    }

    public String getLongMedicineList_dsuAdv() {
        return longMedicineList_dsuAdv;
    }

    public void setLongMedicineList_dsuAdv(String longMedicineList_dsuAdv) {
        this.longMedicineList_dsuAdv = longMedicineList_dsuAdv;
    }

    public String getLongMedicineList_freIntv() {
        return longMedicineList_freIntv;
    }

    public void setLongMedicineList_freIntv(String longMedicineList_freIntv) {
        this.longMedicineList_freIntv = longMedicineList_freIntv;
    }

    public String getLongMedicineList_freCont() {
        return longMedicineList_freCont;
    }

    public void setLongMedicineList_freCont(String longMedicineList_freCont) {
        this.longMedicineList_freCont = longMedicineList_freCont;
    }

    public String getLongMedicineList_freCycl() {
        return longMedicineList_freCycl;
    }

    public void setLongMedicineList_freCycl(String longMedicineList_freCycl) {
        this.longMedicineList_freCycl = longMedicineList_freCycl;
    }

    public String getLongMedicineList_freNote() {
        return longMedicineList_freNote;
    }

    public void setLongMedicineList_freNote(String longMedicineList_freNote) {
        this.longMedicineList_freNote = longMedicineList_freNote;
    }

    public String getLongMedicineList_xfeMainATC() {
        return longMedicineList_xfeMainATC;
    }

    public void setLongMedicineList_xfeMainATC(String longMedicineList_xfeMainATC) {
        this.longMedicineList_xfeMainATC = longMedicineList_xfeMainATC;
    }

    public String getLongMedicineList_lonDocnt() {
        return longMedicineList_lonDocnt;
    }

    public void setLongMedicineList_lonDocnt(String longMedicineList_lonDocnt) {
        this.longMedicineList_lonDocnt = longMedicineList_lonDocnt;
    }

    public String getLongMedicineList_lonCount() {
        return longMedicineList_lonCount;
    }

    public void setLongMedicineList_lonCount(String longMedicineList_lonCount) {
        this.longMedicineList_lonCount = longMedicineList_lonCount;
    }

    public String getLongMedicineList_lonDodt() {
        return longMedicineList_lonDodt;
    }

    public void setLongMedicineList_lonDodt(String longMedicineList_lonDodt) {
        this.longMedicineList_lonDodt = longMedicineList_lonDodt;
    }

    public String getLongMedicineList_lonLong() {
        return longMedicineList_lonLong;
    }

    public void setLongMedicineList_lonLong(String longMedicineList_lonLong) {
        this.longMedicineList_lonLong = longMedicineList_lonLong;
    }

    public String getLongMedicineList_rouCexp() {
        return longMedicineList_rouCexp;
    }

    public void setLongMedicineList_rouCexp(String longMedicineList_rouCexp) {
        this.longMedicineList_rouCexp = longMedicineList_rouCexp;
    }

    public String getLongMedicineList_depDept() {
        return longMedicineList_depDept;
    }

    public void setLongMedicineList_depDept(String longMedicineList_depDept) {
        this.longMedicineList_depDept = longMedicineList_depDept;
    }

    public String getLongMedicineList_docDtno() {
        return longMedicineList_docDtno;
    }

    public void setLongMedicineList_docDtno(String longMedicineList_docDtno) {
        this.longMedicineList_docDtno = longMedicineList_docDtno;
    }

    public String getLongMedicineList_freTime_first() {
        return longMedicineList_freTime_first;
    }

    public void setLongMedicineList_freTime_first(String longMedicineList_freTime_first) {
        this.longMedicineList_freTime_first = longMedicineList_freTime_first;
    }

    /**
     * The description and the four strings after it have no format constraints here. Their values
     * are written to the Parcel exactly as set, including null.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCrtime() {
        return crtime;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public String getMftime() {
        return mftime;
    }

    public void setMftime(String mftime) {
        this.mftime = mftime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Any string, including null, is stored. No set of allowed values is enforced in this class.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpload() {
        return upload;
    }

    /**
     * Like status, this is free text with no validation; it is only stored and returned.
     */
    public void setUpload(String upload) {
        this.upload = upload;
    }



    /**
     * Returns 0, which under the Parcelable contract means the flattened record contains no
     * special objects such as file descriptors. That holds because only strings, ints and longs
     * are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Appends all seventy fields to dest in a fixed order: id, the ten identity strings, the
     * remind block, the nineteen takeMedicineList_ strings, the thirty longMedicineList_ strings,
     * then the five trailing strings. The Parcel constructor reads them back in the same order.
     * Reordering a line here without the matching change there shifts every later value into the
     * wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a long, so the constructor must call readLong at the same position. Reading
        // it with readInt would consume only part of the value and misalign every later read.
        dest.writeLong(id);
        dest.writeString(IDNO);
        dest.writeString(CHART);
        dest.writeString(NAME);
        dest.writeString(GENDER);
        dest.writeString(BIRTH);
        dest.writeString(Ordt);
        dest.writeString(Seqn);
        dest.writeString(LongNo);
        dest.writeString(XfeCode);
        dest.writeString(device);

        // The two ints and the trailing long must keep their write types. Changing remindID to
        // writeLong, for example, without changing readInt in the constructor would leave the
        // reader four bytes short. remindStartDate would then be decoded from the wrong offset.
        dest.writeInt(remindID);
        dest.writeInt(remindIntv);
        dest.writeString(remindStartDate);
        dest.writeString(remindEndDate);
        dest.writeLong(lastTriggerAtMillis);

        // This block writes nineteen strings, matching the nineteen readString calls in the
        // constructor's takeMedicineList_ block.
        dest.writeString(takeMedicineList_xfeName);
        dest.writeString(takeMedicineList_xfeSnam);
        dest.writeString(takeMedicineList_oddOqty);
        dest.writeString(takeMedicineList_xfeDunt);
        dest.writeString(takeMedicineList_icrChar);
        dest.writeString(takeMedicineList_oddFreq);
        dest.writeString(takeMedicineList_freCexp);
        dest.writeString(takeMedicineList_rouCxep);
        dest.writeString(takeMedicineList_oddOday);
        dest.writeString(takeMedicineList_dsuCexp);
        dest.writeString(takeMedicineList_dsuAnou);
        dest.writeString(takeMedicineList_dsuChtDesc);
        dest.writeString(takeMedicineList_dsuChtName);
        dest.writeString(takeMedicineList_freCycl);
        dest.writeString(takeMedicineList_freCont);
        dest.writeString(takeMedicineList_freIntv);
        dest.writeString(takeMedicineList_freNote);
        dest.writeString(takeMedicineList_dsuAdv);
        dest.writeString(takeMedicineList_freTime_first);

        // This block writes thirty strings, matching the thirty readString calls in the
        // constructor's longMedicineList_ block. The count and the order must stay identical in
        // both places.
        dest.writeString(longMedicineList_xfeName);
        dest.writeString(longMedicineList_xfeSnam);
        dest.writeString(longMedicineList_dsuChtName);
        dest.writeString(longMedicineList_dsuCexp);
        dest.writeString(longMedicineList_lonDate);
        dest.writeString(longMedicineList_lonLday);
        dest.writeString(longMedicineList_depDnam);
        dest.writeString(longMedicineList_depDtnm);
        dest.writeString(longMedicineList_lonLsdt);
        dest.writeString(longMedicineList_oddOqty);
        dest.writeString(longMedicineList_oddFreq);
        dest.writeString(longMedicineList_freCexp);
        dest.writeString(longMedicineList_xfeDunt);
        dest.writeString(longMedicineList_icrChar);
        dest.writeString(longMedicineList_dsuAnou);
        dest.writeString(longMedicineList_dsuChtDesc);
        dest.writeString(longMedicineList_dsuAdv);
        dest.writeString(longMedicineList_freIntv);
        dest.writeString(longMedicineList_freCont);
        dest.writeString(longMedicineList_freCycl);
        dest.writeString(longMedicineList_freNote);
        dest.writeString(longMedicineList_xfeMainATC);
        dest.writeString(longMedicineList_lonDocnt);
        dest.writeString(longMedicineList_lonCount);
        dest.writeString(longMedicineList_lonDodt);
        dest.writeString(longMedicineList_lonLong);
        dest.writeString(longMedicineList_rouCexp);
        dest.writeString(longMedicineList_depDept);
        dest.writeString(longMedicineList_docDtno);
        dest.writeString(longMedicineList_freTime_first);

        // These five strings are the last entries in the Parcel. Any data written after upload
        // must also be read after upload in the constructor.
        dest.writeString(description);
        dest.writeString(crtime);
        dest.writeString(mftime);
        dest.writeString(status);
        dest.writeString(upload);

    }

    /**
     * Android locates this public static field by the name CREATOR when it rebuilds a Parcelable
     * from a Parcel. Renaming it, or making it non-static, breaks unparceling of this type.
     */
    public static final Parcelable.Creator<TakeMedicineDAO> CREATOR = new Parcelable.Creator<TakeMedicineDAO>() {
        // Delegates entirely to the Parcel constructor. The Parcel must be positioned at the start
        // of this record's data, which the framework arranges when it calls this method.
        public TakeMedicineDAO createFromParcel(Parcel in) {
            return new TakeMedicineDAO(in);
        }

        // Returns an array of the requested size whose elements are all null. The framework fills
        // it when reading an array or list of these records.
        public TakeMedicineDAO[] newArray(int size) {
            return new TakeMedicineDAO[size];
        }
    };

    /**
     * Rebuilds a record by reading the seventy values in the exact order writeToParcel wrote them.
     * It must mirror that method line for line. Each read advances the Parcel's position, so one
     * missing or extra read misassigns every later field.
     */
    public TakeMedicineDAO(Parcel in) {
        // id is read first with readLong, matching the first writeLong.
        id = in.readLong();
        IDNO = in.readString();
        CHART = in.readString();
        NAME = in.readString();
        GENDER = in.readString();
        BIRTH = in.readString();
        Ordt = in.readString();
        Seqn = in.readString();
        LongNo = in.readString();
        XfeCode = in.readString();
        device = in.readString();

        // Two readInt calls, two readString calls and one readLong, in the same order as the
        // remind block in writeToParcel.
        remindID = in.readInt();
        remindIntv = in.readInt();
        remindStartDate = in.readString();
        remindEndDate = in.readString();
        lastTriggerAtMillis = in.readLong();

        // Nineteen readString calls restore the takeMedicineList_ fields. A string that was null
        // when written comes back as null.
        takeMedicineList_xfeName = in.readString();
        takeMedicineList_xfeSnam = in.readString();
        takeMedicineList_oddOqty = in.readString();
        takeMedicineList_xfeDunt = in.readString();
        takeMedicineList_icrChar = in.readString();
        takeMedicineList_oddFreq = in.readString();
        takeMedicineList_freCexp = in.readString();
        takeMedicineList_rouCxep = in.readString();
        takeMedicineList_oddOday = in.readString();
        takeMedicineList_dsuCexp = in.readString();
        takeMedicineList_dsuAnou = in.readString();
        takeMedicineList_dsuChtDesc = in.readString();
        takeMedicineList_dsuChtName = in.readString();
        takeMedicineList_freCycl = in.readString();
        takeMedicineList_freCont = in.readString();
        takeMedicineList_freIntv = in.readString();
        takeMedicineList_freNote = in.readString();
        takeMedicineList_dsuAdv = in.readString();
        takeMedicineList_freTime_first = in.readString();

        // Thirty readString calls restore the longMedicineList_ fields, in the same order they
        // were written.
        longMedicineList_xfeName = in.readString();
        longMedicineList_xfeSnam = in.readString();
        longMedicineList_dsuChtName = in.readString();
        longMedicineList_dsuCexp = in.readString();
        longMedicineList_lonDate = in.readString();
        longMedicineList_lonLday = in.readString();
        longMedicineList_depDnam = in.readString();
        longMedicineList_depDtnm = in.readString();
        longMedicineList_lonLsdt = in.readString();
        longMedicineList_oddOqty = in.readString();
        longMedicineList_oddFreq = in.readString();
        longMedicineList_freCexp = in.readString();
        longMedicineList_xfeDunt = in.readString();
        longMedicineList_icrChar = in.readString();
        longMedicineList_dsuAnou = in.readString();
        longMedicineList_dsuChtDesc = in.readString();
        longMedicineList_dsuAdv = in.readString();
        longMedicineList_freIntv = in.readString();
        longMedicineList_freCont = in.readString();
        longMedicineList_freCycl = in.readString();
        longMedicineList_freNote = in.readString();
        longMedicineList_xfeMainATC = in.readString();
        longMedicineList_lonDocnt = in.readString();
        longMedicineList_lonCount = in.readString();
        longMedicineList_lonDodt = in.readString();
        longMedicineList_lonLong = in.readString();
        longMedicineList_rouCexp = in.readString();
        longMedicineList_depDept = in.readString();
        longMedicineList_docDtno = in.readString();
        longMedicineList_freTime_first = in.readString();

        // These are the final five reads. After upload the Parcel's position sits just past this
        // record, which lets a caller read further data that follows it.
        description = in.readString();
        crtime = in.readString();
        mftime = in.readString();
        status = in.readString();
        upload = in.readString();

    }

}
