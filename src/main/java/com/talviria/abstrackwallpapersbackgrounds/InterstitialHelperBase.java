/*
 * Holds one pending action per interstitial and runs it at the moment set by the subclass's
 * getState(): before showing, after showing, on close, or on close or failure. show stores the
 * action and may run it at once, while onAdClosed and onAdFailed may run it later; the close and
 * fail callbacks then always call AdController.startNextAd. Static fields shared by all instances
 * track an audio receiver that captures one paused item, which unregisterAudioReceiver detaches by
 * editing the broadcast manager's maps under its lock.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

public abstract class InterstitialHelperBase {
	boolean enabled = true;
    /**
     * At most one action is held; a new show call replaces one that never ran.
     */
    private Runnable pendingAction = null;

	
	/***************************
	 * Abstract Helper Methods
	 **************************/
	
	protected abstract void load();
	
	/**
	 * The result is compared with InterstitialState constants by show, onAdClosed and onAdFailed,
	 * so it picks when the pending action runs.
	 */
	protected abstract int getState();
	
	/**
	 * Its result is show's return value; false makes show run the action at once.
	 */
	protected abstract boolean isShowing();
	
	protected abstract boolean isLoaded();
	
	protected abstract boolean checkActivity(Activity showForActivity);

	protected abstract boolean checkReady();



	
	/******************
	 * Audio Receiver
	 *****************/
	
	public static class AudioServiceReceiver extends BroadcastReceiver {
		/**
		 * Only a Paused state while waitingForItem is set stores the item and clears the flag, so
		 * only the first such broadcast is kept. A missing or unknown state extra makes valueOf
		 * throw.
		 */
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if ("".equals(intent.getAction())) {
					String value = intent.getStringExtra("");
					switch (AudioService.AudioState.valueOf(value)) {
					case Paused:
						if (waitingForItem) {
							pendingAudioItem = intent.getParcelableExtra("");
							waitingForItem = false;
						}
						break;
					default:
					case Stopped:
					case Preparing:
					case Playing:
						break;
					}
				}
			} 
		}
	}

	static Context appContext = null;
	static boolean waitingForItem = false;
	static AudioItem pendingAudioItem = null;
	
	static AudioServiceReceiver audioReceiver = null;
	static android.support.v4.content.c localBroadcastManager;
	
	/**
	 * Does nothing when no receiver is set. The field is nulled even after a caught exception, so
	 * a second call is a no-op.
	 */
	static void unregisterAudioReceiver() {
		if (audioReceiver != null) {
			try {
				// drop the receiver's records and remove it from every action it was registered for
				synchronized (localBroadcastManager.a) {
					ArrayList<android.support.v4.content.c.a> records = localBroadcastManager.a.remove(audioReceiver);
					if (records != null) {
						// Walks backward so that removing entries does not shift the indexes still
						// to be visited.
						for (int i = records.size() - 1; i >= 0; i--) {
							android.support.v4.content.c.a record = records.get(i);
							record.c = true;
							for (int j = 0; j < record.a.countActions(); j++) {
								String action = record.a.getAction(j);
								ArrayList<android.support.v4.content.c.a> actionRecords = localBroadcastManager.b.get(action);
								if (actionRecords != null) {
									for (int k = actionRecords.size() - 1; k >= 0; k--) {
										android.support.v4.content.c.a actionRecord = actionRecords.get(k);
										if (actionRecord.b == audioReceiver) {
											actionRecord.c = true;
											actionRecords.remove(k);
										}
									}
									// Emptied lists are removed so the map keeps no empty entries.
									if (actionRecords.size() <= 0) {
										localBroadcastManager.b.remove(action);
									}
								}
							}
						}
					}
				}
			} catch (IllegalArgumentException x) {
				Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + x.getMessage());
				x.printStackTrace();
			}
			audioReceiver = null;
		}
	}

    /*****************
     *  Actions
     ****************/

    protected void onDismissed() {}

    protected final void onAdClosed() {
        if (getState() == InterstitialState.RUN_ON_CLOSE || getState() == InterstitialState.RUN_ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdController.startNextAd();
    }

    /**
     * With RUN_ON_CLOSE a failure leaves the action stored until a later show replaces it.
     */
    protected final void onAdFailed() {
        if (getState() == InterstitialState.RUN_ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdController.startNextAd();
    }

    /**
     * Clears the field after running, so repeated calls run the action once.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }

    }



	/***********************
	 * Public helper methods
	 **********************/
	
	public final boolean show(Runnable pendingAction) {
        this.pendingAction = pendingAction;
		
		// If the state is RUN_BEFORE_SHOW and isShowing() then returns false, the second
		// runPendingAction finds null and does nothing, but startNextAd is called twice.
		if (getState() == InterstitialState.RUN_BEFORE_SHOW) {
            runPendingAction();
			AdController.startNextAd();
		}
		
		boolean ret = isShowing();
		
		if (!ret || getState() == InterstitialState.RUN_AFTER_SHOW) {
            runPendingAction();
			AdController.startNextAd();
		}
		
		return ret;
	}

}
