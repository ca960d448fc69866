/*
 * Immutable value pairing a stored event with its database id and the transport context it belongs
 * to. The constructor rejects a null context or event, so equals, hashCode and toString can use
 * both without checks. Equality covers all three fields and accepts any PersistedEventBase whose
 * getters match.
 */
package app.storage.events;

import b3.Event;
import b3.TransportContext;

import java.util.Objects;

public final class PersistedEvent extends PersistedEventBase {

    public final long eventId;
    public final TransportContext transportContext;
    public final Event event;

    public PersistedEvent(long eventId, TransportContext transportContext, Event event) {
        this.eventId = eventId;
        this.transportContext = Objects.requireNonNull(transportContext, "Null transportContext");
        this.event = Objects.requireNonNull(event, "Null event");
    }

    @Override
    public Event getEvent() {
        return event;
    }

    /**
     * Returns the unique identifier of this event.
     */
    @Override
    public long getEventId() {
        return eventId;
    }

    @Override
    public TransportContext getTransportContext() {
        return transportContext;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PersistedEventBase) {
            PersistedEventBase that = (PersistedEventBase) o;
            // The id alone is not enough: two objects with the same id but a different context or
            // event are unequal.
            return ((this.eventId == that.getEventId()))
                    && (this.transportContext.equals(that.getTransportContext()))
                    && (this.event.equals(that.getEvent()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // The 64-bit id is folded to 32 bits by XORing its high half into its low half. The result
        // is then mixed with the context and event hashes by the same multiply-and-XOR steps.
        h ^= (eventId >>> 32) ^ eventId;
        h *= 1000003;
        h ^= transportContext.hashCode();
        h *= 1000003;
        h ^= event.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "PersistedEvent{"
                + "id="
                + eventId
                + ", "
                + "transportContext="
                + transportContext
                + ", "
                + "event="
                + event
                + "}";
    }
}
