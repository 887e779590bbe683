// Stand-in for the AppBrain SDK's RPC channel: it sends each call through the transport that the
// caller hands in.
package cmn;

public class ac {
    /** The caller's transport to the server: sends the request of the named call, returns the reply. */
    public interface a {
        byte[] a(String name, byte[] request);
    }

    private final a transport;

    public ac(a transport) {
        this.transport = transport;
    }

    public byte[] a(String name, byte[] request) {
        return transport.a(name, request);
    }
}
