// Stand-in for the AppBrain SDK's action context, which the caller implements.
package com.appbrain.b;

public interface g {
    /** The context, serialized. */
    byte[] b();
}
