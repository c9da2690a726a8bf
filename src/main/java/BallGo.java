/*
 * Animates one thrown ball at a time on its own thread and keeps the damage totals life1 and life2
 * until either reaches 75. setValues places the ball and sets power and harm before each throw.
 * run flies the ball along a bowed arc toward the far side, then drifts it left until it scores a
 * hit or misses and rolls off the left edge, and the canvas flashes images either way. Between
 * turns run parks in wait until notifyBall, except that in single mode it makes the top side's
 * throws itself. paint reads the shared position and sprite fields.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class BallGo extends Thread
{
  PkMainCanvas ballCanvas;
  String ballName1;
  String ballName2;
  Image ball;
  Image ball1;
  Image ball2;
  Image ball3;
  Image ball4;
  int x;
  int y;
  /**
   * Damage added to the hit side's total; either one above 15 swaps the spinning sprites for ball3
   * or ball4.
   */
  int harm1;
  int harm2;
  int direction;
  int speed=20;
  int delay;
  int power;
  /**
   * Damage totals of the top side (life1) and the bottom side (life2); a total of 75 ends the
   * game.
   */
  int life1;
  int life2;
  /**
   * One-shot flags spent by the thread's own random throws in single mode.
   */
  boolean prop1;
  boolean prop2;
  boolean prop3;
  boolean bstop;
  boolean hart;
  /**
   * True when the ball is thrown from the bottom, starting at y 165 and moving up.
   */
  boolean left;
  /**
   * Set while run is blocked in wait for the next throw.
   */
  boolean ballWait;
  boolean ballLost;
  /**
   * When set, the same side throws again after this flight instead of ending its turn.
   */
  boolean twice;
  boolean single;
  boolean over;
  boolean load;
  Random xrandom;

  Pause pause;

  /**
   * Image load failures are only printed, which leaves those sprites null.
   */
  public BallGo(boolean single)
  {
    this.single=single;
    prop1=true;
    prop2=true;
    prop3=true;
    ballName1="/ball1.png";
    ballName2="/ball2.png";
    try
    {
      ball1=Image.createImage(ballName1);
      ball2=Image.createImage(ballName2);
      ball3=Image.createImage("/mode2/powerball.png");
      ball4=Image.createImage("/mode2/fireball.png");
    }
    catch(Exception e)
    {
      System.out.println("e3111="+e.toString());
    }
    life1=0;
    life2=0;
    ballLost=false;
    twice=false;
    over=false;
    xrandom=new Random();
    load=false;
  }

  /**
   * Ends the flight phases early and keeps the drift from scoring, so the throw finishes as a
   * miss.
   */
  public void stopThis()
  {
    bstop=true;
  }

  public void run()
  {
    try
    {
      if(single)
      {
      // Each pass plays one turn: one or two flights by one side, then either a wait for the next
      // throw or a throw made here for the top side.
      ball_go:
	while(life1<75 && life2<75)
	{
	  // a second throw repeats the flight without advancing the round
	throw_go:
	  for(int a=1; a<2;)
	  {
	    // The five phases move y 6 per step toward the far side over spans of 2,2,1,2,2 times
	    // power/9, while x shifts +6,+3,0,-3,-6; power 90 gives 4,4,2,4,4 steps, 108 pixels of y,
	    // and x ends where it started.
	    int d=y-(power/9)*2*direction;
	    while(direction*y>direction*d && !bstop)
	    {
	      // Up to 15 harm on both sides, the sprite alternates every 8 pixels so the ball seems to
	      // spin; more harm shows the thrower's powered sprite.
	      if(harm1<=15 && harm2<=15)
	      {
		if (y%16<8)
		  ball=ball2;
		else
		  ball=ball1;
	      }
	      else
	      {
		if(left)
		  ball=ball3;
		else
		  ball=ball4;
	      }
	      x+=6;
	      y-=6*direction;
	      Thread.sleep(speed);
	    }

	    d=y-(power/9)*2*direction;
	    while(direction*y>direction*d && !bstop)
	    {
	      if(harm1<=15 && harm2<=15)
	      {
		if(x%8<4)
		  ball=ball1;
		else
		  ball=ball2;
	      }
	      else
	      {
		if(left)
		  ball=ball3;
		else
		  ball=ball4;
	      }
	      x+=3;
	      y-=6*direction;
	      Thread.sleep(speed);
	    }

	    d=y-(power/9)*direction;
	    while(direction*y>direction*d && !bstop)
	    {
	      if(harm1<=15 && harm2<=15)
	      {
		if (y%16<8)
		  ball=ball2;
		else
		  ball=ball1;
	      }
	      else
	      {
		if(left)
		  ball=ball3;
		else
		  ball=ball4;
	      }
	      y-=6*direction;
	      Thread.sleep(speed);
	    }

	    d=y-(power/9)*2*direction;
	    while(direction*y>direction*d && !bstop)
	    {
	      if(harm1<=15 && harm2<=15)
	      {
		if(x%8<4)
		  ball=ball1;
		else
		  ball=ball2;
	      }
	      else
	      {
		if(left)
		  ball=ball3;
		else
		  ball=ball4;
	      }
	      x-=3;
	      y-=6*direction;
	      Thread.sleep(speed);
	    }

	    d=y-(power/9)*2*direction;
	    while(direction*y>direction*d && !bstop)
	    {
	      if(harm1<=15 && harm2<=15)
	      {
		if (y%16<8)
		  ball=ball2;
		else
		  ball=ball1;
	      }
	      else
	      {
		if(left)
		  ball=ball3;
		else
		  ball=ball4;
	      }
	      x-=6;
	      y-=6*direction;
	      Thread.sleep(speed);
	    }

	    // After the arc the ball drifts 6 left per step until it scores or reaches x 8 or less.
	    try
	    {
	      while(true)
	      {
		if(x>8)
		{
		  if(harm1<=15 && harm2<=15)
		  {
		    if (y%16<8)
		      ball=ball2;
		    else
		      ball=ball1;
		  }
		  else
		  {
		    if(left)
		      ball=ball3;
		    else
		      ball=ball4;
		  }
		  //左右判斷
		  if(x<=64&&y>=108&&y<=125&&left)
		  {
		    // Within x 64, a bottom throw still in the y band 108 to 125, or a top throw in 82 to
		    // 99, turns back toward its own side.
		    direction=-1*direction;
		    hart=false;
		  }
		  if(x<=64&&y<=99&&y>=82&&!left)
		  {
		    direction=-1*direction;
		    hart=false;
		  }
		  x-=6;
		  y-=6*direction;
		  // A hit needs x still at 50 or more, so only the first few drift steps can score; a
		  // power 90 throw from the bottom reaches y 45 at x 53 and hits.
		  if(y>13&&y<48&&x>=50&&!bstop&&left==true)
		  {
		    GarField.m_hitdown.play(1);
		    // Caps the total at 75: with life1 70 and harm1 10, life1 becomes 75 and harm1 0.
		    if((75-life1-harm1)<0)
		    {
		      life1=75;
		      harm1=0;
		    }
		    hart=true;
		    ballLost=true;
		    life1+=harm1;
		    for(int e=0; e<2; e++)
		    {
		      ballCanvas.replaceHart1();
		      Thread.sleep(200);
		      ballCanvas.replaceHart2();
		      Thread.sleep(200);
		    }
		  }
		  else
		  if(y>160&&y<195&&x>=50&&!bstop&&left==false)
		  {
		    GarField.m_hitdown.play(1);
		    if((75-life2-harm2)<0)
		    {
		      life2=75;
		      harm2=0;
		    }
		    hart=true;
		    ballLost=true;
		    life2+=harm2;
		    for(int e=0; e<2; e++)
		    {
		      ballCanvas.replaceHart1();
		      Thread.sleep(200);
		      ballCanvas.replaceHart2();
		      Thread.sleep(200);
		    }
		  }
		  else
		  {
		    Thread.sleep(speed);
		    continue;
		  }
		}
		// hart is still false after a miss, so the ball makes a short bounce off the left edge
		// before the miss images flash; a hit breaks straight out.
		if(life1<75 && life2<75)
		{
		  if(!hart)
		  {
		    while(x<18)
		    {
		      if(harm1<=15 && harm2<=15)
		      {
			if (y%16<8)
			  ball=ball2;
			else
			ball=ball1;
		      }
		      else
		      {
			if(left)
			  ball=ball3;
			else
			ball=ball4;
		      }
		      x+=4;
		      y-=4*direction;
		      Thread.sleep(speed);
		    }
		    while(x>8)
		    {
		      if(harm1<=15 && harm2<=15)
		      {
			if (y%16<8)
			  ball=ball2;
			else
			ball=ball1;
		      }
		      else
		      {
			if(left)
			  ball=ball3;
			else
			ball=ball4;
		      }
		      x-=4;
		      y-=4*direction;
		      Thread.sleep(speed);
		    }
		    GarField.m_laugh.play(1);
		    for(int e=0; e<2; e++)
		    {
		      ballCanvas.replaceNoHart1();
		      Thread.sleep(200);
		      ballCanvas.replaceNoHart2();
		      Thread.sleep(200);
		    }
		  }
		  break;
		}
		else
		  break throw_go;
	      }
	    }//try
	    catch(Exception e)
	    {
	      System.out.println("e3222="+e.toString());
	    }
	    ballCanvas.replaceOver();
	    // A second throw sends the ball back to the thrower's start and flies again without
	    // advancing a; otherwise the canvas turn state is refreshed and the for loop ends.
	    if(twice)
	    {
	      if(left)
		{
		  x=65;
		  y=165;
		  direction=1;
		}
	      else
		{
		  x=65;
		  y=43;
		  direction=-1;
		}
	      ballLost=false;
	      ballCanvas.replaceThrow();
	      twice=false;
	    }
	    else
	    {
	      ballCanvas.setLeft();
	      ballCanvas.setLength();
	      ballCanvas.propUse.setBeginLifeHarm();
	      a++;
	    }
	  }
	  // After a top-side flight the thread parks until notifyBall. It first starts a Pause thread
	  // if none is running and clears the canvas key flag.
	  if(!left && life1<75 && life2<75)
	  {
	    synchronized(this)
	    {
	      try
	      {
		ballWait=true;
		if(pause==null||!pause.isAlive())
		{
		  pause=new Pause(ballCanvas);
		  pause.start();
		}
		ballCanvas.keyPressedFlag=false;
		wait();
		// gameOver set on the canvas while the thread is parked ends the game loop.
		if(ballCanvas.gameOver)
		{
		  break ball_go;
		}
	      }// try
	      catch(Exception e)
	      {
		System.out.println(e);
	      }
	    }// synchronized
	  }//if(!left)
	  else
	  {
	    try
	    {
	      // After a bottom-side throw the thread waits a second and throws for the top side: t is
	      // 0 to 3 and power 10 to 269, forced to 100 half the time.
	      Thread.sleep(1000);	        
	      int t=Math.abs(xrandom.nextInt()%4);
	      int throwPower=Math.abs(xrandom.nextInt()%260)+10;
	      if(Math.abs(xrandom.nextInt()%2)==0)
	      {
		throwPower=100;
	      }
		// With t 3 and a coin win, the first such throw gets a second flight; with t 2 the first
		// gets harm 25; t 1 only spends prop3; every other throw uses harm 15.
		if(t==3)
		{
		    if(Math.abs(xrandom.nextInt()%2)==1)
		    {
		      if(prop1)
		      {
			setValues(throwPower,life1,life2,0,15,ballCanvas,false,true);
			prop1=false;
		      }
		      else
		      {
			setValues(throwPower,life1,life2,0,15,ballCanvas,false,false);
		      }
		    }
		    else
		    {
		      setValues(throwPower,life1,life2,0,15,ballCanvas,false,false);
		    }
		}
		else
		if(t==2)
		{
		    if(Math.abs(xrandom.nextInt()%2)==1)
		    {
		      if(prop2)
		      {
			setValues(throwPower,life1,life2,0,25,ballCanvas,false,false);
			prop2=false;
		      }
		      else
		      {
			setValues(throwPower,life1,life2,0,15,ballCanvas,false,false);
		      }
		    }
		    else
		    {
		      setValues(throwPower,life1,life2,0,15,ballCanvas,false,false);
		    }
		}
		else
		if(t==1)
		{
		    if(Math.abs(xrandom.nextInt()%2)==1)
		    {
		      if(prop3)
		      {
			setValues(throwPower,life1,life2,0,15,ballCanvas,false,false);
			prop3=false;
		      }
		      else
		      {
			setValues(throwPower,life1,life2,0,15,ballCanvas,false,false);
		      }
		    }
		    else
		    {
		      setValues(throwPower,life1,life2,0,15,ballCanvas,false,false);
		    }
		}
		else
		setValues(throwPower,life1,life2,0,15,ballCanvas,false,false);
	      ballCanvas.replaceThrow();
	    }
	    catch(Exception e)
	    {
	      System.out.println(e);
	    }
	  }
	}
      }
      else
      {
      // Without single mode the flight code is the same, but no throw is made here; after each
      // finished turn the thread waits for notifyBall while the game goes on.
      ball_go1:
	while(life1<75 && life2<75)
	{
	  int d=y-(power/9)*2*direction;
	  while(direction*y>direction*d && !bstop)
	  {
	    if(harm1<=15 && harm2<=15)
	    {
	      if (y%16<8)
		ball=ball2;
	      else
		ball=ball1;
	    }
	    else
	    {
	      if(left)
		ball=ball3;
	      else
		ball=ball4;
	    }
	    x+=6;
	    y-=6*direction;
	    Thread.sleep(speed);
	  }

	  d=y-(power/9)*2*direction;
	  while(direction*y>direction*d && !bstop)
	  {
	    if(harm1<=15 && harm2<=15)
	    {
	      if(x%8<4)
		ball=ball1;
	      else
		ball=ball2;
	    }
	    else
	    {
	      if(left)
		ball=ball3;
	      else
		ball=ball4;
	    }
	    x+=3;
	    y-=6*direction;
	    Thread.sleep(speed);
	  }

	  d=y-(power/9)*direction;
	  while(direction*y>direction*d && !bstop)
	  {
	    if(harm1<=15 && harm2<=15)
	    {
	      if (y%16<8)
		ball=ball2;
	      else
		ball=ball1;
	    }
	    else
	    {
	      if(left)
		ball=ball3;
	      else
		ball=ball4;
	    }
	    y-=6*direction;
	    Thread.sleep(speed);
	  }

	  d=y-(power/9)*2*direction;
	  while(direction*y>direction*d && !bstop)
	  {
	    if(harm1<=15 && harm2<=15)
	    {
	      if(x%8<4)
		ball=ball1;
	      else
		ball=ball2;
	    }
	    else
	    {
	      if(left)
		ball=ball3;
	      else
		ball=ball4;
	    }
	    x-=3;
	    y-=6*direction;
	    Thread.sleep(speed);
	  }

	  d=y-(power/9)*2*direction;
	  while(direction*y>direction*d && !bstop)
	  {
	    if(harm1<=15 && harm2<=15)
	    {
	      if (y%16<8)
		ball=ball2;
	      else
		ball=ball1;
	    }
	    else
	    {
	      if(left)
		ball=ball3;
	      else
		ball=ball4;
	    }
	    x-=6;
	    y-=6*direction;
	    Thread.sleep(speed);
	  }

	  try
	  {
	    while(true)
	    {
	      if(x>8)
	      {
		if(harm1<=15 && harm2<=15)
		{
		  if (y%16<8)
		    ball=ball2;
		  else
		    ball=ball1;
		}
		else
		{
		  if(left)
		    ball=ball3;
		  else
		    ball=ball4;
		}
		//左右判斷
		if(x<=64&&y>=108&&y<=125&&left)
		{
		  direction=-1*direction;
		  hart=false;
		}
		if(x<=64&&y<=99&&y>=82&&!left)
		{
		  direction=-1*direction;
		  hart=false;
		}
		x-=6;
		y-=6*direction;
		if(y>13&&y<48&&x>=50&&!bstop&&left==true)
		{
		  GarField.m_hitdown.play(1);
		  if((75-life1-harm1)<0)
		  {
		    life1=75;
		    harm1=0;
		  }
		  hart=true;
		  ballLost=true;
		  life1+=harm1;
		  for(int e=0; e<2; e++)
		  {
		    ballCanvas.replaceHart1();
		    Thread.sleep(200);
		    ballCanvas.replaceHart2();
		    Thread.sleep(200);
		  }
		}
		else
		  if(y>160&&y<195&&x>=50&&!bstop&&left==false)
		  {
		    GarField.m_hitdown.play(1);
		    if((75-life2-harm2)<0)
		    {
		      life2=75;
		      harm2=0;
		    }
		    hart=true;
		    ballLost=true;
		    life2+=harm2;
		    for(int e=0; e<2; e++)
		    {
		      ballCanvas.replaceHart1();
		      Thread.sleep(200);
		      ballCanvas.replaceHart2();
		      Thread.sleep(200);
		    }
		  }
		  else
		  {
		    Thread.sleep(speed);
		    continue;
		  }
	      }
	      if(life1<75 && life2<75)
	      {
		if (!hart)
		{
		  while(x<18)
		  {
		    if(harm1<=15 && harm2<=15)
		    {
		      if (y%16<8)
			ball=ball2;
		      else
			ball=ball1;
		    }
		    else
		    {
		      if(left)
			ball=ball3;
		      else
			ball=ball4;
		    }
		    x+=4;
		    y-=4*direction;
		    Thread.sleep(speed);
		  }
		  while(x>8)
		  {
		    if(harm1<=15 && harm2<=15)
		    {
		      if (y%16<8)
			ball=ball2;
		      else
			ball=ball1;
		    }
		    else
		    {
		      if(left)
			ball=ball3;
		      else
			ball=ball4;
		    }
		    x-=4;
		    y-=4*direction;
		    Thread.sleep(speed);
		  }
		  GarField.m_laugh.play(1);
		  for(int e=0; e<2; e++)
		  {
		    ballCanvas.replaceNoHart1();
		    Thread.sleep(200);
		    ballCanvas.replaceNoHart2();
		    Thread.sleep(200);
		  }
		}
		break;
	      }
	      else
		break ball_go1;
	    }
	  }//try
	  catch(Exception e)
	  {
	    System.out.println("e3444="+e.toString());
	  }
	  ballCanvas.replaceOver();
	  if(twice)
	  {
	    if(left)
	      {
		x=65;
		y=165;
		direction=1;
	      }
	    else
	      {
		x=65;
		y=43;
		direction=-1;
	      }
	    ballLost=false;
	    ballCanvas.replaceThrow();
	    twice=false;
	  }
	  else
	  {
	    ballCanvas.setLeft();
	    ballCanvas.setLength();
	    ballCanvas.propUse.setBeginLifeHarm();
	    synchronized(this)
	    {
	      try
	      {
		if(life1<75 && life2<75)
		{
		  ballWait=true;
		  if(pause==null||!pause.isAlive())
		  {
		    pause=new Pause(ballCanvas);
		    pause.start();
		  }
		  ballCanvas.keyPressedFlag=false;
		  wait();
		  if(ballCanvas.gameOver)
		  {
		      break ball_go1;
		  }
		}
	      }// try
	      catch(Exception e)
	      {
		System.out.println(e);
	      }
	    }// synchronized
	  }
	}
      }//else [ball_go] multi
      // over hides the ball. Without single mode the win sound always plays before canvas 5. In
      // single mode life2 reaching 75 plays the losing sound, otherwise the winning one, and the
      // loading image shows before canvas 7.
      if (life1 >= 75 || life2 >= 75)
      {
	try
	{
	  over=true;
	  ballCanvas.replaceOver();
	  if(!single)
	  {
	    GarField.m_youwin.play(1);
	    Thread.sleep(4000);
	    GarField.setCanvas(5);
	  }
	  else
	  {
	    if(life2>=75)
	    {
	      GarField.m_youlost.play(1);
	      Thread.sleep(5000);
	    }
	    else if(life1>=75)
	    {
	      GarField.m_youwin.play(1);
	      Thread.sleep(4000);
	    }
	    load=true;
	    ballCanvas.repaint();
	    GarField.setCanvas(7);
	  }
	}// try
	catch(Exception e)
	{
	  System.out.println(e);
	}
      }
      System.gc();
    }//try
    catch(Exception e)
    {
      System.out.println(e);
    }
  }

  /**
   * notify needs this object's monitor, hence the synchronized block; ballWait is cleared for
   * getWait.
   */
  void notifyBall()
  {
    synchronized(this)
    {
      try
      {
	notify();
	ballWait=false;
      }
      catch(Exception e)
      {
	System.out.println(e);
      }
    }
  }

  /**
   * Places the ball at the thrower's end, (65,165) moving up for left or (65,43) moving down, and
   * clears the per-throw flags; it must run before each new throw starts.
   */
  void setValues(int power,int life1,int life2,int harm1,int harm2,PkMainCanvas ballCanvas,boolean left,boolean twice)
  {
    this.left=left;
    if(left)
    {
      x=65;
      y=165;
      direction=1;
    }
    else
    {
      x=65;
      y=43;
      direction=-1;
    }
    this.harm1=harm1;
    this.harm2=harm2;
    this.life1=life1;
    this.life2=life2;
    this.power=power;
    this.twice=twice;
    bstop=false;
    hart=false;
    this.ballCanvas=ballCanvas;
    ballLost=false;
    load=false;
  }

  /**
   * Any role other than cat reads life2; a null role throws.
   */
  int getLife(String role)
  {
    if(role.equals("cat"))
      return life1;
    else
      return life2;
  }

  boolean getLeft()
  {
    return left;
  }

  /**
   * A thread that is not alive, whether finished or never started, also reports waiting.
   */
  boolean getWait()
  {
    if(!isAlive())
    {
      return true;
    }
    return ballWait;
  }

  /**
   * The ball is drawn centred on (x,y) only once a throw has power, and only before a hit or the
   * game's end.
   */
  void paint(Graphics g)
  {
    if(power>0&&!ballLost&&!over)
      g.drawImage(ball,x,y,Graphics.HCENTER|Graphics.VCENTER);
    if(load)
    {
      try
      {
	// The loading image is created again on every paint while load is set; any failure just skips
	// it.
	g.drawImage(Image.createImage("/loading.png"),88,104,Graphics.HCENTER|Graphics.VCENTER);
      }
      catch(Exception ex)
      {
      }
    }
  }

}
