/*
 * Builds an anonymous subclass of c with two extensions and a fake server lambda, then calls its b
 * method with ACTION and a call name. One test has the server decode the request and echo its
 * fields back, which checks what went into the request. The other feeds fixed replies and checks
 * the exception and message expected for an error text, an empty error, no reply at all and a
 * reply whose parts don't pair up.
 */
package com.appbrain.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.appbrain.b.m;
import com.appbrain.g.a.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import cmn.ac;

@RunWith(RobolectricTestRunner.class)
public class RpcTest {
    /**
     * Supplies the bytes of "ctx", which the echo test expects to find in the decoded request.
     */
    private static final com.appbrain.b.g ACTION = () -> bytes("ctx");

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static String text(com.appbrain.b.c value) {
        return new String(value.c(), StandardCharsets.UTF_8);
    }

    private static c.a extension(int id, String payload) {
        return new c.a() {
            @Override
            public int b() {
                return id;
            }

            @Override
            public m a() {
                // A null payload makes this return null, and the echo test expects only the
                // extension with id 7 to show, at index 0, as "7=seven".
                return payload == null ? null : () -> com.appbrain.b.c.a(bytes(payload));
            }
        };
    }

    /** A caller of the RPC class, as the SDK's are: its subclasses. */
    private static c client(ac.a server) {
        c client = new c(RuntimeEnvironment.getApplication()) {
        };
        client.a(extension(7, "seven"));
        client.a(extension(9, null));
        client.a(server);
        return client;
    }

    /** A server that always sends the given reply. */
    private static c client(a_2.a_3 reply) {
        // The server lambda ignores the call name and the request and always answers with the
        // reply that was given.
        return client((name, request) -> reply.d().b());
    }

    @Test
    public void sendsTheNamedCallWithContextVersionAndExtensions() throws Exception {
        c client = client((name, request) -> {
            try {
                a_2 call = a_2.a(request);
                String echo = name + "|" + call.h() + "|" + text(call.g()) + "|" + call.j() + "|" + call.G()
                        + "|" + call.a(0) + "=" + text(call.b(0));
                return a_2.H().c(com.appbrain.b.c.a(bytes(echo))).b(7).b(com.appbrain.b.c.a(bytes("ok"))).d().b();
            } catch (com.appbrain.b.i e) {
                throw new AssertionError(e);
            }
        });

        // The full class path is passed in, and the expected echo starts with "fetch" twice, so
        // both the name given to the server and the name inside the request are the part after the
        // last $.
        byte[] data = client.b(ACTION, "com.appbrain.Outer$Inner$fetch");

        // The echo reads the server's name, then h, the context text, j, G and the first extension
        // as id=payload.
        assertEquals("fetch|fetch|ctx|1|1|7=seven", new String(data, StandardCharsets.UTF_8));
    }

    @Test
    public void errorsOfTheReply() {
        com.appbrain.c.a error = assertThrows(com.appbrain.c.a.class,
                () -> client(a_2.H().b("quota exceeded")).b(ACTION, "fetch"));
        assertEquals("quota exceeded", error.getMessage());

        // An empty error text, like the null reply below, is expected to become the generic
        // network-error message instead of an empty one.
        error = assertThrows(com.appbrain.c.a.class, () -> client(a_2.H().b("")).b(ACTION, "fetch"));
        assertEquals("There was a network error, please try again.", error.getMessage());

        error = assertThrows(com.appbrain.c.a.class, () -> client((name, request) -> null).b(ACTION, "fetch"));
        assertEquals("There was a network error, please try again.", error.getMessage());

        // The reply gets two ints but only one byte string, and the test expects
        // IllegalStateException instead of the client's own exception type.
        a_2.a_3 mismatched = a_2.H().b(1).b(2).b(com.appbrain.b.c.a(bytes("one")));
        assertThrows(IllegalStateException.class, () -> client(mismatched).b(ACTION, "fetch"));
    }
}
