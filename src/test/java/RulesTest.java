/*
 * Checks two rules directly: how PolygonEx rounds scaled points, and which defaults LoadProperties
 * keeps.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class RulesTest
{
	@Test
	void polygonExRoundsScaledHalvesAwayFromZero()
	{
		// With a factor of 1.5, 3 becomes 4.5 and rounds to 5, and -3 becomes -4.5 and rounds to
		// -5; Math.round would give -4 for the second.
		PolygonEx polygon = new PolygonEx(1.5);
		polygon.addPoint(3, -3);
		polygon.addPoint(1, -1);
		assertArrayEquals(new int[] {5, 2}, new int[] {polygon.xpoints[0], polygon.xpoints[1]});
		assertArrayEquals(new int[] {-5, -2}, new int[] {polygon.ypoints[0], polygon.ypoints[1]});
	}

	@Test
	void loadPropertiesKeepsTheDefaultsOfMissingValues() throws Exception
	{
		// This overwrites config.properties in the working directory with only IDIOMA set.
		Files.writeString(Path.of("config.properties"), "IDIOMA=1\n");
		Main.LoadProperties();
		assertEquals(1, Main.idioma);
		assertEquals(20, Main.tiempoRestore);
		assertEquals(20, Main.tiempoDescanso);
		assertEquals(3, Main.posicion);
		assertEquals(1.0f, Main.transparencia);
	}
}
