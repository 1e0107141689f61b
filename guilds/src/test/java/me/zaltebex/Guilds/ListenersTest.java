/*
 * Tests the plug-in's listeners by typing console actions that fire server events, then reading
 * the lines the harness prints once every listener has run. The alice helper makes alice an op and
 * a member of test and applies /guilds lines to that group; each test then compares her with
 * players in no group or another group. Damage tests combine the attacker's and the victim's
 * traits, so their expected numbers show how the factors multiply and that rounding happens once
 * at the end.
 */
package me.zaltebex.Guilds;

import java.io.IOException;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

/** Chat, abilities, traits and damage, as the listeners handle the server's events. */
class ListenersTest extends ConsoleTest {

	/** alice, an op in test, and the lines that set the test group's abilities and traits. */
	private void alice(String... settings) {
		// The settings are typed as alice herself, which works because she was made an op first.
		run("join alice", "op alice", "alice: /guilds join test");
		for (String setting : settings) {
			run("alice: /guilds " + setting);
		}
	}

	@Test
	void chatPutsTheGroupPrefixAndSuffixAroundTheName() {
		alice();
		// With the default settings the test prefix and the name followed by a colon replace the
		// angle brackets, and even bob, in no group, loses them.
		has(run("join bob", "alice: hi", "bob: hi"), "[chat] \u00a7a[Test] \u00a7falice:\u00a7f\u00a7f hi\n", "[chat] bob\u00a7f hi\n");
		run("alice: /guilds settings clear-chat-format false");
		// With clear-chat-format off the brackets stay around the name, behind the prefix.
		has(run("alice: hi"), "[chat] \u00a7a[Test] \u00a7f<alice>:\u00a7f\u00a7f hi\n");
		run("alice: /guilds settings display-prefix-suffix false");
		// With display-prefix-suffix off the plain format is left alone.
		has(run("alice: hi"), "[chat] <alice> hi\n");
	}

	/** Another plug-in that mutes bob, before Guilds handles chat at HIGHEST. */
	public static class Mute implements Listener {
		@EventHandler
		public void onPlayerChat(PlayerChatEvent event) {
			event.setCancelled(event.getPlayer().getName().equals("bob"));
		}
	}

	@Test
	void chatCancelledByAnotherPluginStaysCancelled() throws Exception {
		alice();
		server.getPluginManager().registerEvents(new Mute(), JavaPlugin.load(server, getClass().getClassLoader(), folder));
		has(run("join bob", "alice: hi"), "[chat] \u00a7a[Test] \u00a7falice:");
		// Guilds does not undo the cancel, so no chat line is printed for bob.
		lacks(run("bob: hi"), "[chat]");
	}

	@Test
	void flightIsAllowedOnJoinAndTakenOnQuit() {
		alice("abilities test flight true");
		// bob joins test while online and then quits, so the next join is the first that finds him
		// in a flight group.
		run("join bob", "bob: /guilds join test", "quit bob");
		has(run("join bob"), "[flight] bob may fly: true");
		has(run("quit bob"), "[flight] bob may fly: false");
		// carol is in no group, so neither her join nor her quit touches flight.
		lacks(run("join carol", "quit carol"), "[flight]");
	}

	@Test
	void firePunchSpawnsAFireballAtTheBlockLookedAt() {
		alice("abilities test firepunch true");
		// Pitch 90 looks straight down, so the block looked at is the one under alice at y 63,
		// where the fireball appears.
		has(run("tp alice 0 64 0 0 90", "swing alice"), "[spawn] Fireball at world 0.0,63.0,0.0");
		lacks(run("join bob", "swing bob"), "[spawn]");
	}

	@Test
	void knockbackPushesTheClickedEntityAway() {
		alice("abilities test knockback true");
		// The zombie stands 3 along z from alice, so the push is along +z, away from her.
		has(run("spawn zombie", "tp zombie 0 64 3", "click alice zombie"), "[velocity] zombie 0.00,0.00,8.00");
		lacks(run("join bob", "click bob zombie"), "[velocity]");
	}

