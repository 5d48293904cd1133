package report;

/**
 * The device struct that AppReportData carries at tag 9. Nothing in the code gives it fields, so
 * it writes and reads none.
 */
public final class DeviceDetail extends JceStruct {
    @Override
    public void writeTo(JceWriter jceWriter) {}

    @Override
    public void readFrom(JceReader jceReader) {}
}
