/*
 * Loads raw bytes, bitmaps and UTF-8 strings from app assets, raw resources or absolute file
 * paths, and can pass the bytes through a native decryption routine first. A single eager instance
 * loads the native library in its constructor and sets a failure flag instead of throwing. init
 * must be called with a Context before any asset or raw-resource read, because those readers use
 * the stored context. init also turns decryption on, so before it the getters that follow
 * isEncrypt return the bytes exactly as read. Each getter hands off to a private reader that
 * copies the whole stream into memory through a 1000-byte buffer.
 */
package com.prilaren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class EncryptShaderUtil {
    /**
     * The constructor is private, so this is the only instance, and context and isEncrypt are
     * shared by every caller in the process.
     */
    public static EncryptShaderUtil instance = new EncryptShaderUtil();
    private Context context;
    private boolean isEncrypt;
    /**
     * Set when the native library fails to load. A later decrypting read would then throw
     * UnsatisfiedLinkError, an Error that the readers' catch (Exception) blocks do not catch.
     */
    public boolean isInitFailure = false;

    private EncryptShaderUtil() {
        try {
            // Catching the error lets class initialisation, which builds the static instance,
            // finish normally, so non-decrypting reads still work after a load failure.
            System.loadLibrary("ArmArchNewEncrypt");
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
            isInitFailure = true;
        }
    }

    /**
     * Decrypts only after init has run; returns null when the asset cannot be read.
     */
    public byte[] getBinFromAsset(String path) {
        return privateGetBinFromAsset(path, isEncrypt);
    }

    public byte[] getBinFromFullPath(String fullPath) {
        return privateGetBinFromFullPath(fullPath, isEncrypt);
    }

    public Bitmap getImageFromAsset(String path) {
        return privateGetImageFromAsset(path, isEncrypt);
    }

    public Bitmap getImageFromFullPath(String fullPath) {
        return privateGetImageFromFullPath(fullPath, isEncrypt);
    }

    /**
     * Unlike the other getters, this one always decrypts, whether or not init has run. A missing
     * or unreadable file gives an empty string, not null.
     */
    public String getShaderFromFullPath(String fullPath) {
        byte[] bin = privateGetBinFromFullPath(fullPath, true);
        if (bin == null) {
            return "";
        }
        try {
            return new String(bin, "utf-8");
        } catch (UnsupportedEncodingException unused) {
            return "";
        }
    }

    public String getShaderStringFromAsset(String path) {
        return privateGetShaderStringFromAsset(path, isEncrypt);
    }

    /**
     * Needs init, because it uses the stored context's Resources.
     */
    public String getShaderStringFromRaw(int resId) {
        return privateGetShaderStringFromRaw(resId, isEncrypt);
    }

    /**
     * Never decrypts. On a failed read privateGetBinFromAsset returns null, new String(null, ...)
     * throws NullPointerException, and the catch turns that into "".
     */
    public String getStringFromAsset(String path) {
        try {
            return new String(privateGetBinFromAsset(path, false), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * This is the only place that sets isEncrypt, and nothing turns it back off.
     */
    public void init(Context context) {
        this.context = context;
        this.isEncrypt = true;
    }

    /**
     * Reads until read returns -1, so the whole asset is held in memory. Any exception, including
     * a NullPointerException from a context that was never set, is logged and gives null.
     */
    private byte[] privateGetBinFromAsset(String path, boolean isEncrypt) {
        try {
            InputStream open = this.context.getAssets().open(path);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            while (true) {
                int read = open.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            open.close();
            byteArrayOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            return isEncrypt ? decryptPictureData(byteArray) : byteArray;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same loop, but reads from the file system, so it works without init.
     */
    private byte[] privateGetBinFromFullPath(String path, boolean isEncrypt) {
        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            fileInputStream.close();
            byteArrayOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            return isEncrypt ? decryptPictureData(byteArray) : byteArray;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Static synchronized locks the class, so decryption calls from different threads run one at a
     * time.
     */
    private static synchronized native byte[] decryptPictureData(byte[] data);

    private Bitmap privateGetImageFromAsset(String path, boolean isEncrypt) {
        try {
            InputStream open = this.context.getAssets().open(path);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            while (true) {
                int read = open.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            open.close();
            byteArrayOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (isEncrypt) {
                byteArray = decryptPictureData(byteArray);
            }
            // decodeByteArray returns null for bytes it cannot decode. A null from decryption
            // fails on byteArray.length, and that exception is swallowed without logging, unlike
            // in the byte readers.
            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } catch (Exception unused) {
            return null;
        }
    }

    private Bitmap privateGetImageFromFullPath(String path, boolean isEncrypt) {
        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            fileInputStream.close();
            byteArrayOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (isEncrypt) {
                byteArray = decryptPictureData(byteArray);
            }
            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } catch (Exception unused) {
            return null;
        }
    }

    private String privateGetShaderStringFromAsset(String path, boolean isEncrypt) {
        try {
            byte[] privateGetBinFromAsset = privateGetBinFromAsset(path, isEncrypt);
            return (privateGetBinFromAsset == null || privateGetBinFromAsset.length == 0) ? "" : new String(privateGetBinFromAsset, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only IOException is caught here. A bad resource id (Resources.NotFoundException, a
     * RuntimeException) or a null context reaches the caller.
     */
    private String privateGetShaderStringFromRaw(int resId, boolean isEncrypt) {
        try {
            InputStream openRawResource = this.context.getResources().openRawResource(resId);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            while (true) {
                int read = openRawResource.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            openRawResource.close();
            byteArrayOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (isEncrypt) {
                byteArray = decryptPictureData(byteArray);
            }
            return new String(byteArray, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
