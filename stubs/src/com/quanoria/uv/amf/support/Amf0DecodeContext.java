// Stand-in replacement of the quanoria streaming library: an AMF0 decode context (the table that references point into).
package com.quanoria.uv.amf.support;

import java.util.ArrayList;
import java.util.List;

public class Amf0DecodeContext {
    /** Objects, ECMA arrays and strict arrays in the order they were read. */
    public final List<Object> objects = new ArrayList<Object>();
}
