/*
 * Tests the /guilds commands through the console harness. Each test gets a fresh folder and
 * server, joins players, makes some of them ops and types commands as them, then checks the
 * messages they receive and the config.yml the plug-in saves. The default config provides one
 * group, test, which the listings and membership checks rely on. Several tests type group, player,
 * setting, trait and ability names in mixed case to show they are matched case-insensitively.
 */
package me.zaltebex.Guilds;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/** Enabling, disabling and the /guilds commands. */
class CommandsTest extends ConsoleTest {

	@Test
	void enableWritesTheDefaultsKeepsTheFileAndDisables() throws IOException {
		// Written before the first start, so the plug-in meets a config holding only join-once;
		// the next two checks show it adds the missing defaults but keeps false, though join-once
		// defaults to true in the other tests.
		write("config.yml", "settings:\n  join-once: false\n");
		has(start(), "[Guilds] Version 1.2.5 successfully enabled...");
		// Among the defaults is a group named test with other_user as a member; later tests rely
		// on that group existing.
		has(read("config.yml"), "join-once: false", "allow-base: false", "testing: false", "  test:\n    name: test\n", "other_user: test");
		has(run("stop"), "[Guilds] Version 1.2.5 disabled...");
	}

	@Test
	void helpPageForPlayersAndNotForTheConsole() {
		has(run("join alice", "alice: /guilds"), "[to alice] \u00a7b/guilds join <group> : \u00a7eJoin a Guild",
				"[to alice] \u00a7b/guilds add <group> <player> : \u00a7eAdd Player to a Guild",
				"[to alice] \u00a7b/guilds base [group] : \u00a7eTP to Guild Base",
				"[to alice] \u00a7b/guilds setbase <group> : \u00a7eSet Guild Base TP");
		// From the console the command is refused with a log line and a usage line beginning
		// /guilds [join|, not the help page.
		has(run("/guilds"), "[Guilds] Version 1.2.5 Does not yet support console commands...", "[to CONSOLE] /guilds [join|");
	}

	@Test
	void joinOnceLetsAPlayerInNoGuildJoinOnlyOnce() {
		run("join alice", "op alice", "alice: /guilds create red");
		has(run("alice: /guilds join nosuch"), msg("alice", "unsuccessful! does nosuch exist?"));
		// TEST finds the group test, so group names are matched without regard to case.
		has(run("alice: /guilds join TEST"), msg("alice", "successfully added to test"));
		// join-once is on by default, so the second join is refused and list group still shows
		// test.
		has(run("alice: /guilds join red", "alice: /guilds list group"), msg("alice", "you are already in a guild!"), msg("alice", "test"));
	}

	@Test
	void withoutJoinOnceAPlayerSwitchesGuilds() {
		run("join alice", "op alice", "alice: /guilds create red", "alice: /guilds settings join-once false", "alice: /guilds join test");
		has(run("alice: /guilds join red", "alice: /guilds list group"), msg("alice", "successfully added to red"), msg("alice", "red"));
	}

	@Test
	void opCommandsNeedPermissionAndEveryCommandItsParameters() {
		run("join bob", "join alice", "op alice");
		// Each command gets three spare arguments, so bob's refusal comes from the permission
		// check, not from missing parameters.
		for (String command : new String[] {"settings", "kick", "remove", "create", "traits", "abilities", "add", "setbase"}) {
			has(run("bob: /guilds " + command + " test x y"), msg("bob", "you do not have permissions..."));
		}
		// traits and abilities are left out here because with too few arguments they print their
		// lists instead, as tested below.
		for (String command : new String[] {"join", "settings", "kick", "remove", "create", "add", "setbase", "list"}) {
			has(run("alice: /guilds " + command), msg("alice", "missing parameters..."));
		}
	}

	@Test
	void settingsChangeOnlyExistingSettings() throws IOException {
		run("join alice", "op alice");
		// Name and value are both lower-cased, in the reply and in the file.
		has(run("alice: /guilds settings Allow-Base TRUE"), msg("alice", "successfully changed allow-base to true"));
		has(run("alice: /guilds settings nosuch true"), msg("alice", "unsuccessful! does nosuch exist?"));
		has(read("config.yml"), "allow-base: true");
		// An unknown setting is refused and never added to the file.
		lacks(read("config.yml"), "nosuch");
	}

	@Test
	void listShowsGroupsSettingsTraitsAbilitiesAndTheSendersGuild() {
		// list members shows the sender's own guild, here test with alice after the default users;
		// an unknown argument such as other is refused.
		has(run("join alice", "alice: /guilds join test", "alice: /guilds list groups", "alice: /guilds list settings",
				"alice: /guilds list traits", "alice: /guilds list abilities", "alice: /guilds list members", "alice: /guilds list other"),
				msg("alice", "Groups: test"),
				msg("alice", "Settings: display-prefix-suffix, clear-chat-format, allow-base, allow-guild-pvp, join-once, testing"),
				"\u00a7eattack, archer, fall,", "\u00a7epeacekeeper, instabreak, flight,",
				msg("alice", "Members: sample_user, other_user, alice"), msg("alice", "argument not recognised..."));
	}

