package report;

/**
 * Byte counts of one HttpTransport.post: what was sent and what came back.
 */
public final class TransferStats {
    public long sentBytes;
    public long receivedBytes;
}
