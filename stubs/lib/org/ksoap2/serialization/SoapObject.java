// Small replacement of ksoap2 for this project: an element with ordered, named properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addProperty(PropertyInfo property) {
        properties.add(property);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    public Object getPropertySafely(String name) {
        for (PropertyInfo p : properties) {
            if (p.name.equals(name)) return p.value;
        }
        return new NullSoapObject();
    }

    public String getPrimitivePropertySafelyAsString(String name) {
        Object value = getPropertySafely(name);
        // Text answers are read here as plain Strings, where ksoap2 gives SoapPrimitive values, so
        // a String is the one case that yields text.
        return value instanceof String ? (String) value : "";
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("anyType{");
        for (PropertyInfo p : properties) sb.append(p.name).append('=').append(p.value).append("; ");
        return sb.append('}').toString();
    }
}
