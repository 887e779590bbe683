// Stand-in for the AppBrain SDK's RPC codec: builds the request message and takes the reply.
package com.appbrain.f;

import com.appbrain.g.a.a_2;

public class d {
    public d(b helper) {
    }

    public a_2 a(a_2.a_3 request) {
        return request.d();
    }

    /** Takes the reply; nothing here keeps anything of it. */
    public void a(a_2 response) {
    }
}
