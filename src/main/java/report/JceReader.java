/*
 * Decodes the tag/type/value layout that JceWriter produces with one ByteBuffer cursor that only
 * moves forward. Fields therefore have to be read in rising tag order, because a tag the cursor
 * has passed can't be found again. Structs, lists and maps are length-prefixed blocks, and each is
 * read by a new JceReader over just its bytes, so a nested read can't run into the fields that
 * follow. ByteBuffer reads big-endian by default, which matches the high-byte-first order of
 * JceWriter.putInt.
 */
package report;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the fields that JceWriter wrote. Each read looks for its tag from the current position
 * on, skipping fields with lower tags. An absent tag gives the default (null for references),
 * or throws IllegalStateException when the tag is required. A value cut short by the end of the
 * data throws BufferUnderflowException. Containers and structs take their element types from the
 * one entry or element of the prototype handed in.
 */
public final class JceReader {
    /**
     * Its position is the read cursor that find advances and, on a higher tag, rewinds.
     */
    private final ByteBuffer buffer;

    public JceReader(byte[] data) {
        this.buffer = ByteBuffer.wrap(data);
    }

    public byte readByte(byte value, int tag, boolean required) {
        return find(tag, JceWriter.BYTE, required) ? buffer.get() : value;
    }

    public int readInt(int value, int tag, boolean required) {
        return find(tag, JceWriter.INT, required) ? buffer.getInt() : value;
    }

    /**
     * Unlike the other primitive readers, this one takes the default last, after tag and required.
     */
    public long readLong(int tag, boolean required, long value) {
        return find(tag, JceWriter.LONG, required) ? buffer.getLong() : value;
    }

    public String readString(int tag, boolean required) {
        byte[] value = readBlock(tag, JceWriter.STRING, required);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    public byte[] readBytes(int tag, boolean required) {
        return readBlock(tag, JceWriter.BYTES, required);
    }

    /**
     * The prototype supplies only its class; a new instance is made through its no-argument
     * constructor and fills itself from the block.
     */
    public JceStruct readStruct(JceStruct prototype, int tag, boolean required) {
        byte[] value = readBlock(tag, JceWriter.STRUCT, required);
        if (value == null) {
            return null;
        }
        JceStruct struct;
        try {
            struct = prototype.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        struct.readFrom(new JceReader(value));
        return struct;
    }

    /**
     * The prototype must hold at least one element, whose type decides how every element is read.
     * Each element sits under tag 0, and find matches the next one because it reads at the current
     * position.
     */
    public <T> ArrayList<T> readContainer(ArrayList<T> prototype, int tag, boolean required) {
        byte[] value = readBlock(tag, JceWriter.LIST, required);
        if (value == null) {
            return null;
        }
        JceReader inner = new JceReader(value);
        int size = inner.buffer.getInt();
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add((T) inner.readElement(prototype.get(0), 0));
        }
        return list;
    }

    public <K, V> HashMap<K, V> readContainer(HashMap<K, V> prototype, int tag, boolean required) {
        byte[] value = readBlock(tag, JceWriter.MAP, required);
        if (value == null) {
            return null;
        }
        // Keys alternate with values (tag 0, then tag 1); after a value is read, the next key's
        // tag 0 is the next field, so find matches it without skipping.
        Map.Entry<K, V> types = prototype.entrySet().iterator().next();
        JceReader inner = new JceReader(value);
        int size = inner.buffer.getInt();
        HashMap<K, V> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            K key = (K) inner.readElement(types.getKey(), 0);
            map.put(key, (V) inner.readElement(types.getValue(), 1));
        }
        return map;
    }

    private Object readElement(Object prototype, int tag) {
        if (prototype instanceof JceStruct) {
            return readStruct((JceStruct) prototype, tag, true);
        }
        // Any prototype that is not a struct is read as a string, the only key and value type
        // JceWriter.writeMap writes.
        return readString(tag, true);
    }

    private byte[] readBlock(int tag, byte type, boolean required) {
        if (!find(tag, type, required)) {
            return null;
        }
        byte[] value = new byte[buffer.getInt()];
        buffer.get(value);
        return value;
    }

    /**
     * Given tags 1 and 3 and a request for tag 2, find skips field 1, reads the head of field 3,
     * rewinds to its start and reports 2 as absent, so tag 3 can still be read next.
     */
    private boolean find(int tag, byte type, boolean required) {
        while (buffer.hasRemaining()) {
            int start = buffer.position();
            // Masked so that tags 128 to 255 stay positive and compare correctly with the
            // requested tag.
            int fieldTag = buffer.get() & 0xff;
            byte fieldType = buffer.get();
            if (fieldTag == tag) {
                if (fieldType != type) {
                    throw new IllegalStateException("tag " + tag + " holds type " + fieldType + ", not " + type);
                }
                return true;
            }
            if (fieldTag > tag) {
                buffer.position(start);
                break;
            }
            skip(fieldType);
        }
        if (required) {
            throw new IllegalStateException("required tag " + tag + " is missing");
        }
        return false;
    }

    private void skip(byte type) {
        // Fixed-size types are skipped by their width; every other type is skipped by its 4-byte
        // length, so a STRING "ab" skips a length of 2 and then 2 bytes.
        int length = type == JceWriter.BYTE ? 1 : type == JceWriter.INT ? 4 : type == JceWriter.LONG ? 8 : buffer.getInt();
        buffer.get(new byte[length]);
    }
}
