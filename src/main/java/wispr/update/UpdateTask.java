/*
 * Runs one download-and-install cycle on the DatabaseWorker for UpdateManager.runUpdate and
 * reports DPDownloading, DPInstalling and DPFinished to the listener. It fetches the registration
 * key, downloads full or delta data, installs it through the manager, then vacuums the store. The
 * outcome is handed back through fields: failed and error are set before the volatile finished
 * flag, which the waiting thread polls.
 */
package wispr.update;

import app.wisp.model.DownloadPhase;
import app.wisp.model.ConnectionState;
import app.wisp.model.ResultListener;
import app.wisp.model.UpdateType;
import app.wispr.api.WisprDataStore;

import org.json.JSONObject;

public class UpdateTask implements Runnable
{
	final UpdateManager manager;
	/**
	 * finished must be written last on every path, so the polling thread sees failed, error and
	 * result once it reads true.
	 */
	volatile boolean finished, failed;
	ResultListener listener;
	Exception error;
	UpdateType type;
	String serviceId;
	ConnectionState result;
	
	public UpdateTask(UpdateManager manager, UpdateType type, String serviceId, ResultListener lis)
	{
		this.manager = manager;
		finished = failed = false;
		this.type = type;
		this.serviceId = serviceId;
		result = new ConnectionState();
		listener = lis;
	}
	
	@Override
	public void run()
	{
		result.active = false;
		
		String key = manager.getRegistrationKey();
		
		// A missing key ends the task before the in-progress flag is set, so no listener callback
		// is sent on this path.
		if (key == null || key.equals(""))
		{
			error = new Exception(UpdateError.WISPR_UPD_REQUEST_ERROR.name());
			failed = true;
			finished = true;
			return;
		}
		
		// From here on, every exit goes through endUpdate, which clears this flag.
		app.update.UpdateManager.getInstance(manager.context).setUpdateInProgress(true);

		String lastupdate = "0";
		// Full requests send "0" as NETWORK_TS; delta requests send the stored network timestamp.
		if (type == UpdateType.DUFull)
		{
			manager.logger.logInfo("Downloading Full Updates");
		}
		else if (type == UpdateType.DUDelta)
		{
			lastupdate = manager.getLastUpdatedTimestamp();

			manager.logger.logInfo("Downloading Delta Updates");
		}
		
		try
		{
			listener.onResult(DownloadPhase.DPDownloading);
		}
		catch(Throwable t){}

		JSONObject jsonResult = null;
		
		try
		{
			jsonResult = manager.download(type, key, serviceId, lastupdate);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			error = new Exception(UpdateError.WISPR_UPD_REQUEST_ERROR.name());

			
			// On download failure the in-progress flag is cleared and DPFinished is sent.
			endUpdate();
			
			failed = true;
			finished = true;
			
			return;
		}

		// A null download result skips installing but still ends normally, leaving result
		// inactive.
		if (jsonResult != null)
		{
			//successfully downloaded update, begin installing delta or full update
			try
			{
				listener.onResult(DownloadPhase.DPInstalling);
			}
			catch(Throwable t){}
			manager.logger.logInfo("Installing Updates");
			
			if (type == UpdateType.DUDelta)
			{
				try
				{
					result = manager.installDelta(jsonResult);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					failed = true;
					error = e;
					endUpdate();
					finished = true;
					return;
				}

				
			}
			else if (type == UpdateType.DUFull)
			{
				try
				{
					result = manager.installFullUpdate(jsonResult);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					failed = true;
					error = e;
					endUpdate();
					finished = true;
					return;
				}
			}
			
			WisprDataStore.getInstance(manager.context).vacuum();
		}

		manager.logger.logInfo("Update Process Finished");
		
		endUpdate();
		finished = true;
	}

	/**
	 * Clears the in-progress flag and sends DPFinished; like the other callbacks, it is guarded
	 * against listener exceptions.
	 */
	private void endUpdate()
	{
		app.update.UpdateManager.getInstance(manager.context).setUpdateInProgress(false);
		try
		{
			listener.onResult(DownloadPhase.DPFinished);
		}
		catch(Throwable t){}
	}
}
