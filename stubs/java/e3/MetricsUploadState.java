// Stand-in for the datatransport runtime's metrics time window (TimeWindow): from the last metrics upload to a timestamp.
package e3;

public final class MetricsUploadState {
    public final long lastMetricsUploadMs;
    public final long timestamp;

    public MetricsUploadState(long lastMetricsUploadMs, long timestamp) {
        this.lastMetricsUploadMs = lastMetricsUploadMs;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MetricsUploadState && lastMetricsUploadMs == ((MetricsUploadState) o).lastMetricsUploadMs
                && timestamp == ((MetricsUploadState) o).timestamp;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(lastMetricsUploadMs) * 31 + Long.hashCode(timestamp);
    }

    @Override
    public String toString() {
        return "MetricsUploadState{lastMetricsUploadMs=" + lastMetricsUploadMs + ", timestamp=" + timestamp + "}";
    }
}