	@Test
	void speedKeepsAMovingMemberSprinting() {
		alice("abilities test speed true");
		// A move sets alice's exhaustion to 0 and turns sprinting on.
		has(run("move alice"), "[exhaustion] alice 0.0", "[sprint] alice sprinting: true");
		lacks(run("join bob", "move bob"), "[sprint]");
	}

	@Test
	void foodAbilityUndoesSomeLossesButNoGain() throws IOException {
		// Written before start, so alice is in test with food on without any op or command.
		write("config.yml", "groups:\n  test:\n    abilities:\n      food: true\nusers:\n  alice: test\n");
		run("join alice");
		String losses = "";
		// Forty rounds of a gain to 20 then a loss to 10: a gain is never turned into 10, while
		// across the rounds some losses are undone, leaving 20, and some go through.
		for (int i = 0; i < 40; i++) {
			lacks(run("food alice 20"), "[food] alice food level 10");
			losses += run("food alice 10");
		}
		has(losses, "[food] alice food level 20", "[food] alice food level 10");
	}

	@Test
	void mobtargetCancelsClosestPlayerTargeting() {
		// Only alice's group has mobtarget, so the zombie's targeting of bob goes ahead.
		alice("abilities test mobtarget true");
		has(run("join bob", "spawn zombie", "target zombie alice", "target zombie bob"),
				"[target] zombie targeting alice cancelled", "[target] zombie targets bob");
	}

	@Test
	void xpTraitScalesTheAmountGained() {
		alice("traits test xp 150");
		// Scaled by 150, 7 gives 10.5 and alice gets 10, so the fraction is dropped; bob, in no
		// group, keeps 7.
		has(run("join bob", "xp alice 7", "xp bob 7"), "[xp] alice gains 10 xp", "[xp] bob gains 7 xp");
	}

	@Test
	void bowLightsTheArrowAndSendsItAlongTheLook() {
		alice("traits test archer 100");
		// The archer trait alone neither lights the arrow nor redirects it.
		lacks(run("spawn zombie", "tp zombie 5 64 0", "tp alice 0 64 0 -90 -30", "shoot alice zombie 4"), "[fire]", "[velocity]");
		run("alice: /guilds abilities test firearrow true", "alice: /guilds abilities test straightarrow true");
		// Yaw -90 and pitch -30 give the look vector (0.866, 0.5, 0), and 8 times it is the
		// 6.93,4.00,0.00 velocity; the landing arrow also sets the zombie alight for 90 ticks.
		has(run("shoot alice zombie 4"), "[fire] Arrow burns for 1500 ticks", "[velocity] Arrow 6.93,4.00,0.00", "[fire] zombie burns for 90 ticks");
	}

	@Test
	void arrowLandingExplodesStrikesAndTeleports() {
		alice("abilities test explosivearrow true", "abilities test lightningarrow true", "abilities test tparrow true");
		// All three landing abilities act at the arrow's landing spot, bob's position, including
		// moving alice there.
		has(run("join bob", "tp bob 4 64 0", "shoot alice bob 1"), "[explosion] power 1.0 at world 4.0,64.0,0.0",
				"[lightning] at world 4.0,64.0,0.0", "[teleport] alice to world 4.0,64.0,0.0");
	}

	@Test
	void damageScalesByAttackAndTheVictimsTraitByCauseAndRoundsOnce() {
		// Only test's attack and red's player, mob and fire traits change; every other trait keeps
		// the 100 that create gives.
		alice("traits test attack 150", "create red", "traits red player 50", "traits red mob 25", "traits red fire 0");
		run("join bob", "alice: /guilds add red bob", "join carol", "spawn zombie");
		// alice to bob: 3 times 1.5 for attack, times 0.5 for bob's player trait, is 2.25, rounded
		// to 2.
		has(run("hit alice bob 3"), "[damage] bob takes 2 damage (ENTITY_ATTACK)");
		// The zombie is in no group, so only attack counts: 4.5, rounded up to 5.
		has(run("hit alice zombie 3"), "[damage] zombie takes 5 damage (ENTITY_ATTACK)");
		// A mob's hit on bob uses his mob trait: 4 times 0.25 is 1.
		has(run("hit zombie bob 4"), "[damage] bob takes 1 damage (ENTITY_ATTACK)");
		// Fire at 0 brings lava damage on bob to 0 without cancelling the event; fall keeps 100,
		// and carol, in no group, is unscaled.
		has(run("hurt bob LAVA 4", "hurt bob FALL 4", "hurt carol LAVA 4"), "[damage] bob takes 0 damage (LAVA)",
				"[damage] bob takes 4 damage (FALL)", "[damage] carol takes 4 damage (LAVA)");
	}

