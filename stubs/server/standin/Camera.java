// Stand-in of a network camera for this project (runs on this machine only): plain HTTP on 127.0.0.1 serving
// the MJPEG stream of its kind (Axis: /axis-cgi/mjpg/video.cgi behind digest authentication; other kinds:
// /cgi-bin/faststream.jpg behind basic authentication), one JPEG frame drawn at each request.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class Camera {
    private static final String REALM = "camera";
    public final int port;
    /** Paths of the requests that passed authentication, in arrival order. */
    public final List<String> served = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer http;
    private final boolean axis;
    private final String user, password, nonce = new BigInteger(64, new SecureRandom()).toString(16);

    public Camera(String type, String user, String password) throws IOException {
        this.axis = type.equals("Axis");
        this.user = user;
        this.password = password;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext(axis ? "/axis-cgi/mjpg/video.cgi" : "/cgi-bin/faststream.jpg", this::stream);
        http.start();
        port = http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void stream(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !(axis ? digestOk(auth, ex.getRequestMethod()) : auth.equals("Basic "
                + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(UTF_8))))) {
            ex.getResponseHeaders().add("WWW-Authenticate", axis ? "Digest realm=\"" + REALM + "\", qop=\"auth\", nonce=\"" + nonce + "\""
                    : "Basic realm=\"" + REALM + "\"");
            ex.sendResponseHeaders(401, -1);
            ex.close();
            return;
        }
        served.add(ex.getRequestURI().toString());
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color((int) System.currentTimeMillis() & 0xffffff));
        g.fillRect(0, 0, 160, 120);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        ex.getResponseHeaders().add("Content-Type", "multipart/x-mixed-replace; boundary=frame");
        ex.sendResponseHeaders(200, 0);
        // Writes one frame and closes the multipart body, where a camera's MJPEG stream keeps
        // sending frames until the client disconnects.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(("--frame\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.size() + "\r\n\r\n").getBytes(ISO_8859_1));
            jpeg.writeTo(out);
            out.write("\r\n--frame--\r\n".getBytes(ISO_8859_1));
        }
    }

    // RFC 7616 with qop=auth and MD5
    private boolean digestOk(String auth, String method) {
        if (!auth.startsWith("Digest ")) return false;
        Map<String, String> p = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(auth.substring(7));
        while (m.find()) p.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        if (!user.equals(p.get("username")) || !REALM.equals(p.get("realm")) || !nonce.equals(p.get("nonce"))) return false;
        String ha1 = md5(user + ":" + REALM + ":" + password), ha2 = md5(method + ":" + p.get("uri"));
        return md5(ha1 + ":" + nonce + ":" + p.get("nc") + ":" + p.get("cnonce") + ":auth:" + ha2).equals(p.get("response"));
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
