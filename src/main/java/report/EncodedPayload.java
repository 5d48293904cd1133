/*
 * Carries one labeled byte payload with a flag byte, serialized under tags 0 to 2; flag and label
 * are read with the required flag true and always written, while payload is optional and written
 * only when non-null.
 */
package report;

public final class EncodedPayload extends JceStruct implements Cloneable {
    public byte flag = 0;
    public String label = "";
    public byte[] payload = null;

    public EncodedPayload() {}

    public EncodedPayload(byte flag, String label, byte[] payload) {
        this.flag = flag;
        this.label = label;
        this.payload = payload;
    }

    @Override
    public final void readFrom(JceReader jceReader) {
        this.flag = jceReader.readByte(this.flag, 0, true);
        this.label = jceReader.readString(1, true);
        // Allocates the shared one-byte zero buffer on the first read only; the instance's payload
        // comes from tag 2 either way.
        if (zeroBuffer == null) {
            zeroBuffer = new byte[1];
            byte[] buffer = zeroBuffer;
            buffer[0] = 0;
        }
        this.payload = jceReader.readBytes(2, false);
    }

    @Override
    public final void writeTo(JceWriter jceWriter) {
        jceWriter.writeByte(this.flag, 0);
        jceWriter.writeString(this.label, 1);
        byte[] payload = this.payload;
        if (payload != null) {
            jceWriter.writeBytes(payload, 2);
        }
    }

    @Override
    public final void appendTo(StringBuilder sb, int i) {}

    public static byte[] zeroBuffer = null;
}
