// Stand-in for the datatransport runtime's TransportContext: the backend (destination) events go to.
package b3;

import java.util.Objects;

public final class TransportContext {
    /**
     * Only the backend name; the library's context also carries extras and a priority, both part
     * of its equality.
     */
    private final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }

    public String getBackendName() {
        return backendName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TransportContext && Objects.equals(backendName, ((TransportContext) o).backendName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(backendName);
    }

    @Override
    public String toString() {
        return "TransportContext{backendName=" + backendName + "}";
    }
}
