// Stand-in, for the tests: Robolectric cannot create an android.net.LocalSocket, so this shadow
// (registered in robolectric.properties) links one over loopback TCP to the LocalSocketPeer
// serving the socket's name. Only the members that SocketActivity calls.
package standin;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

@Implements(LocalSocket.class)
public class ShadowLocalSocket {

    private Socket socket;

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        socket = new Socket(InetAddress.getLoopbackAddress(), LocalSocketPeer.portOf(endpoint.getName()));
    }

    @Implementation
    protected void setSoTimeout(int timeout) throws IOException {
        socket.setSoTimeout(timeout);
    }

    @Implementation
    protected InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    @Implementation
    protected void close() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }
}
