package me.zaltebex.Guilds;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Console;
import org.bukkit.Server;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs Guilds on the stand-in server as its console does: the plug-in is loaded from its
 * plugin.yml and main class, enabled, and then lines are typed.
 */
abstract class ConsoleTest {
	@TempDir
	File folder;

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	Server server;
	private Console console;

	/** Starts the server and returns what it printed while loading and enabling Guilds. */
	String start() {
		server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
		server.load(getClass().getClassLoader());
		server.enablePlugins();
		console = new Console(server);
		return take();
	}

	/** Types the lines, starting the server first if need be, and returns what it printed. */
	String run(String... lines) {
		if (console == null) {
			start();
		}
		for (String line : lines) {
			console.run(line);
		}
		return take();
	}

	private String take() {
		String text = output.toString(StandardCharsets.UTF_8);
		output.reset();
		return text;
	}

	/** A file in the plug-in's data folder, plugins/Guilds. */
	File data(String name) {
		return new File(folder, "plugins/Guilds/" + name);
	}

	void write(String name, String text) throws IOException {
		data(name).getParentFile().mkdirs();
		Files.writeString(data(name).toPath(), text);
	}

	String read(String name) throws IOException {
		return Files.readString(data(name).toPath());
	}

	/** A plug-in message as the player sees it. */
	static String msg(String player, String text) {
		return "[to " + player + "] \u00a7b[Guilds] \u00a7e" + text + "\n";
	}

	static void has(String output, String... lines) {
		for (String line : lines) {
			assertTrue(output.contains(line), "expected \"" + line.trim() + "\" in:\n" + output);
		}
	}

	static void lacks(String output, String... lines) {
		for (String line : lines) {
			assertFalse(output.contains(line), "did not expect \"" + line.trim() + "\" in:\n" + output);
		}
	}
}
