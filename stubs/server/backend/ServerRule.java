/*
 * Part of the backend replacement (stubs/server): a JUnit rule that runs the backend around a test
 * class (@ClassRule) or each test (@Rule), freshly seeded, on the ports the app's settings name.
 */
package backend;

import org.junit.rules.ExternalResource;

public class ServerRule extends ExternalResource {
    private BackendServer server;

    @Override
    protected void before() {
        BackendServer.stop();
        server = BackendServer.start(BackendServer.HTTP_PORT, BackendServer.SOCKET_PORT);
    }

    @Override
    protected void after() {
        BackendServer.stop();
        server = null;
    }

    public Store store() {
        return server.store();
    }
}
