package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.rules.TemporaryFolder;

/**
 * For an edition's tests: a stand-in server in a temporary folder, started with the edition as
 * built in target/classes, by its own plugin.yml and bundled config.yml.
 */
public class Session extends TemporaryFolder {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	/** Starts the server with the edition, then plays the actions and returns what they printed. */
	public String start(String... actions) throws Exception {
		server = new StandInServer(getRoot(), new PrintStream(out, true, "UTF-8"));
		server.start(new File("target/classes"));
		return run(actions);
	}

	public void stop() {
		server.stop();
	}

	/** Plays the actions and returns what they printed. */
	public String run(String... actions) {
		int from = out.size();
		for (String action : actions) {
			server.act(action);
		}
		return new String(out.toByteArray(), from, out.size() - from, StandardCharsets.UTF_8);
	}

	/** The edition's config.yml in the server's folder. */
	public File config() {
		return new File(getRoot(), "plugins/RewardsBag/config.yml");
	}

	/** Writes the config.yml that the next start reads. */
	public void configure(String yaml) throws Exception {
		config().getParentFile().mkdirs();
		Files.write(config().toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	public static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** p1 crafts eight of one item around one centre item. */
	public static String craft(String around, String centre) {
		return "craft p1 " + around + " " + around + " " + around + " " + around + " " + centre + " " + around + " "
				+ around + " " + around + " " + around;
	}

	/** How many times the text holds the part. */
	public static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}
}
