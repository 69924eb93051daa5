// Stand-in replacing the horizontal calendar library (not served here): a horizontal strip of days,
// from DAYS before today to DAYS after it, today selected; a tap selects a day and tells the listener.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HorizontalCalendarView extends HorizontalScrollView {
    private static final int DAYS = 30;
    private final LinearLayout strip;
    private OnDateSelectedListener listener;

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar date, int position);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
        SimpleDateFormat format = new SimpleDateFormat("EEE\nd MMM", Locale.getDefault());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = -DAYS; i <= DAYS; i++) {
            final Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, i);
            final TextView v = new TextView(context);
            v.setText(format.format(day.getTime()));
            v.setGravity(Gravity.CENTER);
            v.setPadding(pad, pad, pad, pad);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(strip.indexOfChild(view));
                    if (listener != null) listener.onDateSelected((Calendar) day.clone(), strip.indexOfChild(view));
                }
            });
            strip.addView(v);
        }
        select(DAYS);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView v = (TextView) strip.getChildAt(i);
            v.setSelected(i == position);
            v.setBackgroundColor(i == position ? Color.WHITE : Color.TRANSPARENT);
            v.setTextColor(i == position ? Color.BLACK : Color.WHITE);
        }
        final View chosen = strip.getChildAt(position);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(chosen.getLeft() - (getWidth() - chosen.getWidth()) / 2, 0);
            }
        });
    }
}
