/*
 * Shows a single-choice list of gift store countries, one row per country as its name with its
 * code, and reports the picked code to an observer. The constructor loads the rows and codes
 * through the view model. It then prepares a builder whose preselected row matches the code
 * currently on the home activity's filter button. setGiftStoreFilterButtonObservation must be
 * called before any selection. showGiftStoreCountriesDialog attaches a freshly inflated title and
 * shows the builder, and after each pick the builder is rebuilt.
 */
package com.draberia.tokenfire.fragments.gifts.store.countries;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.homeActivity.HomeActivity;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;

import java.util.HashMap;
import java.util.Map;

public class GiftStoreCountriesDialog extends AlertDialog {

    /**
     * Parallel arrays: the row at a position in data and the code at the same position in codes
     * come from the same country. That shared order is what lets a clicked index pick its code.
     */
    private String[] data = new String[0], codes = new String[0];
    private AlertDialog.Builder builder;
    private Observation giftStoreFilterButtonObservation;
    private HomeActivity homeActivity;
    private View titleView;
    private GiftStoreCountriesViewModel giftStoreCountriesViewModel;

    public GiftStoreCountriesDialog(@NonNull Context context) {
        super(context);
        // The context must be a HomeActivity; any other context makes this cast throw
        // ClassCastException.
        this.homeActivity = (HomeActivity) context;
        giftStoreCountriesViewModel = new GiftStoreCountriesViewModel();
        initializeData();
        setupAlertDialogBuilder(context);
    }

    private void setupAlertDialogBuilder(final Context context) {
        builder = new AlertDialog.Builder(context);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(context, R.layout.gift_store_countries_row, data);
        // The filter button text is taken as a country code. If it matches none, the view model
        // returns the number of codes as the index.
        String currentCode = homeActivity.getGiftStoreFilterButton().getText().toString();
        int entrySelectedIndex = giftStoreCountriesViewModel.getIndexOfEntrySelectedValue(currentCode);
        builder.setSingleChoiceItems(adapter, entrySelectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleCountrySelection(dialog, which, context);
            }
        });
    }

    private void handleCountrySelection(DialogInterface dialog, int which, Context context) {
        Map<String, String> notification = new HashMap<>();
        notification.put("countriesFilterPicked", codes[which]);
        // The observer receives a one-entry map keyed countriesFilterPicked. The observation is
        // null until setGiftStoreFilterButtonObservation has been called.
        giftStoreFilterButtonObservation.notifyObserver(notification);
        removeTitleViewFromParentView();
        dialog.dismiss();
        // Rebuilding reads the filter button text again, so the preselected row follows whatever
        // the observer has since written there.
        setupAlertDialogBuilder(context);
    }

    private void setupTitleViewDesign() {
        titleView = getLayoutInflater().inflate(R.layout.gift_store_countries_title_view, null);
        ImageView imageView = (ImageView) titleView.findViewById(R.id.countries_title_image_view);
        imageView.setImageResource(R.drawable.globe_ic);
        builder.setCustomTitle(titleView);
    }

    private void removeTitleViewFromParentView() {
        if (titleView != null) {
            ViewGroup parent = (ViewGroup) titleView.getParent();
            if (parent != null) {
                parent.removeView(titleView);
            }
        }
    }

    public void showGiftStoreCountriesDialog() {
        setupTitleViewDesign();
        builder.show();
    }

    private void initializeData() {
        data = giftStoreCountriesViewModel.fetchData();
        codes = giftStoreCountriesViewModel.fetchNamesOrCodesOfCountries(false);
    }

    public void setGiftStoreFilterButtonObservation(Observer observer) {
        giftStoreFilterButtonObservation = new Observation(observer);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        removeTitleViewFromParentView();
    }
}
