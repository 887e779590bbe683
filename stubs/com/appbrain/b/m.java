// Stand-in for the AppBrain SDK's message type, which an extension's payload implements.
package com.appbrain.b;

public interface m {
    /** The message, serialized. */
    c a();
}
