/*
 * Holds the encoder registries and starts encoding a RootMessage. Each encode call builds a fresh
 * ProtobufEncoder over the given stream and hands the message to the object encoder registered for
 * RootMessage.
 */
package protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import message.RootMessage;

public final class ProtobufMessageWriter {

	public static final class Builder implements v4.a_2<Builder> {
		public static final FallbackEncoder DEFAULT_ENCODER = new FallbackEncoder();
	}

	public final HashMap objectEncoders;
	public final HashMap valueEncoders;
	public final FallbackEncoder fallbackEncoder;

	public ProtobufMessageWriter(HashMap objectEncoders, HashMap valueEncoders, FallbackEncoder fallbackEncoder) {
		this.objectEncoders = objectEncoders;
		this.valueEncoders = valueEncoders;
		this.fallbackEncoder = fallbackEncoder;
	}

	public final void encode(RootMessage message, ByteArrayOutputStream out) throws IOException {
		ProtobufEncoder protobufEncoder = new ProtobufEncoder(out, this.objectEncoders, this.valueEncoders, this.fallbackEncoder);
		// The lookup is by RootMessage.class itself; if no encoder is registered for it, nothing
		// is written and u4.b_2 is thrown.
		u4.d_2 objectEncoder = (u4.d_2) this.objectEncoders.get(RootMessage.class);
		if (objectEncoder != null) {
			objectEncoder.a(message, protobufEncoder);
			return;
		}
		throw new u4.b_2("No encoder for " + RootMessage.class);
	}
}
