/*
 * Holds a named long. toString gives "TAG_Long", then the quoted name when it is non-empty, then
 * the value; getRawValue returns the value boxed as a Long.
 */
package TorteRo;

public final class LongTag extends Tag {

	private final long value;

	public LongTag(String name, long value) {
		super(name);
		this.value = value;
	}

	/**
	 * @return a long value.
	 */
	public final Long getValue() {
		return value;
	}

	@Override
	public final String toString() {
		String name = getName();
		String append = "";
		if (name != null && !name.equals(""))
			append = "(\"" + this.getName() + "\")";
		return "TAG_Long" + append + ": " + value;
	}

	@Override
	public final Object getRawValue() {
		return this.value;
	}
}
