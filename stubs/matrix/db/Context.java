// Stand-in for the PLM server's session, which can't be had here. Its database is a small JSON
// file: each vault by name, holding its objects by physical id. No login or role check.
package matrix.db;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;

public class Context {

	private final JSONObject database;
	private String role;
	private String user;
	private String password;
	private String vault;
	private String application;

	public Context(String databasePath) throws IOException {
		database = new JSONObject(Files.readString(Path.of(databasePath)));
	}

	public void resetRole(String role) {
		this.role = role;
	}

	public void resetContext(String user, String password, String vault, String application) {
		this.user = user;
		this.password = password;
		this.vault = vault;
		this.application = application;
	}

	/** The object that the vault the session was reset to holds under this physical id, or null. */
	public JSONObject getObject(String physicalId) {
		return database.getJSONObject(vault).optJSONObject(physicalId);
	}
}
