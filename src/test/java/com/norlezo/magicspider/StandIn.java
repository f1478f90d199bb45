package com.norlezo.magicspider;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norlezo.magicspider.standin.StandInServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the stand-in server for one test, with the JVM's HTTP proxy pointed at it. */
public class StandIn implements AutoCloseable {
    public final Path folder;
    public final StandInServer server;

    static {
        // The collector is asked over https; the stand-in holds no certificate, so https URLs reach it
        // as plain http, while plain http to the collector goes direct and reaches nothing
        try {
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", url.getHost(), url.getFile()).openConnection(new Proxy(Proxy.Type.HTTP,
                            new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort"))));
                }
            });
        } catch (Error installedBySandboxBefore) {
        }
    }

    public StandIn() throws IOException {
        folder = Files.createTempDirectory("answers");
        server = new StandInServer(0, folder);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("http.nonProxyHosts", "collector.example");
    }

    /** Writes the ad server's answer for a unit id or mediation token. */
    public void answer(String name, String json) throws IOException {
        Files.writeString(folder.resolve(name + ".json"), json);
    }

    /** The received requests whose URI contains the text. */
    public List<String> received(String text) {
        List<String> found = new ArrayList<>();
        for (String uri : server.getReceived()) {
            if (uri.contains(text)) {
                found.add(uri);
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void close() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }
}
