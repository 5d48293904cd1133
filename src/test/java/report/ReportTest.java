/*
 * Tests the report path from end to end. A report batch is encoded with JceWriter and encrypted
 * with CipherWrapper. HttpTransport posts it to a local HttpServer, and the received bytes are
 * decrypted, decoded and encoded again to prove nothing is lost. Further tests check that a post
 * follows an HTTP redirect, and that JceReader rejects or tolerates cut-off payloads depending on
 * where the cut falls.
 */
package report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

// The report part is a library that nothing in the app starts, so a plain Application hosts it.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportTest {

    /**
     * Fills one field of each kind the round trip checks: strings, a long, a map with a non-ASCII
     * value, an int, a list of structs and a byte array holding a negative byte.
     */
    private static AppReportData report() {
        AppReportData report = new AppReportData();
        report.sessionId = "session-1";
        report.timestamp = 1700000000123L;
        report.processName = "com.zalvoza.showintelligenthealthapp";
        report.extras = new HashMap<>();
        report.extras.put("branch", "台北");
        report.errorType = 3;
        report.stackTrace = "java.lang.IllegalStateException\n\tat Foo.bar(Foo.java:1)";
        report.threads = new ArrayList<>();
        report.threads.add(new ProfileInfo());
        report.threads.get(0).token = "main";
        report.attachments = new ArrayList<>();
        report.attachments.add(new EncodedPayload((byte) 1, "log", new byte[] {0, 7, -1}));
        return report;
    }

    /**
     * Each call uses a fresh writer, so equal structs must give equal bytes; the last assertion of
     * the round-trip test depends on that.
     */
    private static byte[] encode(JceStruct struct) {
        JceWriter writer = new JceWriter();
        struct.writeTo(writer);
        return writer.toByteArray();
    }

    /**
     * Reader exceptions are not caught here, so truncatedPayloadIsRejected can assert on their
     * type and message.
     */
    private static AppReportData decode(byte[] data) {
        AppReportData report = new AppReportData();
        report.readFrom(new JceReader(data));
        return report;
    }

    /** Puts the device on Wi-Fi: HttpTransport sends nothing without a connection. */
    private static Application onWifi() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return app;
    }

    @Test
    public void reportIsEncodedEncryptedPostedAndReadBack() throws Exception {
        ReportBatch batch = new ReportBatch();
        batch.reports = new ArrayList<>();
        batch.reports.add(report());
        byte[] encoded = encode(batch);
        CipherWrapper cipher = new CipherWrapper(0);
        cipher.setKey("hospital");
        byte[] encrypted = cipher.encrypt(encoded);

        // A one-slot array lets the handler lambda store the body, since a captured local must be
        // effectively final; the handler fills it before replying, so it is set by the time post
        // returns.
        byte[][] received = new byte[1][];
        // Port 0 makes the system pick a free port, which later lines read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            received[0] = exchange.getRequestBody().readAllBytes();
            // The declared length 2 matches the two bytes of "ok"; a different length would leave
            // the client waiting or cut the body short.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        Application app = onWifi();
        TransferStats stats = new TransferStats();
        byte[] answer;
        try {
            answer = new HttpTransport(app).post(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/report", encrypted, stats, new HashMap());
        } finally {
            // Stopping in finally frees the port even when post throws.
            server.stop(0);
        }
        assertEquals("ok", new String(answer));
        assertArrayEquals(encrypted, received[0]);
        // The transport must count exactly the ciphertext length as sent.
        assertEquals(encrypted.length, stats.sentBytes);

        // Decrypting the bytes the server got, not the local copy, tests the cipher on what
        // actually crossed the wire.
        byte[] decrypted = cipher.decrypt(received[0]);
        assertArrayEquals(encoded, decrypted);
        ReportBatch readBack = new ReportBatch();
        readBack.readFrom(new JceReader(decrypted));
        AppReportData report = readBack.reports.get(0);
        assertEquals("session-1", report.sessionId);
        assertEquals(1700000000123L, report.timestamp);
        assertEquals("台北", report.extras.get("branch"));
        assertEquals("main", report.threads.get(0).token);
        assertArrayEquals(new byte[] {0, 7, -1}, report.attachments.get(0).payload);
        // Encoding the decoded batch again must reproduce the first encoding byte for byte, so no
        // field is dropped, altered or reordered.
        assertArrayEquals(encoded, encode(readBack));
    }

    @Test
    public void aReportIsPostedToTheAddressItIsRedirectedTo() throws Exception {
        // The test passes only if post follows the 302 from /old and returns the body served by
        // /report.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/old", exchange -> {
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
            // A length of -1 sends the redirect with no body.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/report", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        Application app = onWifi();
        byte[] answer;
        try {
            answer = new HttpTransport(app).post("http://127.0.0.1:" + server.getAddress().getPort() + "/old", new byte[] {1, 2, 3}, new TransferStats(), new HashMap());
        } finally {
            server.stop(0);
        }
        assertArrayEquals("ok".getBytes(), answer);
    }

    @Test
    public void truncatedPayloadIsRejected() {
        byte[] full = encode(report());
        JceWriter head = new JceWriter();
        // Writing the same session id as tag 0 gives that first field's byte length, so the copy
        // below ends exactly after it.
        head.writeString("session-1", 0);
        // Tags 0 to 2 are required: a payload that ends after tag 0 lacks tag 1.
        IllegalStateException missing = assertThrows(IllegalStateException.class,
                () -> decode(Arrays.copyOf(full, head.toByteArray().length)));
        // The message must name tag 1, the first required tag that is missing.
        assertTrue(missing.getMessage().contains("tag 1"));
        // A payload that ends inside a value, here the last byte of tag 20.
        assertThrows(BufferUnderflowException.class, () -> decode(Arrays.copyOf(full, full.length - 1)));
        // Without the whole optional tag 20 the rest reads, and foreground decodes as false.
        AppReportData shorter = decode(Arrays.copyOf(full, full.length - 3));
        // Cutting one byte fails but cutting three succeeds, so tag 20 fills the last three bytes
        // of the encoding.
        assertEquals("session-1", shorter.sessionId);
        assertFalse(shorter.foreground);
    }
}
