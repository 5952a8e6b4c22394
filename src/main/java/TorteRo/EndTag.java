/*
 * An unnamed tag that holds no value; getRawValue returns null.
 */
package TorteRo;

public final class EndTag extends Tag {

	public EndTag() {
		super("");
	}

	@Override
	public final Object getRawValue() {
		return null;
	}

	@Override
	public final String toString() {
		return "TAG_End";
	}
}
