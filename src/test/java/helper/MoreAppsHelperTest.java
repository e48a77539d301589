/*
 * Drives MoreAppsHelper's term fetch against local HTTP endpoints by rewriting
 * EntryData_2.MORE_APPS_TERM_URL between calls: first a port with nothing listening, then a server
 * that answers, then the same server stopped. Each call builds a new helper, so whatever marks the
 * term as fresh is kept outside the helper instance.
 */
package helper;

import static org.junit.Assert.assertEquals;

import android.os.AsyncTask;

import com.sun.net.httpserver.HttpServer;

import EntryData.EntryData_2;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsHelperTest {

    /**
     * Asks the helper to refresh its term if needed. It waits with get() only when the AsyncTask
     * was started, since a PENDING status means no fetch was made.
     */
    private static MoreAppsHelper check() throws Exception {
        MoreAppsHelper helper = new MoreAppsHelper(RuntimeEnvironment.getApplication());
        helper.ProveriTerminZaMoreAppsPoPotrebi();
        if (helper.getStatus() != AsyncTask.Status.PENDING)
            helper.get();
        return helper;
    }

    @Test
    public void aStaleTermIsFetchedAndKeptForADayAndAFailedFetchKeepsTheDefault() throws Exception {
        // A socket is bound and then closed to get a free port with no listener, so the fetch
        // cannot connect and the default term stays.
        ServerSocket closed = new ServerSocket(0);
        EntryData_2.MORE_APPS_TERM_URL = "http://localhost:" + closed.getLocalPort() + "/term.txt";
        closed.close();
        assertEquals(EntryData_2.MORE_APPS_DEFAULT_TERM, check().VratiTerminZaPretragu());

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] term = "Fresh+Term\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, term.length);
            exchange.getResponseBody().write(term);
            exchange.close();
        });
        server.start();
        EntryData_2.MORE_APPS_TERM_URL = "http://localhost:" + server.getAddress().getPort() + "/term.txt";
        // The trailing newline in the response is not part of the stored term.
        assertEquals("Fresh+Term", check().VratiTerminZaPretragu());
        server.stop(0);
        // With the server stopped the task stays PENDING: the term fetched just before counts as
        // fresh, so no request is made.
        assertEquals(AsyncTask.Status.PENDING, check().getStatus());
    }
}
