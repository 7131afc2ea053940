/*
 * Runs one NanoHTTPD server inside the app so other components can read U-disk files over plain
 * HTTP. serve looks up the requested path through UtilTool and opens an SDFileInputStream on it.
 * It answers with the whole file or, when a Range header is present, just the requested bytes.
 * startService and stopService guard the single static instance under the class lock.
 */
package com.ellevex.idiskkplayer.http;

import android.util.Log;

import com.ellevex.idiskkplayer.fatscsi.FileStat;
import com.ellevex.idiskkplayer.fatscsi.UtilTool;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Local service on 127.0.0.1:8899 that streams U-disk files to the players and image loaders:
 * GET /ellevex?sdpath=<url-encoded 0:/path>, with byte ranges for seeking.
 */
public class HttpService extends NanoHTTPD {
    private static final String TAG = "HttpService";
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8899;

    private static HttpService service;

    public HttpService() {
        super(HOST, PORT);
    }

    public static synchronized void startService() {
        if (service != null && service.isAlive()) return;
        try {
            service = new HttpService();
            // The true flag makes the server threads daemon threads. A failure to bind is only
            // logged, which leaves service set but not alive, so a later call tries again.
            service.start(SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            Log.e(TAG, "cannot start service", e);
        }
    }

    public static synchronized void stopService() {
        if (service != null) service.stop();
        service = null;
    }

    @Override
    public Response serve(IHTTPSession session) {
        List<String> paths = session.getParameters().get("sdpath");
        // Any other path, or a request without sdpath, gets 404.
        if (!"/ellevex".equals(session.getUri()) || paths == null || paths.isEmpty()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        String sdPath = paths.get(0);
        FileStat stat = new FileStat();
        SDFileInputStream in;
        try {
            // A missing SDK or a non-zero result from getAttr is turned into an exception, so it
            // shares the 404 path with a failing stream open.
            if (UtilTool.getInstance().getSdk() == null || UtilTool.getInstance().getAttr(stat, sdPath) != 0) throw new UnsupportedOperationException(sdPath);
            in = new SDFileInputStream(sdPath);
        } catch (RuntimeException e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        long size = stat.size;
        String mime = getMimeTypeForFile(sdPath);
        Map<String, String> headers = session.getHeaders();
        String range = headers.get("range");
        Response response;
        long start = 0, end = size - 1;
        if (range != null && range.startsWith("bytes=")) {
            // The -1 limit keeps an empty trailing part, so bytes=500- gives [500, ""] and end
            // stays at size - 1. With size 1000, bytes=100-199 serves 100 bytes with Content-Range
            // bytes 100-199/1000.
            String[] bounds = range.substring("bytes=".length()).split("-", -1);
            try {
                if (!bounds[0].isEmpty()) start = Long.parseLong(bounds[0]);
                else start = size - Long.parseLong(bounds[1]);
                if (!bounds[0].isEmpty() && bounds.length > 1 && !bounds[1].isEmpty()) end = Math.min(end, Long.parseLong(bounds[1]));
            } catch (NumberFormatException e) {
                start = -1;
            }
            // Unparsable numbers, a negative start, or a start past the end give 416 with the
            // total size, after the opened stream is closed.
            if (start < 0 || start > end) {
                closeQuietly(in);
                response = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                response.addHeader("Content-Range", "bytes */" + size);
                return response;
            }
            try {
                in.skip(start);
            } catch (IOException e) {
                closeQuietly(in);
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
            }
            response = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, in, end - start + 1);
            response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + size);
        } else {
            response = newFixedLengthResponse(Response.Status.OK, mime, in, size);
        }
        // Sent on both full and partial answers, so clients learn they may seek with ranges.
        response.addHeader("Accept-Ranges", "bytes");
        return response;
    }

    private static void closeQuietly(InputStream in) {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
