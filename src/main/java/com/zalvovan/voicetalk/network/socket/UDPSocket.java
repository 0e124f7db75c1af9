/*
 * Sends and receives raw UDP datagrams with one host and port, and reports connection,
 * disconnection and incoming data through a listener. Connecting and sending run in order on one
 * single-thread executor, so sends issued after connect queue behind it. The receive loop runs on
 * a second single-thread executor. The volatile socket field is shared by both threads and by
 * callers: receive and send copy it to a local before use, and setting it to null ends the receive
 * loop.
 */
package com.zalvovan.voicetalk.network.socket;

import android.text.TextUtils;

import com.zalvovan.Log;
import com.zalvovan.Result;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UDPSocket {
    private String TAG = UDPSocket.class.getCanonicalName();
    private final int DEFAULT_TIME_OUT_SEC = 5;

    private volatile DatagramSocket socket;
    private InetAddress inetAddress;
    private SocketListener socketListener;
    private int timeoutSec = DEFAULT_TIME_OUT_SEC;
    /**
     * Receive buffer size; a longer datagram is cut to its first 1024 bytes.
     */
    private final int BUFFER_SIZE = 1024;
    private int port;

    /**
     * One thread runs connect and every send, so they execute in the order they were submitted.
     */
    private ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    private ExecutorService receiveExecutor = Executors.newSingleThreadExecutor();

    public interface SocketListener {
        public void onConnected(Result result);

        public void onDisconnected();

        public void onReceived(byte[] bytes);
    }

    private void connectedCallback(Result result) {
        if (socketListener != null)
            socketListener.onConnected(result);
    }

    private void disconnectedCallback() {
        if (socketListener != null)
            socketListener.onDisconnected();
    }

    /**
     * Closes any previous socket before binding a new one to an ephemeral local port; if creation
     * fails, the field stays null and connect stops.
     */
    private void initSocket() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    public void setSocketTimeoutSec(int sec) {
        if (sec > 0)
            timeoutSec = sec;
        else
            Log.w(TAG, "sec is must be > 0");
    }

    public void connect(final String hostname, final int port) {
        if (TextUtils.isEmpty(hostname)) {
            Log.w(TAG, "hostname is null or empty");
            return;
        }

        // Checks the state on the calling thread; the connection itself happens later, on the send
        // thread.
        if (isConnected()) {
            Log.w(TAG, "already connected");
            return;
        }
        // Stored before the task is queued, so sendPacket can address packets to this port.
        this.port = port;
        Runnable connectRunnable = new Runnable() {
            @Override
            public void run() {
                initSocket();
                try {
                    inetAddress = InetAddress.getByName(hostname);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    connectedCallback(new Result(Result.NETWORK_ERROR, e.getMessage()));
                    return;
                }
                // No onConnected callback is made on this path.
                if (socket == null) {
                    Log.v(TAG, "socket is null");
                    return;
                }
                // Connecting a DatagramSocket sends nothing; it fixes the remote address, so the
                // socket only exchanges datagrams with that host and port.
                socket.connect(inetAddress, port);
                Log.v(TAG, "listen");
                // The receive loop is queued before the listener is told of success.
                listen();
                connectedCallback(new Result(Result.SUCCESS, "Success"));

                Log.v(TAG, "socket.isConnected() : " + socket.isConnected());
            }
        };
        sendExecutor.execute(connectRunnable);
    }

    /**
     * Synchronized so that a caller and the receive thread's error path run one at a time; the
     * second one finds socket null and returns false without another onDisconnected.
     */
    public synchronized boolean disconnect() {
        if (!isConnected()) {
            Log.v(TAG, "socket is null or not connected");
            return false;
        }
        if (!socket.isClosed()) {
            socket.close();
            socket = null;
            disconnectedCallback();
        }

        return true;
    }

    public boolean isConnected() {
        return socket == null ? false : socket.isConnected();
    }

    public void setSocketListener(SocketListener listener) {
        socketListener = listener;
    }

    public void send(final byte[] payload) {
        Runnable sendRunnable = new Runnable() {
            @Override
            public void run() {
                sendPacket(payload);
            }
        };
        sendExecutor.execute(sendRunnable);
    }

    private void listen() {
        Runnable receiveRunnable = new Runnable() {
            @Override
            public void run() {
                receivePacket();
            }
        };
        receiveExecutor.execute(receiveRunnable);
    }

    private void receivePacket() {
        byte[] bytes = new byte[BUFFER_SIZE];
        DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length);

        DatagramSocket receiving;
        try {
            // Re-reads the volatile field on each pass, so a disconnect that nulls it ends the
            // loop. Closing the socket also makes a blocked receive throw, which lands in the
            // catch below.
            while ((receiving = socket) != null && receiving.isConnected()) {
                // receive shrinks the packet length to the size of the last datagram, so it is
                // reset on each pass; without this, a later and larger datagram would be cut
                // short.
                datagramPacket.setLength(BUFFER_SIZE);
                receiving.receive(datagramPacket);
                byte[] data = datagramPacket.getData();
                // Copies only the received bytes, because the same buffer is reused for the next
                // datagram.
                byte[] receivedPayloads = new byte[datagramPacket.getLength()];
                System.arraycopy(data, 0, receivedPayloads, 0, receivedPayloads.length);
                if (socketListener != null) {
                    socketListener.onReceived(receivedPayloads);
                } else {
                    Log.v(TAG, "receiveListener is null");
                }
            }
            Log.v(TAG, "socket is null or not connected");
        } catch (IOException e) {
            e.printStackTrace();
            // When disconnect closed the socket, the field is already null, so this call returns
            // false and sends no second onDisconnected.
            disconnect();
        }
    }

    private boolean sendPacket(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            Log.e(TAG, "bytes is null or empty");
            return false;
        }
        // The local copy keeps the null check and the send on the same socket object, even if
        // disconnect nulls the field in between.
        DatagramSocket sending = socket;
        if (sending == null || !sending.isConnected()) {
            Log.e(TAG, "udpSocket is null or not connected");
            return false;
        }
        try {
            DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length);
            // Address and port match those given to connect; a connected DatagramSocket rejects a
            // packet addressed anywhere else.
            datagramPacket.setAddress(inetAddress);
            datagramPacket.setPort(port);
            sending.send(datagramPacket);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
