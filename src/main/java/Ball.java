/*
 * Moves a ball on its own thread every speed milliseconds, bouncing it off the side and top edges.
 * Each fall past the bottom lowers num, waits two seconds and re-spawns the ball through reset.
 * When num runs out the stage advances, menu is false during each pause, and state false ends the
 * loop.
 */
import java.util.Random;

public class Ball implements Runnable
{
  int x=110,y=208,Xspeed=1,Yspeed=2;
  Random r=new Random();
  ThrowConvas fc;
  int free=0;
  int speed=50;
  int Xa=0;//左右計算
  int num=0;//球掉計算
  int sort=0;//球的種類

  int stage=1;
  boolean menu=true;
  boolean state=true;
  boolean getball=false;
  boolean ball_state=true;
  Thread td=new Thread(this);

  public Ball(ThrowConvas fc)
  {
    this.fc=fc;
  }

  public void setState(boolean state)
  {
    this.state=state;
  }

  public void getBall(boolean getball)
  {
    this.getball=getball;
  }

  public void reset()//球重設
  {
    x=110;y=208;Xspeed=1;Yspeed=2;
    // free is 1 to 5 and sort 0 to 19; free 3 at stage 2 gives Yspeed 2+3+2=7 and a start x of
    // 110+15=125.
    free=Math.abs(r.nextInt()%5)+1;
    sort=Math.abs(r.nextInt()%20);
    Yspeed=Yspeed+free+stage;
    Xa=0;
    x=(x+(free*5));
    getball=false;
    ball_state=true;
  }

  public void run()
  {
    try
    {
      menu=false;
      Thread.sleep(2000);
      menu=true;
      stage++;
      fc.temp_stage++;
      if(stage>=2)
      {
        Yspeed=Yspeed+free+stage;
        if(stage<13)
          num=1+stage;
        else 
          num=20;
      }
      else
        num=1;
      while(state)
      {
        //左右邊界
        if(x<=0||x>=140)
          Xspeed=-Xspeed;
        // (Xa%4)/3 is 1 only when Xa%4 is 3, so every fourth tick Xspeed drops by one and the ball
        // bends leftward.
        Xspeed=Xspeed-((Xa++%4)/3)%2;
        x+=Xspeed;
        if(x<0)
          x=0;
        if(y<=2)
          Yspeed=-Yspeed;
        y-=Yspeed;
        // y shrinks while Yspeed is positive; after the top bounce flips it, the ball falls, and
        // below 210 it is counted whether or not it was caught.
        if(y>210&&Yspeed<0)//球掉出畫面
        {
          if(!getball)
          {
            ball_state=false;
            if(sort!=5&&sort!=10&&fc.life>1)
              GarField.mid_glass.play();
          }
          num--;//count loss
          System.out.println("num="+num);
          Thread.sleep(2000);//2sec for screen
          reset();
        }
        Thread.sleep(speed);
        if(num<=0)
        {
          menu=false;
          Thread.sleep(1000);
          stage++;
          if(stage<13)
            num=1+stage;
          else 
            num=20;
          menu=true;
          fc.temp_stage++;
          fc.yw_flag=true;
        }
      }
    }
    catch(Exception e)
    {
      System.out.println(e);
    }
  }
}
