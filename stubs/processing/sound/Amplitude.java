// Stand-in for the Processing Sound library's Amplitude, which no package registry serves: the
// loudness is the RMS level of what the given SoundFile's Minim AudioPlayer is playing.
package processing.sound;

import processing.core.PApplet;

public class Amplitude {
  SoundFile input;

  public Amplitude(PApplet parent) {
  }

  public void input(SoundFile input) {
    this.input = input;
  }

  /** The current loudness, 0 to 1. */
  public float analyze() {
    return input.player.mix.level();
  }
}
