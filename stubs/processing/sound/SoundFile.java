// Stand-in for the Processing Sound library's SoundFile, which no package registry serves: only the
// members AwsumDemo calls, with the file decoded and played by a Minim AudioPlayer.
package processing.sound;

import ddf.minim.AudioPlayer;
import ddf.minim.Minim;
import processing.core.PApplet;

public class SoundFile {
  final AudioPlayer player;

  public SoundFile(PApplet parent, String path) {
    player = new Minim(parent).loadFile(path);
  }

  public void loop() {
    player.loop();
  }

  public void stop() {
    player.pause();
    player.rewind();
  }

  /** Moves playback to the given second of the file. */
  public void jump(float time) {
    player.cue((int) (time * 1000));
  }
}
