/*
 * Pins the two class names held in ClassNames to server.ProxyServer and server.ServerInfo.
 */
package app.util.names;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ClassNamesTest {
    @Test
    public void namesTheServerClasses() {
        assertEquals("server.ProxyServer", ClassNames.firstClassName);
        assertEquals("server.ServerInfo", ClassNames.secondClassName);
    }
}
