/*
 * Declares the persistence contract for events grouped by transport context: storing, listing,
 * marking sent or dropped, counting, and tracking each context's next call time. Because it is
 * Closeable, callers must close it when done.
 */
package app.storage.events;

import b3.Event;
import b3.TransportContext;

import java.io.Closeable;

public interface EventStore extends Closeable{
        PersistedEventBase persistEvent(TransportContext transportContext, Event event);

        void markSent(Iterable<PersistedEventBase> events);

        void updateNextCallTime(TransportContext transportContext, long nextCallTime);

        Iterable<TransportContext> getAllTransportContexts();

        Iterable<PersistedEventBase> getEventsForContext(TransportContext transportContext);

        boolean hasEvents(TransportContext transportContext);

        void markDropped(Iterable<PersistedEventBase> eventsToDrop);

        long getNextCallTime(TransportContext transportContext);

        int getEventCount();
    }
