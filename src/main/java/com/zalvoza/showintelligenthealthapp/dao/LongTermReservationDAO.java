/*
 * Holds one reminder record made of string, int and long fields, and moves it across Android
 * component boundaries as a Parcel. writeToParcel lays out the values in a fixed sequence of
 * writeLong, writeInt and writeString calls. The Parcel constructor, reached through CREATOR,
 * reads them back with the matching read call at each position. The no-argument constructor and
 * the setters let callers assemble a record field by field.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class LongTermReservationDAO implements Parcelable {

	/**
	 * id is a long and data_id an int. They are the first two values in the parcel, and each needs
	 * its matching read call, readLong and readInt.
	 */
	private long id;
	private int data_id;
	private String data_status;
	private String chartNo;
	private String createDate;//長領的就診日
	private String failCode;
	private String getDrugCode;//領藥碼
	private String hospitalCode;
	private String longTermCode;//長領碼
	private String registeredDate;//預約日
	private String remark;
	private String notifyUserPk;
	private String idCard;//身分證字號
	private String device;//裝置識別碼
	private int remindID;//該筆長領的識別id
	private int remindIntv;//提醒間隔
	private String remindStartDate;//提醒起始日
	private String remindEndDate;//提醒結束日
	/**
	 * Explicit zero matches Java's default. The Parcel constructor replaces both values, since
	 * field initializers run before the constructor body.
	 */
	private long lastTriggerAtMillis=0;//上次提醒時記錄的時間
	private int longTermCount=0;//領長領藥的次數
	
	private String description;
	private String crtime;// 當筆長領提醒紀錄建立時間
	private String mftime;// 當筆提醒紀錄異動時間
	private String status;
	private String upload;
	
	
	/**
	 * Returns 0 since no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	
	/**
	 * This sequence is the parcel format: id as long, data_id as int, twelve strings, remindID and
	 * remindIntv as ints, two strings, lastTriggerAtMillis as long, longTermCount as int, then
	 * five strings. flags is not used. Reading any slot with the wrong type, such as remindIntv
	 * with readLong, consumes bytes belonging to the next value and misaligns every later read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeInt(data_id);
		dest.writeString(data_status);
		dest.writeString(chartNo);
		dest.writeString(createDate);
		dest.writeString(failCode);
		dest.writeString(getDrugCode);
		dest.writeString(hospitalCode);
		dest.writeString(longTermCode);
		dest.writeString(registeredDate);
		dest.writeString(remark);
		dest.writeString(notifyUserPk);
		dest.writeString(idCard);
		dest.writeString(device);
		dest.writeInt(remindID);
		dest.writeInt(remindIntv);
		dest.writeString(remindStartDate);
		dest.writeString(remindEndDate);
		// Besides id, lastTriggerAtMillis is the only long. Pairing it with readLong in the
		// constructor keeps the int that follows aligned.
		dest.writeLong(lastTriggerAtMillis);
		dest.writeInt(longTermCount);
		
		dest.writeString(description);
		dest.writeString(crtime);
		dest.writeString(mftime);
		dest.writeString(status);
		dest.writeString(upload);
	}
	
	/**
	 * Android looks up this static field, which must be named CREATOR, when unparcelling.
	 * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
	 * of the given size.
	 */
	public static final Parcelable.Creator<LongTermReservationDAO> CREATOR = new Parcelable.Creator<LongTermReservationDAO>() {
		public LongTermReservationDAO createFromParcel(Parcel in) {
			return new LongTermReservationDAO(in);
		}
		
		public LongTermReservationDAO[] newArray(int size) {
			return new LongTermReservationDAO[size];
		}
	};

	/**
	 * The class has no readFromParcel, so this constructor is its only reader and must mirror
	 * writeToParcel exactly, one type-matched read per write.
	 */
	public LongTermReservationDAO(Parcel in) {		
		this.id = in.readLong();
		this.data_id = in.readInt();
		this.data_status = in.readString();
		this.chartNo = in.readString();
		this.createDate = in.readString();
		this.failCode = in.readString();
		this.getDrugCode = in.readString();		
		this.hospitalCode = in.readString();
		this.longTermCode = in.readString();
		this.registeredDate = in.readString();
		this.remark = in.readString();
		this.notifyUserPk = in.readString();
		this.idCard = in.readString();
		this.device = in.readString();
		this.remindID = in.readInt();
		this.remindIntv = in.readInt();
		this.remindStartDate = in.readString();
		this.remindEndDate = in.readString();		
		this.lastTriggerAtMillis = in.readLong();
		this.longTermCount = in.readInt();
		
		this.description = in.readString();
		this.crtime = in.readString();
		this.mftime = in.readString();
		this.status = in.readString();
		this.upload = in.readString();
	}
	
	/**
	 * Starts with null strings and all numeric fields at 0, including remindID and remindIntv.
	 * Callers set values through the setters before use.
	 */
	public LongTermReservationDAO() {
		
	}


	public String getChartNo() {
		return chartNo;
	}


	public void setChartNo(String chartNo) {
		this.chartNo = chartNo;
	}


	public String getCreateDate() {
		return createDate;
	}


	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}


	public String getFailCode() {
		return failCode;
	}


	public void setFailCode(String failCode) {
		this.failCode = failCode;
	}


	public String getGetDrugCode() {
		return getDrugCode;
	}


	public void setGetDrugCode(String getDrugCode) {
		this.getDrugCode = getDrugCode;
	}

	public String getHospitalCode() {
		return hospitalCode;
	}


	public void setHospitalCode(String hospitalCode) {
		this.hospitalCode = hospitalCode;
	}


	public String getLongTermCode() {
		return longTermCode;
	}


	public void setLongTermCode(String longTermCode) {
		this.longTermCode = longTermCode;
	}


	public String getRegisteredDate() {
		return registeredDate;
	}


	public void setRegisteredDate(String registeredDate) {
		this.registeredDate = registeredDate;
	}


	public String getRemark() {
		return remark;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public String getNotifyUserPk() {
		return notifyUserPk;
	}


	public void setNotifyUserPk(String notifyUserPk) {
		this.notifyUserPk = notifyUserPk;
	}


	public String getIdCard() {
		return idCard;
	}


	public void setIdCard(String idCard) {
		this.idCard = idCard;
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


	public void setRemindID(int remindID) {
		this.remindID = remindID;
	}


	public int getRemindIntv() {
		return remindIntv;
	}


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


	public void setStatus(String status) {
		this.status = status;
	}


	public String getUpload() {
		return upload;
	}


	public void setUpload(String upload) {
		this.upload = upload;
	}


	public long getId() {
		return id;
	}


	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Returns the millisecond value stored by the last setLastTriggerAtMillis call, or 0 for a
	 * fresh instance. Nothing in this class updates it on its own.
	 */
	public long getLastTriggerAtMillis() {
		return lastTriggerAtMillis;
	}

	public void setLastTriggerAtMillis(long lastTriggerAtMillis) {
		this.lastTriggerAtMillis = lastTriggerAtMillis;
	}


	public int getData_id() {
		return data_id;
	}


	/**
	 * data_id is an int, unlike the long id, so values above Integer.MAX_VALUE cannot be stored
	 * here.
	 */
	public void setData_id(int data_id) {
		this.data_id = data_id;
	}


	public String getData_status() {
		return data_status;
	}


	public void setData_status(String data_status) {
		this.data_status = data_status;
	}

	/**
	 * longTermCount is a plain int with no bounds. setLongTermCount accepts any value, including
	 * negatives, and the class never increments it itself.
	 */
	public int getLongTermCount() {
		return longTermCount;
	}

	public void setLongTermCount(int longTermCount) {
		this.longTermCount = longTermCount;
	}

}
