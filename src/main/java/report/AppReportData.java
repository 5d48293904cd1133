/*
 * Holds one application error report as a tagged structure that serializes itself: readFrom pulls
 * each field from a JceReader by numeric tag 0 through 20, and writeTo emits the same tags to a
 * JceWriter in the same ascending order. The tag numbers and types in the two methods must stay
 * paired, because a field is found on read only by its tag. Nested device and thread structs,
 * thread lists, payload lists and string maps are decoded using the static prototypes below, which
 * carry the element types.
 */
package report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AppReportData extends JceStruct {
    /**
     * Tags 0 to 2 (sessionId, timestamp, processName) are the only fields read with the required
     * flag set to true; every other tag is read with it false.
     */
    public String sessionId = "";
    public long timestamp = 0;
    public String processName = "";
    public String packageName = "";
    public String versionName = "";
    public String buildId = "";
    public String sdkVersion = "";
    public Map<String, String> extras = null;
    public String channel = "";
    public DeviceDetail deviceInfo = null;
    public int errorType = 0;
    public String errorMessage = "";
    public String stackTrace = "";
    public ProfileInfo threadInfo = null;
    public ArrayList<ProfileInfo> threads = null;
    public ArrayList<ProfileInfo> otherThreads = null;
    public ArrayList<EncodedPayload> attachments = null;
    public Map<String, String> customKeys = null;
    public Map<String, String> customValues = null;
    public String remark = "";
    /**
     * Sent as a single byte at tag 20, 1 for true and 0 for false.
     */
    public boolean foreground = true;

    // Prototype values that tell the reader which element types to decode
    public static final HashMap emptyStringMap = new HashMap();
    public static final DeviceDetail defaultDetail;
    public static final ProfileInfo defaultItem;
    public static final ArrayList<ProfileInfo> defaultItems;
    public static final ArrayList<ProfileInfo> itemPrototypes;
    public static final ArrayList<EncodedPayload> recordPrototypes;
    public static final HashMap headerPrototypes;
    public static final HashMap footerPrototypes;

    static {
        // Each map prototype holds one empty-string key and value, so the reader has a String key
        // type and a String value type to match; each list prototype likewise holds one fresh
        // element.
        emptyStringMap.put("", "");
        defaultDetail = new DeviceDetail();
        defaultItem = new ProfileInfo();
        defaultItems = new ArrayList<>();
        defaultItems.add(new ProfileInfo());
        itemPrototypes = new ArrayList<>();
        itemPrototypes.add(new ProfileInfo());
        recordPrototypes = new ArrayList<>();
        recordPrototypes.add(new EncodedPayload());
        headerPrototypes = new HashMap();
        headerPrototypes.put("", "");
        footerPrototypes = new HashMap();
        footerPrototypes.put("", "");
    }

    public AppReportData() {}

    @Override
    public final void readFrom(JceReader jceReader) {
        this.sessionId = jceReader.readString(0, true);
        // Argument order differs between reader methods: readLong takes the tag first and the
        // default last, while readInt and readByte take the default first; the field's current
        // value is passed as that default.
        this.timestamp = jceReader.readLong(1, true, this.timestamp);
        this.processName = jceReader.readString(2, true);
        this.packageName = jceReader.readString(3, false);
        this.versionName = jceReader.readString(4, false);
        this.buildId = jceReader.readString(5, false);
        this.sdkVersion = jceReader.readString(6, false);
        // The cast is unchecked; the container's shape comes from the prototype emptyStringMap,
        // whose single entry fixes String keys and values.
        this.extras = (Map) jceReader.readContainer(emptyStringMap, 7, false);
        this.channel = jceReader.readString(8, false);
        this.deviceInfo = (DeviceDetail) jceReader.readStruct(defaultDetail, 9, false);
        this.errorType = jceReader.readInt(this.errorType, 10, false);
        this.errorMessage = jceReader.readString(11, false);
        this.stackTrace = jceReader.readString(12, false);
        this.threadInfo = (ProfileInfo) jceReader.readStruct(defaultItem, 13, false);
        // threads and otherThreads use separate but identical one-element prototypes, each holding
        // its own new ProfileInfo.
        this.threads = (ArrayList) jceReader.readContainer(defaultItems, 14, false);
        this.otherThreads = (ArrayList) jceReader.readContainer(itemPrototypes, 15, false);
        this.attachments = (ArrayList) jceReader.readContainer(recordPrototypes, 16, false);
        this.customKeys = (Map) jceReader.readContainer(headerPrototypes, 17, false);
        this.customValues = (Map) jceReader.readContainer(footerPrototypes, 18, false);
        this.remark = jceReader.readString(19, false);
        // Any nonzero byte decodes as true; the default handed to the reader here is 0.
        this.foreground = jceReader.readByte((byte) 0, 20, false) != 0;
    }

    @Override
    public final void writeTo(JceWriter jceWriter) {
        // Tags 0, 1, 2, 10 and 20 are written unconditionally; every other field is skipped when
        // null, so its tag is absent from the output.
        jceWriter.writeString(this.sessionId, 0);
        // writeLong and writeList take the tag first, while the other writer calls used here take
        // it last.
        jceWriter.writeLong(1, this.timestamp);
        jceWriter.writeString(this.processName, 2);
        String packageName = this.packageName;
        if (packageName != null) {
            jceWriter.writeString(packageName, 3);
        }
        String versionName = this.versionName;
        if (versionName != null) {
            jceWriter.writeString(versionName, 4);
        }
        String buildId = this.buildId;
        if (buildId != null) {
            jceWriter.writeString(buildId, 5);
        }
        String sdkVersion = this.sdkVersion;
        if (sdkVersion != null) {
            jceWriter.writeString(sdkVersion, 6);
        }
        Map<String, String> extras = this.extras;
        if (extras != null) {
            jceWriter.writeMap(extras, 7);
        }
        String channel = this.channel;
        if (channel != null) {
            jceWriter.writeString(channel, 8);
        }
        DeviceDetail deviceDetail = this.deviceInfo;
        if (deviceDetail != null) {
            jceWriter.writeStruct(deviceDetail, 9);
        }
        jceWriter.writeInt(this.errorType, 10);
        String errorMessage = this.errorMessage;
        if (errorMessage != null) {
            jceWriter.writeString(errorMessage, 11);
        }
        String stackTrace = this.stackTrace;
        if (stackTrace != null) {
            jceWriter.writeString(stackTrace, 12);
        }
        ProfileInfo profileInfo = this.threadInfo;
        if (profileInfo != null) {
            jceWriter.writeStruct(profileInfo, 13);
        }
        ArrayList<ProfileInfo> threads = this.threads;
        if (threads != null) {
            jceWriter.writeList(14, threads);
        }
        ArrayList<ProfileInfo> otherThreads = this.otherThreads;
        if (otherThreads != null) {
            jceWriter.writeList(15, otherThreads);
        }
        ArrayList<EncodedPayload> attachments = this.attachments;
        if (attachments != null) {
            jceWriter.writeList(16, attachments);
        }
        Map<String, String> customKeys = this.customKeys;
        if (customKeys != null) {
            jceWriter.writeMap(customKeys, 17);
        }
        Map<String, String> customValues = this.customValues;
        if (customValues != null) {
            jceWriter.writeMap(customValues, 18);
        }
        String remark = this.remark;
        if (remark != null) {
            jceWriter.writeString(remark, 19);
        }
        // Encodes the boolean as 1 or 0 to match the nonzero test in readFrom.
        jceWriter.writeByte((byte) (this.foreground ? 1 : 0), 20);
    }
}
