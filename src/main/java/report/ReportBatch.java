/*
 * Wraps a list of AppReportData records under tag 0, which readFrom reads as required and writeTo
 * always writes.
 */
package report;

import java.util.ArrayList;

public final class ReportBatch extends JceStruct implements Cloneable {
    public ArrayList<AppReportData> reports = null;

    public ReportBatch() {}

    @Override
    public final void readFrom(JceReader jceReader) {
        // The element prototype is built once on the first read and then shared by every instance
        // through the static field.
        if (defaultReports == null) {
            defaultReports = new ArrayList<>();
            AppReportData appReportData = new AppReportData();
            defaultReports.add(appReportData);
        }
        this.reports = (ArrayList) jceReader.readContainer(defaultReports, 0, true);
    }

    @Override
    public final void writeTo(JceWriter jceWriter) {
        jceWriter.writeList(0, this.reports);
    }

    @Override
    public final void appendTo(StringBuilder sb, int i) {}

    public static ArrayList<AppReportData> defaultReports = null;
}
