package transport;

/** One stored transfer: its backend name and payload. */
public class Transfer {
    public String backendName;
    public byte[] extras;
}
