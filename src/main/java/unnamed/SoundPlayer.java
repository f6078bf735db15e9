/*
 * Plays one media source through a MediaPlayer when attribute 7 is 1 and through a SoundPool
 * otherwise. All players share a static four-slot table of active players, and its lock guards
 * every state change. A player built with a port owns that fixed slot; players without one are
 * kept in the table ordered by priority (attribute 1), higher first, and a newcomer can push out
 * the lowest. With a MediaPlayer, completion callbacks drive region loops and whole-source repeats
 * (attribute 6). Listener events carry 1 on start, 2 on stop, 3 when playback ends by itself, and
 * 7 with the repeat count.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SoundPlayer extends FigureBase implements MediaPlayer.OnCompletionListener {

  /**
   * 再生
   */
  @Override
  public void play(){
    playFrom(0);
  }

  /**
   * 再生
   * @param position 再生開始時点
   */
  @Override
  public void playFrom(int position){

    synchronized(players){
  	  // After pauseAll, nothing plays until resumeAll sets this again.
  	  if (!enabled)return;

      ensureOpen();

      // Restarting a playing sound reports a stop and then a start, and only re-seeks; its slot in
      // the table stays as it is.
      if (playing){ //もし再生中ならループの設定だけして修了

        if( listener != null ){

          listener.onEvent(this, 2, 0);
          listener.onEvent(this, 1, 0);
        }

        seekAndLoop(position);

        return;
      }

      // Port and portless sounds never share the table: switching kind stops every active player
      // first.
      if (port == -1 && lastPortBased || port >= 0 && !lastPortBased){

    	  //ポートベースとノンポートベースのサウンドは共存しない

        // From the end: a stop compacts the shared table over the entries after it.
        for (int i = players.length - 1; i >= 0; i--) {

          if (players[i] != null) {

            players[i].stop();
          }
        }
      }

      lastPortBased = (port >= 0);

      if (port < 0) {

        // The first empty slot is taken; otherwise the first entry whose priority is not above
        // this one is displaced. Example: priorities [8,5,3,2] and a new 5 skip slot 0, stop the
        // last entry, shift entries 1 and 2 right and give [8, new, 5, 3], so an equal priority
        // goes ahead.
        boolean added = false;
    	//まだ空きがあるなら次の再生中リストに追加
        for (int i = 0; i < players.length; i++){

          if (players[i] == null){

            players[i] = this;
            added = true;
            break;
          }

          if (attributes[1] < players[i].attributes[1]) {
            continue;
          }

          if (players[players.length-1] != null) players[players.length-1].stop();

          System.arraycopy(players, i, players, i+1, players.length-1-i);
          players[i] = this;
          added = true;

          break;
        }

        //優先度の高いプレイヤーで埋まっていれば再生しない
        if (!added) return;
      } else {
        //他に優先度の高いプレイヤーが居れば無視
        if (players[port] != null &&
            attributes[1] < players[port].attributes[1]) {
          return;
        }

        // At equal or lower priority, the current holder of the port is stopped and replaced.
        if (players[port] != null) players[port].stop();
        players[port] = this;
      }

      // stop and releasePlayer drop the backend, so a sound played again after stopping loads its
      // source anew here.
      if (mediaPlayer == null && soundPool == null){ //まだソースロード前なら
    	  loadSource();
      }

      seekAndLoop(position);

      if (mediaPlayer != null) {

        mediaPlayer.start();
      } else if (soundPool != null) {
        if (soundId != 0) {
          // Attribute 4 is a percentage, so 50 gives a gain of 0.5 on both channels; the stream
          // plays once, with no loop.
          final float volume = attributes[4]/(float)100.0;
          streamId = soundPool.play(soundId, volume, volume, 1, 0, 1);
        }

        // getPosition estimates a SoundPool sound's position from this time.
        this.startTime = System.currentTimeMillis();
      }

      playing = true;
      paused = false;
      // A new play repeats the whole source its full loop count again.
      loopIterations = 0;
      if( listener != null ){
        listener.onEvent(this, 1, 0);
      }
    }

  }

  /**
   * 再生する場所を決定し、ループ有りなら設定したり
   * @param pos
   */
  private void seekAndLoop(int pos){

    int remaining = -1;

    // Example: loopLength 3000 and pos 3500 seek to 500; with no known length the seek goes to 0.
    if (mediaPlayer != null) mediaPlayer.seekTo(loopLength > 0 ? pos % loopLength : 0);
    currentLoop = -1;

    //pos より後で最も近い有効なループ開始点を探す
    if (loopStarts != null) {

      int min = Integer.MAX_VALUE, nearest = -1;
      for (int i = 0; i < loopStarts.length; i++){

        // Skips regions whose flag is off or whose limit (when loopMax is above 0) is used up.
        // Example: active starts [1000, 2000] with pos 500 select region 0.
        if (!loopFlags[i] || loopMax[i] > 0 && loopCount[i] >= loopMax[i]) continue;
        if (pos < loopStarts[i] && loopStarts[i] < min){
          min = loopStarts[i];
          nearest = i;
        }
      }

      if (nearest >= 0) {

        // The player's own looping stays off: onCompletion jumps to the region's loop point, counts
        // the repeats and ends the sound.
        currentLoop = nearest;
        remaining = loopStarts[nearest] - pos;
      }
    }

    if (remaining < 0) {

      remaining = loopLength - pos;
    }

  }


  /**
   * 現在のPlayerを停止する
   */
  @Override
  public void stop(){

    synchronized(players){
    	ensureOpen();

	    // A SoundPool is released entirely here, so its sample is reloaded on the next play.
	    if (playing) {
	        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
	          this.mediaPlayer.stop();
	        } else if (this.soundPool != null) {
	          this.soundPool.release();
	          this.soundPool = null;
	          soundId = 0;
	          streamId = 0;
	        }
	      releasePlayer();
	      if( listener != null ){
				listener.onEvent(this, 2, 0);
			}
	    }
    }
  }

  @Override
  public void setAttribute(final int attributeId, final int value){

    synchronized(players){

        switch(attributeId){

	        case 2:
	        	if (value != 0 && value != 1) throw new IllegalArgumentException("Invalid attribute value");
	        	attributes[2] = value;
	        	break;

	        case 4: //音量
	          if (value < 0 || value > 100) throw new IllegalArgumentException("Invalid attribute value");

	          attributes[4] = value;

		      applyVolume();

	          break;

	        // A change while playing is dropped silently. The value -1 repeats without end, and n
	        // replays the source n more times after the first play.
	        case 6: //ループ回数
	        	//値が-1未満の値を弾くのみで範囲チェックしてない。
	        	if (!playing){

		        	if (value < -1) {
		        		throw new IllegalArgumentException("Invalid attribute value");
		        	}

		        	this.attributes[6] = value;
	        	}
	        	break;

	        case 7: //1ならMediaPlayer、それ以外はSoundPoolで再生
	        	// The backend choice takes effect at the next loadSource, that is, on
	        	// setDataSource or on a play after a stop.
	        	attributes[7] = value;
	        	break;

			case 1: //優先度
				  if (value < 1 || value > 10) throw new IllegalArgumentException("Invalid attribute value");
				  attributes[1] = value;
				  break;

			// Unknown attribute ids are ignored.
			default:
				  break;
	    }
    }
  }

  @Override
  public void setDataSource(MediaSource media_data){

    synchronized(players){

    	// Error code 1 covers both a playing player and an invalid source, and 4 a source of
    	// another type; a valid source is loaded at once.
    	if (playing) throw new UnsupportedEncodingException2(1);

    	if (media_data == null) throw new NullPointerException();

    	if (!(media_data instanceof MediaSourceHolder)) {
    		throw new UnsupportedEncodingException2(4);
    	}
			if (!((MediaSourceHolder)media_data).isValid()) {
				throw new UnsupportedEncodingException2(1);
			}
			 source = ((MediaSourceHolder)media_data);
			 loadSource();
    }
  }

  @Override
  public MediaResource getDataSource(){
	  return source;
  }

  @Override
  public int getPosition(){

    synchronized(players){
    	ensureOpen();

        int position = 0;

        if (playing) {
        	if (this.mediaPlayer != null) {
        		position = mediaPlayer.getCurrentPosition();
        	} else if (this.soundPool != null) {
        		long pos = System.currentTimeMillis() - this.startTime;
	            // Example: a sound started 1200 ms ago with loopLength 800 reports 800, so the
	            // estimate never passes the length.
	            if (pos < getLoopLength()) {
	            	position = (int)pos;
	            } else {
	            	position = getLoopLength();
	            }
        	}
        }
        return position;
    }
  }

  /**
   * ソースを読み込み、SoundPool または MediaPlayer を準備する
   */
  private void loadSource() {

		FileDescriptor fd = null;

		if (mediaPlayer != null) {
		    mediaPlayer.setOnCompletionListener(null);
		    mediaPlayer.release();
	    	mediaPlayer = null;
	    }

	    if (attributes[7] != 1) {

			if (soundPool != null) {
				soundPool.release();
				soundPool = null;
				soundId = 0;
				streamId = 0;
			}

			// The pool holds one stream. The loop below plays the sample silently every 10 ms
			// until play returns a non-zero stream id or 30 seconds pass.
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			int id = soundPool.load(source.getFile().getAbsolutePath(), 1);

			if (id != 0) {

				long start = System.currentTimeMillis();

				//読み込みが終わるまで無音で再生を試みる
				do  {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				} while (((System.currentTimeMillis() - start) < 30000) &&
						(soundPool.play(id, 0, 0, 1, 0, 1) == 0));

				// soundId is set even when the 30-second wait ran out.
				soundId = id;
				loopLength = source.getLength();
			}
		}else{

				FileInputStream fis = null;
		      try {
		        fis = new FileInputStream(source.getFile());
		        fd = fis.getFD();
		      } catch (FileNotFoundException e) {
		        e.printStackTrace();
		      } catch (IOException e) {
		        e.printStackTrace();
		      }

		    // Failures while opening, setting or preparing are printed, and loading goes on with
		    // the player as it stands.
		    this.mediaPlayer = new MediaPlayer();

		    try {
		      this.mediaPlayer.setDataSource(fd);
		      if (fis != null) {
		        try {
		          fis.close();
		        } catch (IOException e) {
		          e.printStackTrace();
		        }
		      }
		    } catch (IllegalArgumentException e) {
		      e.printStackTrace();
		    } catch (IllegalStateException e) {
		      e.printStackTrace();
		    } catch (IOException e) {
		      e.printStackTrace();
		    }
		    try {
		      this.mediaPlayer.prepare();
		    } catch (IllegalStateException e) {
		      e.printStackTrace();
		    } catch (IOException e) {
		      e.printStackTrace();
		    }
		    this.mediaPlayer.setOnCompletionListener(this);
		    applyVolume();
		    loopLength = this.mediaPlayer.getDuration();
		    // Region tables are built only on the MediaPlayer path and only when the source
		    // reports regions; otherwise the existing tables are kept.
		    int regionCount = source.getRegionCount();
		    if (regionCount > 0){
		    	loopStarts   = new int[regionCount];
		    	loopGroups   = new int[regionCount];
		    	loopFlags    = new boolean[regionCount];
		    	loopMax      = new int[regionCount];
		    	loopCount    = new int[regionCount];
		    	source.fillRegions(loopStarts, loopGroups, loopFlags, loopMax);
		    }
		}
	  }

  //プレイヤー配列から自身を除外して終了させる
  private void releasePlayer(){

	    if (this.mediaPlayer != null) {
	        this.mediaPlayer.setOnCompletionListener(null);
	        this.mediaPlayer.release();
	      	this.mediaPlayer = null;
	      }

	  playing = false;

	  // Compaction keeps priority order: [A, B, C, null] with B released becomes [A, C, null,
	  // null].
	  if (port < 0) {
	  int targetIndex = -1;
	      for (int i = 0; i < players.length; i++){

	          if (players[i] == this){

	        	  targetIndex = i;
	        	  break;
	          }
	      }

	      if (targetIndex >= 0){ //自身を見つけたら・・コンパクションし、末尾はnull
	        if (targetIndex < players.length - 1) {

	          System.arraycopy(players, targetIndex + 1, players, targetIndex, players.length - 1 - targetIndex);
	        }
	        players[players.length - 1] = null;
	      }

	      return;
	  }
	players[port] = null;
  }


  @Override
  public void onCompletion(MediaPlayer play){

    synchronized(players){
    	if (!playing){return;}

    	int nextLoop = -1;

      if (currentLoop >= 0){

		    // Finds the jump target of the finished region: an entry in the same group whose flag
		    // is off and whose limit is not used up. Its start becomes the seek point and its
		    // count rises.
		    for (int i = 0; i < loopStarts.length; i++){
		        if (loopGroups[i] != loopGroups[currentLoop] || loopFlags[i]){
		        	continue;
		        }
		        if (loopMax[i] > 0 && loopCount[i] >= loopMax[i]){
		        	continue;
		        }
		        nextLoop = loopStarts[i];
		        loopCount[i]++;
		        break;
		    }

	        if (nextLoop >= 0){
	        	seekAndLoop(nextLoop);
	        	mediaPlayer.start();
	          return;
	        }
      }

      // Example: attribute 6 = 2 restarts on the first two completions (event 7 with 1, then 2)
      // and sends event 3 on the third, three plays in all.
      if (attributes[6] < 0 ||
    	  loopIterations < attributes[6]){

        currentLoop = -1;
        //各リージョンのループ回数をリセット
        if (loopCount != null) {
            for (int i = 0; i < loopCount.length; i++) {
              loopCount[i] = 0;
            }
          }

        seekAndLoop(0);

        mediaPlayer.start();

        loopIterations++;
        if( listener != null ){
          listener.onEvent(this, 7, loopIterations);
        }

      }else{

        releasePlayer();
        if( listener != null ){
          listener.onEvent(this, 3, 0);
        }
      }
    }
  }

  private void applyVolume(){

	final float volume = this.attributes[4]/(float)100.0;

	if (mediaPlayer != null) {

	    this.mediaPlayer.setVolume(volume, volume);
	} else if (soundPool != null && streamId != 0) {
		soundPool.setVolume(streamId, volume, volume);
	}
  }

  private void ensureOpen(){

    if (this.source == null);

    if (!source.isValid()){
      throw new UnsupportedEncodingException2(1);
    }
  }

  public int getLoopLength(){
	  return loopLength;
  }


   protected SoundPlayer(){

  	     port = -1;
  	     initAttributes();
   }

  protected SoundPlayer(int port) {
   synchronized (players) {
  	// Valid ports run from 0 to 3, the size of the shared table.
  	if (port < 0 || NUM_OF_PORTS <= port) {
        throw new IllegalArgumentException("Invalid port number");
  	}

      this.port = port;
      initAttributes();
   }
  }


  /**
   * 全プレイヤーを停止し、以降の再生を無効にする
   */
  public static void pauseAll(){

	synchronized(players){

		// From the end: a stop compacts the shared table over the entries after it.
		for (int i = players.length - 1; i >= 0; i --) {
	    	if (players[i] != null) {
	      		players[i].stop();
	    	}
	  	}
		// Cleared only after every player has stopped.
		enabled = false;
	}
  }

  /**
   * 再生を再び有効にする
   */
  public static void resumeAll() {

	 synchronized(players){
		   enabled = true;
	 }
  }

	/**
	 * Other attributes start at 0, so a new player uses a SoundPool and plays once.
	 */
	private void initAttributes(){

    this.attributes[1] = 5;    //優先度
    this.attributes[4] = 100;  //デフォルト量

    this.self = this;
  }

  private boolean playing;
  private int port;
  private int loopLength;
  private int[] loopStarts;
  private boolean[] loopFlags;
  private int[] loopGroups;
  private int[] loopMax;
  private int[] loopCount;
  private int currentLoop = -1;
  private int loopIterations = 0;

  private MediaPlayer mediaPlayer = null;
  private SoundPool soundPool = null;
  private int soundId = 0;
  private int streamId = 0;
  private long startTime = 0;

  private MediaSourceHolder source = null;


  /**
   * Indexed by attribute id: 1 priority, 2 a 0/1 value, 4 volume percent, 6 repeat count, 7
   * backend choice.
   */
  private int[] attributes = new int[8];

  private PlayerListener listener = null;
  private boolean paused;

  private SoundPlayer self;

  /**
   * Records whether the last play used a port, so playFrom can detect a switch of kind.
   */
  private static boolean lastPortBased;

  private static final int NUM_OF_PORTS = 4;

  /**
   * Shared by every player and used as the lock for all state changes.
   */
  private static SoundPlayer[] players = new SoundPlayer[NUM_OF_PORTS];
  private static boolean enabled = true;

  /** The field's own player (the sound that goes with the player's walk points). */
  public static final SoundPlayer instance = new SoundPlayer();

  /** Its volume follows the value, 0 to 100. */
  public void update(int value){
    // Example: 150 sets volume 100 and -5 sets 0, so the range check in setAttribute never throws
    // here.
    setAttribute(4, Math.max(0, Math.min(100, value)));
  }
}
