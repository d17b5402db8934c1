// Stand-in for the app's media server: the image, audio and download files the catalog points at,
// generated in code and served with HTTP Range support. For tests and the start command.
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class StubFiles {
    private StubFiles() {
    }

    static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".wav")) return "audio/wav";
        if (path.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** Content for a catalog path; seconds is the audio length (from the media's duration). */
    static byte[] make(String path, int seconds) {
        int hash = path.hashCode() & 0x7fffffff;
        if (path.endsWith(".png")) return png(Color.HSBtoRGB((hash % 360) / 360f, 0.55f, 0.85f));
        if (path.endsWith(".wav")) return wav(Math.max(1, seconds), 220 + hash % 440);
        return mp4(64 * 1024, hash);
    }

    /** A 64x64 PNG of one colour. */
    static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** 8 kHz, 8-bit mono PCM WAV of a sine tone. */
    static byte[] wav(int seconds, int freq) {
        int rate = 8000, n = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put(ascii("RIFF")).putInt(36 + n).put(ascii("WAVEfmt ")).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8).put(ascii("data")).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * freq * i / rate)));
        return b.array();
    }

    /** An ftyp box followed by a free box of filler bytes: MP4-shaped, not playable. */
    static byte[] mp4(int size, int seed) {
        ByteBuffer b = ByteBuffer.allocate(size);
        b.putInt(24).put(ascii("ftypisom")).putInt(0x200).put(ascii("isommp41"));
        b.putInt(size - 24).put(ascii("free"));
        while (b.hasRemaining()) b.put((byte) (seed = seed * 1103515245 + 12345));
        return b.array();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    /** Sends body whole (200) or the range asked in "Range" or "HTTP_RANGE" (206, or 416). */
    static void send(HttpExchange ex, byte[] body, String type) throws IOException {
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", type);
        h.set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null) range = ex.getRequestHeaders().getFirst("HTTP_RANGE");
        int len = body.length, from = 0, to = len - 1, code = 200;
        if (range != null && range.trim().startsWith("bytes=")) {
            String spec = range.trim().substring(6).split(",")[0].trim();
            int dash = spec.indexOf('-');
            try {
                String a = spec.substring(0, dash).trim(), z = spec.substring(dash + 1).trim();
                if (a.isEmpty()) {
                    int n = Integer.parseInt(z);
                    from = n == 0 ? len : Math.max(0, len - n);
                } else {
                    from = Integer.parseInt(a);
                    if (!z.isEmpty()) to = Math.min(to, Integer.parseInt(z));
                }
                code = 206;
            } catch (RuntimeException malformed) {
                from = 0; // a malformed range is ignored: the whole file is sent
            }
            if (code == 206 && (from >= len || from > to)) {
                h.set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            if (code == 206) h.set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        if (head) h.set("Content-Length", String.valueOf(to - from + 1));
        ex.sendResponseHeaders(code, head ? -1 : to - from + 1);
        if (!head) ex.getResponseBody().write(body, from, to - from + 1);
    }
}
