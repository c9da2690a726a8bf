/**
 * Animates a jump on its own thread: x rises by height, which shrinks by 2 each tick, so x climbs
 * and falls back to 1. There a caught or missed frame shows, then reset clears height, so
 * setHeight must come before each run.
 */
public class Dog implements Runnable
{
  int x=1,y=150,y1=170;
  int number=0;//number of pic
  int Xspeed=6;
  int height=0,speed=50;
  Ball ball;
  boolean getball=false;

  public Dog(Ball ball)
  {
    getball=false;
    this.ball=ball;
  }

  public void setHeight(int height)
  {
    this.height=height;
  }

  public void getBall(boolean getball)
  {
    this.getball=getball;
  }

  public void reset()
  {
    x=1;y=150;number=0;
    Xspeed=6;
    height=0;getball=false;
  }

  public void run()
  {
    try
    {
      //狗之高度
      height=(height/5)*2;
      if(height>20)
        height=20;
      if(height<10)
        height=10;
      number=1;
      while(true)
      {
        x=x+height;
        height=height-2;
        //圖片
        if(getball){number=2;if(ball.sort==5) number=6;if(ball.sort==10) number=1;}

		if(x<=1)
		{
		  x=1;
		  if(getball)
		  {
		    number=3;
                    Thread.sleep(500);
		  }
		  else
		  {
		    number=4;
                    Thread.sleep(400);
		    number=5;
                  Thread.sleep(400);
		  }
		  reset();
		  return;
		}
        Thread.sleep(speed);
      }
    }
    catch(Exception e)
    {
    System.out.println(e);
    }
  }
}
