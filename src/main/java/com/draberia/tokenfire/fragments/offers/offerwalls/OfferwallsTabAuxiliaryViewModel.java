package com.draberia.tokenfire.fragments.offers.offerwalls;

import com.draberia.tokenfire.helpers.networking.APIRequests;
import com.draberia.tokenfire.observing.Observation;

class OfferwallsTabAuxiliaryViewModel {
	private Thread updatePointTypesAndEventsThread;
	private Observation pointTypesEventsObservation;
	private APIRequests apiRequests;

	OfferwallsTabAuxiliaryViewModel(OfferwallsTab offerwallsTab) {
		this.apiRequests = new APIRequests(offerwallsTab.getActivity());
		this.pointTypesEventsObservation = new Observation(offerwallsTab);
	}

	/**
	 * Executes a HTTP request for the types of points
	 * and the available events that the user can receive points for
	 */
	void updatePointTypesAndEvents() {
		updatePointTypesAndEventsThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Both requests run one after the other on this thread and report through the same
				// observation to the tab.
				apiRequests.sendAPIRequestForPointTypes(pointTypesEventsObservation);
				apiRequests.sendAPIRequestForPointEvents(pointTypesEventsObservation);
			}
		});
		updatePointTypesAndEventsThread.start();
	}

	/**
	 * Method used to stop the thread which gets and updates the types of points
	 * and the available events that the user can receive points for
	 */
	void stopUpdatePointTypesAndEventsThread() throws InterruptedException {
		updatePointTypesAndEventsThread.interrupt();
		// join() blocks the caller until both requests return or the thread ends.
		updatePointTypesAndEventsThread.join();
	}
}
