package loader;

import com.tencent.mmkv.MMKV;

/**
 * MMKV library loader used when MMKV's own load fails: loads the named native library through the
 * system loader.
 */
public final class BufferFactory implements MMKV.LibLoader {
    @Override
    public void loadLibrary(String libName) {
        System.loadLibrary(libName);
    }
}
