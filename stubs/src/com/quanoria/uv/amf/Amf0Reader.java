// Stand-in replacement of the quanoria streaming library: the AMF0 reader.
package com.quanoria.uv.amf;

import com.quanoria.io.BoundedInputStream;
import com.quanoria.uv.amf.support.Amf0DecodeContext;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Amf0Reader {
    private Amf0Reader() {
    }

    /** Reads every AMF0 value left in the stream into the list (a new one when null), e.g. ["onMetaData", {duration=2.0}]. */
    public static List<Object> readAll(BoundedInputStream in, Amf0DecodeContext ctx, List<Object> into) throws IOException {
        List<Object> out = into != null ? into : new ArrayList<Object>();
        DataInputStream d = new DataInputStream(in);
        while (in.available() > 0) {
            out.add(value(d, d.readUnsignedByte(), ctx));
        }
        return out;
    }

    private static Object value(DataInputStream d, int type, Amf0DecodeContext ctx) throws IOException {
        switch (type) {
            case 0: return d.readDouble();
            case 1: return d.readUnsignedByte() != 0;
            case 2: return string(d, d.readUnsignedShort());
            case 3: return properties(d, ctx);
            case 5: case 6: return null;
            case 7: return ctx.objects.get(d.readUnsignedShort());
            case 8: d.readInt(); return properties(d, ctx); // the count is a hint: the end marker ends it
            case 10:
                List<Object> list = new ArrayList<Object>();
                ctx.objects.add(list);
                for (long n = d.readInt() & 0xffffffffL; n > 0; n--) {
                    list.add(value(d, d.readUnsignedByte(), ctx));
                }
                return list;
            case 11:
                Date date = new Date((long) d.readDouble());
                d.readShort(); // time zone, unused
                return date;
            case 12: return string(d, d.readInt());
            default: throw new IOException("unsupported AMF0 type " + type);
        }
    }

    private static Map<String, Object> properties(DataInputStream d, Amf0DecodeContext ctx) throws IOException {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        ctx.objects.add(map);
        while (true) {
            String key = string(d, d.readUnsignedShort());
            int type = d.readUnsignedByte();
            if (type == 9) return map;
            map.put(key, value(d, type, ctx));
        }
    }

    private static String string(DataInputStream d, int length) throws IOException {
        byte[] b = new byte[length];
        d.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
