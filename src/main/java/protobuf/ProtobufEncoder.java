/*
 * Serialises objects into the protobuf wire format on an output stream. writeObject picks the
 * encoding from the value's runtime type. Strings, byte arrays and nested messages become
 * length-delimited fields, doubles and floats fixed little-endian fields, and integers, booleans
 * and enums varints; collections become repeated fields and maps repeated entry messages. Other
 * types go first to a registered object encoder, then to a value encoder through the shared
 * valueContext, then to the fallback encoder. Each nested message is encoded twice, once into a
 * counting stream to learn its length and once for real, so out is swapped rather than fixed.
 */
package protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufEncoder implements u4.e_2 {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * These descriptors are named key and value and carry tags 1 and 2, the field numbers of the
     * protobuf map-entry layout. Each holds its own unmodifiable copy of the annotation map, so
     * reusing the temporary map below does not mix them.
     */
    public static final u4.c_2 KEY_DESCRIPTOR;
    public static final u4.c_2 VALUE_DESCRIPTOR;

    static {
        ProtobufTagConfig key = new ProtobufTagConfig(1);
        ProtobufTagConfig value = new ProtobufTagConfig(2);

        HashMap<Class<?>, Object> map = new HashMap<>();
        map.put(Protobuf.class, key);
        KEY_DESCRIPTOR = new u4.c_2("key", Collections.unmodifiableMap(new HashMap<>(map)));

        map = new HashMap<>();
        map.put(Protobuf.class, value);
        VALUE_DESCRIPTOR = new u4.c_2("value", Collections.unmodifiableMap(new HashMap<>(map)));
    }

    public static final MapEntryEncoder mapEntryEncoder = new MapEntryEncoder();

    public final ProtobufValueContext valueContext;
    /**
     * writeNested replaces this temporarily while it measures a nested message, so every write
     * must go through this field and not through a saved copy of the stream.
     */
    public OutputStream out;
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final FallbackEncoder fallbackEncoder;

    public ProtobufEncoder(ByteArrayOutputStream outputStream, HashMap objectEncoders, HashMap valueEncoders, FallbackEncoder fallbackEncoder) {
        this.valueContext = new ProtobufValueContext(this);
        this.out = outputStream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Reads the tag from the Protobuf annotation stored in the descriptor. A descriptor without
     * one makes every write for that field fail with u4.b_2 rather than emit an untagged value.
     */
    public static int getFieldNumber(u4.c_2 fieldDescriptor) {
        final Protobuf protobuf = (Protobuf) (Annotation) fieldDescriptor.b.get(Protobuf.class);
        if (protobuf == null) {
            throw new u4.b_2("Field has no @Protobuf config");
        }
        ProtobufTagConfig tagConfig = (ProtobufTagConfig) protobuf;
        return tagConfig.tag;
    }

    @Override
    public final u4.e_2 a(u4.c_2 fieldDescriptor, Object value) throws IOException {
            writeObject(fieldDescriptor, value, true);
            return this;
    }

    @Override
    public final u4.e_2 c(u4.c_2 fieldDescriptor, int value) throws IOException {
            writeIntField(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final u4.e_2 e(u4.c_2 fieldDescriptor, boolean value) throws IOException {
        writeIntField(fieldDescriptor, value ? 1 : 0, true);
        return this;
    }

    @Override
    public final u4.e_2 f(u4.c_2 fieldDescriptor, long j) throws IOException {
        // Zero is checked before the annotation lookup, so a zero long is dropped even for a
        // descriptor that would otherwise throw.
        if (j == 0)
            return this;
        final Protobuf protobuf = (Protobuf) (Annotation) fieldDescriptor.b.get(Protobuf.class);
        if (protobuf != null) {
            ProtobufTagConfig tagConfig = (ProtobufTagConfig) protobuf;
            // The key is tag << 3 with wire type 0, a varint; tag 3 gives the key byte 0x18.
            writeVarint32(tagConfig.tag << 3);
            writeVarint64(j);
            return this;
        }
        throw new u4.b_2("Field has no @Protobuf config");
    }

    public final void writeIntField(u4.c_2 fieldDescriptor, int value, boolean skipDefault) throws IOException {
        // Zero is the protobuf default, so it is left out when skipDefault is set; elements of a
        // collection are passed false, so their zeros still keep their place.
        if (skipDefault && value == 0) {
            return;
        }
        final Protobuf protobuf = (Protobuf) (Annotation) fieldDescriptor.b.get(Protobuf.class);
        if (protobuf == null) {
            throw new u4.b_2("Field has no @Protobuf config");
        }
        ProtobufTagConfig tagConfig = (ProtobufTagConfig) protobuf;
        writeVarint32((tagConfig.tag << 3));
        // Example: tag 3 with value 150 writes 0x18, then 0x96 0x01.
        writeVarint32(value);
    }

    public final void writeObject(u4.c_2 fieldDescriptor, Object object, boolean skipDefault) throws IOException {
        // Null is never written, whatever skipDefault says.
        if (object == null) {
            return;
        }
        if (object instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) object;
            if (skipDefault && charSequence.length() == 0) {
                return;
            }
            // Wire type 2 marks a length-delimited field: the key, the byte length as a varint,
            // then the UTF-8 bytes. The length counts bytes, not chars, so non-ASCII text runs
            // longer than length().
            writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 2);
            byte[] bytes = charSequence.toString().getBytes(UTF8);
            writeVarint32(bytes.length);
            out.write(bytes);
        } else if (object instanceof Collection) {
            // Each element is written as its own field under the same tag with skipDefault false,
            // so an empty string or a zero inside a list still takes a slot.
            for (final Object nextObj : (Collection) object) {
                writeObject(fieldDescriptor, nextObj, false);
            }
        } else if (object instanceof Map) {
            for (Map.Entry entry : ((Map<?, ?>) object).entrySet()) {
                // Each entry is written through mapEntryEncoder as one nested length-delimited
                // message, once per entry.
                writeNested(mapEntryEncoder, fieldDescriptor, entry, false);
            }
        } else if (object instanceof Double) {
            double doubleValue = (Double) object;
            if (skipDefault && doubleValue == 0.0d) {
                return;
            }
            writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 1);
            // Wire type 1 is a fixed 64-bit field, written as eight little-endian bytes.
            out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
        } else if (object instanceof Float) {
            float floatValue = (Float) object;
            if (skipDefault && floatValue == 0.0f) {
                return;
            }
            writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 5);
            // Wire type 5 is a fixed 32-bit field, written as four little-endian bytes.
            out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
        } else if (object instanceof Number) {
            // Any other Number is widened to long and written as a varint with wire type 0.
            long j = ((Number) object).longValue();
            if (skipDefault && j == 0) {
                return;
            }
            final Protobuf protobuf = (Protobuf) (Annotation) fieldDescriptor.b.get(Protobuf.class);
            if (protobuf != null) {
                ProtobufTagConfig tagConfig = (ProtobufTagConfig) protobuf;
                writeVarint32(tagConfig.tag << 3);
                writeVarint64(j);
            } else {
                throw new u4.b_2("Field has no @Protobuf config");
            }
        } else if (object instanceof Boolean) {
            boolean bool = (Boolean) object;
            writeIntField(fieldDescriptor, bool ? 1 : 0, skipDefault);
        } else if (object instanceof byte[]) {
            byte[] bytes = (byte[]) object;
            if (skipDefault && bytes.length == 0) {
                return;
            }
            writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 2);
            writeVarint32(bytes.length);
            out.write(bytes);
        } else {
            Class objClass = object.getClass();
            // The lookup uses the exact runtime class, so a subclass of a registered type falls
            // through to the later branches.
            u4.d_2 objectEncoder = (u4.d_2) this.objectEncoders.get(objClass);
            if (objectEncoder != null) {
                writeNested(objectEncoder, fieldDescriptor, object, skipDefault);
                return;
            }
            Class valueObjClass = object.getClass();
            u4.f_2 valueEncoder = (u4.f_2) this.valueEncoders.get(valueObjClass);
            if (valueEncoder != null) {
                ProtobufValueContext valueContext = this.valueContext;
                // Clearing alreadySet lets the value encoder write exactly one value; a second
                // write through the context throws.
                valueContext.alreadySet = false;
                valueContext.fieldDescriptor = fieldDescriptor;
                valueContext.skipDefault = skipDefault;
                valueEncoder.a(object, valueContext);
            } else if (object instanceof ProtobufEnum) {
                // Enums always pass skipDefault true, so number or ordinal 0 is never written,
                // even inside a collection.
                writeIntField(fieldDescriptor, ((ProtobufEnum) object).getNumber(), true);
            } else if (object instanceof Enum) {
                writeIntField(fieldDescriptor, ((Enum) object).ordinal(), true);
            } else {
                writeNested(this.fallbackEncoder, fieldDescriptor, object, skipDefault);
            }
        }
    }

    // Encodes into a counting stream first to learn the length prefix, then encodes again for real.
    public final void writeNested(u4.d_2 encoder, u4.c_2 fieldDescriptor, Object object, boolean skipDefault) throws IOException {
        long size;
        try (CountingOutputStream countingOutputStream = new CountingOutputStream()) {
            countingOutputStream.count = 0;
            OutputStream outputStream = this.out;
            this.out = countingOutputStream;
            try {
                // This first pass only counts bytes. out is restored on both the normal path and
                // the throwing path, so a failure never leaves later writes going to the counter.
                encoder.a(object, this);
               this.out = outputStream;
               size = countingOutputStream.count;
            } catch (Throwable th) {
                this.out = outputStream;
                throw th;
            }
        }
        // An empty nested message is dropped when skipDefault is set; otherwise it is written as a
        // key and a zero length.
        if (skipDefault && size == 0) {
            return;
        }
        writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 2);
        writeVarint64(size);
        // The encoder runs a second time against the real stream, so it must write the same bytes
        // as in the counting pass, or the length prefix will be wrong. Messages nested inside it
        // are counted again too, so at depth d the innermost encoder runs 2^d times.
        encoder.a(object, this);
    }

    public final void writeVarint32(int value) throws IOException {
        // Emits seven bits per byte, lowest first, and sets the high bit on every byte but the
        // last. The unsigned shift makes a negative int stop after five bytes. Example: 300 writes
        // 0xAC, then 0x02.
        while ((value & -128) != 0) {
            this.out.write((value & 127) | 128);
            value >>>= 7;
        }
        this.out.write(value & 127);
    }

    public final void writeVarint64(long j) throws IOException {
        // Long values use the same scheme; a negative value takes ten bytes.
        while ((-128 & j) != 0) {
            this.out.write((((int) j) & 127) | 128);
            j >>>= 7;
        }
        this.out.write(((int) j) & 127);
    }
}
