/*
 * Plays one audio source at a time through a single MediaPlayer that this object owns and listens
 * to. play resets the player, sets the new path and prepares it asynchronously; onPrepared then
 * calls start, so playback begins without another call. release frees the player and nulls the
 * field, and the next play builds a new one through initPlayer2.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

public class AudioPlayer implements MediaPlayer.OnCompletionListener,MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnPreparedListener,MediaPlayer.OnErrorListener {
	

	//播放器
	public MediaPlayer mediaPlayer;
	public static final String TAG = AudioPlayer.class.getSimpleName();

	public AudioPlayer() {
		initPlayer2();
	}

	public void initPlayer2() {
		try {
			// The null check makes repeat calls harmless; a player is built only at construction
			// or after release has cleared the field.
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				//默认是使用扬声器播放
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

				mediaPlayer.setOnBufferingUpdateListener(this);
				mediaPlayer.setOnPreparedListener(this);
				mediaPlayer.setOnErrorListener(this);
				mediaPlayer.setOnCompletionListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void start() {
		mediaPlayer.start();
	}

	public void play(String path) {

		try {
			if(mediaPlayer!=null) {
				// reset returns an existing player to its idle state, which setDataSource needs
				// before it will accept a new path.
				mediaPlayer.reset();
				Log.d("MediaPlayer","mediaPlayer.stop()  mediaPlayer.reset()");

			} else {
				Log.d("MediaPlayer","initPlayer()");
				initPlayer2();
			}
			
			mediaPlayer.setDataSource(path);//设置上数据源

			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			// Any failure, such as a bad path, frees the player, so the next play starts from a
			// new instance.
			release();
			Log.d("MediaPlayer","stop()");
			e.printStackTrace();
		}
	}

	public void release(){
		if (mediaPlayer!=null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		start();
	}

}
