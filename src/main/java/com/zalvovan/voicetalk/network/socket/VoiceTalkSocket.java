/*
 * Exchanges framed messages over one TCP connection. Each frame is a 6-byte header holding the
 * message type and payload length, followed by the payload. Connect, every send and the final
 * close run in order on a single-thread send executor. A second executor runs the blocking receive
 * loop, which hands each frame's type and payload to the listener on that thread. Connect sets up
 * the socket and its data streams before the loop starts, and any read failure, including the peer
 * closing, routes into disconnect.
 */
package com.zalvovan.voicetalk.network.socket;

import android.text.TextUtils;

import com.zalvovan.Log;
import com.zalvovan.Result;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoiceTalkSocket {
    private String TAG = VoiceTalkSocket.class.getCanonicalName();
    private final int DEFAULT_TIME_OUT_SEC = 5;

    private Socket socket;
    private DataOutputStream dataOutputStream;
    private DataInputStream dataInputStream;
    private SocketListener socketListener;
    /**
     * Connect timeout in seconds; a change takes effect on the next connect.
     */
    private int timeoutSec = DEFAULT_TIME_OUT_SEC;

    private ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    private ExecutorService receiveExecutor = Executors.newSingleThreadExecutor();

    public interface SocketListener {
        public void onConnected(Result result);

        public void onDisconnected();

        public void onReceived(int type, byte[] payloads);
    }

    /**
     * Must run before listen, because the receive loop exits at once while dataInputStream is
     * null.
     */
    private void initInputOutputStream() {
        if (socket == null) {
            Log.e(TAG, "socket is null");
            return;
        }
        try {
            dataOutputStream = new DataOutputStream(socket.getOutputStream());
            dataInputStream = new DataInputStream(socket.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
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
     * Each connect gets a fresh, unconnected Socket.
     */
    private void initSocket() {
        if (socket != null)
            socket = null;
        socket = new Socket();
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

        if (isConnected()) {
            Log.w(TAG, "already connected");
            return;
        }

        Runnable connectRunnable = new Runnable() {
            @Override
            public void run() {
                initSocket();
                try {
                    // Resolves the hostname here. An unresolvable name leaves the address
                    // unresolved, and socket.connect then throws an IOException, which is reported
                    // as NETWORK_ERROR.
                    InetSocketAddress inetSocketAddress = new InetSocketAddress(hostname, port);
                    if (socket == null) {
                        Log.v(TAG, "socket is null");
                        return;
                    }
                    // Converts seconds to milliseconds; the default of 5 gives a 5000 ms connect
                    // limit.
                    socket.connect(inetSocketAddress, timeoutSec * 1000);
                    initInputOutputStream();
                    Log.v(TAG, "listen");
                    listen();
                    connectedCallback(new Result(Result.SUCCESS, "Success"));

                    Log.v(TAG, "socket.isConnected() : " + socket.isConnected());
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    connectedCallback(new Result(Result.TIMEOUT, e.getMessage()));
                } catch (IOException e) {
                    e.printStackTrace();
                    connectedCallback(new Result(Result.NETWORK_ERROR, e.getMessage()));
                }
            }
        };
        sendExecutor.execute(connectRunnable);
    }

    /**
     * Synchronized so that a caller and the receive thread's error path run one at a time; the
     * second one sees socket null and returns false without another onDisconnected.
     */
    public synchronized boolean disconnect() {
        if (!isConnected()) {
            Log.v(TAG, "socket is null or not connected");
            return false;
        }
        if (!socket.isClosed()) {
            // The socket closes on the send thread, after the messages queued before this call,
            // so a last message (such as an admin's ChannelRemove) still goes out.
            final Socket closing = socket;
            // Cleared at once, so isConnected turns false and a new connect is accepted, even
            // though the close itself still waits in the send queue.
            socket = null;
            sendExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        closing.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The listener hears of the disconnect on the calling thread, possibly before the
            // queued close has run.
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

    // Header: 2-byte message type followed by 4-byte payload length, big-endian
    private byte[] makePrefix(int messageType, int payloadLength) {
        byte[] bytes = new byte[6];
        // Example: type 3 with length 300 gives 00 03 00 00 01 2C; a type above 0xffff keeps only
        // its low 16 bits.
        bytes[0] = (byte) (messageType >> 8);
        bytes[1] = (byte) (messageType);
        bytes[2] = (byte) (payloadLength >> 24);
        bytes[3] = (byte) (payloadLength >> 16);
        bytes[4] = (byte) (payloadLength >> 8);
        bytes[5] = (byte) (payloadLength);
        return bytes;
    }

    /**
     * payload must not be null, because its length is read on the send thread; an empty payload
     * sends the header alone.
     */
    public void send(final int messageType, final byte[] payload) {
        Runnable sendRunnable = new Runnable() {
            @Override
            public void run() {
                byte[] bytes = makePrefix(messageType, payload.length);
                // Header and payload are combined into one array, so the whole frame goes to a
                // single write call.
                byte[] merged = merge(bytes, payload);
                sendPacket(merged);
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

    /**
     * When the other array is null or empty, returns one input unchanged, without copying; a new
     * array is built only when both hold bytes.
     */
    private byte[] merge(byte[] array1, byte[] array2) {
        byte[] merged;
        if (array1 == null && array2 == null) {
            merged = new byte[0];
        } else if (array1 == null || array1.length == 0) {
            merged = array2;
        } else if (array2 == null || array2.length == 0) {
            merged = array1;
        } else {
            merged = new byte[array1.length + array2.length];
            System.arraycopy(array1, 0, merged, 0, array1.length);
            System.arraycopy(array2, 0, merged, array1.length, array2.length);
        }
        return merged;
    }

    private void receivePacket() {
        try {
            while (dataInputStream != null) {
                // Reads the big-endian header written by makePrefix: the type as 0 to 65535, then
                // a signed length that readPayload rejects when negative.
                int messageType = dataInputStream.readUnsignedShort();
                int payloadsLength = dataInputStream.readInt();
                final byte[] payloads = readPayload(payloadsLength);
                if (socketListener != null) {
                    socketListener.onReceived(messageType, payloads);
                } else {
                    Log.v(TAG, "receiveListener is null");
                }
            }
            // Reached only if the stream was never set; a closed connection ends in the catch
            // below instead.
            Log.v(TAG, "dataInputSteam is null");
        } catch (IOException e) {
            e.printStackTrace();
            // Covers the peer closing the connection (EOFException) and a socket closed by
            // disconnect; in the second case socket is already null, so this returns false.
            disconnect();
        }
    }

    // Reads the payload in chunks so memory grows only with the data actually received
    private byte[] readPayload(int length) throws IOException {
        if (length < 0) {
            throw new IOException("invalid payload length: " + length);
        }
        // A zero length gives a zero-size chunk, skips the loop and returns an empty array. For
        // example, 20000 bytes are read through an 8192-byte chunk in at least three reads.
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            // read may return fewer bytes than asked, so the loop continues until remaining
            // reaches zero; -1 means the peer closed in the middle of a payload.
            int read = dataInputStream.read(chunk, 0, Math.min(chunk.length, remaining));
            if (read < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    private boolean sendPacket(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            Log.e(TAG, "bytes is null or empty");
            return false;
        }
        // Checks only the stream. Once the socket is closed, a write throws IOException, which is
        // caught below and returned as false.
        if (dataOutputStream == null) {
            Log.e(TAG, "dataOutputStream is null");
            return false;
        }
        try {
            dataOutputStream.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
