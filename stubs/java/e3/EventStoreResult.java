// Stand-in for the datatransport runtime's dropped-events record (LogEventDropped): how many events of a destination were dropped, and why.
package e3;

import java.util.Objects;

public final class EventStoreResult {

    /**
     * Only two drop reasons here; the runtime's enum has more, such as CACHE_FULL.
     */
    public enum DropReason {
        MESSAGE_TOO_OLD,
        MAX_RETRIES_REACHED
    }

    public final String destination;
    public final DropReason reason;
    public final long count;

    public EventStoreResult(String destination, DropReason reason, long count) {
        this.destination = destination;
        this.reason = reason;
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EventStoreResult)) {
            return false;
        }
        EventStoreResult that = (EventStoreResult) o;
        return Objects.equals(destination, that.destination) && reason == that.reason && count == that.count;
    }

    @Override
    public int hashCode() {
        return Objects.hash(destination, reason, count);
    }

    @Override
    public String toString() {
        return "EventStoreResult{destination=" + destination + ", reason=" + reason + ", count=" + count + "}";
    }
}
