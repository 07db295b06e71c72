// Stand-in for the PLM server's session, which can't be had here. Its database is a small JSON
// file: each vault by name, holding its objects by physical id. No login or role check; only the
// vault is kept.
package matrix.db;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;

public class Context {

	private final JSONObject database;
	private String vault;

	public Context(String databasePath) throws IOException {
		database = new JSONObject(Files.readString(Path.of(databasePath)));
	}

	public void resetRole(String role) {
	}

	public void resetContext(String user, String password, String vault, String application) {
		this.vault = vault;
	}

	/** The object that the vault the session was reset to holds under this physical id, or null. */
	public JSONObject getObject(String physicalId) {
		return database.getJSONObject(vault).optJSONObject(physicalId);
	}
}
