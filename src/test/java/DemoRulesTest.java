/*
 * Checks how the ball, the mist particles and the road strips move by calling their methods
 * directly on inner objects of an AwsumDemo that is never run.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import processing.core.PGraphics;

/** The rules the demos move by, on a sketch that is not started and draws into a bare renderer. */
class DemoRulesTest {

  final AwsumDemo sketch = new AwsumDemo();

  DemoRulesTest() {
    // Giving the sketch a PGraphics lets the inner classes' draw calls go through it without a
    // running window.
    sketch.g = new PGraphics();
  }

  @Test
  void theBallIsKickedOnlyWhileNotRisingFastAndStopsOnTheGround() {
    AwsumDemo.Anomaly ball = sketch.new Anomaly(0);
    ball.bounce();
    assertTrue(ball.yVelocity <= -15 && ball.yVelocity >= -25);
    // A velocity of -31 is already past the -25 limit of a kick, so bounce must leave it
    // unchanged.
    ball.yVelocity = -31;
    ball.bounce();
    assertEquals(-31, ball.yVelocity);

    // A downward velocity of 50 overshoots the ground in one draw, which leaves the ball on
    // yGround with velocity 8.
    ball.yVelocity = 50;
    ball.draw(0, 0, 0, 0);
    assertEquals(ball.yGround, ball.yCoord);
    assertEquals(8, ball.yVelocity);
  }

  @Test
  void aMistParticleGlowsUpToItsThresholdThenFadesOut() {
    AwsumDemo.mistParticle particle = sketch.new mistParticle(0, 0, 0);
    float brightest = 0;
    // The 2500-frame cap ends the loop even if the particle never dies.
    for (int frame = 0; frame < 2500 && particle.isAlive(); frame++) {
      particle.uptadePosition();
      brightest = Math.max(brightest, particle.lifespan);
    }
    assertTrue(brightest >= particle.treshold);
    assertFalse(particle.isAlive());
  }

  @Test
  void roadStripsComeCloserThenWrapBackToTheFarEnd() {
    AwsumDemo.roadStrip strip = sketch.new roadStrip(90);
    // Starting at 90, one update brings the strip to 100, and the next wraps it to -1500.
    strip.update(0, 0, 0);
    assertEquals(100, strip.zCoord);
    strip.update(0, 0, 0);
    assertEquals(-1500, strip.zCoord);
  }
}
