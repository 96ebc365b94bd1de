/*
 * Runs a fullscreen 3D show that plays a fixed sequence of audio-driven demos one after another.
 * setup loads the audio, images and OBJ shapes and fills an ordered list of demoBase objects. draw
 * is a stage machine: it moves a wireframe cube toward the viewer, then hands every frame to the
 * current demo until that demo's isOver returns true, then pushes the cube back, turns it a
 * quarter turn and repeats with the next demo. After the last demo it exits. Each demo records its
 * start time on its first playDemo call, and draw always calls playDemo before isOver in the same
 * frame, so isOver never reads an unset start time. The nested helper classes share the applet's
 * drawing state, so every transform they apply must be undone or must be meant to last for the
 * rest of the frame.
 */
import ddf.minim.AudioPlayer;
import ddf.minim.Minim;
import ddf.minim.analysis.FFT;

import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PImage;
import processing.core.PShape;
import processing.sound.Amplitude;
import processing.sound.SoundFile;

public class AwsumDemo extends PApplet {

  Minim minim;
  AudioPlayer song;
  FFT fft;
  SoundFile sample;
  SoundFile sample2;
  SoundFile sample3;
  SoundFile sample4;
  Amplitude rms;
  PImage img;
  PShape spinner;
  /**
   * Depth of the cube drawn by drawStuff. Stage 1 raises it by 10 per frame until it passes 700,
   * and stage 3 lowers it until it drops below 300.
   */
  float zPosition;
  float timePrev;
  /**
   * 0 is the opening still cube, 1 the approach, 2 a running demo, 3 the retreat, 4 the quarter
   * turn and 5 the exit.
   */
  int stage; 
  /**
   * Index into Demos of the demo that stage 2 runs. It only moves forward, once each time a demo
   * reports that it is over.
   */
  int demoCounter;
  float angle;
  ArrayList<demoBase> Demos;

  public void setup() {
  demoCounter=0;
  minim = new Minim(this);
  // The Minim player feeds the FFT analysis in TravercingBall. The other demos play through
  // separate SoundFile objects.
  song = minim.loadFile("Furious Freak.mp3");
  // Set settings on ddf minim (analyzes song volume per frequency)
  fft = new FFT(song.bufferSize(), song.sampleRate());  
  
  PImage iJ = loadImage("Brolin.JPG");
  PImage iH = loadImage("Tovey.jpg");
  PImage iT = loadImage("Anselm.jpg");
  PImage iM = loadImage("Corvin.jpg");
  // Each demo gets its own SoundFile object, so one demo's loop and stop calls don't change
  // another demo's playback state.
  sample = new SoundFile(this, "Furious Freak.mp3");
  sample2 = new SoundFile(this, "Furious Freak.mp3");
  sample3 = new SoundFile(this, "Furious Freak.mp3");
  sample4 = new SoundFile(this, "Furious Freak.mp3");
  PShape helicopter = loadShape("helicopter_2.obj");  
  PShape spinner = loadShape("fidget_spinner_final123.obj");  
  // The analyzer has no input yet. spinnerDemo connects it to its sample on its first frame.
  rms = new Amplitude(this);
  spinner = loadShape("fidget_spinner_final123.obj");
  zPosition = 0;  
  stage=0;
  timePrev = 0;
  // The order of the adds below is the order in which the demos play.
  Demos= new ArrayList();
  Demos.add( new lineDemo(sample3));
  Demos.add( new spinnerDemo(sample,rms,img,spinner));
  // The same AudioPlayer and FFT go to TravercingBall, which reads song.mix through fft on every
  // frame.
  Demos.add( new TravercingBall(song,fft));  
  Demos.add( new copterDemo(sample4,helicopter,spinner));
  Demos.add( new Presentation(iJ,iH,iT,iM,sample2));
  }

