/*
 * Pulls dictionary data patches from the remote service and applies them to the local SQLite
 * database. syncData sends the highest version recorded in DictionaryVersion, then applies each
 * returned patch in order through applyPatchVersion, each in its own transaction. A patch runs its
 * conditional schema statements, replaces rows in the tables it lists and records its version, so
 * the next sync asks only for newer data. A failing patch is rolled back and stops the remaining
 * ones, while earlier patches stay committed.
 */
package com.fenrinor.dcide.business;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.db.DbHelper;
import com.fenrinor.dcide.model.ResultData;
import com.fenrinor.dcide.util.HttpUtil;
import com.fenrinor.dcide.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DictionaryDataSync {
	Logger logger = LoggerFactory.getLogger(DictionaryDataSync.class);

	/**
	 * All three stages share one transaction: a missing required key (version, patch_data, or an
	 * entry's name, sql or precondition) throws, and endTransaction then runs without
	 * setTransactionSuccessful, so nothing from this patch persists.
	 */
	private void applyPatchVersion(final JSONObject patchVersion) {

		DbHelper dbHelper = DbHelper.getInstance();

		try {
			dbHelper.beginTransaction();

			final String versionName = patchVersion.getString("version");

			JSONArray staticSqlArray = patchVersion
					.optJSONArray("db_sql_ex");
			for (int i = 0; staticSqlArray != null
					&& i < staticSqlArray.length(); i++) {
				JSONObject sqlObject = staticSqlArray.getJSONObject(i);
				String tableName = sqlObject.getString("name");
				String sql = sqlObject.getString("sql");

				// Only the two precondition values below run the statement; any other value skips
				// it silently.
				String precondition = sqlObject.getString("precondition");
				if ("table_exists".equals(precondition)) {
					if (tableExists(tableName)) {
						dbHelper.execute(sql);
					}
				}
				if ("table_not_exists".equals(precondition)) {
					if (!tableExists(tableName)) {
						dbHelper.execute(sql);
					}
				}
			}

			JSONArray tables = patchVersion.getJSONArray("patch_data");

			for (int i = 0; i < tables.length(); i++) {
				JSONObject tablePatch = tables.getJSONObject(i);

				replaceTableRows(tablePatch);
			}

			// Written last inside the transaction, so a version is recorded only when all its
			// statements and rows succeeded.
			dbHelper.executeWithArgs(
					"REPLACE into DictionaryVersion(version,memo) values(?,?)",
					new Object[] { versionName, versionName });

			dbHelper.setTransactionSuccessful();

			logger.info("sysdata version" + versionName + " successed!");
		} catch (final Exception e) {
			logger.error(e.toString(), e);
			// Rethrown so the catch in syncData stops the loop over later patches.
			throw new RuntimeException(e);
		} finally {
			dbHelper.endTransaction();
		}

	}

	private boolean tableExists(final String tableName) {

		List<String> names = DbHelper.getInstance().query(
				"SELECT name FROM sqlite_master WHERE type='table' AND name = ? ",
				new TableNameMapper(), new String[] { tableName });

		return names.size() > 0;
	}

	private void replaceTableRows(final JSONObject tablePatch)
			throws JSONException {

		String tName = tablePatch.getString("name");
		// Patches for tables that are absent locally are skipped, not created.
		if (!tableExists(tName)) {
			return;
		}

		JSONArray columns = tablePatch.getJSONArray("column");

		StringBuilder builder = new StringBuilder();
		StringBuilder builderValue = new StringBuilder();
		for (int j = 0; j < columns.length(); j++) {
			builder.append(quoteIdentifier(columns.getString(j)) + ",");
			builderValue.append(" ? ,");
		}
		// Drops the trailing comma; with columns ["id","label"] and table t this yields REPLACE
		// into "t" ( "id","label" ) values ( ? , ? ). An empty column array makes the length
		// negative and throws.
		builder.setLength(builder.length() - 1);
		builderValue.setLength(builderValue.length() - 1);
		String sql = " REPLACE into " + quoteIdentifier(tName) + " ( " + builder + " ) values ("
				+ builderValue + ")";

		JSONArray rows = tablePatch.getJSONArray("rows");
		for (int j = 0; j < rows.length(); j++) {

			JSONArray row = rows.getJSONArray(j);
			Object[] vs = new Object[row.length()];
			for (int k = 0; k < row.length(); k++) {
				// Each value is bound in its string form and JSON null becomes SQL NULL; values
				// must follow the column order.
				String v = row.isNull(k) ? null : row.getString(k);
				vs[k] = v;
			}
			DbHelper.getInstance().executeWithArgs(sql, vs);
		}

	}

	/**
	 * Wraps the name in double quotes and doubles embedded ones, so a"b becomes "a""b".
	 */
	private static String quoteIdentifier(final String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	public void syncData() {
		try {
			String lastDataVersion = getLastDataVersion();

			JSONObject jsonInput = new JSONObject();
			JsonUtil.put(jsonInput, "last_data_version", lastDataVersion);

			String client_version = "android-1.0.1";
			JsonUtil.put(jsonInput, "client_version", client_version);

			final String remoteService = AppContext.getInstance().getServiceUrl(
					"dcide_service");

			final String actRoute = "/v1/syncdata/diff";
			final String url = remoteService + actRoute;

			ResultData result = HttpUtil.post(url, jsonInput, null);

			// Any code other than 1 leaves the local data untouched.
			if (result.getCode() != 1) {
				logger.warn("sync data failure from service:" + url);
				return;
			}

			JSONObject resultData = result.getJsonObject();

			JSONArray patchVersions = resultData.getJSONArray("patch_versions");
			for (int i = 0; i < patchVersions.length(); i++) {
				applyPatchVersion(patchVersions.getJSONObject(i));
			}

		} catch (final Exception e) {
			logger.error(e.toString(), e);
		}
	}

	public String getLastDataVersion() {
		String version = "0";
		List<String> versions = DbHelper.getInstance().query(
				"select max(version) as version from DictionaryVersion",
				new VersionRowMapper());

		if (versions.size() > 0) {
			version = versions.get(0);
		}
		return version;

	}
}
