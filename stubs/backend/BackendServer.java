// Stand-in for the app's REST backend (https://[qaN-]frontdesk.backend.example/api/v1), which can't be had.
package backend;

import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.Security;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the app's REST backend, reached through JVM settings only: an HTTP proxy on
 * 127.0.0.1 answers CONNECT, ends TLS with a keytool-made certificate for *.backend.example and
 * passes plain HTTP/1.1 to an in-process HttpServer running {@link BackendApi}.
 */
public final class BackendServer implements Closeable {
    static final String STOREPASS = "backend";
    public final BackendApi api;
    public final Path keyStore, trustStore;
    private final HttpServer http;
    private final ServerSocket proxy;
    private SSLContext ssl;
    private String sslProvider;

    /** Starts the stand-in: seed from -Dbackend.seed (default stubs/backend/seed.json), certificates in -Dbackend.dir. */
    public static BackendServer start() throws Exception {
        Path seed = Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        return new BackendServer(Paths.get(System.getProperty("backend.dir", "target/backend")), new BackendApi(seed));
    }

    BackendServer(Path dir, BackendApi api) throws Exception {
        this.api = api;
        keyStore = dir.resolve("backend-key.p12");
        trustStore = dir.resolve("backend-trust.p12");
        makeCertificate(keyStore, trustStore);
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
        http.createContext("/", api);
        http.setExecutor(Executors.newCachedThreadPool(daemon("backend-http")));
        http.start();
        proxy = new ServerSocket(0, 50, lo);
        daemon("backend-proxy").newThread(this::acceptLoop).start();
    }

    public int proxyPort() { return proxy.getLocalPort(); }

    /** Points the JVM's http(s) traffic at the proxy and trusts its certificate; no host name of the app changes. */
    public BackendServer applySystemProperties() {
        for (String p : new String[] {"https", "http"}) {
            System.setProperty(p + ".proxyHost", "127.0.0.1");
            System.setProperty(p + ".proxyPort", String.valueOf(proxyPort()));
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", STOREPASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return this;
    }

    /**
     * TLS of the provider that is first when the first tunnel opens: under Robolectric that is
     * Conscrypt, inserted after the test class starts, and SunJSSE can't start once Conscrypt is first.
     */
    private synchronized SSLContext ssl() throws Exception {
        String first = Security.getProviders()[0].getName();
        if (ssl == null || !first.equals(sslProvider)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyStore)) { ks.load(in, STOREPASS.toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STOREPASS.toCharArray());
            ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            sslProvider = first;
        }
        return ssl;
    }

    /** keytool of this JDK makes a self-signed EC certificate once; later starts reuse it. */
    private static synchronized void makeCertificate(Path key, Path trust) throws Exception {
        Path dir = trust.getParent(), cer = dir.resolve("backend.cer");
        Files.createDirectories(dir);
        if (Files.exists(trust)) return;
        String kt = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Files.deleteIfExists(key);
        run(kt, "-genkeypair", "-alias", "backend", "-keyalg", "EC", "-groupname", "secp256r1",
                "-dname", "CN=frontdesk.backend.example", "-ext",
                "SAN=dns:frontdesk.backend.example,dns:*.backend.example,dns:localhost,ip:127.0.0.1",
                "-validity", "3650", "-storetype", "PKCS12", "-keystore", key.toString(), "-storepass", STOREPASS);
        run(kt, "-exportcert", "-alias", "backend", "-keystore", key.toString(), "-storepass", STOREPASS, "-file", cer.toString());
        Path tmp = dir.resolve("backend-trust.p12.tmp");
        Files.deleteIfExists(tmp);
        run(kt, "-importcert", "-noprompt", "-alias", "backend", "-file", cer.toString(), "-storetype", "PKCS12",
                "-keystore", tmp.toString(), "-storepass", STOREPASS);
        Files.move(tmp, trust, StandardCopyOption.ATOMIC_MOVE);
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException(String.join(" ", cmd) + " failed: " + out);
    }

    private void acceptLoop() {
        while (!proxy.isClosed()) {
            try {
                Socket c = proxy.accept();
                daemon("backend-tunnel").newThread(() -> serve(c)).start();
            } catch (IOException e) { /* closed */ }
        }
    }

    /** CONNECT -> 200, TLS ended here (ALPN http/1.1 only, so no h2), bytes piped to the HttpServer; a plain proxied request goes as is. */
    private void serve(Socket c) {
        try (Socket raw = c) {
            InputStream in = raw.getInputStream(); // unbuffered: TLS starts right after the head
            String head = readHead(in);
            Socket client = raw;
            if (head.startsWith("CONNECT ")) {
                raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                raw.getOutputStream().flush();
                SSLSocket tls = (SSLSocket) ssl().getSocketFactory().createSocket(raw, "localhost", raw.getPort(), true);
                tls.setUseClientMode(false);
                SSLParameters p = tls.getSSLParameters();
                p.setApplicationProtocols(new String[] {"http/1.1"});
                tls.setSSLParameters(p);
                tls.startHandshake();
                client = tls;
                in = tls.getInputStream();
                head = "";
            }
            try (Socket up = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
                OutputStream upOut = up.getOutputStream();
                upOut.write(head.getBytes(StandardCharsets.ISO_8859_1));
                InputStream from = in;
                Thread t = daemon("backend-pipe").newThread(() -> pipe(from, upOut, up));
                t.start();
                pipe(up.getInputStream(), client.getOutputStream(), client);
                t.join();
            }
        } catch (Exception e) { /* the client went away */ }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int b; (b = in.read()) != -1; ) {
            sb.append((char) b);
            if (sb.length() >= 4 && sb.lastIndexOf("\r\n\r\n") == sb.length() - 4) break;
        }
        return sb.toString();
    }

    private static void pipe(InputStream from, OutputStream to, Socket toSocket) {
        byte[] buf = new byte[16384];
        try {
            for (int n; (n = from.read(buf)) != -1; ) { to.write(buf, 0, n); to.flush(); }
        } catch (IOException ignored) {
        } finally {
            try {
                if (toSocket instanceof SSLSocket) toSocket.close(); else toSocket.shutdownOutput(); // SSLSocket: no half-close
            } catch (IOException | UnsupportedOperationException ignored) { }
        }
    }

    private static ThreadFactory daemon(String name) {
        return r -> { Thread t = new Thread(r, name); t.setDaemon(true); return t; };
    }

    @Override public void close() throws IOException {
        proxy.close();
        http.stop(0);
    }
}
