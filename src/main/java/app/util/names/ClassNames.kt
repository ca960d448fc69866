/*
 * Holds the canonical class names of ProxyServer and ServerInfo, read once when the object is
 * initialised.
 */
package app.util.names

import server.ProxyServer
import server.ServerInfo

object ClassNames {

    @JvmField
    val firstClassName: String = ProxyServer::class.java.canonicalName

    @JvmField
    val secondClassName: String = ServerInfo::class.java.canonicalName
}