	@Test
	void kickTakesAPlayerOutOfTheGuild() {
		run("join alice", "op alice", "join bob", "bob: /guilds join test");
		has(run("alice: /guilds kick Bob"), msg("alice", "successfully kicked bob from group..."));
		// Once kicked, bob is in no group, so a second kick fails and his chat no longer carries a
		// guild prefix.
		has(run("alice: /guilds kick bob", "bob: hi"), msg("alice", "unsuccessful, is bob in a group?"), "[chat] bob\u00a7f hi\n");
	}

	@Test
	void removeDeletesAGroup() {
		run("join alice", "op alice", "alice: /guilds create red");
		has(run("alice: /guilds remove RED"), msg("alice", "successfully removed group red"));
		has(run("alice: /guilds remove red", "alice: /guilds list groups"), msg("alice", "unsuccessful, does red exist?"), msg("alice", "Groups: test"));
	}

	@Test
	void createMakesALowerCaseGroupWithPlainTraitsAndNoAbilities() throws IOException {
		run("join alice", "op alice");
		// The stored name keeps the typed case while the key is red; the next two words become
		// prefix and suffix, and traits start at 100 and abilities at false, as the file check
		// shows.
		has(run("alice: /guilds create Red &c[Red] !"), msg("alice", "successfully created Red"));
		has(run("alice: /guilds create red"), msg("alice", "unsuccessful! does red already exist?"));
		run("alice: /guilds create blue");
		// blue, created with a name alone, gets its name as prefix and an empty suffix.
		has(read("config.yml"), "  red:\n    name: Red\n    prefix: '&c[Red]'\n    suffix: '!'\n", "      attack: 100\n",
				"      food: 100\n", "      knockback: false\n", "  blue:\n    name: blue\n    prefix: blue\n    suffix: ''\n");
	}

	@Test
	void traitsChangeAnExistingTraitOrAreListed() throws IOException {
		run("join alice", "op alice");
		has(run("alice: /guilds traits TEST Attack 150"), msg("alice", "successfully changed attack to 150"));
		// An unknown trait is refused with the same message that names both group and trait.
		has(run("alice: /guilds traits test speed 150"), msg("alice", "unsuccessful! does group test or trait speed exist?"));
		has(run("alice: /guilds traits test"), "\u00a7eattack, archer, fall,");
		has(read("config.yml"), "      attack: 150\n");
	}

	@Test
	void abilitiesTurnAnExistingAbilityOnOrAreListed() throws IOException {
		run("join alice", "op alice");
		has(run("alice: /guilds abilities test Flight true"), msg("alice", "successfully changed flight to true"));
		has(run("alice: /guilds abilities nosuch flight true"), msg("alice", "unsuccessful! does group nosuch or ability flight exist?"));
		has(run("alice: /guilds abilities"), "\u00a7epeacekeeper, instabreak, flight,");
		has(read("config.yml"), "      flight: true\n");
	}

	@Test
	void addPutsAnOnlinePlayerIntoAGroup() {
		run("join alice", "op alice", "join bob", "alice: /guilds create red");
		// Both the op who adds and the added player get the confirmation.
		has(run("alice: /guilds add test Bob"), msg("alice", "bob successfully added to test"), msg("bob", "bob successfully added to test"));
		// The partial name bo finds bob online, and add moves him from test to red even though
		// join-once is on.
		has(run("alice: /guilds add red bo", "bob: /guilds list group"), msg("alice", "bob successfully added to red"), msg("bob", "red"));
		has(run("alice: /guilds add test carol"), msg("alice", "carol is not online?"));
		has(run("alice: /guilds add nosuch bob"), msg("alice", "unsuccessful! does nosuch exist?"));
	}

	@Test
	void setbaseStoresTheSendersPlaceInTheGroup() throws IOException {
		// Eight words give x, y, z, yaw, pitch and a world.
		run("join alice", "op alice", "tp alice 10.5 70 -5 90.1 12 world_nether");
		has(run("alice: /guilds setbase test"), msg("alice", "base set for test"));
		has(run("alice: /guilds setbase nosuch"), msg("alice", "nosuch does not exist!"));
		// Coordinates are stored as doubles and angles as floats, so 70 and -5 are written as 70.0
		// and -5.0.
		has(read("config.yml"), "    x: 10.5\n    y: 70.0\n    z: -5.0\n    yaw: 90.1\n    pitch: 12.0\n    world: world_nether\n");
	}

	@Test
	void baseTeleportsOnlyWhenBasesAreAllowed() {
		run("join alice", "op alice", "alice: /guilds join test", "tp alice 10 70 -5 90 0 world_nether", "alice: /guilds setbase test",
				"tp alice 0 64 0 0 0 world", "alice: /guilds create red");
		// allow-base is false by default, so base is refused until the setting is changed.
		has(run("alice: /guilds base"), msg("alice", "guild bases are disabled."));
		run("alice: /guilds settings allow-base true");
		has(run("alice: /guilds base"), "[teleport] alice to world_nether 10.0,70.0,-5.0 yaw 90.0 pitch 0.0", msg("alice", "welcome to test base."));
		// red never had setbase, so the teleport goes to 0,0,0 in world with zero yaw and pitch.
		has(run("alice: /guilds base Red"), "[teleport] alice to world 0.0,0.0,0.0 yaw 0.0 pitch 0.0", msg("alice", "welcome to red base."));
		// Without an argument base uses the sender's guild, so bob, in none, is refused.
		has(run("join bob", "bob: /guilds base", "alice: /guilds base nosuch"), msg("bob", "your not in a group..."), msg("alice", "nosuch does not exist!"));
	}
}
