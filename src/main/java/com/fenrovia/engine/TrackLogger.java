/*
 * Records timestamped positions in memory and writes them as CSV-like text lines of time and
 * Mercator pixel coordinates. writeAll replaces a file with a header plus every point, while
 * appendLastPoint adds only the newest point to a file; I/O errors are ignored in both.
 */
package com.fenrovia.engine;

import com.fenrovia.engine.core.util.MercatorProjection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

class TrackLogger {
    private List<LogPoint> points;

    /**
     * With SimpleDateFormat, hh is a 1–12 hour and the pattern has no AM/PM marker.
     */
    String timeFormat = "hh:mm:ss.SSS";
    
    public TrackLogger() {
        points = new ArrayList<LogPoint>();
    }

    public class LogPoint {
        final long timestamp;
        final double longitude, latitude;
        
        public LogPoint(double x, double y) {
            timestamp = System.currentTimeMillis();
            // NaN coordinates are stored as 0 so every line stays numeric.
            longitude = Double.isNaN(x) ? (double)0 : x;
            latitude = Double.isNaN(y) ? (double)0 : y;
        }
        
        public StringBuilder formatLine(String timeFormat) {
            DateFormat df = new SimpleDateFormat(timeFormat);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            // Line format is time, pixel X, pixel Y, CRLF, with both projections given the fixed
            // argument 22.
            StringBuilder sb = new StringBuilder(
                    df.format(calendar.getTime()) + "," +
                    Double.toString(MercatorProjection.longitudeToPixelX(longitude, 22.0F)) + "," +
                    Double.toString(MercatorProjection.latitudeToPixelY(latitude, 22.0F)) +
                    "\r\n");
            return sb;
        }
    }
    
    public void clear() {
        points.clear();
    }
    
    public void addPoint(double longitude, double latitude) {
        points.add(new LogPoint(longitude, latitude));
    }
    
    /**
     * With no points it still opens the file in append mode, creating it if absent, and writes
     * nothing.
     */
    public void appendLastPoint(File logfile) {
        StringBuilder sb = new StringBuilder();
        if (points.size() > 0)
            sb.append(points.get(points.size() - 1).formatLine(timeFormat));

        try {
            FileOutputStream fos = new FileOutputStream(logfile, true);
            try {
                fos.write(sb.toString().getBytes());
            } finally {
                fos.close();
            }
        }
        catch (IOException e) {
            
        }
    }

    public void writeAll(File logfile, String header) {
        StringBuilder sb = new StringBuilder(header + "\r\n");
  
        Iterator<LogPoint> it = points.iterator();
        while (it.hasNext()) {
            LogPoint point = (LogPoint)it.next();
            sb.append(point.formatLine(timeFormat));
        }

        try {
            // Deleting first makes the append-mode stream start an empty file; bytes use the
            // platform default charset.
            logfile.delete();
            FileOutputStream fos = new FileOutputStream(logfile, true);
            try {
                fos.write(sb.toString().getBytes());
            } finally {
                fos.close();
            }
        }
        catch (IOException e) { }
    }
}
