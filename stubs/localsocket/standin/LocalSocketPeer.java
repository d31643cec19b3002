// Stand-in, for the tests: the other app that serves a local socket. It listens on a free loopback
// port under the socket's name, keeps every whole, checksummed frame it reads, and answers each
// with a 0x82 frame while answering is on.
package standin;

import com.peldarix.MVPX.socket.BasePackHelper;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalSocketPeer implements Closeable {

    private static final Map<String, Integer> PORTS = new ConcurrentHashMap<>();

    public final List<byte[]> frames = new CopyOnWriteArrayList<>();
    public final AtomicInteger connections = new AtomicInteger();
    public volatile boolean answering = true;
    private final String name;
    private final ServerSocket server;

    public LocalSocketPeer(String name) throws IOException {
        this.name = name;
        // Serves over loopback TCP on a free port recorded under the name, whereas a real Android
        // local socket is a Unix-domain socket bound to the name itself.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        PORTS.put(name, server.getLocalPort());
        new Thread(this::accept).start();
    }

    static int portOf(String name) throws IOException {
        Integer port = PORTS.get(name);
        if (port == null) {
            throw new IOException("Connection refused: " + name);
        }
        return port;
    }

    private void accept() {
        try {
            while (true) {
                Socket link = server.accept();
                connections.incrementAndGet();
                new Thread(() -> serve(link)).start();
            }
        } catch (IOException closed) {
            // the peer was closed
        }
    }

    private void serve(Socket link) {
        try (Socket s = link; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            BasePackHelper helper = new BasePackHelper() {
                @Override
                public void dataProc(byte[] b, int position, int length) {
                    frames.add(Arrays.copyOfRange(b, position, position + length));
                    if (answering) {
                        try {
                            out.write(packData((byte) 0x82, new byte[]{b[position + 5]}));
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            };
            byte[] buffer = new byte[512];
            int n;
            while ((n = in.read(buffer)) > 0) {
                helper.dataUnpackage(buffer, n);
            }
        } catch (Exception gone) {
            // the link was closed
        }
    }

    @Override
    public void close() throws IOException {
        PORTS.remove(name);
        server.close();
    }
}
