// Small replacement of ksoap2 for this project: writes the request SoapObject and reads the answer into SoapObjects and Strings.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public boolean dotNet;
    private SoapObject request;
    private Object response;

    /**
     * The base constructor accepts only SOAP 1.2 here, unlike ksoap2, which also takes VER10 and
     * VER11.
     */
    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject request) {
        this.request = request;
    }

    public Object getResponse() {
        return response;
    }

    @Override
    public void write(OutputStream out) throws IOException, XmlPullParserException {
        XmlSerializer s = XmlPullParserFactory.newInstance().newSerializer();
        s.setOutput(out, "UTF-8");
        s.startDocument("UTF-8", null);
        s.setPrefix("i", XSI);
        s.setPrefix("v", ENV12);
        s.startTag(ENV12, "Envelope").startTag(ENV12, "Header").endTag(ENV12, "Header").startTag(ENV12, "Body");
        if (dotNet) s.setPrefix("", request.namespace);
        s.startTag(request.namespace, request.name);
        String ns = dotNet ? request.namespace : "";
        for (PropertyInfo p : request.properties) {
            s.startTag(ns, p.name);
            if (p.value == null) s.attribute(XSI, "nil", "true");
            else s.text(p.value.toString());
            s.endTag(ns, p.name);
        }
        s.endTag(request.namespace, request.name).endTag(ENV12, "Body").endTag(ENV12, "Envelope");
        s.endDocument();
    }

    @Override
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(in, null);
        p.nextTag();
        p.require(XmlPullParser.START_TAG, ENV12, "Envelope");
        while (p.nextTag() == XmlPullParser.START_TAG && !"Body".equals(p.getName())) read(p);
        p.require(XmlPullParser.START_TAG, ENV12, "Body");
        if (p.nextTag() != XmlPullParser.START_TAG) throw new IOException("SOAP answer has an empty Body");
        boolean fault = "Fault".equals(p.getName());
        Object body = read(p);
        // A Fault throws during parse here; ksoap2 instead keeps the parsed SoapFault, an
        // IOException subclass, as the body and throws it from getResponse.
        if (fault) {
            Object reason = body instanceof SoapObject ? ((SoapObject) body).getPropertySafely("Reason") : body;
            Object text = reason instanceof SoapObject ? ((SoapObject) reason).getPropertySafely("Text") : reason;
            throw new IOException("SOAP Fault: " + (text instanceof String ? text : body));
        }
        SoapObject op = body instanceof SoapObject ? (SoapObject) body : null;
        response = op != null && op.getPropertyCount() > 0 ? op.getProperty(0) : null;
    }

    /** Reads the element at the parser's START_TAG: children give a SoapObject, text a String, nothing an empty SoapObject. */
    private static Object read(XmlPullParser p) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(p.getNamespace(), p.getName());
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = p.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                PropertyInfo child = new PropertyInfo();
                child.name = p.getName();
                child.value = read(p);
                object.addProperty(child);
            } else if (event == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
        return object.getPropertyCount() == 0 && text.length() > 0 ? text.toString() : object;
    }
}
