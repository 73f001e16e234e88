/*
 * Adapts a list of Gift objects into list rows, each showing its store's picture, the serial code,
 * a redemption line and a copy icon. getView reuses a row view through a ViewHolder kept in its
 * tag and looks up the gift's Gift_Store. It then takes a bundled Gift_Pictures drawable matched
 * by the store's image name, falling back to a file cached by the GiftStoreBackgroundImageLoader
 * singleton. Tapping the copy icon puts the store name and code on the clipboard and shows a
 * toast.
 */
package com.draberia.tokenfire.adapters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.fragments.gifts.store.GiftStoreBackgroundImageLoader;
import com.draberia.tokenfire.models.Gift;
import com.draberia.tokenfire.models.Gift_Pictures;
import com.draberia.tokenfire.models.Gift_Store;
import com.draberia.tokenfire.models.Gift_Store_Image;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class CodesListAdapter extends ArrayAdapter<Gift> {

    private List<Gift> gifts;
    public Activity activity;
    /**
     * Used only from getView to parse and reformat the redemption date. DateFormat.parse stops at
     * the end of the pattern and ignores trailing text, so a value that also carries a time is
     * shown as just yyyy-MM-dd.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    public CodesListAdapter(Activity activity, List<Gift> gifts) {
        super(activity, R.layout.row_gift, gifts);
        this.activity = activity;
        this.gifts = gifts;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup viewGroup) {

        final Gift gift = gifts.get(position);
        // The store can be null, and every later use of giftStore is guarded for that case.
        final Gift_Store giftStore = Gift_Store.fetchGiftStoreById(gift.getStore_id_id());

        ViewHolder holder;

        // The image is set on every call, so a recycled row view shows this gift's store.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.row_gift, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // No store means no bundled picture, so the row falls through to the cached-file branch.
        Gift_Pictures picture = giftStore != null ? getGiftPicture(giftStore.getImage()) : null;

        if (picture != null) {
            // Color.parseColor throws IllegalArgumentException if the picture's background string
            // is not a colour it can parse.
            Glide.with(activity).load(picture.getDrawable()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(holder.imageView);
            holder.imageView.setBackgroundColor(Color.parseColor(picture.getBackgroundColor()));
        } else {
            // getCachedFile can return null when the loader holds no image for this store. The
            // placeholder covers the load, and the white background resets any colour left on a
            // recycled view.
            Glide.with(activity).load(getCachedFile(gift)).placeholder(R.drawable.ic_gift_store_image_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(holder.imageView);
            holder.imageView.setBackgroundColor(Color.WHITE);
        }

        // Builds, for example, "StoreName on yyyy-MM-dd", or "On yyyy-MM-dd" when the store is
        // missing. If parsing fails, the prefix ending in "on " is still shown without a date.
        if (gift.getDate_reedemed() != null) {
            StringBuilder sb = new StringBuilder();
            if (giftStore != null) sb.append(giftStore.getName());
            try {
                if (giftStore != null)
                    sb.append(" on ");
                else
                    sb.append("On ");
                sb.append(dateFormat.format(dateFormat.parse(gift.getDate_reedemed())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.dateTextView.setText(sb.toString());
        } else {
            holder.dateTextView.setText("Purchase is being processed.");
        }

        // A null or empty serial code counts as not redeemed yet. The same test in
        // setupCopyPasteIcon hides the copy icon.
        if (gift.getSerial_code() != null && !gift.getSerial_code().isEmpty()) {
            holder.titleTextView.setText(gift.getSerial_code());
        } else {
            holder.titleTextView.setText("Redeem pending...");
        }

        setupCopyPasteIcon(holder, gift, giftStore);

        return convertView;
    }

    /**
     * The click listener is set again on every bind, so a recycled icon copies the code of the
     * gift now shown. INVISIBLE keeps the icon's space in the row, and the tap does nothing when
     * the store is null.
     */
    private void setupCopyPasteIcon(ViewHolder holder,final Gift gift,final Gift_Store giftStore) {
        if (gift.getSerial_code() != null && !gift.getSerial_code().isEmpty()) {
            holder.copyPasteIcon.setVisibility(View.VISIBLE);
            holder.copyPasteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (giftStore != null) copyGiftCodeToClipboard(giftStore.getName(), gift.getSerial_code());
                }
            });
        } else {
            holder.copyPasteIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Nullable
    private File getCachedFile(Gift gift) {
        // Compares the store id with each loaded image's id using == and returns the first match,
        // or null.
        GiftStoreBackgroundImageLoader imageLoader = GiftStoreBackgroundImageLoader.getInstance();
        for (Gift_Store_Image giftStoreImage : imageLoader.giftStoreImages) {
            if (giftStoreImage.getId() == gift.getStore_id_id()) {
                return giftStoreImage.getCacheFile();
            }
        }
        return null;
    }

    private void copyGiftCodeToClipboard(String giftStoreName, String serialCode) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the store name, a space and the serial code. "TokenFire gift" is only
        // the clip's label.
        ClipData clip = ClipData.newPlainText("TokenFire gift", giftStoreName + " " + serialCode);
        clipboard.setPrimaryClip(clip);
        showToast("Gift serial code copied!");
    }

    private void showToast(String text) {
        // The toast uses the application context rather than the activity.
        Context context = activity.getApplicationContext();
        int duration = Toast.LENGTH_SHORT;

        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Nullable
    private Gift_Pictures getGiftPicture(String imagePath) {
        // Linear, case-insensitive search over every enum constant. A null imagePath never
        // matches, so the method returns null.
        for (Gift_Pictures gp : Gift_Pictures.values()) {
            if (gp.getPictureName().equalsIgnoreCase(imagePath)) {
                return gp;
            }
        }
        return null;
    }

    /**
     * ButterKnife.bind fills these fields through the generated
     * CodesListAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.gift_row_image)
        ImageView imageView;
        @BindView(R.id.gift_row_title)
        TextView titleTextView;
        @BindView(R.id.gift_row_date)
        TextView dateTextView;
        @BindView(R.id.gift_copy_paste_icon)
        ImageView copyPasteIcon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
