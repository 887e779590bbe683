// Stand-in for the AppBrain SDK's immutable byte string.
package com.appbrain.b;

import java.util.Arrays;

public final class c {
    private final byte[] bytes;

    private c(byte[] bytes) {
        this.bytes = bytes;
    }

    public static c a(byte[] bytes) {
        return new c(Arrays.copyOf(bytes, bytes.length));
    }

    public byte[] c() {
        return Arrays.copyOf(bytes, bytes.length);
    }
}
