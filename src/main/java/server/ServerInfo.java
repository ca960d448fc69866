package server;

/**
 * Named by ClassNames (its canonical name); no other use.
 */
public final class ServerInfo {
}
