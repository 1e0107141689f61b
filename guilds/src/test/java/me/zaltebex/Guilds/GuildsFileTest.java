/*
 * Checks how guilds.yml is read when Guilds is enabled: each top-level section becomes a guild,
 * and with settings.testing on the load logs each guild's base world, allowed and barred worlds
 * and biomes, and its trait values.
 */
package me.zaltebex.Guilds;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/** Guild definitions read from plugins/Guilds/guilds.yml when Guilds is enabled. */
class GuildsFileTest extends ConsoleTest {
	/**
	 * Elves fills every section; Dwarves is empty, so its logged traits show the defaults: 100 for
	 * attack and defence, 1 for the xp multiplier.
	 */
	private static final String GUILDS = "Elves:\n"
			+ "  settings: {prefix: '&a[Elf]', suffix: ':'}\n"
			+ "  traits: {attack: {melee: 150}, defence: {fire: 50}, xp: {multiplier: 2}}\n"
			+ "  abilities: {flight: true}\n"
			+ "  base: {world: world_nether, x: 10, y: 70, z: -5.5, yaw: 90}\n"
			+ "  worlds: {world: true, world_nether: false}\n"
			+ "  biomes: {forest: true, desert: false}\n"
			+ "  restrictions: [5, 7, 5]\n"
			+ "Dwarves: {}\n";

	@Test
	void everySectionBecomesAGuildAndTestingDumpsItsTraits() throws IOException {
		write("config.yml", "settings:\n  testing: true\n");
		write("guilds.yml", GUILDS);
		String out = start();
		has(out, "[INFO] Elves : world_nether\n[INFO] loading base\n[INFO] WORLD + world\n[INFO] WORLD - world_nether\n",
				"[INFO] WORLD - DESERT\n[INFO] WORLD + FOREST\n", "[INFO] LOADING Elves PLAYER_PREFIX &a[Elf]\n",
				"[INFO] LOADING Elves ATTACK_MELEE 150\n", "[INFO] LOADING Elves DEFENSE_FIRE 50\n", "[INFO] LOADING Elves XP_MULTIPLIER 2\n",
				"[INFO] creating base\n[INFO] WORLD - world\n", "[INFO] LOADING Dwarves ATTACK_MELEE 100\n",
				"[INFO] LOADING Dwarves DEFENSE_FIRE 100\n", "[INFO] LOADING Dwarves XP_MULTIPLIER 1\n");
		// The base world is logged before the base is created.
		assertTrue(out.indexOf("Elves : ") < out.indexOf("creating base"), out);
	}

	@Test
	void withoutTestingThereIsNoDumpAndWithoutAFileNoGuild() throws IOException {
		lacks(start(), "[INFO]");
		write("guilds.yml", GUILDS);
		// A second server in the same folder reads the file now present; the base lines are logged
		// regardless of testing, the LOADING lines only with it.
		String out = start();
		has(out, "[INFO] loading base", "[INFO] creating base");
		lacks(out, "LOADING");
	}
}
