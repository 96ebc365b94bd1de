/*
 * Plays the whole AwsumDemo show once through a Show subclass, which records on every frame the
 * stage sequence, when each demo started and how long it had run, and the values read from
 * whichever demo is on. @BeforeAll starts the sketch and blocks until the sketch calls exitActual,
 * so every test after it reads the same finished static show. Only the empty-show test starts a
 * second sketch of its own.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import processing.core.PApplet;
import processing.sound.Amplitude;

/** Plays the whole show once, as main() starts it, then checks what each demo did on the way. */
class AwsumDemoTest {

  /** The sketch with exit() kept inside the test JVM and each frame's outcome written down. */
  static class Show extends AwsumDemo {
    final CountDownLatch exited = new CountDownLatch(1);
    final List<Integer> stages = new ArrayList<>();
    final List<String> faces = new ArrayList<>();
    final float[] startedAt = new float[5];
    final float[] stillOnAfter = new float[5];
    final float[] overAfter = new float[5];
    Amplitude lineSound;
    float lineBars, lineLoudness, lineLoudnessAfter, spinnerSum;
    float ballScoreLow, ballHeight, copterRotation;
    boolean ballStopped;

    public void setup() {
      super.setup();
      lineSound = new Amplitude(this);
      lineSound.input(sample3);
    }

    public void draw() {
      int demo = demoCounter;
      // The demo index is read before super.draw, because that call may advance demoCounter; this
      // frame's figures still belong to the demo that was on when the frame began.
      boolean playing = stage == 2 && demo < Demos.size();
      // Only changes of stage are added, so the list holds the run of distinct stages rather than
      // one entry per frame.
      if (stages.isEmpty() || stages.get(stages.size() - 1) != stage) {
        stages.add(stage);
      }
      // A zero start time marks a demo not yet seen, so this records the time of its first playing
      // frame.
      if (playing && startedAt[demo] == 0) {
        startedAt[demo] = millis() / 1000f;
        if (Demos.get(demo) instanceof Presentation) {
          // Mesa's software rasterizer stalls for many seconds on the 121st pose of the turning
          // sphere; at five frames a second the 19 seconds end before that pose.
          frameRate(5);
        }
      }
      super.draw();
      if (playing) {
        (demoCounter > demo ? overAfter : stillOnAfter)[demo] = millis() / 1000f - startedAt[demo];
        demoBase d = Demos.get(demo);
        if (d instanceof lineDemo l) {
          lineLoudness = max(lineLoudness, lineSound.analyze());
          lineBars = max(lineBars, l.x3);
        } else if (d instanceof spinnerDemo spin) {
          spinnerSum = max(spinnerSum, spin.sum);
        } else if (d instanceof TravercingBall ball) {
          ballScoreLow = max(ballScoreLow, ball.scoreLow);
          Anomaly anomaly = ball.anomalies.get(0);
          ballHeight = max(ballHeight, anomaly.yGround - anomaly.yCoord);
          ballStopped = !ball.song.isPlaying();
        } else if (d instanceof copterDemo copter) {
          copterRotation = copter.rotation;
        } else if (d instanceof Presentation p
            && (faces.isEmpty() || !faces.get(faces.size() - 1).equals(p.name))) {
          faces.add(p.name);
        }
      } else if (demoCounter == 1) {
        lineLoudnessAfter = lineSound.analyze();
      }
    }

    /**
     * Overriding exitActual keeps the test JVM alive and releases play's wait instead.
     */
    public void exitActual() {
      exited.countDown();
    }
  }

  static Show play(Show show) throws InterruptedException {
    PApplet.runSketch(new String[] {"AwsumDemo"}, show);
    // Fails if the show has not exited within six minutes.
    assertTrue(show.exited.await(6, TimeUnit.MINUTES), "the show did not end");
    return show;
  }

  static Show show;

  /** The demo reported over on its first frame past the given seconds, however slow that was. */
  static void assertOverAt(int demo, float seconds) {
    // The 0.1 s slack allows for the last on-frame running a little past the limit. For example,
    // with 7 seconds, on at 7.05 and over at 7.2 both pass.
    float stillOn = show.stillOnAfter[demo];
    assertTrue(stillOn <= seconds + 0.1f, "still on after " + stillOn);
    assertTrue(show.overAfter[demo] > seconds, "over after " + show.overAfter[demo]);
  }

  @BeforeAll
  static void playTheShow() throws InterruptedException {
    show = play(new Show());
  }

  @Test
  void theShowPlaysTheFiveDemosInTurnThenEnds() {
    // The show goes 0, 1, 2, then 3, 4, 1, 2 after each of the five demos, and ends on 5.
    List<Integer> expected = new ArrayList<>(List.of(0, 1, 2));
    for (int demo = 0; demo < 5; demo++) {
      expected.addAll(List.of(3, 4, 1, 2));
    }
    expected.add(5);
    assertEquals(expected, show.stages);
  }

  @Test
  void withNoDemosTheShowEndsRightAfterTheFirstZoomIn() throws InterruptedException {
    // Clearing Demos after setup means playing is never true, so the show goes straight to its
    // end.
    Show empty = play(new Show() {
      public void setup() {
        super.setup();
        Demos.clear();
      }
    });
    assertEquals(List.of(0, 1, 2, 5), empty.stages);
  }

  @Test
  void lineDemoSweepsItsBarsToItsLoopingSongForSevenSeconds() {
    assertTrue(show.lineBars > 150);
    assertTrue(show.lineLoudness > 0);
    assertEquals(0, show.lineLoudnessAfter);
    assertOverAt(0, 7);
  }

  @Test
  void spinnerDemoGrowsWithTheSongsLoudnessUntilSongTime65() {
    assertTrue(show.spinnerSum > 0);
    assertOverAt(1, 35);
  }

  @Test
  void travercingBallBouncesOnTheBassForTwentySecondsThenStops() {
    assertTrue(show.ballScoreLow > 400);
    assertTrue(show.ballHeight > 0);
    // Only a lower bound is checked here, not assertOverAt.
    assertTrue(show.overAfter[2] > 20);
    assertTrue(show.ballStopped);
  }

  @Test
  void copterDemoTurnsTheCopterForSevenSeconds() {
    assertTrue(show.copterRotation < -90);
    assertOverAt(3, 7);
  }

  @Test
  void presentationShowsTheFacesInTurnForNineteenSeconds() {
    // Consecutive repeats of a name were dropped while recording, so this is the order of the
    // faces.
    assertEquals(List.of("Zephcore", "Corvin", "Drask", "Brolin"), show.faces);
    assertOverAt(4, 19);
  }
}
