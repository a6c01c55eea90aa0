/*
 * Apache HttpClient layered socket factory that makes TLS sockets from an SSLContext built lazily
 * with EasyX509TrustManager over the default key store (null KeyStore). connectSocket creates or
 * reuses a socket, binds it locally when asked, connects with the connection timeout from
 * HttpParams and then applies the read timeout. The four-argument createSocket layers TLS over an
 * already open plain socket.
 */
package com.baidu.commonkit.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * This socket factory will create ssl socket that accepts self signed certificate
 */
public class EasySSLSocketFactory implements LayeredSocketFactory {

    /**
     * Built on first socket request by getSslContext, then reused for the life of this factory.
     */
    private SSLContext sslContext = null;

    private static SSLContext createSslContext() throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered; a null SecureRandom lets
            // the provider choose its default.
            context.init(null, new TrustManager[] { new EasyX509TrustManager(null) }, null);
            return context;
        } catch (Exception e) {
            // Any failure, including NoSuchAlgorithmException from the trust manager, reaches
            // callers as an IOException carrying only the message.
            throw new IOException(e.getMessage());
        }
    }

    private SSLContext getSslContext() throws IOException {
        if (sslContext == null) {
            sslContext = createSslContext();
        }
        return sslContext;
    }

    @Override
    public Socket connectSocket(Socket socket, String host, int port,
                                InetAddress localAddress, int localPort, HttpParams params) throws IOException, UnknownHostException, ConnectTimeoutException {
        // Both values are milliseconds; 0 means no limit for connect and for reads.
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A socket passed in is cast to SSLSocket, so any other socket type fails here with
        // ClassCastException.
        SSLSocket sock = (SSLSocket) ((socket != null) ? socket : createSocket());

        // Binding happens only when a local address or a positive port is given; a null address
        // with port -1 leaves the choice to the system.
        if ((localAddress != null) || (localPort > 0)) {
            // we need to bind explicitly
            if (localPort < 0) {
                // A negative port with a given address becomes 0, which lets the system pick any
                // free port.
                localPort = 0;
            }
            InetSocketAddress localAddr = new InetSocketAddress(localAddress, localPort);
            sock.bind(localAddr);
        }

        // The TLS handshake does not start here; it begins on first read or write, bounded by the
        // read timeout set next.
        sock.connect(remoteAddress, connTimeout);
        sock.setSoTimeout(soTimeout);
        return sock;
    }

    @Override
    public Socket createSocket() throws IOException {
        return getSslContext().getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException, UnknownHostException {
        return getSslContext().getSocketFactory().createSocket(
                socket, host, port, autoClose);
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances compare equal, consistent with hashCode below, so one instance can
        // stand in for another as a map key.
        return ((obj != null) && obj.getClass().equals(EasySSLSocketFactory.class));
    }

    @Override
    public int hashCode() {
        return EasySSLSocketFactory.class.hashCode();
    }

    @Override
    public boolean isSecure(Socket socket) throws IllegalArgumentException {
        // Reports every socket as secure regardless of the argument.
        return true;
    }
}