  public void draw() {
    // Seconds since the sketch started. timePrev holds the time of the last stage change, and
    // stage 0 measures its pause against it.
    float time = millis()/1000f;
    switch( stage ) {
      case 0:
        drawStuff(); // we are drawing a flat square
        if ( time-timePrev > 2 ) {
          stage=1;
          timePrev = time;
        }
        break;
      case 1:
        drawStuff(); // we are drawing a flat square, but now we move them towards us
        // Starting from 0, the cube passes 700 after 71 frames (710). On later cycles it starts
        // from wherever stage 3 stopped.
        zPosition += 10;
      if ( zPosition>700 ) {
        stage=2;
        timePrev = time;
      }
        break;
      case 2: // we are showing a demo
        // Once every demo has finished, the next frame reaches stage 5 and exits.
        if ( Demos.size() <= demoCounter ) { 
          stage = 5;
        } else {
          demoBase demo = Demos.get(demoCounter);
          demo.playDemo();
          // isOver is checked right after playDemo, so the frame in which a demo reports done is
          // the last frame it draws.
          if ( demo.isOver() ) {
            stage=3;
            timePrev = time;
            demoCounter++;
          }
        }
        break;
      case 3:
          drawStuff(); // we are drawing a flat square, but now we move them away from us
          zPosition -= 10;
        if ( zPosition<300 ) {
          stage=4;
          timePrev = time;
          // The turn in stage 4 starts from 0 each cycle. The cube then keeps the final 90 degrees
          // through the next approach and retreat.
          angle = 0;
        }
          break;
      case 4:
          drawStuff(); // we are drawing a flat square
   
          // At 3 degrees per frame, the angle passes 89 after 30 frames and is clamped to exactly
          // 90.
          angle += 3;
          if ( angle > 89 ) {
          angle=90;
          stage=1;
          timePrev = time;
          }
          break;
        case 5:
        exit(); // terminates the program
        break;
    }
  }

  public void drawStuff() {
    // The push/pop pair keeps the cube's translate and rotate from leaking into later drawing in
    // the frame.
    pushMatrix();
    background(0);
    translate(width/2, height/2, zPosition);
    rotateY(radians(angle));

    noFill();
    stroke(255);
    box(250);  

    popMatrix();
  }

class Anomaly {

  float yCoord, xCoord, zCoord;
  float xVelocity, yVelocity;
  float yGround;
  float angle;
  public Anomaly(float xCoord){
    yGround = height-200;
    this.xCoord = xCoord;
    yCoord = (height-200);
    zCoord = -400;  
    angle = 0;
  }
  
  public void bounce(){
    // The impulse is added only while upward speed is below 30, so velocity stays above about -55
    // however often bounce is called.
    if ( yVelocity > -30 ) {
      yVelocity -= random(15.0f, 25.0f);
    }
  }

  public void draw(int r, int g, int b, float high ) {
    yCoord += yVelocity;
    // Adds a random drift of at most 1 unit in depth each frame.
    zCoord -= random(-10,10)/10;

    
    // Screen y grows downward, so positive velocity means falling. Landing clamps the sphere to
    // the ground and cancels the fall.
    if ( yCoord > yGround ) {
      yCoord = yGround;
      yVelocity = 0;
    }
    

    
    pushMatrix();
    translate(xCoord, yCoord, zCoord);

      
    fill(0,0,0,255);
    rotateX(radians(angle));
    strokeWeight(1); 
    stroke(r,g,b);
    // The radius grows with high, which TravercingBall passes as a quarter of its low-frequency
    // score.
    sphere(300+high);

    popMatrix();
    
    // Gravity is added after drawing, so it shapes the next frame's motion.
    yVelocity += 8;
    angle += 8;
  }
  
  }

/**
 * A helicopter model with two spinner shapes as rotors. It turns in place faster and faster, then
 * flies toward the viewer with growing speed.
 */
class copterDemo extends demoBase {
  PShape helicopter; 
  PShape spinner;
  float startTime;
  SoundFile sample;
  float rotation = -90;
  float rotAcc = 0.5f;
  float copterZ = -210;
  float copAcc = 0.2f;
  
