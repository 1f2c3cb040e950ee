package stub.gameserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in part of the game server (see GameServer): a reply in the client's IoBuffer format,
 * big-endian numbers, strings as an unsigned short byte count and UTF-8 bytes. The message id
 * comes first.
 */
public class Reply {

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);

	Reply(int mid) throws IOException {
		out.writeInt(mid);
	}

	public Reply writeByte(int value) throws IOException {
		out.writeByte(value);
		return this;
	}

	public Reply writeInt(int value) throws IOException {
		out.writeInt(value);
		return this;
	}

	public Reply writeLong(long value) throws IOException {
		out.writeLong(value);
		return this;
	}

	public Reply writeString(String value) throws IOException {
		byte[] utf8 = (value == null ? "" : value).getBytes("UTF-8");
		out.writeShort(utf8.length);
		out.write(utf8);
		return this;
	}

	byte[] toByteArray() {
		return bytes.toByteArray();
	}
}
