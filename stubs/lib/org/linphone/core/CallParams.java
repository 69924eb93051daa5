// Plain stand-in of the linphone SDK for this project: parameters of an outgoing call.
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

public class CallParams {
    final Map<String, String> headers = new HashMap<>();

    public void addCustomHeader(String name, String value) { headers.put(name, value); }
}
