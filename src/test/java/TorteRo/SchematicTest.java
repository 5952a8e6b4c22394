/*
 * Writes an NBT byte stream by hand and checks that readTag turns it into a compound holding a
 * list, a string and a byte array, and that toString prints it as expected.
 */
package TorteRo;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class SchematicTest {

	@Test
	public void readsNbtTagsWithAListAStringAndBytes() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream nbt = new DataOutputStream(bytes);
		// The ids follow the expected output: 10 compound, 9 list, 8 string, 7 byte array and 0
		// end. List elements are written without an id or a name.
		nbt.writeByte(10);
		nbt.writeUTF("root");
		nbt.writeByte(9);
		nbt.writeUTF("names");
		nbt.writeByte(8);
		nbt.writeInt(2);
		nbt.writeUTF("x");
		nbt.writeUTF("y");
		nbt.writeByte(8);
		nbt.writeUTF("s");
		nbt.writeUTF("v");
		nbt.writeByte(7);
		nbt.writeUTF("b");
		nbt.writeInt(2);
		// -1 prints as FF, so the bytes are shown unsigned in two-digit hex.
		nbt.write(new byte[] { -1, 10 });
		nbt.writeByte(0);

		Tag root = Schematic.readTag(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals("TAG_Compound(\"root\"): 3 entries\r\n{\r\n"
				+ "   TAG_List(\"names\"): 2 entries of type TAG_String\r\n   {\r\n      TAG_String: x\r\n      TAG_String: y\r\n   }\r\n"
				+ "   TAG_String(\"s\"): v\r\n"
				+ "   TAG_Byte_Array(\"b\"): FF 0A \r\n}", root.toString());
	}
}
