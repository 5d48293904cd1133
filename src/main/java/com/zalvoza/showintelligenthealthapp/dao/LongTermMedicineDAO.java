/*
 * Holds one record of text fields plus a numeric id, and carries it between Android components as
 * a Parcel. writeToParcel flattens the id first and then every string in declaration order. The
 * Parcel constructor, reached through CREATOR, and readFromParcel both read the values back in
 * that same sequence, so the three lists form one positional format that must change together. The
 * no-argument constructor and the setters build an instance field by field, and the getters hand
 * back the stored references unchanged.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class LongTermMedicineDAO implements Parcelable {
	/**
	 * id is the only non-string field and is written with writeLong ahead of all strings. An
	 * instance from the no-argument constructor keeps it at 0 until setId is called.
	 */
	private long id;
	/**
	 * None of the string fields have validation or defaults, so any may be null.
	 * Parcel.writeString and readString carry null through, so a null set before writing comes
	 * back as null after reading.
	 */
	private String IDNO;
	private String CHART;
	private String NAME;
	private String GENDER;
	private String BIRTH;
	private String xfeName;
	private String xfeSnam;
	private String dsuChtName;
	private String dsuCexp;
	private String lonDate;
	private String lonLday;
	private String depDnam;
	private String depDtnm;
	private String lonLsdt;
	private String oddOqty;
	private String oddFreq;
	private String freCexp;
	private String xfeDunt;
	private String icrChar;
	private String dsuAnou;
	private String dsuChtDesc;
	private String dsuAdv;
	private String freIntv;
	private String freCont;
	private String freCycl;
	private String freNote;
	private String xfeMainATC;
	private String lonDocnt;
	private String lonCount;
	private String lonDodt;
	private String lonLong;
	private String rouCexp;
	private String depDept;
	private String docDtno;
	private String lndExsdt2;
	private String lndExedt2;
	private String lndExsdt3;
	private String lndExedt3;
	/**
	 * These trailing fields follow the same rule as the ones above: their place in this list
	 * matches their place in the parcel sequence below.
	 */
	private String description;
	private String crtime;
	private String mftime;
	private String status;
	private String upload;
	
	
	
	
	/**
	 * Returns 0 because no field is a file descriptor; the object holds only a long and strings.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes id with writeLong, then each string with writeString in declaration order; flags is
	 * not used. Inserting, removing or reordering a line here without the same change in
	 * readFromParcel and the Parcel constructor shifts every later value into the wrong field. For
	 * example, dropping the NAME write would make the reader load GENDER's value into NAME,
	 * BIRTH's into GENDER, and so on to the end.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// id must go first as a long. Readers must call readLong before any readString, or the
		// long would be misread as string data and every field after it would be corrupt.
		dest.writeLong(id);
		dest.writeString(IDNO);
		dest.writeString(CHART);
		dest.writeString(NAME);
		dest.writeString(GENDER);
		dest.writeString(BIRTH);
		dest.writeString(xfeName);
		dest.writeString(xfeSnam);
		dest.writeString(dsuChtName);
		dest.writeString(dsuCexp);
		dest.writeString(lonDate);
		dest.writeString(lonLday);
		dest.writeString(depDnam);
		dest.writeString(depDtnm);
		dest.writeString(lonLsdt);
		dest.writeString(oddOqty);
		dest.writeString(oddFreq);
		dest.writeString(freCexp);
		dest.writeString(xfeDunt);
		dest.writeString(icrChar);
		dest.writeString(dsuAnou);
		dest.writeString(dsuChtDesc);
		dest.writeString(dsuAdv);
		dest.writeString(freIntv);
		dest.writeString(freCont);
		dest.writeString(freCycl);
		dest.writeString(freNote);
		dest.writeString(xfeMainATC);
		dest.writeString(lonDocnt);
		dest.writeString(lonCount);
		dest.writeString(lonDodt);
		dest.writeString(lonLong);
		dest.writeString(rouCexp);
		dest.writeString(depDept);
		dest.writeString(docDtno);
		dest.writeString(lndExsdt2);
		dest.writeString(lndExedt2);
		dest.writeString(lndExsdt3);
		dest.writeString(lndExedt3);
		dest.writeString(description);
		dest.writeString(crtime);
		dest.writeString(mftime);
		dest.writeString(status);
		// upload is the last value written. A field added after it must also be read last in both
		// readFromParcel and the Parcel constructor.
		dest.writeString(upload);
	}
	
	/**
	 * Refills an existing instance from a parcel using the same sequence as the Parcel
	 * constructor, overwriting every field including id. The parcel's read position must sit at
	 * the start of a record written by writeToParcel, or values land in the wrong fields.
	 */
	public void readFromParcel(Parcel in) {
		this.id = in.readLong();
		this.IDNO = in.readString();
		this.CHART = in.readString();
		this.NAME = in.readString();
		this.GENDER = in.readString();
		this.BIRTH = in.readString();
		this.xfeName = in.readString();		
		this.xfeSnam = in.readString();
		this.dsuChtName = in.readString();
		this.dsuCexp = in.readString();
		this.lonDate = in.readString();
		this.lonLday = in.readString();
		this.depDnam = in.readString();
		this.depDtnm = in.readString();
		this.lonLsdt = in.readString();
		this.oddOqty = in.readString();
		this.oddFreq = in.readString();
		this.freCexp = in.readString();
		this.xfeDunt = in.readString();
		this.icrChar = in.readString();
		this.dsuAnou = in.readString();
		this.dsuChtDesc = in.readString();
		this.dsuAdv = in.readString();
		this.freIntv = in.readString();
		this.freCont = in.readString();
		this.freCycl = in.readString();
		this.freNote = in.readString();
		this.xfeMainATC = in.readString();
		this.lonDocnt = in.readString();
		this.lonCount = in.readString();
		this.lonDodt = in.readString();
		this.lonLong = in.readString();
		this.rouCexp = in.readString();
		this.depDept = in.readString();
		this.docDtno = in.readString();
		this.lndExsdt2 = in.readString();
		this.lndExedt2 = in.readString();		
		this.lndExsdt3 = in.readString();
		this.lndExedt3 = in.readString();
		this.description = in.readString();
		this.crtime = in.readString();
		this.mftime = in.readString();
		this.status = in.readString();
		this.upload = in.readString();
	}
	
	/**
	 * Android looks up this static field, which must be named CREATOR, to rebuild instances when
	 * unparcelling. createFromParcel delegates to the Parcel constructor, so a parcel written by
	 * writeToParcel comes back as a new, separate object.
	 */
	public static final Parcelable.Creator<LongTermMedicineDAO> CREATOR = new Parcelable.Creator<LongTermMedicineDAO>() {
		public LongTermMedicineDAO createFromParcel(Parcel in) {
			return new LongTermMedicineDAO(in);
		}
		
		// Allocates an array of nulls of the requested size, for the platform to fill when a typed
		// array of these records is read.
		public LongTermMedicineDAO[] newArray(int size) {
			return new LongTermMedicineDAO[size];
		}
	};

	/**
	 * Builds a new instance directly from a parcel. Its read order duplicates readFromParcel, so
	 * both must be edited together whenever writeToParcel changes.
	 */
	public LongTermMedicineDAO(Parcel in) {	
		 id = in.readLong();
		 IDNO = in.readString();
		 CHART = in.readString();
		 NAME = in.readString();
		 GENDER = in.readString();
		 BIRTH = in.readString();
		 xfeName = in.readString();
		 xfeSnam = in.readString();
		 dsuChtName = in.readString();
		 dsuCexp = in.readString();
	     lonDate = in.readString();
	     lonLday = in.readString();
	     depDnam = in.readString();
	     depDtnm = in.readString();
	     lonLsdt = in.readString();
	     oddOqty = in.readString();
	     oddFreq = in.readString();
	     freCexp = in.readString();
	     xfeDunt = in.readString();
	     icrChar = in.readString();
	     dsuAnou = in.readString();
	     dsuChtDesc = in.readString();
	     dsuAdv = in.readString();
	     freIntv = in.readString();
	     freCont = in.readString();
	     freCycl = in.readString();
	     freNote = in.readString();
	     xfeMainATC = in.readString();
	     lonDocnt = in.readString();
	     lonCount = in.readString();
	     lonDodt = in.readString();
	     lonLong = in.readString();
	     rouCexp = in.readString();
	     depDept = in.readString();
	     docDtno = in.readString();
	     lndExsdt2 = in.readString();
	     lndExedt2 = in.readString();		
	     lndExsdt3 = in.readString();
	     lndExedt3 = in.readString();
		 description = in.readString();
		 crtime = in.readString();
		 mftime = in.readString();
		 status = in.readString();
		 upload = in.readString();
	}
	
	/**
	 * Leaves every string null and id 0, for callers that fill fields through setters before
	 * writing or displaying the record.
	 */
	public LongTermMedicineDAO() {
	}
	/**
	 * The getters and setters below store and return references exactly as given, with no
	 * trimming, format checks or null checks. An empty string and null stay distinct through a
	 * parcel round trip.
	 */
	public String getIDNO() {
		return IDNO;
	}

	public void setIDNO(String iDNO) {
		IDNO = iDNO;
	}

	public String getCHART() {
		return CHART;
	}

	public void setCHART(String cHART) {
		CHART = cHART;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getGENDER() {
		return GENDER;
	}

	public void setGENDER(String gENDER) {
		GENDER = gENDER;
	}

	public String getBIRTH() {
		return BIRTH;
	}

	public void setBIRTH(String bIRTH) {
		BIRTH = bIRTH;
	}

	public String getXfeName() {
		return xfeName;
	}

	public void setXfeName(String xfeName) {
		this.xfeName = xfeName;
	}

	public String getXfeSnam() {
		return xfeSnam;
	}

	public void setXfeSnam(String xfeSnam) {
		this.xfeSnam = xfeSnam;
	}

	public String getDsuChtName() {
		return dsuChtName;
	}

	public void setDsuChtName(String dsuChtName) {
		this.dsuChtName = dsuChtName;
	}

	public String getDsuCexp() {
		return dsuCexp;
	}

	public void setDsuCexp(String dsuCexp) {
		this.dsuCexp = dsuCexp;
	}


	public String getLonDate() {
		return lonDate;
	}


	public void setLonDate(String lonDate) {
		this.lonDate = lonDate;
	}


	public String getLonLday() {
		return lonLday;
	}


	public void setLonLday(String lonLday) {
		this.lonLday = lonLday;
	}


	public String getDepDnam() {
		return depDnam;
	}


	public void setDepDnam(String depDnam) {
		this.depDnam = depDnam;
	}


	public String getDepDtnm() {
		return depDtnm;
	}


	public void setDepDtnm(String depDtnm) {
		this.depDtnm = depDtnm;
	}


	public String getLonLsdt() {
		return lonLsdt;
	}


	public void setLonLsdt(String lonLsdt) {
		this.lonLsdt = lonLsdt;
	}


	public String getOddOqty() {
		return oddOqty;
	}


	public void setOddOqty(String oddOqty) {
		this.oddOqty = oddOqty;
	}


	public String getOddFreq() {
		return oddFreq;
	}


	public void setOddFreq(String oddFreq) {
		this.oddFreq = oddFreq;
	}


	public String getFreCexp() {
		return freCexp;
	}


	public void setFreCexp(String freCexp) {
		this.freCexp = freCexp;
	}


	public String getXfeDunt() {
		return xfeDunt;
	}


	public void setXfeDunt(String xfeDunt) {
		this.xfeDunt = xfeDunt;
	}


	public String getIcrChar() {
		return icrChar;
	}


	public void setIcrChar(String icrChar) {
		this.icrChar = icrChar;
	}


	public String getDsuAnou() {
		return dsuAnou;
	}


	public void setDsuAnou(String dsuAnou) {
		this.dsuAnou = dsuAnou;
	}


	public String getDsuChtDesc() {
		return dsuChtDesc;
	}


	public void setDsuChtDesc(String dsuChtDesc) {
		this.dsuChtDesc = dsuChtDesc;
	}


	public String getDsuAdv() {
		return dsuAdv;
	}


	public void setDsuAdv(String dsuAdv) {
		this.dsuAdv = dsuAdv;
	}


	public String getFreIntv() {
		return freIntv;
	}


	public void setFreIntv(String freIntv) {
		this.freIntv = freIntv;
	}


	public String getFreCont() {
		return freCont;
	}


	public void setFreCont(String freCont) {
		this.freCont = freCont;
	}


	public String getFreCycl() {
		return freCycl;
	}


	public void setFreCycl(String freCycl) {
		this.freCycl = freCycl;
	}


	public String getFreNote() {
		return freNote;
	}


	public void setFreNote(String freNote) {
		this.freNote = freNote;
	}


	public String getXfeMainATC() {
		return xfeMainATC;
	}


	public void setXfeMainATC(String xfeMainATC) {
		this.xfeMainATC = xfeMainATC;
	}


	public String getLonDocnt() {
		return lonDocnt;
	}


	public void setLonDocnt(String lonDocnt) {
		this.lonDocnt = lonDocnt;
	}


	public String getLonCount() {
		return lonCount;
	}


	public void setLonCount(String lonCount) {
		this.lonCount = lonCount;
	}


	public String getLonDodt() {
		return lonDodt;
	}


	public void setLonDodt(String lonDodt) {
		this.lonDodt = lonDodt;
	}


	public String getLonLong() {
		return lonLong;
	}


	public void setLonLong(String lonLong) {
		this.lonLong = lonLong;
	}


	public String getRouCexp() {
		return rouCexp;
	}


	public void setRouCexp(String rouCexp) {
		this.rouCexp = rouCexp;
	}


	public String getDepDept() {
		return depDept;
	}


	public void setDepDept(String depDept) {
		this.depDept = depDept;
	}


	public String getDocDtno() {
		return docDtno;
	}


	public void setDocDtno(String docDtno) {
		this.docDtno = docDtno;
	}


	public String getLndExsdt2() {
		return lndExsdt2;
	}


	public void setLndExsdt2(String lndExsdt2) {
		this.lndExsdt2 = lndExsdt2;
	}


	public String getLndExedt2() {
		return lndExedt2;
	}


	public void setLndExedt2(String lndExedt2) {
		this.lndExedt2 = lndExedt2;
	}


	public String getLndExsdt3() {
		return lndExsdt3;
	}


	public void setLndExsdt3(String lndExsdt3) {
		this.lndExsdt3 = lndExsdt3;
	}


	public String getLndExedt3() {
		return lndExedt3;
	}


	public void setLndExedt3(String lndExedt3) {
		this.lndExedt3 = lndExedt3;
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


	/**
	 * id is the only value read with readLong when an instance is rebuilt, so it survives
	 * parcelling as a number rather than text.
	 */
	public long getId() {
		return id;
	}


	/**
	 * Changing id affects only later writeToParcel calls; a parcel written earlier keeps the old
	 * value.
	 */
	public void setId(long id) {
		this.id = id;
	}	

}
