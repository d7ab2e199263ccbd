/*
 * Collects one packet per loopback connection on a daemon thread and replies with a single zero
 * byte; packets() returns a copy.
 */
package com.cm.base.infoc.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the infoc reporting server, which is outside: it listens on this machine, takes one
 * packet per connection (all the bytes up to the end of the stream), keeps it and answers with the
 * byte 0 that tells the uploader the packet arrived.
 */
public final class InfocReportServer implements AutoCloseable {
    private final ServerSocket socket;
    private final List<byte[]> packets = new ArrayList<>();

    /** @param port 0 for any free port */
    public InfocReportServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "infoc-report-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** The address to give the uploader's setting infoc.server. */
    public String address() {
        return "localhost:" + socket.getLocalPort();
    }

    /** The packets received so far, oldest first. */
    public synchronized List<byte[]> packets() {
        return new ArrayList<>(packets);
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                InputStream in = client.getInputStream();
                ByteArrayOutputStream packet = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    packet.write(buffer, 0, n);
                }
                synchronized (this) {
                    packets.add(packet.toByteArray());
                }
                client.getOutputStream().write(0);
            } catch (IOException e) {
                // the server was closed, or a client went away: wait for the next one
            }
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
