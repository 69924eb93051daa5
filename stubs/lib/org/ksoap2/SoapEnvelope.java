// Small replacement of ksoap2 for this project: a SOAP 1.2 envelope, written to and read from a stream.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class SoapEnvelope {
    public static final int VER12 = 120;
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

    protected SoapEnvelope(int version) {
        // ksoap2 also accepts SOAP 1.0 and 1.1; this stub throws.
        if (version != VER12) throw new IllegalArgumentException("only SOAP 1.2 is supported");
    }

    public abstract void write(OutputStream out) throws IOException, XmlPullParserException;

    /** Reads the answer; a SOAP Fault throws an IOException carrying its reason. */
    public abstract void parse(InputStream in) throws IOException, XmlPullParserException;
}
