/*
 * Runs a one-screen catch game on a full-screen canvas. go starts the ball and paint runnables on
 * threads. Holding a key fills a power gauge, and releasing it makes the dog jump that high. paint
 * then checks each frame whether the dog caught the ball, updates score and lives, and ends the
 * game or the stage. At some stage breaks it saves score and stage into the MyScore record store.
 * Keys -6 and -5 drive the gauge, keys -7, -1 and -2 drive a quit dialog, and issleep blocks gauge
 * input once play stops.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class ThrowConvas extends FullCanvas {

    private String strScore = "";
    private String strStage = "";
    long time = 0;
    Ball ball = new Ball(this);
    Thread thdball = null;
    Dog dog = new Dog(ball);
    /**
     * The dog and gauge get a fresh Thread for each use, since a finished Thread cannot be started
     * again; isAlive on these threads shows whether a jump or a charge is in progress.
     */
    Thread thddog = new Thread(dog);
    StateLine line = new StateLine();
    Thread thdline = new Thread(line);
    Paint paint = new Paint(this);
    Thread thdpaint = null;
    /**
     * Frame counter; num % 2 alternates between two sprite frames on each paint.
     */
    int num = 6;
    int life = 6;
    int i = 0;
    int temp_stage = 0;
    int score = 0;
    Random fs = new Random();
    boolean isover = false;
    boolean issleep = false;
    boolean ynflag = false;
    boolean quit = false;
    boolean yw_flag = true;
    boolean con = false;
    RecordStore rs;

    /**
     * With con true, resumes a saved game: record 1 holds the score and record 2 the stage, both
     * as decimal text; any failure is printed and leaves the defaults in place.
     */
    public ThrowConvas(boolean con) {
        try {
            this.con = con;
            rs = RecordStore.openRecordStore("MyScore", true);
            if(con) {
                score = Integer.parseInt(new String(rs.getRecord(1)));
                ball.stage = Integer.parseInt(new String(rs.getRecord(2)));
                System.out.println("ball.stage=" + ball.stage);
            }
        } catch(Exception e) {
            System.out.println(e);
        }
    }

    public void go() {
        try {
            thdpaint = new Thread(paint);
            thdball = new Thread(ball);
            thdpaint.start();
            thdball.start();
        } catch(Exception e) {
            System.out.println(e);
        }
    }

    protected void paint(Graphics g) {
        try {
            g.drawImage(GarField.bg, 0, 1, Graphics.TOP | Graphics.LEFT);
            // Sort 5 and sort 10 each use their own two-frame sprite; a caught sort 5 adds a life
            // and a caught sort 10 takes one away.
            if (ball.sort == 5) {
                GarField.image = GarField.imgflower[num++%2];
            } else if (ball.sort == 10) {
                GarField.image = GarField.imgshu[num++ % 2];
            } else {
                GarField.image = GarField.imgball[num++ % 2];
            }
            // A catch needs a dog in mid-jump, ball.y between 166 and 174 while Yspeed is
            // negative, and ball.x within 40 pixels of dog.x + 10; for example, dog.x 50 accepts
            // ball.x from 21 to 99.
            if (thddog.isAlive() && ball.y < 175 && ball.y > 165 && ball.Yspeed < 0 && Math.abs(ball.x - (dog.x + 10))<40) {
                ball.ball_state = true;
                // getball on either object guards the reward, so one catch pays out once, however
                // many frames the ball stays in range.
                if (!(dog.getball || ball.getball)) {
                    ball.getBall(true);
                    dog.getBall(true);
                    if (ball.sort == 5 ) {
                        life++;
                    } else if (ball.sort == 10) {
                        life--;
                    }
                    score += 5;
                    GarField.mid_getball.play();
                }
            } else {
                // A false ball_state counts as one miss: it is set back to true here. Only
                // ordinary balls cost a life and 2 points, with the score floored at 0.
                if (ball.ball_state == false) {
                    ball.ball_state = true;
                    if ((!(ball.sort == 10 || ball.sort == 5))) {
                        life--;
                        score -= 2;
                        if (score < 0) score = 0;
                    }
                }
            }
            if (life <= 0) {
                g.drawImage(GarField.gameover, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
                // isover and yw_flag make each jingle play on the first such frame only, while the
                // image is redrawn every frame.
                if (!isover) {
                    GarField.mid_gameover.play();
                }
                isover = true;
                paint.setState(false);
                ball.setState(false);
                sleep();
            } else if (ball.num <= 0 && life > 0) {
                if(ball.menu) {
                    g.drawImage(GarField.youwin, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
                    if (yw_flag)
                        GarField.mid_youwin.play();
                    yw_flag = false;
                    if ((ball.stage-1) % 3 == 0 && temp_stage > 2) {
                        g.drawImage(GarField.loading, 58, 104, Graphics.HCENTER | Graphics.VCENTER);
                    }
                } else {
                    // Stages 1, 4, 7 and so on, when temp_stage is above 2, save progress and
                    // switch to canvas 6. An empty store (next record ID 1) gets records 1 and 2
                    // added; otherwise they are overwritten, in the layout the constructor reads
                    // back.
                    if((ball.stage-1) % 3 == 0 && temp_stage > 2) {
                        g.drawImage(GarField.loading, 58, 104, Graphics.TOP | Graphics.LEFT);
                        ball.setState(false);
                        paint.setState(false);
                        sleep();
                        strScore = Integer.toString(score);
                        strStage = Integer.toString(ball.stage);
                        if(rs.getNextRecordID() == 1) {
                        rs.addRecord(strScore.getBytes(), 0, strScore.length());
                        rs.addRecord(strStage.getBytes(), 0, strStage.length());
                        } else {
                        rs.setRecord(1, strScore.getBytes(), 0, strScore.length());
                        rs.setRecord(2, strStage.getBytes(), 0, strStage.length());
                        }
                        rs.closeRecordStore();
                        GarField.setCanvas(6);
                        System.gc();
                    }
                    g.drawImage(GarField.level, 88, 84, Graphics.HCENTER | Graphics.VCENTER);
                    // level_num is a vertical strip of 11-pixel digits shown through an 11-pixel
                    // clip; for example, stage 12 shifts the tens strip up 11 and the ones strip
                    // up 22.
                    if (ball.stage > 10) {
                        g.setClip(78, 144, 21, 11);
                        g.drawImage(GarField.level_num, 78, 144 - 11 * (ball.stage / 10), Graphics.LEFT | Graphics.TOP);
                        g.setClip(78, 164, 21, 11);
                        g.drawImage(GarField.level_num, 78, 164 - 11 * (ball.stage % 10), Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.setClip(78, 144, 21, 11);
                        g.drawImage(GarField.level_num, 78, 144 - 11 * (ball.stage), Graphics.LEFT | Graphics.TOP);
                    }
                    g.setClip(0, 1, 175, 207);
                }
            }
            if (ball.getball == false) {
                g.drawImage(GarField.image, ball.x, ball.y, Graphics.LEFT | Graphics.TOP);
            }
            // Lives above six still count, but only six icons are drawn.
            for (i = 0; i < life; i++) {
                if (i < 6) {
                    g.drawImage(GarField.ball_logo, 155, (10 + i * 12), Graphics.LEFT | Graphics.TOP);
                }
            }

            if (dog.number == 0) {
                g.drawImage(GarField.imgdog[dog.number], dog.x, dog.y, Graphics.LEFT | Graphics.TOP);

            } else {
                g.drawImage(GarField.imgdog[dog.number], dog.x, dog.y1, Graphics.LEFT | Graphics.TOP);
            }
            g.setColor(0xffff00);
            g.drawRect(line.x, line.y, line.width, line.height);
            g.setColor(0xff0000);
            // The red fill rises from the gauge's bottom. With y 140, height 51 and free 25, it
            // starts at 166 and ends at 191, the outline's bottom edge.
            g.fillRect(line.x + 1, (line.y - line.free + line.height), line.width - 2, line.free);
            g.setClip(160, 104, 7, 5);
            // Each digit is cut from a strip of 5-pixel glyphs through a 7 by 5 clip, and score %
            // 10000 keeps four digits; for example, 1234 shifts the strips up 5, 10, 15 and 20.
            g.drawImage(GarField.numbers, 160, 104 - (score % 10000) / 1000 * 5, Graphics.LEFT | Graphics.TOP);
            g.setClip(160, 111, 7, 5);
            g.drawImage(GarField.numbers, 160, 111 - (score % 1000) / 100 * 5, Graphics.LEFT | Graphics.TOP);
            g.setClip(160, 118, 7, 5);
            g.drawImage(GarField.numbers, 160, 118 - (score % 100) / 10 * 5, Graphics.LEFT | Graphics.TOP);
            g.setClip(160, 125, 7, 5);
            g.drawImage(GarField.numbers, 160, 125 - (score % 10) * 5, Graphics.LEFT | Graphics.TOP);
            // The yes/no image is shown as two 35-pixel halves, and quit decides which side of the
            // image each clip shows, which marks the current choice.
            if(ynflag) {
                if (quit) {
                    g.setClip(80, 69, 16, 35);
                    g.drawImage(GarField.yn, 96, 69, Graphics.TOP | Graphics.RIGHT);
                    g.setClip(0, 0, getWidth(), getHeight());
                    g.setClip(80, 104, 16, 35);
                    g.drawImage(GarField.yn, 80, 139, Graphics.BOTTOM | Graphics.LEFT);
                    g.setClip(0, 0, getWidth(), getHeight());
                } else {
                    g.setClip(80, 69, 16, 35);
                    g.drawImage(GarField.yn, 80, 69, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, getWidth(), getHeight());
                    g.setClip(80, 104, 16, 35);
                    g.drawImage(GarField.yn, 96, 139, Graphics.BOTTOM | Graphics.RIGHT);
                    g.setClip(0, 0, getWidth(), getHeight());
                }
            }
        } catch(Exception e) {
            System.out.println(e);
        }
    }

    public void keyPressed(int keyCode) {
        // During play, pressing -6 or -5 starts a fresh charge only when neither the gauge nor a
        // jump is running. After game over, the same keys switch to canvas 5, and with the dialog
        // open they confirm or cancel.
        if((keyCode == -6 || keyCode == -5) && !issleep && !ynflag) {
                if(!thdline.isAlive() && !thddog.isAlive()) {
                    line.reset();
                    thdline = new Thread(line);
                    thdline.start();
                }
        } else if((keyCode == -6 || keyCode == -5) && isover && !ynflag) {
            GarField.setCanvas(5);
        } else if((keyCode == -6 || keyCode == -5) && ynflag) {
            if(quit) {   //确定退出
                isover = true;
                paint.setState(false);
                ball.setState(false);
                sleep();
                System.gc();
                GarField.setCanvas(5);
            } else {
                ynflag = false;
            }
        } else if (keyCode == -7) {
            ynflag = !ynflag;
        } else if (keyCode == -1 && ynflag) {  //有选项
            quit = true;
        } else if (keyCode == -2 && ynflag) {  //无选项
            quit = false;
        }
    }

    /**
     * stop only clears the gauge's flag, so its thread stays alive until its current sleep ends.
     * The isAlive check therefore still sees a charge that was just released, and the jump height
     * is read from free before free is zeroed.
     */
    public void keyReleased(int keyCode) {
            if((keyCode == -6 || keyCode == -5) && !issleep) {

                    line.stop();
                    if(!thddog.isAlive() && thdline.isAlive()) {
                        try {
                        dog.setHeight(line.free);
                        thddog = new Thread(dog);
                        thddog.start();
                        GarField.mid_jump.play();
                        line.free = 0;
                        } catch(Exception e) {

                        }
                    }
            }
    }

    /**
     * issleep is set by sleep when play ends, and only this method clears it; while it is set, the
     * gauge keys do nothing.
     */
    public void wakeup() {
        issleep = false;
    }

    public void sleep() {
        issleep = true;
    }

    public void start() {

    }

    public void close() {

    }
}