	@Test
	void arrowsScaleByArcherAndPoisonBlindConfuseAndSetAlight() {
		alice("traits test archer 150", "abilities test poisonarrow true", "abilities test blindnessarrow true",
				"abilities test confusionarrow true", "abilities test firearrow true", "create red", "traits red projectile 50");
		// The arrow's 3 goes through archer 150 and bob's projectile 50 to 2.25, rounded to 2, and
		// each arrow ability adds its effect or fire.
		has(run("join bob", "alice: /guilds add red bob", "shoot alice bob 3"), "[effect] bob POISON for 90 ticks, amplifier 1",
				"[effect] bob BLINDNESS for 90 ticks", "[effect] bob CONFUSION for 90 ticks", "[fire] bob burns for 90 ticks",
				"[damage] bob takes 2 damage (PROJECTILE)");
	}

	@Test
	void poisonBladeNeedsASword() {
		alice("abilities test poisonblade true");
		lacks(run("join bob", "hit alice bob 1"), "[effect]");
		// Only with item 267 in alice's hand does the hit poison bob.
		has(run("hold alice 267", "hit alice bob 1"), "[effect] bob POISON for 90 ticks, amplifier 1");
	}

	@Test
	void guildPvpOffAndPeacekeepersCancelTheHit() {
		alice("settings allow-guild-pvp false", "create red", "create blue", "abilities red peacekeeper true", "abilities blue peacekeeper true",
				"abilities test poisonarrow true", "abilities test firearrow true");
		run("join bob", "bob: /guilds join test", "join carol", "alice: /guilds add red carol", "join dave", "alice: /guilds add blue dave", "join eve");
		// With guild pvp off, a hit between two members of test is cancelled and both are told.
		has(run("hit bob alice 3"), msg("bob", "friendly pvp disabled."), msg("alice", "friendly pvp disabled."), "[damage] alice: hit cancelled");
		has(run("hit alice carol 3"), msg("alice", "carol is a peacekeeper."), "[damage] carol: hit cancelled");
		// Arrows whose hits are barred this way carry no poison or fire to carol or bob.
		lacks(run("shoot alice carol 3", "shoot alice bob 3"), "[effect]", "[fire] carol", "[fire] bob");
		// eve and frank are in no group, so their fight is untouched.
		has(run("join frank", "hit eve frank 3"), "[damage] frank takes 3 damage (ENTITY_ATTACK)");
		// A peacekeeper attacking is stopped whatever the victim, with a message that depends on
		// whether the victim is a peacekeeper too.
		has(run("hit carol alice 3"), msg("carol", "You are a peacekeeper."), "[damage] alice: hit cancelled");
		has(run("hit carol dave 3"), msg("carol", "You are both peacekeepers."), "[damage] dave: hit cancelled");
		has(run("hit alice eve 3"), "[damage] eve takes 30 damage (ENTITY_ATTACK)");
	}

	@Test
	void instabreakBreaksBlocksAtOnceForItsGroupOnly() {
		// alice is moved from test to red, so only she breaks at once; bob in test and carol in no
		// group break normally.
		alice("create red", "abilities red instabreak true", "add red alice");
		has(run("join bob", "bob: /guilds join test", "join carol", "break alice", "break bob", "break carol"),
				"[break] alice breaks at once the block", "[break] bob starts breaking the block", "[break] carol starts breaking the block");
	}
}
