/*
 * Lets a value encoder write one string or boolean for the field that ProtobufEncoder is currently
 * writing. Before each value-encoder call the encoder sets fieldDescriptor and skipDefault and
 * clears alreadySet, and it reuses this same instance for every such call.
 */
package protobuf;

import java.io.IOException;

public final class ProtobufValueContext implements u4.g_2 {

    public final ProtobufEncoder encoder;

    public boolean alreadySet = false;
    public u4.c_2 fieldDescriptor;
    public boolean skipDefault = false;

    public ProtobufValueContext(ProtobufEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public final u4.g_2 b(String str) throws IOException {

        // Only one value per call is allowed. The flag is set before writing, so it stays set even
        // if the write throws.
        if (this.alreadySet) {
            throw new u4.b_2("Cannot encode a second value in the ValueEncoderContext");
        }
        this.alreadySet = true;
        u4.c_2 fieldDescriptor = this.fieldDescriptor;
        boolean skipDefault = this.skipDefault;
        this.encoder.writeObject(fieldDescriptor, str, skipDefault);
        return this;
    }

    @Override
    public final u4.g_2 d(boolean z) throws IOException {
        if (this.alreadySet) {
            throw new u4.b_2("Cannot encode a second value in the ValueEncoderContext");
        }
        this.alreadySet = true;
        u4.c_2 fieldDescriptor = this.fieldDescriptor;
        boolean skipDefault = this.skipDefault;
        this.encoder.writeIntField(fieldDescriptor, z ? 1 : 0, skipDefault);
        return this;
    }
}
