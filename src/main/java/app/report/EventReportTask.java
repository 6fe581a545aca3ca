/*
 * Sends locally stored report records to a server in a single POST and checks the reply. Records
 * are loaded from WisprDataStore, each is serialized with the task's recordType into one JSON
 * array, and the array is posted along with the library version. Success means a 200 status whose
 * body is a count equal to the number of records sent. Every other path returns false.
 */
package app.report;

import app.db.model.LibraryVersionRecord;
import app.db.model.ReportRecord;
import app.net.HttpResult;
import app.net.HttpUtil;
import app.constants.EncodedConstants;
import app.constants.Endpoints;
import app.wispr.api.WisprDataStore;

import android.content.Context;

import com.zaldalin.logging.facade.Logger;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;

public class EventReportTask implements Runnable {

	public EventReportTask(Context context, int recordType) {
		super();
		this.context = context;
		this.recordType = recordType;
		tracker = Logger.getInstance(context);
	}

	private Context context;
	private int recordType;
	
	private Logger tracker;

	private boolean postPendingReports(Context context) throws Exception {
		ArrayList<ReportRecord> records;
		try {
			// A database failure is wrapped and rethrown, and run() catches and prints it.
			records = WisprDataStore.getInstance(context).loadChannels();
		} catch (Exception e) {
			throw new Exception("Failed to get report records from database "
					+ e.toString());
		}
		// With no records, nothing is posted and the method returns false.
		if (records.size() > 0) {

			JSONArray list = new JSONArray();
			for (ReportRecord record : records) { 				
				list.put(record.toJson(recordType));
				
			}
			LibraryVersionRecord libVersion = null;
			try {
				libVersion = WisprDataStore.getInstance(context).loadSummary();
			} catch (Exception e) {
				throw new Exception("Failed to read library version");
			}
			String jsonArray = list.toString();

			// The loadSummary result is dereferenced without a check, so a null summary throws
			// NullPointerException here.
			String version = libVersion.getLibraryVersion();

			Properties props = new Properties();

			props.setProperty("client", "Android");			
			props.setProperty("build", version);
			props.setProperty("reportData", jsonArray);
			HttpResult result = null;

			try {
				// This call blocks the running thread for up to 10000 ms per connect or socket
				// wait, and always reads the body.
				result = HttpUtil.postForm("SampleConnect CSL sample client",
						Endpoints.address("reports", EncodedConstants.ENCODED_VALUE_8), props, 10000, true);
			} catch (Exception e) {
				tracker.logWarn("Events have not been posted, keeping for next time");
			}
			
			
			if(result == null)
			{
				tracker.logWarn("Events have not been posted, keeping for next time");
				return false;
			}

				
				int status = result.getStatusCode();
				if(status == 200)
				{
					// The body must be a plain integer. Any other text throws
					// NumberFormatException, which propagates to run().
					int recievedCount = Integer.parseInt(result.getBody());
					// For example, 3 records sent and "3" received returns true. If the server
					// returns "2", the method returns false without logging.
					if(recievedCount == records.size())
					{
						tracker.logInfo("All Event Reports have been recieved by server");
						boolean deleted = false;
						try
						{
							// The result is logged as a removal outcome. A thrown exception leaves
							// deleted false and only produces the warning.
							deleted = WisprDataStore.getInstance(context).hasChannels();
						}catch (Exception e) {

						}
						if (!deleted) 
						{
							tracker.logWarn("Reports have been sent but failed to remove from local database");
						}
						return true; //all reports have been recieved
					}
				}else
				{
					tracker.logWarn("Events have not been posted, keeping for next time");
				}
			}
		

		return false;
	}

	@Override
	public void run() {
		try {
			// Every failure ends here as a printed stack trace, so the thread running this task
			// never sees an exception.
			postPendingReports(context);

		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