  public copterDemo(SoundFile sample, PShape helicopter,PShape spinner) {
    startTime=-1;
    this.sample = sample;
    this.helicopter = helicopter;
    this.spinner = spinner;  
  }
  
  public void playDemo() {
    // -1 marks "not started": the first call records the start time and starts the loop.
    if ( startTime == -1 ) {
      startTime = millis()/1000.0f;
      sample.loop();
    }
    background(0);
    lights();
    translate(width*0.5f, height*0.5f, 0);
    rotateX( -PI/10.0f );
    
    // Until rotation passes -395 (a little over 300 degrees of extra turn), the turn speeds up by
    // 0.005 degrees per frame. After that, the angle stays fixed and the depth speeds up by 0.1
    // per frame instead.
    if ( rotation >= -395 ) {
    rotateY( radians(rotation) );
    rotation -= rotAcc;
    rotAcc += 0.005f;
    } else {
      rotateY( radians(rotation) );
      copterZ += copAcc;
      copAcc += 0.1f;  
    }
    translate(0, 0, copterZ);
    drawChoppa();
  }
  
  public void drawChoppa() {
    float t = millis()/1000.0f;
    pushMatrix();
    translate(0,100,0);
    scale(15); 
    rotateZ(PI);
    shape(this.helicopter,0,0);
    popMatrix();
    
    pushMatrix();
    translate(0,-15,40);
    scale(20); 
    rotateX(PI);
    // 5π radians per second is 2.5 rotor turns per second, measured from sketch time rather than
    // from the demo's start.
    rotateY(5*PI*t);
    shape(this.spinner,0,0);
    popMatrix();
    
    pushMatrix();
    translate(10,-10,-210);
    scale(8); 
    rotateZ(PI/2);
    rotateY(5*PI*t);
    shape(this.spinner,0,0);
    popMatrix();    
  }
  
  public boolean isOver() {
    boolean result = false;
    // The demo ends 7 seconds after its first frame and stops its own sample at that point.
    if ( ((millis()/1000.0f)-startTime) > 7 ) {
      sample.stop();
      result = true;
    }
    return result;
  }
}

/**
 * The contract draw relies on. playDemo draws one frame, and isOver is polled right after it and
 * ends the demo when it returns true.
 */
abstract class demoBase {
  public abstract void playDemo();
  public abstract boolean isOver();
}

/**
 * Keeps a pool of 25 glowing particles scattered up to 400 units to either side of its position
 * and from 300 above to 200 below it.
 */
class MistGenerator {
  float xPos,yPos,zPos;
    
  ArrayList<mistParticle> particleList;

  public MistGenerator(float x, float y, float z) {
    xPos = x;
    yPos = y;
    zPos = z;
    particleList = new ArrayList();
    makeMist();
  }

  public void makeMist() {
    for ( int i = 0; i < 25; i++ ) {
      particleList.add( new mistParticle(xPos+random(-400,400),yPos+random(-300,200),zPos) );
    }
  }
  
  public void spawnNewParticle(){
    particleList.add( new mistParticle(xPos+random(-400,400),yPos+random(-300,200),zPos) );
  }

  public void draw(float r, float g, float b) {
    
    // One Gaussian factor scales all three channels each frame, which makes the whole cloud
    // flicker together. The factor can exceed 1 or turn negative.
    float mult = randomGaussian();
    r *= mult;
    g *= mult;
    b *= mult;
    
    for ( int i = 0; i < particleList.size(); i++ ) {
      mistParticle p = particleList.get(i); 
      p.draw(r, g, b);
      if ( !p.isAlive() ) {
        particleList.remove(i);
        // A replacement is spawned for each removed particle, so the pool stays at 25.
        spawnNewParticle();
      }
    }
  }
}

class mistParticle {
  float xPos, yPos, zPos;
  float lifespan;
  float treshold;
  float sphereSize;
  boolean isBooming;
  boolean isDecaying;
  
