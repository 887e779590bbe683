// Stand-in for the AppBrain SDK's exception for a malformed message.
package com.appbrain.b;

import java.io.IOException;

public class i extends IOException {
    public i(Throwable cause) {
        super(cause);
    }
}
