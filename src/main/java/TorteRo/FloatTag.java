/*
 * Holds a named float. toString gives "TAG_Float", then the quoted name when it is non-empty, then
 * the value; getRawValue returns the value boxed as a Float.
 */
package TorteRo;

public final class FloatTag extends Tag {

	private final float value;

	public FloatTag(String name, float value) {
		super(name);
		this.value = value;
	}

	/**
	 * @return a float value.
	 */
	public final Float getValue() {
		return value;
	}

	@Override
	public final String toString() {
		String name = getName();
		String append = "";
		if (name != null && !name.equals(""))
			append = "(\"" + this.getName() + "\")";
		return "TAG_Float" + append + ": " + value;
	}

	@Override
	public final Object getRawValue() {
		return this.value;
	}
}
