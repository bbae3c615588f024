/*
 * Creates frame decoding threads and names each one "Serial Frames Decode" so they can be told
 * apart in thread listings.
 */
package frame;

import java.util.concurrent.ThreadFactory;

public final class DecodeThreadFactory implements ThreadFactory {

    public static final DecodeThreadFactory INSTANCE = new DecodeThreadFactory();

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("Serial Frames Decode");
        return t;
    }
}
