/*
 * Moves body bytes over a RemoteSource one call at a time, and each call's outcome comes back in a
 * bundle built with BundleConverter's success and failure helpers. RemoteSourceStub serves reads
 * from a local BufferedSource and reports errors as bundles instead of throwing. On the calling
 * side, readRemote turns a failure bundle back into a typed IOException and reports each read to
 * an optional callback.
 */
package com.baidu.ultranet.engine.cronet.bundle;

import android.os.Bundle;
import android.os.RemoteException;

import com.baidu.ultranet.b.RemoteSource;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSource;

/**
 * Extends BundleConverter so its static helpers can be called without qualification.
 */
public final class RemoteSourceReader extends BundleConverter {

    public static int getReadLen(Bundle bundle) {
        // Returns -1 when the key is missing, the same value a read returns at end of stream.
        return bundle.getInt("read_len", -1);
    }

    public static Bundle successBundle(int read) {
        Bundle bundle = new Bundle();
        bundle.putInt("result", 0);
        bundle.putInt("read_len", read);
        return bundle;
    }

    public static Bundle errorBundle(IOException e) {
        return exceptionToBundle(e);
    }

    public static int readRemote(RemoteSource source, byte[] sink, int offset,
                                 int byteCount, ReadCallback callback) throws IOException {
        // The bundle reports the byte count, or a failure that is rethrown as the IOException
        // rebuilt by bundleToException.
        try {
            Bundle bundle = source.read(sink, offset, byteCount);
            if (!isSuccess(bundle)) {
                throw bundleToException(bundle);
            }

            int read = getReadLen(bundle);
            if (callback != null) {
                callback.onRead(bundle, byteCount, read);
            }
            return read;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new IOException("failed to read remote data! " + e.getMessage());
        }
    }

    /**
     * The interface is used for notifying timeline.
     */
    public interface ReadCallback {
        /**
         * Notice when a local stream reading from back-source is invoked.
         *
         * @param result result Bundle provided by peer.
         * @param request the requested byte count.
         * @param read number of bytes which was read.
         */
        void onRead(Bundle result, int request, int read);
    }

    public static class RemoteSourceStub extends RemoteSource.Stub implements Closeable {
        public BufferedSource source;

        public RemoteSourceStub(BufferedSource source) {
            this.source = source;
        }

        @Override
        public Bundle read(byte[] sink, int offset, int byteCount) throws RemoteException {
            // Read errors and a closed stub are reported in the error bundle rather than thrown,
            // so the caller detects them through isSuccess; an end-of-stream -1 still counts as
            // success.
            if (source != null) {
                try {
                    int read = source.read(sink, offset, byteCount);
                    return successBundle(read);
                } catch (IOException e) {
                    e.printStackTrace();
                    return errorBundle(e);
                }
            } else {
                return errorBundle(new IOException("back source is null"));
            }
        }

        @Override
        public void close() throws IOException {
            // Closing nulls the source, so later reads return an error bundle.
            if (source != null) source.close();
            source = null;
        }
    }
}
