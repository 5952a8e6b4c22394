/*
 * Checks the board that buildfield pastes, whole games played through mark that end in a win or a
 * standoff, and the block guards during and after a game.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.util.Vector;
import org.junit.Test;

import TorteRo.GameField;

public class GameTest extends ServerTest {

	@Test
	public void buildfieldPastesTheBoardAndSavesItsMiddle() throws Exception {
		start();
		assertTrue(type("join alice", "op alice", "alice /ttt createfield a", "alice /ttt buildfield a").contains("Field builed!"));
		for (int x = -3; x <= 3; x++)
			for (int z = -3; z <= 3; z++) {
				assertEquals(1, typeId(x, 63, z));
				// Cells sit where both x and z are even. That makes air at -2, 0 and 2 and block
				// id 1 elsewhere in the 7 by 7 layer. Java's % gives -1 for -3, so odd negative
				// values also count as non-cells.
				assertEquals(x % 2 == 0 && z % 2 == 0 ? 0 : 1, typeId(x, 64, z));
			}
		assertEquals(new Vector(0, 64, 0), fieldsYml().getVector("fields.a.fieldMiddle.vector"));
		assertEquals("world", fieldsYml().getString("fields.a.fieldMiddle.world"));
		assertTrue(type("alice /ttt buildfield a").contains("This field already exist!"));
		assertTrue(type("alice /ttt buildfield b").contains("No such field!"));
	}

	@Test
	public void gamesEndInAWinOrAStandoff() throws Exception {
		start();
		setUpField();
		// a row, a diagonal, a line by the ninth mark
		for (int[] game : new int[][] { { 1, 4, 2, 5, 3 }, { 1, 2, 5, 3, 9 }, { 1, 3, 2, 4, 5, 7, 6, 8, 9 } }) {
			type("alice /ttt play a", "bob /ttt play a");
			String starter = holder(), other = starter.equals("alice") ? "bob" : "alice";
			String end = mark(game);
			assertTrue(end.contains("[" + starter + "] " + Main.prefix + "§aCongratulation! You won this game"));
			assertTrue(end.contains("[" + other + "] " + Main.prefix + starter + " won the game"));
			assertFalse(end.contains("Standoff"));
			// The field is only freed 200 ticks after a game ends, as the last test shows, so the
			// next play needs that wait.
			type("tick 200");
		}
		type("alice /ttt play a", "bob /ttt play a");
		// The starter gets 1, 3, 4, 8 and 9 and the other player gets 2, 5, 6 and 7. Neither has a
		// line, so the full board is a standoff.
		String end = mark(1, 2, 3, 5, 4, 6, 8, 7, 9);
		assertTrue(end.contains("Standoff! Nobody won this game"));
		assertFalse(end.contains("Congratulation"));
	}

	@Test
	public void blocksAreGuardedDuringAGameAndTheFieldIsClearedAfter() throws Exception {
		start();
		setUpField();
		type("alice /ttt play a", "bob /ttt play a");
		// Marks go only at y 64, so a block placed one above the middle is refused and the spot
		// stays air.
		assertTrue(type("place " + holder() + " 0 65 0").contains("You cant place your block here!"));
		assertEquals(0, typeId(0, 65, 0));
		assertTrue(type("break bob 3 63 3").contains("You cant break blocks while you are in a game!"));
		assertEquals(1, typeId(3, 63, 3));

		mark(1, 4, 2, 5, 3);
		// At tick 199 the finished board still holds wool (id 35); the next tick frees the field
		// and clears the cells.
		type("tick 199");
		assertEquals(35, typeId(-2, 64, -2));
		assertTrue(type("tick 1", "/ttt fields").contains("a §9(§aFree§9)"));
		assertNull(GameField.findField("a").game);
		for (int x = -2; x <= 2; x += 2)
			for (int z = -2; z <= 2; z += 2)
				assertEquals(0, typeId(x, 64, z));
		type("break bob 3 63 3");
		assertEquals(0, typeId(3, 63, 3));
	}
}