  /**
   * The passed depth is overwritten by a random depth between -1000 and -100.
   */
  public mistParticle(float x, float y, float z){
    xPos = x;
    yPos = y;
    zPos = z;
    zPos = random(-1000,-100);
    sphereSize = random(5.0f,10.0f);
    isBooming = true;
    isDecaying = false;
    // lifespan is also the fill alpha. It grows by 0.1–0.8 per frame until it reaches a random
    // threshold of 100–150, then shrinks by 0.2–0.4 per frame. For example, from 120 it fades out
    // in about 400 frames.
    lifespan = random(10.0f, 60.0f);
    treshold = random(100.0f,150.0f);  
  }

  public void draw(float r, float g, float b) {
    pushMatrix();
    fill(r,g,b,lifespan);
    noStroke();
    translate(xPos,yPos,zPos);
    sphere(sphereSize);
    popMatrix();
    uptadePosition();
  }

  public void uptadePosition() {
    if ( isBooming ) {
      if ( lifespan < treshold ) {
        lifespan += random(0.1f,0.8f);
      } else {
        isDecaying=true;      
        isBooming=false;
      }
    } else {
     lifespan -= random(0.2f,0.4f);
    }
    
    xPos += random(-0.1f,0.1f);
    yPos += random(-0.1f,0.1f);
    // Particles move 10 units toward the viewer per frame and wrap back to -1000 once they pass
    // 100.
    zPos += 10;
    
    if ( zPos > 100 ) {
      zPos = -1000;    
    }
  }
  
  public boolean isAlive() {
    boolean result = true;
    if ( lifespan < 0 ) {
      result = false;
    }
    return result;
  }
}
 
/**
 * Shows a textured sphere that pulses between two radii every 0.2 seconds and spins, showing a
 * sequence of face images with a caption. It ends after 19 seconds.
 */
class Presentation extends demoBase {
  PShape faceSphere;
  PImage imgJugge;
  PImage imgHai;
  PImage imgMax;
  PImage imgTimo;
  PImage img;
  float angle;
  boolean large=false;
  float timeDelta=0.0f , timePrev=0.0f; 
  float startTime = -1;
  SoundFile sample;
  String name;

  public Presentation(PImage j, PImage h,PImage m,PImage t,SoundFile sample) {
    imgJugge = j;
    imgHai = h;
    imgMax = m;
    imgTimo = t;
    angle = 0;
    name="";
    faceSphere = createShape(SPHERE, 250);
    faceSphere.setTexture(img);
    this.sample = sample;
  }
  
