package com.draberia.tokenfire.fragments.offers.offerwalls;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.adapters.offerCards.OfferwallsCardAdapter;
import com.draberia.tokenfire.adapters.offerCards.userInteractionHandlers.TwitterFollowHandler;
import com.draberia.tokenfire.adapters.offerCards.userInteractionHandlers.YouTubeTutorialHandler;
import com.draberia.tokenfire.fragments.fbLikeDialog.FbLikeDialogFragment;
import com.draberia.tokenfire.fragments.offers.youtubePlayer.YouTubePlayerActivity;
import com.draberia.tokenfire.models.Card;
import com.draberia.tokenfire.observing.Observer;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * OfferwallsTab is the fragment which displays the available offerwalls.
 */
public class OfferwallsTab extends Fragment implements Observer {
	AppCompatActivity activity;
	View offerwallsView;
	@BindView(R.id.loading_indicator_view)
	AVLoadingIndicatorView avLoadingIndicatorView;
	@BindView(R.id.loading_indicator)
	RelativeLayout loadingIndicatorRelativeLayout;
	@BindView(R.id.loading_indicator_title)
	TextView loadingIndicatorTitleTextView;
	@BindView(R.id.offerwalls_listview)
	ListView offersListView;
	private Thread managersInitializationThread;
	private Handler mainHandler;
	private List<Object> adapterData;
	private List<String> initializedManagers;
	private List<String> updatedPointsTypesAndEvents;
	private OfferwallsTabViewModel offerwallsTabViewModel;
	private OfferwallsTabAuxiliaryViewModel offerwallsTabAuxiliaryViewModel;
	private OfferwallsCardAdapter offerwallsCardAdapter;
	private boolean loadEVLARA = true;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// activity stays null if the host is not an AppCompatActivity.
		if (context instanceof AppCompatActivity) {
			this.activity = (AppCompatActivity) context;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is bound to the main looper so update() can touch views from any thread.
		mainHandler = new Handler(getContext().getMainLooper());
		offerwallsTabViewModel = new OfferwallsTabViewModel(getActivity(), this);
		offerwallsTabAuxiliaryViewModel = new OfferwallsTabAuxiliaryViewModel(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		offerwallsView = inflater.inflate(R.layout.fragment_offerwalls, container, false);
		ButterKnife.setDebug(true);
		ButterKnife.bind(this, offerwallsView);
		stopPassingTouchEvents(offerwallsView);
		if (offerwallsTabViewModel.checkInternetConnectionPresence()) {
			// These lists exist only on the connected branch. With no connection they stay null
			// and no fetch is started.
			initializedManagers = new ArrayList<>();
			updatedPointsTypesAndEvents = new ArrayList<>();
			adapterData = new ArrayList<>();
			offerwallsTabAuxiliaryViewModel.updatePointTypesAndEvents();
		} else {
			handleViewIfInternetConnectionIsNotPresent();
		}
		return offerwallsView;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Any denial, empty result or other request code still loads the offerwalls, but with
		// EVLARA switched off. The code must match the one passed to requestPermissions.
		if (requestCode == 13246 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			loadOfferWallsData();
		} else {
			loadEVLARA = false;
			loadOfferWallsData();
		}
	}

	/**
	 * Called when internet connection can't be establisleshed.
	 */
	void handleViewIfInternetConnectionIsNotPresent() {
		avLoadingIndicatorView.setVisibility(View.GONE);
		loadingIndicatorTitleTextView.setText("No internet connection.");
	}

	/**
	 * Loads the offerwalls and initiates the offerwall managers and services,
	 * asking for the phone state permission first if it is not granted yet.
	 */
	private void loadOfferWallsWithManagers() throws InterruptedException {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			// If the user has already refused once, the app skips asking again and loads without
			// EVLARA.
			if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
				loadEVLARA = false;
				loadOfferWallsData();
			} else {
				requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 13246);
			}
		} else {
			loadOfferWallsData();
		}
	}

	/**
	 * The adapter is built before the managers start. It is attached to the list only after every
	 * manager has reported.
	 */
	private void loadOfferWallsData() {
		adapterData = offerwallsTabViewModel.getAdapterData();
		offerwallsCardAdapter = new OfferwallsCardAdapter(adapterData, activity, OfferwallsTab.this);
		try {
			initializeActiveOfferwallManagersOnAThread();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up the listview from the offerwalls view with given adapter
	 * and performs an animation at the end.
	 */
	private void setupListViewWithAdapterAndShowItAnimated() {
		offersListView.setAdapter(offerwallsCardAdapter);
		setupListViewOnItemClickListener();
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_offerwalls);
		offersListView.startAnimation(animation);
	}

	/**
	 * Calls the method which initializes the managers and services
	 * for the offerwalls on a thread.
	 */
	void initializeActiveOfferwallManagersOnAThread() throws InterruptedException {
		managersInitializationThread = new Thread(new Runnable() {
			@Override
			public void run() {
				offerwallsTabViewModel.prepareManagersForActiveOfferwalls();
			}
		});
		managersInitializationThread.start();
	}

	/**
	 * Stops the mangers initialization thread.
	 */
	void stopManagersInitializationThread() {
		// join() blocks the calling thread, here the main thread, until the initialization thread
		// ends. interrupt() only shortens this if that work reacts to interruption.
		try {
			managersInitializationThread.interrupt();
			managersInitializationThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Disables touch event propagation for the given view.
	 */
	private void stopPassingTouchEvents(View view) {
		// Returning true consumes every touch not taken by a child, so touches do not fall through
		// to views underneath the fragment.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	@Override
	public void onStop() {
		super.onStop();
		// Managers are null until initialized, hence the checks in these lifecycle callbacks.
		if (offerwallsTabViewModel.getTapjoyManager() != null) {
			offerwallsTabViewModel.getTapjoyManager().stopTrackingOnActivityStop();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (offerwallsTabViewModel.getSupersonicManager() != null) {
			offerwallsTabViewModel.getSupersonicManager().getSupersonicMediationAgent().onResume(getActivity());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (offerwallsTabViewModel.getSupersonicManager() != null) {
			offerwallsTabViewModel.getSupersonicManager().getSupersonicMediationAgent().onPause(getActivity());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (offerwallsTabViewModel.getTapjoyManager() != null) {
			offerwallsTabViewModel.getTapjoyManager().startTrackingOnActivityStart();
		}
	}

	/**
	 * Hides the loading indicator and shows the offerwalls.
	 */
	private void hideLoadingIndicatorAndShowOfferwalls() {
		// The list gets its adapter when this collapse animation ends. If the indicator is not
		// shown, as while the activity is in the background, it is hidden and the list set at once.
		if (loadingIndicatorRelativeLayout.isShown()) {
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.collapse_loading_indicator);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					avLoadingIndicatorView.hide();
					loadingIndicatorTitleTextView.setVisibility(View.GONE);
					loadingIndicatorRelativeLayout.setVisibility(View.GONE);
					setupListViewWithAdapterAndShowItAnimated();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			loadingIndicatorRelativeLayout.startAnimation(animation);
		} else {
			avLoadingIndicatorView.hide();
			loadingIndicatorTitleTextView.setVisibility(View.GONE);
			loadingIndicatorRelativeLayout.setVisibility(View.GONE);
			setupListViewWithAdapterAndShowItAnimated();
		}
	}

	/**
	 * Uses the YouTube player activity to show the tutorial video and saves the YouTube tutorial points
	 * through an intermediary class. Forwards to a browser if there is no installed YouTube app.
	 */
	private void showTutorialAndSavePoints() {
		if (isYouTubeAppInstalled()) {
			Intent intent = new Intent(getContext(), YouTubePlayerActivity.class);
			startActivity(intent);
		} else {
			String videoUrl = "https://www.youtube.com/watch?v=wNkQL1sE8Hw";
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
			getActivity().startActivity(browserIntent);
		}
		// Points are saved as soon as the video is launched, whether or not it is watched, and
		// only if they were not saved before.
		YouTubeTutorialHandler youTubeTutorialHandler = new YouTubeTutorialHandler(getActivity(), this);
		if (!youTubeTutorialHandler.areYouTubeTutorialPointsAlreadySaved()) {
			youTubeTutorialHandler.handleSavingYouTubeTutorialPoints();
		}
	}

	/**
	 * Check if YouTube is installed.
	 *
	 * @return if YouTube is installed.
	 */
	private boolean isYouTubeAppInstalled() {
		// This returns null when the package is absent or has no launchable activity.
		return getActivity().getPackageManager().getLaunchIntentForPackage("com.google.android.youtube") != null;
	}

	/**
	 * Shows FbLikeDialog dialog.
	 */
	private void showFbLikeDialog() {
		FbLikeDialogFragment fbLikeDialogFragment = new FbLikeDialogFragment();
		fbLikeDialogFragment.show(getActivity().getFragmentManager(), "fbLikeDialog");
		// The dialog reports back to this fragment as its observer.
		fbLikeDialogFragment.setObserver(this);
	}

	private void handleTwitterFollowTap() {
		TwitterFollowHandler twitterFollowHandler = new TwitterFollowHandler(getActivity(), this);
		twitterFollowHandler.followTwitterAccount();
	}

	/**
	 * Displays a snackbar to inform the user that there is not internet connection.
	 */
	private void processConnectionFaield(String snackbarMesssage) {
		Snackbar snackbar = Snackbar.make(getActivity().getWindow().getDecorView().findViewById(R.id.bottomBar), snackbarMesssage, Snackbar.LENGTH_SHORT);
		snackbar.show();
	}

	/**
	 * Sets up the on item click listener for the offerwalls listview.
	 */
	private void setupListViewOnItemClickListener() {
		offersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				handleCardItemTap(position);
			}
		});
	}

	/**
	 * Based of the type of the data from the offerwalls or cards listview
	 * and its title it shows a certain offerwall or completes another action.
	 */
	private void handleCardItemTap(int position) {
		// Without a connection no card action runs and only a snackbar is shown.
		if (!offerwallsTabViewModel.checkInternetConnectionPresence()) {
			processConnectionFaield("No internet connection!");
		} else if (adapterData.get(position) instanceof Card) {
			Card card = (Card) adapterData.get(position);
			if (card.getTitle().equals("Explainer Video")) {
				showTutorialAndSavePoints();
			}
			if (card.getTitle().equals("Like us on Facebook")) {
				showFbLikeDialog();
			}
			if (card.getTitle().equals("Follow us on Twitter")) {
				handleTwitterFollowTap();
			}
			if (card.getTitle().equals("Tapjoy offers")) {
				offerwallsTabViewModel.getTapjoyManager().showOfferWall();
			}
			if (card.getTitle().equals("NativeX offers")) {
				offerwallsTabViewModel.getNativeXManager().showStoreOpen(false);
			}
			if (card.getTitle().equals("EVLARA offers")) {
				offerwallsTabViewModel.getEvlaraManager().showOfferWall();
			}
			if (card.getTitle().equals("Trialpay offers")) {
				offerwallsTabViewModel.getTrialPayManager().fireTrialPayEvent("OfferWall");
			}
			if (card.getTitle().equals("Supersonic offers")) {
				offerwallsTabViewModel.getSupersonicManager().showSupersonicOfferwall();
			}
			if (card.getTitle().equals("Offertoro offers")) {
				offerwallsTabViewModel.getOfferToroManager().showOfferWall();
			}
		}
	}

	/**
	 * Listens for notifications for this observable like update method.
	 *
	 * @param data The data received with the notification.
	 */
	@Override
	public <GenericType> void update(GenericType data) {
		// Notifications may arrive on worker threads, so handling is posted to the main looper.
		// The getActivity() check drops messages that land after the fragment is detached.
		final String message = data.toString();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (getActivity() != null) {
					// Each fetch message is counted once; duplicates are ignored. Offerwall
					// loading starts only when the view model reports both point types and point
					// events as updated.
					if (!updatedPointsTypesAndEvents.contains(message) && (message.equals("pointTypesFetched") || message.equals("pointEventsFetched"))) {
						updatedPointsTypesAndEvents.add(message);
						if (offerwallsTabViewModel.checkIfPointTypesAndEventsAreUpdated(updatedPointsTypesAndEvents)) {
							try {
								offerwallsTabAuxiliaryViewModel.stopUpdatePointTypesAndEventsThread();
								loadOfferWallsWithManagers();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					// Every other distinct message, including save notices, is recorded as a
					// manager report. The list appears once the view model says all managers have
					// reported.
					if (!initializedManagers.contains(message) && !message.equals("pointTypesFetched") && !message.equals("pointEventsFetched")) {
						initializedManagers.add(message);
						if (offerwallsTabViewModel.checkIfAllManagersAreInitialized(initializedManagers)) {
							stopManagersInitializationThread();
							hideLoadingIndicatorAndShowOfferwalls();
						}
					}
					// Only the text before the first "|" is compared. For example, "Saving POINTS
					// complited. | 20" gives "Saving POINTS complited.", and the adapter data is
					// then reloaded in place.
					if (message.split("\\|")[0].trim().equals("Saving POINTS complited.")) {
						adapterData.clear();
						adapterData.addAll(offerwallsTabViewModel.getAdapterData());
						offerwallsCardAdapter.notifyDataSetChanged();
						offersListView.invalidateViews();
						offersListView.refreshDrawableState();
					}
				}
			}
		});
	}

	public boolean isLoadEVLARA() {
		return loadEVLARA;
	}
}
