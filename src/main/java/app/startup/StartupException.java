/*
 * Carries a start-up failure as an unchecked exception, with the original throwable kept as its
 * cause.
 */
package app.startup;

/**
 * Unchecked wrapper for anything that fails while discovering or running initializers.
 */
public final class StartupException extends RuntimeException {

    public StartupException(Throwable throwable) {
        super(throwable);
    }
}
