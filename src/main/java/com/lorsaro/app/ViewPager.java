/*
 * Shows a full-screen alarm: it reads a group number, message and priority from the launching
 * intent, shows the message, loops a priority-specific sound on the alarm stream and calls
 * Tools.UnlockPhone. The instance registers on Application.bus when constructed so that a matching
 * cancel event can close it, and onDestroy unregisters it and frees the MediaPlayer.
 */
package com.lorsaro.app;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsaro.expert.R;
import com.squareup.otto.Subscribe;

public class ViewPager extends AppCompatActivity {

	public static final String EXTRA_ESPA_MESSAGE = "com.lorsaro.espa.EXTRA_ESPA_MESSAGE";
	public static final String EXTRA_ESPA_GROUPNUMBER = "com.lorsaro.espa.EXTRA_ESPA_GROUPNUMBER";
	public static final String EXTRA_ESPA_PRIORITY = "com.lorsaro.espa.EXTRA_ESPA_PRIORITY";

	MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Together with groupnumber, this forms the key that a cancel event must match; both stay
	 * empty when the intent lacks the extra.
	 */
	public String message = "";
	public String groupnumber= "";

    public ViewPager() {
        // Registering in the constructor, before onCreate, lets cancel events reach the instance
        // as soon as it exists; the matching unregister is in onDestroy.
        Application.bus.register(this);
    }

	@Subscribe
	public void onFetchingData(MainEvent ev) {
		String data = ev.get_data();
		if (ev.get_type() == MainEnum.XML_ESPA_CANCEL) {
			// Cancel data is compared with groupnumber + "_" + message, so group 12 with message
			// Door closes only on the data 12_Door.
			if ((groupnumber + "_" + message).equals(data)) {
				finish();
			}
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
		// light status bar
		View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		// Alarm call
		Intent intent = getIntent();
		if  (intent.hasExtra(EXTRA_ESPA_GROUPNUMBER)) {
			groupnumber = intent.getStringExtra(EXTRA_ESPA_GROUPNUMBER).toString();
		}
		if  (intent.hasExtra(EXTRA_ESPA_MESSAGE)) {
			message = intent.getStringExtra(EXTRA_ESPA_MESSAGE).toString();
			TextView txtMessage = (TextView)this.findViewById(R.id.txtMessage);
			if (txtMessage != null) txtMessage.setText(message);
		}
		if  (intent.hasExtra(EXTRA_ESPA_PRIORITY)) {
			String priority = intent.getStringExtra(EXTRA_ESPA_PRIORITY).toString();
			// Priority strings 1 to 4 pick alarm1 to alarm4 and 5 picks fire; any other text
			// leaves 0, so no sound is loaded and the screen stays silent.
			int iAudio = 0;
			if (priority.equals("1")) iAudio = R.raw.alarm1;
			if (priority.equals("2")) iAudio = R.raw.alarm2;
			if (priority.equals("3")) iAudio = R.raw.alarm3;
			if (priority.equals("4")) iAudio = R.raw.alarm4;
			if (priority.equals("5")) iAudio = R.raw.fire;
			if (iAudio != 0) {
				try {
					AssetFileDescriptor afd = getResources().openRawResourceFd(iAudio);
					mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					// The descriptor can be closed once setDataSource has returned, because the
					// player has taken the file range by then.
					afd.close();
					mediaPlayer.setLooping(true);
					mediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_ALARM);
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer player) {
							player.start();
						}
					});
					mediaPlayer.prepareAsync(); // prepare async to not block main thread
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// unlock phone
		Tools.UnlockPhone(getApplicationContext());
    }





	public void btnConnect_Click(View v) {
		finish();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		Application.bus.unregister(this);
		// Released also when it never played or is still preparing.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) mediaPlayer.stop();
			mediaPlayer.release();
		}
	}

}
