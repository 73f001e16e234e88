/*
 * Lists custom offers and reward cards, supports pull-to-refresh, and turns taps into offer
 * details, a tutorial video, a like dialog or a follow action. onCreate builds a
 * CustomOffersViewModel that observes this fragment and starts a local-database load. The model
 * reports back through update with string messages, which decide whether to reload locally,
 * rebuild the list or refresh from the network. The list built in initializeNewListView and the
 * item-click handler share adapterData, so list positions index both.
 */
package com.draberia.tokenfire.fragments.offers.customOffers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.adapters.offerCards.CustomOffersAdapter;
import com.draberia.tokenfire.adapters.offerCards.userInteractionHandlers.TwitterFollowHandler;
import com.draberia.tokenfire.adapters.offerCards.userInteractionHandlers.YouTubeTutorialHandler;
import com.draberia.tokenfire.fragments.fbLikeDialog.FbLikeDialogFragment;
import com.draberia.tokenfire.fragments.offers.customOffers.customOfferDetails.CustomOfferDetailsFragment;
import com.draberia.tokenfire.fragments.offers.youtubePlayer.YouTubePlayerActivity;
import com.draberia.tokenfire.models.Card;
import com.draberia.tokenfire.models.customOffers.Custom_Offer;
import com.draberia.tokenfire.observing.Observer;

import java.util.ArrayList;
import java.util.List;

