// Stand-in for the datatransport runtime's event (EventInternal): a transport name, the time it happened, a payload.
package b3;

import java.util.Arrays;
import java.util.Objects;

public final class Event {
    /**
     * Only name, time and payload; the library's event also carries uptime, a code and metadata,
     * which take part in its equality.
     */
    private final String transportName;
    private final long eventMillis;
    private final byte[] payload;

    public Event(String transportName, long eventMillis, byte[] payload) {
        this.transportName = transportName;
        this.eventMillis = eventMillis;
        this.payload = payload;
    }

    public String getTransportName() {
        return transportName;
    }

    public long getEventMillis() {
        return eventMillis;
    }

    public byte[] getPayload() {
        return payload;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Event)) {
            return false;
        }
        Event that = (Event) o;
        return Objects.equals(transportName, that.transportName) && eventMillis == that.eventMillis
                && Arrays.equals(payload, that.payload);
    }

    @Override
    public int hashCode() {
        return Objects.hash(transportName, eventMillis, Arrays.hashCode(payload));
    }

    @Override
    public String toString() {
        return "Event{transportName=" + transportName + ", eventMillis=" + eventMillis
                + ", payload=" + Arrays.toString(payload) + "}";
    }
}
