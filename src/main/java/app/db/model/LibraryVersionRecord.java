/*
 * Plain pair of version strings. DatabaseCreator builds one to fill the Library_Version row, and
 * the getters supply the two values placed in that INSERT statement.
 */
package app.db.model;

public class LibraryVersionRecord
{

	private String libraryVersion;
	private String databaseStructureVersion;
	public LibraryVersionRecord(String libraryVersion, String databaseStructureVersion) {
		this.setLibraryVersion(libraryVersion);
		this.setDatabaseStructureVersion(databaseStructureVersion);
	}
	public String getLibraryVersion() {
		return libraryVersion;
	}
	public void setLibraryVersion(String libraryVersion) {
		this.libraryVersion = libraryVersion;
	}
	public String getDatabaseStructureVersion() {
		return databaseStructureVersion;
	}
	public void setDatabaseStructureVersion(String databaseStructureVersion) {
		this.databaseStructureVersion = databaseStructureVersion;
	}

}
