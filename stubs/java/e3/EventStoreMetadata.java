// Stand-in for the datatransport runtime's client metrics (ClientMetrics): the metrics window and the drop counts in it.
package e3;

import java.util.List;

public final class EventStoreMetadata {
    public final MetricsUploadState window;
    public final List<EventStoreResult> dropped;

    public EventStoreMetadata(MetricsUploadState window, List<EventStoreResult> dropped) {
        this.window = window;
        this.dropped = dropped;
    }

    @Override
    public String toString() {
        return "EventStoreMetadata{window=" + window + ", dropped=" + dropped + "}";
    }
}
