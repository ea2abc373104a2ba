/*
 * JUnit rule that runs before each test. It makes Robolectric's paused AsyncTasks execute inline
 * on the calling thread and launches ManagerServer as a separate java process, waiting until its
 * port accepts connections. After each test it kills that process and waits for it to end. Because
 * the server keeps its data only in memory, every test starts from the seeded state.
 */
package shek.sports.manager;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.Socket;

/** Starts the server stand-in of stubs/ afresh for each test; the screens' server calls run as they are made. */
class StandIn extends ExternalResource {

    private Process server;

    @Override
    protected void before() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ManagerServer.java")
                .inheritIO().start();
        // Polls up to 150 times at 100 ms each, about 15 seconds in all. It stops early if the
        // process exits, and in either case falls through to the exception.
        for (int i = 0; i < 150 && server.isAlive(); i++) {
            try (Socket socket = new Socket("localhost", 8080)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the stand-in did not start on port 8080");
    }

    @Override
    protected void after() {
        stop();
    }

    /**
     * A test may call this early to take the server away; calling destroy again on a process that
     * has already ended does nothing. An interrupt during the wait is recorded back on the thread.
     */
    void stop() {
        server.destroy();
        try {
            server.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
