/*
 * Lets the caller pick a time in a 24-hour TimePicker dialog. The starting time comes from an HHmm
 * "TIME" extra, or from the clock when that extra is missing or empty. OK returns the choice as
 * HHmmss in "TIME". Cancel returns an empty "TIME". Both buttons set RESULT_OK and finish the
 * activity.
 */
package nss.linen.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.MessageFormat;
import java.util.Calendar;

import nss.linen.R;

public class AlterDialogTimePicker extends Activity implements DatePicker.OnDateChangedListener {

    private String title_ = null;
    private String time_ = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 画面レイアウトをセット
        setContentView(R.layout.activity_main);

        /*
         * 時間ダイアログ
         */
        // 時間選択ダイアログ(指定がなければ、現在時刻)
        Calendar calendar = Calendar.getInstance();
        // The current hour and minute are the defaults, kept whenever no usable TIME extra
        // arrives.
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);

        Intent intent = getIntent();
        if (intent != null) {
            title_ = intent.getStringExtra("TITLE");
            time_ = intent.getStringExtra("TIME");
            // TIME is read from its first four characters as HHmm, so "0930" gives hour 9 and
            // minute 30. A shorter or non-numeric value throws here.
            if (time_ != null && !time_.equals("")) {
                mHour = Integer.parseInt(time_.substring(0, 2));
                mMinute = Integer.parseInt(time_.substring(2, 4));
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final TimePicker timePicker = new TimePicker(this);
        timePicker.setCurrentHour(mHour);
        timePicker.setCurrentMinute(mMinute);

        // The 24-hour view matches the 00 to 23 hour kept in TIME.
        timePicker.setIs24HourView(true);

        builder.setView(timePicker);

        if (title_ == null) {
            builder.setTitle("時間選択");
        } else {
            builder.setTitle(title_);
        }

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent();

                // The result is formatted as HHmmss with seconds fixed to 0. The 00 pattern pads
                // each part to two digits, so 9:05 gives "090500".
                MessageFormat mf = new MessageFormat("{0,number,00}{1,number,00}{2,number,00}");
                Object[] objs = {timePicker.getCurrentHour(),
                        timePicker.getCurrentMinute(), 0};
                time_ = mf.format(objs);
                intent.putExtra("TIME", time_);

                setResult(RESULT_OK, intent);
                finish();
            }
        });

        builder.setNeutralButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel also reports RESULT_OK, so callers tell it apart from a real
                        // choice only by the empty TIME string.
                        Intent intent = new Intent();

                        intent.putExtra("TIME", "");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * This method is required by the listener interface. No DatePicker is created here, so it has
     * nothing to do.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

    }

}
