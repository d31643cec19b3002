/*
 * Drives SocketActivity under Robolectric against a LocalSocketPeer. The activity is started from
 * a host screen and keeps retrying while no peer listens. Once the peer is up, the activity sends
 * frames, reconnects after the peer goes silent and stops sending after destroy. Progress happens
 * on other threads, seen through the LocalSocket log tag and the peer's recorded frames and
 * connection count, so each step polls instead of asserting at once.
 */
package com.peldarix.MVPX.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peldarix.MVPX.module.empty.EmptyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.LocalSocketPeer;

@RunWith(RobolectricTestRunner.class)
public class SocketActivityTest {

    /**
     * Polls every 100 ms for at most 100 rounds, about 10 s, then asserts once more so that a
     * timeout fails the test instead of falling through.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Counts the log entries under the LocalSocket tag whose message contains text.
     */
    private static long logged(String text) {
        return ShadowLog.getLogsForTag("LocalSocket").stream().filter(log -> log.msg.contains(text)).count();
    }

    @Test
    public void retriesUntilThePeerIsUpSendsFramesReconnectsAfterSilenceAndStopsWhenDestroyed() throws Exception {
        EmptyActivity host = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        // SocketActivity.start is given the host so that the Intent it launches can be taken from
        // the host's shadow and used to build the activity under test.
        SocketActivity.start(host);
        ActivityController<SocketActivity> controller = Robolectric.buildActivity(SocketActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // At least two attempts logged before any peer exists shows that the activity keeps
        // retrying after a failed connect.
        await(() -> logged("连接服务器") >= 2);

        // The peer binds the socket name only now, after those retries, and is closed when the try
        // ends.
        try (LocalSocketPeer peer = new LocalSocketPeer("com.njty.isu.callApp")) {
            await(() -> peer.frames.size() >= 2);
            for (int i = 0; i < 2; i++) {
                byte[] frame = peer.frames.get(i);
                // Both of the first two frames are 9 bytes long and carry the same byte at index
                // 5.
                assertEquals(9, frame.length);
                assertEquals((byte) 0x81, frame[5]);
            }
            // Byte 3 of the second frame is one more than in the first, for example 4 then 5.
            assertEquals(peer.frames.get(0)[3] + 1, peer.frames.get(1)[3]);
            await(() -> logged("2a 09 00") >= 1); // the peer's answer, in hex

            // 60 s without a byte from the peer: the link is dropped and made again
            peer.answering = false;
            // Gives the other threads time to run before main-looper time jumps. idleFor then
            // moves the clock past the 60 s limit, so any check posted with that delay runs.
            Thread.sleep(1200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            // A second connection on the same peer proves that the link was made again.
            await(() -> peer.connections.get() == 2);

            controller.destroy();
            // Waits out any frame already in flight, then checks that none arrives in the next 1.5
            // s, so sending stopped with destroy.
            Thread.sleep(1500);
            int sent = peer.frames.size();
            Thread.sleep(1500);
            assertEquals(sent, peer.frames.size());
        }
    }
}
