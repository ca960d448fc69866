/*
 * Read-only view of a stored event; getEventId is the events row id by which markSent and
 * markDropped delete.
 */
package app.storage.events;

import b3.Event;
import b3.TransportContext;

/**
 * An event as the store holds it: its row id, its transport context and the event itself.
 */
public abstract class PersistedEventBase {

    public abstract Event getEvent();

    public abstract long getEventId();

    public abstract TransportContext getTransportContext();
}
