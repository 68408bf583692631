package app.pay.ui.prize;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import analytics.auto.track.agent.ClickTracker;
import oms.mmc.pay.prize.MMCPrizeActivity;

/**
 * A prize tapped goes back to the pay page (result 10001, extras "prize" = its id and
 * "prize_name"), which applies it to the price.
 */
public class PrizeItemClickListener implements AdapterView.OnItemClickListener {
    public final MMCPrizeActivity activity;

    public PrizeItemClickListener(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is tracked before the type check, so taps on rows that are not prizes are
        // counted too.
        ClickTracker.track(parent, view, position);
        Object item = parent.getItemAtPosition(position);
        // A row that is not a prize is ignored and the screen stays open.
        if (!(item instanceof DiscountFormatter)) {
            return;
        }
        DiscountFormatter prize = (DiscountFormatter) item;
        Intent data = new Intent();
        data.putExtra("prize", prize.prizeid);
        data.putExtra("prize_name", prize.name);
        // The result code and both extra keys must match what the pay page reads.
        activity.setResult(10001, data);
        activity.finish();
    }
}
