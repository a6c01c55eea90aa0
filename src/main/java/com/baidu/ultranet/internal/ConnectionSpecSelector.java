package com.baidu.ultranet.internal;

import okhttp3.ConnectionSpec;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

/**
 * Selects {@link ConnectionSpec} for a {@link SSLSocket}.
 */
public final class ConnectionSpecSelector {

    /**
     * Specs are tried in list order. nextIndex is the first spec not yet used, so each spec is
     * applied at most once per selector.
     */
    public final List<ConnectionSpec> connectionSpecs;
    public int nextIndex = 0;
    public boolean fallbackPossible;
    /**
     * fallback becomes true on the first failure and stays true. fallbackPossible records whether
     * an untried compatible spec remained after the last configure.
     */
    public boolean fallback;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    /**
     * Configures the supplied {@link SSLSocket} using an appropriate {@link ConnectionSpec}.
     * Returns the configuration that was used.
     */
    public ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws IOException {
        ConnectionSpec tlsConfiguration = null;
        for (int i = nextIndex, size = connectionSpecs.size(); i < size; i++) {
            ConnectionSpec connectionSpec = connectionSpecs.get(i);
            if (connectionSpec.isCompatible(sslSocket)) {
                tlsConfiguration = connectionSpec;
                // Moving past the chosen spec means a retry after failure starts with the
                // following one.
                nextIndex = i + 1;
                break;
            }
        }

        // Thrown when no remaining spec fits. The message lists every spec along with the socket's
        // enabled protocols.
        if (tlsConfiguration == null) {
            // None of the remaining specs is supported by the socket.
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + fallback
                            + ", modes=" + connectionSpecs
                            + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }

        // This runs after nextIndex has moved, so it asks whether a later spec is left to fall
        // back to, not the one just chosen.
        fallbackPossible = isCompatible(sslSocket);

        // The current fallback flag is passed along. It is false on the first attempt.
        Internal.instance.applyConnectionSpec(tlsConfiguration, sslSocket, fallback);

        return tlsConfiguration;
    }

    /**
     * Returns {@code true} if any {@link ConnectionSpec} not yet tried is compatible with {@code socket}.
     */
    public boolean isCompatible(SSLSocket socket) {
        // Starts at nextIndex, so specs already used are skipped.
        for (int i = nextIndex; i < connectionSpecs.size(); i++) {
            ConnectionSpec connectionSpec = connectionSpecs.get(i);
            if (connectionSpec.isCompatible(socket)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when retrying with the next spec may help. fallback is set first, so even
     * a false return marks later attempts as fallback.
     */
    public boolean connectionFailed(IOException e) {
        // Any future attempt to connect using this strategy will be a fallback attempt.
        fallback = true;

        // No compatible spec remains, so a retry cannot help.
        if (!fallbackPossible) {
            return false;
        }

        // If there was a protocol problem, don't recover.
        if (e instanceof ProtocolException) {
            return false;
        }

        // If there was an interruption or timeout (SocketTimeoutException), don't recover.
        if (e instanceof InterruptedIOException) {
            return false;
        }

        // Check if this is an SSL handshake error, and if so whether we should recover.
        if (e instanceof SSLHandshakeException) {
            // If the problem was a CertificateException, do not retry.
            if (e.getCause() instanceof CertificateException) {
                return false;
            }
        }
        // A failed peer verification is never retried.
        if (e instanceof SSLPeerUnverifiedException) {
            return false;
        }

        // Other SSL handshake and protocol failures may be retried with the next spec.
        return e instanceof SSLHandshakeException || e instanceof SSLProtocolException;
    }
}
