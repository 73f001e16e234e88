/*
 * Shows a list of Point records, one row each, with the value, a line saying where the tokens came
 * from, and the creation date. getView inflates a row only when the list offers no view to
 * recycle, stores a ViewHolder as the row's tag, and then rewrites all three texts, so a reused
 * row keeps nothing from its previous point. Tapping a row builds a PointDetailsFragment from the
 * texts currently shown and adds it, with a fade, over the home container and onto the back stack.
 */
package com.draberia.tokenfire.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.fragments.points.pointDetails.PointDetailsFragment;
import com.draberia.tokenfire.fragments.points.pointDetails.PointDetailsViewModel;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.Point_Types;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class PointsListAdapter extends ArrayAdapter<Point> {

    public Activity activity;
    private List<Point> points;
    /**
     * One pattern both parses the stored date and formats it back, so the shown text always
     * follows this pattern in the default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public PointsListAdapter(Activity activity, List<Point> points) {
        super(activity, R.layout.row_point, points);
        this.activity = activity;
        this.points = points;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder reusableView;
        Point point = points.get(position);

        // Only a newly inflated row gets a click listener; a recycled row keeps its listener,
        // which reads the holder's texts at tap time and so matches whatever point the row now
        // shows.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.row_point, parent, false);
            reusableView = new ViewHolder(convertView, activity);
            reusableView.attachOnClickListener(convertView);
            convertView.setTag(reusableView);
        } else {
            reusableView = (ViewHolder) convertView.getTag();
        }

        reusableView.value.setText(String.valueOf(point.getValue()));

        StringBuilder message = new StringBuilder();

        // When the lookup by the point's type id returns null, the main text is set to an empty
        // string.
        Point_Types rewardType = Point_Types.fetchPointTypeById(point.getPoint_type_id());

        if (rewardType != null) {
            // Two type names get fixed wording, matched ignoring case; any other name is appended,
            // so a type named "Survey" reads "Tokens from Survey".
            if (rewardType.getName().equalsIgnoreCase("In app")) {
                message.append("Tokens from TokenFire");

            } else if (rewardType.getName().equalsIgnoreCase("Gift redeem")) {
                message.append("Gift redeemed");

            } else {
                message.append("Tokens from ");
                message.append(rewardType.getName());
            }
        }

        reusableView.mainText.setText(message.toString());

        try {
            // A date string that does not match the pattern logs the stack trace and leaves the
            // date view empty, so a recycled row shows no other point's date.
            reusableView.date.setText("On " + dateFormat.format(dateFormat.parse(point.getDate_created())));
        } catch (ParseException e) {
            e.printStackTrace();
            reusableView.date.setText("");
        }

        return convertView;
    }

    /**
     * Holds the row's three TextViews, bound by ButterKnife from the annotated ids, plus the
     * fragment manager used when the row is tapped.
     */
    static class ViewHolder {

        @BindView(R.id.point_row_value)
        TextView value;

        @BindView(R.id.point_row_date)
        TextView date;

        @BindView(R.id.point_row_main_text)
        TextView mainText;

        private FragmentManager fragmentManager;
        private FragmentTransaction fragmentTransaction;

        ViewHolder(View view, Activity activity) {
            ButterKnife.bind(this, view);
            // The activity given to the adapter must be a FragmentActivity, or this cast throws
            // when the first row is created.
            fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }

        // Opens the point details screen for this row when it is tapped
        private void attachOnClickListener(View view) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details screen receives the texts as displayed, so it gets the date with
                    // its "On " prefix and the composed source line rather than raw Point fields.
                    PointDetailsFragment pointsDetailsFragment = new PointDetailsFragment();
                    pointsDetailsFragment.initializeViewModel(new PointDetailsViewModel());
                    pointsDetailsFragment.initializeValues(ViewHolder.this.value.getText().toString(),
                            ViewHolder.this.date.getText().toString(),
                            ViewHolder.this.mainText.getText().toString());

                    commitFragmentTransaction(R.id.home_fragment_container, pointsDetailsFragment, "point_details", true);
                }
            });
        }

        /**
         * Adds rather than replaces, so the list stays underneath; with addToBackStack the back
         * button removes the fragment again, using the tag as the back-stack entry name.
         */
        private void commitFragmentTransaction(int container, Fragment fragment, String tag, boolean addToBackStack) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            fragmentTransaction.add(container, fragment, tag);
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(tag);
            }
            fragmentTransaction.commit();
        }
    }

}
