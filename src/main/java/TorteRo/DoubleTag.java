/*
 * Holds a named double. toString gives "TAG_Double", then the quoted name when it is non-empty,
 * then the value; getRawValue returns the value boxed as a Double.
 */
package TorteRo;

public final class DoubleTag extends Tag {

	private final double value;

	public DoubleTag(String name, double value) {
		super(name);
		this.value = value;
	}
	/**
	 * @return a double value.
	 */
	public final Double getValue() {
		return value;
	}

	@Override
	public final String toString() {
		String name = getName();
		String append = "";
		if (name != null && !name.equals(""))
			append = "(\"" + this.getName() + "\")";
		return "TAG_Double" + append + ": " + value;
	}

	@Override
	public final Object getRawValue() {
		return this.value;
	}
}
