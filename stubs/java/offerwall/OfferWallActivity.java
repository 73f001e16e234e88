/*
 * Stand-in for the offer wall screens of the ad SDKs (Tapjoy, NativeX, EVLARA, TrialPay,
 * Supersonic, OfferToro), which no registry serves: the screen their show calls open, naming the
 * network. Offers are completed at the network; its credits reach the app through each SDK
 * stand-in's award().
 */
package offerwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class OfferWallActivity extends Activity {
    public static final String NETWORK = "network";

    public static void open(Context context, String network) {
        context.startActivity(new Intent(context, OfferWallActivity.class).putExtra(NETWORK, network)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(getIntent().getStringExtra(NETWORK) + " offers");
        setContentView(title);
    }
}
