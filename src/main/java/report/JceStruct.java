package report;

/**
 * A record that writes each of its fields under a numeric tag to a JceWriter and reads them back
 * from a JceReader in the same tag order.
 */
public abstract class JceStruct {
    public abstract void writeTo(JceWriter jceWriter);

    public abstract void readFrom(JceReader jceReader);

    public void appendTo(StringBuilder sb, int i) {}
}