  public void playDemo(){
    background(66,240,240);
    if ( startTime == -1 ) {
      sample.loop();
      startTime = millis()/1000.0f;
      }
    // getFace runs before the sphere is rebuilt, so the texture changes in the same frame the time
    // window changes.
    getFace();

    float time = millis()/1000.0f;
    timeDelta = time - timePrev;
    // Every 0.2 seconds the flag flips, which swaps the radius and the background color.
    if ( timeDelta > 0.2f ) {
      timePrev=time;
      if (large){
        background(66,241,161);
        noStroke();
        fill(255);
        faceSphere = createShape(SPHERE, 250);
        faceSphere.setTexture(img);        
        large=false;
      } else {
        background(66,240,240);
        noStroke();
        fill(255);
        faceSphere = createShape(SPHERE, 450);
        faceSphere.setTexture(img); 
        large=true;
      }
    } else {
      // Between flips, the sphere is rebuilt every frame so it always carries the current img
      // texture.
      if (large){
          
        pushMatrix();  //pushes an new gl matrix (giving extra overhead)
        background(66,241,161);
        noStroke();
        fill(255);
        faceSphere = createShape(SPHERE, 250);
        faceSphere.setTexture(img);        
        popMatrix();
      } else {
        pushMatrix();  //pushes an new gl matrix (giving extra overhead)
        background(66,240,240);
        noStroke();
        fill(255);
        faceSphere = createShape(SPHERE, 450);
        faceSphere.setTexture(img);
        popMatrix();
      }
    
    }
    pushMatrix();  //pushes an new gl matrix (giving extra overhead)
    
    translate(width/2, height/2);
   
    rotateY(radians(angle));
    rotateX(radians(angle));
    shape(faceSphere);
    
    
    popMatrix(); //pops the new gl matrix 
    
    pushMatrix();
    translate(10,10,0);
    noFill();
    stroke(255);
    sphere(280);
    popMatrix();
    
    pushMatrix();
    translate(80,height-40,0);
    noFill();
    stroke(255);
    sphere(150);
    popMatrix();    
    
    pushMatrix(); //this will display the current name and the song name
    textSize(28);
    fill(0,102,153);
    text(name, width-500, 150);
    text("song: Furious Freak",width-300,height-150);
    
    popMatrix();
    // The spin is counted per frame, 1 degree on both axes, not per second.
    angle+=1;
  
  }
  
  public void getFace(){
    // The image and caption change at 4, 8, 13 and 16 seconds. After 16 seconds the last choice
    // stays until the demo ends at 19.
    float t =  (millis()/1000.0f) - startTime;
    if ( t < 4 ) {
      name="Zephcore"; 
      img=imgHai;
    } else if ( t < 8 ) {
      name="Corvin";
      img=imgTimo;
    } else if ( t < 13 ) {
      name="Drask";
      img=imgMax;
    } else if ( t < 16 ) {
      name="Brolin";
      img=imgJugge;
    }
  }
  
  public boolean isOver() {
    boolean result = false;
    if ( ((millis()/1000.0f)-startTime) > 19 ) {
      sample.stop();
      result = true;
    }
    return result;
  }
}

abstract class demo {
  public demo() {
  }
  public void playDemo() {
  }
}

/**
 * A scrolling road scene made of three mist clouds across the top and three line strips 500 units
 * apart in depth.
 */
class Road  {

  float yCoord, xCoord, zCoord;
  ArrayList<roadStrip> stripList;
  MistGenerator mistGenerator1;
  MistGenerator mistGenerator2;
  MistGenerator mistGenerator3;
  
  public Road() {
    zCoord = -1000;
    mistGenerator1 = new MistGenerator(100,100,-500);
    mistGenerator2 = new MistGenerator(width-100,100,-500);
    mistGenerator3 = new MistGenerator(width/2,100,-500);
    stripList = new ArrayList();
    stripList.add( new roadStrip(-500) );
    stripList.add( new roadStrip(-1000) );
    stripList.add( new roadStrip(-1500) );
  }

  public void update(int r, int g, int b) {
    // Tops the strip list back up to three.
    if ( stripList.size() < 3 ) {
      stripList.add( new roadStrip(-1000) );    
    }
    mistGenerator1.draw(r,g,b);
    mistGenerator2.draw(r,g,b);
    mistGenerator3.draw(r,g,b);
    for ( int i = 0; i < stripList.size(); i++ ) {
      roadStrip road = stripList.get(i);
      road.update(r,g,b);
    }
  }
}

class roadStrip {

  float yCoord;
  float xCoord;
  float zCoord;

  public roadStrip(float z) {
    zCoord = z;
  }

