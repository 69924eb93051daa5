// Small replacement of ksoap2 for this project: stands for a missing property (deliberately not a SoapObject).
package org.ksoap2.serialization;

public class NullSoapObject {
}
