// Stand-in for a helper of the AppBrain SDK's RPC codec (d); nothing here needs its work.
package com.appbrain.f;

public class b {
}