  public void update(int r, int g, int b) {
    pushMatrix();
    // Alpha is the negated depth: far strips are clamped to fully opaque, and strips fade as they
    // near depth 0.
    stroke(r+10,g+10,b+10,zCoord*-1);  
    strokeWeight(10);
    // The near end sits 100 units closer than the far end, so each strip tilts in depth as well as
    // on screen.
    line(-1500,height-100,100+zCoord,width+1500,height-50,zCoord);
    popMatrix();
    
    // At 10 units per frame, a strip wraps from 100 back to -1500 every 160 frames.
    zCoord += 10;
    if ( zCoord > 100 ) {
      zCoord = -1500;
    }  
  }
    
}
/**
 * Spins a spinner model in time with the music. Its loudness is smoothed and drives the scale, and
 * its timeline is read as time into the track.
 */
class spinnerDemo extends demoBase {
  SoundFile sample;
  Amplitude rms;
  float scale = 5.0f;
  float smooth_factor = 0.25f;
  float sum;
  PShape spinner;
  /**
   * Offset in seconds into the track where playback starts. The stage limits below are in the same
   * track time.
   */
  float startTime = 30;
  float demoStartTime = -1;
  float spinSpeed = 2.66f*PI; 
  PImage img;
  boolean done;

  public spinnerDemo(SoundFile sample, Amplitude rms,PImage img,PShape spinner) {
    this.sample = sample;
    this.rms = rms;
    this.img = img;
    this.spinner = spinner;
  }
  
  public void playDemo() {
    if ( demoStartTime == -1 ) {
      demoStartTime = millis()/1000.0f;
      sample.loop();
      // Playback jumps ahead so that t and the track position match.
      sample.jump(startTime);
      rms.input(sample);
    }
    float t = millis()/1000.0f - demoStartTime + startTime;
    background(0);
    lights();
    translate(width/2, height/2, 0);
    stroke(255);
    
    // Exponential smoothing: from 0, a level of 0.4 gives 0.1, then 0.175, then about 0.23.
    sum += (rms.analyze() - sum) * smooth_factor;  

    float stage1 = 40;
    float stage2 = 48;
    float stage3 = 50;
    float stage4 = 65;
 
    // Track seconds 30–40 show one spinner, 40–48 two separating at 100 units per second, 48–50
    // one small spinner laid flat, 50–65 a spreading ring, and after 65 the finale.
    if ( t < stage1  ) {
      rotateX(-PI/6.0f);
      rotateY(spinSpeed*t);
      scale(sum*scale);
      drawSpinner();
    } else if( t < stage2 ) {
      rotateX(-PI/6.0f);
      rotateY(spinSpeed*t);
      scale(sum*scale);
      pushMatrix();
      float disp = ((t - stage1) * 100);
      translate(disp,0,0);
      drawSpinner();
      popMatrix();
      pushMatrix();
      translate(-disp,0,0);
      drawSpinner();
      popMatrix();
    } else if( t < stage3 ) {
      rotateX(PI/2.0f);
      rotateY(spinSpeed*t);
      scale(0.25f);      
      drawSpinner();
    } else if( t < stage4 ) {
      rotateX(PI/2.0f);
      rotateY(spinSpeed*t);
      scale(0.25f);
      float disp = ((t - stage3) * 100);
      int counter=0;
      for ( float i=0; i<2*PI; i+=PI/3.0f ) {
        pushMatrix();
        translate(disp*sin(i),0,disp*cos(i));
        // Every other spinner in the ring gets a second rotation, which doubles its apparent spin.
        if ( counter%2 == 0 ) {
          rotateY(spinSpeed*t);
        }
        drawSpinner();
        popMatrix();
        
        counter++;
      }
    } else {
      // Setting done here ends the demo, because draw polls isOver right after this frame.
      done = true;
      textSize(32);
      fill( 0, 102, 153);
      float t_diff = t - stage4;
      text("Speed: " + (spinSpeed+t_diff), -width*0.5f + 50, -height*0.5f + 50);
      rotateX(PI/2.0f);
      rotateY((spinSpeed+t_diff)*t);
      scale(10);
      scale(sum);      
      drawSpinner();
    }

  }
  
  public boolean isOver() {
    if ( done ) {
      sample.stop();
    }
    return done;
  }
  
