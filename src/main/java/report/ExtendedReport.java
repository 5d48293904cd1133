/*
 * Holds a device and application description plus a raw byte payload as a tagged structure under
 * tags 0 through 23, read by readFrom and written by writeTo in the same ascending order. Tags 0
 * to 3 and 5 to 7 are read with the required flag true and are written without a null check, while
 * tag 4 and tags 8 onward are optional. Keeping each field's tag and type the same in both methods
 * is what lets a written record be read back.
 */
package report;

import java.util.HashMap;
import java.util.Map;

public final class ExtendedReport extends JceStruct {
    public int code = 0;
    public String appId = "";
    public String appKey = "";
    public String model = "";
    /**
     * osVersion at tag 4 is the only optional field among tags 0 to 7, so it alone in that range
     * is guarded by a null check in writeTo.
     */
    public String osVersion = "";
    public String manufacturer = "";
    public int platform = 0;
    public byte[] payload = null;
    public String locale = "";
    public String region = "";
    public Map<String, String> properties = null;
    public String deviceId = "";
    /**
     * createdTime and uptime are optional on read yet always written, so an instance that never
     * set them still emits 0 under tags 12 and 16.
     */
    public long createdTime = 0;
    public String networkType = "";
    public String carrier = "";
    public String screenSize = "";
    public long uptime = 0;
    public String kernelVersion = "";
    public String cpuAbi = "";
    public String ramInfo = "";
    public String romInfo = "";
    public String diskInfo = "";
    public String batteryInfo = "";
    public String extraInfo = "";

    /**
     * Its single empty-string entry tells the reader that properties maps String keys to String
     * values; it is filled before any instance exists and is shared by all of them.
     */
    public static final HashMap emptyStringMap = new HashMap();

    static {
        emptyStringMap.put("", "");
    }

    public ExtendedReport() {}

    @Override
    public final void readFrom(JceReader jceReader) {
        // readInt takes the default before the tag, readLong takes it last, and readString and
        // readBytes take none; each numeric read passes the field's current value as its default.
        this.code = jceReader.readInt(this.code, 0, true);
        this.appId = jceReader.readString(1, true);
        this.appKey = jceReader.readString(2, true);
        this.model = jceReader.readString(3, true);
        this.osVersion = jceReader.readString(4, false);
        this.manufacturer = jceReader.readString(5, true);
        this.platform = jceReader.readInt(this.platform, 6, true);
        this.payload = jceReader.readBytes(7, true);
        this.locale = jceReader.readString(8, false);
        this.region = jceReader.readString(9, false);
        this.properties = (Map) jceReader.readContainer(emptyStringMap, 10, false);
        this.deviceId = jceReader.readString(11, false);
        this.createdTime = jceReader.readLong(12, false, this.createdTime);
        this.networkType = jceReader.readString(13, false);
        this.carrier = jceReader.readString(14, false);
        this.screenSize = jceReader.readString(15, false);
        this.uptime = jceReader.readLong(16, false, this.uptime);
        this.kernelVersion = jceReader.readString(17, false);
        this.cpuAbi = jceReader.readString(18, false);
        this.ramInfo = jceReader.readString(19, false);
        this.romInfo = jceReader.readString(20, false);
        this.diskInfo = jceReader.readString(21, false);
        this.batteryInfo = jceReader.readString(22, false);
        this.extraInfo = jceReader.readString(23, false);
    }

    @Override
    public final void writeTo(JceWriter jceWriter) {
        // Required fields are written first and unguarded; among the optional fields only the
        // reference-typed ones are checked for null before being written.
        jceWriter.writeInt(this.code, 0);
        jceWriter.writeString(this.appId, 1);
        jceWriter.writeString(this.appKey, 2);
        jceWriter.writeString(this.model, 3);
        String osVersion = this.osVersion;
        if (osVersion != null) {
            jceWriter.writeString(osVersion, 4);
        }
        jceWriter.writeString(this.manufacturer, 5);
        jceWriter.writeInt(this.platform, 6);
        jceWriter.writeBytes(this.payload, 7);
        String locale = this.locale;
        if (locale != null) {
            jceWriter.writeString(locale, 8);
        }
        String region = this.region;
        if (region != null) {
            jceWriter.writeString(region, 9);
        }
        Map<String, String> properties = this.properties;
        if (properties != null) {
            jceWriter.writeMap(properties, 10);
        }
        String deviceId = this.deviceId;
        if (deviceId != null) {
            jceWriter.writeString(deviceId, 11);
        }
        // writeLong puts the tag before the value, the reverse of writeInt and writeString.
        jceWriter.writeLong(12, this.createdTime);
        String networkType = this.networkType;
        if (networkType != null) {
            jceWriter.writeString(networkType, 13);
        }
        String carrier = this.carrier;
        if (carrier != null) {
            jceWriter.writeString(carrier, 14);
        }
        String screenSize = this.screenSize;
        if (screenSize != null) {
            jceWriter.writeString(screenSize, 15);
        }
        jceWriter.writeLong(16, this.uptime);
        String kernelVersion = this.kernelVersion;
        if (kernelVersion != null) {
            jceWriter.writeString(kernelVersion, 17);
        }
        String cpuAbi = this.cpuAbi;
        if (cpuAbi != null) {
            jceWriter.writeString(cpuAbi, 18);
        }
        String ramInfo = this.ramInfo;
        if (ramInfo != null) {
            jceWriter.writeString(ramInfo, 19);
        }
        String romInfo = this.romInfo;
        if (romInfo != null) {
            jceWriter.writeString(romInfo, 20);
        }
        String diskInfo = this.diskInfo;
        if (diskInfo != null) {
            jceWriter.writeString(diskInfo, 21);
        }
        String batteryInfo = this.batteryInfo;
        if (batteryInfo != null) {
            jceWriter.writeString(batteryInfo, 22);
        }
        String extraInfo = this.extraInfo;
        if (extraInfo != null) {
            jceWriter.writeString(extraInfo, 23);
        }
    }
}
