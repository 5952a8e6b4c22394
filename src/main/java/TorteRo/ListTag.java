/*
 * Holds the elements of an NBT list with the tag class they share, and prints them as a
 * CRLF-separated block under a header with name, count and type name.
 */
package TorteRo;

import java.util.Collections;
import java.util.List;

/**
 * Holds an unmodifiable list of tags, all of one class.
 */
public final class ListTag extends Tag {

	private final Class<? extends Tag> type;
	private final List<Tag> value;

	public ListTag(String name, Class<? extends Tag> type, List<Tag> value) {
		super(name);
		this.type = type;
		// The list is wrapped, not copied: later changes to the caller's list still show through,
		// while changes through this view are refused.
		this.value = Collections.unmodifiableList(value);
	}

	public final List<Tag> getValue() {
		return value;
	}

	@Override
	public final String toString() {
		String name = getName();
		String append = "";
		if (name != null && !name.equals(""))
			append = "(\"" + this.getName() + "\")";
		StringBuilder bldr = new StringBuilder();
		bldr.append("TAG_List" + append + ": " + value.size() + " entries of type " + LangConfig.tagName(type) + "\r\n{\r\n");
		for (Tag tag : value)
			bldr.append("   " + tag.toString().replaceAll("\r\n", "\r\n   ") + "\r\n");
		bldr.append("}");
		return bldr.toString();
	}

	@Override
	public final Object getRawValue() {
		return this.value;
	}
}