public class CustomOffersTab extends Fragment implements Observer{
	@BindView(R.id.custom_offers_refresh) SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.custom_offers_list) ListView listView;
	@BindView(R.id.custom_offers_empty) RelativeLayout emptyView;
	@BindView(R.id.custom_offers_empty_icon) ImageView emptyIconImageView;
	@BindView(R.id.custom_offers_empty_title) TextView emptyTitleTextView;
	@BindView(R.id.custom_offers_empty_subtitle) TextView emptySubtitleTextView;
	CustomOffersViewModel customOffersViewModel;
	CustomOffersAdapter customOffersAdapter;
	/**
	 * Must be the same list that was handed to the adapter, because the click handler looks items
	 * up in it by list position.
	 */
	private List<Object> adapterData;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customOffersViewModel = new CustomOffersViewModel(getActivity(), this);
		// The load starts before any view exists; its result arrives later through update.
		customOffersViewModel.fetchCustomOffersFromLocalDatabase();
		adapterData = new ArrayList<>();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View customOffersView = inflater.inflate(R.layout.fragment_custom_offers, container, false);
		ButterKnife.setDebug(true);
		ButterKnife.bind(this, customOffersView);

		// The ListView shows emptyView itself whenever its adapter is absent or empty.
		listView.setEmptyView(emptyView);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView absListView,
			                     int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Only allow pull-to-refresh when the list is scrolled to the very top.
				int topOffset = 0;
				if (listView != null && listView.getChildCount() != 0) {
					// A negative top means the first row is partly scrolled off, so refresh stays
					// disabled even at position 0.
					topOffset = listView.getChildAt(0).getTop();
				}
				swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topOffset >= 0);
			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				customOffersViewModel.refreshAndReloadCustomOffers();
			}
		});

		return customOffersView;
	}

	private void initializeListViewOrEmptyView() {
		// Runs after local loads and after points are saved; the model's current data decides
		// between the list and the empty state.
		if( customOffersViewModel.getAdapterData().size()>0 ){
			initializeNewListView();
			emptyView.setVisibility(View.GONE);
			emptyIconImageView.setVisibility(View.GONE);
			emptyTitleTextView.setVisibility(View.GONE);
			emptySubtitleTextView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.VISIBLE);
			emptyIconImageView.setVisibility(View.VISIBLE);
			emptyTitleTextView.setVisibility(View.VISIBLE);
			emptySubtitleTextView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	private void initializeNewListView() {
		// Skipped when the fragment is detached or its views are unbound, since the adapter needs
		// the activity.
		if ( getActivity() != null && swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
			adapterData.clear();
			adapterData = customOffersViewModel.getAdapterData();
			customOffersAdapter = new CustomOffersAdapter(getActivity(), adapterData);
			// A fresh adapter is set on each rebuild, and the click listener is attached again
			// afterwards.
			listView.setAdapter(customOffersAdapter);
			setupListViewOnItemClickListener();
		}
	}

	private void setupListViewOnItemClickListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every tap checks connectivity first; taps made offline only show a snackbar.
				if (!customOffersViewModel.getConnection().isConnectedToInternet()) {
					processConnectionFaield("No internet connection!");
				} else {
					// Cards are matched by exact title to one of three actions, and Custom_Offer
					// items open a details dialog; other types and titles do nothing.
					if( adapterData.get(position) instanceof Card){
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
					}
					if( adapterData.get(position) instanceof Custom_Offer){
						CustomOfferDetailsFragment customOfferDetailsFragment = new CustomOfferDetailsFragment();
						customOfferDetailsFragment.setCustomOffer((Custom_Offer) adapterData.get(position));
						// The dialog gets this fragment as its observer so it can report back
						// through update.
						customOfferDetailsFragment.setCustomOffersTabObservation(CustomOffersTab.this);
						customOfferDetailsFragment.show(getActivity().getFragmentManager(), "custom_offer_details");
					}
				}
			}
		});
	}

	private void showTutorialAndSavePoints() {
		// Uses the in-app player when the YouTube app is installed and a browser otherwise; the
		// points are then saved only if the handler reports them as not yet saved.
		if( isYouTubeAppInstalled() ){
			Intent intent = new Intent(getContext(), YouTubePlayerActivity.class);
			startActivity(intent);
		}else {
			String videoUrl = "https://www.youtube.com/watch?v=wNkQL1sE8Hw";
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
			getActivity().startActivity(browserIntent);
		}
		YouTubeTutorialHandler youTubeTutorialHandler = new YouTubeTutorialHandler(getActivity(), this);
		if( !youTubeTutorialHandler.areYouTubeTutorialPointsAlreadySaved() ) {
			youTubeTutorialHandler.handleSavingYouTubeTutorialPoints();
		}
	}

	private boolean isYouTubeAppInstalled(){
		Intent mIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
		if (mIntent != null) {
			return true;
		}
		return false;
	}

	private void showFbLikeDialog() {
		if( !getActivity().isFinishing() ){
			FbLikeDialogFragment fbLikeDialogFragment = new FbLikeDialogFragment();
			fbLikeDialogFragment.show(getActivity().getFragmentManager(), "fbLikeDialog");
			fbLikeDialogFragment.setObserver(this);
		}
	}

	private void handleTwitterFollowTap() {
		TwitterFollowHandler twitterFollowHandler = new TwitterFollowHandler(getActivity(), this);
		twitterFollowHandler.followTwitterAccount();
	}

	private void processConnectionFaield(String snackbarMesssage) {
		// The snackbar is anchored to the activity's bottomBar view, looked up from the window's
		// decor view.
		Snackbar snackbar = Snackbar.make(getActivity().getWindow().getDecorView().findViewById(R.id.bottomBar), snackbarMesssage, Snackbar.LENGTH_SHORT);
		snackbar.show();
	}

	@Override
	public <GenericType> void update(GenericType data) {
		if( getActivity()!=null ) {
			try {
				// Data must be a String; any other type throws ClassCastException, which the catch
				// below prints and ignores.
				String dataContent = (String) data;
				// After a network fetch, whether it succeeded or failed, the spinner stops and a
				// local reload starts, which later reports customOffersFetchedFromLocalDatabase.
				if (dataContent.equals("customOffersFetched") ||
						dataContent.equals("errorFetchingCustomOffers")) {
					swipeRefreshLayout.setRefreshing(false);
					customOffersViewModel.fetchCustomOffersFromLocalDatabase();
				}
				if (dataContent.equals("customOffersFetchedFromLocalDatabase")) {
					// Posted to the main looper so the view changes run on the UI thread,
					// whichever thread sent the message.
					Handler mainHandler = new Handler(getContext().getMainLooper());
					Runnable myRunnable = new Runnable() {
						@Override
						public void run() {
							initializeListViewOrEmptyView();
						}
					};
					mainHandler.post(myRunnable);
				}
				if (dataContent.equals("Saving POINTS complited.")) {
					initializeListViewOrEmptyView();
				}
				// A postback notice triggers a full refresh, which ends with one of the fetch
				// messages handled above.
				if (dataContent.equals("minimobPostbackUrlReceived") ) {
					customOffersViewModel.refreshAndReloadCustomOffers();
				}
			} catch( Exception e ){
				e.printStackTrace();
			}
		}
	}
}
