/*
 * Runs HomePresenter against a MockWebServer on the port written in base_url, so the Api that
 * NetWork builds from that setting reaches it. A stub view records removeLoading and requestError
 * in call order, and toasts are read back from Robolectric. Each reply is queued before its call
 * and each request is taken back in order. This lets a test check both what the presenter sent and
 * how it handled the reply.
 */
package com.peldarix.MVPX.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.peldarix.MVPX.R;
import com.peldarix.MVPX.net.NetWork;
import com.peldarix.MVPX.net.api.Api;
import com.peldarix.MVPX.utils.UtilsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> calls = new ArrayList<>();
    /**
     * Only the two calls that end a request are recorded. An empty list shows that nothing reached
     * the view.
     */
    private final HomeContract.View view = new HomeContract.View() {
        @Override
        public void refreshListData(List<String> list) {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void removeLoading() {
            calls.add("removeLoading");
        }

        @Override
        public void requestError() {
            calls.add("requestError");
        }
    };

    @Before
    public void setUp() throws Exception {
        // NetWork keeps one static Api built from base_url, so the server must listen on that
        // URL's port to see any request.
        server.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Runs getListData against one reply and waits for the view to hear of it. */
    private RecordedRequest request(MockResponse reply) throws Exception {
        // Clears earlier calls, queues one reply and starts a fresh presenter. takeRequest waits
        // up to five seconds for the request. idleUntil then waits until the view has been told,
        // because the reply is handled asynchronously.
        calls.clear();
        server.enqueue(reply);
        new HomePresenter(view).getListData();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        UtilsTest.idleUntil(() -> !calls.isEmpty());
        return request;
    }

    @Test
    public void listDataPostsAndShowsTheMessageOfAFailedReply() throws Exception {
        // A JSON code of 500 inside an HTTP 200 reply is a failed result: its message is toasted
        // and the view gets only removeLoading, not requestError. The request is a POST to
        // /data/data with an empty JSON object as body.
        RecordedRequest request = request(new MockResponse().setBody("{\"code\":500,\"message\":\"bad code\",\"entity\":\"x\"}"));
        assertEquals("POST /data/data HTTP/1.1", request.getRequestLine());
        assertEquals("{}", request.getBody().readUtf8());
        assertEquals("bad code", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("removeLoading"), calls);

        // Code 200 with no entity still counts as failed and toasts its message.
        request(new MockResponse().setBody("{\"code\":200,\"message\":\"no entity\"}"));
        assertEquals("no entity", ShadowToast.getTextOfLatestToast());

        // Code 200 with an entity adds no toast, so the count stays at two, one per failed reply.
        request(new MockResponse().setBody("{\"code\":200,\"message\":\"ok\",\"entity\":\"x\"}"));
        assertEquals(2, ShadowToast.shownToastCount());

        // An HTTP 500 gives removeLoading first, then requestError.
        request(new MockResponse().setResponseCode(500));
        assertEquals(List.of("removeLoading", "requestError"), calls);
    }

    @Test
    public void unSubscribeCancelsTheRequestInFlight() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        // The second reply is held back 300 ms so it is still in flight when unSubscribe runs.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"message\":\"late\"}").setHeadersDelay(300, TimeUnit.MILLISECONDS));
        HomePresenter presenter = new HomePresenter(view);
        presenter.getRequestDemo();
        assertEquals("POST /data/data HTTP/1.1", server.takeRequest(5, TimeUnit.SECONDS).getRequestLine());
        presenter.getListData();
        server.takeRequest(5, TimeUnit.SECONDS);
        // After unSubscribe, waiting past the delay and idling the main looper, neither reply
        // reaches the view or shows a toast.
        presenter.unSubscribe();
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void apiFormsReachTheServerAsDeclared() throws Exception {
        // Calls each Api method once against seven queued replies, blocking on the first emission,
        // and checks the request Retrofit built. The cases are a query map after a named query,
        // path parts with a Content-Type header, a JSON body, a form body, a multipart part and a
        // plain GET.
        Api api = NetWork.getApi();
        for (int i = 0; i < 7; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        }
        api.getRequestByQuery("7", Collections.singletonMap("a", "1")).toBlocking().first();
        assertEquals("/data/data?id=7&a=1", server.takeRequest().getPath());
        api.getRequestByPath("text/plain", "5", "t").toBlocking().first();
        RecordedRequest request = server.takeRequest();
        assertEquals("/data/5/t", request.getPath());
        assertEquals("text/plain", request.getHeader("Content-Type"));
        api.postRequestByBody(Collections.singletonMap("k", "v")).toBlocking().first();
        assertEquals("{\"k\":\"v\"}", server.takeRequest().getBody().readUtf8());
        api.postRequestByField("3", Collections.singletonMap("b", "2")).toBlocking().first();
        assertEquals("id=3&b=2", server.takeRequest().getBody().readUtf8());
        api.postRequestForFile("img", MultipartBody.Part.createFormData("file", "f.txt",
                RequestBody.create(MediaType.parse("text/plain"), "hello"))).toBlocking().first();
        request = server.takeRequest();
        assertEquals("/data/data?type=img", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("filename=\"f.txt\""));
        // getRequestForFile returns the raw body, so string() gives the reply text unchanged.
        assertEquals("{\"code\":200}", api.getRequestForFile("f").toBlocking().first().string());
        assertEquals("/data/data?fileName=f", server.takeRequest().getPath());
        api.httpRequest("9").toBlocking().first();
        assertEquals("GET /data/9 HTTP/1.1", server.takeRequest().getRequestLine());
    }
}
