/*
 * Keeps a client connection to a local Unix-domain socket open while this screen lives, sending a
 * heartbeat frame every second and reassembling received bytes into frames. One thread connects
 * and drops the link after a minute without received data, one reads and feeds a carry-over buffer
 * to the packet helper's unpacker, and one writes. Setting isRunning to false ends all three
 * loops.
 */
package com.peldarix.MVPX.socket;

import android.content.Context;
import android.content.Intent;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.peldarix.MVPX.R;
import com.peldarix.MVPX.base.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Three threads share the connection state through volatile fields. The connect thread owns
 * opening and closing the socket, and the other two only read the streams while isConnected is
 * true.
 */
public class SocketActivity extends BaseActivity {
    private final static String TAG = "LocalSocket";
    /**
     * Passed to LocalSocketAddress(String), which uses the abstract namespace, so no socket file
     * on disk is involved.
     */
    private String localSocketAddress = "com.njty.isu.callApp";
    private volatile boolean isConnected = false;
    private volatile boolean isRunning;
    private volatile InputStream inputStream = null;
    private volatile OutputStream outputStream = null;

    public static void start(Context ctx){
        Intent intent = new Intent(ctx,SocketActivity.class);
        ctx.startActivity(intent);
    }
    private LocalSocket client = new LocalSocket();
    private PackageHelper packInstance = new PackageHelper();
    private BufferedReader is;

    /**
     * Set on connect and on every read that returns bytes; sends never refresh it, so a silent
     * peer counts as idle even while heartbeats go out.
     */
    private volatile long lastCommTime = SystemClock.elapsedRealtime();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("");
        isRunning = true;
        final Thread connectThread =  new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunning) {


                    if (!isConnected) {
                        try {
                            Log.i(TAG, "连接服务器");

                            // A fresh socket is made on each attempt, because a failed or
                            // timed-out one was closed and set to null.
                            client = new LocalSocket();
                            client.connect(new LocalSocketAddress(localSocketAddress));

                            lastCommTime = SystemClock.elapsedRealtime();
                            Log.i(TAG, "连接成功");

                            // Reads block at most 5 s, so the receive thread regains control to
                            // re-check the flags even when the peer is silent; the timeout arrives
                            // there as a caught exception.
                            client.setSoTimeout(5000);
                            inputStream = client.getInputStream();
                            outputStream = client.getOutputStream();
                            // Set only after both streams are stored, so the reader and writer
                            // start on this connection's streams.
                            isConnected = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                if (client != null) {
                                    client.close();
                                    client = null;
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } else { //socket已连接
                        // Example: with data last received at time T, the first check after T + 60
                        // s tears the link down, and the next turn of the loop, about 1 s later,
                        // reconnects.
                        if (SystemClock.elapsedRealtime() - lastCommTime > 60 * 1000) {
                            // Cleared before closing, so the other threads stop using the streams
                            // at their next check of the flag.
                            isConnected = false;
                            Log.i(TAG, "连接断开");
                            try {
                                if (client != null) {
                                    client.close();
                                    client = null;
                                }
                                if (inputStream != null) {
                                    inputStream.close();
                                    inputStream = null;
                                }
                                if (outputStream != null) {
                                    outputStream.close();
                                    outputStream = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                client = null;
                            }
                        }
                    }

                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The loops have stopped: the link is closed with the screen.
                try {
                    if (client != null) {
                        client.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        connectThread.start();

        //接收消息线程
        final Thread receiveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The start of a frame not yet whole is kept here until the rest arrives.
                byte[] rest = new byte[1024];
                // Number of valid bytes at the front of rest. It stays below 512, because only one
                // unfinished frame of at most 512 bytes is carried over, so kept plus one 512-byte
                // read fits in 1024.
                int kept = 0;
                while (isRunning) {
                    if (isConnected && inputStream != null) {
                        try {
                            byte[] bb = new byte[512];
                            int ret;
                            ret = inputStream.read(bb);
                            if (ret > 0) {
                                Log.i(TAG, Thread.currentThread().getId() + "  客户端接到的数据为：" + packInstance.toHexString(bb, ret));
                                lastCommTime = SystemClock.elapsedRealtime();
                                System.arraycopy(bb, 0, rest, kept, ret);
                                // start is the index of an unfinished frame left at the end, or -1
                                // when nothing remains.
                                int start = packInstance.dataUnpackage(rest, kept + ret);
                                // Example: with kept 0, a 5-byte read holding part of a 9-byte
                                // frame gives start 0 and kept 5; a following 4-byte read
                                // completes the frame, start is -1 and kept returns to 0.
                                kept = start < 0 ? 0 : kept + ret - start;
                                System.arraycopy(rest, Math.max(start, 0), rest, 0, kept);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Bytes from a dropped connection are discarded so they cannot join the
                        // first frame of the next one.
                        kept = 0;
                        Thread.yield();
                    }
                }
            }
        });
        receiveThread.start();

        final Thread sendThread =  new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunning) {
                    if (isConnected && outputStream != null) {
                        try {
                            // Heartbeat: command 0x81 with one zero data byte, a 9-byte frame with
                            // a new sequence number each time.
                            outputStream.write(packInstance.packData((byte) 0x81, new byte[]{0}));
                            outputStream.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Thread.yield();
                    }

                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        sendThread.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops the loops. Each thread exits at its next check, after a sleep or a read
        // timeout of up to 5 s, and the connect thread then closes the socket.
        isRunning = false;
    }

    private static class PackageHelper extends BasePackHelper {
        @Override
        public void dataProc(byte[] b, int position, int length) {

        }

    }
}
