/*
 * Holds a named single byte. toString gives "TAG_Byte", then the quoted name when it is non-null
 * and non-empty, then the value; getRawValue returns the byte boxed.
 */
package TorteRo;

public final class ByteTag extends Tag {

	private final byte value;

	public ByteTag(String name, byte value) {
		super(name);
		this.value = value;
	}

	/**
	 * @return a byte value.
	 */
	public final Byte getValue() {
		return value;
	}

	@Override
	public final String toString() {
		String name = getName();
		String append = "";
		if (name != null && !name.equals(""))
			append = "(\"" + this.getName() + "\")";
		return "TAG_Byte" + append + ": " + value;
	}

	@Override
	public final Object getRawValue() {
		return this.value;
	}
}
