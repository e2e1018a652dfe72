// Stand-in for the MQTT server that an area's mqtt host/port names: an in-process moquette broker on
// 127.0.0.1. It accepts the app's and the robots' login (user "appuser", any password) and anonymous
// clients; nothing is persisted.
package stubs.broker;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.util.Collections;
import java.util.Properties;

public final class Broker {
    private static Server server;

    private Broker() {
    }

    /** Starts the broker on 127.0.0.1:port (does nothing if it is already running). */
    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        Properties p = new Properties();
        p.setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1");
        p.setProperty(IConfig.PORT_PROPERTY_NAME, String.valueOf(port));
        p.setProperty(IConfig.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        p.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        p.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        p.setProperty(IConfig.BUFFER_FLUSH_MS_PROPERTY_NAME, "0");
        p.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false"); // no reports to moquette's site
        // Map frames are larger than moquette's default limit of 8 KB.
        p.setProperty(IConfig.NETTY_MAX_BYTES_PROPERTY_NAME, String.valueOf(1 << 20));
        Server s = new Server();
        s.startServer(new MemoryConfig(p), Collections.emptyList(), null,
                (clientId, user, password) -> "appuser".equals(user), null);
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stopServer();
            server = null;
        }
    }

    /** Drops one client's connection (as when a phone loses its network); returns false if unknown. */
    public static synchronized boolean disconnect(String clientId) {
        return server != null && server.disconnectClient(clientId);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1883;
        start(port);
        System.out.println("MQTT broker on 127.0.0.1:" + port);
    }
}