  public void drawSpinner() {
    pushMatrix();
    scale(100);
    shape(this.spinner,0,0);
    popMatrix();  
  }
}

/**
 * Plays the Minim track from 44.5 seconds in. Its FFT band scores drive a bouncing sphere and a
 * mist-and-road scene. After 20 seconds it turns the scene 90 degrees and ends.
 */
class TravercingBall extends demoBase{
  Minim minim;
  AudioPlayer song;  
  FFT fft;
  float specLow = 0.03f; // 3%
  float specMid = 0.125f;  // 12.5%
  float specHi = 0.2f;   // 20%
  int scoreLow = 0;
  int scoreMid = 0; 
  int scoreHi= 0;
  ArrayList<Anomaly> anomalies;
  Road road;
  boolean done;
  float startTime;
  float angle;
  
  public TravercingBall(AudioPlayer song, FFT fft) {
    this.song = song;
    this.fft = fft;
    startTime=-1;
    road = new Road();
    anomalies = new ArrayList();
    anomalies.add( new Anomaly(width/2) );
  }
  
  public void playDemo() {
    if ( startTime == -1 ) {
      angle=0;
      done=false;
      song.play(44500);
      startTime = millis()/1000.0f;
    }
    float t = millis()/1000.0f - startTime;
    if ( t > 20 ) {
      // Eight degrees per frame reaches 96 after 12 frames. The following frame pauses the song
      // and marks the demo done.
      if ( angle < 90 ) {
        angle += 8;
      } else {
        song.pause();
        done = true;
      }
    }
    drawBackGround();
    calculateScores();
    doStuff();
  }
  
  public void doStuff() {
    for ( int i = anomalies.size()-1; i >= 0; i--  ) {
      Anomaly anomaly = anomalies.get(i);
      if ( scoreLow > 400 ) {
        anomaly.bounce();
      }
      // Channels are offset by 100 and rise with each band score. Integer division gives the
      // sphere one extra unit of radius per 4 points of low score.
      anomaly.draw(100+scoreLow,100+scoreMid,100+scoreHi, scoreLow/4 );
    }
    road.update(100+scoreLow,100+scoreMid,100+scoreHi);
  }
  
  public void calculateScores() {
    scoreLow = 0;
    scoreMid = 0; 
    scoreHi= 0;
    // Analyzes the buffer currently being played, so the scores follow playback frame by frame.
    fft.forward(song.mix);
    // Bands below 3% of the spectrum count as low, 3–12.5% as mid and 12.5–20% as high. For
    // example, with a spectrum size of 513, those limits fall near bands 15, 64 and 102. Each +=
    // onto an int score truncates the added band value.
    for(int i = 0; i < fft.specSize()*specLow; i++){
      scoreLow += fft.getBand(i);
    }
    for(int i = (int)(fft.specSize()*specLow); i < fft.specSize()*specMid; i++){
      scoreMid += fft.getBand(i);
    }
    for(int i = (int)(fft.specSize()*specMid); i < fft.specSize()*specHi; i++){
      scoreHi += fft.getBand(i);
    }
  }
  
  public void drawBackGround() {
    // This rotation is applied before everything else in the frame, so the whole scene turns
    // during the ending.
    rotateY(radians(angle));
    background(scoreLow/100,scoreHi/10,scoreMid/10);
  }
  
  public boolean isOver() {
    if ( done ) {
      // Closes the player and clears the start time, so a later first call would start over.
      song.close();
      startTime = -1;
    }
    return done;  
  }
}

/**
 * Draws a fan of lines in a cycling color and two red vertical bars that sweep apart and back. It
 * ends after 7 seconds.
 */
class lineDemo extends demoBase {
  PShape boxi;
  PShape globe;
  float zDimension = 0.0f;
  Boolean forward;
  ArrayList < Integer > listOfLines;
  int colorChange = 0;
  int RGBSwitch = 0;
  
