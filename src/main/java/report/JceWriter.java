package report;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Writes tagged fields. A field is its tag (0 to 255) and its type in one byte each, then the
 * value: a byte, a 4-byte int or an 8-byte long as it is, any other type as a 4-byte length and
 * that many bytes. A map holds its size and then each key under tag 0 and value under tag 1; a
 * list holds its size and then each element under tag 0. Fields go in rising tag order, the
 * order in which JceReader looks them up.
 */
public final class JceWriter {
    static final byte BYTE = 0;
    static final byte INT = 1;
    static final byte LONG = 2;
    static final byte STRING = 3;
    static final byte BYTES = 4;
    static final byte MAP = 5;
    static final byte LIST = 6;
    static final byte STRUCT = 7;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public void writeByte(byte value, int tag) {
        writeHead(tag, BYTE);
        out.write(value);
    }

    public void writeInt(int value, int tag) {
        writeHead(tag, INT);
        putInt(value);
    }

    public void writeLong(int tag, long value) {
        writeHead(tag, LONG);
        putInt((int) (value >>> 32));
        putInt((int) value);
    }

    public void writeString(String value, int tag) {
        writeBlock(tag, STRING, value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeBytes(byte[] value, int tag) {
        writeBlock(tag, BYTES, value);
    }

    public void writeStruct(JceStruct value, int tag) {
        JceWriter inner = new JceWriter();
        value.writeTo(inner);
        writeBlock(tag, STRUCT, inner.toByteArray());
    }

    public void writeMap(Map<String, String> map, int tag) {
        JceWriter inner = new JceWriter();
        inner.putInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            inner.writeString(entry.getKey(), 0);
            inner.writeString(entry.getValue(), 1);
        }
        writeBlock(tag, MAP, inner.toByteArray());
    }

    public void writeList(int tag, List<? extends JceStruct> list) {
        JceWriter inner = new JceWriter();
        inner.putInt(list.size());
        for (JceStruct element : list) {
            inner.writeStruct(element, 0);
        }
        writeBlock(tag, LIST, inner.toByteArray());
    }

    private void writeHead(int tag, byte type) {
        out.write(tag);
        out.write(type);
    }

    private void writeBlock(int tag, byte type, byte[] value) {
        writeHead(tag, type);
        putInt(value.length);
        out.write(value, 0, value.length);
    }

    private void putInt(int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
