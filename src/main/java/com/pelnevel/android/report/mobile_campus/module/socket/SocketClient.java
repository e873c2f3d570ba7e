package com.pelnevel.android.report.mobile_campus.module.socket;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * The server's push socket: a plain TCP connection on the port of the global switches. Without a
 * host of its own (the manifest's SOCKET_HOST left empty) it connects to the host of the school
 * environment's server. The server sends Base64 lines; receive hands over what has arrived.
 */
public class SocketClient {
    private final String host;
    private final int port;
    private Socket socket;

    public SocketClient(String host, int port) {
        this.host = TextUtils.isEmpty(host) ? Uri.parse(NetConstant.getBaseUrl()).getHost() : host;
        this.port = port;
    }

    public synchronized void connect() throws IOException {
        close();
        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), 5000);
        SocketHelper.connected();
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    /** Waits for data and returns what arrived; an IOException once the server has closed the connection. */
    public byte[] receive() throws IOException {
        Socket s = socket;
        if (s == null || s.isClosed()) throw new IOException("socket closed");
        InputStream in = s.getInputStream();
        byte[] buffer = new byte[8192];
        int n = in.read(buffer);
        if (n < 0) throw new IOException("socket closed by the server");
        return Arrays.copyOf(buffer, n);
    }

    public void send(byte[] data) throws IOException {
        Socket s = socket;
        if (s == null) throw new IOException("not connected");
        s.getOutputStream().write(data);
        s.getOutputStream().flush();
    }

    public synchronized void close() throws IOException {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
