// Stand-in for the AppBrain SDK's RPC message, of both request and reply, in a plain encoding of
// its own (DataOutputStream: each byte string as its length, -1 for none, then its bytes).
package com.appbrain.g.a;

import com.appbrain.b.c;
import com.appbrain.b.i;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private final a_3 fields;

    private a_2(a_3 fields) {
        this.fields = fields;
    }

    public static a_3 H() {
        return new a_3();
    }

    public static a_2 a(byte[] bytes) throws i {
        a_3 message = H();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            message.actionContext = read(in);
            message.name = in.readBoolean() ? in.readUTF() : null;
            message.version = in.readInt();
            for (int n = in.readInt(); n > 0; n--) {
                message.payloads.add(read(in));
            }
            for (int n = in.readInt(); n > 0; n--) {
                message.ids.add(in.readInt());
            }
            message.data = read(in);
            message.error = in.readBoolean() ? in.readUTF() : null;
        } catch (IOException | RuntimeException e) {
            throw new i(e);
        }
        return message.d();
    }

    private static c read(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return c.a(bytes);
    }

    private static void write(DataOutputStream out, c value) throws IOException {
        if (value == null) {
            out.writeInt(-1);
        } else {
            byte[] bytes = value.c();
            out.writeInt(bytes.length);
            out.write(bytes);
        }
    }

    public byte[] b() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            write(out, fields.actionContext);
            out.writeBoolean(fields.name != null);
            if (fields.name != null) {
                out.writeUTF(fields.name);
            }
            out.writeInt(fields.version);
            out.writeInt(fields.payloads.size());
            for (c payload : fields.payloads) {
                write(out, payload);
            }
            out.writeInt(fields.ids.size());
            for (int id : fields.ids) {
                out.writeInt(id);
            }
            write(out, fields.data);
            out.writeBoolean(fields.error != null);
            if (fields.error != null) {
                out.writeUTF(fields.error);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The action context. */
    public c g() {
        return fields.actionContext;
    }

    /** The call's name. */
    public String h() {
        return fields.name;
    }

    /** The app's version. */
    public int j() {
        return fields.version;
    }

    /** How many extension ids. */
    public int G() {
        return fields.ids.size();
    }

    /** How many extension payloads. */
    public int F() {
        return fields.payloads.size();
    }

    public int a(int index) {
        return fields.ids.get(index);
    }

    public c b(int index) {
        return fields.payloads.get(index);
    }

    /** True when the message carries no data. */
    public boolean u() {
        return fields.data == null;
    }

    public c i() {
        return fields.data;
    }

    /** True when the message carries an error. */
    public boolean q() {
        return fields.error != null;
    }

    public String s() {
        return fields.error;
    }

    public static final class a_3 {
        private c actionContext;
        private String name;
        private int version;
        private final List<c> payloads = new ArrayList<>();
        private final List<Integer> ids = new ArrayList<>();
        private c data;
        private String error;

        /** Sets the action context. */
        public a_3 a(c actionContext) {
            this.actionContext = actionContext;
            return this;
        }

        /** Sets the call's name. */
        public a_3 a(String name) {
            this.name = name;
            return this;
        }

        /** Sets the app's version. */
        public a_3 a(int version) {
            this.version = version;
            return this;
        }

        /** Adds an extension payload. */
        public a_3 b(c payload) {
            payloads.add(payload);
            return this;
        }

        /** Adds an extension id. */
        public a_3 b(int id) {
            ids.add(id);
            return this;
        }

        /** Sets the data. */
        public a_3 c(c data) {
            this.data = data;
            return this;
        }

        /** Sets the error. */
        public a_3 b(String error) {
            this.error = error;
            return this;
        }

        /** Builds the message. */
        public a_2 d() {
            a_3 copy = new a_3();
            copy.actionContext = actionContext;
            copy.name = name;
            copy.version = version;
            copy.payloads.addAll(payloads);
            copy.ids.addAll(ids);
            copy.data = data;
            copy.error = error;
            return new a_2(copy);
        }
    }
}
