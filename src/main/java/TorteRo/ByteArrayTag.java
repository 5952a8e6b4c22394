/*
 * Wraps a named byte array as a tag. Its text form is "TAG_Byte_Array", then the quoted name when
 * one is set, then every byte as two uppercase hex digits and a space.
 */
package TorteRo;

public final class ByteArrayTag extends Tag {

	private final byte[] bytes;

	public ByteArrayTag(String name, byte[] bytes) {
		super(name);
		// The array reference is kept as passed, so getBytes and getRawValue hand back that same
		// array.
		this.bytes = bytes;
	}

	public final byte[] getBytes() {
		return bytes;
	}

	@Override
	public final String toString() {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// Two hex digits a byte: 10 gives "A", which is padded to "0A", and -1 gives "FF".
			String hexDigits = Integer.toHexString(b & 0xFF).toUpperCase();
			if (hexDigits.length() == 1)
				hex.append("0");
			hex.append(hexDigits).append(" ");
		}
		String name = getName();
		String append = "";
		if (name != null && !name.equals(""))
			append = "(\"" + this.getName() + "\")";
		return "TAG_Byte_Array" + append + ": " + hex.toString();
	}

	@Override
	public final Object getRawValue() {
		return this.bytes;
	}
}
