// Small replacement of ksoap2 for this project: posts a SOAP 1.2 envelope over HTTP(S) and reads the answer.
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Always sends the SOAP 1.2 content type, whatever the envelope's version, and returns
     * nothing; ksoap2 uses text/xml and a SOAPAction header for SOAP 1.1 and returns the response
     * headers.
     */
    public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers) throws IOException, XmlPullParserException {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
            if (headers != null) {
                for (HeaderProperty h : headers) {
                    if (h.value != null) c.setRequestProperty(h.key, h.value);
                }
            }
            try (OutputStream out = c.getOutputStream()) {
                envelope.write(out);
            }
            int code = c.getResponseCode();
            if (code / 100 != 2) {
                try (InputStream err = c.getErrorStream()) {
                    if (err != null) envelope.parse(err);
                } catch (XmlPullParserException notSoap) {
                    // not a SOAP Fault: report the HTTP status below
                }
                throw new IOException("HTTP " + code + " " + c.getResponseMessage());
            }
            try (InputStream in = c.getInputStream()) {
                envelope.parse(in);
            }
        } catch (IOException e) {
            if (e.getMessage() == null) throw new IOException(e.toString(), e);
            throw e;
        }
    }
}