  int x = -990;
  int y = 0;
  int x2 = 990;
  int y2 = 0;
  int x3 = 150;
  int x4 = -150;
  float startTime;
  SoundFile sample;
  
  public lineDemo(SoundFile sample) {
    zDimension=1000;
    forward = true; 
    startTime = -1;
    this.sample = sample;
  }
    
  public void playDemo(){
if ( startTime == -1 ) {
  startTime = millis()/1000.0f;
  sample.loop();
}
      background(255);
      noFill();
      println(colorChange+ " " + forward + " " + RGBSwitch);
      // Each phase moves the color by 5 per frame for 50 frames: red rises to 250, then green
      // falls to 0, then blue rises to 250, and the cycle repeats.
      if ( colorChange < 255 && forward && RGBSwitch == 0) {
        stroke(min( colorChange, 255) ,0 ,0 );
        colorChange += 5;
        if ( colorChange == 255 || colorChange == 250 ) {
          RGBSwitch = 1;
        }
      }   else if ( colorChange <=255 && forward && RGBSwitch == 1) {
        stroke(0 , min(colorChange,255) ,0  );
        colorChange -= 5;
        if ( colorChange == 0 ) {
          RGBSwitch = 2;
        }
      } else if ( colorChange < 255 && forward && RGBSwitch == 2) {
        stroke(0 ,0 ,min( colorChange, 255)  );
        colorChange += 5;
        if ( colorChange == 250 || colorChange == 250 ) {
          RGBSwitch = 0;
        }        
      }
      translate(width/2,height/2);

      // Draws 35 pairs of crossing lines through the center, each pair 100 units steeper than the
      // last.
      for ( int i = 0; i < 35; i++ ) {
        fill(  ( i * 150)/35 ); 
        line(x + i ,y+(100*i) ,x2-i ,y2-(100*i));
        line(x + i ,y-(100*i) ,x2-i ,y2+(100*i));
      }

      stroke(255, 0, 0);
      strokeWeight(5);
      float seconds = (millis()/1000.0f) - startTime;
      
      if (forward) {
        // The step size grows with elapsed time: 1 + 5.9·seconds units per frame, so the bars
        // speed up the longer the demo runs.
        x3 = (int) (x3 + (1.0f + 5.9f*seconds));
        x4 = (int) (x4 - (1.0f + 5.9f*seconds));
        line(x3, 2000, x3, -2000);
        line(x4,2000,x4,-2000);
      } else {
         x3 = (int) (x3 - (1.0f + 5.9f*seconds));
         x4 = (int) (x4 + (1.0f + 5.9f*seconds));
         line(x3, 2000, x3, -2000);
         line(x4,2000,x4,-2000);
      }


      // The bars turn back once x3 passes 800. When x3 goes below 0 on the way back, one smaller
      // extra step is drawn and they move outward again.
      if ( x3 > 800 && forward ) {
        forward = false;
      }else if ( x3 < 0 && !forward ) {
          x3 = (int) (x3 - (1.0f + 1.9f*seconds));
          x4 = (int) (x4 + (1.0f + 1.9f*seconds));
          line(x3, 2000, x3, -2000);
          line(x4,2000,x4,-2000);
          forward = true;
      }
    }

    public boolean isOver() {
      boolean result = false;
      if ( ((millis()/1000.0f)-startTime) > 7 ) {
        sample.stop();
        result = true;
      }
      return result;
    }
  }

  @Override
  public void settings() {
    // P3D is needed for the z translations, spheres, boxes and OBJ shapes used throughout.
    fullScreen( P3D );
  }

  static public void main(String[] passedArgs) {
    String[] appletArgs = new String[] { "--present", 
                                         "--window-color=#666666", 
                                         "--hide-stop", "AwsumDemo" };
    // Extra command-line arguments are appended after the sketch name and passed on to
    // PApplet.main.
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
